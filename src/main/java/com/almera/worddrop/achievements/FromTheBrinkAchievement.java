/*
 * Unlocks when the player, after once falling below ten seconds of remaining time, later submits a
 * word while holding a minute or more.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

public class FromTheBrinkAchievement extends AbstractAchievement {
    /**
     * Set the first time a word is checked with under 10000 ms left, and kept until clearState.
     */
    private boolean hadClockTicking = false;


    @Override
    public String getName() {
        return "From The Brink";
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.from_the_brink;
    }

    @Override
    public void clearState() {
        hadClockTicking = false;
    }

    @Override
    public boolean checkUnlocked( char[] word,
                                 int wordScore,
                                 int totalScore,
                                 int playerTimeLeft,
                                 int totalGameTime ) {

        // The word that sets the flag cannot unlock in the same call. For example, 8000 ms and
        // then 65000 ms unlocks on the second word.
        if( hadClockTicking ) {
            if( playerTimeLeft >= 60000 ) {
                return true;
            }
        } else {
            if( playerTimeLeft < 10000 ) {
                hadClockTicking = true;
            }
        }

        return false;
    }
}
