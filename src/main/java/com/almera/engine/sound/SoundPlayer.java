package com.almera.engine.sound;

import android.content.Context;

/**
 * Plays short sounds from raw resources, keyed by their resource ids.
 */
public interface SoundPlayer {
	public void init(Context context);
	
	public void load(int[] resIds);
	
	/** Plays nothing while muted. */
	public void play(int resId);
	
	public void setMuted(boolean muted);
	
	public void release();
}
