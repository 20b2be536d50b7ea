/*
 * Remembers the previous word and earns when the next word is that word spelled backwards.
 */
package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class TurnItAround extends AbstractAchievement {

	/**
	 * Holds the array reference passed in; it is null until the first word after reset.
	 */
	private char[] lastWord = null;

	@Override
	public String getTitle() {
		return "Turn It Around";
	}

	@Override
	public String getDescription() {
		return "Submit any word, followed immediately by its reverse (for example, \"PAN\" and \"NAP\").";
	}

	@Override
	public int getIcon() {
		return R.drawable.turn_it_around;
	}

	@Override
	public void reset() {
		lastWord = null;
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		if (lastWord != null && lastWord.length == word.length) {
			boolean reverse = true;
			for (int i = 0; i < lastWord.length; i++) {
				// Compares position i of the previous word with position length-1-i of the new
				// one. For PAN then NAP this checks P against P, A against A and N against N. A
				// palindrome submitted twice, such as PIP then PIP, also passes.
				if (lastWord[i] != word[lastWord.length - 1 - i]) { // Letters don't match
					reverse = false;
					break;
				}
			}
			if (reverse) {
				return true;
			}
		}
		// Updated only when no reverse was found. After PAN then NAP, lastWord stays PAN, so
		// another NAP also returns true.
		lastWord = word;
		return false;
	}

}
