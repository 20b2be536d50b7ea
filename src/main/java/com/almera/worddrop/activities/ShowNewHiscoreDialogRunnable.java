/*
 * Captures the activity, game mode name, high-score table, score and board size when it is built,
 * then on each run passes them to a new HiscoreDialog and shows it. The score and board size are
 * copied as ints, so the dialog gets the values from construction time.
 */
package com.almera.worddrop.activities;

import android.app.Activity;

import com.almera.worddrop.HighScoreTable;
import com.almera.worddrop.dialogs.HiscoreDialog;

class ShowNewHiscoreDialogRunnable implements Runnable {

	private String gameModeName;
	private HighScoreTable hiscoreTable;
	private int score;
	private int boardSize;
	private Activity activity;

	public ShowNewHiscoreDialogRunnable(Activity activity,
			String gameModeName, HighScoreTable hiscoreTable, int score, int boardSize) {
		this.activity = activity;
		this.gameModeName = gameModeName;
		this.hiscoreTable = hiscoreTable;
		this.score = score;
		this.boardSize = boardSize;
	}

	@Override
	public void run() {
		new HiscoreDialog(activity, gameModeName, hiscoreTable, score, boardSize).show();
	}
}
