/*
 * Builds three sets of bitmap decode options from the heap limit and screen width, then decodes
 * the game's image resources into shared static drawables. initialize must run before
 * loadDrawable, because loadDrawable reads sampleOptions, which is null until initialize sets it.
 * Most images go through loadDrawable and the memory-dependent sampleOptions, while time_bar is
 * decoded with fullOptions. decodeDrawable opens the raw resource stream, decodes it and closes
 * the stream whatever the outcome.
 */
package com.almera.worddrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

public class GameBitmaps {
	/**
	 * fullOptions is always ARGB_8888 at full size; sampleOptions and smallOptions are set in
	 * initialize according to available memory.
	 */
	public static BitmapFactory.Options fullOptions;
	public static BitmapFactory.Options sampleOptions;
	public static BitmapFactory.Options smallOptions;
	
	public static Drawable arrow;
	public static Drawable game_mode;
	public static Drawable settings;
	public static Drawable play;
	public static Drawable shuffle;
	public static Drawable discard;
	public static Drawable enter;
	public static Drawable your_words;
	public static Drawable speaker;
	public static Drawable speaker_mute;
	public static Drawable pause;
	public static Drawable time_bar;
	public static Drawable star;
	public static Drawable wisp;
	public static Drawable frame_x2;
	public static Drawable frame_x3;
	public static Drawable frame_x4;
	public static Drawable frame_x5;
	public static Drawable new_hiscore_initials_overlay;
	public static Drawable metal_crate;
	public static Drawable score_overflow;
	public static Drawable tick;
	
	public static void initialize(Context context, DisplayMetrics metrics) {
		// This is the heap ceiling in bytes; below 25,000,000 the lower-memory settings apply.
		long maxMemory = Runtime.getRuntime().maxMemory();
		
		fullOptions = new BitmapFactory.Options();
		// Each option set gets its own 16 KB scratch buffer for decoding.
		fullOptions.inTempStorage = new byte[16 * 1024];
		fullOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
		sampleOptions = new BitmapFactory.Options();
		sampleOptions.inTempStorage = new byte[16 * 1024];
		// On low memory, narrow screens keep 32-bit colour but halve each dimension (inSampleSize
		// 2, so a 64x64 image decodes to 32x32, a quarter of the pixels). Screens 320 or wider
		// keep full size at 16-bit ARGB_4444, halving the bytes per pixel instead.
		if (maxMemory < 25000000) {
			if (metrics.widthPixels < 320) {
				sampleOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
				sampleOptions.inSampleSize = 2;
			} else if (metrics.widthPixels >= 320) {
				sampleOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
				sampleOptions.inSampleSize = 1;
			}
		} else {
			sampleOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			sampleOptions.inSampleSize = 1;
		}
		
		smallOptions = new BitmapFactory.Options();
		smallOptions.inTempStorage = new byte[16 * 1024];
		// On low memory both savings apply here: 16-bit colour and half size, so a 64x64 image
		// needs 32*32*2 = 2,048 bytes instead of 16,384.
		if (maxMemory < 25000000) {
			smallOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
			smallOptions.inSampleSize = 2;
		} else {
			smallOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			smallOptions.inSampleSize = 1;
		}
		
		arrow = loadDrawable(context, R.drawable.arrow);
		game_mode = loadDrawable(context, R.drawable.game_mode);
		settings = loadDrawable(context, R.drawable.settings);
		play = loadDrawable(context, R.drawable.play);
		shuffle = loadDrawable(context, R.drawable.shuffle);
		discard = loadDrawable(context, R.drawable.discard);
		enter = loadDrawable(context, R.drawable.enter);
		your_words = loadDrawable(context, R.drawable.your_words);
		speaker = loadDrawable(context, R.drawable.speaker);
		speaker_mute = loadDrawable(context, R.drawable.speaker_mute);
		pause = loadDrawable(context, R.drawable.pause);
		// Decoding with fullOptions means this image is never downsampled or reduced to 16-bit
		// colour.
		time_bar = decodeDrawable(context, R.drawable.time_bar, fullOptions);
		star = loadDrawable(context, R.drawable.star);
		wisp = loadDrawable(context, R.drawable.wisp);
		frame_x2 = loadDrawable(context, R.drawable.frame_x2);
		frame_x3 = loadDrawable(context, R.drawable.frame_x3);
		frame_x4 = loadDrawable(context, R.drawable.frame_x4);
		frame_x5 = loadDrawable(context, R.drawable.frame_x5);
		new_hiscore_initials_overlay = loadDrawable(context, R.drawable.new_hiscore_initials_overlay);
		metal_crate = loadDrawable(context, R.drawable.metal_crate);
		score_overflow = loadDrawable(context, R.drawable.score_overflow);
		tick = loadDrawable(context, R.drawable.tick);
		
	}
	
	public static BitmapDrawable loadDrawable(Context context, int resId) {
		return decodeDrawable(context, resId, sampleOptions);
	}
	
	public static BitmapDrawable decodeDrawable(Context context, int resId, BitmapFactory.Options options) {
		// The stream is closed in finally even if decoding throws; an IOException from close is
		// ignored so it cannot replace the result or the original exception.
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(is, null, options));
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
}
