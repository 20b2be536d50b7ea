/*
 * Computes the game's screen layout, number formats and drawing paints, and stores them in mutable
 * static fields that drawing code reads directly. Sizes are given in units of a 320-pixel-wide
 * design and multiplied by WIDTH_SCALE. init loads the typeface and hiscore formats from a
 * Context. configure stacks a score bar, a square board, a control bar and an optional message bar
 * from top to bottom. Any leftover height goes first to a taller score bar, then to the message
 * bar, then to stretching the bars. setupPaints must run after configure because it reads
 * WIDTH_SCALE, the bar heights and TIME_BAR_COVER_RECT, and it must run again to pick up a new
 * theme typeface.
 */
package com.almera.worddrop.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.almera.worddrop.Preferences;
import com.almera.worddrop.themes.Theme;

import java.text.DecimalFormat;

/**
 * Every field except WEB_VIEW_BACKGROUND_COLOR is reassigned by configure or setupPaints, so each
 * call replaces the shared values for every reader.
 */
public class UIConstants {

	/**
	 * Screen width divided by 320. On a 480-pixel-wide screen this is 1.5, so a 33-unit bar
	 * becomes (int) 49.5 = 49 pixels.
	 */
	public static float WIDTH_SCALE;

	public static int WIDTH;
	public static int HEIGHT;
	
	/**
	 * configure makes the board a square as wide as the screen, so BOARD_HEIGHT comes from the
	 * width, not from the screen height.
	 */
	public static int BOARD_WIDTH;
	public static int BOARD_HEIGHT;
	
	/**
	 * Board area in screen pixels, starting right below the score bar.
	 */
	public static Rect BOARD_BACKGROUND_RECT;

	/**
	 * Set only when the leftover height fits the 72-unit score bar. MUTE_RECT and PAUSE_RECT are
	 * assigned only on that path.
	 */
	public static boolean USING_PRO_SCORE_BAR;
	public static int SCORE_BAR_WIDTH;
	public static int SCORE_BAR_HEIGHT;
	public static int SCORE_BAR_MARGIN_LEFT;
	public static int SCORE_BAR_MARGIN_TOP;
	public static Rect SCORE_BAR_RECT;
	
	public static int SCORE_DIGIT_SIZE;
	public static DecimalFormat SCORE_DECIMAL_FORMAT;
	public static Paint SCORE_DIGIT_PAINT;
	public static Paint SCORE_BAR_FPS_PAINT;

    /**
     * ARGB colour with alpha 0xF0, a nearly opaque dark grey.
     */
    public static final int WEB_VIEW_BACKGROUND_COLOR = 0xF0444444;

	public static Paint TIME_BAR_PAINT;
	public static Paint TIME_BAR_UNTIMED_GAME_PAINT;
	public static Rect TIME_BAR_COVER_RECT;
	/**
	 * Start of the time bar line: 5 units in from the left of TIME_BAR_COVER_RECT and 10 units
	 * down from its top.
	 */
	public static int TIME_BAR_X, TIME_BAR_Y;
	public static int TIME_BAR_LENGTH;

	public static Paint HISCORE_TABLE_BACKGROUND_PAINT;
	public static Paint HISCORE_TABLE_BORDER_PAINT;
	public static Paint HISCORE_TABLE_TITLE_BACKGROUND_PAINT;
	public static Paint HISCORE_TABLE_TITLE_BORDER_PAINT;
	public static Paint HISCORE_TABLE_LABELS_PAINT;
	public static RectF HISCORE_TABLE_RECT;
	public static RectF HISCORE_TABLE_TITLE_RECT;
	public static RectF HISCORE_TABLE_SHORT_RECT;
	public static RectF PAPAYA_REGISTRATION_RECTF;
	public static Rect PAPAYA_REGISTRATION_LOGO_RECT;
	public static RectF PAPAYA_INTRO_HISCORE_TITLE_RECTF;
	public static RectF PAPAYA_INTRO_HISCORE_RECTF;
	public static RectF PAPAYA_LEADERBOARD_BUTTON_RECTF;
	public static Rect PAPAYA_LEADERBOARD_BUTTON_RECT;
	public static Rect PAPAYA_LEADERBOARD_BUTTON_LOGO_RECT;
	public static RectF PAPAYA_HOME_BUTTON_RECTF;
	public static Rect PAPAYA_HOME_BUTTON_RECT;
	public static Rect PAPAYA_HOME_BUTTON_LOGO_RECT;
	public static RectF PAPAYA_RECOMMEND_BUTTON_RECTF;
	public static Rect PAPAYA_RECOMMEND_BUTTON_RECT;
	public static Rect PAPAYA_RECOMMEND_BUTTON_LOGO_RECT;
	public static RectF PAPAYA_ACHIEVEMENTS_BUTTON_RECTF;
	public static Rect PAPAYA_ACHIEVEMENTS_BUTTON_RECT;
	public static Rect PAPAYA_ACHIEVEMENTS_BUTTON_LOGO_RECT;
	
