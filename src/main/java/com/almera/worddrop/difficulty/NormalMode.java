/*
 * Normal mode is a two-minute timed game; a word scores the sum of its LetterIndex letter values
 * times a length factor (1.5, 2, 3, 5 and 10 for four to eight letters, otherwise 1).
 */
package com.almera.worddrop.difficulty;

import com.almera.worddrop.util.LetterIndex;

public class NormalMode
	implements DifficultyMode
{

	@Override
	public String getName()
	{
		return "Normal";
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
		// Rises from 10% to 60% of 1000 per level as timeLeft drops from 360000 to 0; level 2 at
		// 180000 gives 700.
		float bonusPercent = 0.1f;
		if(timeLeft < 360000) {
			bonusPercent += 0.5f * ((360000f - (float) timeLeft) / 360000f);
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
