package com.almera.worddrop.wordlist;

/**
 * A class that holds the contents of an English word list, encapsulated for
 * efficient memory usage and lookup performance
 */
public interface WordList {

    /**
     * Adds a word to the word list. Words are expected to be added in sorted
     * order
     * 
     * @param word
     *            a word or phrase to add to the list
     */
    public void addWord(char[] word);

    /**
     * Checks if a word exists in the word list. The comparison is case
     * sensitive
     * 
     * @param word
     *            the word in question
     * @return true if the word is in the list, otherwise false
     */
    public boolean wordExists(char[] word);
}
