/*
 * Game surface view that creates a WordDropThread, sends every touch to it, reconfigures
 * UIConstants on each surface size change, and pauses or resumes both the thread and GameSounds
 * with window focus.
 */
package com.almera.worddrop.views;

import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.almera.worddrop.GameSounds;
import com.almera.worddrop.Preferences;
import com.almera.worddrop.activities.WordDropActivity;

public class WordDropView extends BaseSurfaceView implements View.OnTouchListener {

	private WordDropActivity parent;

	public WordDropView(WordDropActivity parent) {
		super(parent);
		this.parent = parent;
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		setOnTouchListener(this);
	}

	@Override
	public void createAndStartThread() {
		thread = new WordDropThread(this, getHolder());
		thread.start();
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Always consumes the touch so the thread sees the whole gesture.
		getWordDropThread().handleTouchEvent(motionEvent);
		return true;
	}

	public WordDropThread getWordDropThread() {
		return ((WordDropThread) thread);
	}

	public WordDropActivity getActivity() {
		return parent;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.surfaceChanged(holder, format, width, height);
		// Runs after the superclass passes the new size to the thread; layout constants are
		// configured before paints are set up from them.
		UIConstants.configure(width, height);
		UIConstants.setupPaints();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Pause/resume our thread depending on focus.
		if (!hasWindowFocus) {
			thread.setPaused(true);
			GameSounds.setPaused(true);
		} else {
			// Regaining focus does not resume a game the user paused, and sound only resumes when
			// the mute preference is off.
			if (!getWordDropThread().isPausedByUser()) {
				thread.setPaused(false);
				if (!Preferences.isMuteSound()) {
					GameSounds.setPaused(false);
				}
			}
		}
	}

	/**
	 * Casts the thread, so it must already have been created by createAndStartThread.
	 */
	public void initForNewTheme() {
		((WordDropThread) thread).initForNewTheme();
	}

	public void initForNewDictionary() {
		((WordDropThread) thread).initForNewDictionary();
	}

	public void initForNewGameMode() {
		((WordDropThread) thread).initForNewGameMode();
	}
}
