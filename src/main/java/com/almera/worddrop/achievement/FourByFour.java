package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class FourByFour extends AbstractAchievement {

	private int runLength = 0;

	@Override
	public String getTitle() {
		return "Four by Four";
	}

	@Override
	public String getDescription() {
		return "Submit a sequence of four four-letter words.";
	}

	@Override
	public int getIcon() {
		return R.drawable.four_by_four;
	}

	@Override
	public void reset() {
		runLength = 0;
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// Four-letter words extend the run and any other length ends it. The fourth such
		// word and later ones return true.
		if (word.length == 4) {
			runLength++;
		} else {
			runLength = 0;
		}
		if (runLength >= 4) {
			return true;
		}
		return false;
	}

}
