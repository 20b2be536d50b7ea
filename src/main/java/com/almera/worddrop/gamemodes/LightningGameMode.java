/*
 * Lightning rules: 20-second rounds, no blockers, a time bonus that fades over three minutes, and
 * length multipliers that start at two letters and climb more steeply than in the other modes.
 */
package com.almera.worddrop.gamemodes;

import com.almera.worddrop.util.LetterIndex;

public class LightningGameMode implements GameMode {

	private static final float SPEEDUP_MINIMUM_FACTOR = 0.1f;
	private static final float SPEEDUP_LENGTH = 180000.0f;
	private static final int MAX_TIME_MILLIS = 20000;

	@Override
	public String getName() {
		return "Lightning";
	}
	
	@Override
	public int getMaxTimeMillis() {
		return MAX_TIME_MILLIS;
	}

	/**
	 * A 3-letter word summing 4 scores 8, a 7-letter word gets 7.5 times its sum, and single
	 * letters or words over 8 letters keep a multiplier of 1.
	 */
	public int getScore(char[] word) {
		int score = 0;
		for (int i = 0; i < word.length; i++) {
			score += LetterIndex.getLetterScore(word[i]);
		}
		float multiplier = 1.0f;
		switch (word.length) {
		case 2:
			multiplier = 1.5f;
			break;
		case 3:
			multiplier = 2.0f;
			break;
		case 4:
			multiplier = 3.0f;
			break;
		case 5:
			multiplier = 4.0f;
			break;
		case 6:
			multiplier = 5.0f;
			break;
		case 7:
			multiplier = 7.5f;
			break;
		case 8:
			multiplier = 10.0f;
			break;
		}
		return (int) (score * multiplier);
	}

	/**
	 * The factor goes from 0.6 at time 0 down to 0.1 from 180000 ms; at 90000 ms it is 0.35, so
	 * score 20 earns 7000.
	 */
	public int getTimeBonus(int score, int totalGameTime) {
		float bonus = score * 1000.0f;
		float speedupFactor = SPEEDUP_MINIMUM_FACTOR;
		if (totalGameTime < SPEEDUP_LENGTH) {
			speedupFactor += (SPEEDUP_LENGTH - totalGameTime) / SPEEDUP_LENGTH
					* 0.5f;
		}
		bonus *= speedupFactor;
		return (int) bonus;
	}

	public int getBlockerCount(int totalGameTime) {
		return 0;
	}

	public boolean isTimed() {
		return true;
	}
}
