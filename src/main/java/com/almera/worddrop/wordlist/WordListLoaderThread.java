/*
 * Reads a raw resource of '|'-terminated words on its own thread and adds each word to a WordList
 * in file order. It bumps a volatile counter that loaders on other threads poll for progress. Each
 * byte becomes one char, so the file is treated as single-byte text.
 */
package com.almera.worddrop.wordlist;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;

public class WordListLoaderThread extends Thread {

    private Context context;
    private WordList wordList;
    private int id;
    private int wordCount;
    /**
     * Written only by run, and read through getLoadedCount from other threads.
     */
    private volatile int loadedCount;

    public WordListLoaderThread(Context context, WordList wordList, int id,
            int wordCount) {
        this.context = context;
        this.wordList = wordList;
        this.id = id;
        this.wordCount = wordCount;
        this.loadedCount = 0;
    }

    @Override
    public void run() {
        InputStream is = null;

        try {
            is = context.getResources().openRawResource(id);

            int size = 16 * 1024;
            byte[] buf = new byte[size];
            int count = 0;
            int leftOver = 0;

            // Each read appends after any carried-over partial word, filling the rest of the 16
            // KiB buffer.
            while ((count = is.read(buf, leftOver, size - leftOver)) != -1) {
                int s = 0;
                int e = 0;

                for (int i = 0; i < count + leftOver; i++) {
                    char c = (char) buf[i];
                    if (c == '|') {
                        e = i;
                        char[] word = new char[e - s];
                        for (int j = s; j < e; j++) {
                            word[j - s] = (char) buf[j];
                        }
                        wordList.addWord(word);
                        loadedCount++;
                        s = i + 1;
                    }
                }

                // If the entire buffer was not processed, copy the leftover
                // chars to the start of the buffer and do another read in
                // append mode
                if (e < count + leftOver) {
                    // Bytes after the last separator are carried over to the next read. For
                    // example, the 10 bytes "cat|dog|ox" with the last '|' at index 7 give
                    // leftOver 10-7-1 = 2, so "ox" moves to the front of the buffer.
                    leftOver = count + leftOver - e - 1;
                    System.arraycopy(buf, s, buf, 0, leftOver);
                }
            }

        } catch (Exception e) {
            // On failure the count stays below wordCount, so the loader never reports completion.
            Log.e("WordListLoader", "Unable to load word list file: " + e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    // do nothing
                }
            }
        }
    }

    public int getWordCount() {
        return wordCount;
    }

    public int getLoadedCount() {
        return loadedCount;
    }
}
