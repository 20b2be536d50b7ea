/*
 * Unlocks as soon as a single word scores 200 points or more; it keeps no state, so clearing it
 * does nothing.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

public class TwoTonWordAchievement extends AbstractAchievement {
	@Override
	public String getName() {
		return "Two Ton Word";
	}

	@Override
	public int getIconResourceId() {
		return R.drawable.two_ton_word;
	}

	@Override
	public void clearState() {
	}

	@Override
	public boolean checkUnlocked(char[] word, int wordScore, int totalScore,
			int playerTimeLeftMillis, int totalGameTime) {
		return wordScore >= 200;
	}
}
