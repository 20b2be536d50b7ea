/*
 * Asks whether to abandon the running game, with Yes and No buttons side by side. Yes calls the
 * activity's abandonGame and then dismisses; No only dismisses and leaves the game as it is.
 */
package com.almera.worddrop.dialogs;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almera.worddrop.Preferences;
import com.almera.worddrop.activities.WordDropActivity;
import com.almera.worddrop.game.ScreenLayout;

public class ExitDialog extends AlertDialog implements View.OnClickListener {
	/**
	 * Kept so the Yes handler can reach abandonGame.
	 */
	private WordDropActivity activity;

	public ExitDialog(WordDropActivity act) {
		super(act);
		activity = act;

		// Main layout
		LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		// This padding is in raw pixels and is not scaled by ScreenLayout.scale.
		mainLayout.setPadding(5, 5, 5, 5);

		// Dialog title
		TextView dialogTitle = new TextView(activity);
		dialogTitle.setText("Exit");
		dialogTitle.setTextColor(0xffaaaaaa);
		dialogTitle.setTypeface(Preferences.getTheme().getTypeface());
		dialogTitle.setTextSize(ScreenLayout.largeSpacing);
		dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.addView(dialogTitle, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));

		// Message
		TextView message = new TextView(activity);
		message.setText("Are you sure you want to abandon the current game?");
		message.setTextColor(0xffffffff);
		message.setTypeface(Preferences.getTheme().getTypeface());
		message.setTextSize(ScreenLayout.tinySpacing);
		// Vertical padding of 10 raw pixels separates the message from the title and the buttons.
		message.setPadding(0, 10, 0, 10);
		message.setGravity(Gravity.CENTER);
		mainLayout.addView(message, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));

		LinearLayout buttonLayout = new LinearLayout(activity);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		Button okButton = new Button(activity);
		okButton.setText("Yes");
		okButton.setId(100);
		okButton.setTypeface(Preferences.getTheme().getTypeface());
		okButton.setOnClickListener(this);
		// Both buttons use weight 1 in the horizontal row, so they split its width equally.
		buttonLayout.addView(okButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));

		Button cancelButton = new Button(activity);
		cancelButton.setText("No");
		// Id 101 must differ from the Yes button's 100 for onClick to tell the two apart.
		cancelButton.setId(101);
		cancelButton.setTypeface(Preferences.getTheme().getTypeface());
		cancelButton.setOnClickListener(this);
		buttonLayout.addView(cancelButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));

		mainLayout.addView(buttonLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));

		setView(mainLayout);
	}

	@Override
	public void onClick(View v) {
		// Ids 100 and 101 are the ones set on Yes and No in the constructor; a click with any
		// other id leaves the dialog open.
		if (v.getId() == 100) {
			activity.abandonGame();
			dismiss();
		} else if (v.getId() == 101) {
			dismiss();
		}
	}
}
