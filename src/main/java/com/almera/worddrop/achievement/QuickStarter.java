/*
 * Stateless check that uses the word count to confine scoring to the start of a game.
 */
package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class QuickStarter extends AbstractAchievement {

	@Override
	public String getTitle() {
		return "Quick Starter";
	}

	@Override
	public String getDescription() {
		return "Score 30 points with your first word of a game.";
	}

	@Override
	public int getIcon() {
		return R.drawable.quick_starter;
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// Accepts wordCount 0 or 1. A word worth exactly 30 qualifies, and any later word fails
		// whatever its score.
		return (wordCount <= 1 && wordScore >= 30);
	}

}
