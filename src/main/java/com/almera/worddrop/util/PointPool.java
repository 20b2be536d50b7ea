/*
 * Reuses Point objects through a shared synchronized list; obtain takes the oldest pooled point or
 * allocates one.
 */
package com.almera.worddrop.util;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class PointPool {
	private static final List<Point> pool = new ArrayList<Point>();
	
	public static synchronized Point obtain() {
        if (pool.size()>0) {
            return pool.remove(0);
        } else {
            return new Point();
        }
    }
	
	/**
	 * Points are stored unreset, so obtain may hand back old coordinates.
	 */
	public static synchronized void recycle(Point p) {
		pool.add(p);
	}
}
