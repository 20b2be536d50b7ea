/*
 * Unlocks when the running game total reaches one million, reading totalScore on each word; it
 * keeps no state of its own.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

public class MillionaireAchievement extends AbstractAchievement {
    @Override
    public String getName() {
        return "Millionaire";
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.millionaire;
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
        // The check repeats for every word, so once the total is 1000000 or more, each later call
        // returns true.
        return totalScore >= 1000000;
    }
}
