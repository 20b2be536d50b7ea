/*
 * A Motion that lives for limit milliseconds and draws its Drawable as a square of half-size
 * radius around its position, fading out as its age nears the limit; age moves it and decides when
 * it dies, and reset restarts a pooled instance without touching its motion.
 */
package com.almera.worddrop.particle;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.almera.worddrop.motion.Motion;

public class Particle
	extends Motion
{
	
	/**
	 * Lifetime in milliseconds; -1 means the particle never expires.
	 */
	protected int limit;
	protected int elapsed;
	protected boolean alive;
	
	protected Drawable drawable;
	protected int radius;
	
	protected Rect bounds;

	public Particle()
	{
		super();
		bounds = new Rect();
		reset();
	}
	
	public void reset()
	{
		elapsed = 0;
		alive = true;
	}
	
	public void age(int millis)
	{
		elapsed += millis;
		// The tick that passes the limit only marks the particle dead and does not move it.
		if(limit == -1 || elapsed <= limit) {
			advanceMillis(millis);
		} else {
			alive = false;
		}
	}
	
	public void draw(Canvas c)
	{
		bounds.set((int) position.x - radius, (int) position.y - radius, (int) position.x + radius, (int) position.y + radius);
		int alpha = (int) (255f * (1f - getProgress()));
		if(alpha < 0) {
			alpha = 0;
		} else if(alpha > 255) {
			alpha = 255;
		}
		drawable.setBounds(bounds);
		drawable.setAlpha(alpha);
		drawable.draw(c);
	}
	
	public void setLimit(int limit)
	{
		this.limit = limit;
	}
	
	public float getProgress()
	{
		return (float) elapsed / (float) limit;
	}

	public boolean isAlive()
	{
		return alive;
	}

	public void setAlive(boolean alive)
	{
		this.alive = alive;
	}

	public void setDrawable(Drawable drawable)
	{
		this.drawable = drawable;
	}

	public int getRadius()
	{
		return radius;
	}

	public void setRadius(int radius)
	{
		this.radius = radius;
	}
	
}
