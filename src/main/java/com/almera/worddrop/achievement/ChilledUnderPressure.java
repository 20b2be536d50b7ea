package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class ChilledUnderPressure extends AbstractAchievement {

	@Override
	public String getTitle() {
		return "Chilled Under Pressure";
	}

	@Override
	public String getDescription() {
		return "Submit a 7-letter word with less than 10 seconds left on the game clock.";
	}

	@Override
	public int getIcon() {
		return R.drawable.chilled_under_pressure;
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// Needs exactly seven letters. timeLeft must be under 10000, so a value of exactly
		// 10000 does not qualify.
		return (word.length == 7 && timeLeft < 10000);
	}

}
