/*
 * Shows a given word list as HTML inside a WebView, above a Close button that dismisses the
 * dialog. The WebView is destroyed when the dialog stops.
 */
package com.almera.worddrop.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.almera.worddrop.Preferences;

	/**
	 * This dialog contains a webView that displays your words.
	 */
	public class WordListDialog extends AlertDialog implements View.OnClickListener{
		
	/**
	 * Kept as a field so that onStop can destroy it.
	 */
	private WebView webView;
		
		public WordListDialog(Activity activity, String words){
			super(activity);
			
			LinearLayout mainLayout=new LinearLayout(activity);
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			
			// words is appended as-is between the div tags, so any markup it contains is rendered
			// as HTML rather than shown as text.
			StringBuffer html=new StringBuffer(); //HTML shown in the web view
			html.append("<html><body><h2 style=\"text-align: center; font-size: 18px; color: #CCCCCC;\">Your Words</h2>");
			html.append("<div style=\"text-align: center; font-size: 14px; color: #FFFFFF\">");
			html.append(words);
			html.append("</div></body></html>");
			webView=new WebView(activity);
			webView.setBackgroundColor(0xF0444444);
			// With a null base URL the page comes only from this string, and the encoding argument
			// makes the WebView read it as UTF-8.
			webView.loadDataWithBaseURL(null, html.toString(), "text/html", "UTF-8", null);
			// Weight 1 lets the WebView take the space above the Close button, which has weight 0.
			mainLayout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
			
			Button okButton=new Button(activity);
			okButton.setText("Close");
			okButton.setId(100);
			okButton.setTypeface(Preferences.getTheme().getTypeface());
			okButton.setOnClickListener(this);
			mainLayout.addView(okButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,0));
			
			this.setView(mainLayout);
		}
		
		public void onClick(View view){
			if(view.getId()==100){
				this.dismiss();
			}
		}

		@Override
		protected void onStop(){
			// However the dialog is dismissed, the WebView is destroyed here, so this instance
			// cannot be shown again.
			webView.destroy();
			super.onStop();
		}
	}
