/*
 * Blocker rules: two-minute rounds, a score summed from letter values times a word-length
 * multiplier, a time bonus that shrinks over six minutes of play, and a blocker count that grows
 * with elapsed time.
 */
package com.almera.worddrop.gamemodes;

import com.almera.worddrop.util.LetterIndex;

public class BlockerGameMode implements GameMode {

	private static final float SPEEDUP_MINIMUM_FACTOR = 0.1f;
	private static final float SPEEDUP_LENGTH = 360000.0f;
	private static final int MAX_TIME_MILLIS = 120000;
	private static final int[] EXTRA_BLOCKER_TIMES = new int[] { 1 * 60 * 1000, 2 * 60 * 1000, 3 * 60 * 1000, 4 * 60 * 1000, 5 * 60 * 1000, 6 * 60 * 1000 };
	
	@Override
	public String getName() {
		return "Blocker";
	}
	
	@Override
	public int getMaxTimeMillis() {
		return MAX_TIME_MILLIS;
	}
	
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
	 * The factor runs from 0.6 at time 0 down to 0.1 from 360000 ms on; for score 10 that is 6000
	 * at start, 3500 at 180000 ms and 1000 at the end.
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
		// Scans from the highest minute mark down and returns one more than the index passed:
		// 150000 ms clears 120000, giving 3, and anything past 360000 gives the maximum of 7.
		for (int i = EXTRA_BLOCKER_TIMES.length; i > 0; i--) {
			if (totalGameTime > EXTRA_BLOCKER_TIMES[i-1]) return (i+1);
		}
		return 1;
	}

	public boolean isTimed() {
		return true;
	}
}
