/*
 * Earns once the game score reaches 2000, unless a two-letter word has been submitted since the
 * last reset.
 */
package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class TwoEasy extends AbstractAchievement {

	/**
	 * Set by the first two-letter word; only reset clears it.
	 */
	private boolean twoLetterSeen = false;

	@Override
	public String getTitle() {
		return "Two Easy";
	}

	@Override
	public String getDescription() {
		return "Score over 2,000 in a game where you use no two letter words.";
	}

	@Override
	public int getIcon() {
		return R.drawable.two_easy;
	}

	@Override
	public void reset() {
		twoLetterSeen = false;
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		if (!twoLetterSeen) {
			if (word.length == 2) { // The achievement is now disqualified until new game
				twoLetterSeen = true;
				return false;
			}
			// Inclusive, so exactly 2000 qualifies. The disqualifying two-letter word returns
			// false even when the score already passes 2000.
			if (gameScore >= 2000) {
				return true;
			}
		}
		return false;
	}

}