	public static int CONTROL_BAR_WIDTH;
	public static int CONTROL_BAR_HEIGHT;
	/**
	 * Set only by configure(DisplayMetrics), from the density alone. configure(int, int) leaves it
	 * as it was.
	 */
	public static int STATUS_BAR_HEIGHT;
	public static int AD_HEIGHT;
	public static Paint CONTROL_BAR_LINE_PAINT_LEFT;
	public static Paint CONTROL_BAR_LINE_PAINT_RIGHT;
	public static Paint CONTROL_BAR_LABELS_PAINT;
	/**
	 * Pixel widths of the label strings below. setupPaints measures them with
	 * CONTROL_BAR_LABELS_PAINT, so they follow the theme typeface and WIDTH_SCALE.
	 */
	public static int CONTROL_BAR_LABEL_GAME_MODES_WIDTH;
	public static int CONTROL_BAR_LABEL_SETTINGS_WIDTH;
	public static int CONTROL_BAR_LABEL_PLAY_WIDTH;
	public static int CONTROL_BAR_LABEL_DISCARD_WIDTH;
	public static int CONTROL_BAR_LABEL_SHUFFLE_WIDTH;
	public static int CONTROL_BAR_LABEL_SUBMIT_WIDTH;
	public static int CONTROL_BAR_LABEL_VIEW_HISCORES_WIDTH;
	public static int CONTROL_BAR_LABEL_YOUR_WORDS_WIDTH;
	public static int CONTROL_BAR_LABEL_REPLAY_WIDTH;
	public static int CONTROL_BAR_LABEL_BACK_WIDTH;
	public static Rect CONTROL_BAR_RECT;
	/**
	 * Label texts. If a text changes, setupPaints must run again, or its stored width no longer
	 * matches it.
	 */
	public static String CONTROL_BAR_LABEL_GAME_MODES = "Select Mode";
	public static String CONTROL_BAR_LABEL_SETTINGS = "Options";
	public static String CONTROL_BAR_LABEL_PLAY = "Play!";
	public static String CONTROL_BAR_LABEL_DISCARD = "Discard";
	public static String CONTROL_BAR_LABEL_SHUFFLE = "Shuffle";
	public static String CONTROL_BAR_LABEL_SUBMIT = "Submit Word";
	public static String CONTROL_BAR_LABEL_VIEW_HISCORES = "Hiscores";
	public static String CONTROL_BAR_LABEL_YOUR_WORDS = "Your Words";
	public static String CONTROL_BAR_LABEL_REPLAY = "Play Again";
	public static String CONTROL_BAR_LABEL_BACK = "Back";

	/**
	 * Reset to false by every configure(int, int) call and set to true only in
	 * tryAddingMessageBar. MESSAGE_BAR_RECT is rebuilt only while this flag is true, so check the
	 * flag before reading the rect.
	 */
	public static boolean USING_MESSAGE_BAR;
	public static int MESSAGE_BAR_WIDTH;
	public static int MESSAGE_BAR_HEIGHT;
	public static int MESSAGE_BAR_MARGIN_BOTTOM;
	public static Rect MESSAGE_BAR_RECT;
	public static Paint MESSAGE_BAR_PAINT;
	public static String PAUSED_LABEL = "Paused";
	public static int PAUSED_LABEL_X, PAUSED_LABEL_Y;
	public static Paint PAUSED_LABEL_PAINT;
	public static Paint PAUSED_PAINT;
	public static Rect LOADING_BAR_COVER_RECT;
	public static Paint LOADING_BAR_PAINT;
	public static int LOADING_BAR_X, LOADING_BAR_Y;
	public static int LOADING_BAR_LENGTH;

	/**
	 * Assigned only in useProScoreBar, so both stay null until a layout has chosen the pro score
	 * bar at least once.
	 */
	public static Rect MUTE_RECT;
	public static Rect PAUSE_RECT;

	public static Paint MAIN_TINY_LABELS_PAINT;
	public static Paint MAIN_SMALL_LABELS_PAINT;
	public static Paint MAIN_LABELS_PAINT;
	public static Paint MAIN_LARGE_LABELS_PAINT;
	public static Paint MAIN_HUGE_LABELS_PAINT;

	public static Paint SCORE_WORD_PARTICLE_PAINT;

	public static String MENU_FOR_INSTRUCTIONS_LABEL = "Press 'Menu' to access the game instructions";
	/**
	 * Measured with MAIN_SMALL_LABELS_PAINT in setupPaints.
	 */
	public static int MENU_FOR_INSTRUCTIONS_LABEL_WIDTH;

	public static DecimalFormat HISCORE_RANK_DECIMAL_FORMAT;
	public static DecimalFormat HISCORE_SCORE_DECIMAL_FORMAT;
	public static Typeface JAZZPOSTER_TYPEFACE;

	/**
	 * Uses the Context only to reach its assets. The rank pattern "00." always shows its decimal
	 * separator, so rank 3 prints as "03.".
	 */
	public static void init(Context context) {
		//setup fonts
		JAZZPOSTER_TYPEFACE = Typeface.createFromAsset(context.getAssets(), "jazzposter.ttf");
		
		//setup format
		HISCORE_RANK_DECIMAL_FORMAT = new DecimalFormat("00.");
		// Pads to six digits, so 1234 prints as "001234". A score with more digits prints all of
		// them.
		HISCORE_SCORE_DECIMAL_FORMAT = new DecimalFormat("000000");
	}
	
	/**
	 * Picks the status bar and ad heights from the density (120, 240 or any other value), then
	 * lays out using the full display pixel size.
	 */
	public static void configure(DisplayMetrics dm) {
		// adjust status bar and ad size according to the phone's metrics
		if (dm.densityDpi == 240) {
			STATUS_BAR_HEIGHT = 38;
			AD_HEIGHT = 75;
		} else if (dm.densityDpi == 120) {
			STATUS_BAR_HEIGHT = 19;
			AD_HEIGHT = 37;
		} else {
			// Any density other than exactly 120 or 240 takes these heights, 160 included.
			STATUS_BAR_HEIGHT = 25;
			AD_HEIGHT = 50;
		}
		
		configure(dm.widthPixels, dm.heightPixels);
	}
	
