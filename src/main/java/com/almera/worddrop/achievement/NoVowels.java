/*
 * Tracks consecutive submitted words that contain none of A, E, I, O or U, and earns once that run
 * reaches three.
 */
package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class NoVowels extends AbstractAchievement {

	/**
	 * Length of the current vowel-free run; a word with a vowel or a call to reset sets it back to
	 * 0.
	 */
	private int vowelFreeRun = 0;

	@Override
	public String getTitle() {
		return "Vwls";
	}

	@Override
	public String getDescription() {
		return "Submit three consecutive words that contain no vowels.";
	}

	@Override
	public int getIcon() {
		return R.drawable.vwls;
	}

	@Override
	public void reset() {
		vowelFreeRun = 0;
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// Check whether the word contains any vowel
		boolean vowelFree = true;
		for (int i = 0; i < word.length; i++) {
			// Only uppercase A, E, I, O and U count, so Y is not a vowel here and SKY extends the
			// run. An empty word counts as vowel-free.
			if (word[i] == 'A' || word[i] == 'E' || word[i] == 'I' || word[i] == 'O' || word[i] == 'U') {
				vowelFree = false;
				break;
			}
		}
		if (vowelFree) {
			vowelFreeRun++;
		} else {
			vowelFreeRun = 0;
		}
		// Keeps returning true for the fourth and later vowel-free words in the same run.
		if (vowelFreeRun >= 3) {
			return true;
		}
		return false;
	}

}
