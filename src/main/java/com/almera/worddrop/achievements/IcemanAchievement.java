/*
 * Unlocks on any eight-letter word submitted with at most ten seconds left; it keeps no state
 * between calls.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

public class IcemanAchievement extends AbstractAchievement {
    @Override
    public String getName() {
        return "Iceman";
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.iceman;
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
        // playerTimeLeft is in milliseconds, so the limit of 10000 means ten seconds, and that
        // limit itself counts.
        return word.length == 8 && playerTimeLeft <= 10000;
    }
}
