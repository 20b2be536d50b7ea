/*
 * Reuses one Toast object: each run replaces its text with the stored string and shows it, so one
 * toast carries every message.
 */
package com.almera.worddrop.activities;

import android.app.Activity;
import android.widget.Toast;

class ShowToastRunnable implements Runnable {
	
	private Activity activity;
	private Toast toast;
	private String text;

	public ShowToastRunnable(Activity activity, Toast toast, String text) {
		this.activity = activity;
		this.toast = toast;
		this.text = text;
	}

	@Override
	public void run() {
		toast.setText(text);
		toast.show();
	}
}
