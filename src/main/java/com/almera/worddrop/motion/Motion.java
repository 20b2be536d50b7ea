package com.almera.worddrop.motion;

import android.graphics.PointF;

/**
 * Base for objects with a position and a velocity.
 *
 * Each advance() call adds the target vector to the velocity, scaled by the
 * elapsed time divided by {@code scale}, and then moves the position by the
 * velocity. A higher scale makes the velocity change more slowly.
 */
public class Motion
{
	/** The position of the object. */
	protected PointF position;
	
	/** Divides the rate at which the target changes the velocity. */
	protected float scale;

	/** The current velocity of the object. */
	protected PointF velocity;

	/** The vector added to the velocity per second of elapsed time. */
	protected PointF target;

	/** Keeps track of how the object's velocity should be changed in a given frame. */
	private PointF delta;

	/**
	 * Starts at rest at the origin; a scale of 1 applies the full target vector per second of
	 * elapsed time.
	 */
	public Motion()
	{
		position = new PointF();
		scale = 1.0f;

		velocity = new PointF();
		target = new PointF();

		delta = new PointF();
	}

	/** Returns the position of the object. */
	public PointF getPosition()
	{
		// Returns the live PointF, not a copy, so callers that write its fields move the object
		// directly.
		return position;
	}

	/** Returns the current velocity. */
	public PointF getVelocity()
	{
		return velocity;
	}

	/** Sets the target vector. */
	public void setTarget(PointF target)
	{
		// Stored by reference, so later changes to the passed PointF change this object's
		// acceleration too.
		this.target = target;
	}

	/** Progress the state of the object.
	 * 
	 * @param dt the number of seconds that have passed.
	 */
	public void advance(float dt)
	{
		// Start from the target vector
		delta.set(target.x, target.y);
		
		// Scale it by the elapsed time
		delta.x *= dt / scale;
		delta.y *= dt / scale;
		
		// Velocity is updated before the position, so this step's movement already uses the new
		// velocity. Example: target (0,100), scale 1, dt 0.5 adds 50 to velocity.y before moving.
		velocity.offset(delta.x, delta.y);
		
		// The position is a result of the movement
		position.set(position.x + velocity.x * dt, position.y + velocity.y * dt);
	}

	/** Simple convenience method to call advance() with an int value in milliseconds. */
	public void advanceMillis(int millis)
	{
		// Example: 16 ms becomes 0.016 s.
		advance(millis / 1000.0f);
	}
}
