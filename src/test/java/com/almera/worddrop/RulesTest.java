/*
 * Checks the rules that play and saves rest on: letter dealing and values, Qu tiles and combos,
 * the time bonus cap and mode limits, word scores and blocker levels, word list lookup and
 * loading, hiscore tables, achievements, failed saves and theme drawing. Some tests call rule
 * classes directly. Others load a board with GameHost and read the saved Properties back.
 */
package com.almera.worddrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.almera.worddrop.achievement.BigFan;
import com.almera.worddrop.achievement.FourByFour;
import com.almera.worddrop.achievement.FromTheBrink;
import com.almera.worddrop.achievement.NoVowels;
import com.almera.worddrop.achievement.TripleZ;
import com.almera.worddrop.achievement.TwoEasy;
import com.almera.worddrop.difficulty.Difficulties;
import com.almera.worddrop.difficulty.DifficultyMode;
import com.almera.worddrop.game.GameThread;
import com.almera.worddrop.themes.RainbowTheme;
import com.almera.worddrop.themes.Theme;
import com.almera.worddrop.themes.ThemeRegistry;
import com.almera.worddrop.util.LetterIndex;
import com.almera.worddrop.wordlist.ArrayWordList;
import com.almera.worddrop.wordlist.SowpodsWordListLoader;
import com.almera.worddrop.wordlist.WordListLoaderThread;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.Properties;

/** The rules that play, menus and saves rest on. */
public class RulesTest extends GameTestBase {
	/**
	 * These are the tile counts of the 98-tile set, A to Z, the same counts LetterIndex deals
	 * from.
	 */
	private static final int[] SCRABBLE_SET = {9, 2, 2, 4, 12, 2, 3, 2, 9, 1, 1, 4, 2, 6, 8, 2, 1, 6, 4, 6, 4, 2, 2, 1, 2, 1};

	/**
	 * Tallies count draws by letter index 0..25 under whichever selection method is set.
	 */
	private static int[] deal(int count) {
		int[] counts = new int[26];
		for (int i = 0; i < count; i++) counts[LetterIndex.randomLetter() - 'A']++;
		return counts;
	}

	@Test
	public void lettersAreRationedFromAScrabbleSetOrDrawnFromItsDistribution() {
		title();
		Preferences.setLetterSelectionMethod(1);
		// Forty draws leave the pool partly used, so reset must refill it to the whole set.
		deal(40);
		LetterIndex.reset();
		// 98 draws without replacement empty the refilled pool, so they give exactly the set's
		// counts.
		assertEquals(java.util.Arrays.toString(SCRABBLE_SET), java.util.Arrays.toString(deal(98)));
		// an empty set is refilled
		assertEquals(1, java.util.Arrays.stream(deal(1)).sum());

		Preferences.setLetterSelectionMethod(0);
		// 9800 draws with replacement are 100 sets' worth, about 1200 E against 100 Z, so every
		// letter shows and E beats five times Z.
		int[] counts = deal(9800);
		for (int count : counts) assertTrue(count > 0);
		assertTrue(counts['E' - 'A'] > 5 * counts['Z' - 'A']);
		assertEquals(10, LetterIndex.getLetterScore('Q'));
		assertEquals(5, LetterIndex.getLetterScore('K'));
		assertEquals(1, LetterIndex.getLetterScore('E'));
	}

	/** Loads BOARD with the x3 combo frame on the S of CATS. */
	private void loadComboGame() throws Exception {
		Properties combo = GameHost.gameProps("Normal", 0, 120000, BOARD);
		// The combo is at level 2 with the frame at (3, 4), the S of CATS on the bottom row.
		combo.setProperty("comboLevel", "2");
		combo.setProperty("comboBonusCoordinates.x", "3");
		combo.setProperty("comboBonusCoordinates.y", "4");
		// title() creates the host, so it must come before loadGame, while the properties need no
		// host.
		title();
		host.loadGame(combo);
	}

