/*
 * Registry of the six game mode singletons, looked up by display name through two parallel lists
 * that the static block fills in the same order. Each name matches that mode's getName().
 */
package com.almera.worddrop.gamemodes;

import java.util.ArrayList;
import java.util.List;

public class GameModes {

	public static final GameMode NORMAL = new NormalGameMode();
	public static final GameMode HARD = new HardGameMode();
	public static final GameMode LIGHTNING = new LightningGameMode();
	public static final GameMode BLOCKER = new BlockerGameMode();
	public static final GameMode RELAX = new RelaxGameMode();
	public static final GameMode UNTIMED = new UntimedGameMode();

	private static final List GAME_MODE_NAMES = new ArrayList();
	private static final List GAME_MODES = new ArrayList();

	static {
		GAME_MODE_NAMES.add("Normal");
		GAME_MODES.add(NORMAL);
		GAME_MODE_NAMES.add("Hard");
		GAME_MODES.add(HARD);
		GAME_MODE_NAMES.add("Lightning");
		GAME_MODES.add(LIGHTNING);
		GAME_MODE_NAMES.add("Blocker");
		GAME_MODES.add(BLOCKER);
		GAME_MODE_NAMES.add("Relax");
		GAME_MODES.add(RELAX);
		GAME_MODE_NAMES.add("Untimed");
		GAME_MODES.add(UNTIMED);
	}
	
	

	/**
	 * The index found in the names list is used in GAME_MODES, so the two lists must stay aligned;
	 * an unknown or null name gives -1 and the method returns null.
	 */
	public static GameMode getByName(String name) {
		int index = GAME_MODE_NAMES.indexOf(name);
		GameMode gameMode = null;
		if (index != -1) {
			gameMode = (GameMode) GAME_MODES.get(index);
		}
		return gameMode;
	}

	/**
	 * The registry's own list is returned, so changing it changes what getByName finds.
	 */
	public static List getAllNames() {
		return GAME_MODE_NAMES;
	}
}
