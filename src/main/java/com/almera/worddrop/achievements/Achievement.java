package com.almera.worddrop.achievements;

/**
 * Implementations are shared single instances in Achievements.ALL and may keep state from word to
 * word, so clearState must run before each new game. The letter checks compare against upper-case
 * text.
 */
public interface Achievement {
    /**
     * This method should return human-readable unique achievement name.
     *
     * @return Achievement Name
     */
    public String getName();

    /**
     * This method should return a resource ID for the achievement icon.
     *
     * @return Icon resource ID.
     */
    public int getIconResourceId();

    /**
     * This methods must be called for each subsequent word.
     * It should evaluate achievement's logic and return TRUE if achievement has
     * to be unlocked by this function call.
     *
     * @param word Current word to evaluate by Achievement.
     * @param wordScore Word calculated score.
     * @param totalScore Total game score at now.
     * @param playerTimeLeft Player time left in milliseconds.
     * @param totalGameTime Total game time.
     * @return True if achievement has been unlocked by this word.
     */
    public boolean checkUnlocked( char[] word,
            int wordScore,
            int totalScore,
            int playerTimeLeft,
            int totalGameTime );

    /**
     * This method must be called when game is ended to check if achievement
     * can be unlocked when game ended.
     *
     * @param totalScore Total game score at now.
     * @param totalGameTime Total game time.
     * @return True if achievement has been unlocked at game over.
     */
    public boolean checkUnlockedGameOver( int totalScore, int totalGameTime );

    /**
     * This method must reset achievement internal state.
     */
    public void clearState();
}
