/*
 * A particle that draws a text string instead of an image, with the same age-based alpha fade as
 * Particle. paint must be set before draw runs, and word starts empty.
 */
package com.almera.worddrop.particles;

import android.graphics.Canvas;
import android.graphics.Paint;

public class WordParticle extends Particle {

	protected Paint paint;
	protected String word;
	
	public WordParticle() {
		word = "";
	}
	
	public Paint getPaint() {
		return paint;
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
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
		int alpha = (int)(255*(1-getAgeFraction()));
		if (alpha<0) alpha = 0; else if (alpha>255) alpha=255;
		paint.setAlpha(alpha);
		// The inherited rect is reused to hold the text bounds, which centre the word horizontally
		// on position and shift it by half its height.
		paint.getTextBounds(word, 0, word.length(), rect);
		canvas.drawText(word, position.x - rect.width()/2, position.y + rect.height()/2, paint);
	}

}
