/*
 * Toggle button whose setEnabled override refreshes its drawable state and requests a redraw.
 */
package com.almera.worddrop.views;

import android.content.Context;
import android.widget.ToggleButton;

public class OptionsToggleButton extends ToggleButton {

	public OptionsToggleButton(Context context) {
		super(context);
	}

	@Override
	public void setEnabled(boolean enabled) {
		refreshDrawableState();
		invalidate();
	}
}
