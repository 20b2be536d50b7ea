/*
 * Holds one cell's letter, on-screen bounds and selection flag, and leaves drawing to the current
 * theme.
 */
package com.almera.worddrop;

import android.graphics.Canvas;
import android.graphics.Rect;

public class LetterTile {
	public char letter = ' ';
	public Rect bounds = new Rect();
	public boolean selected = false;

	public void draw(Canvas canvas) {
		Preferences.getTheme().drawTile(canvas, letter, bounds, selected);
	}
}
