/*
 * Keeps theme names paired by list position with their classes, filled once at class load, and
 * resolves a name to its class.
 */
package com.almera.worddrop.themes;

import java.util.ArrayList;
import java.util.List;

public class Themes {
	private static final List<String> THEME_NAMES = new ArrayList<String>();
	private static final List<Class> THEME_CLASSES = new ArrayList<Class>();
	
	static {
		THEME_NAMES.add("Wood");
		THEME_CLASSES.add(WoodTheme.class);
		THEME_NAMES.add("Marble");
		THEME_CLASSES.add(MarbleTheme.class);
		THEME_NAMES.add("Sand");
		THEME_CLASSES.add(SandTheme.class);
	}
	
	public static Class getClass(String name) {
		int index = THEME_NAMES.indexOf(name);
		
		// Exact, case-sensitive match: "Marble" gives index 1, returning MarbleTheme; unknown
		// names give null.
		return index != -1 ? THEME_CLASSES.get(index) : null;
	}
	
	/**
	 * Names come back in registration order, matching the class list's indexes.
	 */
	public static List<String> getAllNames() {
		return THEME_NAMES;
	}
}
