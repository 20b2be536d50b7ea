/*
 * Plays short game effects and a looping clock tick. A play method only raises a pending flag, and
 * only when sound is not muted. step later plays each raised flag through the shared SoundPlayer
 * and clears it, so several requests for one effect between steps sound once. The tick uses its
 * own MediaPlayer, which load starts and pauses and which the ticking methods then resume or
 * pause. step, the ticking methods, setPaused, isPaused and halt all use objects that only load
 * creates, and halt releases the ticking player for good.
 */
package com.almera.worddrop;

import android.content.Context;
import android.media.MediaPlayer;

import com.almera.android.sound.SoundPlayer;
import com.almera.android.sound.SoundPoolSoundPlayer;
import com.almera.android.sound.SoundUtils;

/**
 * Handles game sounds.
 */
public class GameSounds {
    
    private static Context context;
    
    private static SoundPlayer soundPlayer;
    
    private static MediaPlayer tickingMediaPlayer;
    
    private static boolean playWoodTock = false;
    private static boolean playMarbleTock = false;
    private static boolean playSandTock = false;
    private static boolean playClunk = false;
    private static boolean playClang = false;
    private static boolean playGotWord1 = false;
    private static boolean playGotWord2 = false;
    private static boolean playGotWord3 = false;
    private static boolean playGotWord4 = false;
    private static boolean playGotWord5 = false;
    private static boolean playNotWord = false;
    private static boolean playGameOver = false;
    
    public static void load(Context _context) {
        context = _context;
        soundPlayer = new SoundPoolSoundPlayer(16);
        soundPlayer.init(context);
        // These eleven raw resources are the ones step plays, by the same resource ids.
        soundPlayer.load(new int[] {
            R.raw.tock, R.raw.marble_tock, R.raw.sand_tock, R.raw.clunk,
            R.raw.clang, R.raw.got_word_1, R.raw.got_word_2, R.raw.got_word_3,
            R.raw.got_word_4, R.raw.got_word_5, R.raw.not_word});
        tickingMediaPlayer
            = MediaPlayer.create(context, R.raw.clock_ticking);
        // The loop repeats until paused. Starting and then pausing at zero volume leaves the
        // player paused without being heard, so playTickingSound only has to set the volume and
        // call start.
        tickingMediaPlayer.setLooping(true);
        tickingMediaPlayer.setVolume(0, 0);
        tickingMediaPlayer.start();
        tickingMediaPlayer.pause();
    }

    public static void playWoodTock() {
        // Muting is checked again in step. A flag raised before muting is switched on stays
        // pending while muted, and the first step after unmuting plays it.
        if (!Preferences.isMuteSound()) {
            playWoodTock = true;
        }
    }
    
    public static void playMarbleTock() {
        if (!Preferences.isMuteSound()) {
            playMarbleTock = true;
        }
    }
    
    public static void playSandTock() {
        if (!Preferences.isMuteSound()) {
            playSandTock = true;
        }
    }
    
    public static void playClunk() {
        if (!Preferences.isMuteSound()) {
            playClunk = true;
        }
    }
    
    public static void playClang() {
        if (!Preferences.isMuteSound()) {
            playClang = true;
        }
    }
    
    public static void playGotWord1() {
        if (!Preferences.isMuteSound()) {
            playGotWord1 = true;
        }
    }

    public static void playGotWord2() {
        if (!Preferences.isMuteSound()) {
            playGotWord2 = true;
        }
    }

    public static void playGotWord3() {
        if (!Preferences.isMuteSound()) {
            playGotWord3 = true;
        }
    }

    public static void playGotWord4() {
        if (!Preferences.isMuteSound()) {
            playGotWord4 = true;
        }
    }

    public static void playGotWord5() {
        if (!Preferences.isMuteSound()) {
            playGotWord5 = true;
        }
    }
    
    public static void playNotWord() {
        if (!Preferences.isMuteSound()) {
            playNotWord = true;
        }
    }
    
    public static void playGameOver() {
        if (!Preferences.isMuteSound()) {
            playGameOver = true;
        }
    }
    
    public static void playTickingSound() {
        if (!Preferences.isMuteSound()) {
            // The isPlaying check means repeated calls neither restart the loop nor reset its
            // volume.
            if (!tickingMediaPlayer.isPlaying()) {
                // The volume is read from SoundUtils each time ticking resumes, so a changed level
                // applies only on the next resume.
                float volume = SoundUtils.getMusicStreamVolume(context);
                tickingMediaPlayer.setVolume(volume, volume);
                tickingMediaPlayer.start();
            }
        }
    }

    public static void stopTickingSound() {
        if (tickingMediaPlayer.isPlaying()) {
            tickingMediaPlayer.pause();
        }
    }

    /**
     * Each call plays every pending effect at most once and clears its flag. Effects requested
     * between two calls all start together, in this fixed order.
     */
    public static void step() {
        if (!Preferences.isMuteSound()) {
            if (playWoodTock) {
                soundPlayer.play(R.raw.tock);
                playWoodTock = false;
            }
            if (playMarbleTock) {
                soundPlayer.play(R.raw.marble_tock);
                playMarbleTock = false;
            }
            if (playSandTock) {
                soundPlayer.play(R.raw.sand_tock);
                playSandTock = false;
            }
            if (playClunk) {
                soundPlayer.play(R.raw.clunk);
                playClunk = false;
            }
            if (playClang) {
                soundPlayer.play(R.raw.clang);
                playClang = false;
            }
            if (playGotWord1) {
                soundPlayer.play(R.raw.got_word_1);
                playGotWord1 = false;
            }
            if (playGotWord2) {
                soundPlayer.play(R.raw.got_word_2);
                playGotWord2 = false;
            }
            if (playGotWord3) {
                soundPlayer.play(R.raw.got_word_3);
                playGotWord3 = false;
            }
            if (playGotWord4) {
                soundPlayer.play(R.raw.got_word_4);
                playGotWord4 = false;
            }
            if (playGotWord5) {
                soundPlayer.play(R.raw.got_word_5);
                playGotWord5 = false;
            }
            if (playNotWord) {
                soundPlayer.play(R.raw.not_word);
                playNotWord = false;
            }
            // No sound is loaded for game over, so its flag is only cleared.
            if (playGameOver) {
                playGameOver = false;
            }
        }
    }
    
    /**
     * Pause or resume game sounds.
     * 
     * @param pause whether to pause or resume game sounds
     */
    public static void setPaused(boolean pause) {
        soundPlayer.setPaused(pause);
        // Pausing mutes the ticking player instead of pausing it. isPlaying therefore stays true
        // and playTickingSound will not restart it. Resuming restores the volume from SoundUtils.
        if (pause) {
            tickingMediaPlayer.setVolume(0, 0);
        }
        else {
            float volume = SoundUtils.getMusicStreamVolume(context);
            tickingMediaPlayer.setVolume(volume, volume);
        }
    }
    
    /**
     * @return whether sounds are paused
     */
    public static boolean isPaused() {
        return soundPlayer.isPaused();
    }
    
    /**
     * Call this when sounds are to be discarded.
     */
    public static void halt() {
        soundPlayer.halt();
        if (tickingMediaPlayer.isPlaying()) {
            tickingMediaPlayer.stop();
        }
        // Once released, the ticking player cannot be used again, so load must run before any
        // ticking or pause method is called again.
        tickingMediaPlayer.release();
    }

}
