package com.almera.worddrop.difficulty;

/**
 * Scoring and timing rules for one game mode; all times are in milliseconds.
 */
public interface DifficultyMode
{

	/** Returns the name of the mode. */
	public String getName();
	
	/** Returns the total time limit in milliseconds. */
	public int getTimeLimit();
	
	/** Returns the score awarded for a particular word. */
	public int getWordScore(char[] word);
	
	/** Returns the amount of time added for creating a word. */
	public int getTimeBonus(int level, int timeLeft);
	
	/** Returns the level that should be targeted for a given amount of time left. */
	public int getLevelForTime(int timeLeft);
	
	/** Returns {@code true} if a time limit is in effect. */
	public boolean isTimed();
	
}
