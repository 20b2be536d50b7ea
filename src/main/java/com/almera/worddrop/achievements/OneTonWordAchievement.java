/*
 * Unlocks on any single word scoring at least 100 points, from wordScore alone, with no state
 * kept.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

public class OneTonWordAchievement extends AbstractAchievement {
    @Override
    public String getName() {
        return "One Ton Word";
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.one_ton_word;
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
        // Exactly 100 qualifies; the totals and timing play no part.
        return wordScore >= 100;
    }
}
