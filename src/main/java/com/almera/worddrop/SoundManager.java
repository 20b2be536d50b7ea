/*
 * Plays sound effects through a pooled player of 12 and a looping clock-ticking track through a
 * MediaPlayer, all held in static state. init must run first, since every other method uses the
 * players it creates. The queue methods set pending flags, and playQueued later plays each flagged
 * sound once and clears the flag, so repeated requests before the next playQueued collapse into
 * one playback. musicWanted records whether the clock should run, so setMuted can pause or resume
 * it.
 */
package com.almera.worddrop;

import android.content.Context;
import android.media.MediaPlayer;

import com.almera.engine.sound.PooledSoundPlayer;
import com.almera.engine.sound.SoundPlayer;
import com.almera.engine.sound.VolumeController;

public class SoundManager {
	private static SoundPlayer soundPlayer;
	private static MediaPlayer musicPlayer;
	private static boolean musicWanted;
	
	/**
	 * The queue methods set these flags and playQueued clears them.
	 */
	private static boolean tockPending = false;
	private static boolean marbleTockPending = false;
	private static boolean sandTockPending = false;
	private static boolean clunkPending = false;
	private static boolean clangPending = false;
	private static boolean gotWord1Pending = false;
	private static boolean gotWord2Pending = false;
	private static boolean gotWord3Pending = false;
	private static boolean gotWord4Pending = false;
	private static boolean gotWord5Pending = false;
	private static boolean notWordPending = false;
	private static boolean bonusPending = false;
	
	private static Context context;
	
	public static void init(Context context) {
		SoundManager.context = context;
		soundPlayer = new PooledSoundPlayer(12);
		soundPlayer.init(context);
		int[] soundIds =  {
			R.raw.tock, R.raw.marble_tock, R.raw.sand_tock, R.raw.clunk, R.raw.clang, 
			R.raw.got_word_1, R.raw.got_word_2, R.raw.got_word_3, R.raw.got_word_4, R.raw.got_word_5, 
			R.raw.not_word
		};
		soundPlayer.load(soundIds);
		// The clip loops, so the ticking continues until stopClock or muting pauses it.
		musicPlayer = MediaPlayer.create(context, R.raw.clock_ticking);
		musicPlayer.setLooping(true);
		musicPlayer.setVolume(0, 0);
		// Start silently and pause at once so the player is ready to resume later
		musicPlayer.start();
		musicPlayer.pause();
		musicWanted = false;
	}
	
	public static void queueTock() {
		// While sound is muted the request is dropped, not held for later.
		if (!Preferences.isMuteSound()) {
			tockPending = true;
		}
	}
	public static void queueMarbleTock() {
		if (!Preferences.isMuteSound()) {
			marbleTockPending = true;
		}
	}
	public static void queueSandTock() {
		if (!Preferences.isMuteSound()) {
			sandTockPending = true;
		}
	}
	public static void queueClunk() {
		if (!Preferences.isMuteSound()) {
			clunkPending = true;
		}
	}
	public static void queueClang() {
		if (!Preferences.isMuteSound()) {
			clangPending = true;
		}
	}
	public static void queueGotWord1() {
		if (!Preferences.isMuteSound()) {
			gotWord1Pending = true;
		}
	}
	public static void queueGotWord2() {
		if (!Preferences.isMuteSound()) {
			gotWord2Pending = true;
		}
	}
	public static void queueGotWord3() {
		if (!Preferences.isMuteSound()) {
			gotWord3Pending = true;
		}
	}
	public static void queueGotWord4() {
		if (!Preferences.isMuteSound()) {
			gotWord4Pending = true;
		}
	}
	public static void queueGotWord5() {
		if (!Preferences.isMuteSound()) {
			gotWord5Pending = true;
		}
	}
	public static void queueNotWord() {
		if (!Preferences.isMuteSound()) {
			notWordPending = true;
		}
	}
	public static void queueBonus() {
		if (!Preferences.isMuteSound()) {
			bonusPending = true;
		}
	}
	public static void startClock() {
		musicWanted = true;
		// musicWanted is set even when muted, so a later unmute through setMuted starts the clock;
		// the volume is read again from VolumeController on each start because init left it at
		// zero.
		if (!Preferences.isMuteSound() && !musicPlayer.isPlaying()) {
			float volume = VolumeController.getVolume(context);
			musicPlayer.setVolume(volume, volume);
			musicPlayer.start();
		}
	}
	public static void stopClock() {
		musicWanted = false;
		// Pausing rather than stopping keeps the MediaPlayer prepared, so startClock can call
		// start again directly.
		if (musicPlayer.isPlaying()) {
			musicPlayer.pause();
		}
	}
	public static void playQueued() {
		// While muted nothing plays, and flags queued before muting stay set, so they play on the
		// first call after unmuting.
		if (!Preferences.isMuteSound()) {
			if (tockPending) {
				soundPlayer.play(R.raw.tock);
				tockPending = false;
			}
			if (marbleTockPending) {
				soundPlayer.play(R.raw.marble_tock);
				marbleTockPending = false;
			}
			if (sandTockPending) {
				soundPlayer.play(R.raw.sand_tock);
				sandTockPending = false;
			}
			if (clunkPending) {
				soundPlayer.play(R.raw.clunk);
				clunkPending = false;
			}
			if (clangPending) {
				soundPlayer.play(R.raw.clang);
				clangPending = false;
			}
			if (gotWord1Pending) {
				soundPlayer.play(R.raw.got_word_1);
				gotWord1Pending = false;
			}
			if (gotWord2Pending) {
				soundPlayer.play(R.raw.got_word_2);
				gotWord2Pending = false;
			}
			if (gotWord3Pending) {
				soundPlayer.play(R.raw.got_word_3);
				gotWord3Pending = false;
			}
			if (gotWord4Pending) {
				soundPlayer.play(R.raw.got_word_4);
				gotWord4Pending = false;
			}
			if (gotWord5Pending) {
				soundPlayer.play(R.raw.got_word_5);
				gotWord5Pending = false;
			}
			if (notWordPending) {
				soundPlayer.play(R.raw.not_word);
				notWordPending = false;
			}
			if (bonusPending) {
				bonusPending = false;
			}
		}
	}

	public static void setMuted(boolean muted) {
		soundPlayer.setMuted(muted);
		if (muted) {
			// musicWanted is left unchanged, so unmuting later can resume the clock.
			if (musicWanted && musicPlayer.isPlaying()) {
				musicPlayer.pause();
			}
		} else {
			if (musicWanted && !musicPlayer.isPlaying()) {
				float volume = VolumeController.getVolume(context);
				musicPlayer.setVolume(volume, volume);
				musicPlayer.start();
			}
		}
	}
	
	/**
	 * After this both players are released, and MediaPlayer calls would fail until init runs
	 * again.
	 */
	public static void release() {
		soundPlayer.release();
		if (musicPlayer.isPlaying()) {
			musicPlayer.stop();
		}
		musicPlayer.release();
	}
}
