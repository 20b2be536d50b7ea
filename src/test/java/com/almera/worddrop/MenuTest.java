/*
 * Drives the whole game under Robolectric through its options menu, dialogs, back key and header
 * buttons, checking preferences, toasts, menu contents and saved state. Most tests start at the
 * title screen and load the fixed BOARD. Results are read back through host.save(), which goes
 * through the menu's save item. Mode changes only take place over frames, so actions are followed
 * by frame or runUntilMode before asserting.
 */
package com.almera.worddrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebView;

import com.almera.worddrop.achievement.Achievements;
import com.almera.worddrop.dialogs.AchievementsDialog;
import com.almera.worddrop.dialogs.ExitDialog;
import com.almera.worddrop.dialogs.ModeDialog;
import com.almera.worddrop.dialogs.OptionsDialog;
import com.almera.worddrop.game.GameThread;
import com.almera.worddrop.game.ScreenLayout;
import com.almera.worddrop.themes.ThemeRegistry;
import com.almera.worddrop.wordlist.WebstersWordListLoader;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** The menus, dialogs, keys and header buttons. */
public class MenuTest extends GameTestBase {

	@Test
	public void selectModeChangesModeTimeLimitAndHiscoreTable() {
		title();
		// On the title screen the left footer button opens the mode dialog.
		host.pressFooter(0);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ModeDialog);
		GameHost.click("Hard");
		GameHost.click(100);
		assertEquals("Hard", Preferences.getGameMode().getName());
		// host.texts holds only the last frame's text, so a frame is drawn before looking for the
		// new heading.
		host.frame(33);
		assertTrue(host.texts.contains("HISCORES ('Hard' mode)"));

