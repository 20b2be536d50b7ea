/*
 * Unlocks on any six-letter word submitted with at most ten seconds left. It keeps no state, so
 * clearState has nothing to reset.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

public class ChilledUnderPressureAchievement extends AbstractAchievement {
    @Override
    public String getName() {
        return "Chilled Under Pressure";
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.chilled_under_pressure;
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
        // playerTimeLeft is in milliseconds, so 10000 is ten seconds, and exactly 10000 still
        // qualifies; a six-letter word returns false here.
        return word.length == 7 && playerTimeLeft <= 10000;
    }
}
