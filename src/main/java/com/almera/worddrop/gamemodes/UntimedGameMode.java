/*
 * Untimed rules: words score as in Normal, but there is no round length, time bonus or blockers,
 * and isTimed reports false.
 */
package com.almera.worddrop.gamemodes;

import com.almera.worddrop.util.LetterIndex;

public class UntimedGameMode implements GameMode {

	@Override
	public String getName() {
		return "Untimed";
	}

	@Override
	public int getMaxTimeMillis() {
		return 0;
	}

	@Override
	public int getScore(char[] word) {
		int score = 0;
		for (int i = 0; i < word.length; i++) {
			score += LetterIndex.getLetterScore(word[i]);
		}
		float multiplier = 1.0f;
		switch (word.length) {
		case 4:
			multiplier = 1.5f;
			break;
		case 5:
			multiplier = 2.0f;
			break;
		case 6:
			multiplier = 3.0f;
			break;
		case 7:
			multiplier = 5.0f;
			break;
		case 8:
			multiplier = 10.0f;
			break;
		}
		return (int) (score * multiplier);
	}

	/**
	 * Returns 0 for any score and any elapsed time.
	 */
	@Override
	public int getTimeBonus(int score, int totalGameTime) {
		return 0;
	}

	@Override
	public int getBlockerCount(int totalGameTime) {
		return 0;
	}

	@Override
	public boolean isTimed() {
		return false;
	}

}
