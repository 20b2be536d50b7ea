/*
 * Registers itself as its own SurfaceHolder callback and forwards surface size, surface
 * availability, window-focus pausing and halting to a BaseSurfaceViewThread. Subclasses create
 * that thread in createAndStartThread, which must run before any surface callback or focus change,
 * since every forwarding method dereferences the thread field.
 */
package com.almera.worddrop.views;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class BaseSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {

	protected BaseSurfaceViewThread thread;

	public BaseSurfaceView(Context context) {
		super(context);
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		thread.setPixelSize(width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		thread.setSurfaceAvailable(true);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		thread.setSurfaceAvailable(false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Pause/resume our thread depending on focus.
		if (!hasWindowFocus) {
			thread.setPaused(true);
		} else {
			thread.setPaused(false);
		}
	}

	public void halt() {
		thread.halt();
	}

	public void setPaused(boolean paused) {
		thread.setPaused(paused);
	}

	/**
	 * Implementations must assign the thread field and start it.
	 */
	public abstract void createAndStartThread();
}
