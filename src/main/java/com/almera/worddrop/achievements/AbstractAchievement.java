/*
 * Supplies a default game-over check that never unlocks any achievement.
 */
package com.almera.worddrop.achievements;

public abstract  class AbstractAchievement implements Achievement {

        @Override
        public boolean checkUnlockedGameOver( int totalScore, int totalGameTime ) {
            return false;
        }
}