	@Test
	public void quTilesExpandAndAMissedComboEndsIt() throws Exception {
		loadComboGame();
		// Q, I, T with Qu tiles is QUIT, scored on its three tiles: 10 + 1 + 1
		host.tapCells(1, 1, 2, 1, 3, 1);
		host.submit();
		Properties save = host.save();
		assertEquals("12", save.getProperty("playerScore"));
		// QUIT did not use the frame at (3, 4), so the combo falls back to 0.
		assertEquals("0", save.getProperty("comboLevel"));
		// The submitted-words buffer records the expanded spelling QUIT.
		assertEquals("QUIT (12)", save.getProperty("submittedWordsBuffer"));

		// Without Qu tiles the same three tiles spell QIT, which the dictionary refuses.
		Preferences.setUsingQu(false);
		host.loadGame("Normal", 0, 120000, BOARD);
		host.tapCells(1, 1, 2, 1, 3, 1);
		host.submit();
		assertEquals("Unknown word: QIT", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theComboTileMultipliesTheWordByItsLevel() throws Exception {
		loadComboGame();
		playCats();
		Properties save = host.save();
		// A word on the frame scores level + 1 times its score: CATS gives 9 x 3 = 27, and the
		// level rises to 3.
		assertEquals("27", save.getProperty("playerScore"));
		assertEquals("3", save.getProperty("comboLevel"));
	}

	@Test
	public void theTimeBonusIsCappedAtTheModesLimit() throws Exception {
		// The game starts 10 ms under Normal's 120000 ms limit, so any time bonus reaches the cap.
		play("Normal", 0, 119990);
		host.tapCells(0, 4, 1, 4, 2, 4, 3, 4);
		// After Submit, two frames score the word, and the save is read before the board settles.
		host.pressFooter(2);
		host.frame(33);
		host.frame(33);
		// the word's bonus is capped at 120000, then this frame's 33 ms run off
		assertEquals("119967", host.save().getProperty("playerTimeLeftMillis"));
		host.runUntilMode(GameThread.WAIT_FOR_SUBMIT);

		// From 50000 ms the bonus stays far from the cap and raises the time left.
		host.loadGame("Normal", 0, 50000, BOARD);
		playCats();
		assertTrue(Integer.parseInt(host.save().getProperty("playerTimeLeftMillis")) > 50000);
	}

	@Test
	public void eachTimedModeEndsAtItsLimitAndUntimedNever() throws Exception {
		title();
		// Every mode loads at its own limit; timed modes must still be playing 67 ms before it
		// runs out, and untimed ones after ten million ms.
		for (Object name : Difficulties.getModeNames()) {
			DifficultyMode mode = Difficulties.getModeByName((String) name);
			host.loadGame((String) name, 0, mode.getTimeLimit(), BOARD);
			host.frame(mode.isTimed() ? mode.getTimeLimit() - 100 : 10000000);
			host.frame(33);
			assertEquals(name.toString(), GameThread.WAIT_FOR_SUBMIT, host.thread.getMode());
			if (mode.isTimed()) {
				// 200 ms more overruns the limit: limit - 100 - 33 leaves 67 ms, well under 200.
				host.frame(200);
				host.runUntilMode(GameThread.GAME_OVER);
			}
		}
		assertEquals(90000, Difficulties.getModeByName("Hard").getTimeLimit());
		assertEquals(20000, Difficulties.getModeByName("Lightning").getTimeLimit());
		assertFalse(Difficulties.getModeByName("Untimed").isTimed());
	}

	@Test
	public void wordScoresGrowWithLength() {
		DifficultyMode normal = Difficulties.getModeByName("Normal");
		// Scores grow faster than length: 3 letters give 5, 4 give 9 and 8 give 80.
		assertEquals(5, normal.getWordScore("CAT".toCharArray()));
		assertEquals(9, normal.getWordScore("CATS".toCharArray()));
		assertEquals(10 * 8, normal.getWordScore("EEEEEEEE".toCharArray()));
		assertEquals(0, normal.getLevelForTime(300000));
		DifficultyMode blocker = Difficulties.getModeByName("Blocker");
		// Blocker's level rises with time, and MenuTest's blocker test relies on level 1 at 60000
		// ms.
		assertEquals(1, blocker.getLevelForTime(60000));
		assertEquals(3, blocker.getLevelForTime(130000));
		assertEquals(7, blocker.getLevelForTime(400000));
	}

	@Test
	public void theWordListIsSearchedInOrderAndLoadsOnlyToItsCount() throws Exception {
		// Capacity 9 holds the nine words, which are added in sorted order.
		ArrayWordList list = new ArrayWordList(9);
		String[] words = {"AA", "AT", "CAT", "CATS", "DOG", "EAT", "QUIT", "TEA", "ZOO"};
		for (String word : words) list.addWord(word.toCharArray());
		for (String word : words) assertTrue(word, list.wordExists(word.toCharArray()));
		// The misses include prefixes (A, CA), extensions (CATSS, DOGS) and strings past the last
		// word (ZZZ).
		for (String word : new String[] {"A", "CA", "CATSS", "DOGS", "ZZZ", "AAA", "B"}) {
			assertFalse(word, list.wordExists(word.toCharArray()));
		}

		title();
		SowpodsWordListLoader loader = new SowpodsWordListLoader();
		// The test polls isLoadingComplete, since loading may still run after startLoad returns.
		loader.startLoad(host.activity);
		while (!loader.isLoadingComplete()) Thread.sleep(5);
		assertTrue(loader.wordExists("CAT".toCharArray()));
		// The list holds no QIT; QUIT comes from the game expanding Qu tiles.
		assertFalse(loader.wordExists("QIT".toCharArray()));

		// Asked for 24803 words from sowpods8 and run on the test thread, it loads 24802, so the
		// loaded and expected counts differ.
		WordListLoaderThread shortOfCount = new WordListLoaderThread(host.activity, new ArrayWordList(24803), R.raw.sowpods8, 24803);
		shortOfCount.run();
		assertEquals(24802, shortOfCount.getLoadedCount());
		assertTrue(shortOfCount.getLoadedCount() != shortOfCount.getWordCount());
		// Asking a loader that was never started throws IllegalStateException.
		try {
			new SowpodsWordListLoader().wordExists("CAT".toCharArray());
			fail();
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void hiscoreTablesKeepTheTenBestAndRoundTripTheirText() {
		title();
		HighScoreTable table = HighScoreTable.createDefault();
		// 550 enters a full ten-entry table at index 5 and pushes the last entry out, so the
		// lowest becomes 200.
		table.add(550, "ABC", 5, new Date(86400000L));
		assertEquals(10, table.getScores().size());
		assertEquals(1000, table.getScores().get(0).getScore());
		assertEquals(550, table.getScores().get(5).getScore());
		assertEquals(200, table.getLowestScore());

		// The text form round-trips, and the name and date of each entry survive parse.
		HighScoreTable parsed = HighScoreTable.parse(table.toString());
		assertEquals(table.toString(), parsed.toString());
		assertEquals("ABC", parsed.getScores().get(5).getName());
		assertEquals(86400000L, parsed.getScores().get(5).getDate().getTime());
		assertEquals(" ", HighScore.parse("700").getName());
		// One bad entry makes the whole table parse to null.
		assertNull(HighScoreTable.parse("500,ABC,1;oops"));
		// a lone unparsable entry spoils the table too, and the stored table falls back to the default
		assertNull(HighScoreTable.parse(""));
		host.activity.getSharedPreferences("WordDropPreferences", 0).edit().putString("Relax.hiscoreTable", "").commit();
		assertEquals(100, Preferences.getHiscoreTable("Relax").getLowestScore());

		// A hiscore must beat the lowest entry, 100, not tie it.
		assertFalse(Preferences.getPlatform().isHiscore(100));
		assertTrue(Preferences.getPlatform().isHiscore(101));
		// 250 sits below the 300 entry in ninth place, while 5000 beats the top entry.
		assertEquals("Hiscore table rank: 9   Next at: 300", Preferences.getPlatform().getRankText(250));
		assertEquals("Hiscore table rank: 1!", Preferences.getPlatform().getRankText(5000));
	}

	@Test
	public void achievementsFollowTheirConditions() {
		TripleZ tripleZ = new TripleZ();
		// TripleZ with ZOO fails while the last argument is 1 or 2 and passes at 3, and after
		// reset 1 fails again.
		assertFalse(tripleZ.isEarnedBy("ZOO".toCharArray(), 0, 0, 0, 0, 1));
		assertFalse(tripleZ.isEarnedBy("ZOO".toCharArray(), 0, 0, 0, 0, 2));
		assertTrue(tripleZ.isEarnedBy("ZOO".toCharArray(), 0, 0, 0, 0, 3));
		tripleZ.reset();
		assertFalse(tripleZ.isEarnedBy("ZOO".toCharArray(), 0, 0, 0, 0, 1));

		FourByFour fourByFour = new FourByFour();
		// FourByFour fails for CATS at 0 to 2 and for CAT at 3, then passes for CATS at 7.
		for (int i = 0; i < 3; i++) assertFalse(fourByFour.isEarnedBy("CATS".toCharArray(), 0, 0, 0, 0, i));
		assertFalse(fourByFour.isEarnedBy("CAT".toCharArray(), 0, 0, 0, 0, 3));
		for (int i = 0; i < 3; i++) assertFalse(fourByFour.isEarnedBy("CATS".toCharArray(), 0, 0, 0, 0, i));
		assertTrue(fourByFour.isEarnedBy("CATS".toCharArray(), 0, 0, 0, 0, 7));

		NoVowels noVowels = new NoVowels();
		// NoVowels passes for GYM at 3 after MY and SHY fail at 1 and 2.
		assertFalse(noVowels.isEarnedBy("MY".toCharArray(), 0, 0, 0, 0, 1));
		assertFalse(noVowels.isEarnedBy("SHY".toCharArray(), 0, 0, 0, 0, 2));
		assertTrue(noVowels.isEarnedBy("GYM".toCharArray(), 0, 0, 0, 0, 3));

		BigFan bigFan = new BigFan();
		assertFalse(bigFan.isEarnedBy("WORDS".toCharArray(), 0, 0, 0, 0, 1));
		assertFalse(bigFan.isEarnedBy("DROP".toCharArray(), 0, 0, 0, 0, 2));
		// BigFan passes for WORDS at 3 after WORDS at 1 and DROP at 2 fail.
		assertTrue(bigFan.isEarnedBy("WORDS".toCharArray(), 0, 0, 0, 0, 3));

		TwoEasy twoEasy = new TwoEasy();
		// TwoEasy fails for AT and then for CATS, yet after reset CATS at 1 with 2600 passes.
		assertFalse(twoEasy.isEarnedBy("AT".toCharArray(), 0, 2500, 0, 0, 1));
		assertFalse(twoEasy.isEarnedBy("CATS".toCharArray(), 0, 2600, 0, 0, 2));
		twoEasy.reset();
		assertTrue(twoEasy.isEarnedBy("CATS".toCharArray(), 0, 2600, 0, 0, 1));

		FromTheBrink brink = new FromTheBrink();
		// FromTheBrink passes with 60000 as its third number, but not with 70000 or 9000.
		assertFalse(brink.isEarnedBy("CATS".toCharArray(), 0, 0, 70000, 0, 1));
		assertFalse(brink.isEarnedBy("CATS".toCharArray(), 0, 0, 9000, 0, 2));
		assertTrue(brink.isEarnedBy("CATS".toCharArray(), 0, 0, 60000, 0, 3));
	}

	@Test
	public void aFailedSaveAndAnEmptySubmitChangeNothing() throws Exception {
		play("Normal", 0, 120000);
		host.pressFooter(2);
		host.frame(33);
		host.frame(33);
		Properties save = host.save();
		// The empty submit counted no move, and the save still succeeded.
		assertEquals("0", save.getProperty("playerMoves"));
		assertEquals("Game Saved!", ShadowToast.getTextOfLatestToast());

		host.menu(4);
		host.runUntilMode(GameThread.GAME_OVER);
		// Saving at game over fails and keeps the stored save as it was.
		host.menu(6);
		assertEquals("Save failed.", ShadowToast.getTextOfLatestToast());
		assertEquals(save, Preferences.getSaveGame());
	}

	@Test
	public void themesAreFoundByNameAndDrawQuTilesWhenSet() {
		// Themes are looked up by display name: Toy Box finds RainbowTheme, and the class-like
		// name Rainbow finds none.
		assertEquals(RainbowTheme.class, ThemeRegistry.findThemeClass("Toy Box"));
		assertNull(ThemeRegistry.findThemeClass("Rainbow"));

		title();
		Theme theme = Preferences.getTheme();
		Preferences.setUsingQu(true);
		// With Qu on, the Q tile differs from the plain Q drawable, and with it off, the pixels
		// match.
		assertFalse(drawTile(theme, 'Q').sameAs(drawDrawable(theme.getLetterDrawable('Q'))));
		Preferences.setUsingQu(false);
		assertTrue(drawTile(theme, 'Q').sameAs(drawDrawable(theme.getLetterDrawable('Q'))));
		assertFalse(drawTile(theme, 'A').sameAs(drawTile(theme, 'B')));
	}

	/**
	 * Renders one tile into a fresh 64x64 bitmap so that sameAs can compare pixels.
	 */
	private static Bitmap drawTile(Theme theme, char letter) {
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		theme.drawTile(new Canvas(bitmap), letter, new Rect(0, 0, 64, 64), false);
		return bitmap;
	}

	private static Bitmap drawDrawable(Drawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, 64, 64);
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}
}
