/*
 * Wraps showing the options dialog as a Runnable; every run builds a new dialog for the stored
 * game activity.
 */
package com.almera.worddrop.activities;

import com.almera.worddrop.dialogs.OptionsDialog;

class ShowOptionsDialogRunnable implements Runnable {

	private WordDropActivity activity;
	
	public ShowOptionsDialogRunnable(WordDropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new OptionsDialog(activity).show();
	}

}
