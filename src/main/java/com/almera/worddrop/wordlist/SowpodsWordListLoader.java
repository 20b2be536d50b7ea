/*
 * Loads one sorted word list from a raw resource on a background WordListLoaderThread and answers
 * lookups once every expected word has arrived. startLoad must come first because the other
 * methods read the thread it creates.
 */
package com.almera.worddrop.wordlist;

import android.content.Context;

import com.almera.worddrop.R;

/**
 * An extension of WordListLoader that is specific to Sowpods
 */
public class SowpodsWordListLoader implements WordListLoader {

    private WordListLoaderThread loaderThread;
    private WordList wordList;

    @Override
    public void startLoad(Context context) {
        wordList = new ArrayWordList(24802);
        loaderThread = new WordListLoaderThread(context, wordList,
                R.raw.sowpods8, 24802);
        loaderThread.start();
    }

    @Override
    public boolean isLoadingComplete() {
        // Loading is complete only when the thread has added exactly the expected 24802 words. A
        // failed or short read leaves this false, so wordExists keeps throwing.
        return loaderThread.getLoadedCount() == loaderThread.getWordCount();
    }

    @Override
    public float fractionComplete() {
        // For example, 12401 of 24802 loaded gives about 0.5.
        return (float) loaderThread.getLoadedCount()
                / (float) loaderThread.getWordCount();
    }

    @Override
    public boolean wordExists(char[] word) {
        if (wordList == null) {
            throw new IllegalStateException("WordList load not yet started");
        }
        if (!isLoadingComplete()) {
            throw new IllegalStateException("WordList load not complete");
        }
        return wordList.wordExists(word);
    }

}
