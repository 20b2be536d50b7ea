/*
 * Collects three initials for a new high score through three LetterWheel controls, preselecting
 * the initials saved last time. OK, or an Enter key press, builds a HighScore from the score,
 * level, initials and current time, adds it to the given table, stores the table under tableName
 * and saves the initials; Cancel just closes. The wheels are read only in saveScore, and the
 * initials saved there feed the preselection that the next dialog performs.
 */
package com.almera.worddrop.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almera.worddrop.HighScore;
import com.almera.worddrop.HighScoreTable;
import com.almera.worddrop.Preferences;
import com.almera.worddrop.game.LetterWheel;
import com.almera.worddrop.game.ScreenLayout;

import java.util.Date;

public class HiscoreDialog extends AlertDialog implements View.OnClickListener, View.OnKeyListener {
	/**
	 * One wheel per initial, read left to right when the score is saved.
	 */
	private LetterWheel initialPicker1;
	private LetterWheel initialPicker2;
	private LetterWheel initialPicker3;
	private String tableName;
	private HighScoreTable scoreTable;
	/**
	 * score and level are passed unchanged into the saved HighScore.
	 */
	private int score;
	private int level;

	/**
	 * The table is stored under the preference name tableName. scoreTable is updated in place and
	 * then written back under that name.
	 */
	public HiscoreDialog(Activity activity, String tableName, HighScoreTable scoreTable, int score, int level) {
		super(activity);
		this.tableName = tableName;
		this.scoreTable = scoreTable;
		this.score = score;
		this.level = level;

		// Main layout
		LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setPadding(5, 5, 5, 5);

		// Hiscore title
		TextView dialogTitle = new TextView(activity);
		dialogTitle.setText("Hiscore!");
		dialogTitle.setTextColor(0xffaaaaaa);
		dialogTitle.setTextSize(ScreenLayout.largeSpacing);
		dialogTitle.setTypeface(Preferences.getTheme().getTypeface());
		dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.addView(dialogTitle, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));

		// Please enter your initials
		TextView title = new TextView(activity);
		title.setText("Please enter your initials");
		title.setTextColor(0xffffffff);
		title.setTextSize(ScreenLayout.minSpacing);
		title.setTypeface(Preferences.getTheme().getTypeface());
		title.setPadding(0, 10, 0, 5);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.addView(title, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));

		String previous = Preferences.getPreviousInitials();
		
		// Initials wheels
		LinearLayout wheels = new LinearLayout(activity);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		
		initialPicker1 = new LetterWheel(activity);
		// Outer sides get 5 px and inner sides 2 px, so the three wheels sit close together with a
		// margin at the row's edges.
		initialPicker1.setPadding(5, 5, 2, 5);
		wheels.addView(initialPicker1);
		
		initialPicker2 = new LetterWheel(activity);
		initialPicker2.setPadding(2, 5, 2, 5);
		wheels.addView(initialPicker2);
		
		initialPicker3 = new LetterWheel(activity);
		initialPicker3.setPadding(2, 5, 5, 5);
		wheels.addView(initialPicker3);
		
		// Null or fewer than three characters leaves each wheel at its own default; characters
		// past the third are ignored, so "ABCD" preselects A, B and C.
		if (previous != null && previous.length() >= 3) {
			initialPicker1.selectItem(previous.substring(0, 1));
			initialPicker2.selectItem(previous.substring(1, 2));
			initialPicker3.selectItem(previous.substring(2, 3));
		}
		
		wheels.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.addView(wheels, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));

		// Buttons
		LinearLayout buttons = new LinearLayout(activity);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setPadding(0, 10, 0, 0);
		
		Button okButton = new Button(activity);
		okButton.setText("OK");
		okButton.setId(100);
		okButton.setTypeface(Preferences.getTheme().getTypeface());
		okButton.setOnClickListener(this);
		buttons.addView(okButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));

		Button cancelButton = new Button(activity);
		cancelButton.setText("Cancel");
		cancelButton.setId(101);
		cancelButton.setTypeface(Preferences.getTheme().getTypeface());
		cancelButton.setOnClickListener(this);
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));

		mainLayout.addView(buttons, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));
		setView(mainLayout);
	}

	@Override
	public void onClick(View v) {
		// Id 100 is OK and 101 is Cancel; only OK saves before dismissing.
		if (v.getId() == 100) {
			saveScore();
			dismiss();
		} else if (v.getId() == 101) {
			dismiss();
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down half of a press is handled, so one press saves once rather than on
		// both down and up.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == 66) { // enter
			saveScore();
			dismiss();
			return true;
		}
		return false;
	}
	
	/**
	 * onKey is called here with a null view, so it must not use its View argument; when it returns
	 * false the key falls through to the dialog's default handling, which includes Back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no control focused, as in touch mode, the key reaches the dialog itself.
		return onKey(null, keyCode, event) || super.onKeyDown(keyCode, event);
	}
	
	private void saveScore() {
		// Concatenates the three wheel names in order, e.g. "J", "A" and "M" give "JAM".
		String initials = initialPicker1.getSelectedItemName() + initialPicker2.getSelectedItemName() + initialPicker3.getSelectedItemName();
		HighScore hs = new HighScore(score, initials, level, new Date());
		// The entry is added before the table is written back, so the stored copy includes it.
		scoreTable.addEntry(hs);
		Preferences.setHiscoreTable(tableName, scoreTable);
		Preferences.setPreviousInitials(initials);
	}
}
