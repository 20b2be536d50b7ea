package com.almera.worddrop.game;

import android.content.Context;
import android.widget.ToggleButton;

public class CheckToggle extends ToggleButton {

	public CheckToggle(Context context) {
		super(context);		
	}
	
	/**
	 * Never calls super, so the button's enabled state cannot change through this method.
	 */
	@Override
	public void setEnabled(boolean enabled) {
	    // Ignores the enabled state; only refreshes the drawable

		refreshDrawableState();
        invalidate();
	}

}
