/*
 * Creates and shows a new instructions dialog for the stored activity each time it runs, wrapping
 * the call as a Runnable.
 */
package com.almera.worddrop.activities;

import android.app.Activity;

import com.almera.worddrop.dialogs.InstructionsDialog;

class ShowInstructionsDialogRunnable implements Runnable {
	
	private Activity activity;
	public ShowInstructionsDialogRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new InstructionsDialog(activity).show();
	}
}
