/*
 * Builds a mode picker with a title, a scrollable radio group holding one button per name from
 * Difficulties.getModeNames(), and OK and Cancel buttons. Each radio button's id is its index in
 * that name list, so the checked id also serves as the list index when OK is pressed. show() ticks
 * the button for the mode currently stored in Preferences before the dialog opens. OK stores a
 * newly chosen mode and restarts play through activity.initGame(); any click closes the dialog.
 */
package com.almera.worddrop.dialogs;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.almera.common.compat.AndroidVersion;
import com.almera.common.compat.ScrollCompat;
import com.almera.worddrop.Preferences;
import com.almera.worddrop.activities.WordDropActivity;
import com.almera.worddrop.difficulty.DifficultyMode;
import com.almera.worddrop.difficulty.Difficulties;

import java.util.List;

public class GameModesDialog extends AlertDialog implements View.OnClickListener {

	/**
	 * Fixed ids for the two buttons; radio ids run from 0 to the mode count minus one, so they
	 * stay distinct only while there are fewer than 100 modes.
	 */
	private static final int BUTTON_OK_ID = 100;
	private static final int BUTTON_CANCEL_ID = 101;

	private WordDropActivity activity;
	private RadioGroup radioGroup;
	/**
	 * Mode names in the order of the radio buttons; index i is both the id and the child position
	 * of button i.
	 */
	private List<String> gameModeNameList;

	public GameModesDialog(WordDropActivity activity) {
		super(activity);
		this.activity = activity;

		LinearLayout rootView = new LinearLayout(activity);
		rootView.setOrientation(LinearLayout.VERTICAL);
		rootView.setPadding(5, 5, 5, 5);

		TextView titleTextView = new TextView(activity);
		titleTextView.setText("Select Mode");
		titleTextView.setTextColor(0xffaaaaaa);
		titleTextView.setTypeface(Preferences.getTheme().getTypeface());
		titleTextView.setTextSize(24);
		titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		rootView.addView(titleTextView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0));

		ScrollView scrollView = new ScrollView(activity);
		scrollView.setBackgroundColor(0x00ffffff);
		// Over-scroll is switched off only from SDK 5 on, so older versions keep the
		// default.
		if (AndroidVersion.SDK_VERSION >= 5) {
			ScrollCompat.setOverScrollEnabled(scrollView, false);
		}
		scrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		radioGroup = new RadioGroup(activity);

		gameModeNameList = Difficulties.getModeNames();
		for (int i = 0; i < gameModeNameList.size(); i++) {
			RadioButton radio = new RadioButton(activity);
			// Setting the id to the list index lets onClick pass getCheckedRadioButtonId straight
			// to gameModeNameList.get.
			radio.setId(i);
			radio.setText(gameModeNameList.get(i));
			radio.setTypeface(Preferences.getTheme().getTypeface());
			radio.setTextColor(0xffffffff);
			radioGroup.addView(radio, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		scrollView.addView(radioGroup);

		// Weight 1 lets the scroll view take the height left over by the title and button row,
		// which both have weight 0.
		rootView.addView(scrollView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1));

		LinearLayout buttonLayout = new LinearLayout(activity);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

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

	@Override
	public void show() {
		// Done on every show, not only in the constructor, so the tick follows the stored mode
		// each time the dialog is opened.
		String currentGameModeName = Preferences.getGameMode().getName();
		for (int i = 0; i < gameModeNameList.size(); i++) {
			String gameModeName = gameModeNameList.get(i);
			// getChildAt(i) holds name i, because the buttons were added to the group in list
			// order.
			if (gameModeName.equals(currentGameModeName)) {
				((RadioButton) radioGroup.getChildAt(i)).setChecked(true);
			}
		}

		super.show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == BUTTON_OK_ID) {
			DifficultyMode currentMode = Preferences.getGameMode();
			// The checked id equals the list index; for example, with the third mode ticked this
			// is 2.
			int selected = radioGroup.getCheckedRadioButtonId();
			
			DifficultyMode selectedMode = Difficulties
					.getModeByName(gameModeNameList.get(selected));
			// Only a different mode is saved and restarts the game; choosing the current mode just
			// closes the dialog.
			if (!currentMode.getName().equals(selectedMode.getName())) {
				Preferences.setGameMode(selectedMode);
				activity.initGame();
			}
		}

		// Reached for both OK and Cancel, so either button closes the dialog.
		dismiss();
	}
}
