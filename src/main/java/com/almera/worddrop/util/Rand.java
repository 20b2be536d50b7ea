package com.almera.worddrop.util;

import java.util.Random;

public class Rand {
	private static Random random = new Random();
	
	/**
	 * Returns 0 to high-1; Random.nextInt throws if high is zero or negative.
	 */
	public static int randomInt(int high) {
		return random.nextInt(high);
	}
	
	public static float randomFloat(float high) {
		//returns a float in the range [0, high)
    	return (random.nextFloat() * high);
	}
	
}
