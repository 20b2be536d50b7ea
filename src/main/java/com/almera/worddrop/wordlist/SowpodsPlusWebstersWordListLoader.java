/*
 * Loads two sorted word lists on one background LoaderThread: first a main list sized for 24802
 * words, then a 418-word supplement. Lookups check both lists. startLoad must run before any other
 * method, since the others read the thread it creates. isLoadingComplete is then polled until the
 * thread's count reaches the combined 25220.
 */
package com.almera.worddrop.wordlist;

import android.content.Context;

import com.almera.worddrop.R;

/**
 * An extension of WordListLoader that is specific to Sowpods+Websters
 */
public class SowpodsPlusWebstersWordListLoader implements WordListLoader {

    private LoaderThread loaderThread;
    private WordList sowpodsWordList;
    private WordList webstersMinusSowpodsWordList;

    @Override
    public void startLoad(Context context) {
        sowpodsWordList = new ArrayWordList(24802);
        webstersMinusSowpodsWordList = new ArrayWordList(418);
        loaderThread = new LoaderThread(context, sowpodsWordList,
                R.raw.sowpods8, 24802, webstersMinusSowpodsWordList,
                R.raw.websters8_minus_sowpods8, 418);
        loaderThread.start();
    }

    @Override
    public boolean isLoadingComplete() {
        return loaderThread.getLoadedCount() == loaderThread.getWordCount();
    }

    @Override
    public float fractionComplete() {
        // Over the combined total of 25220 words, 12610 loaded gives 0.5.
        return (float) loaderThread.getLoadedCount()
                / (float) loaderThread.getWordCount();
    }

    @Override
    public boolean wordExists(char[] word) {
        // This check runs before isLoadingComplete, so a call made before startLoad raises
        // IllegalStateException instead of dereferencing a null thread.
        if (sowpodsWordList == null || webstersMinusSowpodsWordList == null) {
            throw new IllegalStateException("WordList load not yet started");
        }
        if (!isLoadingComplete()) {
            throw new IllegalStateException("WordList load not complete");
        }
        // The main list is searched first, and the supplement is consulted only on a miss.
        boolean exists = sowpodsWordList.wordExists(word);
        if (!exists) {
            exists = webstersMinusSowpodsWordList.wordExists(word);
        }
        return exists;
    }

}
