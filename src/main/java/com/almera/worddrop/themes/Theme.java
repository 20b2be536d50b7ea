/*
 * Contract each visual theme fulfils: a name, colours and typeface, tile and digit drawables
 * looked up by character, header, footer, background and button drawables, a landed-tile hook, and
 * load and releaseResources around asset use.
 */
package com.almera.worddrop.themes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface Theme {

	String getName();

	boolean hasFullFooterButtons();

	int getForegroundColor();

	int getShadowColor();
	
	void drawTile(Canvas canvas, char c, Rect bounds, boolean selected);
	
	Drawable getLetterDrawable(char c);
	
	Drawable getTallHeaderDrawable();
	
	Drawable getDigitDrawable(char c);
	
	Drawable getFooterDrawable();

	Drawable getHeaderDrawable();

	Drawable getBackground();

	Drawable getLeftButtonDrawable();
	
	Drawable getMiddleButtonDrawable();
	
	Drawable getRightButtonDrawable();
	
	void releaseResources();
	
	Typeface getTypeface();
	
	/**
	 * Both shown implementations fill their drawable slots here, so call this with a Context
	 * before using the drawable getters.
	 */
	void load(Context context);

	void onTileLanded();

}
