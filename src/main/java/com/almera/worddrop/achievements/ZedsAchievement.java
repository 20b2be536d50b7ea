/*
 * Counts uppercase 'Z' letters across every word checked since the last clearState call, and
 * unlocks once that running total reaches three.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

public class ZedsAchievement extends AbstractAchievement {

	private int zedCount = 0;

	@Override
	public String getName() {
		return "ZZZ";
	}

	@Override
	public int getIconResourceId() {
		return R.drawable.zzz;
	}

	@Override
	public void clearState() {
		zedCount = 0;
	}

	@Override
	public boolean checkUnlocked(char[] word, int wordScore, int totalScore,
			int playerTimeLeftMillis, int totalGameTime) {
		// The count carries over between calls, so the words ZAP and then ZIZZ bring the total to
		// 1 and then to 4.
		for (int i = 0; i < word.length; i++) {
			if (word[i] == 'Z') {
				zedCount++;
			}
		}
		return zedCount >= 3;
	}
}
