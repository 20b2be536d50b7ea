/*
 * Draws text with a drop shadow, or as a filled glyph path with a stroke on top, onto an Android
 * Canvas. The plain shadow overload derives an offset from the text size and delegates to the
 * explicit-offset overload. The three outline overloads differ only in where the Path comes from:
 * a fresh one, a caller-supplied one that is reset and refilled, or a prebuilt one that is
 * translated into place.
 */
package com.almera.worddrop.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class FunkyTextRenderer {

	private static final int DEFAULT_SHADOW_COLOUR = 0xAA000000;

	public static void renderShadowText(Canvas canvas, String text, int x,
			int y, Paint textPaint) {
		// The offset is a twentieth of the text size, floored at one pixel: size 40 gives 2, size
		// 15 gives 0, which is raised to 1.
		int shadowOffset = (int) (textPaint.getTextSize() / 20f);
		if (shadowOffset < 1) {
			shadowOffset = 1;
		}
		renderShadowText(canvas, text, x, y, textPaint, shadowOffset);
	}

	public static void renderShadowText(Canvas canvas, String text, int x,
			int y, Paint textPaint, int shadowOffset) {
		// The caller's Paint colour is swapped to the shadow colour for the first draw and then
		// restored, so the shadow is painted first, shifted down-right, and the real text lands on
		// top of it.
		int textColour = textPaint.getColor();
		textPaint.setColor(DEFAULT_SHADOW_COLOUR);
		canvas.drawText(text, x + shadowOffset, y + shadowOffset, textPaint);
		textPaint.setColor(textColour);
		canvas.drawText(text, x, y, textPaint);
	}

	public static void renderOutlineText(Canvas canvas, String text, int x,
			int y, Paint textPaint, Paint outlinePaint) {
		Path textPath = new Path();
		textPaint.getTextPath(text, 0, text.length(), x, y, textPath);
		// Fill first, then outline, so the stroke stays visible over the glyph edges.
		canvas.drawPath(textPath, textPaint);
		canvas.drawPath(textPath, outlinePaint);
	}

	/**
	 * Lets a caller reuse one Path across frames instead of allocating a new one per call.
	 */
	public static void renderOutlineText(Canvas canvas, String text, int x,
			int y, Paint textPaint, Paint outlinePaint, Path textPath) {
		textPath.reset();
		textPaint.getTextPath(text, 0, text.length(), x, y, textPath);
		canvas.drawPath(textPath, textPaint);
		canvas.drawPath(textPath, outlinePaint);
	}

	/**
	 * The path is assumed to be built at the origin; save and restore undo the translation so the
	 * caller's canvas transform is unchanged.
	 */
	public static void renderOutlineText(Canvas canvas, Path textPath, int x,
			int y, Paint textPaint, Paint outlinePaint) {
		canvas.save();
		canvas.translate(x, y);
		canvas.drawPath(textPath, textPaint);
		canvas.drawPath(textPath, outlinePaint);
		canvas.restore();
	}
}
