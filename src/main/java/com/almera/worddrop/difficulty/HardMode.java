/*
 * Hard mode is a 90-second timed game; a word scores its summed LetterIndex letter values times a
 * length factor, from 1.5 at four letters to 10 at eight, with other lengths unscaled.
 */
package com.almera.worddrop.difficulty;

import com.almera.worddrop.util.LetterIndex;

public class HardMode
	implements DifficultyMode
{

	@Override
	public String getName()
	{
		return "Hard";
	}

	@Override
	public int getTimeLimit()
	{
		return 90000;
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
		// Base 8% of 1000 per level, rising linearly to 58% as timeLeft falls from 180000 to 0;
		// the float product is truncated.
		float bonusPercent = 0.08f;
		if(timeLeft < 180000) {
			bonusPercent += 0.5f * ((180000f - (float) timeLeft) / 180000f);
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
