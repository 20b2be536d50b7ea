/*
 * Keeps a bounded pool of Particle objects. Live particles are stepped and drawn, and any that die
 * during step move to a dead list, which getParticle reuses before it allocates. With 200 live
 * particles and no dead one free, getParticle takes the oldest live one, and the add methods then
 * append it at the end again. Each add method sprays a burst of star or wisp images. The burst
 * size grows with the graphics detail preference and the speed scales with pixelWidth, so
 * setPixelSize should run before particles are added. The lists are shared under this object's
 * lock by step, draw and the add methods.
 */
package com.almera.worddrop.particles;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;

import com.almera.worddrop.GameGraphics;
import com.almera.worddrop.Preferences;
import com.almera.worddrop.util.Trig;
import com.almera.worddrop.util.Rand;
import com.almera.worddrop.views.UIConstants;

import java.util.ArrayList;
import java.util.List;

public class ParticleManager {
	
	public static final int MAX_PARTICLES = 200;
	
	private static final PointF STAR_GRAVITY = new PointF(0, 100);	
	private static final PointF WISP_GRAVITY = new PointF(0, 50);	
	
	private List liveParticleList;
	private List deadParticleList;
	
	private int pixelWidth;
	private int pixelHeight;
	
	public ParticleManager() {
		liveParticleList = new ArrayList();
		deadParticleList = new ArrayList();
	}
	
	public synchronized void addStars(Rect rect) {
		// The count is 2 plus a random value bounded by (detail+1)*2, so higher detail settings
		// allow larger bursts.
		int numToAdd = Rand.randomInt((Preferences.getGraphicsDetail()+1)*2)+2;
		for (int i=0; i<numToAdd; i++) {
			int px = rect.left + Rand.randomInt(rect.width());
			int py = rect.top + Rand.randomInt(rect.height());
			
			float pvx = Rand.randomFloat(1.0f)+1.0f;
			pvx *= pixelWidth/3.0f;
			// pvx is the speed, scaled by a third of the screen width. pvy is an angle spanning π
			// around zero, so with sin for x and -cos for y each star launches upward, with
			// negative screen y, and leans up to 90° to either side.
			float pvy = Rand.randomFloat((float)Math.PI) - ((float)Math.PI * 0.5f);
			// Size comes from the source rect, for example 5 for a 50-pixel-wide rect. The floor
			// of 1 keeps the randomInt bound positive for tiny rects.
			int halfSize = rect.width()/10;
			if (halfSize<1) halfSize=1;
			halfSize += Rand.randomInt(halfSize);
						
			Particle p = getParticle();
			p.getPosition().x = px;
			p.getPosition().y = py;
			p.getVelocity().x = (float)Trig.sin(pvy)*pvx;
			p.getVelocity().y = (float)-Trig.cos(pvy)*pvx;
			p.setMaxAge(1000+Rand.randomInt(1000));
			p.setHalfSize(halfSize);
			p.addForce(STAR_GRAVITY);
			p.setImage(GameGraphics.star);
			liveParticleList.add(p);
		}
	}
	
	public synchronized void addWisps(Rect rect) {
		int numToAdd = Rand.randomInt((Preferences.getGraphicsDetail()+1)*2)+3;
		for (int i=0; i<numToAdd; i++) {
			int px = rect.left + Rand.randomInt(rect.width());
			int py = rect.top + Rand.randomInt(rect.height());
			
			float pvx = Rand.randomFloat(1.0f)+1.0f;
			pvx *= pixelWidth/10.0f;
			// The full-circle angle spreads wisps in every direction. At a tenth of the screen
			// width they move slower than stars and fall under half the gravity.
			float pvy = Rand.randomFloat((float)Math.PI*2.0f);
			int halfSize = rect.width()/20;
			if (halfSize<1) halfSize=1;
			halfSize += Rand.randomInt(halfSize);

						
			Particle p = getParticle();
			p.getPosition().x = px;
			p.getPosition().y = py;
			p.getVelocity().x = (float)Trig.sin(pvy)*pvx;
			p.getVelocity().y = (float)-Trig.cos(pvy)*pvx;
			p.setMaxAge(1000+Rand.randomInt(1000));
			p.setHalfSize(halfSize);
			p.addForce(WISP_GRAVITY);
			p.setImage(GameGraphics.wisp);
			liveParticleList.add(p);
		}
	}
	
