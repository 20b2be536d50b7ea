/*
 * Unlocks on any single word scoring at least 400 points, judged from wordScore alone, with no
 * state kept between calls.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

public class FourTonWordAchievement extends AbstractAchievement {
    @Override
    public String getName() {
        return "Four Ton Word";
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.four_ton_word;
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
        // A word scoring exactly 400 qualifies; the totals and timing are ignored.
        return wordScore >= 400;
    }
}
