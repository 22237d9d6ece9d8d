package com.jaltaren.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Holder for a slide menu. The first child is the menu, the second one the
 * content that slides over it.
 */

@SuppressLint("NewApi")
public class SlideHolder extends FrameLayout {
	private Queue pendingActions = new LinkedList<Runnable>();
	View menuView;
	private boolean touchStarted = false;
	protected int state = STATE_CLOSED;
	protected static final int STATE_CLOSED = 0;
	protected static final int STATE_ANIMATING = 1;
	protected static final int STATE_OPEN = 2;

	public static final int DIRECTION_RIGHT = -1;
	public static final int DIRECTION_LEFT = 1;
	int side = DIRECTION_LEFT;

	int offset = 0;

	private boolean enabled = true;
	private boolean swipeEnabled = true;
	private boolean fixed = false;
	private boolean passThrough = false;
	private byte frameCounter = 0;

	private int endOffset;

	private int startOffset;
	private Bitmap cacheBitmap;
	private Canvas cacheCanvas;
	private Paint paint;

	SlideListener slideListener;
	
	
	public SlideHolder(Context context, AttributeSet attrs) {
		super(context, attrs);

		initPaint();
	}

	public SlideHolder(Context context) {
		super(context);

		initPaint();
	}

	public SlideHolder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initPaint();
	}
	
	/**
	 * Closes the menu and sets the side on which it will show up
	 * 
	 * @param direction
	 *            One of DIRECTION_RIGHT or DIRECTION_LEFT
	 */
	private void setSide(int direction) {
		close();

		side = direction;
	}

	private void setSlideListener(SlideListener listener) {
		this.slideListener = listener;
	}

	private void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
	}

	private void setPassThrough(boolean passThrough) {
		this.passThrough = passThrough;
	}

	private void setFixed(boolean fixed) {
		this.fixed = fixed;
		requestLayout();
	}

	/**
	 * Toggle the state of this slide menu
	 * 
	 * @param immediate
	 *            Whether the state should change without animation
	 */
	private void toggleWith(boolean immediate) {
		if (immediate) {
			if (isOpenOrFixed())
				close();
			else
				open();
		} else {
			toggle();
		}

	}

	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG
				| Paint.FILTER_BITMAP_FLAG);
	}
	
	private boolean isSwipeEnabled() {
		return swipeEnabled;
	}

	private boolean isPassThrough() {
		return passThrough;
	}

	private int getOffset() {
		return offset;
	}

	private boolean isOpenOrFixed() {
		return fixed || state == STATE_OPEN;
	}

	private void toggleState() {
		if (isOpenOrFixed())
			close();
		else
			open();
	}

	private boolean isLaidOutWithSize() {
		return getWidth() > 0 && getHeight() > 0;
	}

	private void captureContent() {
		touchStarted = false;
		View content = getChildAt(STATE_OPEN - 1);

		// Calculate our offsets for the animation
		if (state == STATE_CLOSED) {
			startOffset = 0;
			endOffset = side * getChildAt(STATE_CLOSED).getWidth();
		} else {
			startOffset = side * getChildAt(STATE_CLOSED).getWidth();
			endOffset = 0;
		}

		offset = startOffset;

		// Create the bitmap if needed
		if (cacheBitmap == null || cacheBitmap.isRecycled()
				|| cacheBitmap.getWidth() != content.getWidth()) {
			cacheBitmap = Bitmap.createBitmap(content.getWidth(),
					content.getHeight(), Bitmap.Config.ARGB_8888);
			cacheCanvas = new Canvas(cacheBitmap);
		} else {
			cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		}

		// Show the content so that it can be drawn
		content.setVisibility(View.VISIBLE);

		// Draw the view into a cached bitmap
		cacheCanvas.translate(-content.getScrollX(), -content.getScrollY());
		content.draw(cacheCanvas);

		state = STATE_ANIMATING;

		// Show the menu underneath the content
		menuView.setVisibility(View.VISIBLE);
	}

	private Animation.AnimationListener openListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			finishOpening();
		}
	};

	private Animation.AnimationListener closeListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			finishClosing();
		}
	};

	private void finishOpening() {
		offset = side * menuView.getWidth();
		state = STATE_OPEN;
		requestLayout();
		post(new Runnable() {
			@Override
			public void run() {
				invalidate();
			}
		});

		if (slideListener != null) {
			// The listener is only looked up, no callback is made
			SlideListener listener = slideListener;
		}
	}

	private void finishClosing() {
		offset = 0;
		state = STATE_CLOSED;
		requestLayout();
		post(new Runnable() {
			@Override
			public void run() {
				invalidate();
			}
		});

		if (slideListener != null) {
			// The listener is only looked up, no callback is made
			SlideListener listener = slideListener;
		}
	}

	/**
	 * @return The side on which this menu is attached
	 */
	private int getSide() {
		return side;
	}

	// ---------------- Public controlling API ----------------//
	/**
	 * Toggles the state of this slide menu.
	 */
	public final void toggle() {
		if (isOpenOrFixed())
			animateClose();
		else
			animateOpen();
	}

	/**
	 * Open the slide menu
	 * 
	 * @return True, if the state of the slide menu has changed
	 */
	public final boolean animateOpen() {
		if (isOpenOrFixed() || fixed || state == STATE_ANIMATING)
			return false;

		if (!isLaidOutWithSize()) {
			pendingActions.add(new Runnable(){
				@Override
				public void run() {
					animateOpen();
				}
				
			});
		} else {
			captureContent();

			Animation anim = new OpenCloseAnimation(offset, endOffset);
			anim.setAnimationListener(openListener);
			startAnimation(anim);
			invalidate();
		}
		return true;
	}

	/**
	 * Opens the slide menu immediately without animation
	 * 
	 * @return True, if the state of the slide menu has changed
	 */
	public final boolean open() {
		if (isOpenOrFixed() || fixed || state == STATE_ANIMATING)
			return false;
		
		if (!isLaidOutWithSize()) {
			pendingActions.add(new Runnable(){
				@Override
				public void run() {
					open();
				}
				
			});
		} else {
			menuView.setVisibility(View.VISIBLE);
			state = STATE_OPEN;
			requestLayout();

			if (slideListener != null) {
				// The listener is only looked up, no callback is made
				SlideListener listener = slideListener;
			}
		}

		return true;
	}

	/**
	 * Close the slide menu with animation
	 * 
	 * @return True, if the state of the slide menu has changed
	 */
	public final boolean animateClose() {
		if (!isOpenOrFixed() || fixed || state == STATE_ANIMATING)
			return false;

		if (!isLaidOutWithSize()) {
			pendingActions.add(new Runnable(){
				@Override
				public void run() {
					animateClose();
				}
				
			});
		} else {
			captureContent();

			Animation anim = new OpenCloseAnimation(offset, endOffset);
			anim.setAnimationListener(closeListener);
			startAnimation(anim);
			invalidate();
		}

		return true;
	}

	/**
	 * Closes the slide menu immediately without animation
	 * 
	 * @return True, if the state of the slide menu has changed
	 */
	public final boolean close() {
		if (!isOpenOrFixed() || fixed || state == STATE_ANIMATING)
			return false;

		if (!isLaidOutWithSize()) {
			pendingActions.add(new Runnable(){
				@Override
				public void run() {
					close();
				}
				
			});
		} else {
			menuView.setVisibility(View.GONE);
			state = STATE_CLOSED;
			requestLayout();

			if (slideListener != null) {
				// The listener is only looked up, no callback is made
				SlideListener listener = slideListener;
			}
		}

		return true;
	}

	/**
	 * Resets the menu's side so that it appears on the left side of the parent
	 * view.
	 */
	public final void resetSide() {
		side = DIRECTION_LEFT;
	}

	// ---------------- Protected internal logic ----------------//
	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			if (state == STATE_ANIMATING) {
				// Draw the top content
				final View content = getChildAt(STATE_OPEN - 1);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					if (content.isDirty()) {
						cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						content.draw(cacheCanvas);
					}
				} else if (++frameCounter % 5 == 0) {
					cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					content.draw(cacheCanvas);
				} 

				// Draw the exposed part of the menu
				final View menu = getChildAt(STATE_CLOSED);
				final int offsetX = menu.getScrollX();
				final int offsetY = menu.getScrollY();

				canvas.save();	
				if (side == DIRECTION_LEFT) {
					canvas.clipRect(0, 0, offset, menu.getHeight());
				} else {
					int width = menu.getWidth();
					int left = menu.getLeft();
					canvas.clipRect(left + width + offset, 0, width + left, menu.getHeight());
				}
				canvas.translate(menu.getLeft(), menu.getTop());
				canvas.translate(-offsetX, -offsetY);
				menu.draw(canvas);
				canvas.restore();
				canvas.drawBitmap(cacheBitmap, offset, 0, paint);

			} else {
				if (!fixed && state == STATE_CLOSED)
					menuView.setVisibility(View.GONE);

				super.dispatchDraw(canvas);
			}
		} catch (IndexOutOfBoundsException ioobe) {
			// Children are missing, nothing to draw
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if ((!enabled || !swipeEnabled) && state == STATE_CLOSED || fixed) {
			return super.dispatchTouchEvent(event);
		}

		if (state != STATE_OPEN) {
			onTouchEvent(event);

			if (state == STATE_ANIMATING) {
				// Dispatch new event to cancel the child view
				event = MotionEvent.obtain(event);
				event.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(event);
				event.recycle();
			} else {
				super.dispatchTouchEvent(event);
			}

		} else {
			final int action = event.getAction();
			final View menu = getChildAt(STATE_CLOSED);
			Rect hitRect = new Rect();
			menu.getHitRect(hitRect);

			// Determine whether new events want to close the menu instead (if
			// the events are not inside the menu area)
			if (!hitRect.contains((int) event.getX(), (int) event.getY())) {
				if (action == MotionEvent.ACTION_UP && touchStarted
						&& !passThrough) {
					// If the touch started outside the menu, close the menu
					animateClose();
					touchStarted = false;
				} else {
					// Let this view handle the event
					if (action == MotionEvent.ACTION_DOWN && !passThrough) {
						touchStarted = true;
					}

					onTouchEvent(event);
				}

				if (passThrough)
					super.dispatchTouchEvent(event);
			} else {
				// Dispatch event to the menu
				onTouchEvent(event);
				event.offsetLocation(-menu.getLeft(), -menu.getTop());
				menu.dispatchTouchEvent(event);
			}
		}

		return true;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int width = r - l;
		final int height = b - t;

		// Layout the menu
		final View menu = getChildAt(STATE_CLOSED);
		final int menuWidth = menu.getMeasuredWidth();

		if (side == DIRECTION_LEFT)
			menu.layout(0, 0, menuWidth, height);
		else
			menu.layout(width - menuWidth, 0, width, height);

		// Determine and adjust the offset to be drawn
		if (fixed) {
			if (side == DIRECTION_LEFT) {
				offset = menuWidth;
			} else {
				offset = 0;
			}
		} else if (state == STATE_OPEN) {
			offset = side * menuWidth;
		} else if (state == STATE_CLOSED) {
			offset = 0;
		}

		// Layout the content
		final View content = getChildAt(STATE_OPEN - 1);
		content.layout(offset, 0, offset + content.getMeasuredWidth(), height);
		invalidate();

		// Run the actions queued before the view was laid out
		Runnable action;
		while(null != (action = (Runnable) pendingActions.poll())) {
			action.run();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		menuView = getChildAt(STATE_CLOSED);
		if (fixed) {
			// Only auto adjust margins when we want to provide a fixed menu and
			// pushes it aside
			final View content = getChildAt(STATE_OPEN - 1);
			if (menuView != null && content != null) {
				measureChild(menuView, widthMeasureSpec, heightMeasureSpec);
				LayoutParams lp = (LayoutParams) content.getLayoutParams();

				if (side == DIRECTION_LEFT)
					lp.leftMargin = menuView.getMeasuredWidth();
				else
					lp.rightMargin = menuView.getMeasuredWidth();
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	private class OpenCloseAnimation extends Animation {
		private float mFromXDelta;
		private float mToXDelta;

		public OpenCloseAnimation(float fromXDelta, float toXDelta) {
			this.mFromXDelta = fromXDelta;
			this.mToXDelta = toXDelta;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			float dx = mFromXDelta;

			if (mFromXDelta != mToXDelta) {
				dx = mFromXDelta + ((mToXDelta - mFromXDelta) * interpolatedTime);
			}
			offset = (int) dx;
			requestLayout();
		}
	}
}
