/*
 * Builds and shows a custom toast for an unlocked achievement. The toast is a horizontal row
 * holding the achievement's icon, beside a vertical column with a fixed header line and the
 * achievement's title. WordDropActivity.showAchievement posts this Runnable with runOnUiThread, so
 * every view and the Toast are created on the UI thread.
 */
package com.almera.worddrop.activities;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.almera.worddrop.R;
import com.almera.worddrop.achievement.Achievement;
import com.almera.worddrop.game.ScreenLayout;

class ShowAchievementToast implements Runnable
{
    private WordDropActivity activity;
    private Achievement achievement;

    public ShowAchievementToast(WordDropActivity activity, Achievement achievement)
    {
        this.activity = activity;
        this.achievement = achievement;
    }

    public void run()
    {
        // Padding is 5 units multiplied by ScreenLayout.scale, so a scale of 2 gives 10 pixels;
        // the same value also sets the toast's offset from the top of the screen.
        int padding = (int) (5 * ScreenLayout.scale);

        LinearLayout wrapper = new LinearLayout(activity);
        wrapper.setOrientation(LinearLayout.HORIZONTAL);
        wrapper.setBackgroundResource(R.drawable.toast);
        wrapper.setPadding(padding, padding, padding, padding);

        ImageView icon = new ImageView(activity);
        icon.setImageResource(achievement.getIcon());
        wrapper.addView(icon);

        LinearLayout textlayout = new LinearLayout(activity);
        textlayout.setOrientation(LinearLayout.VERTICAL);
        textlayout.setGravity(Gravity.LEFT);

        TextView header = new TextView(activity);
        header.setTextColor(Color.WHITE);
        header.setText("Achievement unlocked!");
        header.setGravity(Gravity.LEFT);
        header.setPadding(padding, 0, 0, 0);
        // Both text sizes are multiplied by the same scale, so the header (10) stays one step
        // larger than the title (9) on every screen; at a scale of 2 they become 20 and 18.
        header.setTextSize(ScreenLayout.scale * 10f);
        textlayout.addView(header);

        TextView title = new TextView(activity);
        title.setTextColor(0xFFE5D3BF);
        title.setText(achievement.getTitle());
        title.setGravity(Gravity.LEFT);
        title.setPadding(padding, 0, 0, 0);
        title.setTextSize(ScreenLayout.scale * 9);
        textlayout.addView(title);

        wrapper.addView(textlayout);

        // A Toast made with its constructor has no view of its own, so setView must run before
        // show or showing it fails.
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.TOP, 0, padding);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(wrapper);
        toast.show();
    }
}
