/*
 * Counts consecutive words that each score at least 100, and earns on the third.
 */
package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class OnARoll extends AbstractAchievement {

	private int hundredStreak = 0;

	@Override
	public String getTitle() {
		return "On A Roll";
	}

	@Override
	public String getDescription() {
		return "Submit three 100-score words in a row.";
	}

	@Override
	public int getIcon() {
		return R.drawable.on_a_roll;
	}

	@Override
	public void reset() {
		hundredStreak = 0;
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// A score of exactly 100 counts. The sequence 120, 100, 150 earns on the third word, while
		// 120, 99 puts the run back to 0.
		if (wordScore >= 100) {
			hundredStreak++;
		} else {
			hundredStreak = 0;
		}
		// Keeps returning true while the run continues past three.
		if (hundredStreak >= 3) {
			return true;
		}
		return false;
	}

}
