/*
 * Scores words and paces the timed Blocker game: summed LetterIndex letter values are scaled by
 * word length, the time bonus rises as the clock runs down, and remaining time maps onto levels 1
 * to 7.
 */
package com.almera.worddrop.difficulty;

import com.almera.worddrop.util.LetterIndex;

public class BlockerMode
	implements DifficultyMode
{
	/**
	 * Must stay ascending, because getLevelForTime scans from the top and stops at the first
	 * threshold that is exceeded.
	 */
	private static final int[] timeLimits = {60000, 120000, 180000, 240000, 300000, 360000}; 
	
	@Override
	public String getName()
	{
		return "Blocker";
	}

	@Override
	public int getTimeLimit()
	{
		return 120000;
	}

	@Override
	public int getWordScore(char[] word)
	{
		int score = 0;
		for(int i = 0; i < word.length; i++) {
			score += LetterIndex.getLetterScore(word[i]);
		}
		float mult = 1.0f;
		switch(word.length) {
			case 4:
			{
				mult = 1.5f;
			} break;
			case 5:
			{
				mult = 2.0f;
			} break;
			case 6:
			{
				mult = 3.0f;
			} break;
			case 7:
			{
				mult = 5.0f;
			} break;
			case 8:
			{
				mult = 10.0f;
			} break;
		}
		return (int) (score * mult);
	}

	@Override
	public int getTimeBonus(int level, int timeLeft)
	{
		float bonusPercent = 0.1f;
		if(timeLeft < 360000) {
			bonusPercent += 0.5f * ((360000f - (float) timeLeft) / 360000f);
		}
		return (int) (1000f * level * bonusPercent);
	}

	@Override
	public int getLevelForTime(int timeLeft)
	{
		int level = 1;
		// For timeLeft 130000 the first threshold exceeded is 120000 at i = 2, giving level 3;
		// 60000 or less keeps level 1.
		for(int i = timeLimits.length; i > 0; i--) {
			if(timeLeft > timeLimits[i-1]) {
				level = i+1;
				break;
			}
		}
		return level;
	}

	@Override
	public boolean isTimed()
	{
		return true;
	}

}
