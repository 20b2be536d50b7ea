/*
 * Supplies the default for the check that needs no submitted word: isEarnedAt always returns false
 * unless a subclass overrides it.
 */
package com.almera.worddrop.achievement;

public abstract class AbstractAchievement implements Achievement {

	@Override
	public boolean isEarnedAt(int score, int timeLeft) {
		return false;
	}

}
