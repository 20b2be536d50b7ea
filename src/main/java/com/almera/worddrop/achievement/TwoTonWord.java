/*
 * Stateless check on the score of the word just submitted; reset has nothing to clear.
 */
package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class TwoTonWord extends AbstractAchievement {

	@Override
	public String getTitle() {
		return "Two Ton Word";
	}

	@Override
	public String getDescription() {
		return "Score 200 points with a single word.";
	}

	@Override
	public int getIcon() {
		return R.drawable.two_ton_word;
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// Inclusive, so a word worth exactly 200 qualifies, and it also meets the 100 threshold.
		return (wordScore >= 200);
	}

}
