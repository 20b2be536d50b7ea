/*
 * Unlocks only if the first word checked after clearState scores at least 30 points; every later
 * word returns false.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

public class QuickStarterAchievement extends AbstractAchievement {
    /**
     * Becomes true on the first call whatever that word scored, and stays true until clearState.
     */
    public boolean hadFirstWord = false;

    @Override
    public String getName() {
        return "Quick Starter";
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.quick_starter;
    }

    @Override
    public void clearState() {
        hadFirstWord = false;
    }

    @Override
    public boolean checkUnlocked( char[] word,
                                 int wordScore,
                                 int totalScore,
                                 int playerTimeLeft,
                                 int totalGameTime ) {
        boolean unlocked = false;

        if( hadFirstWord ) {
            unlocked = false;
        } else {
            hadFirstWord = true;
            // A first word of 30 unlocks; a first word of 29 leaves the achievement unreachable
            // until the next reset.
            if( wordScore >= 30 ) {
                unlocked = true;
            }
        }

        return unlocked;
    }
}
