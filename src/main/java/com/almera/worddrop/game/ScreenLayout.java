/*
 * Holds the game's screen geometry, paints, number formats and label widths in static fields
 * shared by the drawing code. applyMetrics sets density-based spacings and dpSize, then calls
 * layout with the display size. layout derives every rectangle from the width and height, using
 * the width both as the side of the square board and, divided by 320, as the scale for fixed
 * sizes. initPaints builds paints and measures labels from values layout sets, so it must follow a
 * layout call. Each call overwrites the previous values in place.
 */
package com.almera.worddrop.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.almera.worddrop.Preferences;

import java.text.DecimalFormat;

public class ScreenLayout {

	public static int dpSize;
	public static float density;
	public static float largeSpacing;
	public static float mediumSpacing;
	public static float smallSpacing;
	public static float tinySpacing;
	public static float minSpacing;

	public static int boardWidth;
	public static int boardFullWidth;
	public static boolean hasExtraRow;
	public static int extraWidth;
	public static int areaWidth;
	public static int cellSize;
	public static int boardTop;
	public static int gutterSize;
	public static int footerHeight;
	public static int extraOffset;
	public static int extraSegment;
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Ratio of screen width to a 320-pixel baseline; a 480-pixel-wide screen gives 1.5, so a size
	 * written as 20 * scale becomes 30 pixels.
	 */
	public static float scale;

	public static Rect boardRect;
	public static Rect headerRect;
	public static Rect footerRect;
	public static Rect extraRect;

	public static Paint basePaint;
	public static Paint dimPaint;
	public static Paint captionPaint;
	public static Paint labelPaint;

	public static Paint tileFillPaint;
	public static Paint tileStrokePaint;
	public static Paint overlayFillPaint;
	public static Paint overlayStrokePaint;
	
	public static Paint smallTextPaint;
	public static Paint mediumTextPaint;
	public static Paint largeTextPaint;

	public static RectF titleRect;
	public static RectF wordListRect;
	public static RectF menuRect;
	public static Rect leftButtonRect;
	public static RectF leftButtonRectF;
	public static Rect rightButtonRect;
	public static RectF rightButtonRectF;

	public static Rect footerSegment1;
	public static Rect button1Rect;
	public static Rect button1ShadowRect;
	public static Rect footerSegment2;
	public static Rect button2Rect;
	public static Rect button2ShadowRect;
	public static Rect footerSegment3;
	public static Rect button3Rect;
	public static Rect button3ShadowRect;

	public static Rect topLeftRect;
	public static Rect topLeftShadowRect;
	public static Rect topRightRect;
	public static Rect topRightShadowRect;

	/**
	 * True when the height left under a full-width square board fits the taller header; decides
	 * corner buttons, gutter sizing and several text sizes.
	 */
	public static boolean tallScreen;

	public static int progressLeft;
	public static int progressTop;
	public static int progressWidth;

	public static Rect centerRect;

	public static Paint progressPaint;
	public static Paint bodyTextPaint;
	public static Paint captionTextPaint;
	public static Paint tinyTextPaint;
	public static Paint whiteTextPaint;
	public static Paint disabledTextPaint;
	public static Paint pausedTextPaint;
	public static Paint buttonTextPaint;
	
	public static int pausedX;
	public static int pausedY;
	
	public static DecimalFormat scoreFormat;
	public static DecimalFormat longFormat;
	public static DecimalFormat shortFormat;

	public static int gutterLeft;
	public static int gutterCenter;
	public static int gutterRight;

	public static int hiscoresWidth;
	public static int yourWordsWidth;
	public static int continueWidth;
	public static int backWidth;

	public static Rect actionRect;
	public static int discardWidth;
	public static int playWidth;
	public static int selectModeWidth;
	public static int optionsWidth;
	public static int shuffleWidth;
	public static int submitWidth;

	public static String selectModeLabel = "Select Mode";
	public static String optionsLabel = "Options";
	public static String playLabel = "Play!";
	public static String discardLabel = "Discard";
	public static String shuffleLabel = "Shuffle";
	public static String submitWordLabel = "Submit Word";

	public static String hiscoresLabel = "Hiscores";
	public static String yourWordsLabel = "Your Words";

	public static String continueLabel = "Continue";
	public static String backLabel = "Back";

	public static String pressMenuHint = "Press 'Menu' to access the game instructions";
	
