/*
 * Static float helpers for point distance, in-place scaling and midpoints.
 */
package com.almera.worddrop.util;

import android.graphics.Point;
import android.graphics.PointF;

public class Geometry {
	
	public static float distance(PointF p0, PointF p1) {
		float x = p1.x - p0.x;
		float y = p1.y - p0.y;
		return (float)Math.sqrt((x*x) + (y*y));
	}
	
	/**
	 * Changes the given point itself and returns that same instance.
	 */
	public static PointF scale(PointF p, float s) {
		p.x *= s;
		p.y *= s;
		return p;
	}
	
	public static PointF midpoint(Point p1, Point p2, PointF result) {
		// Float division keeps halves, so 3 and 4 give 3.5.
		result.x = (p1.x+p2.x)/2.0F;
		result.y = (p1.y+p2.y)/2.0F;
		return result;
	}
}
