/*
 * Remembers whether the previous submitted word was DROP, so that WORDS submitted next earns the
 * achievement.
 */
package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class BigFan extends AbstractAchievement {

	/**
	 * True only right after DROP; any other word except a winning WORDS clears it.
	 */
	private boolean dropSeen = false;

	@Override
	public String getTitle() {
		return "Big Fan";
	}

	@Override
	public String getDescription() {
		return "Submit the word \"DROP\", immediately followed by the word \"WORDS\".";
	}

	@Override
	public int getIcon() {
		return R.drawable.big_fan;
	}

	@Override
	public void reset() {
		dropSeen = false;
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		String wordStr = String.valueOf(word);
		// Comparisons are exact and case-sensitive. A win leaves dropSeen true, so DROP, WORDS,
		// WORDS returns true twice.
		if (dropSeen && "WORDS".equals(wordStr)) {
			return true;
		} else if ("DROP".equals(wordStr)) {
			dropSeen = true;
		} else {
			dropSeen = false;
		}
		return false;
	}

}
