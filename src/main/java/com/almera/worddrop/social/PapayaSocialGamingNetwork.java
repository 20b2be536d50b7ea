/*
 * Connects the game's intro and game-over screens to the Papaya social network. It draws button
 * panels on a Canvas, tracks touches on those buttons, and forwards taps to Papaya screens,
 * registration, score posting and achievement unlocking. init must run before the draw or
 * highscore methods, because it loads the drawables, configures PPYSocial and builds the highscore
 * toast they use. Every screen branches on login state, which is true when the Papaya session has
 * a nickname; logged-out players see the local HiscoreTable from Preferences instead. The pressed
 * flags are written by the motion handlers and read by the draw methods, and locked achievements
 * load asynchronously into two index-aligned lists.
 */
package com.almera.worddrop.social;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.almera.worddrop.HiscoreScore;
import com.almera.worddrop.HiscoreTable;
import com.almera.worddrop.Preferences;
import com.almera.worddrop.R;
import com.almera.worddrop.achievements.Achievement;
import com.almera.worddrop.achievements.Achievements;
import com.almera.worddrop.activities.WordDropActivity;
import com.almera.worddrop.util.FunkyTextRenderer;
import com.almera.worddrop.views.UIConstants;
import com.papaya.achievement.PPYAchievement;
import com.papaya.achievement.PPYAchievementDelegate;
import com.papaya.social.PPYSession;
import com.papaya.social.PPYSocial;
import com.papaya.social.SocialRegistrationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the SocialGamingNetwork interface using the Papaya Gaming Network.
 */
public class PapayaSocialGamingNetwork implements SocialGamingNetwork, PPYAchievementDelegate{

	/**
	 * Used as the toast text and also returned by getMessageForFinalScore when a logged-in player
	 * beats their Papaya score.
	 */
	private static final String NEW_HISCORE_MESSAGE = "New Highscore!";

	private static final String BEST_SCORE_LABEL = "Your highscore:";

	/**
	 * LightingColorFilter multiplies each channel by white, which leaves it unchanged, then adds a
	 * fixed offset to each colour channel, so a pressed button's logo is drawn lighter.
	 */
	private static final LightingColorFilter PRESSED_COLOR_FILTER = new LightingColorFilter(0xFFFFFFFF, 0xFF303030);
	
	private Context context;
	
	/**
	 * Guards against sending a second listAchievements request while one is still pending;
	 * onListSuccess and onListFailed both clear it.
	 */
	private boolean isLoadingPapayaAchievementList;
	/**
	 * The logo drawable is shared by every button, so its bounds and colour filter are set again
	 * before each draw, and whatever the last button set stays on it until the next change.
	 */
	private Drawable papayaLogoDrawable;
	private Drawable papayaLeaderboardDrawable;
	private Drawable papayaAchievementsDrawable;
	private Drawable papayaRecommendDrawable;
	private Drawable papayaHomeDrawable;
	
	/**
	 * Built once in init and shown again on every call to handleNewHighscore.
	 */
	private Toast newHighscoreToast;
	
	/**
	 * Pressed flags are set by ACTION_DOWN inside a button and cleared by ACTION_UP or by a touch
	 * outside all buttons; the draw methods read them to pick paints. The leaderboard and
	 * achievements flags are shared by the intro and game-over handlers.
	 */
	private boolean registrationButtonPressed = false;
	private boolean leaderboardButtonPressed = false;
	private boolean homeButtonPressed = false;
	private boolean recommendButtonPressed = false;
	private boolean achievementsButtonPressed = false;
	
	/**
	 * Null until the first onListSuccess. Entry i in this list and in lockedPapayaAchievementList
	 * describe the same achievement, so both lists must always be changed together.
	 */
	private List<Achievement> lockedAchievementList;
	private List<PPYAchievement> lockedPapayaAchievementList;
	
