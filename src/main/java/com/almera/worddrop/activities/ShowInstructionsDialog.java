/*
 * Creates and shows an InstructionsDialog when run; showInstructions posts it with runOnUiThread,
 * so the dialog is always built on the UI thread.
 */
package com.almera.worddrop.activities;

import android.app.Activity;

import com.almera.worddrop.dialogs.InstructionsDialog;

class ShowInstructionsDialog implements Runnable
{
    private Activity activity;

    public ShowInstructionsDialog(Activity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        InstructionsDialog help = new InstructionsDialog(activity);
        help.show();
    }
}
