package com.almera.worddrop;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almera.worddrop.activities.WordDropActivity;
import com.almera.worddrop.game.GameThread;
import com.almera.worddrop.game.GameView;
import com.almera.worddrop.game.ScreenLayout;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Predicate;

/**
 * Does the host's part for the game under Robolectric: it starts the activity, reports the surface
 * size, drives frames on a bitmap canvas and sends touches to the game view.
 */
public class GameHost {
	public static final int WIDTH = 320;
	public static final int HEIGHT = 470;

	public final ActivityController<WordDropActivity> controller;
	public final WordDropActivity activity;
	public final GameView view;
	public final GameThread thread;
	public final Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	/** The texts drawn in the last frame. */
	public final List<String> texts = new ArrayList<String>();
	private final Canvas canvas = new Canvas(bitmap) {
		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			super.drawText(text, x, y, paint);
		}
	};

	public GameHost() {
		newProcess();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		controller = Robolectric.buildActivity(WordDropActivity.class).setup();
		activity = controller.get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		view = (GameView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		thread = view.getGameThread();
		view.surfaceChanged(view.getHolder(), PixelFormat.RGBA_8888, WIDTH, HEIGHT);
	}

	/** Clears the static settings as a new process would have them; stored preferences stay. */
	private static void newProcess() {
		try {
			for (Field field : Preferences.class.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()
						&& !field.getName().equals("preferencesName")) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs one frame of the given length, as the render loop does: none while the thread is paused. */
	public void frame(int millis) {
		texts.clear();
		if (!thread.isPaused()) {
			thread.update(millis);
			thread.draw(canvas);
		}
		ShadowLooper.idleMainLooper();
	}

	/** Runs frames of 33 ms until the game is in the given mode; fails after a minute of game time. */
	public void runUntilMode(int mode) {
		for (int i = 0; i < 2000 && thread.getMode() != mode; i++) {
			frame(33);
			if (thread.getMode() == GameThread.INITIALIZING) sleep(5);
		}
		if (thread.getMode() != mode) throw new AssertionError("mode " + thread.getMode() + ", not " + mode);
	}

	/** Starts the program and runs it to the title screen. */
	public static GameHost startToTitle() {
		GameHost host = new GameHost();
		host.runUntilMode(GameThread.PRACTICE_GAME);
		return host;
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.onTouch(view, event);
		event.recycle();
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Presses the footer button in third 0, 1 or 2. */
	public void pressFooter(int third) {
		tap(WIDTH / 6 + third * WIDTH / 3, ScreenLayout.boardTop + ScreenLayout.cellSize + ScreenLayout.footerHeight / 2);
	}

	/** Taps the board cells given as x, y pairs, building a chain. */
	public void tapCells(int... cells) {
		int cell = ScreenLayout.boardWidth / Preferences.getBoardSize();
		for (int i = 0; i < cells.length; i += 2) {
			tap(cells[i] * cell + cell / 2, ScreenLayout.boardTop + cells[i + 1] * cell + cell / 2);
		}
	}

	/** Presses Submit and runs until the board has settled again. */
	public void submit() {
		pressFooter(2);
		frame(33);
		frame(33);
		runUntilMode(GameThread.WAIT_FOR_SUBMIT);
	}

	public void menu(int itemId) {
		Shadows.shadowOf(activity).clickMenuItem(itemId);
		ShadowLooper.idleMainLooper();
	}

	/** Saves through the menu and returns the game's saved state. */
	public Properties save() {
		menu(6);
		return Preferences.getSaveGame();
	}

	/**
	 * Stores a game in the save format, rows top to bottom, then loads it through the menu and
	 * runs until play starts.
	 */
	public void loadGame(String mode, int score, int timeLeft, String... rows) throws Exception {
		loadGame(gameProps(mode, score, timeLeft, rows));
	}

	/** A game in the save format, rows top to bottom. */
	public static Properties gameProps(String mode, int score, int timeLeft, String... rows) {
		Properties props = new Properties();
		props.setProperty("width", "" + rows.length);
		props.setProperty("height", "" + rows.length);
		for (int y = 0; y < rows.length; y++)
			for (int x = 0; x < rows.length; x++) props.setProperty("letters[" + x + "][" + y + "]", "" + rows[y].charAt(x));
		props.setProperty("blockerCoordinatesList.size", "0");
		props.setProperty("gameModeName", mode);
		props.setProperty("playerScore", "" + score);
		props.setProperty("playerMoves", "0");
		props.setProperty("playerTimeLeftMillis", "" + timeLeft);
		props.setProperty("totalGameTime", "0");
		props.setProperty("bestWordScore", "0");
		props.setProperty("bestWordComboBonusIndex", "-1");
		props.setProperty("bestWordComboBonusLevel", "-1");
		props.setProperty("submittedWordsBuffer", "");
		props.setProperty("comboLevel", "0");
		return props;
	}

	/** Stores the game as the manual save, loads it through the menu and runs until play starts. */
	public void loadGame(Properties props) throws Exception {
		Preferences.setSaveGame(props);
		if (thread.getMode() != GameThread.PRACTICE_GAME && thread.getMode() != GameThread.GAME_OVER) {
			menu(4);
			runUntilMode(GameThread.GAME_OVER);
		}
		menu(7);
		frame(33);
		runUntilMode(GameThread.WAIT_FOR_SUBMIT);
	}

	/** The first view under root that the test accepts, or null. */
	public static View find(View root, Predicate<View> test) {
		if (test.test(root)) return root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), test);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The first view of the given class under root, or null. */
	public static <T extends View> T find(View root, Class<T> type) {
		return type.cast(find(root, type::isInstance));
	}

	/** The view under root whose text is the given one, or null. */
	public static View findByText(View root, String text) {
		return find(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
	}

	/** Clicks the view with the given id or text in the dialog shown last. */
	public static void click(Object idOrText) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View root = dialog.getWindow().getDecorView();
		View view = idOrText instanceof Integer ? root.findViewById((Integer) idOrText) : findByText(root, (String) idOrText);
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Ends the activity, which stops the game thread. */
	public void close() {
		controller.pause().stop().destroy();
	}

	private static void sleep(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
