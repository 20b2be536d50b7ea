package com.almera.worddrop.achievement;

/**
 * Implementations may keep state across calls. isEarnedBy should therefore see every submitted
 * word in order, and reset should run at the start of each game.
 */
public interface Achievement {

	/**
	 * The title
	 */
	public String getTitle();

	/**
	 * The description of what the player must do to earn this achievement
	 */
	public String getDescription();

	/**
	 * The drawable resource of the icon representing this achievement.
	 */
	public int getIcon();

	/**
	 * Check that does not rely on a word just having been submitted.
	 */
	public boolean isEarnedAt(int score, int timeLeft);

	/**
	 * Check whether this achievement has been earned by the player while
	 * submitting the most recent word. Return true if the achievement has
	 * been earned.
	 */
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount);

	/**
	 * Reset to new game state
	 */
	public void reset();

}
