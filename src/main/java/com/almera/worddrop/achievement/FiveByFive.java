package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class FiveByFive extends AbstractAchievement {

	private int runLength = 0;

	@Override
	public String getTitle() {
		return "Five by Five";
	}

	@Override
	public String getDescription() {
		return "Submit a sequence of five five-letter words.";
	}

	@Override
	public int getIcon() {
		return R.drawable.five_by_five;
	}

	@Override
	public void reset() {
		runLength = 0;
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// Any five-letter word extends the run, and a word of another length sets it to 0. Keeps
		// returning true after the fifth.
		if (word.length == 5) {
			runLength++;
		} else {
			runLength = 0;
		}
		if (runLength >= 5) {
			return true;
		}
		return false;
	}

}
