/*
 * Lets the player pick a difficulty mode from a radio list built from Difficulties.getModeNames.
 * Each radio button's id is its index in that list: show uses it to check the current mode, and
 * onClick uses it to map the checked button back to a name. OK switches mode and restarts the game
 * through the activity only when the choice differs from the current mode; any click then
 * dismisses.
 */
package com.almera.worddrop.dialogs;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.almera.worddrop.game.ScreenLayout;

import java.util.List;

public class ModeDialog extends AlertDialog implements View.OnClickListener {
	private WordDropActivity activity;
	private RadioGroup modeGroup;
	/**
	 * Kept from the constructor so show and onClick index the same list the buttons were built
	 * from.
	 */
	private List<String> modeNames;

	public ModeDialog(WordDropActivity act) {
		super(act);
		activity = act;

		// Main layout
		LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setPadding(5, 5, 5, 5);

		// Title
		TextView dialogTitle = new TextView(activity);
		dialogTitle.setText("    Select Mode    ");
		dialogTitle.setTextColor(0xffaaaaaa);
		dialogTitle.setTypeface(Preferences.getTheme().getTypeface());
		dialogTitle.setTextSize(ScreenLayout.largeSpacing);
		dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.addView(dialogTitle, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));

		ScrollView scrollView = new ScrollView(activity);
		scrollView.setBackgroundColor(0x00ffffff);
		if (AndroidVersion.SDK_VERSION >= 5)
			ScrollCompat.setOverScrollEnabled(scrollView, false);
		scrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// Modes
		modeGroup = new RadioGroup(activity);
		modeNames = Difficulties.getModeNames();
		for(int i = 0; i < modeNames.size(); i++) {
			RadioButton rb = new RadioButton(activity);
			// The id equals the list index, which getCheckedRadioButtonId in onClick relies on.
			rb.setId(i);
			rb.setText(modeNames.get(i));
			rb.setTypeface(Preferences.getTheme().getTypeface());
			rb.setTextColor(0xffffffff);
			rb.setTextSize(ScreenLayout.smallSpacing);
			modeGroup.addView(rb, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		scrollView.addView(modeGroup);
		// Weight 1 gives the scrolling list the remaining height and keeps the button row visible.
		mainLayout.addView(scrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));

		LinearLayout buttonLayout = new LinearLayout(activity);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		Button okButton = new Button(activity);
		okButton.setText("OK");
		okButton.setId(100);
		okButton.setTypeface(Preferences.getTheme().getTypeface());
		okButton.setOnClickListener(this);
		buttonLayout.addView(okButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));

		Button cancelButton = new Button(activity);
		cancelButton.setText("Cancel");
		cancelButton.setId(101);
		cancelButton.setTypeface(Preferences.getTheme().getTypeface());
		cancelButton.setOnClickListener(this);
		buttonLayout.addView(cancelButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));

		mainLayout.addView(buttonLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));

		setView(mainLayout);
	}

	@Override
	public void show() {
		String currentMode = Preferences.getGameMode().getName();
		for(int i = 0; i < modeNames.size(); i++) {
			// getChildAt(i) is the i-th button because the buttons were added to the group in list
			// order.
			if (modeNames.get(i).equals(currentMode))
				((RadioButton)modeGroup.getChildAt(i)).setChecked(true);
		}
		super.show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == 100) {
			DifficultyMode currentMode = Preferences.getGameMode();
			int modeIndex = modeGroup.getCheckedRadioButtonId();
			DifficultyMode newMode = Difficulties.getModeByName(modeNames.get(modeIndex));
			// Comparing by name means that choosing the mode already in use does not restart the
			// game.
			if (!currentMode.getName().equals(newMode.getName())) {
				Preferences.setGameMode(newMode);
				// The new mode is already saved by the time initGame runs.
				activity.initGame();
			}
		}
		// This sits outside the OK branch, so both Cancel (id 101) and OK close the dialog.
		dismiss();
	}
}
