/*
 * Turns a view's over-scroll effect fully on or fully off from a boolean.
 */
package com.almera.common.compat;

import android.view.View;

public class ScrollCompat {
	/** View.setOverScrollMode, from API level 9. */
	public static void setOverScrollEnabled(View view, boolean enabled) {
		view.setOverScrollMode(enabled ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
	}
}
