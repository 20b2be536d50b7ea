/*
 * Asks the player for three initials after a new high score and records the score. Three dial
 * views each pick one character, and they are preset from the initials saved last time when at
 * least three characters were saved. The OK button, or the Enter key, calls addHiscore. That
 * method joins the three picks, adds a HiscoreScore to the table, stores the table under the game
 * mode name and saves the initials for the next dialog. Cancel just closes the dialog.
 */
package com.almera.worddrop.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almera.worddrop.HiscoreScore;
import com.almera.worddrop.HighScoreTable;
import com.almera.worddrop.HiscoreTable;
import com.almera.worddrop.Preferences;
import com.almera.worddrop.views.HighscoreInitialsThumbDialView;

public class NewHiscoreDialog extends AlertDialog implements
		View.OnClickListener, View.OnKeyListener {

	private static final int BUTTON_OK_ID = 100;
	private static final int BUTTON_CANCEL_ID = 101;

	private HiscoreTable hiscoreTable;
	private int score;
	private int boardSize;
	private String gameModeName;

	/**
	 * One dial per initial, left to right; addHiscore joins their picks in this order.
	 */
	private HighscoreInitialsThumbDialView one;
	private HighscoreInitialsThumbDialView two;
	private HighscoreInitialsThumbDialView three;

	public NewHiscoreDialog(Activity activity, String gameModeName,
			HiscoreTable hiscoreTable, int score, int boardSize) {
		super(activity);
		this.gameModeName = gameModeName;
		this.hiscoreTable = hiscoreTable;
		this.score = score;
		this.boardSize = boardSize;

		LinearLayout rootView = new LinearLayout(activity);
		rootView.setOrientation(LinearLayout.VERTICAL);
		rootView.setPadding(5, 5, 5, 5);

		TextView titleTextView = new TextView(activity);
		titleTextView.setText("New Hiscore");
		titleTextView.setTextColor(0xffaaaaaa);
		titleTextView.setTypeface(Preferences.getTheme().getTypeface());
		titleTextView.setTextSize(24);
		titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		rootView.addView(titleTextView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0));

		TextView instructionTextView = new TextView(activity);
		instructionTextView.setText("Please enter your initials");
		instructionTextView.setTextColor(0xffffffff);
		instructionTextView.setTypeface(Preferences.getTheme().getTypeface());
		instructionTextView.setPadding(0, 10, 0, 5);
		instructionTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		rootView.addView(instructionTextView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0));

		// Read once at construction to preset the dials; addHiscore writes the value back after
		// each saved score.
		String previousInitials = Preferences.getPreviousInitials();

		LinearLayout initialsLayout = new LinearLayout(activity);
		initialsLayout.setOrientation(LinearLayout.HORIZONTAL);

		one = new HighscoreInitialsThumbDialView(activity);
		// The outer dials get 5 pixels on their outside edge and 2 pixels next to their
		// neighbours, so the gaps between dials stay even.
		one.setPadding(5, 5, 2, 5);
		initialsLayout.addView(one);

		two = new HighscoreInitialsThumbDialView(activity);
		two.setPadding(2, 5, 2, 5);
		initialsLayout.addView(two);

		three = new HighscoreInitialsThumbDialView(activity);
		three.setPadding(2, 5, 5, 5);
		initialsLayout.addView(three);

		// Saved initials that are null or too short leave the dials at their defaults. For
		// example, "AB" is skipped, while "ABCD" presets A, B and C and ignores D.
		if (previousInitials != null && previousInitials.length() >= 3) {
			one.scrollToItem(previousInitials.substring(0, 1));
			two.scrollToItem(previousInitials.substring(1, 2));
			three.scrollToItem(previousInitials.substring(2, 3));
		}

		initialsLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		rootView.addView(initialsLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0));

		LinearLayout buttonLayout = new LinearLayout(activity);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setPadding(0, 10, 0, 0);

		Button okButton = new Button(activity);
		okButton.setText("OK");
		okButton.setId(BUTTON_OK_ID);
		okButton.setTypeface(Preferences.getTheme().getTypeface());
		okButton.setOnClickListener(this);
		buttonLayout.addView(okButton, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		Button cancelButton = new Button(activity);
		cancelButton.setText("Cancel");
		cancelButton.setId(BUTTON_CANCEL_ID);
		cancelButton.setTypeface(Preferences.getTheme().getTypeface());
		cancelButton.setOnClickListener(this);
		buttonLayout.addView(cancelButton, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		rootView.addView(buttonLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0));

		setView(rootView);
	}

	/**
	 * Ids other than the two buttons fall through with no effect; only OK saves before closing.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == BUTTON_OK_ID) {
			// OK
			addHiscore();
			dismiss();
		} else if (v.getId() == BUTTON_CANCEL_ID) {
			// Cancel
			dismiss();
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acting only on the press, not on the release, means one Enter stroke adds the score
		// once.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				addHiscore();
				dismiss();
				// True marks Enter as handled; every other key returns false and goes on to
				// default handling.
				return true;
			}
		}
		return false;
	}

	/**
	 * Passes a null view, which onKey never reads, and falls back to the dialog's own handling for
	 * any key other than Enter.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no control focused, as in touch mode, the key reaches the dialog itself.
		return onKey(null, keyCode, event) || super.onKeyDown(keyCode, event);
	}

	/**
	 * Concatenates the dial picks in order, so A, B and C give "ABC". It adds the score to the
	 * in-memory table, then saves both the table and the initials.
	 */
	private void addHiscore() {
		String initials = new StringBuilder().append(one.getSelectedItemName())
				.append(two.getSelectedItemName())
				.append(three.getSelectedItemName()).toString();
		final HiscoreScore hiscoreScore = new HiscoreScore(score, initials,
				boardSize);
		hiscoreTable.addScore(hiscoreScore);
		// The table is converted to text and parsed back as a HighScoreTable before it is stored
		// under this game mode's name.
		Preferences.setHiscoreTable(gameModeName, HighScoreTable.parse(hiscoreTable.toString()));
		// These initials are what the constructor of the next dialog reads to preset the dials.
		Preferences.setPreviousInitials(initials);
	}
}