	public static String pausedLabel = "Paused";
	
	public static int stripLeft;
	public static int stripTop;
	public static int stripWidth;
	public static int stripBottom;
	public static Paint stripPaint;
	public static Paint stripShadowPaint;

	public static int hintWidth;

	/**
	 * shortFormat pads to at least two integer digits; longFormat pads to eight, so 1234 becomes
	 * "00001234".
	 */
	public static void initFormats(Context context) {
		shortFormat = new DecimalFormat("00.");
		longFormat = new DecimalFormat("00000000");
	}

	/**
	 * Low, medium, high and xhigh densities get fixed sizes; any other density uses ceil(25 *
	 * density), so a density of 3.0 gives 75.
	 */
	public static void applyMetrics(DisplayMetrics metrics) {
		density = metrics.density;
		if (metrics.densityDpi == DisplayMetrics.DENSITY_LOW) {
			dpSize = 19;
		} else if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			dpSize = 25;
		} else if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
			dpSize = 38;
		} else if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			dpSize = 50;
		} else {
			dpSize = (int) Math.ceil(25 * metrics.density);
		}
		largeSpacing = 20 * density;
		mediumSpacing = 14 * density;
		smallSpacing = 12 * density;
		tinySpacing = 10 * density;
		minSpacing = 8 * density;

		// Spacings start at density-independent sizes; xhigh and 480 dpi shrink them to 80
		// percent, so at density 2.0 largeSpacing is 40 * 0.8 = 32.
		if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
			largeSpacing *= 1.0f;
			mediumSpacing *= 1.0f;
			smallSpacing *= 1.0f;
			tinySpacing *= 1.0f;
			minSpacing *= 1.0f;
		} else if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			largeSpacing *= 0.8f;
			mediumSpacing *= 0.8f;
			smallSpacing *= 0.8f;
			tinySpacing *= 0.8f;
			minSpacing *= 0.8f;
		} else if (metrics.densityDpi == 480) {
			largeSpacing *= 0.8f;
			mediumSpacing *= 0.8f;
			smallSpacing *= 0.8f;
			tinySpacing *= 0.8f;
			minSpacing *= 0.8f;
		}

		// Layout is computed from the full display size here; GameView later recomputes it from
		// the actual surface size.
		layout(metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * Computes every rectangle from the given size and stores it in the static fields, leaving
	 * paints to initPaints.
	 */
	public static void layout(int width, int height) {
		scoreFormat = new DecimalFormat("00000000");

		screenWidth = width;
		screenHeight = height;
		boardWidth = width;
		// The board is a square as wide as the screen, so cellSize is its side, not the size of
		// one cell.
		cellSize = width;
		scale = width / 320.0F;
		areaWidth = width;

		boardFullWidth = width;
		
		// spaceLeft is the height above and below the board; minShortArea and minTallArea are the
		// least header-plus-footer heights for each layout.
		int spaceLeft = screenHeight - cellSize;
		int minBoardTop = (int) (32 * scale);
		int minTallBoardTop = (int) (81 * scale);
		int minFooterHeight = (int) (53 * scale);
		int minShortArea = minBoardTop + minFooterHeight;
		int minTallArea = minTallBoardTop + minFooterHeight;
		tallScreen = false;
		hasExtraRow = false;
		// tallScreen ends true only when (int) (spaceLeft * 1.1f) >= minTallArea, so up to about 10%
		// shortfall is allowed and later taken from header and footer. 320x480 leaves 160, over
		// 134, so it is tall; 320x432 leaves 112, and 123 is under 134, so it is short.
		if (spaceLeft >= minTallArea) {
			tallScreen = true;
		} else if ((int) (spaceLeft * 1.1f) >= minTallArea) {
			tallScreen = true;
		} else if (spaceLeft >= minShortArea) {
			tallScreen = false;
		} else if ((int) (spaceLeft * 1.1f) >= minShortArea) {
			tallScreen = false;
		}

		// If none of the checks above matched, the screen stays short and the loop below takes the
		// shortfall from header and footer.
		if (tallScreen) {
			boardTop = minTallBoardTop;
			footerHeight = minFooterHeight;
		} else {
			boardTop = minBoardTop;
			footerHeight = minFooterHeight;
		}

		// spread any missing or spare pixels alternately over footer and header
		int spareHeight = screenHeight - (boardTop + cellSize + footerHeight);
		// Missing pixels come from the footer first, then the header in turn; a deficit of 3 takes
		// 2 from the footer and 1 from the header.
		if (spareHeight < 0) {
			while (spareHeight < 0) {
				footerHeight--;
				spareHeight++;
				if (spareHeight < 0) {
					boardTop--;
					spareHeight++;
				}
			}
		} else if (spareHeight > 0) {
			// enough room left for an extra row below the footer
			if (spareHeight >= minBoardTop) {
				// The extra row takes minBoardTop pixels off the spare height before the rest is
				// shared out.
				hasExtraRow = true;
				extraWidth = screenWidth;
				extraSegment = minBoardTop;
				extraOffset = (int) (11 * scale);
				spareHeight -= extraSegment;
			}
			// Spare pixels go to the footer first, then the header; at 320x480 the tall layout
			// leaves 26 spare, which is under 32, so there is no extra row and each side gains 13,
			// giving boardTop 94 and footerHeight 66.
			while (spareHeight > 0) {
				footerHeight++;
				spareHeight--;
				if (spareHeight > 0) {
					boardTop++;
					spareHeight--;
				}
			}
		}

		// Tall screens use fixed-size gutters; boardTop 94 gives gutters of 11. Short screens make
		// the gutter 0.625 of the header, so a 32-pixel header gets a 20-pixel gutter and 6-pixel
		// margins.
		if (tallScreen) {
			gutterSize = (int) (20 * scale);
			gutterLeft = (int) (boardTop * 0.12345679f);
			gutterCenter = (int) (boardTop * 0.12345679f);
			gutterRight = (int) (boardTop * 0.12345679f);
		} else {
			gutterSize = (int) (0.625f * boardTop);
			gutterLeft = (boardTop - gutterSize) / 2;
			gutterCenter = (boardTop - gutterSize) / 2;
			gutterRight = (boardTop - gutterSize) / 2;
		}

		boardRect = new Rect(0, boardTop, boardWidth, cellSize + boardTop);
		headerRect = new Rect(0, 0, screenWidth, boardTop);

		// The footer starts at the board's bottom edge; boardTop, cellSize and footerHeight add up
		// to the screen height, minus the extra row when there is one.
		footerRect = new Rect(0, boardTop + cellSize, boardFullWidth, boardTop
				+ cellSize + footerHeight);

		// extraRect is only reassigned when an extra row fits; otherwise it keeps its earlier
		// value.
		if (hasExtraRow) {
			extraRect = new Rect(0, boardTop + cellSize + footerHeight,
					extraWidth, boardTop + cellSize + footerHeight
							+ extraSegment);
		}

		// Box 130 * scale wide, centered across the screen, running from 17 * scale above the
		// board's middle to 3 * scale below it.
		centerRect = new Rect(screenWidth / 2 - (int) (65 * scale), cellSize
				/ 2 + boardTop - (int) (17 * scale), screenWidth / 2
				+ (int) (65 * scale), cellSize / 2 + boardTop + (int) (3 * scale));

		// The progress bar is 120 * scale wide, centered horizontally, with its y 7 * scale above
		// the board's middle.
		progressWidth = (int) (120 * scale);
		progressLeft = screenWidth / 2 - (int) (60 * scale);
		progressTop = cellSize / 2 + boardTop - (int) (7 * scale);
		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setStrokeWidth((int) (14 * scale));
		// The gradient runs red to green across the bar's width; CLAMP repeats the end colors
		// beyond it.
		LinearGradient progressGradient = new LinearGradient(progressLeft, progressTop,
				progressLeft + progressWidth, progressTop, Color.RED,
				Color.GREEN, android.graphics.Shader.TileMode.CLAMP);
		progressPaint.setShader(progressGradient);

		stripWidth = (int) (120 * scale);
		int stripHeight = (int) (14 * scale);
		int actionWidth = (int) (130 * scale);
		int gutterHeight = (int) (20 * scale);
		// On short screens strip and gutter heights follow the header height instead of the scale.
		if (!tallScreen) {
			stripHeight = (int) (0.4375f * boardTop);
			gutterHeight = gutterSize;
		}
		// The action area starts at gutterLeft, is 130 * scale wide and gutterHeight tall, and
		// ends gutterRight above the header's bottom.
		actionRect = new Rect(gutterLeft, headerRect.bottom - gutterRight
				- gutterHeight, actionWidth + gutterLeft, headerRect.bottom
				- gutterRight);

		stripLeft = gutterLeft + (int) (5 * scale);
		// This y is the vertical middle of actionRect, so a line drawn along it is centered in
		// that area.
		stripTop = headerRect.bottom - gutterRight - gutterHeight / 2;
		stripPaint = new Paint();
		stripPaint.setAntiAlias(true);
		stripPaint.setStrokeWidth(stripHeight);
		LinearGradient stripGradient = new LinearGradient(stripLeft, stripTop, stripLeft
				+ stripWidth, stripTop, Color.RED, Color.GREEN,
				android.graphics.Shader.TileMode.CLAMP);
		stripPaint.setShader(stripGradient);

		// stripBottom sits 4 * scale below stripTop, or an eighth of the header height on short
		// screens.
		stripBottom = stripTop + (int) (4 * scale);
		if (!tallScreen) {
			stripBottom = stripTop + (int) (0.125f * boardTop);
		}
		stripShadowPaint = new Paint();
		stripShadowPaint.setAntiAlias(true);
		stripShadowPaint.setStrokeWidth(stripHeight);
		// Same geometry as stripPaint, but with a blue-to-green gradient.
		LinearGradient stripShadowGradient = new LinearGradient(stripLeft, stripTop, stripLeft
				+ stripWidth, stripTop, Color.BLUE, Color.GREEN,
				android.graphics.Shader.TileMode.CLAMP);
		stripShadowPaint.setShader(stripShadowGradient);

		// The footer splits into thirds by integer division; a 480-pixel width gives edges at 160
		// and 320.
		footerSegment1 = new Rect(0, boardTop + cellSize, boardFullWidth / 3,
				boardTop + cellSize + footerHeight);
		footerSegment2 = new Rect(boardFullWidth / 3, boardTop + cellSize,
				boardFullWidth * 2 / 3, boardTop + cellSize + footerHeight);
		footerSegment3 = new Rect(boardFullWidth * 2 / 3, boardTop + cellSize,
				boardFullWidth, boardTop + cellSize + footerHeight);

		// Buttons are squares of side about footerHeight / 2, centered at 1/6, 3/6 and 5/6 of the
		// width, which are the middles of the three segments. Their vertical center is 5 * scale
		// above the footer's middle.
		int sixthWidth = boardFullWidth / 6;
		int buttonHalfSize = footerHeight / 4;
		int top = boardTop + cellSize + footerHeight / 2 - (int) (5 * scale);

		// At 320x480, sixthWidth 53 and half size 16 give button 1 from x 37 to 69, centered at y
		// 442.
		button1Rect = new Rect(sixthWidth - buttonHalfSize, top - buttonHalfSize, sixthWidth + buttonHalfSize, top + buttonHalfSize);
		// Each shadow rect is its button shifted one pixel right and one down.
		button1ShadowRect = new Rect(button1Rect.left + 1, button1Rect.top + 1,
				button1Rect.right + 1, button1Rect.bottom + 1);

		button2Rect = new Rect((sixthWidth * 3) - buttonHalfSize, top - buttonHalfSize, (sixthWidth * 3) + buttonHalfSize, top
				+ buttonHalfSize);
		button2ShadowRect = new Rect(button2Rect.left + 1, button2Rect.top + 1,
				button2Rect.right + 1, button2Rect.bottom + 1);

		button3Rect = new Rect((sixthWidth * 5) - buttonHalfSize, top - buttonHalfSize, (sixthWidth * 5) + buttonHalfSize, top
				+ buttonHalfSize);
		button3ShadowRect = new Rect(button3Rect.left + 1, button3Rect.top + 1,
				button3Rect.right + 1, button3Rect.bottom + 1);

		// Corner buttons are only assigned on tall screens. They match the footer buttons in size
		// and are inset 15 * scale from the top and the nearer side.
		if (tallScreen) {
			int cornerButtonSize = buttonHalfSize * 2;
			int cornerInset = (int) (15 * scale);

			topLeftRect = new Rect(cornerInset, cornerInset, cornerInset + cornerButtonSize, cornerInset + cornerButtonSize);
			topLeftShadowRect = new Rect(topLeftRect.left + 1,
					topLeftRect.top + 1, topLeftRect.right + 1,
					topLeftRect.bottom + 1);

			topRightRect = new Rect(screenWidth - cornerInset - cornerButtonSize, cornerInset, screenWidth
					- cornerInset, cornerButtonSize + cornerInset);
			topRightShadowRect = new Rect(topRightRect.left + 1,
					topRightRect.top + 1, topRightRect.right + 1,
					topRightRect.bottom + 1);
		}

		// Overlay boxes span 1/11 to 10/11 of the board width; the title covers 3/11 to 15/44 of
		// the board height.
		titleRect = new RectF(boardWidth / 11, cellSize * 3 / 11 + boardTop,
				boardWidth * 10 / 11, cellSize * 15 / 44 + boardTop);
		wordListRect = new RectF(boardWidth / 11, cellSize * 4 / 11 + boardTop,
				boardWidth * 10 / 11, cellSize * 10 / 11 + boardTop);
		menuRect = new RectF(boardWidth / 11, cellSize * 4 / 11 + boardTop,
				boardWidth * 10 / 11, cellSize * 35 / 44 + boardTop);
		// The Rect and RectF for each button share the row from 36/44 to 43/44 of the board
		// height. The Rect spans 7/44 of the width and the RectF 11/44, both centered on the same
		// point.
		leftButtonRect = new Rect(boardWidth * 12 / 44, cellSize * 36 / 44
				+ boardTop, boardWidth * 19 / 44, cellSize * 43 / 44 + boardTop);
		leftButtonRectF = new RectF(boardWidth * 10 / 44, cellSize * 36 / 44
				+ boardTop, boardWidth * 21 / 44, cellSize * 43 / 44 + boardTop);
		rightButtonRect = new Rect(boardWidth * 25 / 44, cellSize * 36 / 44
				+ boardTop, boardWidth * 32 / 44, cellSize * 43 / 44 + boardTop);
		rightButtonRectF = new RectF(boardWidth * 23 / 44, cellSize * 36 / 44
				+ boardTop, boardWidth * 34 / 44, cellSize * 43 / 44 + boardTop);
	}

	/**
	 * Must run after layout. Text paints take the theme typeface, and most sizes scale with the
	 * screen width.
	 */
	public static void initPaints() {
		basePaint = new Paint();

		dimPaint = new Paint();
		dimPaint.setColor(0xF0000000);

		captionPaint = new Paint();
		captionPaint.setColor(Color.WHITE);
		captionPaint.setAntiAlias(true);
		captionPaint.setTypeface(Preferences.getTheme().getTypeface());
		captionPaint.setTextSize(10 * scale);
		captionPaint.setStyle(Style.FILL);
		// Short screens size captions from the header instead; a 32-pixel header gives 10-pixel
		// text.
		if (!tallScreen) {
			captionPaint.setTextSize(0.3125f * boardTop);
		}

		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		labelPaint.setTypeface(Preferences.getTheme().getTypeface());
		labelPaint.setTextSize(12 * scale);
		labelPaint.setColor(Color.WHITE);;
		labelPaint.setStyle(Style.FILL);

		// Widths are measured with labelPaint, so they match labels drawn at 12 * scale in the
		// theme typeface.
		selectModeWidth = (int) labelPaint.measureText(selectModeLabel);
		optionsWidth = (int) labelPaint.measureText(optionsLabel);
		playWidth = (int) labelPaint.measureText(playLabel);
		discardWidth = (int) labelPaint.measureText(discardLabel);
		shuffleWidth = (int) labelPaint.measureText(shuffleLabel);
		submitWidth = (int) labelPaint.measureText(submitWordLabel);
		hiscoresWidth = (int) labelPaint.measureText(hiscoresLabel);
		yourWordsWidth = (int) labelPaint.measureText(yourWordsLabel);
		continueWidth = (int) labelPaint.measureText(continueLabel);
		backWidth = (int) labelPaint.measureText(backLabel);

		tinyTextPaint = new Paint();
		tinyTextPaint.setAntiAlias(true);
		tinyTextPaint.setTypeface(Preferences.getTheme().getTypeface());
		tinyTextPaint.setTextSize(9 * scale);
		tinyTextPaint.setColor(Color.WHITE);
		tinyTextPaint.setStyle(Style.FILL);

		captionTextPaint = new Paint();
		captionTextPaint.setAntiAlias(true);
		captionTextPaint.setTypeface(Preferences.getTheme().getTypeface());
		captionTextPaint.setTextSize(10 * scale);
		captionTextPaint.setColor(Color.WHITE);
		captionTextPaint.setStyle(Style.FILL);

		bodyTextPaint = new Paint();
		bodyTextPaint.setAntiAlias(true);
		bodyTextPaint.setTypeface(Preferences.getTheme().getTypeface());
		bodyTextPaint.setTextSize(14 * scale);
		bodyTextPaint.setColor(Color.WHITE);
		bodyTextPaint.setStyle(Style.FILL);

		mediumTextPaint = new Paint();
		mediumTextPaint.setAntiAlias(true);
		mediumTextPaint.setTypeface(Preferences.getTheme().getTypeface());
		mediumTextPaint.setTextSize(18 * scale);
		mediumTextPaint.setColor(Color.WHITE);
		mediumTextPaint.setStyle(Style.FILL);

		largeTextPaint = new Paint();
		largeTextPaint.setAntiAlias(true);
		largeTextPaint.setTypeface(Preferences.getTheme().getTypeface());
		largeTextPaint.setTextSize(30 * scale);
		largeTextPaint.setColor(Color.WHITE);
		largeTextPaint.setStyle(Style.FILL);

		// Measured with captionTextPaint, the paint the hint width is computed for.
		hintWidth = (int) captionTextPaint.measureText(pressMenuHint);
		
		overlayFillPaint = new Paint();
		overlayFillPaint.setAntiAlias(true);
		overlayFillPaint.setColor(0x99555555);
		overlayFillPaint.setStyle(Style.FILL);

		overlayStrokePaint = new Paint();
		overlayStrokePaint.setAntiAlias(true);
		overlayStrokePaint.setColor(0x99999999);
		overlayStrokePaint.setStyle(Style.STROKE);
		overlayStrokePaint.setStrokeWidth(1.5f * scale);

		tileFillPaint = new Paint();
		tileFillPaint.setAntiAlias(true);
		tileFillPaint.setColor(0x99333333);
		tileFillPaint.setStyle(Style.FILL);

		tileStrokePaint = new Paint();
		tileStrokePaint.setAntiAlias(true);
		tileStrokePaint.setColor(0x99999999);
		tileStrokePaint.setStyle(Style.STROKE);
		tileStrokePaint.setStrokeWidth(1.5f * scale);

		disabledTextPaint = new Paint();
		disabledTextPaint.setAntiAlias(true);
		disabledTextPaint.setTypeface(Preferences.getTheme().getTypeface());
		disabledTextPaint.setTextSize(14 * scale);
		disabledTextPaint.setColor(0xFFCCCC99);
		disabledTextPaint.setStyle(Style.FILL);

		whiteTextPaint = new Paint();
		whiteTextPaint.setAntiAlias(true);
		whiteTextPaint.setTypeface(Preferences.getTheme().getTypeface());
		whiteTextPaint.setTextSize(20 * scale);
		whiteTextPaint.setColor(Color.WHITE);
		whiteTextPaint.setStyle(Style.FILL);

		pausedTextPaint = new Paint();
		pausedTextPaint.setAntiAlias(true);
		pausedTextPaint.setTypeface(Preferences.getTheme().getTypeface());
		pausedTextPaint.setTextSize(24 * scale);
		pausedTextPaint.setColor(0xFFAAAAAA);
		pausedTextPaint.setStyle(Style.FILL);
		// pausedX centers the label across the screen; pausedY puts its baseline 12 * scale below
		// the board's middle.
		int w = (int)pausedTextPaint.measureText(pausedLabel);
		pausedX = (screenWidth-w)/2;
		pausedY = (cellSize / 2 + boardTop) + (int)(12*scale);
		
		smallTextPaint = new Paint();
		smallTextPaint.setAntiAlias(true);
		smallTextPaint.setTypeface(Preferences.getTheme().getTypeface());
		smallTextPaint.setTextSize(12*scale);
		smallTextPaint.setColor(0xFFFFFFFF);
		smallTextPaint.setStyle(Style.FILL);

		buttonTextPaint = new Paint();
		buttonTextPaint.setAntiAlias(true);
		buttonTextPaint.setTypeface(Preferences.getTheme().getTypeface());
		// Button text is half the height of actionRect, which exists only once layout has run.
		buttonTextPaint.setTextSize(actionRect.height() / 2);
		buttonTextPaint.setColor(0xFFFFFFFF);
		buttonTextPaint.setStyle(Style.FILL);
	}
}
