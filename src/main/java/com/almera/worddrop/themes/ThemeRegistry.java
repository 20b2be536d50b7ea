/*
 * Maps each theme's display name to its class through two parallel lists, filled once in a static
 * block in registration order.
 */
package com.almera.worddrop.themes;

import java.util.ArrayList;
import java.util.List;

public class ThemeRegistry {

	/**
	 * Index i of themeNames and index i of themeClasses describe the same theme, so entries must
	 * always be added in pairs.
	 */
	private static final List<String> themeNames = new ArrayList<String>();
	private static final List<Class> themeClasses = new ArrayList<Class>();

	static {
		themeNames.add("Sand");
		themeClasses.add(SandTheme.class);
		
		themeNames.add("Wood");
		themeClasses.add(WoodTheme.class);
		
		themeNames.add("Marble");
		themeClasses.add(MarbleTheme.class);
		
		themeNames.add("Blossom");
		themeClasses.add(BlossomTheme.class);
		
		// The display name "Toy Box" is paired with RainbowTheme, so lookups must use the display
		// string, not the class name.
		themeNames.add("Toy Box");
		themeClasses.add(RainbowTheme.class);
		
		themeNames.add("Casino");
		themeClasses.add(CasinoTheme.class);
		
		themeNames.add("Kids");
		themeClasses.add(KidsTheme.class);
		
		themeNames.add("Limestone");
		themeClasses.add(LimestoneTheme.class);
	}

	/**
	 * Finds the name's position by exact, case-sensitive match and returns the class at that
	 * index, or null for an unknown name such as "sand".
	 */
	public static Class findThemeClass(String themeName) {
		final int wordListIndex = themeNames.indexOf(themeName);
		if (wordListIndex != -1) {
			return themeClasses.get(wordListIndex);
		}
		return null;
	}

	/**
	 * Returns the internal list itself, in registration order, not a copy.
	 */
	public static List<String> getThemeNames() {
		return themeNames;
	}

}
