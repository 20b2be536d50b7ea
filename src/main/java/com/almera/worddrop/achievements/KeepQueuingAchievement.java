/*
 * Unlocks once the uppercase letter Q has appeared at least three times in total, across all words
 * checked since the last clearState.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

public class KeepQueuingAchievement extends AbstractAchievement {
    private int qCount = 0;

    @Override
    public String getName() {
        return "Keep Queuing";
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.keep_queuing;
    }

    @Override
    public void clearState() {
        qCount = 0;
    }

    @Override
    public boolean checkUnlocked( char[] word,
                                 int wordScore,
                                 int totalScore,
                                 int playerTimeLeft,
                                 int totalGameTime ) {
        // Only uppercase 'Q' counts. QUIZ and then QUEEN leave the count at 2; any later Q brings
        // it to 3, and every call after that returns true until reset.
        for( int i = 0; i < word.length; i++ ) {
            if( word[i] == 'Q' ) {
                qCount++;
            }
        }

        return qCount >= 3;
    }
}
