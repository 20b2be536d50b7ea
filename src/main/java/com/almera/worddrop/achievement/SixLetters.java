/*
 * Stateless per-word check that passes on any word of exactly six characters; reset has nothing to
 * clear.
 */
package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class SixLetters extends AbstractAchievement {

	@Override
	public String getTitle() {
		return "Six Letters";
	}

	@Override
	public String getDescription() {
		return "Submit a six letter word.";
	}

	@Override
	public int getIcon() {
		return R.drawable.six_letters;
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// Exact match: a seven-letter word does not qualify.
		return word.length == 6;
	}

}
