/*
 * Shows the bundled instructions.html asset in a WebView with a Close button below it; the WebView
 * is destroyed in onStop, so every way of closing the dialog releases it.
 */
package com.almera.worddrop.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.almera.worddrop.Preferences;

public class InstructionsDialog extends AlertDialog implements View.OnClickListener {
	private WebView webView;

	public InstructionsDialog(Context context) {
		super(context);

		// Main layout
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		
		webView = new WebView(context);
		webView.setBackgroundColor(0xf0444444);
		webView.loadUrl("file:///android_asset/instructions.html");
		// Weight 1 lets the page fill the spare height, with the button at weight 0 below it.
		mainLayout.addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));

		Button closeButton = new Button(context);
		closeButton.setText("Close");
		closeButton.setId(100);
		closeButton.setTypeface(Preferences.getTheme().getTypeface());
		closeButton.setOnClickListener(this);
		mainLayout.addView(closeButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));
		setView(mainLayout);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Close only dismisses; destroying the WebView is left to onStop, which dismissal leads
		// to.
		switch(id) {
		case 100:
			dismiss();
			break;
		}
	}

	@Override
	protected void onStop() {
		// Close, Back or a touch outside all end here. The WebView cannot be used again, so this
		// dialog instance is not meant to be shown twice.
		webView.destroy();
		super.onStop();
	}
}
