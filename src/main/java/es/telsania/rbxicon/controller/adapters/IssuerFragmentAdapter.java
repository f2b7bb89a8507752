/*
 * Supplies a one-page pager whose only page is a MainIssuersFragment_; getItem ignores the index
 * and builds a new fragment on each call, so getCount alone decides how many pages appear.
 */
package es.telsania.rbxicon.controller.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import es.telsania.rbxicon.controller.fragments.issuer.MainIssuersFragment_;

public class IssuerFragmentAdapter extends FragmentPagerAdapter {

	private final int numberOfPages = 1;

	public IssuerFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return numberOfPages;
	}

	@Override
	public Fragment getItem(int index) {

        return new MainIssuersFragment_();
	}

}
