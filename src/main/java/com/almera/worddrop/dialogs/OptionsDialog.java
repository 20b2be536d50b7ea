/*
 * Builds a scrollable options dialog in code, shows the stored Preferences in it, and writes the
 * edited values back when OK is pressed. The constructor creates every view and gives each button
 * a numeric id, and onClick dispatches on that id. Each group of CheckToggle buttons acts like a
 * radio group: a set method checks one button, unchecks the rest and disables the checked one, and
 * a matching getter reads the choice back. show() reloads every control from Preferences before
 * displaying, so edits left behind by Cancel are discarded the next time the dialog opens.
 */
package com.almera.worddrop.dialogs;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.almera.common.compat.AndroidVersion;
import com.almera.common.compat.ScrollCompat;
import com.almera.worddrop.Preferences;
import com.almera.worddrop.activities.WordDropActivity;
import com.almera.worddrop.game.CheckToggle;
import com.almera.worddrop.game.ScreenLayout;
import com.almera.worddrop.themes.ThemeRegistry;

import java.util.List;

	/**
	 * This dialog contains the game options
	 */
	public class OptionsDialog extends AlertDialog implements View.OnClickListener {

		/**
		 * Owning activity, kept so that OK can restart or start the game and acquire or release
		 * the wake lock.
		 */
		private WordDropActivity activity;
		
		private CheckBox muteCheckBox;
		private TextView graphicsLabel;
		private CheckToggle lowGraphicsButton, medGraphicsButton, highGraphicsButton;
		private TextView boardSizeLabel;
		private CheckToggle size4Button, size5Button, size6Button;
		/**
		 * One toggle per registry theme name, in the order returned by
		 * ThemeRegistry.getThemeNames(); index i has view id 1000+i. Later lookups fetch the names
		 * again and index this array with them, so they assume the registry list keeps the same
		 * length and order it had when the dialog was built.
		 */
		private CheckToggle[] themeButtons;
		private TextView dictionaryLabel;
		private CheckToggle scrabbleButton, websterButton, bothDictionariesButton;
		private TextView letterGenerationLabel;
		private CheckToggle rationedButton, randomButton;
		private TextView descriptionText;
		private CheckBox quTilesCheckBox, autoSubmitCheckBox, twoLetterCheckBox;
		private CheckBox fpsCounterCheckBox, wakeLockCheckBox, autosaveCheckBox;
		
		/**
		 * Builds the whole view tree once; control states are filled in later by show(). Listener
		 * ids are 0-2 for graphics, 3-5 for board size, 10-12 for dictionary, 20-21 for letter
		 * generation, 100 for OK, 101 for Cancel, and 1000 upward for themes; onClick depends on
		 * these values staying distinct.
		 */
		public OptionsDialog(WordDropActivity activity) {
			super(activity);
			this.activity=activity;
			
			LinearLayout mainLayout=new LinearLayout(activity);
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			mainLayout.setPadding(5, 5, 5, 5);
			
			TextView title=new TextView(activity);
			title.setText("      Options       ");
			title.setTextColor(0xFFAAAAAA); //light grey
			title.setTypeface(Preferences.getTheme().getTypeface());
			title.setTextSize(ScreenLayout.largeSpacing);
			title.setGravity(Gravity.CENTER_HORIZONTAL);
			// Weight 0 keeps the title at its natural height while the scroll view below takes the
			// rest.
			mainLayout.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
			
			ScrollView svLayout=new ScrollView(activity);
			// Both branches make the scroll view fully transparent (alpha 00). Only on SDK version
			// 5 and later is ScrollCompat also asked to turn off over-scrolling.
			if(AndroidVersion.SDK_VERSION>=5){
				svLayout.setBackgroundColor(0x00FFFFFF);
				ScrollCompat.setOverScrollEnabled(svLayout,false);
			} else svLayout.setBackgroundColor(0x00FFFFFF);
			svLayout.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			
			LinearLayout optionsLayout=new LinearLayout(activity);
			optionsLayout.setOrientation(LinearLayout.VERTICAL);
			optionsLayout.setPadding(5, 2, 5, 2);
			
			// A ScrollView hosts a single child, so all options go into this one vertical layout
			// and scroll as a whole.
			svLayout.addView(optionsLayout);
			
			muteCheckBox=new CheckBox(activity);
			muteCheckBox.setText("Mute sound");
			// Its state is read only when OK is pressed; it has no click listener of its own.
			muteCheckBox.setId(98);
			muteCheckBox.setTypeface(Preferences.getTheme().getTypeface());
			muteCheckBox.setTextColor(0xFFFFFFFF);
			muteCheckBox.setTextSize(ScreenLayout.smallSpacing);
			optionsLayout.addView(muteCheckBox);
			
			graphicsLabel=new TextView(activity);
			graphicsLabel.setText("Graphics Detail");
			graphicsLabel.setTypeface(Preferences.getTheme().getTypeface());
			graphicsLabel.setPadding(0, 5, 0, 0);
			graphicsLabel.setTextColor(0xFFFFFFFF);
			graphicsLabel.setTextSize(ScreenLayout.mediumSpacing);
			optionsLayout.addView(graphicsLabel);
			
			LinearLayout graphicsRow=new LinearLayout(activity);
			graphicsRow.setOrientation(LinearLayout.HORIZONTAL);
			
			lowGraphicsButton=new CheckToggle(activity);
			// onClick maps id 0 to low, 1 to medium and 2 to high detail.
			lowGraphicsButton.setId(0);
			lowGraphicsButton.setTextOn("Low");
			lowGraphicsButton.setTextOff("Low");
			lowGraphicsButton.setTypeface(Preferences.getTheme().getTypeface());
			lowGraphicsButton.setTextSize(ScreenLayout.tinySpacing);
			lowGraphicsButton.setOnClickListener(this);
			// Every button in a row gets the same weight 1, so the row's width is shared equally
			// among them.
			graphicsRow.addView(lowGraphicsButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
			
			medGraphicsButton=new CheckToggle(activity);
			medGraphicsButton.setId(1);
			medGraphicsButton.setTextOn("Med");
			medGraphicsButton.setTextOff("Med");
			medGraphicsButton.setTypeface(Preferences.getTheme().getTypeface());
			medGraphicsButton.setTextSize(ScreenLayout.tinySpacing);
			medGraphicsButton.setOnClickListener(this);
			graphicsRow.addView(medGraphicsButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
			
			highGraphicsButton=new CheckToggle(activity);
			highGraphicsButton.setId(2);
			highGraphicsButton.setTextOn("High");
			highGraphicsButton.setTextOff("High");
			highGraphicsButton.setTypeface(Preferences.getTheme().getTypeface());
			highGraphicsButton.setTextSize(ScreenLayout.tinySpacing);
			highGraphicsButton.setOnClickListener(this);
			graphicsRow.addView(highGraphicsButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
			
			optionsLayout.addView(graphicsRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,0));
	
			boardSizeLabel=new TextView(activity);
			boardSizeLabel.setTypeface(Preferences.getTheme().getTypeface());
			boardSizeLabel.setPadding(0, 5, 0, 0);
			boardSizeLabel.setTextColor(0xFFFFFFFF);
			boardSizeLabel.setTextSize(ScreenLayout.mediumSpacing);
			boardSizeLabel.setText("Board Size");
			optionsLayout.addView(boardSizeLabel);
	
			LinearLayout boardSizeRow=new LinearLayout(activity);
			boardSizeRow.setOrientation(LinearLayout.HORIZONTAL);
			
			size4Button=new CheckToggle(activity);
			// onClick maps ids 3, 4 and 5 to board sizes 4, 5 and 6.
			size4Button.setId(3);
			size4Button.setTextOn("4x4");
			size4Button.setTextOff("4x4");
			size4Button.setTypeface(Preferences.getTheme().getTypeface());
			size4Button.setTextSize(ScreenLayout.tinySpacing);
			size4Button.setOnClickListener(this);
			boardSizeRow.addView(size4Button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
			
			size5Button=new CheckToggle(activity);
			size5Button.setId(4);
			size5Button.setTextOn("5x5");
			size5Button.setTextOff("5x5");
			size5Button.setTypeface(Preferences.getTheme().getTypeface());
			size5Button.setTextSize(ScreenLayout.tinySpacing);
			size5Button.setOnClickListener(this);
			boardSizeRow.addView(size5Button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
			
			size6Button=new CheckToggle(activity);
			size6Button.setId(5);
			size6Button.setTextOn("6x6");
			size6Button.setTextOff("6x6");
			size6Button.setTypeface(Preferences.getTheme().getTypeface());
			size6Button.setTextSize(ScreenLayout.tinySpacing);
			size6Button.setOnClickListener(this);
			boardSizeRow.addView(size6Button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
			
			optionsLayout.addView(boardSizeRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,0));
	
			// The graphicsLabel field is reassigned to the Themes heading. The Graphics Detail
			// heading added earlier stays in the layout; only the field now refers to this view.
			graphicsLabel=new TextView(activity);
			graphicsLabel.setText("Themes");
			graphicsLabel.setTypeface(Preferences.getTheme().getTypeface());
			graphicsLabel.setPadding(0, 5, 0, 0);
			graphicsLabel.setTextColor(0xFFFFFFFF);
			graphicsLabel.setTextSize(ScreenLayout.mediumSpacing);
			optionsLayout.addView(graphicsLabel);
			
			// curThemeIndex walks the theme names, and cnt counts the cells in the current row,
			// where 0 means the next button must start a new row.
			int curThemeIndex=0;
			LinearLayout themeRow=null;
            List<String> themes=ThemeRegistry.getThemeNames();
            themeButtons=new CheckToggle[themes.size()];
            boolean finished=false;
            int cnt=0;
            //theme buttons are laid out three per row; the last row is padded with empty views
            while(!finished){
                if(curThemeIndex<themes.size()){
                    String tName=themes.get(curThemeIndex);
                    // A row is created and attached only when a button needs it, so no empty row
                    // is ever added.
                    if(cnt==0){
                        themeRow=new LinearLayout(activity);
                        themeRow.setOrientation(LinearLayout.HORIZONTAL);
                        optionsLayout.addView(themeRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,0));
                    }
                    themeButtons[curThemeIndex]=new CheckToggle(activity);
                    themeButtons[curThemeIndex].setId(1000+curThemeIndex);
                    themeButtons[curThemeIndex].setTextOn(tName);
                    themeButtons[curThemeIndex].setTextOff(tName);
                    themeButtons[curThemeIndex].setTypeface(Preferences.getTheme().getTypeface());
                    themeButtons[curThemeIndex].setTextSize(ScreenLayout.tinySpacing);
                    themeButtons[curThemeIndex].setOnClickListener(this);
                    themeRow.addView(themeButtons[curThemeIndex], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
                    curThemeIndex++;
                    cnt++;
                    // Resetting cnt to 0 after the third button makes the next theme open a fresh
                    // row.
                    if(cnt==3) cnt=0;
                } else {
                    // Once every name is placed, empty TextViews pad a partial row to three cells,
                    // so its buttons keep the same width as buttons in full rows. With 4 themes,
                    // the second row holds one button and gets two fillers as cnt goes 1 to 2 to
                    // 3.
                    if(cnt>0 && cnt<3){
                        themeRow.addView(new TextView(activity), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
                        cnt++;
                    }
                    // The loop ends when the last row is full or cnt is 0. With 3 themes the row
                    // is already complete, and with no themes no row is made and themeRow is never
                    // used.
                    if(cnt==3 || cnt==0) finished=true;
                }
            }
			
			dictionaryLabel=new TextView(activity);
			dictionaryLabel.setText("Dictionary");
			dictionaryLabel.setTypeface(Preferences.getTheme().getTypeface());
			dictionaryLabel.setPadding(0, 5, 0, 0);
			dictionaryLabel.setTextColor(0xFFFFFFFF);
			dictionaryLabel.setTextSize(ScreenLayout.mediumSpacing);
			optionsLayout.addView(dictionaryLabel);
			
			LinearLayout dictionaryRow=new LinearLayout(activity);
			dictionaryRow.setOrientation(LinearLayout.HORIZONTAL);
			
			scrabbleButton=new CheckToggle(activity);
			// onClick maps ids 10, 11 and 12 to dictionary values 0 (Scrabble), 1 (Websters) and 2
			// (both).
			scrabbleButton.setId(10);
			scrabbleButton.setTextOn("Scrabble");
			scrabbleButton.setTextOff("Scrabble");
			scrabbleButton.setTypeface(Preferences.getTheme().getTypeface());
			scrabbleButton.setTextSize(ScreenLayout.tinySpacing);
			scrabbleButton.setOnClickListener(this);
			dictionaryRow.addView(scrabbleButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
			
			websterButton=new CheckToggle(activity);
			websterButton.setId(11);
			websterButton.setTextOn("Websters");
			websterButton.setTextOff("Websters");
			websterButton.setTypeface(Preferences.getTheme().getTypeface());
			websterButton.setTextSize(ScreenLayout.tinySpacing);
			websterButton.setOnClickListener(this);
			dictionaryRow.addView(websterButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
			
			bothDictionariesButton=new CheckToggle(activity);
			bothDictionariesButton.setId(12);
			bothDictionariesButton.setTextOn("Both!");
			bothDictionariesButton.setTextOff("Both!");
			bothDictionariesButton.setTypeface(Preferences.getTheme().getTypeface());
			bothDictionariesButton.setTextSize(ScreenLayout.tinySpacing);
			bothDictionariesButton.setOnClickListener(this);
			dictionaryRow.addView(bothDictionariesButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
			
			optionsLayout.addView(dictionaryRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,0));
	
			letterGenerationLabel=new TextView(activity);
			letterGenerationLabel.setTypeface(Preferences.getTheme().getTypeface());
			letterGenerationLabel.setPadding(0, 5, 0, 0);
			letterGenerationLabel.setTextColor(0xFFFFFFFF);
			letterGenerationLabel.setText("Letter Tile Generation");
			letterGenerationLabel.setTextSize(ScreenLayout.mediumSpacing);
			optionsLayout.addView(letterGenerationLabel);
	
			LinearLayout letterRow=new LinearLayout(activity);
			letterRow.setOrientation(LinearLayout.HORIZONTAL);
			
			rationedButton=new CheckToggle(activity);
			// Id 20 (Rationed) maps to letter generation value 1 and id 21 (Random) maps to 0, so
			// ids and values run in opposite order.
			rationedButton.setId(20);
			rationedButton.setTextOn("Rationed");
			rationedButton.setTextOff("Rationed");
			rationedButton.setTypeface(Preferences.getTheme().getTypeface());
			rationedButton.setTextSize(ScreenLayout.tinySpacing);
			rationedButton.setOnClickListener(this);
			letterRow.addView(rationedButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
			
			randomButton=new CheckToggle(activity);
			randomButton.setId(21);
			randomButton.setTextOn("Random");
			randomButton.setTextOff("Random");
			randomButton.setTypeface(Preferences.getTheme().getTypeface());
			randomButton.setTextSize(ScreenLayout.tinySpacing);
			randomButton.setOnClickListener(this);
			letterRow.addView(randomButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
			
			// An empty third cell gives the two letter buttons the same width as the buttons in
			// the three-button rows above.
			TextView placeholder=new TextView(activity);
			letterRow.addView(placeholder, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
			
			optionsLayout.addView(letterRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,0));
	
			// setLetterGenerationSelection fills this text with the explanation of the chosen
			// method, so it changes as the user switches.
			descriptionText=new TextView(activity);
			descriptionText.setTypeface(Preferences.getTheme().getTypeface());
			descriptionText.setPadding(0, 5, 0, 0);
			descriptionText.setTextColor(0xFFFFFFFF);
			descriptionText.setTextSize(ScreenLayout.minSpacing);
			optionsLayout.addView(descriptionText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,0));
	
			quTilesCheckBox=new CheckBox(activity);
			quTilesCheckBox.setText("Use \"Qu\" tiles");
			quTilesCheckBox.setTypeface(Preferences.getTheme().getTypeface());
			quTilesCheckBox.setTextColor(0xFFFFFFFF);
			quTilesCheckBox.setTextSize(ScreenLayout.smallSpacing);
			optionsLayout.addView(quTilesCheckBox);
	
			autoSubmitCheckBox=new CheckBox(activity);
			autoSubmitCheckBox.setText("Disable auto word submit");
			autoSubmitCheckBox.setTypeface(Preferences.getTheme().getTypeface());
			autoSubmitCheckBox.setTextColor(0xFFFFFFFF);
			autoSubmitCheckBox.setTextSize(ScreenLayout.smallSpacing);
			optionsLayout.addView(autoSubmitCheckBox);
	
			twoLetterCheckBox=new CheckBox(activity);
			twoLetterCheckBox.setText("Disallow two-letter words");
			twoLetterCheckBox.setTypeface(Preferences.getTheme().getTypeface());
			twoLetterCheckBox.setTextColor(0xFFFFFFFF);
			twoLetterCheckBox.setTextSize(ScreenLayout.smallSpacing);
			optionsLayout.addView(twoLetterCheckBox);
	
			fpsCounterCheckBox=new CheckBox(activity);
			fpsCounterCheckBox.setText("Show FPS counter");
			fpsCounterCheckBox.setTypeface(Preferences.getTheme().getTypeface());
			fpsCounterCheckBox.setTextColor(0xFFFFFFFF);
			fpsCounterCheckBox.setTextSize(ScreenLayout.smallSpacing);
			optionsLayout.addView(fpsCounterCheckBox);
			TextView fpsAddition=new TextView(activity);
			fpsAddition.setText("(When enabled, this displays the speed the game is running, in frames per second.)");
			fpsAddition.setTypeface(Preferences.getTheme().getTypeface());
			fpsAddition.setTextSize(ScreenLayout.minSpacing);
			fpsAddition.setTextColor(0xFFFFFFFF);
			optionsLayout.addView(fpsAddition);
	
			wakeLockCheckBox=new CheckBox(activity);
			wakeLockCheckBox.setText("Use \"Wake Lock\"");
			wakeLockCheckBox.setTypeface(Preferences.getTheme().getTypeface());
			wakeLockCheckBox.setTextColor(0xFFFFFFFF);
			wakeLockCheckBox.setTextSize(ScreenLayout.smallSpacing);
			optionsLayout.addView(wakeLockCheckBox);
			TextView wakelockAddition=new TextView(activity);
			wakelockAddition.setText("(Using \"Wake Lock\" will stop your phone from sleeping while the game is running.)");
			wakelockAddition.setTypeface(Preferences.getTheme().getTypeface());
			wakelockAddition.setTextSize(ScreenLayout.minSpacing);
			wakelockAddition.setTextColor(0xFFFFFFFF);
			optionsLayout.addView(wakelockAddition);
	
			autosaveCheckBox=new CheckBox(activity);
			autosaveCheckBox.setText("Enable Autosave");
			autosaveCheckBox.setTypeface(Preferences.getTheme().getTypeface());
			autosaveCheckBox.setTextColor(0xFFFFFFFF);
			autosaveCheckBox.setTextSize(ScreenLayout.smallSpacing);
			optionsLayout.addView(autosaveCheckBox);
			TextView autosaveAddition=new TextView(activity);
			autosaveAddition.setText("(Automatically save the game after every move; this allows you to resume your game if it is interrupted by an incoming call.)");
			autosaveAddition.setTypeface(Preferences.getTheme().getTypeface());
			autosaveAddition.setTextSize(ScreenLayout.minSpacing);
			autosaveAddition.setTextColor(0xFFFFFFFF);
			optionsLayout.addView(autosaveAddition);
			
			// The scroll view gets weight 1 and the title and button row get weight 0. It
			// therefore takes the height left between them, and OK and Cancel stay on screen
			// however long the options list is.
			mainLayout.addView(svLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,1));
	
			LinearLayout buttonRow=new LinearLayout(activity);
			buttonRow.setOrientation(LinearLayout.HORIZONTAL);
			buttonRow.setPadding(0, 10, 0, 0);
			
			Button okButton=new Button(activity);
			okButton.setText("OK");
			okButton.setId(100);
			okButton.setTypeface(Preferences.getTheme().getTypeface());
			okButton.setOnClickListener(this);
			buttonRow.addView(okButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
	
			Button cancelButton=new Button(activity);
			cancelButton.setText("Cancel");
			cancelButton.setId(101);
			cancelButton.setTypeface(Preferences.getTheme().getTypeface());
			cancelButton.setOnClickListener(this);
			buttonRow.addView(cancelButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
	
			mainLayout.addView(buttonRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,0));
			
			this.setView(mainLayout);
		}
		
		/**
		 * This overrides Dialog.show, so each opening first copies the stored values into the
		 * controls. Clicks from an earlier Cancelled session are overwritten here.
		 */
		public void show(){
			muteCheckBox.setChecked(Preferences.isMuteSound());
			this.setGraphicsSelection(Preferences.getGraphicsDetail());
			this.setBoardSizeSelection(Preferences.getBoardSize());
			this.setThemeSelection(Preferences.getTheme().getName());
			this.setDictionarySelection(Preferences.getDictionary());
			this.setLetterGenerationSelection(Preferences.getLetterSelectionMethod());
			quTilesCheckBox.setChecked(Preferences.isUsingQu());
			autoSubmitCheckBox.setChecked(Preferences.isAutoSubmissionDisabled());
			twoLetterCheckBox.setChecked(Preferences.isTwoLetterWordsDisallowed());
			fpsCounterCheckBox.setChecked(Preferences.isFpsShowing());
			wakeLockCheckBox.setChecked(Preferences.isUsingWakeLock());
			autosaveCheckBox.setChecked(Preferences.isAutosaveEnabled());
			// The controls are filled before super.show(), so the dialog never appears with the
			// states of a previous session.
			super.show();
		}
		
		//0 = low, 1 = medium, 2 = high
		private void setGraphicsSelection(int graphicsMode){
			// Any value other than 0 or 2 falls to the default case and selects medium.
			switch(graphicsMode){
			case 0:
				lowGraphicsButton.setChecked(true);
				medGraphicsButton.setChecked(false);
				highGraphicsButton.setChecked(false);
				// Disabling the checked button means clicking the current choice cannot clear it,
				// so the group cannot be left with nothing selected that way.
				lowGraphicsButton.setEnabled(false);
				medGraphicsButton.setEnabled(true);
				highGraphicsButton.setEnabled(true);
				break;
			case 2:
				lowGraphicsButton.setChecked(false);
				medGraphicsButton.setChecked(false);
				highGraphicsButton.setChecked(true);
				lowGraphicsButton.setEnabled(true);
				medGraphicsButton.setEnabled(true);
				highGraphicsButton.setEnabled(false);
				break;
			default:
				lowGraphicsButton.setChecked(false);
				medGraphicsButton.setChecked(true);
				highGraphicsButton.setChecked(false);
				lowGraphicsButton.setEnabled(true);
				medGraphicsButton.setEnabled(false);
				highGraphicsButton.setEnabled(true);
				break;
			}
		}
		
		/**
		 * Checks low, then high, and falls back to 1. After setGraphicsSelection only one button
		 * is checked, so the order does not change the result.
		 */
		private int getGraphicsSetting(){
			if(lowGraphicsButton.isChecked()) return 0;
			if(highGraphicsButton.isChecked()) return 2;
			return 1;
		}
	
		/**
		 * Sizes 4 and 6 are handled explicitly; any other value, such as 0 or 7, selects 5x5.
		 */
		private void setBoardSizeSelection(int boardSize){
			switch(boardSize){
			case 4:
				size4Button.setChecked(true);
				size5Button.setChecked(false);
				size6Button.setChecked(false);
				size4Button.setEnabled(false);
				size5Button.setEnabled(true);
				size6Button.setEnabled(true);
				break;
			case 6:
				size4Button.setChecked(false);
				size5Button.setChecked(false);
				size6Button.setChecked(true);
				size4Button.setEnabled(true);
				size5Button.setEnabled(true);
				size6Button.setEnabled(false);
				break;
			default:
				size4Button.setChecked(false);
				size5Button.setChecked(true);
				size6Button.setChecked(false);
				size4Button.setEnabled(true);
				size5Button.setEnabled(false);
				size6Button.setEnabled(true);
				break;
			}
		}
		
		/**
		 * Returns 5 unless the 4x4 or 6x6 toggle is checked.
		 */
		private int getBoardSize(){
			if(size4Button.isChecked()) return 4;
			if(size6Button.isChecked()) return 6;
			return 5;
		}
	
		/**
		 * Checks the button whose name equals theme and unchecks every other one. Theme buttons
		 * are never disabled, so clicking a theme re-runs this method and fixes the whole group
		 * whatever state the click left. A null or unknown name leaves every button unchecked.
		 */
		private void setThemeSelection(String theme){
            List<String> themes=ThemeRegistry.getThemeNames();
            for(int i=0;i<themes.size();i++) if(themes.get(i).equals(theme)) themeButtons[i].setChecked(true);
                else themeButtons[i].setChecked(false);
		}
		
		/**
		 * Returns the name at the first checked index, or null when none is checked, as happens
		 * after show() was given a theme name missing from the registry. onClick passes this
		 * result straight to Preferences.applyTheme.
		 */
		private String getThemeSelection(){
            List<String> themes=ThemeRegistry.getThemeNames();
            for(int i=0;i<themes.size();i++) if(themeButtons[i].isChecked()) return themes.get(i);
            return null;
		}
	
		//0 = Scrabble, 1 = Websters, 2 = both
		private void setDictionarySelection(int dictionary){
			// The default label is listed first but still catches only values other than 1 and 2,
			// and it selects Scrabble.
			switch(dictionary){
			default:
				scrabbleButton.setChecked(true);
				websterButton.setChecked(false);
				bothDictionariesButton.setChecked(false);
				scrabbleButton.setEnabled(false);
				websterButton.setEnabled(true);
				bothDictionariesButton.setEnabled(true);
				break;
			case 1:
				scrabbleButton.setChecked(false);
				websterButton.setChecked(true);
				bothDictionariesButton.setChecked(false);
				scrabbleButton.setEnabled(true);
				websterButton.setEnabled(false);
				bothDictionariesButton.setEnabled(true);
				break;
			case 2:
				scrabbleButton.setChecked(false);
				websterButton.setChecked(false);
				bothDictionariesButton.setChecked(true);
				scrabbleButton.setEnabled(true);
				websterButton.setEnabled(true);
				bothDictionariesButton.setEnabled(false);
				break;
			}
		}
		
		/**
		 * Websters is tested before Scrabble, and 2 (both) is returned only when neither of them
		 * is checked.
		 */
		private int getDictionarySetting(){
			if(websterButton.isChecked()) return 1;
			if(scrabbleButton.isChecked()) return 0;
			return 2;
		}
	
		//0 = random, 1 = rationed
		private void setLetterGenerationSelection(int which){
			// Only 0 selects Random; 1 and every other value select Rationed and show its
			// description.
			switch(which){
			case 0:
				rationedButton.setChecked(false);
				randomButton.setChecked(true);
				rationedButton.setEnabled(true);
				randomButton.setEnabled(false);
				descriptionText.setText("Random: pick letters randomly from the same distribution as in a scrabble set (so that, for example, E will selected with a probability of 12/98 = 12.2%).");
				break;
			default:
				rationedButton.setChecked(true);
				randomButton.setChecked(false);
				rationedButton.setEnabled(false);
				randomButton.setEnabled(true);
				descriptionText.setText("Rationed: pick letters randomly from one scrabble set at a time (i.e. so that you'd never get a second X or Q until you'd got your full quota of all the other letters first).");
				break;
			}
		}
		
		/**
		 * Returns 1 only when Rationed is checked, otherwise 0.
		 */
		private int getLetterGeneration(){
			if(rationedButton.isChecked()) return 1;
			return 0;
		}
	
		/**
		 * Handles every registered button, telling them apart only by view id. Toggle clicks
		 * change only on-screen state through their group's set method; nothing reaches
		 * Preferences until OK.
		 */
		public void onClick(View view){
			if(view.getId()==100){
				// Mute, graphics detail, board size and theme are all stored before restartGame is
				// called.
				Preferences.setMuteSound(muteCheckBox.isChecked());
				Preferences.setGraphicsDetail(this.getGraphicsSetting());
				Preferences.setBoardSize(this.getBoardSize());
                Preferences.applyTheme(getThemeSelection());
				activity.restartGame();
				// The stored dictionary is compared with the chosen one before it is overwritten,
				// so startGame runs only on an actual change. For example, stored 0 and chosen 2
				// stores 2 and starts a game, while stored 0 and chosen 0 skips both steps.
				if(Preferences.getDictionary()!=this.getDictionarySetting()){
					Preferences.setDictionary(this.getDictionarySetting());
					activity.startGame();
				}
				// Letter generation and the checkbox options below are stored only after the
				// restart and any new start.
				Preferences.setLetterSelectionMethod(this.getLetterGeneration());
				Preferences.setUsingQu(quTilesCheckBox.isChecked());
				Preferences.setAutoSubmissionDisabled(autoSubmitCheckBox.isChecked());
				Preferences.setTwoLetterWordsDisallowed(twoLetterCheckBox.isChecked());
				Preferences.setFpsShowing(fpsCounterCheckBox.isChecked());
				Preferences.setUsingWakeLock(wakeLockCheckBox.isChecked());
				// The wake lock follows the value just stored: it is acquired when enabled and
				// released when disabled.
				if(Preferences.isUsingWakeLock()) activity.acquireWakeLock(); else activity.releaseWakeLock();
				Preferences.setAutosaveEnabled(autosaveCheckBox.isChecked());
				this.dismiss();
			} else if(view.getId()==101){
				// Cancel closes without writing anything; the next show() reloads the stored
				// values.
				this.dismiss();
			} else if(view.getId()==0){
				this.setGraphicsSelection(0);
			} else if(view.getId()==1){
				this.setGraphicsSelection(1);
			} else if(view.getId()==2){
				this.setGraphicsSelection(2);
			} else if(view.getId()==3){
				this.setBoardSizeSelection(4);
			} else if(view.getId()==4){
				this.setBoardSizeSelection(5);
			} else if(view.getId()==5){
				this.setBoardSizeSelection(6);
			} else if(view.getId()==10){
				this.setDictionarySelection(0);
			} else if(view.getId()==11){
				this.setDictionarySelection(1);
			} else if(view.getId()==12){
				this.setDictionarySelection(2);
			} else if(view.getId()==20){
				this.setLetterGenerationSelection(1);
			} else if(view.getId()==21){
				this.setLetterGenerationSelection(0);
            } else {
                // Remaining ids are compared with 1000+i for each theme index. The first match
                // selects that theme and returns, and an id that matches nothing is ignored.
                List<String> themes=ThemeRegistry.getThemeNames();
                for(int i=0;i<themes.size();i++) if(view.getId()==1000+i){
                    this.setThemeSelection(themes.get(i));
                    return;
                }
            }
		}
	}