	/**
	 * This overload emits from a single point with a caller-given base size rather than from a
	 * rect.
	 */
	public synchronized void addWisps(int px, int py, int baseSize) {
		int numToAdd = Rand.randomInt((Preferences.getGraphicsDetail()+1)*2)+1;
		float pvx, pvy;
		for (int i=0; i<numToAdd; i++) {
			pvx = Rand.randomFloat(1.0f)+1.0f;
			pvx *= pixelWidth/10.0f;
			pvy = Rand.randomFloat((float)Math.PI*2.0f);
			if (baseSize<1) baseSize=1;
			int halfSize = baseSize + Rand.randomInt(baseSize);
						
			Particle p = getParticle();
			p.getPosition().x = px;
			p.getPosition().y = py;
			p.getVelocity().x = (float)Trig.sin(pvy)*pvx;
			p.getVelocity().y = (float)-Trig.cos(pvy)*pvx;
			p.setMaxAge(1000+Rand.randomInt(1000));
			p.setHalfSize(halfSize);
			p.addForce(WISP_GRAVITY);
			p.setImage(GameGraphics.wisp);
			liveParticleList.add(p);
		}
	}
	
	/**
	 * Indexed iteration lets dead particles be removed in place. Decrementing i and num makes the
	 * loop visit the element that shifted into slot i.
	 */
	public synchronized void step(int milliseconds) {
		int num = liveParticleList.size();
		for (int i=0; i<num; i++) {
			Particle p = (Particle)liveParticleList.get(i);
			p.step(milliseconds);
			if (!p.isAlive()) {
				liveParticleList.remove(i);
				deadParticleList.add(p);
				i--;
				num--;
			} else {
				//particle is alive: check boundaries
				if (p.getPosition().y + p.getHalfSize() > UIConstants.SCORE_BAR_HEIGHT+UIConstants.BOARD_HEIGHT) {
					p.getPosition().y = UIConstants.BOARD_HEIGHT+UIConstants.SCORE_BAR_HEIGHT - p.getHalfSize();
					p.getVelocity().y *= -0.6f;
				} else if (p.getPosition().x - p.getHalfSize() < 0) {
					p.getPosition().x = p.getHalfSize();
					p.getVelocity().x *= -0.6f;
				} else if (p.getPosition().x + p.getHalfSize() > pixelWidth) {
					p.getPosition().x = pixelWidth - p.getHalfSize();
					p.getVelocity().x *= -0.6f;
				}
			}
		}
	}
	
	public synchronized void draw(Canvas canvas) {
		int num = liveParticleList.size();
		for (int i=0; i<num; i++) {
			Particle p = (Particle)liveParticleList.get(i);
			p.draw(canvas);
		}
	}

	public void setPixelSize(int pixelWidth, int pixelHeight) {
		this.pixelWidth = pixelWidth;
		this.pixelHeight = pixelHeight;
	}
	
	/**
	 * Not synchronized itself; it is called only from the synchronized add methods, which guard
	 * both lists.
	 */
	private Particle getParticle() {

		Particle p = null;
		
		if (deadParticleList.size()>0) {
			p = (Particle)deadParticleList.remove(0);
			p.init();
		} else {
			if (liveParticleList.size()<MAX_PARTICLES) {
				p = new Particle();
			} else {
				// The pool is full, so the oldest live particle is cut short and reinitialised for
				// the new burst.
				p = (Particle)liveParticleList.remove(0);
				p.init();
			}
		}
		return p;
	}
	
	public synchronized int getLiveParticleCount() {
		return liveParticleList.size();
	}
	
}
