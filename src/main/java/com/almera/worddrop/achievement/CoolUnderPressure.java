package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class CoolUnderPressure extends AbstractAchievement {

	@Override
	public String getTitle() {
		return "Cool Under Pressure";
	}

	@Override
	public String getDescription() {
		return "Submit a 6-letter word with less than 10 seconds left on the game clock.";
	}

	@Override
	public int getIcon() {
		return R.drawable.cool_under_pressure;
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// Needs exactly six letters and a timeLeft under 10000. A seven-letter word earns
		// Chilled Under Pressure instead.
		return (word.length == 6 && timeLeft < 10000);
	}

}
