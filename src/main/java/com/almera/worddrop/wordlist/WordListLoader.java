package com.almera.worddrop.wordlist;

import android.content.Context;

/**
 * Loads a WordList, and allows querying whether a word exists in the list once
 * the loading is complete.
 */
public interface WordListLoader {

    /**
     * Starts loading the list. This call must be followed up by a call to
     * {@link #isLoadingComplete()} every so often until loading is complete.
     * {@link #wordExists(char[])} calls made before loading is completed may
     * throw an IllegalStateException
     */
    public void startLoad(Context context);

    /**
     * Returns true if the word list has been fully loaded into memory
     * 
     * @return true if loading is done, false otherwise
     */
    public boolean isLoadingComplete();

    /**
     * Returns the fraction of the load that has been completed, with a range of
     * 0.0f (nothing complete) to 1.0f (fully complete)
     */
    public float fractionComplete();

    /**
     * Checks if a word exists in the word list. May throw an
     * IllegalStateException if loading has not been started or is not yet
     * complete
     * 
     * @param word
     *            the word in question
     * @return true if the word is in the list, otherwise false
     */
    public boolean wordExists(char[] word);
}
