/*
 * Builds a read-only list of every entry in Achievements.all, showing each one's icon, title and
 * description, with a tick over the icon when its title appears in the stored unlocked list and a
 * grayed icon otherwise. A header shows the title and an unlocked-count line above the list. The
 * rows sit in a scroll view that fills the leftover height, and a single OK button closes the
 * dialog. The unlocked list is read once in the constructor, so the dialog shows the state as it
 * was when it was built.
 */
package com.almera.worddrop.dialogs;

import android.app.AlertDialog;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.almera.common.compat.AndroidVersion;
import com.almera.common.compat.ScrollCompat;
import com.almera.worddrop.Preferences;
import com.almera.worddrop.R;
import com.almera.worddrop.achievement.Achievement;
import com.almera.worddrop.achievement.Achievements;
import com.almera.worddrop.activities.WordDropActivity;
import com.almera.worddrop.game.ScreenLayout;

import java.util.List;

public class AchievementsDialog extends AlertDialog implements View.OnClickListener {
	private WordDropActivity activity;
	/**
	 * Sets each of red, green and blue to half the sum of the three and keeps alpha, so icons turn
	 * gray; pure red (255,0,0) gives 127.5 in every channel, while white sums to 382.5 per channel
	 * and is clamped to 255.
	 */
	protected static final ColorFilter grayFilter = new ColorMatrixColorFilter(new float[] {
		0.5f, 0.5f, 0.5f, 0, 0,
		0.5f, 0.5f, 0.5f, 0, 0,
		0.5f, 0.5f, 0.5f, 0, 0,
		0, 0, 0, 1, 0 });


	public AchievementsDialog(WordDropActivity act) {
		super(act);
		activity = act;

		// Padding of 5 scaled by ScreenLayout.scale and truncated. A SCALE of 1.5 gives 7 px.
		int margin = (int)(5 * ScreenLayout.scale);
		
		// Main layout
		LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setPadding(margin, margin, margin, margin);

		TextView dialogTitle = new TextView(activity);
		dialogTitle.setText("Achievements");
		dialogTitle.setTextColor(0xffaaaaaa);
		dialogTitle.setTypeface(Preferences.getTheme().getTypeface());
		dialogTitle.setTextSize(ScreenLayout.largeSpacing);
		dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		// Weight 0 keeps the title at its natural height so the scroll view below gets all spare
		// space.
		mainLayout.addView(dialogTitle, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));

		ScrollView scrollView = new ScrollView(activity);
		scrollView.setBackgroundColor(0x00ffffff);
		// The compat call runs only when SDK_VERSION is 5 or higher.
		if (AndroidVersion.SDK_VERSION >= 5)
			ScrollCompat.setOverScrollEnabled(scrollView, false);
		scrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// Unlocked achievements are stored by title, and each row below is matched against this
		// list by string equality on that title.
		List<String> unlocked = Preferences.getUnlockedAchievements();

		TextView count = new TextView(activity);
		// The numerator is the size of the stored list and the denominator the length of
		// Achievements.all, e.g. "Unlocked 3/12".
		count.setText("Unlocked " + unlocked.size() + "/" + Achievements.all.length);
		count.setTextColor(0xffaaaaaa);
		count.setTypeface(Preferences.getTheme().getTypeface());
		count.setTextSize(ScreenLayout.tinySpacing);
		count.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.addView(count, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(margin, margin, margin, margin);

		for(int i = 0; i < Achievements.all.length; i++) {
			Achievement a = Achievements.all[i];
			LinearLayout row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setBackgroundResource(R.drawable.toast);
			row.setPadding(margin, margin, margin, margin);

			FrameLayout icnLayout = new FrameLayout(activity);
			ImageView icn = new ImageView(activity);
			icn.setImageResource(a.getIcon());
			// A FrameLayout draws its children in the order they are added, so the tick added next
			// sits over the icon.
			icnLayout.addView(icn);
			
			if (unlocked.contains(a.getTitle())) {
				ImageView tick = new ImageView(activity);
				tick.setImageResource(R.drawable.green_tick);
				icnLayout.addView(tick);
			} else {
				icn.setColorFilter(grayFilter);
			}

			row.addView(icnLayout);

			LinearLayout infoLayout = new LinearLayout(activity);
			infoLayout.setOrientation(LinearLayout.VERTICAL);
			infoLayout.setGravity(Gravity.LEFT);

			TextView title = new TextView(activity);
			title.setTextColor(0xffffffff);
			title.setTextSize(ScreenLayout.smallSpacing);
			title.setText(a.getTitle());
			title.setGravity(Gravity.LEFT);
			title.setPadding(margin, 0, 0, 0);
			infoLayout.addView(title);

			TextView description = new TextView(activity);
			description.setTextColor(0xffe5d3bf);
			description.setTextSize(ScreenLayout.tinySpacing);
			description.setText(a.getDescription());
			description.setGravity(Gravity.LEFT);
			description.setPadding(margin, 0, 0, 0);
			infoLayout.addView(description);

			row.addView(infoLayout);

			layout.addView(row);
		}
		
		scrollView.addView(layout);
		// Weight 1, with the title, count and button row at weight 0, lets the list take the rest
		// of the height and keeps the OK row on screen when there are many achievements.
		mainLayout.addView(scrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));

		LinearLayout buttonLayout = new LinearLayout(activity);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		Button okButton = new Button(activity);
		okButton.setText("OK");
		// Id 100 is the value onClick tests for.
		okButton.setId(100);
		okButton.setTypeface(Preferences.getTheme().getTypeface());
		okButton.setGravity(Gravity.CENTER_HORIZONTAL);
		okButton.setOnClickListener(this);
		buttonLayout.addView(okButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));

		mainLayout.addView(buttonLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));

		setView(mainLayout);
	}

	@Override
	public void onClick(View v) {
		// Only the OK button, id 100, is handled; a click with any other id is ignored.
		switch(v.getId()) {
		case 100:
			dismiss();
		}
	}
}
