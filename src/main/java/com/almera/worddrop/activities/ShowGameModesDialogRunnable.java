/*
 * Wraps showing the game mode picker as a Runnable; every run builds a new dialog for the stored
 * activity.
 */
package com.almera.worddrop.activities;

import com.almera.worddrop.dialogs.GameModesDialog;

class ShowGameModesDialogRunnable implements Runnable {

	private WordDropActivity activity;
	
	public ShowGameModesDialogRunnable(WordDropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new GameModesDialog(activity).show();
	}

}
