package com.almera.worddrop.util;

import com.almera.worddrop.Preferences;

/**
 * Letter indexes, Scrabble letter values and the dealing of new letters. Selection method 0 draws
 * each letter from the distribution of a Scrabble set's 98 lettered tiles; method 1 deals from one
 * such set without replacement, refilled when it runs out and by reset.
 */
public class LetterIndex {
	private static final int[] TILE_COUNTS = {
		9, 2, 2, 4, 12, 2, 3, 2, 9, 1, 1, 4, 2, 6, 8, 2, 1, 6, 4, 6, 4, 2, 2, 1, 2, 1
	};
	private static final int[] LETTER_SCORES = {
		1, 3, 3, 2, 1, 4, 2, 4, 1, 8, 5, 1, 3, 1, 1, 3, 10, 1, 1, 1, 1, 4, 4, 8, 4, 10
	};
	private static final int SET_SIZE = 98;
	
	private static int[] remaining = new int[26];
	private static int remainingTotal = 0;
	
	/** Maps 'A'..'Z' to 0..25. */
	public static int indexOf(char c) {
		return c - 'A';
	}
	
	/** Returns the Scrabble value of an upper-case letter, 0 for any other character. */
	public static int getLetterScore(char c) {
		if (c < 'A' || c > 'Z') return 0;
		return LETTER_SCORES[indexOf(c)];
	}
	
	public static synchronized char randomLetter() {
		if (Preferences.getLetterSelectionMethod() == 1) {
			if (remainingTotal == 0) reset();
			int index = pick(remaining, remainingTotal);
			remaining[index]--;
			remainingTotal--;
			return (char) ('A' + index);
		}
		return (char) ('A' + pick(TILE_COUNTS, SET_SIZE));
	}
	
	/** Puts a whole set back into the rationed pool. */
	public static synchronized void reset() {
		System.arraycopy(TILE_COUNTS, 0, remaining, 0, 26);
		remainingTotal = SET_SIZE;
	}
	
	private static int pick(int[] counts, int total) {
		int n = Rand.randomInt(total);
		int index = 0;
		while (n >= counts[index]) {
			n -= counts[index];
			index++;
		}
		return index;
	}
}
