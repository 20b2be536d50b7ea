/*
 * Rules a game mode supplies: round length, word score, time bonus, blocker count, timing and
 * name.
 */
package com.almera.worddrop.gamemodes;

public interface GameMode {

	public int getMaxTimeMillis();

	public int getScore(char[] word);

	public int getTimeBonus(int score, int totalGameTime);

	public int getBlockerCount(int totalGameTime);

	public boolean isTimed();

	public String getName();

}
