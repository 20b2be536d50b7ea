/*
 * Creates and shows an OptionsDialog for the activity when run; showOptions posts it with
 * runOnUiThread so it is built on the UI thread.
 */
package com.almera.worddrop.activities;

import com.almera.worddrop.dialogs.OptionsDialog;

class ShowWinDialog implements Runnable
{
    private WordDropActivity activity;

    public ShowWinDialog(WordDropActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        OptionsDialog win = new OptionsDialog(activity);
        win.show();
    }
}
