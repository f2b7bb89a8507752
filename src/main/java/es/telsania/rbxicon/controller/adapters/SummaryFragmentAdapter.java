package es.telsania.rbxicon.controller.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import es.telsania.rbxicon.controller.fragments.summary.IssuersDetailSummaryFragment_;
import es.telsania.rbxicon.controller.fragments.summary.LastAlertsSummaryFragment_;
import es.telsania.rbxicon.controller.fragments.summary.LastReceiptsSummaryFragment_;
import es.telsania.rbxicon.controller.fragments.summary.ManageReceiptsSummaryFragment_;
import es.telsania.rbxicon.controller.fragments.summary.NextReceiptsSummaryFragment_;
import es.telsania.rbxicon.controller.fragments.summary.ReceiptSearchSummaryFragment_;

/**
 * Supplies SummaryActivity's looping pager. The six pages are numbered 1 to 6 and sit at the
 * positions of the same number; position 0 repeats page 6 and position 7 repeats page 1, so the
 * user can swipe past either end before the activity jumps back.
 */
public class SummaryFragmentAdapter extends FragmentPagerAdapter {

	private final int numberOfPages = 6;
	// Fragments currently attached to the pager, by position.
	private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

	public SummaryFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		// 0..7: the six pages plus one repeated page at each end.
		return numberOfPages + 2;
	}

	@Override
	public Fragment getItem(int position) {
		// Position 0 gives page 6 and position 7 gives page 1, as in SummaryActivity.onPageSelected.
		switch (position % numberOfPages) {
		case 1:
			return new LastReceiptsSummaryFragment_();
		case 2:
			return new NextReceiptsSummaryFragment_();
		case 3:
			return new ManageReceiptsSummaryFragment_();
		case 4:
			return new IssuersDetailSummaryFragment_();
		case 5:
			return new LastAlertsSummaryFragment_();
		case 0:
			return new ReceiptSearchSummaryFragment_();
		}
		return null;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		registeredFragments.put(position, fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		registeredFragments.remove(position);
		super.destroyItem(container, position, object);
	}

	/**
	 * The fragment the pager holds at this position, or null when it is not attached.
	 */
	public Fragment getRegisteredFragment(int position) {
		return registeredFragments.get(position);
	}

}
