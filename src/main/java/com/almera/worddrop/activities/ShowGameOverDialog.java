/*
 * Creates and shows a ModeDialog for the activity when run; showGameModes posts it with
 * runOnUiThread so it is built on the UI thread.
 */
package com.almera.worddrop.activities;

import com.almera.worddrop.dialogs.ModeDialog;

class ShowGameOverDialog implements Runnable
{
    private WordDropActivity activity;

    public ShowGameOverDialog(WordDropActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        ModeDialog novice = new ModeDialog(activity);
        novice.show();
    }
}
