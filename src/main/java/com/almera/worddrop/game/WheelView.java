package com.almera.worddrop.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.almera.worddrop.GameBitmaps;
import com.almera.worddrop.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of letter tiles; at rest the scroller's Y offset equals selectedIndex times
 * itemHeight.
 */
public class WheelView extends View implements GestureDetector.OnGestureListener, View.OnTouchListener {
	/**
	 * Parallel lists: one index selects both a name and its drawable, so add to them only through
	 * addItem.
	 */
	protected List names;
	protected List drawables;

	protected Scroller scroller;
	protected GestureDetector gestureDetector;
	protected int scrollDuration;
	
	/**
	 * Fling velocities are in pixels per second; setScale scales these thresholds.
	 */
	protected float flingThreshold = 100;
	protected float flingFastThreshold = 500;
	protected float flingStep = 100;

	protected int itemWidth;
	
	protected int viewHeight;
	protected int itemHeight;
	
	protected float halfItemHeight;
	
	/**
	 * Starts at 0, the first letter added, 'A'.
	 */
	protected int selectedIndex;
	
	/**
	 * Signed drag distance since the last step; a positive value means the finger moved up.
	 */
	protected float scrollAccumulator;
	
	protected Drawable overlay;
	
	public WheelView(Context context) {
		super(context);
		setLongClickable(true);
		setOnTouchListener(this);
		gestureDetector = new GestureDetector(context, this);
		gestureDetector.setIsLongpressEnabled(true);
		scroller = new Scroller(context);
		names = new ArrayList();
		drawables = new ArrayList();
		itemWidth = 64;
		viewHeight = 64*2;
		itemHeight = 64;
		// The integer division happens before the float store: 64 gives 32.
		halfItemHeight = itemHeight / 2;
		scrollDuration = 250;
		
		char[] chars = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
		for (int i=0; i < chars.length; i++) {
			addItem(chars[i]+"", Preferences.getTheme().getLetterDrawable(chars[i]));
		}

        overlay = GameBitmaps.new_hiscore_initials_overlay;
	}
	
	public void setScale (float scale) {
		itemWidth = (int) (itemWidth * scale);
		viewHeight = (int) (viewHeight * scale);
		// Height copies the scaled width, keeping items square: scale 1.5 gives 96 by 96 and a
		// viewHeight of 192. Calling this again compounds every value.
		itemHeight = itemWidth;
		halfItemHeight = itemHeight / 2;
		flingThreshold *= scale;
        flingFastThreshold *= scale;
        flingStep *= scale;

	}

