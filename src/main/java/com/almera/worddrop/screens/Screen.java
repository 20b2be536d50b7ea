/*
 * Contract each game screen meets toward WordDropActivity: loadResources receives the Context,
 * draw and drawOverlay paint onto a Canvas, and the touch methods return true when they consume an
 * event. The remaining methods supply hiscore texts, take a finished score in startGame and manage
 * locked achievements.
 */
package com.almera.worddrop.screens;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.almera.worddrop.achievement.Achievement;
import com.almera.worddrop.activities.WordDropActivity;

import java.util.List;

public interface Screen {
	public void loadResources(Context context);
	public void draw(Canvas canvas);
	public void drawOverlay(Canvas canvas);
	public boolean onTouchEvent(MotionEvent event, WordDropActivity activity);
	public boolean onTouchDrag(MotionEvent event, WordDropActivity activity);
	public String getRankText(int score);
	public String getCongratulationText(int score);
	public boolean isHiscore(int score);
	public void startGame(WordDropActivity activity, int score);
	public void loadAchievements(List<Achievement> words);
	public void unlockAchievement(WordDropActivity activity, Achievement word);
	public void onLevelChanged(int level);
}
