/*
 * Unlocks when a word is the exact reverse of the word checked just before it, remembering the
 * previous word between calls.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

public class TurnItAroundAchievement extends AbstractAchievement {
    /**
     * Null at the start and after clearState, so only the second and later words of a game can
     * unlock.
     */
    private char[] previous = null;

    @Override
    public String getName() {
        return "Turn It Around";
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.turn_it_around;
    }

    @Override
    public void clearState() {
        previous = null;
    }

    @Override
    public boolean checkUnlocked( char[] word,
                                 int wordScore,
                                 int totalScore,
                                 int playerTimeLeft,
                                 int totalGameTime ) {
        boolean unlocked = false;

        if( previous != null ) {
            if( previous.length == word.length ) {
                boolean isReverse = true;

                // Index i of the previous word is paired with index length-1-i of the current one.
                // STOP followed by POTS matches all four pairs, and a palindrome repeated, such as
                // LEVEL then LEVEL, also unlocks.
                for( int i = 0; i < previous.length; i++ ) {
                    if( previous[i] != word[previous.length - 1 - i] ) {
                        isReverse = false;
                        break;
                    }
                }

                if( isReverse ) {
                    unlocked = true;
                }

            }
        }

        // The array is kept by reference and becomes the word that the next call is reversed
        // against.
        previous = word;
        return unlocked;
    }
}
