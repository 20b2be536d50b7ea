package com.almera.worddrop.util;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Pools Rect objects in a synchronized static list so callers can reuse them instead of
 * allocating.
 */
public class RectPool {
	private static final List<Rect> pool = new ArrayList<Rect>();
	
	public static synchronized Rect obtain() {
        if (pool.size()>0) {
            return pool.remove(0);
        } else {
            return new Rect();
        }
    }
	
	/**
	 * Rects are stored as given, keeping their old bounds.
	 */
	public static synchronized void recycle(Rect p) {
		pool.add(p);
	}
}
