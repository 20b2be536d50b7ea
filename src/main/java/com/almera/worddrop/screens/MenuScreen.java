/*
 * Draws the menu screen: the hiscore table for the current game mode inside ScreenLayout's title
 * and menu rectangles, plus a button in each of the left and right button areas. onTouchEvent sets
 * helpPressed or achievementsPressed when a press lands inside a button and calls WordDropActivity
 * on release; draw reads those flags to paint the pressed look. Each hiscore method fetches the
 * table for Preferences.getGameMode() on every call and returns empty text or false, or does
 * nothing, when it is null. loadAchievements caches the locked achievements and unlockAchievement
 * trims that cache after recording the unlock in Preferences.
 */
package com.almera.worddrop.screens;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.almera.worddrop.GameBitmaps;
import com.almera.worddrop.HighScore;
import com.almera.worddrop.HighScoreTable;
import com.almera.worddrop.Preferences;
import com.almera.worddrop.R;
import com.almera.worddrop.achievement.Achievement;
import com.almera.worddrop.achievement.Achievements;
import com.almera.worddrop.activities.WordDropActivity;
import com.almera.worddrop.game.ScreenLayout;
import com.almera.worddrop.util.TextRenderer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MenuScreen implements Screen {
	/**
	 * Formats a score's date as day of month then abbreviated month name; one static instance is
	 * shared by every MenuScreen.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM");
	private Context context;
	/**
	 * Stays null until the first loadAchievements call. After that it is only updated by
	 * unlockAchievement.
	 */
	private List<Achievement> lockedAchievements;
	/**
	 * Set by a press inside the left button and cleared on release there or by any event outside
	 * both buttons; draw uses it to pick overlay paints over tile paints.
	 */
	private boolean helpPressed;
	/**
	 * Same role as helpPressed, for the right button.
	 */
	private boolean achievementsPressed;
	private Drawable helpIcon;
	private Drawable achievementsIcon;

	@Override
	public void loadResources(Context context) {
		this.context = context;
		// draw checks each icon for null, so button shapes and labels are drawn even before this
		// runs.
		achievementsIcon = GameBitmaps.loadDrawable(context, R.drawable.achievements_button);
		helpIcon = GameBitmaps.loadDrawable(context, R.drawable.help_button);
	}

	@Override
	public void onLevelChanged(int level) {
	}

	/**
	 * Returns true when the event is consumed. ACTION_DOWN only sets the highlight flag, and
	 * ACTION_UP inside the same area fires the action: instructions for the left button,
	 * activity.showSaveDialog for the right. Other actions, such as moves, are consumed only while
	 * that button's flag is set.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event, WordDropActivity activity) {
		if (ScreenLayout.leftButtonRectF.contains(event.getX(), event.getY())) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				helpPressed = true;
				return true;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				helpPressed = false;
				activity.showInstructions();
				return true;
			}
			if (helpPressed) {
				return true;
			}
		} else if (ScreenLayout.rightButtonRectF.contains(event.getX(), event.getY())) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				achievementsPressed = true;
				return true;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				achievementsPressed = false;
				activity.showSaveDialog();
				return true;
			}
			if (achievementsPressed) {
				return true;
			}
		} else {
			// Sliding a finger off both buttons drops the highlight, so a later ACTION_UP out here
			// fires nothing.
			helpPressed = false;
			achievementsPressed = false;
		}
		return false;
	}

	/**
	 * Drag events are never consumed by this screen.
	 */
	@Override
	public boolean onTouchDrag(MotionEvent event, WordDropActivity activity) {
		return false;
	}

	@Override
	public void draw(Canvas canvas) {
		// PAD and the corner radius r are both 5 times ScreenLayout.scale; at scale 2 both are 10
		// pixels.
		final int PAD = (int)(5 * ScreenLayout.scale);
		float r = 5 * ScreenLayout.scale;
		// With no table for the mode, the title and score rows are skipped but both buttons are
		// still drawn.
		HighScoreTable table = Preferences.getHiscoreTable(Preferences.getGameMode().getName());
		if (table != null) {
			canvas.drawRoundRect(ScreenLayout.titleRect, r, r, ScreenLayout.tileFillPaint);
			canvas.drawRoundRect(ScreenLayout.titleRect, r, r, ScreenLayout.tileStrokePaint);
			float width = ScreenLayout.bodyTextPaint.measureText(table.getName());
			// Centres the name across the board: boardWidth 480 and a 100-pixel name give x = 190.
			// The baseline sits half the spare height above the title bottom: bottom 80, height 40
			// and text size 20 give y = 70.
			int x = (int)(ScreenLayout.boardWidth - width) / 2;
			int y = (int)(ScreenLayout.titleRect.bottom - (ScreenLayout.titleRect.height() - ScreenLayout.bodyTextPaint.getTextSize()) / 2);
			TextRenderer.drawTextWithShadow(
					canvas,
					table.getName(),
					x,
					y,
					ScreenLayout.bodyTextPaint,
					Preferences.getTheme().getShadowColor(),
					1
					);

			RectF rect = ScreenLayout.menuRect;
			canvas.drawRoundRect(rect, r, r, ScreenLayout.overlayFillPaint);
			canvas.drawRoundRect(rect, r, r, ScreenLayout.overlayStrokePaint);

			int left = (int)(rect.left);
			// The first baseline is 10% down the menu rectangle plus PAD: top 100, height 500 and
			// PAD 5 give 155.
			int rowY = (int)(rect.top + 0.10f * rect.height()) + PAD;
			// Columns are placed in multiples of columnUnit, half the left margin. With left = 40
			// and PAD = 5: rank at 45, name 85, date 145, multiplier 245, score 310.
			int columnUnit = left / 2;
			int halfColumnUnit = columnUnit / 2;
			List<HighScore> scores = table.getScores();
			// One row per entry in list order; the rank column shows i + 1, so the first entry
			// reads as 1.
			for (int i = 0; i < scores.size(); i++) {
				HighScore hs = scores.get(i);
				TextRenderer.drawTextWithShadow(
						canvas,
						ScreenLayout.shortFormat.format(i + 1),
						left + PAD,
						rowY,
						ScreenLayout.disabledTextPaint,
						Preferences.getTheme().getShadowColor(),
						1
						);
				TextRenderer.drawTextWithShadow(
						canvas,
						hs.getName(),
						left + PAD + columnUnit * 2,
						rowY,
						ScreenLayout.bodyTextPaint,
						Preferences.getTheme().getShadowColor(),
						1
						);
				// An entry without a date leaves its date column blank.
				if (hs.getDate() != null) {
					TextRenderer.drawTextWithShadow(
									canvas,
									dateFormat.format(hs.getDate()),
									left + PAD + columnUnit * 5,
									rowY,
									ScreenLayout.disabledTextPaint,
									Preferences.getTheme().getShadowColor(),
									1
									);
				}
				TextRenderer.drawTextWithShadow(
						canvas,
						hs.getMultiplierText(),
						left + PAD + columnUnit * 10,
						rowY,
						ScreenLayout.disabledTextPaint,
						Preferences.getTheme().getShadowColor(),
						1
						);
				TextRenderer.drawTextWithShadow(
						canvas,
						hs.getScoreText(),
						left + halfColumnUnit + columnUnit * 13,
						rowY,
						ScreenLayout.bodyTextPaint,
						Preferences.getTheme().getShadowColor(),
						1
						);
				// Each step is a tenth of the menu height less 2 × PAD: height 500 and PAD 5 give
				// 49, so ten rows starting at 155 end at 596 against a bottom of 600.
				rowY = (int)(rowY + (rect.height() - PAD * 2) / 10);
			}
		}
		// A held button uses the overlay paints and an idle one the tile paints; the float RectF
		// shapes the button while the int Rect places icon and label.
		if (helpPressed) {
			canvas.drawRoundRect(ScreenLayout.leftButtonRectF, r, r, ScreenLayout.overlayFillPaint);
			canvas.drawRoundRect(ScreenLayout.leftButtonRectF, r, r, ScreenLayout.overlayStrokePaint);
		} else {
			canvas.drawRoundRect(ScreenLayout.leftButtonRectF, r, r, ScreenLayout.tileFillPaint);
			canvas.drawRoundRect(ScreenLayout.leftButtonRectF, r, r, ScreenLayout.tileStrokePaint);
		}
		if (helpIcon != null) {
			// Bounds are set before every draw because the icon keeps whatever bounds it was last
			// given.
			helpIcon.setBounds(ScreenLayout.leftButtonRect);
			helpIcon.draw(canvas);
		}
		// The label is centred across the button with its baseline PAD above the button's bottom
		// edge.
		float width = ScreenLayout.tinyTextPaint.measureText("How to Play");
		TextRenderer.drawTextWithShadow(
				canvas,
				"How to Play",
				(int)((ScreenLayout.leftButtonRect.width() - width) / 2) + ScreenLayout.leftButtonRect.left,
				ScreenLayout.leftButtonRect.bottom - PAD,
				ScreenLayout.tinyTextPaint,
				Preferences.getTheme().getShadowColor(),
				1
				);

		// The right button repeats the left button's steps: pressed look, icon, then centred
		// label.
		if (achievementsPressed) {
			canvas.drawRoundRect(ScreenLayout.rightButtonRectF, r, r, ScreenLayout.overlayFillPaint);
			canvas.drawRoundRect(ScreenLayout.rightButtonRectF, r, r, ScreenLayout.overlayStrokePaint);
		} else {
			canvas.drawRoundRect(ScreenLayout.rightButtonRectF, r, r, ScreenLayout.tileFillPaint);
			canvas.drawRoundRect(ScreenLayout.rightButtonRectF, r, r, ScreenLayout.tileStrokePaint);
		}
		if (achievementsIcon != null) {
			achievementsIcon.setBounds(ScreenLayout.rightButtonRect);
			achievementsIcon.draw(canvas);
		}
		width = ScreenLayout.tinyTextPaint.measureText("Achievements");
		TextRenderer.drawTextWithShadow(
				canvas,
				"Achievements",
				(int)((ScreenLayout.rightButtonRect.width() - width) / 2) + ScreenLayout.rightButtonRect.left,
				ScreenLayout.rightButtonRect.bottom - PAD,
				ScreenLayout.tinyTextPaint,
				Preferences.getTheme().getShadowColor(),
				1
				);
	}

	@Override
	public void drawOverlay(Canvas canvas) {
	}

	/**
	 * Walks the scores in list order: rank is 1 plus the index of the first entry the score
	 * strictly beats, and next keeps the score of the last entry passed over. With 500, 300, 100:
	 * a score of 350 gives "Hiscore table rank: 2   Next at: 500", 600 gives "Hiscore table rank:
	 * 1!", and 50 gives "Hiscore table rank: --   Next at: 100". A tie does not beat an entry, and
	 * an empty table gives "Hiscore table rank: --!".
	 */
	@Override
	public String getRankText(int score) {
		HighScoreTable table = Preferences.getHiscoreTable(Preferences.getGameMode().getName());
		if (table != null) {
			int rank = -1;
			int next = -1;
			List<HighScore> scores = table.getScores();
			for (int i = 0; i < scores.size(); i++) {
				HighScore hs = scores.get(i);
				if (score > hs.getScore()) {
					rank = i + 1;
					break;
				}
				else {
					next = hs.getScore();
				}
			}
			StringBuffer buf = new StringBuffer();
			buf.append("Hiscore table rank: ");
			if (rank > -1) {
				buf.append(rank);
			} else {
				buf.append("--");
			}
			// next stays -1 only when no entry was passed over: the score beat the first entry or
			// the list was empty.
			if (next > -1) {
				buf.append("   Next at: ").append(next);
			} else { 
				buf.append("!");
			}
			return buf.toString();
		}
		return "";
	}

	/**
	 * Uses the same strict rank search as getRankText; 350 against 500, 300, 100 gives "Well done,
	 * you're in the hiscore table at 2!". A score that beats no entry gives an empty string.
	 */
	@Override
	public String getCongratulationText(int score) {
		HighScoreTable table = Preferences.getHiscoreTable(Preferences.getGameMode().getName());
		if (table != null) {
			int rank = -1;
			List<HighScore> scores = table.getScores();
			for (int i = 0; i < scores.size(); i++) {
				HighScore hs = scores.get(i);
				if (score > hs.getScore()) {
					rank = i + 1;
					break;
				}
			}
			StringBuffer buf = new StringBuffer();
			if (rank > -1) {
				buf.append("Well done, you're in the hiscore table at ").append(rank).append("!");
				return buf.toString();
			}
		}
		return "";
	}

	/**
	 * Only a score strictly above getLowestScore counts, so an equal score gives false.
	 */
	@Override
	public boolean isHiscore(int score) {
		HighScoreTable table = Preferences.getHiscoreTable(Preferences.getGameMode().getName());
		if (table != null && score > table.getLowestScore()) {
			return true;
		}
		return false;
	}

	/**
	 * Passes the mode name, table, score and Preferences.getBoardSize() to activity.showResult;
	 * nothing is shown when the mode has no table.
	 */
	@Override
	public void startGame(WordDropActivity activity, int score) {
		HighScoreTable table = Preferences.getHiscoreTable(Preferences.getGameMode().getName());
		if (table != null) {
			activity.showResult(Preferences.getGameMode().getName(), table, score, Preferences.getBoardSize());
		}		
	}

	/**
	 * Entries are appended to the caller's list without clearing it, in Achievements.all order.
	 */
	@Override
	public void loadAchievements(List<Achievement> achievements) {
		// The locked set is read from Preferences once and cached. Later unlocks must go through
		// unlockAchievement to keep it current.
		if (lockedAchievements == null) {
			lockedAchievements = new ArrayList<Achievement>();
			for (int i = 0; i < Achievements.all.length; i++) {
				Achievement achievement = Achievements.all[i];
				if (!Preferences.isAchievementUnlocked(achievement)) {
					lockedAchievements.add(achievement);
				}
			}
		}
		for (int i = 0; i < lockedAchievements.size(); i++) {
			achievements.add(lockedAchievements.get(i));
		}
	}

	/**
	 * Records the unlock in Preferences first, then removes the first cached entry with an equal
	 * title, so matching is by title, not by object. An achievement not in the cache leaves it
	 * unchanged. The cache must already exist, so loadAchievements has to have run.
	 */
	@Override
	public void unlockAchievement(WordDropActivity activity, Achievement achievement) {
		Preferences.setAchievementUnlocked(achievement);
		for (int i = 0; i < lockedAchievements.size(); i++) {
			if (lockedAchievements.get(i).getTitle().equals(achievement.getTitle())) {
				lockedAchievements.remove(i);
				break;
			}
		}
		
		// The activity is told last, once both the stored and the cached state reflect the unlock.
		activity.showAchievement(achievement);
	}
}
