/*
 * Unlocks when a word is identical to the word checked just before it, remembering the previous
 * word between calls.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

public class RepeatYourselfAchievement extends AbstractAchievement {
    /**
     * Null before the first word and after clearState, so the first word of a game can never
     * unlock.
     */
    private char[] previous = null;

    @Override
    public String getName() {
        return "Repeat Yourself";
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.repeat_yourself;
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

        // Lengths are compared first, then each character in order, stopping at the first
        // mismatch; CAT followed by CAT unlocks, while CAT followed by CAR does not.
        if( previous != null ) {
            if( previous.length == word.length ) {
                boolean isRepeat = true;

                for( int i = 0; i < previous.length; i++ ) {
                    if( previous[i] != word[i] ) {
                        isRepeat = false;
                        break;
                    }
                }

                if( isRepeat ) {
                    unlocked = true;
                }

            }
        }

        // The caller's array itself is kept, so the next comparison assumes its contents are not
        // changed after this call.
        previous = word;
        return unlocked;
    }
}
