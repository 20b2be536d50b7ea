/*
 * Hosts the game's drawing surface. It creates and starts a GameThread as its render thread and
 * forwards every touch to it. Each surface resize recomputes the shared ScreenLayout geometry and
 * paints. Focus loss pauses rendering and mutes sound; regaining focus resumes only if the game
 * itself isn't paused.
 */
package com.almera.worddrop.game;

import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.almera.worddrop.Preferences;
import com.almera.worddrop.SoundManager;
import com.almera.worddrop.activities.WordDropActivity;

public class GameView extends BaseSurfaceView implements View.OnTouchListener {

	private WordDropActivity activity;

	public GameView(WordDropActivity activity) {
		super(activity);
		this.activity = activity;
		getHolder().addCallback(this);
		setOnTouchListener(this);
	}

	@Override
	public void startThread() {
		// Each call makes a new GameThread, replacing whatever renderThread held.
		this.renderThread = new GameThread(this, getHolder());
		this.renderThread.start();
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		getGameThread().onTouch(e);
		// Returning true consumes the event, so the rest of the gesture after the down event also
		// reaches this listener.
		return true;
	}

	public GameThread getGameThread() {
		return (GameThread) renderThread;
	}

	public WordDropActivity getActivity() {
		return activity;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.surfaceChanged(holder, format, width, height);
		// layout must run first, since initPaints reads scale, tallScreen, boardTop and actionRect
		// from it.
		ScreenLayout.layout(width, height);
		ScreenLayout.initPaints();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (hasWindowFocus == false) {
			renderThread.setPaused(true);
			SoundManager.setMuted(true);
		} else {
			// stay paused while the thread is in its own paused state
			if (getGameThread().isGamePaused() == false) {
				renderThread.setPaused(false);
				// Sound comes back only if the user has not muted it in preferences.
				if (!Preferences.isMuteSound()) {
					SoundManager.setMuted(false);
				}
			}
		}
	}

	public void pauseThread() {
		((GameThread)renderThread).resetScoreText();
	}

	public void resumeThread() {
		((GameThread)renderThread).resetMode();
	}

	public void stopThread() {
		((GameThread)renderThread).onIdle();
	}

}
