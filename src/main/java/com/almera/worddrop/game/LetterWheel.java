/*
 * Letter wheel whose item and fling sizes are scaled by the shared ScreenLayout scale.
 */
package com.almera.worddrop.game;

import android.content.Context;

public class LetterWheel extends WheelView {

	public LetterWheel(Context context) {
		super(context);
		setScale(ScreenLayout.scale);
	}

}
