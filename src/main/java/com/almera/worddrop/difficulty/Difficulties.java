/*
 * Holds one shared instance of each difficulty mode and finds a mode by its display name through
 * two parallel lists filled in the static block, where the name at each index pairs with the mode
 * at the same index.
 */
package com.almera.worddrop.difficulty;

import java.util.ArrayList;
import java.util.List;

public class Difficulties
{

	public static final DifficultyMode NORMAL = new NormalMode();
	public static final DifficultyMode HARD = new HardMode();
	public static final DifficultyMode LIGHTNING = new LightningMode();
	public static final DifficultyMode BLOCKER = new BlockerMode();
	public static final DifficultyMode RELAX = new RelaxMode();
	public static final DifficultyMode UNTIMED = new UntimedMode();
	
	/**
	 * Kept index-aligned with modes, so add to both lists together and in the same order.
	 */
	private static final List<String> names = new ArrayList<String>();
	private static final List<DifficultyMode> modes = new ArrayList<DifficultyMode>();
	
	static {
		// Add the different general modes
		names.add("Normal");
		modes.add(NORMAL);
		names.add("Hard");
		modes.add(HARD);
		names.add("Lightning");
		modes.add(LIGHTNING);
		names.add("Blocker");
		modes.add(BLOCKER);
		names.add("Relax");
		modes.add(RELAX);
		names.add("Untimed");
		modes.add(UNTIMED);
	}
	
	public static DifficultyMode getModeByName(String name)
	{
		DifficultyMode mode = null;
		// Exact, case-sensitive match; an unknown name gives null.
		int index = names.indexOf(name);
		if(index != -1) {
			mode = modes.get(index);
		}
		return mode;
	}
	
	public static List<String> getModeNames()
	{
		return names;
	}
	
}
