/*
 * Counts uppercase Q characters across all words since reset and reports earned once the total
 * reaches three.
 */
package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class KeepQueuing extends AbstractAchievement {

	/**
	 * Running total that only grows; only reset clears it.
	 */
	private int qCount = 0;

	@Override
	public String getTitle() {
		return "Keep Queuing";
	}

	@Override
	public String getDescription() {
		return "Use three Q's in a single game.";
	}

	@Override
	public int getIcon() {
		return R.drawable.keep_queuing;
	}

	@Override
	public void reset() {
		qCount = 0;
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		for (int i = 0; i < word.length; i++) {
			// Only uppercase 'Q' matches. For example, QUIQ gives 2 and then QI gives 3, so it
			// earns on the second word. Every later word also returns true.
			if (word[i] == 'Q') {
				qCount++;
			}
		}
		return qCount >= 3;
	}

}
