/*
 * Stateless check on the score of the word just submitted; reset has nothing to clear.
 */
package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class FourTonWord extends AbstractAchievement {

	@Override
	public String getTitle() {
		return "Four Ton Word";
	}

	@Override
	public String getDescription() {
		return "Score 400 points with a single word.";
	}

	@Override
	public int getIcon() {
		return R.drawable.four_ton_word;
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// Inclusive, so a word worth exactly 400 qualifies, and it also meets the 100, 200 and 300
		// thresholds.
		return (wordScore >= 400);
	}

}
