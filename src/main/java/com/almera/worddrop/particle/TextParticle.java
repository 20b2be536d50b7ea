/*
 * A particle that draws a string instead of a Drawable, centred on its position in the theme's
 * foreground colour and fading over its lifetime like Particle; setPaint must be called before
 * drawing.
 */
package com.almera.worddrop.particle;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.almera.worddrop.Preferences;

public class TextParticle
	extends Particle
{

	protected Paint paint;
	
	protected String text;
	
	public TextParticle()
	{
		super();
		text = "";
	}
	
	public void setPaint(Paint paint)
	{
		this.paint = paint;
	}
	
	public void setText(String text)
	{
		this.text = text;
	}
	
	@Override
	public void age(int millis)
	{
		elapsed += millis;
		if(limit == -1 || elapsed <= limit) {
			advanceMillis(millis);
		} else {
			alive = false;
		}
	}
	
	@Override
	public void draw(Canvas c)
	{
		// setColor also replaces the paint's alpha, so the fade alpha is applied after it.
		paint.setColor(Preferences.getTheme().getForegroundColor());
		int alpha = (int) (255f * (1f - getProgress()));
		if(alpha < 0) {
			alpha = 0;
		} else if(alpha > 255) {
			alpha = 255;
		}
		paint.setAlpha(alpha);
		paint.getTextBounds(text, 0, text.length(), bounds);
		c.drawText(text, position.x - (bounds.width() / 2), position.y + (bounds.height() / 2), paint);
	}
	
}
