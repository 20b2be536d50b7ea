/*
 * Unlocks on any single word scoring at least 300 points, judged from wordScore alone, with no
 * state kept between calls.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

public class ThreeTonWordAchievement extends AbstractAchievement {
    @Override
    public String getName() {
        return "Three Ton Word";
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.three_ton_word;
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
        // A word scoring exactly 300 qualifies; the totals and timing are ignored.
        return wordScore >= 300;
    }
}