		host.pressFooter(2);
		host.runUntilMode(GameThread.WAIT_FOR_SUBMIT);
		int timeLeft = Integer.parseInt(host.save().getProperty("playerTimeLeftMillis"));
		// Start-up frames run the clock a little, so the time left lies in the last second below
		// Hard's 90000 ms limit.
		assertTrue(timeLeft <= 90000 && timeLeft > 89000);
	}

	@Test
	public void optionsAreSavedAndTakeEffect() throws Exception {
		title();
		host.frame(33);
		// A header pixel is sampled before the theme changes so that the redraw can be compared
		// against it.
		int header = host.bitmap.getPixel(5, 5);
		host.pressFooter(1);
		assertTrue(ShadowDialog.getLatestDialog() instanceof OptionsDialog);
		// Theme buttons are found by an id of 1000 plus the theme's index in getThemeNames.
		GameHost.click(1000 + ThemeRegistry.getThemeNames().indexOf("Wood"));
		GameHost.click(11);
		GameHost.click(3);
		GameHost.click(0);
		GameHost.click(21);
		// Each labelled checkbox is clicked once, moving it from its starting state to the state
		// the assertions below expect.
		for (String box : new String[] {"Mute sound", "Use \"Qu\" tiles", "Disable auto word submit",
				"Disallow two-letter words", "Show FPS counter", "Use \"Wake Lock\"", "Enable Autosave"}) {
			GameHost.click(box);
		}
		GameHost.click(100);

		assertEquals("Wood", Preferences.getTheme().getName());
		host.frame(33);
		assertTrue(header != host.bitmap.getPixel(5, 5));
		assertEquals(0, Preferences.getGraphicsDetail());
		assertEquals(0, Preferences.getLetterSelectionMethod());
		assertTrue(Preferences.isMuteSound());
		assertFalse(Preferences.isUsingQu());
		assertTrue(Preferences.isAutoSubmissionDisabled());
		assertTrue(Preferences.isTwoLetterWordsDisallowed());
		assertFalse(Preferences.isAutosaveEnabled());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// the dictionary change reloads the word list
		host.frame(33);
		assertEquals(GameThread.INITIALIZING, host.thread.getMode());
		assertTrue(host.activity.getDictionary() instanceof WebstersWordListLoader);
		host.runUntilMode(GameThread.PRACTICE_GAME);

		host.pressFooter(2);
		host.runUntilMode(GameThread.WAIT_FOR_SUBMIT);
		host.frame(33);
		assertTrue(host.texts.contains("FPS="));
		// The newly dealt game is 4 wide, which shows that the board size set in the options took
		// effect.
		assertEquals("4", host.save().getProperty("width"));
		// The theme also reaches storage under the theme key of WordDropPreferences, not only the
		// static setting.
		assertEquals("Wood", host.activity.getSharedPreferences("WordDropPreferences", 0).getString("theme", null));
		// This is a 4x4 board for the new size, with CATS on its bottom row at y = 3.
		host.loadGame("Normal", 0, 120000, "LMNO", "DQIT", "ONES", "CATS");
		host.tapCells(0, 3, 1, 3, 2, 3, 3, 3);
		host.submit();
		assertEquals("CATS (9)", host.save().getProperty("submittedWordsBuffer"));
		// Autosave was switched off, so submitting the word stored no autosave.
		assertNull(Preferences.getAutosaveProps());
	}

	@Test
	public void saveThenLoadRestoresScoreAndBoard() throws Exception {
		play("Normal", 0, 120000);
		playCats();
		// A copy is compared later, so the check does not depend on whether later saves return the
		// same Properties object.
		Properties saved = (Properties) host.save().clone();
		// Another chain is submitted after the save, and whatever it changes must be undone by the
		// load.
		host.tapCells(0, 4, 1, 4);
		host.submit();
		// Item 4 abandons the game, and load, item 7, is on the game-over menu; GameHost.loadGame
		// takes the same path.
		host.menu(4);
		host.runUntilMode(GameThread.GAME_OVER);
		host.menu(7);
		host.frame(33);
		host.runUntilMode(GameThread.WAIT_FOR_SUBMIT);
		Properties loaded = host.save();
		// The score is back at the 9 saved after CATS, and the loop checks every cell against the
		// copy.
		assertEquals("9", loaded.getProperty("playerScore"));
		for (int x = 0; x < 5; x++)
			for (int y = 0; y < 5; y++) assertEquals(letter(saved, x, y), letter(loaded, x, y));
	}

	@Test
	public void undoRestoresTheStateBeforeTheLastWord() throws Exception {
		play("Normal", 0, 120000);
		playCats();
		// Item 8 undoes the last word and reports it in a toast.
		host.menu(8);
		assertEquals("Undo", ShadowToast.getTextOfLatestToast());
		host.frame(33);
		host.runUntilMode(GameThread.WAIT_FOR_SUBMIT);
		Properties undone = host.save();
		// Score 0, C back in the bottom row and L still on top together show the board from before
		// CATS fell.
		assertEquals("0", undone.getProperty("playerScore"));
		assertEquals("C", letter(undone, 0, 4));
		assertEquals("L", letter(undone, 0, 0));
	}

	@Test
	public void resumeFromAutosaveRestoresTheAutosavedGame() throws Exception {
		play("Normal", 0, 120000);
		playCats();
		// GameHost clears the static settings as a new process would, while stored preferences,
		// the autosave among them, stay.
		host.close();
		host = GameHost.startToTitle();
		// A fresh title menu holds exactly 0, 1 and 3, so item 9 here comes from the stored
		// autosave.
		assertTrue(menuIds().contains(9));
		host.menu(9);
		assertEquals("Resumed From Autosave", ShadowToast.getTextOfLatestToast());
		host.frame(33);
		host.runUntilMode(GameThread.WAIT_FOR_SUBMIT);
		assertEquals("9", host.save().getProperty("playerScore"));
	}

	@Test
	public void menuPauseAbandonCreditsInstructionsAndExit() throws Exception {
		play("Normal", 0, 120000);
		host.menu(5);
		// The pause is checked after a frame, while the unpause below is checked without one.
		host.frame(33);
		assertTrue(host.thread.isGamePaused());
		host.menu(5);
		assertFalse(host.thread.isGamePaused());

		host.menu(4);
		host.runUntilMode(GameThread.GAME_OVER);

		// Credits and instructions each open a dialog whose web view loads a local asset page.
		host.menu(0);
		assertEquals("file:///android_asset/credits.html", loadedUrl());
		host.menu(1);
		assertEquals("file:///android_asset/instructions.html", loadedUrl());
		host.menu(3);
		assertTrue(host.activity.isFinishing());
	}

	private static String loadedUrl() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return Shadows.shadowOf(GameHost.find(dialog.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
	}

	/** The options menu as the activity prepares it for the current mode. */
	private Menu preparedMenu() {
		// An in-memory RoboMenu lets the test read what onPrepareOptionsMenu adds for the current
		// mode.
		Menu menu = new RoboMenu(host.activity);
		host.activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	/**
	 * Ids are returned in menu order, so the tests check order as well as membership.
	 */
	private List<Integer> menuIds() {
		Menu menu = preparedMenu();
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < menu.size(); i++) ids.add(menu.getItem(i).getItemId());
		return ids;
	}

	@Test
	public void eachMenuShowsTheItemsOfItsMode() throws Exception {
		title();
		assertEquals(List.of(0, 1, 3), menuIds());
		host.loadGame("Normal", 0, 120000, BOARD);
		assertEquals(List.of(6, 5, 4), menuIds());
		playCats();
		// Undo is placed first once a word has been played.
		assertEquals(List.of(8, 6, 5, 4), menuIds());
		host.menu(5);
		host.frame(33);
		assertEquals("Resume", preparedMenu().findItem(5).getTitle());
		host.menu(5);
		host.menu(4);
		host.runUntilMode(GameThread.GAME_OVER);
		// Game over puts load, item 7, before the title's items.
		assertEquals(List.of(7, 0, 1, 3), menuIds());
	}

	@Test
	public void backKeyUnpausesAsksBeforeAbandoningAndLeavesGameOver() throws Exception {
		play("Normal", 0, 120000);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		host.menu(5);
		host.frame(33);
		// Back while paused is consumed and unpauses the game.
		assertTrue(host.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertFalse(host.thread.isGamePaused());

		// Back during play asks through an ExitDialog before abandoning, and Yes confirms.
		assertTrue(host.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
		GameHost.click("Yes");
		host.runUntilMode(GameThread.GAME_OVER);

		assertTrue(host.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		host.runUntilMode(GameThread.PRACTICE_GAME);
	}

	@Test
	public void aWordUnlocksAnAchievementThatTheDialogLists() throws Exception {
		play("Normal", 0, 120000);
		playCats();
		assertTrue(Preferences.isAchievementUnlocked(Achievements.fourLetters));
		// The unlock toast uses a custom view that carries the achievement's name.
		assertNotNull(GameHost.findByText(ShadowToast.getLatestToast().getView(), "Four Letters"));

		host.menu(4);
		host.runUntilMode(GameThread.GAME_OVER);
		// Two right-footer presses a second apart take game over back to the title.
		host.pressFooter(2);
		host.frame(1000);
		host.pressFooter(2);
		host.runUntilMode(GameThread.PRACTICE_GAME);
		// On the title, the header's right button opens the achievements dialog.
		int x = (int) ScreenLayout.rightButtonRectF.centerX();
		int y = (int) ScreenLayout.rightButtonRectF.centerY();
		host.tap(x, y);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AchievementsDialog);
		int unlocked = Preferences.getUnlockedAchievements().size();
		assertNotNull(GameHost.findByText(dialog.getWindow().getDecorView(), "Unlocked " + unlocked + "/" + Achievements.all.length));
		assertNotNull(GameHost.findByText(dialog.getWindow().getDecorView(), "Four Letters"));
	}

	@Test
	public void headerButtonsMuteAndPauseOnATallScreen() throws Exception {
		play("Normal", 0, 120000);
		// GameHost's 320x470 surface makes ScreenLayout tall, the layout these header taps are
		// aimed at.
		assertTrue(ScreenLayout.tallScreen);
		host.tap(ScreenLayout.topLeftRect.centerX(), ScreenLayout.topLeftRect.centerY());
		assertTrue(Preferences.isMuteSound());
		host.tap(ScreenLayout.topRightRect.centerX(), ScreenLayout.topRightRect.centerY());
		host.frame(33);
		assertTrue(host.thread.isGamePaused());
		host.tap(ScreenLayout.topRightRect.centerX(), ScreenLayout.topRightRect.centerY());
		assertFalse(host.thread.isGamePaused());
	}

	@Test
	public void blockerModeDropsMoreBlockersAsTimePasses() throws Exception {
		play("Blocker", 0, 120000);
		playCats();
		assertEquals("1", host.save().getProperty("blockerCoordinatesList.size"));
		host.loadGame("Blocker", 0, 120000, BOARD);
		// One 61000 ms frame passes 60000 ms, where Blocker mode is at level 1 per RulesTest, so
		// the next word leaves two blockers.
		host.frame(61000);
		playCats();
		assertEquals("2", host.save().getProperty("blockerCoordinatesList.size"));
	}
}