	/**
	 * Recomputes every layout field in pixels. The paints built in setupPaints keep their old
	 * sizes until setupPaints runs again.
	 */
	public static void configure(int width, int height) {
		WIDTH_SCALE = width / 320f;

		WIDTH = width;
		HEIGHT = height;

		BOARD_WIDTH = width;
		BOARD_HEIGHT = width;
		
		
		// SCORE BAR AND TIME BAR
		USING_PRO_SCORE_BAR = false;
		// Both flags are cleared on every call, so a new layout for a shorter screen drops
		// features an earlier layout had picked.
		USING_MESSAGE_BAR = false;

		SCORE_BAR_WIDTH = width;
		SCORE_BAR_HEIGHT = (int) (33 * WIDTH_SCALE);
		SCORE_BAR_MARGIN_LEFT = (int) (10 * WIDTH_SCALE);
		SCORE_BAR_MARGIN_TOP = (int) (7 * WIDTH_SCALE);

		SCORE_DIGIT_SIZE = (int) (20 * WIDTH_SCALE);
		SCORE_DECIMAL_FORMAT = new DecimalFormat("000000");

		// CONTROL BAR
		CONTROL_BAR_WIDTH = width;
		// Base height of 52 units. Stretching may add to it later.
		CONTROL_BAR_HEIGHT = (int) (52 * WIDTH_SCALE);

		PAUSED_PAINT = new Paint();
		// Black with alpha 0xF0, 240 of 255.
		PAUSED_PAINT.setColor(0xF0000000);
		
		// use any screen height left over by the basic layout
		int freeSpaceHeight = height
				- (SCORE_BAR_HEIGHT + BOARD_HEIGHT + CONTROL_BAR_HEIGHT);

		// Example for 480x800: scale 1.5, score bar 49, board 480 and control bar 78 leave 193
		// pixels. If the basic layout already fills or overflows the height, no bar is resized.
		if (freeSpaceHeight > 0) {
			
			// use pro score bar if allowed by space
			int heightProScoreBar = (int) (72 * WIDTH_SCALE) - SCORE_BAR_HEIGHT;
			// The pro bar needs its 72 units minus the current bar height, 108 - 49 = 59 pixels at
			// scale 1.5. The test is strict, so exactly 59 free pixels keep the plain bar.
			if (freeSpaceHeight > heightProScoreBar) {
				// This raises SCORE_BAR_HEIGHT, so the free height is recomputed next. In the
				// example 800 - (108 + 480 + 78) leaves 134.
				useProScoreBar();
				
				// update freeSpaceHeight after adopting pro score bar
				freeSpaceHeight = height
						- (SCORE_BAR_HEIGHT + BOARD_HEIGHT + CONTROL_BAR_HEIGHT);
			}
			
			// try adding message bar
			if (freeSpaceHeight > 0) {
				// Returns what is left after the message bar, 134 - 49 = 85 in the example.
				freeSpaceHeight = tryAddingMessageBar(freeSpaceHeight);
			}
			
			// spread any remaining space over the score and control bars
			if (freeSpaceHeight > 0) {
				// Hands out every remaining pixel, so the stacked heights add up exactly to the
				// screen. In the example 129 + 480 + 142 + 49 = 800.
				stretchScoreAndControlBars(freeSpaceHeight);
			}
		}
		// * the width of the score bar and control bar will always be the
		// width of the screen
		

		// CONFIGURE SUB RECTS
		BOARD_BACKGROUND_RECT = new Rect(0, SCORE_BAR_HEIGHT, BOARD_WIDTH,
				BOARD_HEIGHT + SCORE_BAR_HEIGHT);

		SCORE_BAR_RECT = new Rect(0, 0, width, SCORE_BAR_HEIGHT);

		// All the rects are built after every height change above, so they use the stretched bar
		// heights.
		CONTROL_BAR_RECT = new Rect(0, SCORE_BAR_HEIGHT + BOARD_HEIGHT,
				CONTROL_BAR_WIDTH, SCORE_BAR_HEIGHT + BOARD_HEIGHT
						+ CONTROL_BAR_HEIGHT);

		if (USING_MESSAGE_BAR) {
			// Placed below the control bar, which puts it at the very bottom once all the free
			// space is used.
			MESSAGE_BAR_RECT = new Rect(
					0,
					SCORE_BAR_HEIGHT + BOARD_HEIGHT + CONTROL_BAR_HEIGHT,
					MESSAGE_BAR_WIDTH,
					SCORE_BAR_HEIGHT + BOARD_HEIGHT + CONTROL_BAR_HEIGHT
							+ MESSAGE_BAR_HEIGHT);
		}

		// Cover box 130 units wide, centred horizontally. Vertically it runs from 17 units above
		// to 3 units below the middle of the board.
		LOADING_BAR_COVER_RECT = new Rect(WIDTH / 2 - (int) (65 * WIDTH_SCALE),
				BOARD_HEIGHT / 2 + SCORE_BAR_HEIGHT
						- (int) (17 * WIDTH_SCALE), WIDTH / 2
						+ (int) (65 * WIDTH_SCALE), BOARD_HEIGHT / 2
						+ SCORE_BAR_HEIGHT + (int) (3 * WIDTH_SCALE));

		LOADING_BAR_LENGTH = (int) (120 * WIDTH_SCALE);
		// The bar runs 120 units starting 60 units left of centre, leaving a 5-unit gap inside the
		// cover on each side.
		LOADING_BAR_X = WIDTH / 2 - (int) (60 * WIDTH_SCALE);
		// A 14-unit stroke centred on this line reaches from 14 units above the board's middle
		// down to the middle itself, inside the cover's range.
		LOADING_BAR_Y = BOARD_HEIGHT / 2 + SCORE_BAR_HEIGHT
				- (int) (7 * WIDTH_SCALE);

		LOADING_BAR_PAINT = new Paint();
		LOADING_BAR_PAINT.setAntiAlias(true);
		LOADING_BAR_PAINT.setStrokeWidth((int) (14 * WIDTH_SCALE));
		// The gradient goes from red to green over exactly the bar's length. CLAMP keeps the end
		// colours past either end.
		Shader loadingBarShader = new LinearGradient(LOADING_BAR_X,
				LOADING_BAR_Y, LOADING_BAR_X + LOADING_BAR_LENGTH,
				LOADING_BAR_Y, Color.RED, Color.GREEN, TileMode.CLAMP);
		LOADING_BAR_PAINT.setShader(loadingBarShader);

		// A 130 by 20 unit box placed at the score bar margins, so it moves whenever the pro bar
		// or stretching changes SCORE_BAR_MARGIN_TOP.
		TIME_BAR_COVER_RECT = new Rect(SCORE_BAR_MARGIN_LEFT,
				SCORE_BAR_MARGIN_TOP, SCORE_BAR_MARGIN_LEFT
						+ (int) (130 * WIDTH_SCALE), SCORE_BAR_MARGIN_TOP
						+ (int) (20 * WIDTH_SCALE));

		TIME_BAR_X = SCORE_BAR_MARGIN_LEFT + (int) (5 * WIDTH_SCALE);
		// The 120-unit bar ends 5 units short of the cover's right edge. Its 14-unit stroke covers
		// units 3 to 17 of the cover's 20-unit height.
		TIME_BAR_Y = SCORE_BAR_MARGIN_TOP + (int) (10 * WIDTH_SCALE);
		TIME_BAR_LENGTH = (int) (120 * WIDTH_SCALE);

		TIME_BAR_PAINT = new Paint();
		TIME_BAR_PAINT.setAntiAlias(true);
		TIME_BAR_PAINT.setStrokeWidth((int) (14 * WIDTH_SCALE));
		Shader shader = new LinearGradient(TIME_BAR_X, TIME_BAR_Y, TIME_BAR_X
				+ TIME_BAR_LENGTH, TIME_BAR_Y, Color.RED, Color.GREEN,
				TileMode.CLAMP);
		TIME_BAR_PAINT.setShader(shader);

		TIME_BAR_UNTIMED_GAME_PAINT = new Paint();
		TIME_BAR_UNTIMED_GAME_PAINT.setAntiAlias(true);
		TIME_BAR_UNTIMED_GAME_PAINT.setStrokeWidth((int) (14 * WIDTH_SCALE));
		// Same geometry as TIME_BAR_PAINT, but the gradient runs blue to green.
		Shader untimedShader = new LinearGradient(TIME_BAR_X, TIME_BAR_Y,
				TIME_BAR_X + TIME_BAR_LENGTH, TIME_BAR_Y, Color.BLUE,
				Color.GREEN, TileMode.CLAMP);
		TIME_BAR_UNTIMED_GAME_PAINT.setShader(untimedShader);

		// These rects use elevenths of the board, shifted down by the score bar, and span the
		// middle 9/11 of the width. Integer division truncates first, so at 320 wide the edges
		// fall at 29 and 290. The title band runs from 3/11 to 15/44 of the board height, and the
		// table from 4/11 to 10/11.
		HISCORE_TABLE_TITLE_RECT = new RectF(BOARD_WIDTH / 11, BOARD_HEIGHT * 3 / 11
				+ SCORE_BAR_HEIGHT, BOARD_WIDTH * 10 / 11, BOARD_HEIGHT * 15 / 44
				+ SCORE_BAR_HEIGHT);

		HISCORE_TABLE_RECT = new RectF(BOARD_WIDTH / 11, BOARD_HEIGHT * 4 / 11
				+ SCORE_BAR_HEIGHT, BOARD_WIDTH * 10 / 11, BOARD_HEIGHT * 10 / 11
				+ SCORE_BAR_HEIGHT);

		// Same top and sides as HISCORE_TABLE_RECT, but it stops at 17/22 of the board height.
		HISCORE_TABLE_SHORT_RECT = new RectF(BOARD_WIDTH / 11, BOARD_HEIGHT * 4 / 11
				+ SCORE_BAR_HEIGHT, BOARD_WIDTH * 10 / 11, BOARD_HEIGHT * 17 / 22
				+ SCORE_BAR_HEIGHT);
		
		// The remaining board rects use 44ths. This one spans 8 to 36 across and 36 to 41 down.
		PAPAYA_REGISTRATION_RECTF = new RectF(BOARD_WIDTH * 8 / 44, BOARD_HEIGHT * 36 / 44
				+ SCORE_BAR_HEIGHT, BOARD_WIDTH * 36 / 44, BOARD_HEIGHT * 41 / 44
				+ SCORE_BAR_HEIGHT);
		
		// A 4/44 square starting one 44th left of and above the rect before it, so the two
		// overlap.
		PAPAYA_REGISTRATION_LOGO_RECT = new Rect(BOARD_WIDTH * 7 / 44, BOARD_HEIGHT * 35 / 44
				+ SCORE_BAR_HEIGHT, BOARD_WIDTH * 11 / 44, BOARD_HEIGHT * 39 / 44
				+ SCORE_BAR_HEIGHT);
		
		PAPAYA_INTRO_HISCORE_TITLE_RECTF = new RectF(BOARD_WIDTH * 4 / 44, BOARD_HEIGHT * 12 / 44
				+ SCORE_BAR_HEIGHT, BOARD_WIDTH * 40 / 44, BOARD_HEIGHT * 15 / 44
				+ SCORE_BAR_HEIGHT);
		
		PAPAYA_INTRO_HISCORE_RECTF = new RectF(BOARD_WIDTH * 4 / 44, BOARD_HEIGHT * 16 / 44
				+ SCORE_BAR_HEIGHT, BOARD_WIDTH * 40 / 44, BOARD_HEIGHT * 28 / 44
				+ SCORE_BAR_HEIGHT);
		
		// Three equal buttons, each 10/44 square, at columns 5, 17 and 29 with 2/44 gaps between
		// them, in rows 30 to 40. At 320 wide this one spans x 36 to 109.
		PAPAYA_LEADERBOARD_BUTTON_RECTF = new RectF(BOARD_WIDTH * 5 / 44, BOARD_HEIGHT * 30 / 44
				+ SCORE_BAR_HEIGHT, BOARD_WIDTH * 15 / 44, BOARD_HEIGHT * 40 / 44
				+ SCORE_BAR_HEIGHT);
		
		// Each logo rect is a 3/44 square starting one 44th left of and above the corner of its
		// button.
		PAPAYA_LEADERBOARD_BUTTON_LOGO_RECT = new Rect(BOARD_WIDTH * 4 / 44, BOARD_HEIGHT * 29 / 44
				+ SCORE_BAR_HEIGHT, BOARD_WIDTH * 7 / 44, BOARD_HEIGHT * 32 / 44
				+ SCORE_BAR_HEIGHT);
		
		PAPAYA_HOME_BUTTON_RECTF = new RectF(BOARD_WIDTH * 17 / 44, BOARD_HEIGHT * 30 / 44
				+ SCORE_BAR_HEIGHT, BOARD_WIDTH * 27 / 44, BOARD_HEIGHT * 40 / 44
				+ SCORE_BAR_HEIGHT);
		
		PAPAYA_HOME_BUTTON_LOGO_RECT = new Rect(BOARD_WIDTH * 16 / 44, BOARD_HEIGHT * 29 / 44
				+ SCORE_BAR_HEIGHT, BOARD_WIDTH * 19 / 44, BOARD_HEIGHT * 32 / 44
				+ SCORE_BAR_HEIGHT);
		
		PAPAYA_ACHIEVEMENTS_BUTTON_RECTF = new RectF(BOARD_WIDTH * 29 / 44, BOARD_HEIGHT * 30 / 44
				+ SCORE_BAR_HEIGHT, BOARD_WIDTH * 39 / 44, BOARD_HEIGHT * 40 / 44
				+ SCORE_BAR_HEIGHT);
		
		PAPAYA_ACHIEVEMENTS_BUTTON_LOGO_RECT = new Rect(BOARD_WIDTH * 28 / 44, BOARD_HEIGHT * 29 / 44
				+ SCORE_BAR_HEIGHT, BOARD_WIDTH * 31 / 44, BOARD_HEIGHT * 32 / 44
				+ SCORE_BAR_HEIGHT);

		// The RectF edges all come from integer expressions, so these int casts give back the same
		// pixel edges.
		PAPAYA_LEADERBOARD_BUTTON_RECT = new Rect((int)PAPAYA_LEADERBOARD_BUTTON_RECTF.left, (int)PAPAYA_LEADERBOARD_BUTTON_RECTF.top, 
												  (int)PAPAYA_LEADERBOARD_BUTTON_RECTF.right, (int)PAPAYA_LEADERBOARD_BUTTON_RECTF.bottom);

		PAPAYA_ACHIEVEMENTS_BUTTON_RECT = new Rect((int)PAPAYA_ACHIEVEMENTS_BUTTON_RECTF.left, (int)PAPAYA_ACHIEVEMENTS_BUTTON_RECTF.top, 
		  		  								   (int)PAPAYA_ACHIEVEMENTS_BUTTON_RECTF.right, (int)PAPAYA_ACHIEVEMENTS_BUTTON_RECTF.bottom);

		PAPAYA_HOME_BUTTON_RECT = new Rect((int)PAPAYA_HOME_BUTTON_RECTF.left, (int)PAPAYA_HOME_BUTTON_RECTF.top, 
		   								 (int)PAPAYA_HOME_BUTTON_RECTF.right, (int)PAPAYA_HOME_BUTTON_RECTF.bottom);

		// These are the home button's own objects, not copies, so the recommend button takes the
		// same place and a change to either rect affects both.
		PAPAYA_RECOMMEND_BUTTON_RECTF = PAPAYA_HOME_BUTTON_RECTF;
		PAPAYA_RECOMMEND_BUTTON_RECT = PAPAYA_HOME_BUTTON_RECT;
		PAPAYA_RECOMMEND_BUTTON_LOGO_RECT = PAPAYA_HOME_BUTTON_LOGO_RECT;
	}

