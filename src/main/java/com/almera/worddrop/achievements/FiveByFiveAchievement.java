/*
 * Unlocks once five words in a row each have at least five letters, carrying the streak count
 * between calls.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

public class FiveByFiveAchievement extends AbstractAchievement {
    private int fivesInARow = 0;

    @Override
    public String getName() {
        return "Five by Five";
    }

    @Override
    public void clearState() {
        fivesInARow = 0;
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.five_by_five;
    }

    @Override
    public boolean checkUnlocked(char[] word, int wordScore, int totalScore, int playerTimeLeft, int totalGameTime) {
        // Any shorter word resets the streak. For lengths 5, 6, 5, 7, 5 the achievement unlocks on
        // the fifth call, and each further qualifying word also returns true.
        if( word.length >= 5 ) {
            fivesInARow++;
        } else {
            fivesInARow = 0;
        }

        return fivesInARow >= 5;
    }
}
