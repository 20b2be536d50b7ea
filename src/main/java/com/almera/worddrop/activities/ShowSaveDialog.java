/*
 * Shows an AchievementsDialog for the activity when run; showSaveDialog posts it with
 * runOnUiThread so it is built on the UI thread.
 */
package com.almera.worddrop.activities;

import com.almera.worddrop.dialogs.AchievementsDialog;

class ShowSaveDialog implements Runnable
{
    private WordDropActivity activity;

    public ShowSaveDialog(WordDropActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        new AchievementsDialog(activity).show();
    }
}
