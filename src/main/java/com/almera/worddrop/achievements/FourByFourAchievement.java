/*
 * Unlocks once four words in a row each have at least four letters, carrying the streak count
 * between calls until clearState.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

public class FourByFourAchievement extends AbstractAchievement {
    private int foursInARow = 0;

    @Override
    public String getName() {
        return "Four by Four";
    }

    @Override
    public void clearState() {
        foursInARow = 0;
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.four_by_four;
    }

    @Override
    public boolean checkUnlocked( char[] word,
                                 int wordScore,
                                 int totalScore,
                                 int playerTimeLeft,
                                 int totalGameTime ) {
        // A shorter word resets the count. For lengths 4, 5, 3, 4, 4, 6, 4 the counts are 1, 2, 0,
        // 1, 2, 3, 4, so it unlocks on the seventh word.
        if( word.length >= 4 ) {
            foursInARow++;
        } else {
            foursInARow = 0;
        }

        return foursInARow >= 4;
    }
}
