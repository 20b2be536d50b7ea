/*
 * Creates and shows a CreditsDialog when run; showCredits posts it with runOnUiThread so the
 * dialog is built on the UI thread.
 */
package com.almera.worddrop.activities;

import android.app.Activity;

import com.almera.worddrop.dialogs.CreditsDialog;

class ShowCreditsDialog implements Runnable
{
    private Activity activity;


    public ShowCreditsDialog(Activity activity)
    {
        this.activity = activity;
    }


    public void run()
    {
        CreditsDialog credits = new CreditsDialog(activity);
        credits.show();
    }
}