	/**
	 * Rebuilds every text and fill paint from the current theme and remeasures the label widths
	 * and the paused label position. Text sizes scale with WIDTH_SCALE, so configure must run
	 * first.
	 */
	public static void setupPaints() {
		Theme theme = Preferences.getTheme();

		SCORE_DIGIT_PAINT = new Paint();
		SCORE_DIGIT_PAINT.setColor(Color.BLACK);
		SCORE_DIGIT_PAINT.setAntiAlias(true);
		SCORE_DIGIT_PAINT.setTypeface(theme.getTypeface());
		SCORE_DIGIT_PAINT.setTextSize(14 * WIDTH_SCALE);
		SCORE_DIGIT_PAINT.setStyle(Paint.Style.FILL);
		
		// Alpha 0x66 is 102 of 255, about 40%: black for one line and white for the other.
		CONTROL_BAR_LINE_PAINT_LEFT = new Paint();
		CONTROL_BAR_LINE_PAINT_LEFT.setColor(0x66000000);
		CONTROL_BAR_LINE_PAINT_RIGHT = new Paint();
		CONTROL_BAR_LINE_PAINT_RIGHT.setColor(0x66FFFFFF);

		CONTROL_BAR_LABELS_PAINT = new Paint();
		CONTROL_BAR_LABELS_PAINT.setAntiAlias(true);
		CONTROL_BAR_LABELS_PAINT.setTypeface(theme.getTypeface());
		CONTROL_BAR_LABELS_PAINT.setTextSize(12 * WIDTH_SCALE);
		CONTROL_BAR_LABELS_PAINT.setColor(0xFFFFFFFF);
		CONTROL_BAR_LABELS_PAINT.setStyle(Paint.Style.FILL);
		
		// Measured after this paint's typeface and size are set, since measureText depends on
		// both. The result is truncated to int.
		CONTROL_BAR_LABEL_GAME_MODES_WIDTH = (int) CONTROL_BAR_LABELS_PAINT
				.measureText(CONTROL_BAR_LABEL_GAME_MODES);
		CONTROL_BAR_LABEL_SETTINGS_WIDTH = (int) CONTROL_BAR_LABELS_PAINT
				.measureText(CONTROL_BAR_LABEL_SETTINGS);
		CONTROL_BAR_LABEL_PLAY_WIDTH = (int) CONTROL_BAR_LABELS_PAINT
				.measureText(CONTROL_BAR_LABEL_PLAY);
		CONTROL_BAR_LABEL_DISCARD_WIDTH = (int) CONTROL_BAR_LABELS_PAINT
				.measureText(CONTROL_BAR_LABEL_DISCARD);
		CONTROL_BAR_LABEL_SHUFFLE_WIDTH = (int) CONTROL_BAR_LABELS_PAINT
				.measureText(CONTROL_BAR_LABEL_SHUFFLE);
		CONTROL_BAR_LABEL_SUBMIT_WIDTH = (int) CONTROL_BAR_LABELS_PAINT
				.measureText(CONTROL_BAR_LABEL_SUBMIT);
		CONTROL_BAR_LABEL_VIEW_HISCORES_WIDTH = (int) CONTROL_BAR_LABELS_PAINT
				.measureText(CONTROL_BAR_LABEL_VIEW_HISCORES);
		CONTROL_BAR_LABEL_YOUR_WORDS_WIDTH = (int) CONTROL_BAR_LABELS_PAINT
				.measureText(CONTROL_BAR_LABEL_YOUR_WORDS);
		CONTROL_BAR_LABEL_REPLAY_WIDTH = (int) CONTROL_BAR_LABELS_PAINT
				.measureText(CONTROL_BAR_LABEL_REPLAY);
		CONTROL_BAR_LABEL_BACK_WIDTH = (int) CONTROL_BAR_LABELS_PAINT
				.measureText(CONTROL_BAR_LABEL_BACK);

		// Label sizes of 9, 10, 14, 18 and 36 units. At scale 1.5 these are 13.5, 15, 21, 27 and
		// 54 pixels, kept as floats.
		MAIN_TINY_LABELS_PAINT = new Paint();
		MAIN_TINY_LABELS_PAINT.setAntiAlias(true);
		MAIN_TINY_LABELS_PAINT.setTypeface(theme.getTypeface());
		MAIN_TINY_LABELS_PAINT.setTextSize(9 * WIDTH_SCALE);
		MAIN_TINY_LABELS_PAINT.setColor(0xFFFFFFFF);
		MAIN_TINY_LABELS_PAINT.setStyle(Paint.Style.FILL);

		MAIN_SMALL_LABELS_PAINT = new Paint();
		MAIN_SMALL_LABELS_PAINT.setAntiAlias(true);
		MAIN_SMALL_LABELS_PAINT.setTypeface(theme.getTypeface());
		MAIN_SMALL_LABELS_PAINT.setTextSize(10 * WIDTH_SCALE);
		MAIN_SMALL_LABELS_PAINT.setColor(0xFFFFFFFF);
		MAIN_SMALL_LABELS_PAINT.setStyle(Paint.Style.FILL);

		MAIN_LABELS_PAINT = new Paint();
		MAIN_LABELS_PAINT.setAntiAlias(true);
		MAIN_LABELS_PAINT.setTypeface(theme.getTypeface());
		MAIN_LABELS_PAINT.setTextSize(14 * WIDTH_SCALE);
		MAIN_LABELS_PAINT.setColor(0xFFFFFFFF);
		MAIN_LABELS_PAINT.setStyle(Paint.Style.FILL);

		MAIN_LARGE_LABELS_PAINT = new Paint();
		MAIN_LARGE_LABELS_PAINT.setAntiAlias(true);
		MAIN_LARGE_LABELS_PAINT.setTypeface(theme.getTypeface());
		MAIN_LARGE_LABELS_PAINT.setTextSize(18 * WIDTH_SCALE);
		MAIN_LARGE_LABELS_PAINT.setColor(0xFFFFFFFF);
		MAIN_LARGE_LABELS_PAINT.setStyle(Paint.Style.FILL);

		MAIN_HUGE_LABELS_PAINT = new Paint();
		MAIN_HUGE_LABELS_PAINT.setAntiAlias(true);
		MAIN_HUGE_LABELS_PAINT.setTypeface(theme.getTypeface());
		MAIN_HUGE_LABELS_PAINT.setTextSize(36 * WIDTH_SCALE);
		MAIN_HUGE_LABELS_PAINT.setColor(0xFFFFFFFF);
		MAIN_HUGE_LABELS_PAINT.setStyle(Paint.Style.FILL);

		MENU_FOR_INSTRUCTIONS_LABEL_WIDTH = (int) MAIN_SMALL_LABELS_PAINT
				.measureText(MENU_FOR_INSTRUCTIONS_LABEL);

		// Translucent fills with alpha 0x99 (153 of 255, 60%), with 1.5-unit strokes for the
		// borders.
		HISCORE_TABLE_BACKGROUND_PAINT = new Paint();
		HISCORE_TABLE_BACKGROUND_PAINT.setAntiAlias(true);
		HISCORE_TABLE_BACKGROUND_PAINT.setColor(0x99555555);
		HISCORE_TABLE_BACKGROUND_PAINT.setStyle(Paint.Style.FILL);

		HISCORE_TABLE_BORDER_PAINT = new Paint();
		HISCORE_TABLE_BORDER_PAINT.setAntiAlias(true);
		HISCORE_TABLE_BORDER_PAINT.setColor(0x99999999);
		HISCORE_TABLE_BORDER_PAINT.setStyle(Paint.Style.STROKE);
		HISCORE_TABLE_BORDER_PAINT.setStrokeWidth(1.5f * WIDTH_SCALE);
		
		HISCORE_TABLE_TITLE_BACKGROUND_PAINT = new Paint();
		HISCORE_TABLE_TITLE_BACKGROUND_PAINT.setAntiAlias(true);
		HISCORE_TABLE_TITLE_BACKGROUND_PAINT.setColor(0x99333333);
		HISCORE_TABLE_TITLE_BACKGROUND_PAINT.setStyle(Paint.Style.FILL);

		HISCORE_TABLE_TITLE_BORDER_PAINT = new Paint();
		HISCORE_TABLE_TITLE_BORDER_PAINT.setAntiAlias(true);
		HISCORE_TABLE_TITLE_BORDER_PAINT.setColor(0x99999999);
		HISCORE_TABLE_TITLE_BORDER_PAINT.setStyle(Paint.Style.STROKE);
		HISCORE_TABLE_TITLE_BORDER_PAINT.setStrokeWidth(1.5f * WIDTH_SCALE);

		HISCORE_TABLE_LABELS_PAINT = new Paint();
		HISCORE_TABLE_LABELS_PAINT.setAntiAlias(true);
		HISCORE_TABLE_LABELS_PAINT.setTypeface(theme.getTypeface());
		HISCORE_TABLE_LABELS_PAINT.setTextSize(14 * WIDTH_SCALE);
		HISCORE_TABLE_LABELS_PAINT.setColor(0xFFCCCC99);
		HISCORE_TABLE_LABELS_PAINT.setStyle(Paint.Style.FILL);
		
		SCORE_WORD_PARTICLE_PAINT = new Paint();
		SCORE_WORD_PARTICLE_PAINT.setAntiAlias(true);
		SCORE_WORD_PARTICLE_PAINT.setTypeface(theme.getTypeface());
		SCORE_WORD_PARTICLE_PAINT.setTextSize(20 * WIDTH_SCALE);
		SCORE_WORD_PARTICLE_PAINT.setColor(0xFFFFFFFF);
		SCORE_WORD_PARTICLE_PAINT.setStyle(Paint.Style.FILL);
		
		PAUSED_LABEL_PAINT = new Paint();
		PAUSED_LABEL_PAINT.setAntiAlias(true);
		PAUSED_LABEL_PAINT.setTypeface(theme.getTypeface());
		PAUSED_LABEL_PAINT.setTextSize(24 * WIDTH_SCALE);
		PAUSED_LABEL_PAINT.setColor(0xFFAAAAAA);
		PAUSED_LABEL_PAINT.setStyle(Paint.Style.FILL);
		
		int pausedWidth = (int) PAUSED_LABEL_PAINT.measureText(PAUSED_LABEL);
		// Centres the label across the screen. On a 480-wide screen a 100-pixel label gives X =
		// 190.
		PAUSED_LABEL_X = (WIDTH - pausedWidth) / 2;
		// 12 units below the board's vertical middle, the same middle used by the loading bar.
		PAUSED_LABEL_Y = (BOARD_HEIGHT / 2) + SCORE_BAR_HEIGHT + (int)(12 * WIDTH_SCALE);
		
		MESSAGE_BAR_PAINT = new Paint();
		MESSAGE_BAR_PAINT.setAntiAlias(true);
		MESSAGE_BAR_PAINT.setTypeface(theme.getTypeface());
		MESSAGE_BAR_PAINT.setTextSize(12 * WIDTH_SCALE);
		MESSAGE_BAR_PAINT.setColor(0xFFFFFFFF);
		MESSAGE_BAR_PAINT.setStyle(Paint.Style.FILL);
		
		SCORE_BAR_FPS_PAINT = new Paint();
		SCORE_BAR_FPS_PAINT.setAntiAlias(true);
		SCORE_BAR_FPS_PAINT.setTypeface(theme.getTypeface());
		// Half the cover's pixel height: 30 / 2 = 15 at scale 1.5. TIME_BAR_COVER_RECT must
		// already exist, so calling this before configure throws a NullPointerException.
		SCORE_BAR_FPS_PAINT.setTextSize(TIME_BAR_COVER_RECT.height() / 2);
		SCORE_BAR_FPS_PAINT.setColor(0xFFFFFFFF);
		SCORE_BAR_FPS_PAINT.setStyle(Paint.Style.FILL);
	}

