/*
 * Vertical dial that shows one selected item from a list of drawables, with its neighbours above
 * and below and an optional overlay on top; it starts filled with the letters A to Z from the
 * current theme. Touches go through a GestureDetector: drags and flings change selectedItemIndex
 * at once and start a Scroller animation toward index times itemHeight pixels. onDraw reads the
 * scroller's current Y to choose and place items and keeps invalidating until the animation ends.
 * itemNamesList and itemDrawablesList are parallel lists and must stay the same length and order.
 */
package com.almera.worddrop.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.almera.worddrop.GameGraphics;
import com.almera.worddrop.Preferences;

import java.util.ArrayList;
import java.util.List;

public class ThumbDialView extends View implements View.OnTouchListener, GestureDetector.OnGestureListener {

	/**
	 * Target index; it is updated when an animation starts, not when it finishes.
	 */
	protected int selectedItemIndex;
	protected GestureDetector gestureDetector;
	protected Scroller scroller;
	protected List itemNamesList;
	protected List itemDrawablesList;

	protected int width;
	protected int height;
	protected int itemHeight;
	/**
	 * Accumulated drag distance needed to move one item, half an item by default (32 pixels for
	 * 64-pixel items).
	 */
	protected float scrollDeltaThreshold;
	protected float scrollDelta;
	/**
	 * Base duration in milliseconds used to lengthen scroll animations.
	 */
	protected int scrollAnimationExtendTime;
	protected Drawable overlayImage;

	/**
	 * Fling speeds are in pixels per second; at or below this threshold a fling moves one item.
	 */
	protected float flingThreshold = 500f;
	protected float flingStep = 100f;

