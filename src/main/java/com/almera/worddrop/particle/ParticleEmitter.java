/*
 * Spawns, moves and draws short-lived particle effects over the game board. The spawn methods fill
 * particles through obtainParticle, which prefers the deadParticles pool; update ages each
 * particle, pools dead ones and bounces the rest off the floor and side edges; draw paints them in
 * list order. Spawning, updating and drawing share the instance lock, and setSize must come before
 * spawning because speeds scale with width.
 */
package com.almera.worddrop.particle;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;

import com.almera.worddrop.Preferences;
import com.almera.worddrop.GameBitmaps;
import com.almera.worddrop.game.ScreenLayout;
import com.almera.worddrop.util.Rand;
import com.almera.worddrop.util.Trig;

import java.util.ArrayList;
import java.util.List;

public class ParticleEmitter
{

	/**
	 * Added to a particle's velocity per second of elapsed time, pulling downward since canvas y
	 * grows down; sparks use 100, while bursts and spawnAt particles use half that.
	 */
	private static final PointF gravity = new PointF(0f, 100f);
	private static final PointF lightGravity = new PointF(0f, 50f);
	
	/**
	 * Live particles, oldest first, since spawns append and recycling takes from the front.
	 */
	private List particles;
	private List deadParticles;
	
	private int width;
	private int height;
	
	public ParticleEmitter()
	{
		particles = new ArrayList();
		deadParticles = new ArrayList();
	}
	
	public synchronized void spawnSparks(Rect area)
	{
		// A random count drawn with bound (detail + 1) * 2 and offset by 2, so more detail allows
		// more sparks.
		int count = (Rand.randomInt((Preferences.getGraphicsDetail() + 1) * 2)) + 2;
		for(int i = 0; i < count; i++) {
			// Get initial speed, angle and position
			int x = area.left + Rand.randomInt(area.width());
			int y = area.top + Rand.randomInt(area.height());
			
			float speedDelta = 1f + Rand.randomFloat(1f);
			float speed = ((float) width / 3f) * speedDelta;
			// Spans a half turn centred on straight up, because the velocity below uses sin for x
			// and negated cos for y, so sparks leave upward and sideways.
			float angle = Rand.randomFloat(3.1415927f) - 1.5707964f;
			
			// Base radius is a tenth of the area width, at least 1, then grown at random by up to
			// itself; a 40-wide area starts from 4.
			int radius = area.width() / 10;
			if(radius < 1) {
				radius = 1;
			}
			radius = radius + Rand.randomInt(radius);
			
			Particle p = obtainParticle();
			p.getPosition().x = x;
			p.getPosition().y = y;
			p.getVelocity().x = speed * Trig.sin(angle);
			p.getVelocity().y = speed * -Trig.cos(angle);
			p.setLimit(1000 + Rand.randomInt(1000));
			p.setRadius(radius);
			p.setTarget(gravity);
			p.setDrawable(GameBitmaps.star);
			particles.add(p);
		}
	}
	
	public synchronized void spawnBursts(Rect area)
	{
		int count = (Rand.randomInt((Preferences.getGraphicsDetail() + 1) * 2)) + 3;
		for(int i = 0; i < count; i++) {
			// Get initial speed, angle and position
			int x = area.left + Rand.randomInt(area.width());
			int y = area.top + Rand.randomInt(area.height());
			
			float speedDelta = 1f + Rand.randomFloat(1f);
			float speed = ((float) width / 10f) * speedDelta;
			float angle = Rand.randomFloat(6.2831855f);
			
			int radius = area.width() / 20;
			if(radius < 1) {
				radius = 1;
			}
			radius = radius + Rand.randomInt(radius);
			
			Particle p = obtainParticle();
			p.getPosition().x = x;
			p.getPosition().y = y;
			p.getVelocity().x = speed * Trig.sin(angle);
			p.getVelocity().y = speed * -Trig.cos(angle);
			p.setLimit(1000 + Rand.randomInt(1000));
			p.setRadius(radius);
			p.setTarget(lightGravity);
			p.setDrawable(GameBitmaps.wisp);
			particles.add(p);
		}
	}
	
	public synchronized void spawnAt(int x, int y, int radius)
	{
		int count = (Rand.randomInt((Preferences.getGraphicsDetail() + 1) * 2)) + 1;
		for(int i = 0; i < count; i++) {
			// Get initial speed and angle
			float speedDelta = 1f + Rand.randomFloat(1f);
			float speed = ((float) width / 10f) * speedDelta;
			float angle = Rand.randomFloat(6.2831855f);
			
			if(radius < 1) {
				radius = 1;
			}
			int particleRadius = radius + Rand.randomInt(radius);
			
			Particle p = obtainParticle();
			p.getPosition().x = x;
			p.getPosition().y = y;
			p.getVelocity().x = speed * Trig.sin(angle);
			p.getVelocity().y = speed * -Trig.cos(angle);
			p.setLimit(1000 + Rand.randomInt(1000));
			p.setRadius(particleRadius);
			p.setTarget(lightGravity);
			p.setDrawable(GameBitmaps.wisp);
			particles.add(p);
		}
	}
	
	public synchronized void update(int millis)
	{
		int particleCount = particles.size();
		for(int i = 0; i < particleCount; i++) {
			Particle p = (Particle) particles.get(i);
			p.age(millis);
			if(!p.isAlive()) {
				// Removing shifts later entries down, so the index and count step back to avoid
				// skipping the next particle.
				particles.remove(i);
				deadParticles.add(p);
				particleCount--;
				i--;
				continue;
			}
			
			// Bounce off the bottom
			if(p.getPosition().y + p.getRadius() > ScreenLayout.cellSize + ScreenLayout.boardTop) {
				// The floor is one cell below boardTop; the particle is placed touching it and its
				// vertical speed is reversed at 60%, losing energy on each bounce.
				p.getPosition().y = ScreenLayout.cellSize + ScreenLayout.boardTop - p.getRadius();
				p.getVelocity().y *= -0.6f;
			}
			// Bounce off the sides
			else if(p.getPosition().x - p.getRadius() < 0) {
				p.getPosition().x = p.getRadius();
				p.getVelocity().x *= -0.6f;
			} else if(p.getPosition().x + p.getRadius() > width) {
				p.getPosition().x = width - p.getRadius();
				p.getVelocity().x *= -0.6f;
			}
		}
	}
	
	public synchronized void draw(Canvas c)
	{
		int particleCount = particles.size();
		for(int i = 0; i < particleCount; i++) {
			// Draw the particle
			Particle p = (Particle) particles.get(i);
			p.draw(c);
		}
	}
	
	public void setSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
	
	private Particle obtainParticle()
	{
		Particle p = null;
		int count = deadParticles.size();
		if(count > 0) {
			// Pooled particles come first; reset clears age and life, and the caller overwrites
			// position, velocity and the rest.
			p = (Particle) deadParticles.remove(0);
			p.reset();
		} else {
			count = particles.size();
			// At 200 live particles with an empty pool the oldest live one is reused, so new
			// effects replace old ones instead of growing the list.
			if(count < 200) {
				p = new Particle();
			} else {
				p = (Particle) particles.remove(0);
				p.reset();
			}
		}
		return p;
	}
	
}
