package com.almera.worddrop.views;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public abstract class BaseSurfaceViewThread extends Thread {

	protected SurfaceHolder surfaceHolder;
	protected int pixelWidth;
	protected int pixelHeight;
	protected volatile boolean halting;
	protected volatile boolean paused;
	protected boolean surfaceAvailable;
	/**
	 * This runs before any subclass constructor, so getMillisPerFrame must not rely on fields set
	 * there.
	 */
	protected int lastStepMilliseconds = getMillisPerFrame();

	public BaseSurfaceViewThread(SurfaceHolder surfaceHolder) {
		this.setName("BaseSurfaceViewThread");
		this.surfaceHolder = surfaceHolder;
		pixelWidth = 1;
		pixelHeight = 1;
		halting = false;
		// Starts paused with no surface, so nothing is stepped or drawn until both change.
		paused = true;
		surfaceAvailable = false;
	}

	public void setPixelSize(int w, int h) {
		synchronized (surfaceHolder) {
			pixelWidth = w;
			pixelHeight = h;
		}
	}

	@Override
	public void run() {
		Canvas canvas;

		while (!halting) {
			long sleepTime = getMillisPerFrame();
			long baseTime = System.currentTimeMillis();
			long updateStartTime = System.currentTimeMillis();
			if (!paused && surfaceAvailable) {
				// Update physics and handle user input.
				step(lastStepMilliseconds);

				// Create a canvas for our animations, lock it so other things can't get
				// their hands on
				// it, and make sure the surface still exists before using it.
				canvas = null;
				try {
					synchronized (surfaceHolder) {
						canvas = surfaceHolder.lockCanvas(null);
						// Flags are checked again under the lock, since they may have changed
						// during step.
						if (surfaceAvailable && !paused && !halting) {
							draw(canvas);
						}
					}
				} finally {
					// Do this in a finally so that if an exception is thrown
					// during the above, we don't leave the Surface in an
					// inconsistent state.
					if (canvas != null) {
						surfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
			}

			// Compute sleep time, we want to make this frame be about
			// getMillisPerFrame() milliseconds long.
			sleepTime -= (System.currentTimeMillis() - updateStartTime);
			if (sleepTime > 0) {
				try {
					sleep(sleepTime);
				} catch (InterruptedException e) {
				}
			}
			// Measured from frame start including the sleep, so the next step gets the whole
			// frame: 15 ms of work plus 25 ms of sleep in a 40 ms frame gives about 40.
			lastStepMilliseconds = (int) (System.currentTimeMillis() - baseTime);
		}
	}

	public void setSurfaceAvailable(boolean available) {
		synchronized (surfaceHolder) {
			surfaceAvailable = available;
		}
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public boolean isPaused() {
		return paused;
	}

	public void halt() {
		halting = true;
	}

	public abstract void step(int millisecondsElapsedSinceLastStep);

	public abstract void draw(Canvas canvas);

	public abstract int getMillisPerFrame();
}
