/*
 * Wraps showing an exit dialog for the game activity as a Runnable; every run builds a new dialog.
 */
package com.almera.worddrop.activities;

import com.almera.worddrop.dialogs.ExitDialog;

class ShowExitDialogRunnable implements Runnable {

	private WordDropActivity activity;
	
	public ShowExitDialogRunnable(WordDropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new ExitDialog(activity).show();
	}

}
