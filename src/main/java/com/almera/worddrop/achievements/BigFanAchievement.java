/*
 * Unlocks when the word DROP is immediately followed by the word WORDS, remembering between calls
 * whether the last word was DROP.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

public class BigFanAchievement extends AbstractAchievement {
    private boolean gotDrop = false;

    @Override
    public String getName() {
        return "Big Fan";
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.big_fan;
    }

    @Override
    public void clearState() {
        gotDrop = false;
    }

    @Override
    public boolean checkUnlocked( char[] word,
                                 int wordScore,
                                 int totalScore,
                                 int playerTimeLeft,
                                 int totalGameTime ) {

        boolean unlocked = false;
        String wordStr = String.valueOf(word);

        // The whole word is compared as an uppercase string. The flag is left set on unlock, so a
        // second WORDS straight after also returns true, while any other word clears it.
        if( gotDrop && "WORDS".equals(wordStr) ) {
            unlocked = true;
        } else {
            if( "DROP".equals(wordStr) ) {
                gotDrop = true;
            } else {
                gotDrop = false;
            }
        }

        return unlocked;
    }
}
