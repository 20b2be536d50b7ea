/*
 * Unlocks when the running total reaches 2000 before any two-letter word has been checked; one
 * two-letter word rules it out until clearState.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

public class TwoEasyAchievement extends AbstractAchievement {
    private boolean gotTwoLetterWord = false;

    @Override
    public String getName() {
        return "Two Easy";
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.two_easy;
    }

    @Override
    public void clearState() {
        gotTwoLetterWord = false;
    }

    @Override
    public boolean checkUnlocked( char[] word,
                                 int wordScore,
                                 int totalScore,
                                 int playerTimeLeft,
                                 int totalGameTime ) {
        boolean unlocked = false;

        if( gotTwoLetterWord ) {
            unlocked = false;
        } else {
            // A two-letter word sets the flag and never unlocks, even if it lifts the total past
            // 2000. Longer words at totals of 1500 and then 2100 unlock on the second.
            if( word.length == 2 ) {
                gotTwoLetterWord = true;
                unlocked = false;
            } else {
                if( totalScore >= 2000 ) {
                    unlocked = true;
                }
            }
        }

        return unlocked;
    }
}
