/*
 * Remembers the previous word and earns when the next word has the same letters in the same order.
 */
package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class RepeatYourself extends AbstractAchievement {

	/**
	 * Holds the array reference passed in; it is null until the first word after reset.
	 */
	private char[] previousWord = null;

	@Override
	public String getTitle() {
		return "Repeat Yourself";
	}

	@Override
	public String getDescription() {
		return "Get the same word twice in a row.";
	}

	@Override
	public int getIcon() {
		return R.drawable.repeat_yourself;
	}

	@Override
	public void reset() {
		previousWord = null;
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// Words of different lengths cannot match, so letters are compared position by position
		// only when the lengths are equal.
		if (previousWord != null && previousWord.length == word.length) {
			boolean repeat = true;
			for (int i = 0; i < previousWord.length; i++) {
				if (previousWord[i] != word[i]) { // Letters don't match
					repeat = false;
					break;
				}
			}
			if (repeat) {
				return true;
			}
		}
		// Updated only when there was no repeat. After a match previousWord keeps the same
		// letters, so a third identical word also returns true.
		previousWord = word;
		return false;
	}

}
