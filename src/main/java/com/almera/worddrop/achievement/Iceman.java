package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class Iceman extends AbstractAchievement {

	@Override
	public String getTitle() {
		return "Iceman";
	}

	@Override
	public String getDescription() {
		return "Submit a 8-letter word with less than 10 seconds left on the game clock.";
	}

	@Override
	public int getIcon() {
		return R.drawable.iceman;
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// Needs exactly eight letters with a timeLeft under 10000, the same threshold as the
		// six- and seven-letter versions.
		return (word.length == 8 && timeLeft < 10000);
	}

}