	@Override
	public void init(Context context) {
		this.context = context;
		
		papayaLogoDrawable = context.getResources().getDrawable(R.drawable.papaya_logo);
		papayaHomeDrawable = context.getResources().getDrawable(R.drawable.papaya_home);
		papayaLeaderboardDrawable = context.getResources().getDrawable(R.drawable.papaya_leaderboard);
		papayaAchievementsDrawable = context.getResources().getDrawable(R.drawable.papaya_achievements);
		papayaRecommendDrawable = context.getResources().getDrawable(R.drawable.papaya_recommend);
		
		// Clearing the flag means the first getLockedAchievements call after init will start a
		// list request.
		isLoadingPapayaAchievementList = false;
		
        // Configures the Papaya SDK with the API key and an "auto" preferred language.
        PPYSocial.initWithConfig(context, new PPYSocial.Config(){  
          @Override  
          public String getApiKey() {  
              return "YOUR_PAPAYA_API_KEY";  
         }  
  
           @Override  
           public String getPreferredLanguage() {
               return "auto";  
           }  
        });
        
		// The toast view is a vertical LinearLayout holding a single centred white TextView drawn
		// over the new_highscore background.
		LinearLayout newHighscoreToastView = new LinearLayout(context);
		newHighscoreToastView.setOrientation(LinearLayout.VERTICAL);
		
		TextView text = new TextView(context);
		text.setTextColor(Color.WHITE);
		text.setText(NEW_HISCORE_MESSAGE);
		text.setGravity(Gravity.CENTER);
		text.setBackgroundResource(R.drawable.new_highscore);

		newHighscoreToastView.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 0));
		
		// A custom toast, centred vertically and shown for the long duration, reused for every new
		// highscore.
		newHighscoreToast = new Toast(context);
		newHighscoreToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		newHighscoreToast.setDuration(Toast.LENGTH_LONG);
		newHighscoreToast.setView(newHighscoreToastView);
	}

	@Override
	public boolean isPlayerLoggedIn() {
		// Login state is inferred only from a non-null session nickname. The same test drives the
		// branch taken by every draw, touch and score method below.
		return PPYSession.getInstance().getNickname() != null;
	}

	@Override
	public String getPlayerNickname() {
		// Returns null when no player is logged in, matching the check in isPlayerLoggedIn.
		return PPYSession.getInstance().getNickname();
	}

	@Override
	public void startRegistrationLoginActivity(Context context) {
		// Opens Papaya's SocialRegistrationActivity from the given context.
		Intent intent = new Intent(context, SocialRegistrationActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public void showLeaderboard(Context context) {
		// The leaderboard id is "Dropwords" followed by the current game mode's name, so a mode
		// named "Classic" maps to "DropwordsClassic". getScore and setScore build it the same way,
		// which keeps scores separate for each mode.
		String leaderboardId = "Dropwords" + Preferences.getGameMode().getName();
		PPYSocial.showLeaderboard(context, leaderboardId, true);
	}

	@Override
	public void showAchievements(Context context) {
		// Uses the same showSocial code as both achievements buttons.
		PPYSocial.showSocial(context, 8);
	}
	
	@Override
	public int getScore() {
		String leaderboardId = "Dropwords" + Preferences.getGameMode().getName();
		// Reads the session's score for the current mode's leaderboard. drawIntro shows it, and
		// isNewHighscore compares against it.
		return PPYSession.getInstance().getScore(leaderboardId);
	}

	@Override
	public void setScore(int score) {
		String leaderboardId = "Dropwords" + Preferences.getGameMode().getName();
		// Posts the score to the current mode's leaderboard.
		PPYSocial.setScore(score, leaderboardId);
	}
	
	@Override
	public boolean handleIntroMotionEvent(MotionEvent event, WordDropActivity activity) {
		// Logged-in players see leaderboard, home and achievements buttons; logged-out players see
		// only the registration button.
		if (isPlayerLoggedIn()) {
			if (UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECTF.contains(event.getX(), event.getY())) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
		    		if (!leaderboardButtonPressed) {
			    		// A redraw is requested only when the flag actually changes, so repeated
			    		// DOWN events do not keep marking the thread dirty.
			    		activity.getWordDropView().getWordDropThread().setDirty();
		    		}
		    		leaderboardButtonPressed = true;
		    		return true;
		    	} else if (event.getAction() == MotionEvent.ACTION_UP) {
		    		if (leaderboardButtonPressed) {
			    		activity.getWordDropView().getWordDropThread().setDirty();
		    		}
		    		leaderboardButtonPressed = false;
		    		
		        	showLeaderboard(activity);
		    		return true;
		    	} else if (leaderboardButtonPressed) {
		    		return true;
		    	}
			}
			else if (UIConstants.PAPAYA_HOME_BUTTON_RECTF.contains(event.getX(), event.getY())) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
		    		if (!homeButtonPressed) {
			    		activity.getWordDropView().getWordDropThread().setDirty();
		    		}
		    		homeButtonPressed = true;
		    		return true;
		    	} else if (event.getAction() == MotionEvent.ACTION_UP) {
		    		if (homeButtonPressed) {
			    		activity.getWordDropView().getWordDropThread().setDirty();
		    		}
		    		homeButtonPressed = false;
		    		
		            // Opens the Papaya social screen with code 0, unlike the achievements code
		            // used elsewhere.
		            PPYSocial.showSocial(activity, 0);
		    		return true;
		    	} else if (homeButtonPressed) {
		    		return true;
		    	}
			}else if (UIConstants.PAPAYA_ACHIEVEMENTS_BUTTON_RECTF.contains(event.getX(), event.getY())) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
		    		if (!achievementsButtonPressed) {
			    		activity.getWordDropView().getWordDropThread().setDirty();
		    		}
		    		achievementsButtonPressed = true;
		    		return true;
		    	} else if (event.getAction() == MotionEvent.ACTION_UP) {
		    		if (achievementsButtonPressed) {
			    		activity.getWordDropView().getWordDropThread().setDirty();
		    		}
		    		achievementsButtonPressed = false;
		    		
		            PPYSocial.showSocial(activity, 8);
		    		return true;
		    	} else if (achievementsButtonPressed) {
		    		return true;
		    	}
			} else {
				// The finger is outside every button. A redraw is requested only if something was
				// highlighted, and then every flag is cleared.
				if (leaderboardButtonPressed||homeButtonPressed||achievementsButtonPressed) {
		    		activity.getWordDropView().getWordDropThread().setDirty();
				}
				leaderboardButtonPressed = false;
				homeButtonPressed = false;
				achievementsButtonPressed = false;
			}
		} else {
			// Only the registration rectangle responds while logged out, using the same down, up
			// and cancel protocol.
			if (UIConstants.PAPAYA_REGISTRATION_RECTF.contains(event.getX(), event.getY())) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
		    		if (!registrationButtonPressed) {
			    		activity.getWordDropView().getWordDropThread().setDirty();
		    		}
		    		registrationButtonPressed = true;
		    		return true;
		    	} else if (event.getAction() == MotionEvent.ACTION_UP) {
		    		if (registrationButtonPressed) {
			    		activity.getWordDropView().getWordDropThread().setDirty();
		    		}
		    		registrationButtonPressed = false;
		    		
		    		startRegistrationLoginActivity(activity);
		    		return true;
		    	} else if (registrationButtonPressed) {
		    		return true;
		    	}
			} else {
				if (registrationButtonPressed) {
		    		activity.getWordDropView().getWordDropThread().setDirty();
				}
				registrationButtonPressed = false;
			}
		}
		// Reached for touches outside the buttons and for non-down, non-up actions over an
		// unpressed button.
		return false;
	}
	
	@Override
	public void drawIntro(Canvas canvas) {
		// Padding and corner radius scale with screen width. At WIDTH_SCALE 1.5 the radius is 7.5
		// and the padding truncates to 7.
		int padding = (int)(5 * UIConstants.WIDTH_SCALE);
		float cornerRadius = 5 * UIConstants.WIDTH_SCALE;
        
        //if logged in, draw player's highscore and leaderboard, achievements and home buttons
        if (isPlayerLoggedIn()) {
        	// Each panel is filled first and its border drawn second on the same rectangle, so the
        	// border stays visible.
        	canvas.drawRoundRect(UIConstants.PAPAYA_INTRO_HISCORE_TITLE_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_TITLE_BACKGROUND_PAINT);
        	canvas.drawRoundRect(UIConstants.PAPAYA_INTRO_HISCORE_TITLE_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_TITLE_BORDER_PAINT);
        	
        	// A mode named Classic produces the title 'Classic' Mode.
        	String title = "'" + Preferences.getGameMode().getName() + "' Mode";
        	float titleWidth = UIConstants.MAIN_LABELS_PAINT.measureText(title);
        	// Centres the text horizontally on the board. A 480-wide board with 200-wide text
        	// gives x = 140.
        	int titleX = (int)(UIConstants.BOARD_WIDTH-titleWidth)/2;
        	// The baseline sits half the leftover height above the bottom of
        	// HISCORE_TABLE_TITLE_RECT. A height of 40 with a text size of 20 puts it 10 above the
        	// bottom.
        	int titleY = (int)(UIConstants.HISCORE_TABLE_TITLE_RECT.bottom - ((UIConstants.HISCORE_TABLE_TITLE_RECT.height() - UIConstants.MAIN_LABELS_PAINT.getTextSize()) / 2));
        	FunkyTextRenderer.renderShadowText(canvas, title, titleX, titleY, UIConstants.MAIN_LABELS_PAINT);

        	canvas.drawRoundRect(UIConstants.PAPAYA_INTRO_HISCORE_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_BACKGROUND_PAINT);
        	canvas.drawRoundRect(UIConstants.PAPAYA_INTRO_HISCORE_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_BORDER_PAINT);

        	float bestScoreLabelWidth = UIConstants.MAIN_LARGE_LABELS_PAINT.measureText(BEST_SCORE_LABEL);
        	int bestScoreLabelX = (int)(UIConstants.BOARD_WIDTH-bestScoreLabelWidth)/2;
        	// The label baseline is one text height plus padding below the top of the score panel.
        	int bestScoreLabelY = (int)(UIConstants.PAPAYA_INTRO_HISCORE_RECTF.top + UIConstants.MAIN_LARGE_LABELS_PAINT.getTextSize() + padding);
        	FunkyTextRenderer.renderShadowText(canvas, BEST_SCORE_LABEL, bestScoreLabelX, bestScoreLabelY, UIConstants.MAIN_LARGE_LABELS_PAINT);
        	
        	// The score is fetched from the Papaya session on every frame, so it reflects the
        	// latest session value.
        	String scoreString = UIConstants.HISCORE_SCORE_DECIMAL_FORMAT.format(getScore());
        	float scoreStringWidth = UIConstants.MAIN_HUGE_LABELS_PAINT.measureText(scoreString);
        	int scoreX = (int)(UIConstants.BOARD_WIDTH-scoreStringWidth)/2;
        	// Centres the huge score text in the space between the label baseline and the panel
        	// bottom. With a label baseline of 100, a bottom of 200 and a text size of 40, the
        	// result is 100 + 40 + (200 - 100 - 40) / 2 = 170.
        	int scoreY = bestScoreLabelY + (int)(UIConstants.MAIN_HUGE_LABELS_PAINT.getTextSize() + ((UIConstants.PAPAYA_INTRO_HISCORE_RECTF.bottom - bestScoreLabelY - UIConstants.MAIN_HUGE_LABELS_PAINT.getTextSize())/2));
        	FunkyTextRenderer.renderShadowText(canvas, scoreString, scoreX, scoreY, UIConstants.MAIN_HUGE_LABELS_PAINT, 2);

            // A pressed button swaps to the body paints instead of the title paints and lightens
            // the logo, which is how press feedback appears.
            if (leaderboardButtonPressed) {
	        	canvas.drawRoundRect(UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_BACKGROUND_PAINT);
	        	canvas.drawRoundRect(UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_BORDER_PAINT);
	        	
	        	papayaLogoDrawable.setColorFilter(PRESSED_COLOR_FILTER);
            } else {
	        	canvas.drawRoundRect(UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_TITLE_BACKGROUND_PAINT);
	        	canvas.drawRoundRect(UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_TITLE_BORDER_PAINT);

	        	papayaLogoDrawable.clearColorFilter();
            }

            // Draw order is icon, then "View" near the top and "Leaderboard" near the bottom, then
            // the logo in its own rectangle on top.
            papayaLeaderboardDrawable.setBounds(UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECT);
            papayaLeaderboardDrawable.draw(canvas);
            
        	float viewWidth = UIConstants.MAIN_TINY_LABELS_PAINT.measureText("View");
        	int viewX = (int)((UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECT.width() - viewWidth) / 2) + UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECT.left;
        	// The "View" baseline is one tiny text height plus two paddings below the button's
        	// top.
        	int rankY = (int)(UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECT.top + UIConstants.MAIN_TINY_LABELS_PAINT.getTextSize() + (2 * padding));
        	FunkyTextRenderer.renderShadowText(canvas, "View", viewX, rankY, UIConstants.MAIN_TINY_LABELS_PAINT);
        	
        	float leaderboardWidth = UIConstants.MAIN_TINY_LABELS_PAINT.measureText("Leaderboard");
        	int leaderboardX = (int)((UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECT.width() - leaderboardWidth) / 2) + UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECT.left;
        	// The bottom label's baseline is two paddings above the button's bottom, as for the
        	// other button captions.
        	int leaderboardY = UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECT.bottom - (2 * padding);
        	FunkyTextRenderer.renderShadowText(canvas, "Leaderboard", leaderboardX, leaderboardY, UIConstants.MAIN_TINY_LABELS_PAINT);

            // Bounds are set immediately before drawing because the same logo drawable is placed
            // on every button.
            papayaLogoDrawable.setBounds(UIConstants.PAPAYA_LEADERBOARD_BUTTON_LOGO_RECT);
            papayaLogoDrawable.draw(canvas);

            // Same pattern for the achievements button: the paints and logo filter follow
            // achievementsButtonPressed.
            if (achievementsButtonPressed) {
	        	canvas.drawRoundRect(UIConstants.PAPAYA_ACHIEVEMENTS_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_BACKGROUND_PAINT);
	        	canvas.drawRoundRect(UIConstants.PAPAYA_ACHIEVEMENTS_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_BORDER_PAINT);

	        	papayaLogoDrawable.setColorFilter(PRESSED_COLOR_FILTER);
            } else {
	        	canvas.drawRoundRect(UIConstants.PAPAYA_ACHIEVEMENTS_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_TITLE_BACKGROUND_PAINT);
	        	canvas.drawRoundRect(UIConstants.PAPAYA_ACHIEVEMENTS_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_TITLE_BORDER_PAINT);
	        	papayaLogoDrawable.clearColorFilter();
            }
            papayaAchievementsDrawable.setBounds(UIConstants.PAPAYA_ACHIEVEMENTS_BUTTON_RECT);
            papayaAchievementsDrawable.draw(canvas);

        	float achievementsWidth = UIConstants.MAIN_TINY_LABELS_PAINT.measureText("Achievements");
        	int achievementsX = (int)((UIConstants.PAPAYA_ACHIEVEMENTS_BUTTON_RECT.width() - achievementsWidth) / 2) + UIConstants.PAPAYA_ACHIEVEMENTS_BUTTON_RECT.left;
        	int achievementsY = UIConstants.PAPAYA_ACHIEVEMENTS_BUTTON_RECT.bottom - (2 * padding);
        	FunkyTextRenderer.renderShadowText(canvas, "Achievements", achievementsX, achievementsY, UIConstants.MAIN_TINY_LABELS_PAINT);

            papayaLogoDrawable.setBounds(UIConstants.PAPAYA_ACHIEVEMENTS_BUTTON_LOGO_RECT);
            papayaLogoDrawable.draw(canvas);
            
            // The home button appears only on the intro screen; the game-over screen uses
            // recommend in this slot.
            if (homeButtonPressed) {
	        	canvas.drawRoundRect(UIConstants.PAPAYA_HOME_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_BACKGROUND_PAINT);
	        	canvas.drawRoundRect(UIConstants.PAPAYA_HOME_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_BORDER_PAINT);

	        	papayaLogoDrawable.setColorFilter(PRESSED_COLOR_FILTER);
            } else {
	        	canvas.drawRoundRect(UIConstants.PAPAYA_HOME_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_TITLE_BACKGROUND_PAINT);
	        	canvas.drawRoundRect(UIConstants.PAPAYA_HOME_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_TITLE_BORDER_PAINT);
	        	papayaLogoDrawable.clearColorFilter();
            }
            papayaHomeDrawable.setBounds(UIConstants.PAPAYA_HOME_BUTTON_RECT);
            papayaHomeDrawable.draw(canvas);
            
        	float homeWidth = UIConstants.MAIN_TINY_LABELS_PAINT.measureText("Home");
        	int homeX = (int)((UIConstants.PAPAYA_HOME_BUTTON_RECT.width() - homeWidth) / 2) + UIConstants.PAPAYA_HOME_BUTTON_RECT.left;
        	int homeY = UIConstants.PAPAYA_HOME_BUTTON_RECT.bottom - (2 * padding);
        	FunkyTextRenderer.renderShadowText(canvas, "Home", homeX, homeY, UIConstants.MAIN_TINY_LABELS_PAINT);

            papayaLogoDrawable.setBounds(UIConstants.PAPAYA_HOME_BUTTON_LOGO_RECT);
            papayaLogoDrawable.draw(canvas);
            
        }
        //if not logged in, draw hiscore table and registration button
        else {
            //hiscore table
			HiscoreTable table = Preferences.getHiscoreTable(Preferences.getGameMode().getName());
			
			// Without a stored table for the current mode, the table is skipped but the
			// registration button is still drawn below.
			if (table != null) {
	        	canvas.drawRoundRect(UIConstants.HISCORE_TABLE_TITLE_RECT, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_TITLE_BACKGROUND_PAINT);
	        	canvas.drawRoundRect(UIConstants.HISCORE_TABLE_TITLE_RECT, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_TITLE_BORDER_PAINT);
	        	
	        	float titleWidth = UIConstants.MAIN_LABELS_PAINT.measureText(table.getTitle());
	        	int titleX = (int)(UIConstants.BOARD_WIDTH-titleWidth)/2;
	        	int titleY = (int)(UIConstants.HISCORE_TABLE_TITLE_RECT.bottom - ((UIConstants.HISCORE_TABLE_TITLE_RECT.height() - UIConstants.MAIN_LABELS_PAINT.getTextSize()) / 2));
	        	FunkyTextRenderer.renderShadowText(canvas, table.getTitle(), titleX, titleY, UIConstants.MAIN_LABELS_PAINT);
	
	        	canvas.drawRoundRect(UIConstants.HISCORE_TABLE_SHORT_RECT, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_BACKGROUND_PAINT);
	        	canvas.drawRoundRect(UIConstants.HISCORE_TABLE_SHORT_RECT, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_BORDER_PAINT);
	
	        	// Rows begin at the table's left edge. The first baseline sits 10% of the table
	        	// height plus padding below its top.
	        	int rankTextX = (int)UIConstants.HISCORE_TABLE_SHORT_RECT.left;
	        	int rankTextY = (int)(UIConstants.HISCORE_TABLE_SHORT_RECT.top + (UIConstants.HISCORE_TABLE_SHORT_RECT.height() * 0.10f)) + padding;
	        	
	        	// Column offsets are multiples of half the table's left inset. With left = 20,
	        	// paddingX = 10, so rank, name and board size start at 20, 40 and 120 plus
	        	// padding, and the score starts at 160 with no padding.
	        	int paddingX = rankTextX / 2;
	        	
	            List<HiscoreScore> scores = table.getScoreList();
	        	for (int iScore = 0; iScore < scores.size(); iScore++) {
	        	
	        		HiscoreScore hiscoreScore = scores.get(iScore);

	        		// Ranks are shown 1-based.
	        		FunkyTextRenderer.renderShadowText(canvas, UIConstants.HISCORE_RANK_DECIMAL_FORMAT.format(iScore+1), rankTextX+padding, rankTextY, UIConstants.HISCORE_TABLE_LABELS_PAINT);
	        		FunkyTextRenderer.renderShadowText(canvas, hiscoreScore.getName(), rankTextX+padding+paddingX*2, rankTextY, UIConstants.MAIN_LABELS_PAINT);
	        		FunkyTextRenderer.renderShadowText(canvas, hiscoreScore.getBoardSizeString(), rankTextX+padding+paddingX*10, rankTextY, UIConstants.HISCORE_TABLE_LABELS_PAINT);
	        		FunkyTextRenderer.renderShadowText(canvas, hiscoreScore.getScoreString(), rankTextX+paddingX*14, rankTextY, UIConstants.MAIN_LABELS_PAINT);
	
	        		// Each row advances one tenth of the inner height. A height of 300 with
	        		// padding 5 gives a step of 29.
	        		rankTextY += (int)((UIConstants.HISCORE_TABLE_SHORT_RECT.height()-padding*2)/10);
	        	}
			}

    		//registration button
        	if (registrationButtonPressed) {
	        	// Registration button drawn with the same pressed and unpressed paints and logo
	        	// filter as the logged-in buttons.
	        	canvas.drawRoundRect(UIConstants.PAPAYA_REGISTRATION_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_BACKGROUND_PAINT);
	        	canvas.drawRoundRect(UIConstants.PAPAYA_REGISTRATION_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_BORDER_PAINT);
	
	        	papayaLogoDrawable.setColorFilter(PRESSED_COLOR_FILTER);
        	} else {
	        	canvas.drawRoundRect(UIConstants.PAPAYA_REGISTRATION_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_TITLE_BACKGROUND_PAINT);
	        	canvas.drawRoundRect(UIConstants.PAPAYA_REGISTRATION_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_TITLE_BORDER_PAINT);
	
	        	papayaLogoDrawable.clearColorFilter();
        	}

            papayaLogoDrawable.setBounds(UIConstants.PAPAYA_REGISTRATION_LOGO_RECT);
            papayaLogoDrawable.draw(canvas);
        	
            String text[] = {
        		"Want to beat the world?",
        		"Join the Papaya community,",
        		"top the global leaderboard!",
            };
            
        	// The first line's baseline is one small text height plus half a padding below the
        	// button's top; each later line moves down by one text height.
        	int registrationTextY = (int)UIConstants.PAPAYA_REGISTRATION_RECTF.top + (int)UIConstants.MAIN_SMALL_LABELS_PAINT.getTextSize() + (padding/2);
        	for (int iString = 0; iString < text.length; iString++) {

        		float textWidth = UIConstants.MAIN_SMALL_LABELS_PAINT.measureText(text[iString]);
	        	// Each line is centred on its own, so lines of different widths stay centred.
	        	int currentTextX = (int)((UIConstants.BOARD_WIDTH-textWidth)/2);
	        	
	        	FunkyTextRenderer.renderShadowText(canvas, text[iString], currentTextX, registrationTextY, UIConstants.MAIN_SMALL_LABELS_PAINT);
	        	
	        	registrationTextY += (int)UIConstants.MAIN_SMALL_LABELS_PAINT.getTextSize();
        	}
        }
	}

	@Override
	public boolean handleGameOverMotionEvent(MotionEvent event, WordDropActivity activity) {
		if (isPlayerLoggedIn()) {
			if (UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECTF.contains(event.getX(), event.getY())) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
		    		if (!leaderboardButtonPressed) {
			    		activity.getWordDropView().getWordDropThread().setDirty();
		    		}
		    		leaderboardButtonPressed = true;
		    		return true;
		    	} else if (event.getAction() == MotionEvent.ACTION_UP) {
		    		if (leaderboardButtonPressed) {
			    		activity.getWordDropView().getWordDropThread().setDirty();
		    		}
		    		leaderboardButtonPressed = false;
		    		
		        	showLeaderboard(activity);
		    		return true;
		    	} else if (leaderboardButtonPressed) {
		    		return true;
		    	}
			} else if (UIConstants.PAPAYA_RECOMMEND_BUTTON_RECTF.contains(event.getX(), event.getY())) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
		    		if (!recommendButtonPressed) {
			    		activity.getWordDropView().getWordDropThread().setDirty();
		    		}
		    		recommendButtonPressed = true;
		    		return true;
		    	} else if (event.getAction() == MotionEvent.ACTION_UP) {
		    		if (recommendButtonPressed) {
			    		activity.getWordDropView().getWordDropThread().setDirty();
		    		}
		    		recommendButtonPressed = false;
		    		
		            // The recommend button sends a fixed recommendation message through Papaya.
		            PPYSocial.recommendMyApp("I like Dropwords!");
		    		return true;
		    	} else if (recommendButtonPressed) {
		    		return true;
		    	}
			}else if (UIConstants.PAPAYA_ACHIEVEMENTS_BUTTON_RECTF.contains(event.getX(), event.getY())) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
		    		if (!achievementsButtonPressed) {
			    		activity.getWordDropView().getWordDropThread().setDirty();
		    		}
		    		achievementsButtonPressed = true;
		    		return true;
		    	} else if (event.getAction() == MotionEvent.ACTION_UP) {
		    		if (achievementsButtonPressed) {
			    		activity.getWordDropView().getWordDropThread().setDirty();
		    		}
		    		achievementsButtonPressed = false;
		    		
		            PPYSocial.showSocial(activity, 8);
		    		return true;
		    	} else if (achievementsButtonPressed) {
		    		return true;
		    	}
			} else {
				// Cancels every game-over press when the touch is outside all buttons, requesting
				// a redraw only if one was highlighted.
				if (leaderboardButtonPressed||recommendButtonPressed||achievementsButtonPressed) {
		    		activity.getWordDropView().getWordDropThread().setDirty();
				}
				leaderboardButtonPressed = false;
				recommendButtonPressed = false;
				achievementsButtonPressed = false;
			}
		} else {
			// Logged-out path, identical to the intro screen's registration handling.
			if (UIConstants.PAPAYA_REGISTRATION_RECTF.contains(event.getX(), event.getY())) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
		    		if (!registrationButtonPressed) {
			    		activity.getWordDropView().getWordDropThread().setDirty();
		    		}
		    		registrationButtonPressed = true;
		    		return true;
		    	} else if (event.getAction() == MotionEvent.ACTION_UP) {
		    		if (registrationButtonPressed) {
			    		activity.getWordDropView().getWordDropThread().setDirty();
		    		}
		    		registrationButtonPressed = false;
		    		
		    		startRegistrationLoginActivity(activity);
		    		return true;
		    	} else if (registrationButtonPressed) {
		    		return true;
		    	}
			} else {
				if (registrationButtonPressed) {
		    		activity.getWordDropView().getWordDropThread().setDirty();
				}
				registrationButtonPressed = false;
			}
		}
		
		return false;
	}

	@Override
	public void drawGameOver(Canvas canvas) {
		int padding = (int)(5 * UIConstants.WIDTH_SCALE);
		float cornerRadius = 5 * UIConstants.WIDTH_SCALE;
        
        //if logged in, draw leaderboard, achievements and recommend buttons
        if (isPlayerLoggedIn()) {
            // The leaderboard button looks the same as on the intro screen, because both read the
            // shared flag.
            if (leaderboardButtonPressed) {
	        	canvas.drawRoundRect(UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_BACKGROUND_PAINT);
	        	canvas.drawRoundRect(UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_BORDER_PAINT);
	        	
	        	papayaLogoDrawable.setColorFilter(PRESSED_COLOR_FILTER);
            } else {
	        	canvas.drawRoundRect(UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_TITLE_BACKGROUND_PAINT);
	        	canvas.drawRoundRect(UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_TITLE_BORDER_PAINT);

	        	papayaLogoDrawable.clearColorFilter();
            }

            papayaLeaderboardDrawable.setBounds(UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECT);
            papayaLeaderboardDrawable.draw(canvas);
            
        	float viewWidth = UIConstants.MAIN_TINY_LABELS_PAINT.measureText("View");
        	int viewX = (int)((UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECT.width() - viewWidth) / 2) + UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECT.left;
        	int rankY = (int)(UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECT.top + UIConstants.MAIN_TINY_LABELS_PAINT.getTextSize() + (2 * padding));
        	FunkyTextRenderer.renderShadowText(canvas, "View", viewX, rankY, UIConstants.MAIN_TINY_LABELS_PAINT);
        	
        	float leaderboardWidth = UIConstants.MAIN_TINY_LABELS_PAINT.measureText("Leaderboard");
        	int leaderboardX = (int)((UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECT.width() - leaderboardWidth) / 2) + UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECT.left;
        	int leaderboardY = UIConstants.PAPAYA_LEADERBOARD_BUTTON_RECT.bottom - (2 * padding);
        	FunkyTextRenderer.renderShadowText(canvas, "Leaderboard", leaderboardX, leaderboardY, UIConstants.MAIN_TINY_LABELS_PAINT);

            papayaLogoDrawable.setBounds(UIConstants.PAPAYA_LEADERBOARD_BUTTON_LOGO_RECT);
            papayaLogoDrawable.draw(canvas);

            // The achievements button uses the same paints and filter switch as before.
            if (achievementsButtonPressed) {
	        	canvas.drawRoundRect(UIConstants.PAPAYA_ACHIEVEMENTS_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_BACKGROUND_PAINT);
	        	canvas.drawRoundRect(UIConstants.PAPAYA_ACHIEVEMENTS_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_BORDER_PAINT);

	        	papayaLogoDrawable.setColorFilter(PRESSED_COLOR_FILTER);
            } else {
	        	canvas.drawRoundRect(UIConstants.PAPAYA_ACHIEVEMENTS_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_TITLE_BACKGROUND_PAINT);
	        	canvas.drawRoundRect(UIConstants.PAPAYA_ACHIEVEMENTS_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_TITLE_BORDER_PAINT);
	        	papayaLogoDrawable.clearColorFilter();
            }
            papayaAchievementsDrawable.setBounds(UIConstants.PAPAYA_ACHIEVEMENTS_BUTTON_RECT);
            papayaAchievementsDrawable.draw(canvas);

        	float achievementsWidth = UIConstants.MAIN_TINY_LABELS_PAINT.measureText("Achievements");
        	int achievementsX = (int)((UIConstants.PAPAYA_ACHIEVEMENTS_BUTTON_RECT.width() - achievementsWidth) / 2) + UIConstants.PAPAYA_ACHIEVEMENTS_BUTTON_RECT.left;
        	int achievementsY = UIConstants.PAPAYA_ACHIEVEMENTS_BUTTON_RECT.bottom - (2 * padding);
        	FunkyTextRenderer.renderShadowText(canvas, "Achievements", achievementsX, achievementsY, UIConstants.MAIN_TINY_LABELS_PAINT);

            papayaLogoDrawable.setBounds(UIConstants.PAPAYA_ACHIEVEMENTS_BUTTON_LOGO_RECT);
            papayaLogoDrawable.draw(canvas);

            // The recommend button's highlight follows recommendButtonPressed, which only
            // handleGameOverMotionEvent sets.
            if (recommendButtonPressed) {
	        	canvas.drawRoundRect(UIConstants.PAPAYA_RECOMMEND_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_BACKGROUND_PAINT);
	        	canvas.drawRoundRect(UIConstants.PAPAYA_RECOMMEND_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_BORDER_PAINT);
	
	        	papayaLogoDrawable.setColorFilter(PRESSED_COLOR_FILTER);
            } else {
	        	canvas.drawRoundRect(UIConstants.PAPAYA_RECOMMEND_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_TITLE_BACKGROUND_PAINT);
	        	canvas.drawRoundRect(UIConstants.PAPAYA_RECOMMEND_BUTTON_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_TITLE_BORDER_PAINT);
	
	        	papayaLogoDrawable.clearColorFilter();
            }

            papayaRecommendDrawable.setBounds(UIConstants.PAPAYA_RECOMMEND_BUTTON_RECT);
            papayaRecommendDrawable.draw(canvas);
            
        	float challengeWidth = UIConstants.MAIN_TINY_LABELS_PAINT.measureText("Recommend!");
        	int challengeX = (int)((UIConstants.PAPAYA_RECOMMEND_BUTTON_RECT.width() - challengeWidth) / 2) + UIConstants.PAPAYA_RECOMMEND_BUTTON_RECT.left;
        	int challengeY = UIConstants.PAPAYA_RECOMMEND_BUTTON_RECT.bottom - (2 * padding);
        	FunkyTextRenderer.renderShadowText(canvas, "Recommend!", challengeX, challengeY, UIConstants.MAIN_TINY_LABELS_PAINT);

            papayaLogoDrawable.setBounds(UIConstants.PAPAYA_RECOMMEND_BUTTON_LOGO_RECT);
            papayaLogoDrawable.draw(canvas);
        }
        //if not logged in, draw registration button
        else {
        	// The registration button and its three centred text lines repeat the intro screen's
        	// layout.
        	if (registrationButtonPressed) {
	        	canvas.drawRoundRect(UIConstants.PAPAYA_REGISTRATION_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_BACKGROUND_PAINT);
	        	canvas.drawRoundRect(UIConstants.PAPAYA_REGISTRATION_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_BORDER_PAINT);

	        	papayaLogoDrawable.setColorFilter(PRESSED_COLOR_FILTER);
        	} else {
	        	canvas.drawRoundRect(UIConstants.PAPAYA_REGISTRATION_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_TITLE_BACKGROUND_PAINT);
	        	canvas.drawRoundRect(UIConstants.PAPAYA_REGISTRATION_RECTF, cornerRadius, cornerRadius, UIConstants.HISCORE_TABLE_TITLE_BORDER_PAINT);

	        	papayaLogoDrawable.clearColorFilter();
        	}

            papayaLogoDrawable.setBounds(UIConstants.PAPAYA_REGISTRATION_LOGO_RECT);
            papayaLogoDrawable.draw(canvas);

            String text[] = {
        		"Want to beat the world?",
        		"Join the Papaya community,",
        		"top the global leaderboard!",
            };
            
        	// Text lines stack from the button's top, one small text height apart, as on the intro
        	// screen.
        	int registrationTextY = (int)UIConstants.PAPAYA_REGISTRATION_RECTF.top + (int)UIConstants.MAIN_SMALL_LABELS_PAINT.getTextSize() + (padding/2);
        	for (int iString = 0; iString < text.length; iString++) {

        		float textWidth = UIConstants.MAIN_SMALL_LABELS_PAINT.measureText(text[iString]);
	        	int currentTextX = (int)((UIConstants.BOARD_WIDTH-textWidth)/2);
	        	
	        	FunkyTextRenderer.renderShadowText(canvas, text[iString], currentTextX, registrationTextY, UIConstants.MAIN_SMALL_LABELS_PAINT);
	        	
	        	registrationTextY += (int)UIConstants.MAIN_SMALL_LABELS_PAINT.getTextSize();
        	}
        }
	}
	
	@Override
	public String getMessageForNewScore(int playerScore) {
		return "";
	}

	@Override
	public String getMessageForFinalScore(int playerScore) {
		if (isPlayerLoggedIn()) {
			if (isNewHighscore(playerScore)) {
				return NEW_HISCORE_MESSAGE;
			}
			
		} else {
			HiscoreTable table = Preferences.getHiscoreTable(Preferences.getGameMode().getName());
	    	if (table != null) {
				List<HiscoreScore> hiscoreScoreList = table.getScoreList();
				
				int playerIndex = -1;
				for (int iHighscore = 0; iHighscore < hiscoreScoreList.size(); iHighscore++) {
					HiscoreScore hiscoreScore = hiscoreScoreList.get(iHighscore);
					if (playerScore > hiscoreScore.getScore()) {
						// Stores the 1-based position, which is also the rank the new score would
						// take.
						playerIndex = iHighscore+1;
						break;
					}
				}
				
				if (playerIndex > -1) {
		            StringBuffer messageBarTextBuffer = new StringBuffer("Well done, you're in the hiscore table at ");
		            messageBarTextBuffer.append(playerIndex);
		            messageBarTextBuffer.append("!");
		            
		            return messageBarTextBuffer.toString();
				}
				
	    	}
		}
		
		return "";
	}

	@Override
	public boolean isNewHighscore(int playerScore) {
		if (isPlayerLoggedIn()) {
			// Compares against the network's Papaya score through Preferences rather than calling
			// getScore directly. A strictly greater score is required, so a tie is not a
			// highscore.
			if (playerScore > Preferences.getSocialGamingNetwork().getScore()) {
				return true;
			}
			
		} else {
			HiscoreTable table = Preferences.getHiscoreTable(Preferences.getGameMode().getName());
	    	// The score must strictly exceed the lowest entry in the local table. A missing table
	    	// returns false.
	    	if (table != null && playerScore > table.getLowestScore()) {
	        	return true;
	        	
	    	}
		}
		return false;
	}

	@Override
	public void handleNewHighscore(WordDropActivity activity, int playerScore) {
		if (isPlayerLoggedIn()) {
			newHighscoreToast.show();
		} else {
			HiscoreTable table = Preferences.getHiscoreTable(Preferences.getGameMode().getName());
	    	if (table != null) {
	    		activity.showNewHiscoreDialog(Preferences.getGameMode().getName(), table, playerScore, Preferences.getBoardSize());
	    	}
		}
	}
	
	@Override
	public void getLockedAchievements(List<Achievement> achievementList) {
		// The first call starts an asynchronous list request and adds nothing to the list. Calls
		// made while the request is pending also add nothing. After onListSuccess, the cached
		// locked achievements are added. After onListFailed, the next call retries.
		if (lockedAchievementList == null) {
			if (!isLoadingPapayaAchievementList) {
				PPYSocial.listAchievements(this);
				isLoadingPapayaAchievementList = true;
			}
		}else {
			// Appends to the caller's list rather than replacing it, so existing entries are kept.
			for (int i = 0; i < lockedAchievementList.size(); i++)
				achievementList.add(lockedAchievementList.get(i));
		}
	}
	
	
	@Override
	public void unlockAchievement(WordDropActivity activity, Achievement achievement) {
		for (int i = 0; i < lockedPapayaAchievementList.size(); i++) {
			PPYAchievement papayaAchievement = lockedPapayaAchievementList.get(i);
			if (achievement.getName().equals(papayaAchievement.getTitle().toString())) {
				// Passes this as the delegate; its onUnlockSuccess callback does nothing.
				papayaAchievement.unlock(this);
				lockedAchievementList.remove(i);
				lockedPapayaAchievementList.remove(i);
		        // The toast runnable is posted to the activity's UI thread rather than run on the
		        // caller's thread.
		        activity.runOnUiThread(new ShowNewUnlockedAchievementToastRunnable(activity, achievement));
				break;
				
			}
		}
	}
	
	@Override
	public void onListSuccess(List<PPYAchievement> achievements) {
		List<PPYAchievement> newLockedPapayaAchievementList = new ArrayList<PPYAchievement>();
		List<Achievement> newLockedAchievementList = new ArrayList<Achievement>();
		
		for (int i = 0; i < achievements.size(); i++) {
			PPYAchievement papayaAchievement = achievements.get(i);
			if (!papayaAchievement.isUnlocked()) {
				Achievement achievement = Achievements.getByName(papayaAchievement.getTitle().toString());
				if (achievement != null) {
					newLockedPapayaAchievementList.add(papayaAchievement);
					newLockedAchievementList.add(achievement);
				}
			}
		}
    	lockedPapayaAchievementList = newLockedPapayaAchievementList;
    	lockedAchievementList = newLockedAchievementList;
    	isLoadingPapayaAchievementList = false;
	}

	@Override
	public void onListFailed() {
    	// Leaves any previously loaded lists in place and clears the flag, so the next
    	// getLockedAchievements call starts a new request.
    	isLoadingPapayaAchievementList = false;
	}

	@Override
	public void onUnlockSuccess(Boolean success) {}

	@Override
	public void onDownloadIconSuccess(Bitmap icon) {}
	
	@Override
	public void onLoadSuccess(PPYAchievement achievement) {}
}
