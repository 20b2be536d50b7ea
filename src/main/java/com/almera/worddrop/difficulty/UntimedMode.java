/*
 * Untimed mode reports no time limit, through isTimed returning false and a limit of 0, adds no
 * time bonus and stays at level 0, while words score as in Normal mode: summed LetterIndex values
 * times a factor from 1.5 at four letters to 10 at eight.
 */
package com.almera.worddrop.difficulty;

import com.almera.worddrop.util.LetterIndex;

public class UntimedMode
	implements DifficultyMode
{

	@Override
	public String getName()
	{
		return "Untimed";
	}

	@Override
	public int getTimeLimit()
	{
		return 0;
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
		return 0;
	}

	@Override
	public int getLevelForTime(int timeLeft)
	{
		return 0;
	}

	@Override
	public boolean isTimed()
	{
		return false;
	}
	
}
