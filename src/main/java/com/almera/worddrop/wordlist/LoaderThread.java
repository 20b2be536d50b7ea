package com.almera.worddrop.wordlist;

import android.content.Context;

import java.io.InputStream;

/**
 * This version of the LoaderThread is used to load two resources one after
 * the other. This is used when loading both the Sowpods word list and the list
 * of words from Webster's Dictionary that are not included in the Sowpods list.
 */
class LoaderThread extends Thread {

    /**
     * Both resources are read in turn on this one thread, and both feed a single loadedCount.
     */
    private Context context;

    private WordList wordList1;
    private int id1;
    private int wordCount1;

    private WordList wordList2;
    private int id2;
    private int wordCount2;

    private volatile int loadedCount;

    public LoaderThread(Context context, WordList wordList1, int id1,
            int wordCount1, WordList wordList2, int id2, int wordCount2) {

        this.context = context;

        this.wordList1 = wordList1;
        this.id1 = id1;
        this.wordCount1 = wordCount1;

        this.wordList2 = wordList2;
        this.id2 = id2;
        this.wordCount2 = wordCount2;

        this.loadedCount = 0;
    }

    @Override
    public void run() {
        // Each resource is a stream of single-byte chars with every word followed by '|'. Text
        // after the final '|' is never added.
        InputStream is = null;

        try {
            is = context.getResources().openRawResource(id1);

            int size = 16 * 1024;
            byte[] buf = new byte[size];
            int count = 0;
            int leftOver = 0;

            // Each read appends after any carried-over partial word, so each scan covers count +
            // leftOver bytes starting at index 0.
            while ((count = is.read(buf, leftOver, size - leftOver)) != -1) {
                int s = 0;
                int e = 0;

                for (int i = 0; i < count + leftOver; i++) {
                    // Each byte becomes one char directly, with no charset decoding.
                    char c = (char) buf[i];
                    if (c == '|') {
                        e = i;
                        char[] word = new char[e - s];
                        for (int j = s; j < e; j++) {
                            word[j - s] = (char) buf[j];
                        }
                        wordList1.addWord(word);
                        // This counts every parsed word, including any that addWord drops once its
                        // list is full.
                        loadedCount++;
                        s = i + 1;
                    }
                }

                // If the entire buffer was not processed, copy the leftover
                // chars to the start of the buffer and do another read in
                // append mode
                if (e < count + leftOver) {
                    // Bytes after the last '|' move to the front: 16384 bytes with the last '|' at
                    // 16380 carry 3 bytes.
                    leftOver = count + leftOver - e - 1;
                    System.arraycopy(buf, s, buf, 0, leftOver);
                }
            }

        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    // do nothing
                }
            }
        }

        // The second load runs even if the first one failed. A swallowed exception leaves
        // loadedCount short of the expected total, which keeps isLoadingComplete false.
        try {
            is = context.getResources().openRawResource(id2);

            int size = 16 * 1024;
            byte[] buf = new byte[size];
            int count = 0;
            int leftOver = 0;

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
                        wordList2.addWord(word);
                        loadedCount++;
                        s = i + 1;
                    }
                }

                // If the entire buffer was not processed, copy the leftover
                // chars to the start of the buffer and do another read in
                // append mode
                if (e < count + leftOver) {
                    leftOver = count + leftOver - e - 1;
                    System.arraycopy(buf, s, buf, 0, leftOver);
                }
            }

        } catch (Exception e) {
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

    /**
     * Returns the expected totals passed in, not what was read. Completion checks compare against
     * this value.
     */
    public int getWordCount() {
        return wordCount1 + wordCount2;
    }

    public int getLoadedCount() {
        return loadedCount;
    }
}
