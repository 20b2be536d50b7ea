/*
 * Stateless check on the score of the word just submitted; reset has nothing to clear.
 */
package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class OneTonWord extends AbstractAchievement {

	@Override
	public String getTitle() {
		return "One Ton Word";
	}

	@Override
	public String getDescription() {
		return "Score 100 points with a single word.";
	}

	@Override
	public int getIcon() {
		return R.drawable.one_ton_word;
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// Inclusive, so a word worth exactly 100 qualifies.
		return (wordScore >= 100);
	}

}
