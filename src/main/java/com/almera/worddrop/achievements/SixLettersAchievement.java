/*
 * Unlocks on any word of exactly six letters; other lengths never trigger it, and with no per-game
 * state clearState is empty.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

public class SixLettersAchievement extends AbstractAchievement {
    @Override
    public String getName() {
        return "Six Letters";
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.six_letters;
    }

    @Override
    public void clearState() {
    }

    @Override
    public boolean checkUnlocked( char[] word,
                                 int wordScore,
                                 int totalScore,
                                 int playerTimeLeft,
                                 int totalGameTime ) {
        // Only the array length matters here; the score and timing arguments are ignored.
        return word.length == 6;
    }
}
