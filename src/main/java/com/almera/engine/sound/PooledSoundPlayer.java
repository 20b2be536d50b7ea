/*
 * Plays short raw sounds through a SoundPool, each at the music stream's current volume. init must
 * come first, because it keeps the context and builds the pool that load and play use. load
 * records each resource id's pool sound id in soundIds, play looks that id up, and release frees
 * the pool and clears the map.
 */
package com.almera.engine.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * A SoundPlayer backed by a SoundPool of at most maxStreams streams at once.
 */
public class PooledSoundPlayer implements SoundPlayer {
	private final int maxStreams;
	private Context context;
	private SoundPool soundPool;
	private final SparseIntArray soundIds = new SparseIntArray();
	private boolean muted;
	
	public PooledSoundPlayer(int maxStreams) {
		this.maxStreams = maxStreams;
	}
	
	@Override
	public void init(Context context) {
		this.context = context;
		soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
	}
	
	@Override
	public void load(int[] resIds) {
		for (int resId : resIds) {
			soundIds.put(resId, soundPool.load(context, resId, 1));
		}
	}
	
	@Override
	public void play(int resId) {
		// Ids that were never loaded are skipped without a sound.
		if (muted || soundIds.indexOfKey(resId) < 0) return;
		float volume = VolumeController.getVolume(context);
		soundPool.play(soundIds.get(resId), volume, volume, 1, 0, 1f);
	}
	
	@Override
	public void setMuted(boolean muted) {
		this.muted = muted;
	}
	
	@Override
	public void release() {
		soundPool.release();
		soundIds.clear();
	}
}
