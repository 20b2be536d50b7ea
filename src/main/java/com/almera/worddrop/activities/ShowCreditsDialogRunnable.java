/*
 * Creates and shows a new credits dialog for the stored activity on every run, so the call can be
 * passed as a Runnable.
 */
package com.almera.worddrop.activities;

import android.app.Activity;

import com.almera.worddrop.dialogs.CreditsDialog;

class ShowCreditsDialogRunnable implements Runnable {
	
	private Activity activity;
	public ShowCreditsDialogRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new CreditsDialog(activity).show();
	}
}
