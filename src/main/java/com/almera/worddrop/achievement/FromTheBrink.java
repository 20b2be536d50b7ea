/*
 * Two-phase check across submissions: once one submission sees under 10000 time left, any later
 * submission with at least 60000 earns it.
 */
package com.almera.worddrop.achievement;

import com.almera.worddrop.R;

public class FromTheBrink extends AbstractAchievement {

	/**
	 * Set on the first low-time submission and cleared only by reset, so the recovery may come
	 * many words later.
	 */
	private boolean recovering = false;

	@Override
	public String getTitle() {
		return "From The Brink";
	}

	@Override
	public String getDescription() {
		return "Recover from less than 10 seconds left to a healthy 60 seconds.";
	}

	@Override
	public int getIcon() {
		return R.drawable.from_the_brink;
	}

	@Override
	public void reset() {
		recovering = false;
	}

	@Override
	public boolean isEarnedBy(char[] word, int wordScore, int gameScore, int timeLeft, int streak, int wordCount) {
		// The low check and the recovery check run on different calls, so the low submission
		// itself never earns. For example, 9000 and then 61000 earns on the second word.
		if (recovering) {
			if (timeLeft >= 60000) {
				return true;
			}
			return false;
		} else {
			if (timeLeft < 10000) {
				// Set status of recovering to true if we see less than 10 seconds
				recovering = true;
			}
			return false;
		}
	}

}
