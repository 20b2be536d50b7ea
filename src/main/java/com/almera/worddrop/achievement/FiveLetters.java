/*
 * Stateless per-word check that passes on any word of exactly five characters; reset has nothing
 * to clear.
 */
package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class FiveLetters extends AbstractAchievement {

	@Override
	public String getTitle() {
		return "Five Letters";
	}

	@Override
	public String getDescription() {
		return "Submit a five letter word.";
	}

	@Override
	public int getIcon() {
		return R.drawable.five_letters;
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// Exact match: a six-letter word does not qualify.
		return word.length == 5;
	}

}