	/**
	 * Switches to the 72-unit score bar and moves the time bar down to a 45-unit top margin,
	 * leaving room above it for the mute and pause squares.
	 */
	private static void useProScoreBar() {
		USING_PRO_SCORE_BAR = true;
		
		SCORE_BAR_WIDTH = WIDTH;
		SCORE_BAR_HEIGHT = (int) (72 * WIDTH_SCALE);
		SCORE_BAR_MARGIN_LEFT = (int) (10 * WIDTH_SCALE);
		SCORE_BAR_MARGIN_TOP = (int) (45 * WIDTH_SCALE);

		SCORE_DIGIT_SIZE = (int) (20 * WIDTH_SCALE);
		
		// Mute square of 26 units, 27 units from the left edge and 10 from the top. Pause mirrors
		// it from the right edge: at 480 wide it spans 401 to 440.
		MUTE_RECT = new Rect((int) (27 * WIDTH_SCALE), (int) (10 * WIDTH_SCALE),
				(int) (53 * WIDTH_SCALE), (int) (36 * WIDTH_SCALE));
		
		PAUSE_RECT = new Rect(WIDTH - (int) (53 * WIDTH_SCALE), (int) (10 * WIDTH_SCALE),
				WIDTH - (int) (27 * WIDTH_SCALE), (int) (36 * WIDTH_SCALE));
	}
	
