/*
 * Pager adapter for four discover fragments that reports six positions and maps each position onto
 * a page by modulo.
 */
package es.telsania.rbxicon.controller.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.controller.fragments.discover.DiscoverAFragment_;
import es.telsania.rbxicon.controller.fragments.discover.DiscoverBFragment_;
import es.telsania.rbxicon.controller.fragments.discover.DiscoverCFragment_;
import es.telsania.rbxicon.controller.fragments.discover.DiscoverDFragment_;

public class DiscoverFragmentAdapter extends FragmentPagerAdapter {

	private final int numberOfPages = 4;

	public DiscoverFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return 6;
	}

	@Override
	public Fragment getItem(int iPage) {

		// Adding numberOfPages first keeps positions down to -4 non-negative; positions 4 and 5
		// map to 0 and 1, so the A and B pages appear twice, each time as a new instance.
		int index = (iPage + this.numberOfPages) % this.numberOfPages;
		RCBFragment fragment;

		switch (index) {
		case 0:
			fragment = new DiscoverAFragment_();
			break;
		case 1:
			fragment = new DiscoverBFragment_();
			break;
		case 2:
			fragment = new DiscoverCFragment_();
			break;
		case 3:
			fragment = new DiscoverDFragment_();
			break;
		default:
			fragment = null;
		}
		return fragment;
	}

}
