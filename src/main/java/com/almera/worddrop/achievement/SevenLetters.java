/*
 * Stateless per-word check that passes on any word of exactly seven characters; reset has nothing
 * to clear.
 */
package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class SevenLetters extends AbstractAchievement {

	@Override
	public String getTitle() {
		return "Seven Letters";
	}

	@Override
	public String getDescription() {
		return "Submit a seven letter word.";
	}

	@Override
	public int getIcon() {
		return R.drawable.seven_letters;
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// Exact match: an eight-letter word does not qualify.
		return word.length == 7;
	}

}
