/*
 * Shows a caller-supplied list of words in a dialog. The list is wrapped in a styled HTML page,
 * rendered by a WebView, and stacked above a Close button in a vertical layout. The button
 * dismisses the dialog, and onStop then destroys the WebView.
 */
package com.almera.worddrop.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.almera.worddrop.Preferences;

public class YourWordsDialog extends AlertDialog implements View.OnClickListener {
    private WebView webView;

    public YourWordsDialog(Activity context, String list) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        StringBuffer text = new StringBuffer();
        text.append("<html><body><h2 style=\"text-align: center; font-size: 18px; color: #CCCCCC;\">Your Words</h2>");
        text.append("<div style=\"text-align: center; font-size: 14px; color: #FFFFFF\">");
        // The list is inserted as-is between the markup strings, so any HTML tags it holds are
        // rendered rather than shown as text.
        text.append(list);
        text.append("</div></body></html>");

        webView = new WebView(context);
        // The ARGB colour has an alpha byte of f0, so the grey background is slightly translucent.
        webView.setBackgroundColor(0xf0444444);
        webView.loadDataWithBaseURL(null, text.toString(), "text/html", "UTF-8", null);
        // Weight 1.0 gives the WebView all leftover height, while the button's weight 0.0 keeps it
        // at its wrapped height below.
        layout.addView(webView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        Button button = new Button(context);
        button.setText("Close");
        // The id 100 is what onClick tests, so both values must change together.
        button.setId(100);
        button.setTypeface(Preferences.getTheme().getTypeface());
        button.setOnClickListener(this);
        
        layout.addView(button, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));

        setView(layout);

    }

    /**
     * Only a view with id 100 dismisses the dialog; clicks from any other view are ignored.
     */
    public void onClick(View view) {
        if (view.getId() == 100) {
            this.dismiss();
        }
    }

    @Override
    protected void onStop() {
        // Close, Back or a touch outside all end here. A destroyed WebView must not be used
        // again, so this dialog cannot be reshown.
        webView.destroy();
        super.onStop();
    }

}
