/*
 * Implements SocialGamingNetwork with no online service. Login, leaderboard, achievement and
 * score-storage calls do nothing or return fixed values. Hiscore features work from the local
 * table that Preferences returns for the current game mode's name. drawIntro paints that table,
 * and the two message methods report the rank a score would take. isNewHighscore and
 * handleNewHighscore decide when the activity's new-hiscore dialog opens. A missing table means
 * nothing to show: empty strings, false, or no drawing.
 */
package com.almera.worddrop.social;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.almera.worddrop.HiscoreScore;
import com.almera.worddrop.HiscoreTable;
import com.almera.worddrop.Preferences;
import com.almera.worddrop.achievements.Achievement;
import com.almera.worddrop.activities.WordDropActivity;
import com.almera.worddrop.util.FunkyTextRenderer;
import com.almera.worddrop.views.UIConstants;

import java.util.List;

public class NoSocialGamingNetwork implements SocialGamingNetwork {

	public void init(Context context) {
		
	}
	
	public boolean isPlayerLoggedIn() {
		return false;
	}
	
	public String getPlayerNickname() {
		return "Unnamed";
	}
	
	public void startRegistrationLoginActivity(Context context) {
		
	}

	public void showLeaderboard(Context context) {
		
	}
	
	public void showAchievements(Context context) {
		
		
	}
	
	public int getScore() {
		return 0;
	}
	
	public void setScore(int score) {
		
		
	}

	public boolean handleIntroMotionEvent(MotionEvent event, WordDropActivity context) {
		return false;
	}

	public boolean handleGameOverMotionEvent(MotionEvent event, WordDropActivity context) {
		return false;
	}

	public void drawIntro(Canvas canvas) {
		final HiscoreTable table = Preferences.getHiscoreTable(Preferences.getGameMode().getName());
		if (table!=null) {
		//draw title
			canvas.drawRoundRect(UIConstants.HISCORE_TABLE_TITLE_RECT, 5f, 5f, UIConstants.HISCORE_TABLE_TITLE_BACKGROUND_PAINT);
			canvas.drawRoundRect(UIConstants.HISCORE_TABLE_TITLE_RECT, 5f, 5f, UIConstants.HISCORE_TABLE_TITLE_BORDER_PAINT);
			final float titleWidth = UIConstants.MAIN_LABELS_PAINT.measureText(table.getTitle());
			// The title is centred across the board width. Vertically, y is the rect's bottom
			// minus half the gap between the rect height and the text size, which sets the text
			// baseline.
			int x = (int)(UIConstants.BOARD_WIDTH - titleWidth)/2;
			int y = (int)(UIConstants.HISCORE_TABLE_TITLE_RECT.bottom - (UIConstants.HISCORE_TABLE_TITLE_RECT.height()-UIConstants.MAIN_LABELS_PAINT.getTextSize())/2);
			FunkyTextRenderer.renderShadowText(canvas, table.getTitle(), x, y, UIConstants.MAIN_LABELS_PAINT);
		
			//draw table
			canvas.drawRoundRect(UIConstants.HISCORE_TABLE_RECT, 5f, 5f, UIConstants.HISCORE_TABLE_BACKGROUND_PAINT);
			canvas.drawRoundRect(UIConstants.HISCORE_TABLE_RECT, 5f, 5f, UIConstants.HISCORE_TABLE_BORDER_PAINT);		
			x = (int)UIConstants.HISCORE_TABLE_RECT.left;
			// Rows start a tenth of the table height below its top and step down by a further
			// tenth each.
			y = (int)(UIConstants.HISCORE_TABLE_RECT.top + UIConstants.HISCORE_TABLE_RECT.height()/10);
			int i;
			// Columns are multiples of decWidth, half the table's left inset: with left 20,
			// decWidth is 10, so rank, name, board size and score land at x 25, 45, 125 and 160.
			final int decWidth = x/2;
			final List scoreList = table.getScoreList();
			for (i=0; i<scoreList.size(); i++) {
				final HiscoreScore hiscore = (HiscoreScore)scoreList.get(i);
				FunkyTextRenderer.renderShadowText(canvas, UIConstants.HISCORE_RANK_DECIMAL_FORMAT.format(i+1), x+5, y, UIConstants.HISCORE_TABLE_LABELS_PAINT);
				FunkyTextRenderer.renderShadowText(canvas, hiscore.getName(), x+5+decWidth*2, y, UIConstants.MAIN_LABELS_PAINT);
				FunkyTextRenderer.renderShadowText(canvas, hiscore.getBoardSizeString(), x+5+decWidth*10, y, UIConstants.HISCORE_TABLE_LABELS_PAINT);
				FunkyTextRenderer.renderShadowText(canvas, hiscore.getScoreString(), x+decWidth*14, y, UIConstants.MAIN_LABELS_PAINT);
				y += (int)(UIConstants.HISCORE_TABLE_RECT.height()/10);
			}
		}
	}

