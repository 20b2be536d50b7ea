/*
 * Thumb dial with sizes scaled by UIConstants.WIDTH_SCALE: square items, two items tall.
 */
package com.almera.worddrop.views;

import android.content.Context;

public class HighscoreInitialsThumbDialView extends ThumbDialView {

	public HighscoreInitialsThumbDialView(Context context) {
		super(context);
		width = (int) (64 * UIConstants.WIDTH_SCALE);
		height = (int) (128 * UIConstants.WIDTH_SCALE);
		itemHeight = width;
		scrollDeltaThreshold = itemHeight / 2;
	}

}
