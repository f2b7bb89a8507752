// Stand-in for the SlidingMenu library, written for this app from its callers.
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the activity's content above a left (behind) menu and, in {@link #LEFT_RIGHT} mode, a right
 * (secondary) menu. An open menu takes the full width less the behind offset; the content slides
 * aside and stays visible in that offset, dimmed by the fade degree. Menus open only through
 * {@link #toggle()} and {@link #showSecondaryMenu()}: there is no drag handling.
 */
public class SlidingMenu extends FrameLayout {

	/** Only the left menu can open. */
	public static final int LEFT = 0;
	/** Both the left and the right menu can open. */
	public static final int LEFT_RIGHT = 2;
	/** Swiping the content opens no menu. */
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout behind;
	private final FrameLayout secondary;
	private final FrameLayout content;
	private final Paint fadePaint = new Paint();
	private int mode = LEFT;
	private int behindOffset;
	private float fadeDegree;

	public SlidingMenu(Context context) {
		super(context);
		behind = addSlot();
		secondary = addSlot();
		content = addSlot();
		content.setVisibility(VISIBLE);
	}

	private FrameLayout addSlot() {
		FrameLayout slot = new FrameLayout(getContext());
		slot.setVisibility(GONE);
		addView(slot, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return slot;
	}

	/** Width of the content left visible beside an open menu. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
		((LayoutParams) secondary.getLayoutParams()).leftMargin = behindOffset;
		requestLayout();
	}

	/** How much the content is darkened while a menu is open, from 0 (not at all) to 1 (black). */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		invalidate();
	}

	/** {@link #LEFT} or {@link #LEFT_RIGHT}; switching to LEFT closes an open right menu. */
	public void setMode(int mode) {
		this.mode = mode;
		if (mode == LEFT && secondary.getVisibility() == VISIBLE) {
			open(null);
		}
	}

	/**
	 * The app only uses {@link #TOUCHMODE_NONE}: no swipe opens a menu, which is what this class
	 * does in any mode since it handles no drags.
	 */
	public void setTouchModeAbove(int mode) {
	}

	/** The right menu's layout. */
	public void setSecondaryMenu(int layoutRes) {
		inflateInto(secondary, layoutRes);
	}

	/** The left menu's layout (SlidingFragmentActivity.setBehindContentView hands it on). */
	public void setMenu(int layoutRes) {
		inflateInto(behind, layoutRes);
	}

	/** The activity's content (SlidingFragmentActivity.setContentView hands it on). */
	public void setContent(View view, ViewGroup.LayoutParams params) {
		content.removeAllViews();
		content.addView(view, params);
	}

	/** Opens the left menu, or closes whichever menu is open. */
	public void toggle() {
		boolean closed = behind.getVisibility() != VISIBLE && secondary.getVisibility() != VISIBLE;
		open(closed ? behind : null);
	}

	/** Opens the right menu, in {@link #LEFT_RIGHT} mode only. */
	public void showSecondaryMenu() {
		if (mode == LEFT_RIGHT) {
			open(secondary);
		}
	}

	private void inflateInto(FrameLayout slot, int layoutRes) {
		slot.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, slot);
	}

	/** Shows the given menu and hides the other; null shows the content alone. */
	private void open(View menu) {
		behind.setVisibility(menu == behind ? VISIBLE : GONE);
		secondary.setVisibility(menu == secondary ? VISIBLE : GONE);
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int shift = getWidth() - behindOffset;
		if (behind.getVisibility() == VISIBLE) {
			content.setTranslationX(shift);
		} else if (secondary.getVisibility() == VISIBLE) {
			content.setTranslationX(-shift);
		} else {
			content.setTranslationX(0);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (content.getTranslationX() != 0 && fadeDegree > 0) {
			fadePaint.setColor(Color.argb((int) (fadeDegree * 255), 0, 0, 0));
			canvas.drawRect(content.getX(), content.getY(), content.getX() + content.getWidth(),
					content.getY() + content.getHeight(), fadePaint);
		}
	}
}
