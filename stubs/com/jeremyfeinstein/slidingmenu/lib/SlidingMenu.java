/*
 * A working replacement of the SlidingMenu library's SlidingMenu view (a right-hand menu behind
 * the activity's content), written for this project.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Holds the activity's content ("above") and a menu ("behind") on the right, width = own width
 * minus the behind offset, with a shadow on its left edge. While the menu shows, the content is
 * dimmed by the fade degree and a tap on it closes the menu. A leftward swipe that starts within
 * the margin threshold of the right edge opens the menu while sliding is enabled.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	/**
	 * Called on the main looper after the menu has closed.
	 */
	public interface OnClosedListener {
		void onClosed();
	}

	private final FrameLayout mAbove;
	private final View mDim;
	private final LinearLayout mBehind;
	private final View mShadow;
	private final FrameLayout mMenu;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final int mTouchSlop;

	private int mMarginThreshold;
	private int mShadowWidth;
	private int mBehindOffset;
	private boolean mShowing;
	private boolean mSlidingEnabled = true;
	private boolean mSwipeTracking;
	private float mDownX;
	private OnClosedListener mOnClosedListener;

	public SlidingMenu(Activity activity) {
		super(activity);
		mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

		mAbove = new FrameLayout(activity);
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mDim = new View(activity);
		mDim.setBackgroundColor(Color.BLACK);
		mDim.setVisibility(View.GONE);
		mDim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mShowing) {
					toggle();
				}
			}
		});
		addView(mDim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mBehind = new LinearLayout(activity);
		mBehind.setOrientation(LinearLayout.HORIZONTAL);
		mBehind.setVisibility(View.GONE);
		mShadow = new View(activity);
		mBehind.addView(mShadow, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
		mMenu = new FrameLayout(activity);
		mBehind.addView(mMenu, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
	}

	/**
	 * The menu is always on the right; the caller passes {@link #RIGHT}.
	 */
	public void setMode(int mode) {
	}

	/**
	 * Swipes open the menu only from the margin; the caller passes {@link #TOUCHMODE_MARGIN}.
	 */
	public void setTouchModeAbove(int touchMode) {
	}

	/**
	 * @param px Width of the strip along the right edge where an opening swipe may start.
	 */
	public void setTouchmodeMarginThreshold(int px) {
		mMarginThreshold = px;
	}

	public void setShadowWidthRes(int dimenRes) {
		mShadowWidth = getResources().getDimensionPixelSize(dimenRes);
		updateBehindLayout();
	}

	public void setShadowDrawable(int drawableRes) {
		mShadow.setBackgroundResource(drawableRes);
	}

	/**
	 * @param dimenRes Width of the content left visible beside the open menu.
	 */
	public void setBehindOffsetRes(int dimenRes) {
		mBehindOffset = getResources().getDimensionPixelSize(dimenRes);
		updateBehindLayout();
	}

	/**
	 * @param degree Alpha (0..1) of the black overlay on the content while the menu shows.
	 */
	public void setFadeDegree(float degree) {
		mDim.setAlpha(degree);
	}

	/**
	 * Moves the activity's content into this view and puts this view into android.R.id.content,
	 * so the activity still finds its views by id. Only {@link #SLIDING_CONTENT} is supported.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			content.removeViewAt(0);
			mAbove.addView(child, params);
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View menu) {
		mMenu.removeAllViews();
		mMenu.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Opens the menu when closed, closes it when open. A close calls the
	 * {@link OnClosedListener} afterwards, posted to the main looper.
	 */
	public void toggle() {
		mShowing = !mShowing;
		mBehind.setVisibility(mShowing ? View.VISIBLE : View.GONE);
		mDim.setVisibility(mShowing ? View.VISIBLE : View.GONE);
		if (!mShowing) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mOnClosedListener != null) {
						mOnClosedListener.onClosed();
					}
				}
			});
		}
	}

	public boolean isMenuShowing() {
		return mShowing;
	}

	/**
	 * @param enabled Whether a swipe may open the menu. {@link #toggle()} works either way.
	 */
	public void setSlidingEnabled(boolean enabled) {
		mSlidingEnabled = enabled;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		mOnClosedListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return trackSwipe(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Keeps the gesture when no child took its down event inside the margin.
		return trackSwipe(ev) || mSwipeTracking;
	}

	/**
	 * @return True when the event completed an opening swipe (the menu is then open).
	 */
	private boolean trackSwipe(MotionEvent ev) {
		if (mShowing || !mSlidingEnabled) {
			mSwipeTracking = false;
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mSwipeTracking = mDownX >= getWidth() - mMarginThreshold;
				return false;
			case MotionEvent.ACTION_MOVE:
				if (mSwipeTracking && mDownX - ev.getX() > mTouchSlop) {
					mSwipeTracking = false;
					toggle();
					return true;
				}
				return false;
			default:
				mSwipeTracking = false;
				return false;
		}
	}

	/**
	 * The shadow takes its width at the left of the menu, inside the behind offset.
	 */
	private void updateBehindLayout() {
		mShadow.getLayoutParams().width = mShadowWidth;
		((LayoutParams) mBehind.getLayoutParams()).leftMargin = Math.max(0, mBehindOffset - mShadowWidth);
		mBehind.requestLayout();
	}
}
