/*
 * Stateless check on the score of the word just submitted; reset has nothing to clear.
 */
package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class ThreeTonWord extends AbstractAchievement {

	@Override
	public String getTitle() {
		return "Three Ton Word";
	}

	@Override
	public String getDescription() {
		return "Score 300 points with a single word.";
	}

	@Override
	public int getIcon() {
		return R.drawable.three_ton_word;
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// Inclusive, so a word worth exactly 300 qualifies, and it also meets the 100 and 200
		// thresholds.
		return (wordScore >= 300);
	}

}