	public ThumbDialView(Context context) {
		super(context);
		setLongClickable(true);
		setOnTouchListener(this);
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(true);
		scroller = new Scroller(context);
		itemNamesList = new ArrayList();
		itemDrawablesList = new ArrayList();
		width = 64;
		height = 128;
		itemHeight = width;
		scrollDeltaThreshold = itemHeight / 2;
		scrollAnimationExtendTime = 250;
		char[] items = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
				'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
		for (int i = 0; i < items.length; i++) {
			addItem("" + items[i], Preferences.getTheme().getLetterDrawable(items[i]));
		}
		overlayImage = GameGraphics.newHiscoreInitialsOverlay;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Advances the scroller to the current time so getCurrY reflects this frame.
		scroller.computeScrollOffset();
		int scrollY = scroller.getCurrY();
		canvas.save();
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop()
				+ height);
		// Content is laid out at index times itemHeight, so shifting up by the scroll offset, then
		// by padding, then by half the spare height centres the current item: with height 128 and
		// itemHeight 64 the item sits 32 pixels from the top.
		canvas.translate(0, -scrollY);
		canvas.translate(getPaddingLeft(), getPaddingTop());
		canvas.translate(0, (height - itemHeight) / 2);
		// Local index derived from the animated scroll position, which shadows the field that
		// already holds the target.
		int selectedItemIndex = scrollY / itemHeight;
		int nabordDrawnAboveCount = 0;
		int nabordDrawnBelowCount = 1;
		// Splits height / itemHeight neighbours between above and below, favouring below: with 128
		// and 64 the count is 2, giving 1 above and 2 below.
		if (height > itemHeight) {
			int potentialNabordCount = (int) height / itemHeight;
			while (potentialNabordCount > 0) {
				potentialNabordCount--;
				if (nabordDrawnAboveCount < nabordDrawnBelowCount) {
					nabordDrawnAboveCount++;
				} else {
					nabordDrawnBelowCount++;
				}
			}
		}
		// Skips drawing items entirely if the scroll position maps outside the list; neighbours
		// beyond either end are skipped individually.
		if (selectedItemIndex >= 0 && selectedItemIndex <= itemDrawablesList.size() - 1) {
			int aboveOffset = 1;
			while (aboveOffset <= nabordDrawnAboveCount) {
				if (selectedItemIndex - aboveOffset >= 0) {
					Drawable item = (Drawable) itemDrawablesList.get(selectedItemIndex - aboveOffset);
					item.setBounds(0, (selectedItemIndex - aboveOffset) * itemHeight, width,
							((selectedItemIndex - aboveOffset) + 1) * itemHeight);
					item.draw(canvas);
				}
				aboveOffset++;
			}
			Drawable selectedItem = (Drawable) itemDrawablesList.get(selectedItemIndex);
			selectedItem.setBounds(0, selectedItemIndex * itemHeight, width, (selectedItemIndex + 1)
					* itemHeight);
			selectedItem.draw(canvas);
			int belowOffset = 1;
			while (belowOffset <= nabordDrawnBelowCount) {
				if (selectedItemIndex + belowOffset <= itemDrawablesList.size() - 1) {
					Drawable item = (Drawable) itemDrawablesList.get(selectedItemIndex + belowOffset);
					item.setBounds(0, (selectedItemIndex + belowOffset) * itemHeight, width,
							((selectedItemIndex + belowOffset) + 1) * itemHeight);
					item.draw(canvas);
				}
				belowOffset++;
			}
		}
		canvas.restore();
		// Drawn after restore so the overlay stays fixed in the view instead of scrolling with the
		// items.
		if (overlayImage != null) {
			overlayImage.setBounds(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width,
					getPaddingTop() + height);
			overlayImage.draw(canvas);
		}
		// Keeps requesting frames until the Scroller animation ends.
		if (!scroller.isFinished()) {
			invalidate();
		}
	}

	public void addItem(String key, Drawable imageToDraw) {
		itemNamesList.add(key);
		itemDrawablesList.add(imageToDraw);
	}

	/**
	 * Unknown keys and the already-selected key are ignored.
	 */
	public void scrollToItem(String itemKey) {
		int newSelectedItemIndex = itemNamesList.indexOf(itemKey);
		if (newSelectedItemIndex != -1 && newSelectedItemIndex != selectedItemIndex) {
			int startY = selectedItemIndex * itemHeight;
			int dy = (newSelectedItemIndex - selectedItemIndex) * itemHeight;
			// Longer jumps animate longer, growing with the square root of the distance: with the
			// default 250, jumping 4 items adds 2 times 500, or 1000 ms.
			int extraAnimationTime = (int) (Math.sqrt(Math.abs(newSelectedItemIndex - selectedItemIndex))
					* (scrollAnimationExtendTime + 250));
			scroller.startScroll(0, startY, 0, dy);
			scroller.extendDuration(extraAnimationTime);
			invalidate();
			selectedItemIndex = newSelectedItemIndex;
		}
	}

	/**
	 * Because the index changes when scrolling starts, this returns the destination item even
	 * mid-animation.
	 */
	public String getSelectedItemName() {
		return (String) itemNamesList.get(selectedItemIndex);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs and always asks for the fixed dial size plus padding.
		setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), height + getPaddingTop()
				+ getPaddingBottom());
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		boolean handled = gestureDetector.onTouchEvent(motionEvent);
		return handled;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Clears any partial drag so it does not carry over after the fling.
		scrollDelta = 0f;
		int direction = 0;
		// Upward finger motion gives negative velocity and moves to later items.
		if (velocityY < 0) {
			direction = 1;
		} else if (velocityY > 0) {
			direction = -1;
		} else {
			return true;
		}
		int scrollCount = 1;
		velocityY = Math.abs(velocityY);
		// Speed above the threshold adds the square of a stepped excess: at 800 px/s, 300 over
		// becomes round(3) + 1 = 4, so the fling moves 1 + 16 = 17 items before clamping to the
		// list bounds.
		if (velocityY > flingThreshold) {
			velocityY = velocityY - flingThreshold;
			velocityY = Math.round(velocityY / flingStep) + 1;
			scrollCount += (int) (velocityY * velocityY);
		}
		scrollCount *= direction;
		int newSelectedItemIndex = selectedItemIndex + scrollCount;
		if (newSelectedItemIndex < 0) {
			newSelectedItemIndex = 0;
		} else if (newSelectedItemIndex > itemNamesList.size() - 1) {
			newSelectedItemIndex = itemNamesList.size() - 1;
		}
		int startY = selectedItemIndex * itemHeight;
		int dy = (newSelectedItemIndex - selectedItemIndex) * itemHeight;
		if (newSelectedItemIndex != selectedItemIndex) {
			int extraAnimationTime = (int) (Math.sqrt(Math.abs(newSelectedItemIndex - selectedItemIndex))
					* (scrollAnimationExtendTime + 250));
			scroller.startScroll(0, startY, 0, dy);
			scroller.extendDuration(extraAnimationTime);
			invalidate();
			selectedItemIndex = newSelectedItemIndex;
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// distanceY is positive when the finger moves up; drag distance accumulates across calls
		// until it passes half an item either way, then moves exactly one item.
		scrollDelta += distanceY;
		if (scrollDelta > scrollDeltaThreshold) {
			if (selectedItemIndex < itemNamesList.size() - 1) {
				int startY = selectedItemIndex * itemHeight;
				int dy = itemHeight;
				scroller.extendDuration(scrollAnimationExtendTime);
				scroller.startScroll(0, startY, 0, dy);
				invalidate();
				selectedItemIndex++;
			}
			// Reset even at the list ends so distance does not build up while the dial cannot
			// move.
			scrollDelta = 0f;
		} else if (scrollDelta < -scrollDeltaThreshold) {
			if (selectedItemIndex > 0) {
				int startY = selectedItemIndex * itemHeight;
				int dy = -itemHeight;
				scroller.extendDuration(scrollAnimationExtendTime);
				scroller.startScroll(0, startY, 0, dy);
				invalidate();
				selectedItemIndex--;
			}
			scrollDelta = 0f;
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
