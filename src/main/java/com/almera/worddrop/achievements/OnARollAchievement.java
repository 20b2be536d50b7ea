/*
 * Unlocks after three words in a row each score at least 100 points, carrying the streak between
 * calls.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

public class OnARollAchievement extends AbstractAchievement {
    private int inARow = 0;

    @Override
    public String getName() {
        return "On A Roll";
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.on_a_roll;
    }

    @Override
    public void clearState() {
        inARow = 0;
    }

    @Override
    public boolean checkUnlocked( char[] word,
                                 int wordScore,
                                 int totalScore,
                                 int playerTimeLeft,
                                 int totalGameTime ) {

        // A word under 100 resets the streak. Scores of 120, 90, 100, 150, 200 give counts 1, 0,
        // 1, 2, 3, so it unlocks on the fifth word.
        if( wordScore >= 100 ) {
            inARow++;
        } else {
            inARow = 0;
        }

        return inARow >= 3;
    }
}
