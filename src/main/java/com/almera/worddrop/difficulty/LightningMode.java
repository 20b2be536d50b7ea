/*
 * Lightning mode is a 20-second timed game whose scoring, unlike the other modes, already rewards
 * two- and three-letter words, scaling the summed LetterIndex values from 1.5 at two letters up to
 * 10 at eight.
 */
package com.almera.worddrop.difficulty;

import com.almera.worddrop.util.LetterIndex;

public class LightningMode
	implements DifficultyMode
{

	@Override
	public String getName()
	{
		return "Lightning";
	}

	@Override
	public int getTimeLimit()
	{
		return 20000;
	}

	@Override
	public int getWordScore(char[] word)
	{
		int score = 0;
		for(int i = 0; i < word.length; i++) {
			score += LetterIndex.getLetterScore(word[i]);
		}
		float mult = 1.0f;
		// A three-letter word whose letters total 6 scores 12; lengths outside 2 to 8 are not
		// scaled.
		switch(word.length) {
			case 2:
			{
				mult = 1.5f;
			} break;
			case 3:
			{
				mult = 2.0f;
			} break;
			case 4:
			{
				mult = 3.0f;
			} break;
			case 5:
			{
				mult = 4.0f;
			} break;
			case 6:
			{
				mult = 5.0f;
			} break;
			case 7:
			{
				mult = 7.5f;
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
		float bonusPercent = 0.10f;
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