	/**
	 * Adds the bar only when the free height is at least 10% more than the bar: 33 * 1.5 * 1.1
	 * gives 54 pixels at scale 1.5. It then subtracts only the bar's own 49 pixels. Otherwise it
	 * returns the input unchanged and leaves the flag false.
	 */
	private static int tryAddingMessageBar(int freeSpaceHeight) {
		int heightMessageBar = (int) (33 * WIDTH_SCALE * 1.1f);
		
		if (freeSpaceHeight >= heightMessageBar) {
			USING_MESSAGE_BAR = true;
			
			MESSAGE_BAR_WIDTH = WIDTH;
			MESSAGE_BAR_HEIGHT = (int) (33 * WIDTH_SCALE);
			MESSAGE_BAR_MARGIN_BOTTOM =  (int) (11f * WIDTH_SCALE);
			freeSpaceHeight -= MESSAGE_BAR_HEIGHT;
		}
		
		return freeSpaceHeight;
	}
	
	/**
	 * Hands out pixels in rounds of up to three to the control bar and then one to the score bar,
	 * a 3:1 split. The do-while gives away one pixel before checking, so callers must pass a
	 * positive count. With 85 pixels, 21 full rounds use 84 and the last goes to the control bar:
	 * +64 for the control bar and +21 for the score bar.
	 */
	private static void stretchScoreAndControlBars(int freeSpaceHeight) {
		float accumulatedExtraScoreBarMarginTop = 0;
		
		do {
			// increase control bar height
			freeSpaceHeight--;
			CONTROL_BAR_HEIGHT++;
			if (freeSpaceHeight > 0) {
				freeSpaceHeight--;
				CONTROL_BAR_HEIGHT++;
			}
			
			if (freeSpaceHeight > 0) {
				freeSpaceHeight--;
				CONTROL_BAR_HEIGHT++;
			}
			
			// increase score bar height
			if (freeSpaceHeight > 0) {
				freeSpaceHeight--;
				SCORE_BAR_HEIGHT++;
				// Each extra score bar pixel moves the time bar down half a pixel, so it shifts by
				// half of the bar's growth.
				accumulatedExtraScoreBarMarginTop += 0.5f;
			}
			
		} while (freeSpaceHeight > 0);
		
		// Truncated once, after the loop: 21 extra pixels give 10.5, so the margin grows by 10.
		SCORE_BAR_MARGIN_TOP += (int)accumulatedExtraScoreBarMarginTop;
		
		// Mute and pause shift by the same amount as the time bar. This runs only with the pro
		// bar, since these rects may be null otherwise.
		if (USING_PRO_SCORE_BAR) {
			MUTE_RECT.top += (int)accumulatedExtraScoreBarMarginTop;
			MUTE_RECT.bottom += (int)accumulatedExtraScoreBarMarginTop;
			PAUSE_RECT.top += (int)accumulatedExtraScoreBarMarginTop;
			PAUSE_RECT.bottom += (int)accumulatedExtraScoreBarMarginTop;
		}
		
	}

}
