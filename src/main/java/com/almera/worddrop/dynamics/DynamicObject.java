/*
 * Contract for a body moved by forces: callers accumulate force or apply impulses, then
 * applyLawsOfMotion advances velocity and position by a time step in seconds.
 */
package com.almera.worddrop.dynamics;

import android.graphics.PointF;

public interface DynamicObject {
	public PointF getPosition();
	public void setPosition(PointF position);

	public float getMass();
	public void setMass(float mass);
	
	public PointF getVelocity();
	public void setVelocity(PointF velocity);
	
	public PointF getForce();
	public void setForce(PointF force);
	public void addForce(PointF addition);

	public void applyImpulse(PointF impulse);

	public void applyLawsOfMotion(float dtInSeconds);

}
