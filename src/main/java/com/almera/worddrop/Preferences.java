/*
 * Static store for the game's settings, backed by a single SharedPreferences file. load reads
 * every stored value into static fields, getters return those cached values, and most setters
 * update the field and then write it straight back with a blocking commit. Save games, autosaves
 * and high score tables are stored as XML strings. Only load sets the context, so load must run
 * before any setter, getHiscoreTable or applyTheme. load also builds the current theme and a menu
 * screen as side effects.
 */
package com.almera.worddrop;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.almera.common.compat.AndroidVersion;
import com.almera.common.compat.EditorCompat;
import com.almera.worddrop.achievement.Achievement;
import com.almera.worddrop.difficulty.DifficultyMode;
import com.almera.worddrop.difficulty.Difficulties;
import com.almera.worddrop.screens.MenuScreen;
import com.almera.worddrop.screens.Screen;
import com.almera.worddrop.themes.Theme;
import com.almera.worddrop.themes.ThemeRegistry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class Preferences implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Name of the one SharedPreferences file that every read and write in this class opens; values
	 * stored under any other name are invisible to load.
	 */
	private static String preferencesName = "WordDropPreferences";
	/**
	 * Assigned only in load and used by every method that touches storage or loads resources.
	 */
	private static Context context;
	private static int graphicsDetail;
	private static int dictionary;
	private static DifficultyMode gameMode;
	private static boolean muteSound;
	private static int boardSize;
	/**
	 * A single cached table, paired with hiscoreTableName so getHiscoreTable can tell whether the
	 * cache belongs to the requested mode.
	 */
	private static HighScoreTable hiscoreTable;
	private static String hiscoreTableName;
	private static String previousInitials;
	private static boolean firstRun;
	private static boolean autoSubmissionDisabled;
	private static Theme theme;
	private static boolean twoLetterWordsDisallowed;
	private static boolean fpsShowing;
	private static boolean usingQu;
	private static Screen platform;
	private static boolean usingWakeLock;
	/**
	 * Holds achievement titles, not keys; persisted as one boolean key per title.
	 */
	private static List<String> unlockedAchievements;
	private static Properties saveGame;
	/**
	 * tempSave and inProgress live only in memory and are never written to storage.
	 */
	private static Properties tempSave;
	private static Properties autosaveProps;
	private static boolean inProgress;
	private static int letterSelectionMethod;
	private static boolean autosaveEnabled;
	
	public static void load(Context context)
	{
		// Must be assigned before applyTheme and initPlatform below, since both load resources
		// through it.
		Preferences.context = context;
		SharedPreferences preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		graphicsDetail = preferences.getInt("graphicsDetail", 1);
		gameMode = Difficulties.getModeByName(preferences.getString("gameModeName", "Normal"));
		muteSound = preferences.getBoolean("muteSound", false);
		boardSize = preferences.getInt("boardSize", 5);
		previousInitials = preferences.getString("previousInitials", "AAA");
		firstRun = preferences.getBoolean("firstRun", true);
		autoSubmissionDisabled = preferences.getBoolean("autoSubmissionDisabled", false);
		// On success applyTheme also persists the name again through setTheme, so load itself
		// performs a commit.
		applyTheme(preferences.getString("theme", "Sand"));
		dictionary = preferences.getInt("dictionary", 2);
		twoLetterWordsDisallowed = preferences.getBoolean("twoLetterWordsDisallowed", false);
		fpsShowing = preferences.getBoolean("fpsShowing", false);
		usingQu = preferences.getBoolean("usingQu", true);
		usingWakeLock = preferences.getBoolean("usingWakeLock", false);
		letterSelectionMethod = preferences.getInt("letterSelectionMethod", 1);
		// The stored key is "isAutosaveEnabled"; its default follows the same SDK level 9 test
		// that setAutosaveProps uses to choose between apply and commit.
		autosaveEnabled = preferences.getBoolean("isAutosaveEnabled", AndroidVersion.SDK_INT >= 9);

		// Malformed XML or an encoding failure sets saveGame to null, which callers see the same
		// way as having no save.
		try
		{
			String saveGameXML = preferences.getString("saveGame", null);
			if (saveGameXML != null)
			{
				saveGame = new Properties();
				ByteArrayInputStream in = new ByteArrayInputStream(saveGameXML.getBytes("UTF-8"));
				saveGame.loadFromXML(in);
			}
		}
		catch (Exception e)
		{
			saveGame = null;
		}
		
		// Not persisted, so a fresh load always starts with no game in progress.
		inProgress = false;
		
		initPlatform();
		unlockedAchievements = new ArrayList<String>();
		// Only the presence of a key matters, not its stored value. The prefix is 21 characters
		// long, so the key "achievement.unlocked.Speller" yields the title "Speller".
		for (String key : preferences.getAll().keySet())
		{
			// strip the "achievement.unlocked." prefix
			if (key.startsWith("achievement.unlocked."))
				unlockedAchievements.add(key.substring(21));
		}
		
		// Same XML fallback as the save game: unreadable autosave data becomes null.
		try
		{
			String autosaveXML = preferences.getString("autosaveGame", null);
			if (autosaveXML != null)
			{
				autosaveProps = new Properties();
				ByteArrayInputStream in = new ByteArrayInputStream(autosaveXML.getBytes("UTF-8"));
				autosaveProps.loadFromXML(in);
			}
		}
		catch (Exception e)
		{
			autosaveProps = null;
		}
	}
	
	public static int getGraphicsDetail()
	{
		return graphicsDetail;
	}
	
	public static void setGraphicsDetail(int graphicsDetail)
	{
		Preferences.graphicsDetail = graphicsDetail;
		// Setter pattern used throughout: update the cached field first, then commit synchronously
		// so the value survives a process kill.
		SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
		editor.putInt("graphicsDetail", graphicsDetail);
		editor.commit();
	}

	public static DifficultyMode getGameMode()
	{
		return gameMode;
	}
	
	public static void setGameMode(DifficultyMode difficulty)
	{
		Preferences.gameMode = difficulty;
		SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
		editor.putString("gameModeName", difficulty.getName());
		editor.commit();
	}

	public static boolean isMuteSound()
	{
		return muteSound;
	}
	
	public static void setMuteSound(boolean muteSound)
	{
		Preferences.muteSound = muteSound;
		SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
		editor.putBoolean("muteSound", muteSound);
		editor.commit();
	}

	public static int getBoardSize()
	{
		return boardSize;
	}
	
	public static void setBoardSize(int boardSize)
	{
		Preferences.boardSize = boardSize;
		SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
		editor.putInt("boardSize", boardSize);
		editor.commit();
	}

	public static HighScoreTable getHiscoreTable(String name)
	{
		// The cache is reused only for the same name. Calling with "Normal" and then "Hard" parses
		// the Hard table and drops the cached Normal one.
		if (hiscoreTable == null || !name.equals(hiscoreTableName))
		{
			SharedPreferences preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
			// Each mode has its own key, such as "Normal.hiscoreTable" for the name "Normal".
			String xml = preferences.getString(name + ".hiscoreTable", null);
			if (xml != null)
			{
				hiscoreTable = HighScoreTable.parse(xml);
				// Unparsable stored data falls back to the default table.
				if (hiscoreTable == null) hiscoreTable = HighScoreTable.createDefault();
			}
			else
			{
				hiscoreTable = HighScoreTable.createDefault();
			}
			// The display title is rebuilt on every reload, for example "HISCORES ('Normal'
			// mode)".
			hiscoreTable.setName("HISCORES ('" + name + "' mode)");
			
			hiscoreTableName = name;
		}
		
		return hiscoreTable;
	}

	public static void setHiscoreTable(String name, HighScoreTable table)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
		// Stores the table's toString form, which getHiscoreTable later hands to
		// HighScoreTable.parse. The table passed in becomes the cached one without its title being
		// reset.
		editor.putString(name + ".hiscoreTable", table.toString());
		editor.commit();
		
		hiscoreTable = table;
		hiscoreTableName = name;
	}

	public static String getPreviousInitials()
	{
		return previousInitials;
	}
	
	public static void setPreviousInitials(String previousInitials)
	{
		Preferences.previousInitials = previousInitials;
		SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
		editor.putString("previousInitials", previousInitials);
		editor.commit();
	}

	public static void setFirstRun(boolean firstRun)
	{
		Preferences.firstRun = firstRun;
		SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
		editor.putBoolean("firstRun", firstRun);
		editor.commit();
	}

	public static boolean isAutoSubmissionDisabled()
	{
		return autoSubmissionDisabled;
	}

	public static void setAutoSubmissionDisabled(boolean autoSubmissionDisabled)
	{
		Preferences.autoSubmissionDisabled = autoSubmissionDisabled;
		SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
		editor.putBoolean("autoSubmissionDisabled", autoSubmissionDisabled);
		editor.commit();
	}

	public static synchronized Theme getTheme()
	{
		return theme;
	}

	public static synchronized void setTheme(Theme theme)
	{
		Preferences.theme = theme;
		SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
		editor.putString("theme", theme.getName());
		editor.commit();
	}
	
	/**
	 * Synchronized on the class together with getTheme and setTheme, so other threads never see a
	 * theme mid-swap. A null name leaves everything unchanged.
	 */
	public static synchronized void applyTheme(String themeName)
	{
		if (themeName != null)
		{
			// The old theme's resources are released before the new one is built. If loading
			// fails, the exception is logged and the old theme is loaded again.
			if (theme != null)
				theme.releaseResources();
			try
			{
				// The class is looked up by name and built through its no-argument constructor. An
				// unknown name, a failed construction or a failed load all land in the catch
				// below.
				Theme newTheme = (Theme) ThemeRegistry.findThemeClass(themeName).newInstance();
				newTheme.load(context);
				// The name is persisted only after the new theme loads, so a failing name is never
				// written to storage.
				setTheme(newTheme);
			}
			catch (Exception e)
			{
				Log.i("", "Unable to load theme " + themeName, e);
				// The old theme's resources were already released, so they are reloaded. With no
				// previous theme, as when the first load gets a bad stored name, theme stays null.
				if (theme != null)
					theme.load(context);
			}
		}
	}

	public static int getDictionary()
	{
		return dictionary;
	}

	public static void setDictionary(int dictionary)
	{
		Preferences.dictionary = dictionary;
		SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
		editor.putInt("dictionary", dictionary);
		editor.commit();
	}

	public static Properties getSaveGame()
	{
		return saveGame;
	}

	public static void setSaveGame(Properties saveGameProps) throws IOException
	{
		Preferences.saveGame = saveGameProps;

		SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Written as UTF-8 XML under "saveGame", the same form load parses back with loadFromXML.
		saveGame.storeToXML(out, null, "UTF-8");
		editor.putString("saveGame", out.toString("UTF-8"));
		editor.commit();
	}

	public static boolean isTwoLetterWordsDisallowed()
	{
		return twoLetterWordsDisallowed;
	}
	
	public static void setTwoLetterWordsDisallowed(boolean twoLetterWordsDisallowed)
	{
		Preferences.twoLetterWordsDisallowed = twoLetterWordsDisallowed;
		SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
		editor.putBoolean("twoLetterWordsDisallowed", twoLetterWordsDisallowed);
		editor.commit();
	}

	public static boolean isFpsShowing()
	{
		return fpsShowing;
	}
	
	public static void setFpsShowing(boolean fpsShowing)
	{
		Preferences.fpsShowing = fpsShowing;
		SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
		editor.putBoolean("fpsShowing", fpsShowing);
		editor.commit();
	}
	
	public static boolean isUsingQu()
	{
		return usingQu;
	}
	
	public static void setUsingQu(boolean usingQu)
	{
		Preferences.usingQu = usingQu;
		SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
		editor.putBoolean("usingQu", usingQu);
		editor.commit();
	}

	public static Screen getPlatform()
	{
		return platform;
	}

	public static boolean isUsingWakeLock()
	{
		return usingWakeLock;
	}
	
	public static void setUsingWakeLock(boolean usingWakeLock)
	{
		Preferences.usingWakeLock = usingWakeLock;
		SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
		editor.putBoolean("usingWakeLock", usingWakeLock);
		editor.commit();
	}
	
	public static List<String> getUnlockedAchievements()
	{
		return unlockedAchievements;
	}
	
	public static void setAchievementUnlocked(Achievement achievement)
	{
		// Repeat unlocks of the same title are ignored, so each title is added and committed once.
		if (!unlockedAchievements.contains(achievement.getTitle()))
		{
			unlockedAchievements.add(achievement.getTitle());

			SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
			// The value is always true, but load checks only the key prefix.
			editor.putBoolean("achievement.unlocked." + achievement.getTitle(), true);
			editor.commit();
		}
	}
	
	public static boolean isAchievementUnlocked(Achievement achievement)
	{
		return unlockedAchievements.contains(achievement.getTitle());
	}
	
	protected static void initPlatform()
	{
		// Each call replaces the platform with a new MenuScreen and loads its resources through
		// the stored context.
		platform = new MenuScreen();
		platform.loadResources(context);
	}

	public static Properties getTempSave()
	{
		return tempSave;
	}

	/**
	 * Memory only; unlike setSaveGame, nothing is written to storage.
	 */
	public static void setTempSave(Properties tempSave)
	{
		Preferences.tempSave = tempSave;
	}

	public static boolean isInProgress()
	{
		return inProgress;
	}

	public static void setInProgress(boolean inProgress)
	{
		Preferences.inProgress = inProgress;
	}

	public static Properties getAutosaveProps()
	{
		return autosaveProps;
	}

	public static void setAutosaveProps(Properties autosaveProps) throws IOException
	{
		Preferences.autosaveProps = autosaveProps;
		
		SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		autosaveProps.storeToXML(out, null, "UTF-8");
		// Stored under "autosaveGame", separate from the manual save kept under "saveGame".
		editor.putString("autosaveGame", out.toString("UTF-8"));

		// asynchronous apply where the platform supports it
		if (AndroidVersion.SDK_INT >= 9)
		{
			// apply returns before the disk write finishes, which keeps frequent autosaves from
			// blocking the caller; older platforms fall back to the blocking commit.
			EditorCompat.apply(editor);
		}
		else
		{
			editor.commit();
		}
	}
	
	public static void clearAutosave()
	{
		autosaveProps = null;
		
		SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
		// Removing the key makes the next load leave autosaveProps null, matching the in-memory
		// reset above.
		editor.remove("autosaveGame");
		editor.commit();
	}

	public static int getLetterSelectionMethod()
	{
		return letterSelectionMethod;
	}
	
	public static void setLetterSelectionMethod(int method)
	{
		letterSelectionMethod = method;
		
		SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
		editor.putInt("letterSelectionMethod", method);
		editor.commit();
	}
	
	public static boolean isAutosaveEnabled()
	{
		return autosaveEnabled;
	}
	
	public static void setAutosaveEnabled(boolean isEnabled)
	{
		autosaveEnabled = isEnabled;
		
		SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
		// The key must stay "isAutosaveEnabled" to match the read in load, even though the field
		// name differs.
		editor.putBoolean("isAutosaveEnabled", autosaveEnabled);
		editor.commit();
	}
}
