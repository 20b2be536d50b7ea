package com.almera.worddrop.util;

import com.almera.worddrop.LetterTile;

import java.util.ArrayList;
import java.util.List;

/**
 * Pools LetterTile sprites in a static list; obtain reuses the oldest recycled tile or creates
 * one.
 */
public class SpritePool  {
	private static final List<LetterTile> pool = new ArrayList<LetterTile>();
	
	public static synchronized LetterTile obtain() {
        if (pool.size()>0) {
            return pool.remove(0);
        } else {
            return new LetterTile();
        }
    }
	
	public static synchronized void recycle(LetterTile s) {
		pool.add(s);
		// Clears only the selection flag, so a reused tile starts unselected.
		s.selected = false;
	}
}
