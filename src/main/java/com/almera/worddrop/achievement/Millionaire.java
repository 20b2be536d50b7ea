/*
 * Stateless check on the running game score; reset has nothing to clear.
 */
package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class Millionaire extends AbstractAchievement {

	@Override
	public String getTitle() {
		return "Millionaire";
	}

	@Override
	public String getDescription() {
		return "Score a million points!";
	}

	@Override
	public int getIcon() {
		return R.drawable.millionaire;
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// Inclusive, so a game score of exactly 1000000 qualifies.
		return (gameScore >= 1000000);
	}

}
