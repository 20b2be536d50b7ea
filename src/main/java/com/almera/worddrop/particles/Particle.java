/*
 * A fading sprite particle that ages by the elapsed milliseconds on each step and dies once its
 * age passes maxAge; until then it moves through the inherited motion update. Drawing centres a
 * square of side 2*halfSize on the position and fades the image from full alpha toward zero as age
 * approaches maxAge. init resets age and the alive flag so a pooled instance can be reused.
 */
package com.almera.worddrop.particles;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.almera.worddrop.dynamics.NewtonianObject;

public class Particle extends NewtonianObject {

	/**
	 * Sentinel for maxAge that stops step from ever marking the particle dead.
	 */
	public static final int NO_MAX_AGE = -1;

	protected Drawable image;
	protected int halfSize;
	protected int maxAge;
	protected int age;
	
	protected boolean alive;
	protected Rect rect = new Rect();
	
	public Particle() {
		init();
	}
	
	public void init() {
		age = 0;
		alive = true;
	}
	
	public void step(int milliseconds){
		age += milliseconds;		
		if (maxAge!=NO_MAX_AGE && age>maxAge) {
			alive = false;
		} else {
			applyLawsOfMotion(milliseconds);
		}
	}
	
	public void draw(Canvas canvas){		
		rect.set((int)position.x-halfSize, (int)position.y-halfSize, (int)position.x+halfSize, (int)position.y+halfSize);
		int alpha = (int)(255*(1-getAgeFraction()));
		// The clamp keeps the fraction in range: with NO_MAX_AGE and age 500 the fraction is 500 /
		// -1 = -500, so alpha comes out far above 255 and is clamped to 255.
		if (alpha<0) alpha = 0; else if (alpha>255) alpha=255;
		image.setBounds(rect);
		image.setAlpha(alpha);
		image.draw(canvas);
	}

	public int getMaxAge() {
		return maxAge;
	}

	public void setMaxAge(int maxAge) {
		this.maxAge = maxAge;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}
	
	public float getAgeFraction() {
		return (float)this.age / this.maxAge;
	}

	public boolean isAlive() {
		return alive;
	}

	public void setAlive(boolean alive) {
		this.alive = alive;
	}

	public Drawable getImage() {
		return image;
	}

	public void setImage(Drawable image) {
		this.image = image;
	}

	public int getHalfSize() {
		return halfSize;
	}

	public void setHalfSize(int halfSize) {
		this.halfSize = halfSize;
	}
	
}
