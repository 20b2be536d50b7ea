/*
 * Stateless per-word check that passes on any word of exactly eight characters; reset has nothing
 * to clear.
 */
package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class EightLetters extends AbstractAchievement {

	@Override
	public String getTitle() {
		return "Eight Letters";
	}

	@Override
	public String getDescription() {
		return "Submit an eight letter word.";
	}

	@Override
	public int getIcon() {
		return R.drawable.eight_letters;
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// Exact match: a nine-letter word does not qualify.
		return word.length == 8;
	}

}
