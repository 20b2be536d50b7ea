package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

import java.util.ArrayList;
import java.util.List;

public class RapidFire extends AbstractAchievement {

	private List<Long> timestamps = new ArrayList<Long>();

	@Override
	public String getTitle() {
		return "Rapid Fire";
	}

	@Override
	public String getDescription() {
		return "Submit 10 words in 30 seconds.";
	}

	@Override
	public int getIcon() {
		return R.drawable.rapid_fire;
	}

	@Override
	public void reset() {
		timestamps.clear();
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// Uses the wall clock, not timeLeft, so only real time between submissions counts. The
		// list never holds more than 10 entries.
		long now = System.currentTimeMillis();

		// Keep only the last nine timestamps
		if (timestamps.size() == 10) {
			timestamps.remove(0);
		}

		// Add new timestamp
		timestamps.add(now);

		// Only check once we have timestamps for 10 words
		if (timestamps.size() == 10) {
			// The last word was submitted less than 30 seconds after the tenth last one
			if (now - timestamps.get(0) < 30000) {
				// With 10 entries the window spans ten words. If the first is at 0 ms and the
				// tenth at 29999 ms, it is earned; at 30000 ms it is not.
				return true;
			}
		}
		return false;
	}

}
