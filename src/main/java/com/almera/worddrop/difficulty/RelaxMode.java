/*
 * Relax mode is a five-minute timed game scored like Normal, summing LetterIndex letter values and
 * scaling by word length, with a slower and longer time-bonus ramp.
 */
package com.almera.worddrop.difficulty;

import com.almera.worddrop.util.LetterIndex;

public class RelaxMode
	implements DifficultyMode
{

	@Override
	public String getName()
	{
		return "Relax";
	}

	@Override
	public int getTimeLimit()
	{
		return 300000;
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
		// The ramp spans 600000 ms: 10% of 1000 per level at or above it, up to 60% at zero, with
		// the float product truncated toward zero.
		float bonusPercent = 0.1f;
		if(timeLeft < 600000) {
			bonusPercent += 0.5f * ((600000f - (float) timeLeft) / 600000f);
		}
		return (int) (1000f * level * bonusPercent);
	}

	@Override
	public int getLevelForTime(int timeLeft)
	{
		return 0;
	}

	@Override
	public boolean isTimed()
	{
		return true;
	}
	
}