	public void drawGameOver(Canvas canvas) {
		
	}

	public String getMessageForNewScore(int playerScore) {
		final HiscoreTable table = Preferences.getHiscoreTable(Preferences.getGameMode().getName());
		if (table!=null) {
			final List scoreList = table.getScoreList();
			// The scan stops at the first entry the player beats and takes its 1-based index as
			// the rank; nextPositionScore keeps the last entry not beaten. With a table of 900,
			// 500, 100, a score of 600 gives rank 2 and next at 900, 50 gives "--" and next at
			// 100, and 1000 gives rank 1 followed by "!". Ties do not count as beating an entry.
			int i, currentPosition = -1, nextPositionScore = -1;
			for (i=0; i<scoreList.size(); i++) {
				final HiscoreScore hiscore = (HiscoreScore)scoreList.get(i);
				if (playerScore>hiscore.getScore()) {
					currentPosition = i+1;
					break;
				} else {
					nextPositionScore = hiscore.getScore();
				}
			}
			StringBuffer messageBarTextBuffer = new StringBuffer("Hiscore table rank: ");
			if (currentPosition>-1) messageBarTextBuffer.append(currentPosition); else messageBarTextBuffer.append("--");
			if (nextPositionScore>-1) {
				messageBarTextBuffer.append("   Next at: ");
				messageBarTextBuffer.append(nextPositionScore);
			} else {
				messageBarTextBuffer.append("!");
			}
			return messageBarTextBuffer.toString();
		}
		return "";
	}
	
	/**
	 * A message appears only when the score beats some entry; otherwise it is empty.
	 */
	public String getMessageForFinalScore(int playerScore) {
		HiscoreTable table = Preferences.getHiscoreTable(Preferences.getGameMode().getName());
		if (table!=null) {
			List scoreList = table.getScoreList();
			int i, currentPosition = -1;
			for (i=0; i<scoreList.size(); i++) {
				HiscoreScore hiscore = (HiscoreScore)scoreList.get(i);
				if (playerScore>hiscore.getScore()) {
					currentPosition = i+1;
					break;
				}
			}
			if (currentPosition>-1) {
				StringBuffer messageBarTextBuffer = new StringBuffer("Well done, you're in the hiscore table at ");
				messageBarTextBuffer.append(currentPosition);
				messageBarTextBuffer.append("!");
				return messageBarTextBuffer.toString();
			}
		}
		return "";
	}
	
	public boolean isNewHighscore(int playerScore) {
		HiscoreTable table = Preferences.getHiscoreTable(Preferences.getGameMode().getName());
		if (table!=null) {
    		// The score must be strictly greater than the lowest score, so matching it does not
    		// qualify.
    		return playerScore>table.getLowestScore();
		}
		return false;
	}
	
	public void handleNewHighscore(final WordDropActivity activity, int playerScore) {
		final HiscoreTable table = Preferences.getHiscoreTable(Preferences.getGameMode().getName());
		if (table!=null) {
			activity.showNewHiscoreDialog(Preferences.getGameMode().getName(), table, playerScore, Preferences.getBoardSize());
		}
	}
	
	public void getLockedAchievements(List<Achievement> gamePurchases) {
		
	}
	
	public void unlockAchievement(WordDropActivity activity, Achievement purchase) {
		
	}
	
}
