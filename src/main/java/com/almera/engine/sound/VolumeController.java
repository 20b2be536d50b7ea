/*
 * Scales the music stream's current volume by that stream's maximum, read through AudioManager.
 */
package com.almera.engine.sound;

import android.content.Context;
import android.media.AudioManager;

public class VolumeController {
	/** Returns the music stream's volume as 0..1. */
	public static float getVolume(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// The float cast keeps the result fractional, so 7 of 15 gives about 0.47 instead of 0.
		return (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}
}
