/*
 * Hard rules: 90-second rounds, no blockers, the same length multipliers as Normal, and a time
 * bonus that falls over three minutes to a lower floor.
 */
package com.almera.worddrop.gamemodes;

import com.almera.worddrop.util.LetterIndex;

public class HardGameMode implements GameMode {

	private static final float SPEEDUP_MINIMUM_FACTOR = 0.08f;
	private static final float SPEEDUP_LENGTH = 180000.0f;
	private static final int MAX_TIME_MILLIS = 90000;
	
	@Override
	public String getName() {
		return "Hard";
	}
	
	@Override
	public int getMaxTimeMillis() {
		return MAX_TIME_MILLIS;
	}
	
	/**
	 * Lengths outside 4 to 8 keep a multiplier of 1, and the int cast truncates, so a 4-letter
	 * word summing 7 scores 10.
	 */
	public int getScore(char[] word) {
		int score = 0;
		for (int i = 0; i < word.length; i++) { 
			score += LetterIndex.getLetterScore(word[i]);
		}
		float multiplier = 1.0f;
		switch (word.length) {
		case 4: multiplier = 1.5f;
		break;
		case 5: multiplier = 2.0f;
		break;
		case 6: multiplier = 3.0f;
		break;
		case 7: multiplier = 5.0f;
		break;
		case 8: multiplier = 10.0f;
		break;
		}
		return (int) (score*multiplier);
	}
	
	/**
	 * The factor falls from 0.58 at time 0 to 0.08 from 180000 ms on; for score 10 that is 5800 at
	 * start and 800 at the end.
	 */
	public int getTimeBonus(int score, int totalGameTime) {
		float bonus = score*1000.0f;
		float speedupFactor = SPEEDUP_MINIMUM_FACTOR;
		if (totalGameTime < SPEEDUP_LENGTH) {
			speedupFactor += (SPEEDUP_LENGTH-totalGameTime)/SPEEDUP_LENGTH*0.5f;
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