	@Override
	public void onDraw(Canvas canvas) {
		//Draw the items as they get scrolled in

		scroller.computeScrollOffset();
		// Read after computeScrollOffset, so Y reflects the animation at this frame.
		int scrollOffset = scroller.getCurrY();
		//Clip a rectangle the size of the area we want to draw.  
		canvas.save();

		// The clip hides neighbours drawn outside the padded box.
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), itemWidth + getPaddingLeft(), viewHeight + getPaddingTop());
		//Translate everything down by the amount of scroll in the clip region
		canvas.translate(0, -scrollOffset);

		canvas.translate (getPaddingLeft(), getPaddingTop());
		//Center by itemHeight/2 relative to region height
		canvas.translate(0, (viewHeight-itemHeight)/2);
		
		//Determine which index is centered
		int centerIndex = (scrollOffset / itemHeight);

		// The loop splits the visible slots, favouring below: viewHeight 128 and itemHeight 64
		// give 1 above and 2 below; equal heights give 0 and 1.
		int itemsAbove = 0;
		int itemsBelow = 1;
		
		if (viewHeight > itemHeight) {
			int itemsAtOnce = viewHeight / itemHeight;		
			int itemsVisible = itemsAtOnce;
			//Determine how many above and below center are visible			
			while (itemsVisible > 0) {
				if (itemsAbove < itemsBelow) {
					itemsAbove++;
				} else {
					itemsBelow++;
				}
				itemsVisible--;
			}
		}
		//Make sure we're drawing values in range
		if (centerIndex >= 0 && centerIndex <= (drawables.size()-1)) {
			//Draw items above the center
			for (int i=1; i<=itemsAbove; i++) {			
				//Skip out of bounds items
				int offset = centerIndex-i;
				if (offset >= 0)  {
					Drawable aboveDrawable = (Drawable) drawables.get(offset);
					//Bounds are set by the item's position in the list
					aboveDrawable.setBounds(0, itemHeight*offset, itemWidth, itemHeight*(offset+1));
					aboveDrawable.draw(canvas);				
				}
			}

			//Draw the center item
			final Drawable centerDrawable = (Drawable) drawables.get(centerIndex);
			// Each item is placed at its list position; the -scrollOffset translate brings the
			// centred one to the middle.
			centerDrawable.setBounds(0, itemHeight*centerIndex, itemWidth, itemHeight*(centerIndex+1) );
			centerDrawable.draw(canvas);

			//Draw items below
			for (int i=1; i<=itemsBelow; i++) {	
				//Skip out of bounds items
				int offset = centerIndex+i;		
				if (offset <= (drawables.size()-1))  {
					Drawable belowDrawable = (Drawable) drawables.get(offset);
					belowDrawable.setBounds(0, itemHeight*offset, itemWidth, itemHeight*(offset+1));
					belowDrawable.draw(canvas);					
				}
			}
		}
		canvas.restore();

        // Drawn after restore, so the overlay is neither clipped nor scrolled.
        if (overlay != null) {
            overlay.setBounds(0 + getPaddingLeft(), 0 + getPaddingTop(), itemWidth + getPaddingLeft(), viewHeight + getPaddingTop());
            overlay.draw(canvas);
        }
        // Keeps redrawing until the scroll animation ends.
        if (!scroller.isFinished()) {
            invalidate();
        }
	}

	public void addItem(String name, Drawable drawable) {
		names.add(name);
		drawables.add(drawable);
	}
	
	public void selectItem(String name) {
		int index = names.indexOf(name);
		// Unknown names and the current item are ignored.
		if (index != -1 && index != selectedIndex) {
			// Moving from A to E at itemHeight 64: startY 0, deltaY 256, extra duration sqrt(4) *
			// 500 = 1000 ms.
			int startY = (selectedIndex * itemHeight);
            //Update scrollers destination
            int deltaY = (index-selectedIndex)*itemHeight;            
            //Extend the duration for long distances
            int itemsAway =  Math.abs(index-selectedIndex);
            //Weight the duration by the square root of the number of items away.
            int delay = (int)(Math.sqrt(itemsAway) * (scrollDuration+250));		
            scroller.startScroll(0, startY, 0, deltaY);
            scroller.extendDuration(delay);
            invalidate();
            // Set at once, so getSelectedItemName reports the target while the wheel still
            // animates.
            selectedIndex = index;
		}
	}
	
	/**
	 * selectedIndex stays within names because every change is clamped or comes from indexOf.
	 */
	public String getSelectedItemName() {
		return (String)names.get(selectedIndex);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Ignores the measure specs; the size is fixed by item width, view height and padding.
		setMeasuredDimension(itemWidth + getPaddingLeft() + getPaddingRight(), viewHeight  + getPaddingTop() + getPaddingBottom());

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		//Not interested in capturing this event
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
			    // A fling discards any partial drag.
			    scrollAccumulator = 0;
				
			    int direction;
				    
				    //Determine the scroll direction
				    if (velocityY < 0) {
				        direction = 1;
				    } else if (velocityY > 0) {
				        direction = -1;
				    } else {
				        return true;
				    }
				    
				    int magnitude = 1;
				    velocityY = Math.abs(velocityY);			   
					// At scale 1, a velocity of 80 is ignored and 300 moves one item.
					if (velocityY < flingThreshold ) {
					    //Too slow to count as a fling
					    return true;
					}
					
                    // At 800: round(300/100)+1 = 4, squared 16, plus 1 moves 17 items; 520 moves
                    // 2.
                    if (velocityY > flingFastThreshold) {
                        //Super fast =)
                        velocityY -= flingFastThreshold;
                        magnitude = Math.round(velocityY/flingStep) +1;
                        magnitude*=magnitude;
                        magnitude++;
                    }
                    
                    //Calculate the scroll amount
                    int selectedIndex2 = selectedIndex + (direction * magnitude);
                    
                    //Make sure we aren't passing the last character
                    if (selectedIndex2 < 0) {
                        selectedIndex2 = 0;
                    } else if (selectedIndex2 > names.size()-1) {
                        selectedIndex2 = names.size()-1;
                    }
                    
                    int startY = (selectedIndex * itemHeight);
                    //Update scrollers destination
                    int deltaY = (selectedIndex2-selectedIndex)*itemHeight;
                    // Nothing animates when clamping leaves the index unchanged.
                    if (selectedIndex2 != selectedIndex) {
                        //Extend the duration for long distances
                        int itemsAway =  Math.abs(selectedIndex2-selectedIndex);
                        //Weight the duration by the square root of the number of items away.
                        int delay = (int)(Math.sqrt(itemsAway) * (scrollDuration+250));     
                        scroller.startScroll(0, startY, 0, deltaY);
                        scroller.extendDuration(delay);
                        invalidate();
                        //Update the selected index
                        selectedIndex = selectedIndex2;
                    }
			return true;
	}

	//Unused event for this GestureDetector.
	@Override
	public void onLongPress(MotionEvent e) {	
	}
	
	//Handle scroll event fired by GestureDetector
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// distanceY is the previous Y minus the current Y, so dragging up advances.
		scrollAccumulator+=distanceY;

		
		// Crossing half an item moves exactly one item, and the remainder is dropped: a 40-pixel
		// drag at height 64 steps once and loses 8. At either end the accumulator still resets, so
		// dragging past the end never builds up.
		if (scrollAccumulator > halfItemHeight) {
			//Need to perform move
			if (selectedIndex < names.size()-1) {
				int startY = (selectedIndex * itemHeight);
				int deltaY = itemHeight;
				scroller.extendDuration(scrollDuration);
	            scroller.startScroll(0, startY, 0, deltaY);
	            invalidate();
	            //Update the selected index
            selectedIndex++;
	        }
			//Resetting accumulator
			scrollAccumulator = 0;
		} else if (scrollAccumulator < -halfItemHeight) {
			//Need to perform move
			if (selectedIndex > 0) {
				int startY = (selectedIndex * itemHeight);
				int deltaY = -itemHeight;
				scroller.extendDuration(scrollDuration);
	            scroller.startScroll(0, startY, 0, deltaY);
	            invalidate();
	            //Update the selected index
	            selectedIndex--;
	        }
			//Resetting accumulator
			scrollAccumulator = 0;
		}
		return true;
	}

	//Unused event for this GestureDetector.
	@Override
	public void onShowPress(MotionEvent e) {	
	}
	
	//Unused event for this GestureDetector.	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {	
		return false;
	}

}
