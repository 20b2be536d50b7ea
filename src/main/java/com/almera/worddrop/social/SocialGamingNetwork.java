/*
 * The contract through which the game delegates these to a social gaming service: login state,
 * leaderboard and achievement screens, score storage, touch handling and drawing on the intro and
 * game-over screens, and hiscore messages. NoSocialGamingNetwork implements it offline from the
 * local hiscore table.
 */
package com.almera.worddrop.social;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.almera.worddrop.achievements.Achievement;
import com.almera.worddrop.activities.WordDropActivity;

import java.util.List;

public interface SocialGamingNetwork {

	public void init(Context context);
	
	public boolean isPlayerLoggedIn();
	
	public String getPlayerNickname();

	public void startRegistrationLoginActivity(Context context);
	
	public void showLeaderboard(Context context);
	
	public void showAchievements(Context context);
	
	public int getScore();
	
	public void setScore(int score);
	
	/**
	 * Returns whether the implementation consumed the touch; the offline version always returns
	 * false.
	 */
	public boolean handleIntroMotionEvent(MotionEvent event, WordDropActivity context);
	
	public boolean handleGameOverMotionEvent(MotionEvent event, WordDropActivity context);

	public void drawIntro(Canvas canvas);
	
	public void drawGameOver(Canvas canvas);
	
	public String getMessageForNewScore(int playerScore);
	
	public String getMessageForFinalScore(int playerScore);
	
	public boolean isNewHighscore(int playerScore);
	
	public void handleNewHighscore(final WordDropActivity activity, int playerScore);
	
	/**
	 * Fills the caller's list rather than returning one; the offline implementation leaves it
	 * untouched.
	 */
	public void getLockedAchievements(List<Achievement> gamePurchases);
	
	public void unlockAchievement(WordDropActivity activity, Achievement purchase);
	
}
