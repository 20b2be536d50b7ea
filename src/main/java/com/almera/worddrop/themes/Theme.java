package com.almera.worddrop.themes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface Theme {

	String getName();

	boolean isProVersion();

	int getTileWidth();

	int getTileHeight();
	
	void drawLetterTile(Canvas canvas, char c, Rect bounds, boolean selected);
	
	Drawable getLetterTile(char c);
	
	Drawable getQuTile();
	
	Drawable getSelectedLetterTile(char c);
	
	Drawable getQuSelectedTile();

	Drawable getScoreBarPro();

	Drawable getScoreBar();

	Drawable getBackground();
	
	Drawable getControlBarNone();
	
	Drawable getControlBarLeft();
	
	void recycle2();
	
	Typeface getTypeface();
	
	void load(Context context);

	void apply();

}
