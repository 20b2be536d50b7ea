/*
 * Small 2D helpers over PointF and Point for distances, differences, scaling, midpoints and
 * angles. Helpers that take a result or vector argument write into it and return that same object,
 * so callers can reuse instances instead of allocating.
 */
package com.almera.worddrop.util;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.FloatMath;

public class VectorUtils {
	public static float distanceBetween(PointF one, PointF two) {
		float deltaX = two.x - one.x;
		float deltaY = two.y - one.y;
		float distance = FloatMath.sqrt(deltaX * deltaX + deltaY * deltaY);
		return distance;
	}

	/**
	 * Skips the square root, which is enough when only comparing distances, e.g. against a squared
	 * radius.
	 */
	public static float distanceSquaredBetween(PointF one, PointF two) {
		float deltaX = two.x - one.x;
		float deltaY = two.y - one.y;
		float distance = deltaX * deltaX + deltaY * deltaY;
		return distance;
	}

	/**
	 * Result is two minus one, so it points from one towards two.
	 */
	public static PointF vectorBetween(PointF one, PointF two, PointF vector) {
		vector.x = two.x - one.x;
		vector.y = two.y - one.y;
		return vector;
	}

	/**
	 * Mutates the given vector in place rather than creating a new one.
	 */
	public static PointF scale(PointF vector, float magnitude) {
		vector.x *= magnitude;
		vector.y *= magnitude;
		return vector;
	}

	public static PointF midpoint(PointF one, PointF two, PointF toStoreResultIn) {
		toStoreResultIn.x = (one.x + two.x) / 2f;
		toStoreResultIn.y = (one.y + two.y) / 2f;
		return toStoreResultIn;
	}

	public static PointF midpoint(Point one, Point two, PointF toStoreResultIn) {
		toStoreResultIn.x = (one.x + two.x) / 2f;
		toStoreResultIn.y = (one.y + two.y) / 2f;
		return toStoreResultIn;
	}

	/**
	 * Returns radians in the range -pi to pi, measured from the positive x axis; (0, 1) gives
	 * pi/2.
	 */
	public static float getAngle(PointF vector) {
		return (float) Math.atan2(vector.y, vector.x);
	}
}
