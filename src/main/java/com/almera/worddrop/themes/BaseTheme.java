/*
 * Shared storage and drawing for tile themes: a subclass's load fills the protected BitmapDrawable
 * fields and arrays, the getters hand them out, and drawTile picks a letter or Qu tile and draws
 * it into a given Rect. releaseResources recycles the bitmap of every non-null field, so no
 * drawable of the theme can be drawn afterwards. Colours default to a white foreground and a black
 * shadow, and footer buttons default to not full.
 */
package com.almera.worddrop.themes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.almera.worddrop.Preferences;
import com.almera.worddrop.util.LetterIndex;

public abstract class BaseTheme implements Theme {

	public BaseTheme() {}

	/**
	 * Drawn in place of the Q letter tiles while Preferences.isUsingQu() is true.
	 */
	protected BitmapDrawable quTile;
	protected BitmapDrawable selectedQuTile;
	protected BitmapDrawable background;
	protected BitmapDrawable scoreBar;
	/**
	 * Optional tall-screen header; while it is null, getTallHeaderDrawable returns scoreBar.
	 */
	protected BitmapDrawable scoreBarPro;
	protected BitmapDrawable controlBarNone;
	protected BitmapDrawable controlBarLeft;
	protected BitmapDrawable controlBarMiddle;
	protected BitmapDrawable controlBarRight;

	/**
	 * Letter slots are found with LetterIndex.indexOf and digit slots with c - '0'; slots left
	 * null are skipped on release.
	 */
	protected BitmapDrawable[] letterTiles = new BitmapDrawable[26];
	protected BitmapDrawable[] selectedLetterTiles = new BitmapDrawable[26];
	protected BitmapDrawable[] digitTiles = new BitmapDrawable[10];

	@Override
	public Drawable getDigitDrawable(char c) {
		return getDigitBitmap(c);
	}

	@Override
	public Drawable getBackground() {
		return background;
	}

	@Override
	public Drawable getHeaderDrawable() {
		return scoreBar;
	}

	@Override
	public Drawable getTallHeaderDrawable() {
		return (scoreBarPro == null) ? scoreBar : scoreBarPro;
	}

	@Override
	public Drawable getFooterDrawable() {
		return controlBarNone;
	}

	@Override
	public Drawable getLeftButtonDrawable() {
		return controlBarLeft;
	}

	@Override
	public Drawable getMiddleButtonDrawable() {
		return controlBarMiddle;
	}

	@Override
	public Drawable getRightButtonDrawable() {
		return controlBarRight;
	}

	@Override
	public Drawable getLetterDrawable(char c) {
		return letterTiles[LetterIndex.indexOf(c)];
	}

	public Drawable getSelectedLetterDrawable(char c) {
		return selectedLetterTiles[LetterIndex.indexOf(c)];
	}

	/**
	 * One drawable serves every tile with the same letter, so its bounds are reset to rect just
	 * before each draw.
	 */
	@Override
	public void drawTile(Canvas canvas, char c, Rect rect, boolean selected) {
		Drawable d;
		// With the Qu option on, 'Q' uses the dedicated Qu tiles
		if (selected) {
			if (c == 'Q' && Preferences.isUsingQu()) {
				d = selectedQuTile;
			} else {
				d = getSelectedLetterDrawable(c);
			}
		} else {
			if (c == 'Q' && Preferences.isUsingQu()) {
				d = quTile;
			} else {
				d = getLetterDrawable(c);
			}
		}
		d.setBounds(rect);
		d.draw(canvas);
	}

	/**
	 * Every field is null-checked, so a theme that never loaded scoreBarPro or some slot still
	 * releases the rest.
	 */
	@Override
	public void releaseResources() {
		for (int i = 0; i < 26; i++) {
			if (letterTiles[i] != null) letterTiles[i].getBitmap().recycle();
			if (selectedLetterTiles[i] != null) selectedLetterTiles[i].getBitmap().recycle();
		}
		for (int i = 0; i < 10; i++) {
			if (digitTiles[i] != null) digitTiles[i].getBitmap().recycle();
		}

		if (quTile != null) quTile.getBitmap().recycle();
		if (selectedQuTile != null) selectedQuTile.getBitmap().recycle();
		if (background != null) background.getBitmap().recycle();
		if (scoreBar != null) scoreBar.getBitmap().recycle();
		if (scoreBarPro != null) scoreBarPro.getBitmap().recycle();
		if (controlBarNone != null) controlBarNone.getBitmap().recycle();
		if (controlBarLeft != null) controlBarLeft.getBitmap().recycle();
		if (controlBarMiddle != null) controlBarMiddle.getBitmap().recycle();
		if (controlBarRight != null) controlBarRight.getBitmap().recycle();
	}

	/**
	 * Maps '0' to '9' onto slots 0 to 9 by subtracting '0', so '7' gives slot 7.
	 */
	public BitmapDrawable getDigitBitmap(char c) {
		int i = (int)c - (int)'0';
		return digitTiles[i];
	}

	@Override
	public int getForegroundColor() {
		return Color.WHITE;
	}

	@Override
	public int getShadowColor() {
		return Color.BLACK;
	}

	@Override
	public boolean hasFullFooterButtons() {
		// Footer buttons are not full unless a subclass overrides this.
		return false;
	}
}
