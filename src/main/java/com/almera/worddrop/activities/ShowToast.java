/*
 * Puts a message into a Toast and shows it. showToast and showNotAWord both pass the one Toast
 * made in onCreate, so each new message overwrites the text.
 */
package com.almera.worddrop.activities;

import android.app.Activity;
import android.widget.Toast;

class ShowToast implements Runnable
{
    private Toast toast;
    private String message;

    public ShowToast(Activity activity, Toast toast, String message)
    {
        this.toast = toast;
        this.message = message;
    }

    public void run()
    {
        toast.setText(message);
        toast.show();
    }
}
