/*
 * Holds one tile's character, screen rectangle and selection flag, and hands all drawing to the
 * theme returned by Preferences.getTheme.
 */
package com.almera.worddrop;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A single letter on the game board.
 */
public class BoardLetter {
    
    public char letter = ' ';
    
    public Rect rect = new Rect();
    
    public boolean selected = false;
    
    public void draw(Canvas canvas) {
        Preferences.getTheme().drawTile(canvas, letter, rect, selected);
    }

}
