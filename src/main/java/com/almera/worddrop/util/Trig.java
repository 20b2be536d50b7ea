package com.almera.worddrop.util;

/**
 * Float wrappers over Math.cos and Math.sin, taking radians.
 */
public class Trig {
	
	public static float cos(float rads) {
		return (float)Math.cos(rads);
	}
	
	public static float sin(float rads) {
		return (float)Math.sin(rads);
		
	}
}
