package com.almera.worddrop.util;

import android.graphics.Canvas;
import android.graphics.Paint;

public class TextRenderer {
	
	/** This method will draw a simple drop shadow effect with the desired shadow
	 * color on the canvas.  Note that the current color of the paint will first be
	 * stored so that it can later be restored.
	 * @param shift The amount to shift the shadow
	 */
	public static void drawTextWithShadow(Canvas c, String text, int x, int y,
			          Paint paint, int shadow_color, int shift) {
		// The paint's color is put back after drawing, so callers can share one Paint across
		// calls.
		int original_color = paint.getColor();
		paint.setColor(shadow_color);
		//Shadow offset from the text position
		c.drawText(text, x+shift, y+shift, paint);		
		paint.setColor(original_color);
		c.drawText(text, x, y, paint);		
	}
	
	/**
	 * The outline is one copy offset by thickness down and right, drawn first so the fill covers
	 * it; the paint's color is restored after.
	 */
	public static void drawTextWithOutline(Canvas c, String text, int x, int y,
            Paint paint, int fill_color, int outline_color, int thickness) {
		int original_color = paint.getColor();
		paint.setColor(outline_color);
		//Outline drawn with an offset from the text position
		c.drawText(text, x+thickness, y+thickness, paint);		
		paint.setColor(fill_color);
		c.drawText(text, x, y, paint);
		paint.setColor(original_color);
	}
}
