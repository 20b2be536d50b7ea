/*
 * Builds and shows an ExitDialog for the activity when run, and showAbandonDialog posts it with
 * runOnUiThread so the dialog is made on the UI thread.
 */
package com.almera.worddrop.activities;

import com.almera.worddrop.dialogs.ExitDialog;

class ShowAbandonDialog implements Runnable
{
    private WordDropActivity activity;


    public ShowAbandonDialog(WordDropActivity activity)
    {
        this.activity = activity;
    }


    public void run()
    {
        ExitDialog exit = new ExitDialog(activity);
        exit.show();
    }
}
