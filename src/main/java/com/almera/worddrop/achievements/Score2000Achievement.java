/*
 * Unlocks once the running game total reaches 2,000 points, checked on every word, with no state
 * of its own.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

public class Score2000Achievement extends AbstractAchievement {
    @Override
    public String getName() {
        return "Score 2,000";
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.score_2000;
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
        // Exactly 2000 qualifies, and each later word keeps returning true while the total stays
        // at or above it.
        return totalScore >= 2000;
    }
}
