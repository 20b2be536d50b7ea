/*
 * Unlocks once the running game total reaches 10,000 points, checked on every word, with no state
 * of its own.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

public class Score10000Achievement extends AbstractAchievement {
    @Override
    public String getName() {
        return "Score 10,000";
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.score_10000;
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
        // Exactly 10000 qualifies, and each later word keeps returning true while the total stays
        // at or above it.
        return totalScore >= 10000;
    }
}
