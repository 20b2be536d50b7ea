/*
 * Unlocks when ten words are submitted within less than thirty seconds of wall-clock time, keeping
 * a sliding window of the latest submission times.
 */
package com.almera.worddrop.achievements;

import com.almera.worddrop.R;

import java.util.ArrayList;
import java.util.List;

public class RapidFireAchievement extends AbstractAchievement {
    private static final long TIME_PERIOD = 30000;
    private static final int WORD_COUNT = 10;

    /**
     * Holds at most WORD_COUNT timestamps, oldest first, and is emptied by clearState.
     */
    private List<Long> wordSubmitTimeList = new ArrayList<Long>();

    @Override
    public String getName() {
        return "Rapid Fire";
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.rapid_fire;
    }

    @Override
    public void clearState() {
        wordSubmitTimeList.clear();
    }

    @Override
    public boolean checkUnlocked( char[] word,
                                 int wordScore,
                                 int totalScore,
                                 int playerTimeLeft,
                                 int totalGameTime ) {
        boolean unlocked = false;
        // Timing comes from the system clock at the moment of the call, not from playerTimeLeft.
        long now = System.currentTimeMillis();

        // Removing the oldest entry before adding keeps the window at ten, so get(0) is the tenth
        // most recent submission.
        if( wordSubmitTimeList.size() == WORD_COUNT ) {
            wordSubmitTimeList.remove( 0 );
        }
        wordSubmitTimeList.add( now );

        if( wordSubmitTimeList.size() == WORD_COUNT ) {
            // Submissions at 0, 3000, ..., 27000 ms give 27000 < 30000 and unlock; exactly 30000
            // apart does not.
            if( now - wordSubmitTimeList.get( 0 ) < TIME_PERIOD ) {
                unlocked = true;
            }
        }

        return unlocked;
    }
}
