/*
 * Stateless per-word check that passes on any word of exactly four characters; reset has nothing
 * to clear.
 */
package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class FourLetters extends AbstractAchievement {

	@Override
	public String getTitle() {
		return "Four Letters";
	}

	@Override
	public String getDescription() {
		return "Submit a four letter word.";
	}

	@Override
	public int getIcon() {
		return R.drawable.four_letters;
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// Exact match: a five-letter word does not qualify.
		return word.length == 4;
	}

}
