/*
 * Builds and shows a short toast for an unlocked achievement. The achievement's icon sits beside a
 * vertical panel with a fixed white heading above the achievement's name. Android views and Toasts
 * must be created on the UI thread, so this Runnable should be posted there rather than run from a
 * game or background thread.
 */
package com.almera.worddrop.social;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.almera.worddrop.R;
import com.almera.worddrop.achievements.Achievement;
import com.almera.worddrop.activities.WordDropActivity;
import com.almera.worddrop.views.UIConstants;

class ShowNewUnlockedAchievementToastRunnable implements Runnable {
	
	private WordDropActivity activity;
	private Achievement achievement;
	
	public ShowNewUnlockedAchievementToastRunnable(WordDropActivity activity, Achievement achievement) {
		this.activity = activity;
		this.achievement = achievement;
	}
	
	public void run() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView imageView = new ImageView(activity);
		imageView.setImageResource(achievement.getIconResourceId());
		layout.addView(imageView);
		
		LinearLayout messageLayout = new LinearLayout(activity);
		messageLayout.setOrientation(LinearLayout.VERTICAL);
		// Screens narrower than 320 pixels get the smaller toast background.
		if (UIConstants.WIDTH < 320) {
			messageLayout.setBackgroundResource(R.drawable.toast_small);
		} else {
			messageLayout.setBackgroundResource(R.drawable.toast);
		}
		messageLayout.setGravity(Gravity.CENTER);
		TextView textView = new TextView(activity);
		textView.setTextColor(Color.WHITE);
		textView.setText("Achievement unlocked!");
		textView.setGravity(Gravity.CENTER);
		messageLayout.addView(textView);
		textView = new TextView(activity);
		// The name line uses a fixed ARGB colour, fully opaque, to set it apart from the white
		// heading.
		textView.setTextColor(0xffe5d3bf);
		textView.setText(achievement.getName());
		textView.setGravity(Gravity.CENTER);
		messageLayout.addView(textView);
		
		layout.addView(messageLayout);
						
		Toast toast = new Toast(activity);
		// Anchored at the top and pushed down by AD_HEIGHT, leaving that strip clear.
		toast.setGravity(Gravity.TOP, 0, UIConstants.AD_HEIGHT);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	
}
