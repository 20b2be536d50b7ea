/*
 * Plays whole games under Robolectric: start-up and dictionary loading, dealing and scoring a
 * word, refused words, Discard and Shuffle, running out of time and entering a hiscore. Results
 * are read from the saved Properties, toasts, dialogs and the text drawn in the last frame.
 */
package com.almera.worddrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.webkit.WebView;

import com.almera.worddrop.dialogs.HiscoreDialog;
import com.almera.worddrop.dialogs.WordListDialog;
import com.almera.worddrop.game.GameThread;
import com.almera.worddrop.wordlist.WordListLoader;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Properties;

/** A game: start, play, refused words, Discard and Shuffle, game over, hiscores. */
public class PlayTest extends GameTestBase {

	@Test
	public void startLoadsTheDictionaryAndShowsTheTitleHiscores() throws Exception {
		host = new GameHost();
		float progress = 0;
		// Start-up is driven by hand to check that the loader's fraction does not drop between
		// frames and ends at exactly 1.
		for (int i = 0; i < 2000 && host.thread.getMode() != GameThread.PRACTICE_GAME; i++) {
			host.frame(33);
			// The sleep gives the dictionary load time to move on between frames.
			Thread.sleep(5);
			WordListLoader dictionary = host.activity.getDictionary();
			if (dictionary != null) {
				assertTrue(dictionary.fractionComplete() >= progress);
				progress = dictionary.fractionComplete();
			}
		}
		assertTrue(host.activity.getDictionary().isLoadingComplete());
		assertTrue(((android.graphics.drawable.BitmapDrawable) Preferences.getTheme().getLetterDrawable('A')).getBitmap().getWidth() > 0);
		assertEquals(1f, progress, 0f);
		host.frame(33);
		assertTrue(host.texts.contains("HISCORES ('Normal' mode)"));
		// 00001000 is the top entry of the default Normal table, zero-padded to eight digits.
		assertTrue(host.texts.contains("00001000"));
	}

	@Test
	public void playStartsAGameAndSubmitScoresAWord() throws Exception {
		title();
		// The right footer deals a random board, so only its width and that a cell holds a capital
		// letter are checked.
		host.pressFooter(2);
		host.runUntilMode(GameThread.WAIT_FOR_SUBMIT);
		Properties dealt = host.save();
		assertEquals("5", dealt.getProperty("width"));
		assertTrue(letter(dealt, 4, 4).matches("[A-Z]"));

		host.loadGame("Normal", 0, 120000, BOARD);
		playCats();
		Properties save = host.save();
		assertEquals("9", save.getProperty("playerScore"));
		assertEquals("1", save.getProperty("playerMoves"));
		assertEquals("CATS (9)", save.getProperty("submittedWordsBuffer"));
		// the tiles above the word fell one row
		assertEquals("G", letter(save, 0, 4));
		assertEquals("Z", letter(save, 3, 4));
		// E sat beside the word rather than in it, so it stays on the bottom row.
		assertEquals("E", letter(save, 4, 4));
	}

	@Test
	public void refusedWordsAreNotScored() throws Exception {
		play("Normal", 0, 120000);
		// ZZZ, taken from the fourth row, is not a dictionary word.
		host.tapCells(2, 3, 3, 3, 4, 3);
		host.submit();
		assertEquals("Unknown word: ZZZ", ShadowToast.getTextOfLatestToast());
		// the chain was cleared, so this tile starts a new one-letter chain
		host.tapCells(4, 4);
		host.submit();
		assertEquals("Word too short!", ShadowToast.getTextOfLatestToast());

		// With two-letter words disallowed, AT from the bottom row is refused as too short as
		// well.
		Preferences.setTwoLetterWordsDisallowed(true);
		host.tapCells(1, 4, 2, 4);
		host.submit();
		assertEquals("Word too short!", ShadowToast.getTextOfLatestToast());
		// None of the three refused words scored.
		assertEquals("0", host.save().getProperty("playerScore"));
	}

