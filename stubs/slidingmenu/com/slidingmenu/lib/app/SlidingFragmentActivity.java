// Stand-in for the SlidingMenu library, written for this app from its callers.
package com.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.slidingmenu.lib.SlidingMenu;

/**
 * A SherlockFragmentActivity whose window content is a {@link SlidingMenu}: setContentView fills
 * the part above the menus, setBehindContentView the left menu.
 */
public class SlidingFragmentActivity extends SherlockFragmentActivity {

	private SlidingMenu slidingMenu;

	/** The menu holder; it becomes the window's content the first time it is asked for. */
	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
			super.setContentView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return slidingMenu;
	}

	@Override
	public void setContentView(int layoutResID) {
		View view = getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false);
		setContentView(view, view.getLayoutParams());
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		getSlidingMenu().setContent(view, params);
	}

	/** The left menu's layout. */
	public void setBehindContentView(int layoutRes) {
		getSlidingMenu().setMenu(layoutRes);
	}

	/** Opens the left menu, or closes whichever menu is open. */
	public void toggle() {
		getSlidingMenu().toggle();
	}

	/** Opens the right menu (only when the menu's mode allows it). */
	public void showSecondaryMenu() {
		getSlidingMenu().showSecondaryMenu();
	}
}
