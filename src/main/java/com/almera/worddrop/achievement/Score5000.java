/*
 * Stateless check on the running game score; reset has nothing to clear.
 */
package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class Score5000 extends AbstractAchievement {

	@Override
	public String getTitle() {
		return "Score 5,000";
	}

	@Override
	public String getDescription() {
		return "Score 5,000 points!";
	}

	@Override
	public int getIcon() {
		return R.drawable.score_5000;
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// Inclusive, so a game score of exactly 5000 qualifies.
		return (gameScore >= 5000);
	}

}
