package com.almera.worddrop.dynamics;

import android.graphics.PointF;

public class NewtonianObject implements DynamicObject {

	protected PointF position = new PointF();
	
	protected float mass = 1;
	
	protected PointF velocity = new PointF();
	
	protected PointF force = new PointF();
	
	/**
	 * Scratch vector shared by both update methods so no PointF is allocated per step.
	 */
	private PointF dv = new PointF();
	
	

	/**
	 * Returns the live object, not a copy; changing it moves the body.
	 */
	public PointF getPosition() {
		return position;
	}


	/**
	 * Keeps the caller's reference, so later changes to that PointF move the body.
	 */
	public void setPosition(PointF position) {
		this.position = position;
	}


	public float getMass() {
		return mass;
	}


	public void setMass(float mass) {
		this.mass = mass;
	}


	public PointF getVelocity() {
		return velocity;
	}


	public void setVelocity(PointF velocity) {
		this.velocity = velocity;
	}


	public PointF getForce() {
		return force;
	}


	public void setForce(PointF force) {
		this.force = force;
	}
	
	public void addForce(PointF addition) {
		force.offset(addition.x, addition.y);
	}
	
	
	public void applyImpulse(PointF impulse) {
		if (mass == 0) {
			// without mass the whole impulse becomes the new velocity
			velocity.set(impulse.x, impulse.y);
		} else {
			// divide by mass (apply impulse using inverse of mass)
			dv.set(impulse.x, impulse.y);
			dv.x = dv.x / mass;
			dv.y = dv.y / mass;
			velocity.offset(dv.x, dv.y);
		}
	}
	

	/**
	 * Velocity is updated before position, so a force already moves the body in the same step.
	 * Force is not cleared here and keeps acting until reset. Mass must be nonzero.
	 */
	public void applyLawsOfMotion(float dtInSeconds) {
		// apply NEWTON'S SECOND LAW to calculate acceleration and dv
		dv.set(force.x, force.y);
		dv.x = dv.x * (dtInSeconds / mass);
		dv.y = dv.y * (dtInSeconds / mass);

		// apply v = v0 + at to calculate velocity
		velocity.offset(dv.x, dv.y);
		
		// apply d = vt to calculate delta position
		position.set(
				position.x + velocity.x * dtInSeconds, 
				position.y + velocity.y * dtInSeconds);
	}

	/**
	 * Variation of above method using time in milliseconds
	 * @param dtInMillis elapsed time in milliseconds
	 */
	public void applyLawsOfMotion(int dtInMillis) {
		// Float division: 16 ms gives 0.016 s, while integer division would give 0.
		applyLawsOfMotion(dtInMillis / 1000.0f);
	}
}