	@Test
	public void discardEndsTheComboAndShuffleMovesTiles() throws Exception {
		play("Normal", 0, 120000);
		playCats();
		Properties before = host.save();
		// One word sets combo level 1 and places a combo tile.
		assertEquals("1", before.getProperty("comboLevel"));
		assertNotNull(before.getProperty("comboBonusCoordinates.x"));

		// Discard, the left footer button, ends the combo and removes its tile while changing the
		// board.
		host.pressFooter(0);
		host.frame(33);
		host.runUntilMode(GameThread.WAIT_FOR_SUBMIT);
		Properties discarded = host.save();
		assertEquals("0", discarded.getProperty("comboLevel"));
		assertEquals(null, discarded.getProperty("comboBonusCoordinates.x"));
		assertNotEquals(before.toString(), discarded.toString());

		Properties shuffled = discarded;
		// Up to five shuffles are tried, since a shuffle may leave the save as it was.
		for (int i = 0; i < 5 && shuffled.equals(discarded); i++) {
			host.pressFooter(1);
			host.frame(33);
			host.runUntilMode(GameThread.WAIT_FOR_SUBMIT);
			shuffled = (Properties) host.save().clone();
		}
		assertNotEquals(discarded, shuffled);
		// Each column keeps the same letters once sorted, so shuffling only moved tiles within
		// their columns.
		for (int x = 0; x < 5; x++) {
			assertEquals(column(discarded, x), column(shuffled, x));
		}
	}

	/**
	 * The letters of column x are sorted so that their order does not matter.
	 */
	private static String column(Properties save, int x) {
		char[] letters = new char[5];
		for (int y = 0; y < 5; y++) letters[y] = letter(save, x, y).charAt(0);
		java.util.Arrays.sort(letters);
		return new String(letters);
	}

	@Test
	public void timeRunsOutToGameOverWithYourWordsAndContinue() throws Exception {
		play("Normal", 0, 120000);
		playCats();
		// CATS' bonus is capped at Normal's 120000 ms, so one 121000 ms frame runs the clock out.
		host.frame(121000);
		host.runUntilMode(GameThread.GAME_OVER);
		for (int i = 0; i < 60; i++) host.frame(33);
		assertTrue(host.texts.contains("Best scoring word (9):"));
		assertTrue(host.texts.contains("Longest word:"));

		// The left footer on game over lists the words played.
		host.pressFooter(0);
		Dialog words = ShadowDialog.getLatestDialog();
		assertTrue(words instanceof WordListDialog);
		assertTrue(Shadows.shadowOf(GameHost.find(words.getWindow().getDecorView(), WebView.class)).getLastLoadDataWithBaseURL().data.contains("CATS (9)"));
		GameHost.click("Close");

		host.pressFooter(2);
		host.runUntilMode(GameThread.PRACTICE_GAME);
	}

	@Test
	public void aNewHiscoreIsEnteredAndShownOnTheTitle() throws Exception {
		// The game starts with 500 points and one second left, so the 2000 ms frame ends it.
		play("Normal", 500, 1000);
		host.frame(2000);
		host.runUntilMode(GameThread.GAME_OVER);
		// The hiscore dialog opens some frames after game over, so it is awaited for up to sixty
		// frames.
		for (int i = 0; i < 60 && !(ShadowDialog.getLatestDialog() instanceof HiscoreDialog); i++) host.frame(33);
		assertTrue(ShadowDialog.getLatestDialog() instanceof HiscoreDialog);
		GameHost.click(100);
		assertEquals(500, Preferences.getHiscoreTable("Normal").getScores().get(6).getScore());
		assertEquals("AAA", Preferences.getHiscoreTable("Normal").getScores().get(6).getName());

		host.frame(1000);
		host.pressFooter(2);
		host.runUntilMode(GameThread.PRACTICE_GAME);
		host.frame(33);
		assertTrue(host.texts.contains("00000500"));
		assertTrue(host.texts.contains("AAA"));
		// The table keeps ten entries, so the lowest default, 100, dropped off.
		assertFalse(host.texts.contains("00000100"));
	}
}
