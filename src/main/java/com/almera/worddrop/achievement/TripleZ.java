/*
 * Counts uppercase Z characters across all words since reset and reports earned once the total
 * reaches three.
 */
package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class TripleZ extends AbstractAchievement {

	/**
	 * Running total that only grows; only reset clears it.
	 */
	private int zCount = 0;

	@Override
	public String getTitle() {
		return "ZZZ";
	}

	@Override
	public String getDescription() {
		return "Use three Z's in a single game.";
	}

	@Override
	public int getIcon() {
		return R.drawable.zzz;
	}

	@Override
	public void reset() {
		zCount = 0;
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		for (int i = 0; i < word.length; i++) {
			// Only uppercase 'Z' matches. For example, ZZZ alone gives 3 and earns at once, and
			// every later word also returns true.
			if (word[i] == 'Z') {
				zCount++;
			}
		}
		return zCount >= 3;
	}

}
