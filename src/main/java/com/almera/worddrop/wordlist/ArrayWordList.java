package com.almera.worddrop.wordlist;

/**
 * Fixed-capacity list that keeps words in the order added. Lookups assume the words were added
 * already sorted in compareTo's char-code order.
 */
public class ArrayWordList implements WordList {

    private Object[] wordList;
    private int wordCount;

    public ArrayWordList(int maxWordCount) {
        wordList = new Object[maxWordCount];
        wordCount = 0;
    }

    @Override
    public void addWord(char[] word) {
        // Words beyond the capacity given to the constructor are dropped without notice.
        if (wordCount < wordList.length) {
            wordList[wordCount] = word;
            wordCount++;
        }
    }

    @Override
    public boolean wordExists(char[] word) {
        // word list is in sorted order, apply binary search
        int minIndex = 0;
        // With an empty list maxIndex is -1, so diff is negative, the linear pass runs zero times
        // and the result is false.
        int maxIndex = wordCount - 1;
        boolean result = false;
        boolean done = false;

        while (!done) {
            int diff = maxIndex - minIndex;

            if (diff < 5) {
                // there aren't many elements left, so just do a linear search
                for (int i = minIndex; i <= maxIndex && !done; i++) {
                    char[] wordFromList = (char[]) wordList[i];
                    int c = compareTo(word, wordFromList);
                    if (c == 0) {
                        // match found
                        result = true;
                        done = true;
                    }
                }
                // no match found
                done = true;
            } else {
                // test the center element
                int centerIndex = minIndex + (diff / 2);
                char[] wordFromList = (char[]) wordList[centerIndex];
                int c = compareTo(word, wordFromList);
                // Since diff is at least 5 here, centerIndex lies strictly inside the range (min
                // 0, max 10 gives 5), so keeping it as a bound still shrinks the range on every
                // pass.
                if (c == 0) {
                    // match found
                    result = true;
                    done = true;
                } else if (c < 0) {
                    // the word to test is sorted lower, so only check the lower half of the list on the next iteration
                    maxIndex = centerIndex;
                } else if (c > 0) {
                    // the word to test is sorted higher, so only check the higher half of the list on the next iteration
                    minIndex = centerIndex;
                }
            }
        }

        return result;
    }

    // Lexicographic comparison of two char arrays, shorter prefix sorts first
    private int compareTo(char[] string, char[] anotherString) {
        // Returns the first differing char difference, else the length difference: "CAT" against
        // "CATS" gives -1, so a prefix sorts first.
        int len1 = string.length;
        int len2 = anotherString.length;
        int lim = Math.min(len1, len2);

        int k = 0;
        while (k < lim) {
            char c1 = string[k];
            char c2 = anotherString[k];
            if (c1 != c2) {
                return c1 - c2;
            }
            k++;
        }
        return len1 - len2;
    }
}
