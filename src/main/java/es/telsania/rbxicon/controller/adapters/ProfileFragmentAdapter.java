/*
 * Pages between a contact-data fragment and an accounts fragment, building a new fragment each
 * time getItem is called.
 */
package es.telsania.rbxicon.controller.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import es.telsania.rbxicon.controller.fragments.profile.ProfileAccountsFragment_;
import es.telsania.rbxicon.controller.fragments.profile.ProfileContactDataFragment_;

public class ProfileFragmentAdapter extends FragmentPagerAdapter {

	private final int numberOfPages = 2;
	
	public ProfileFragmentAdapter(FragmentManager fm) {
		super(fm);
	}
 
	@Override
	public int getCount() {
		// Reports twice the page count, 4. getItem maps each index modulo 2, so the two fragments
		// repeat: 0 and 2 give contact data, and 1 and 3 give accounts.
		return numberOfPages * 2;
	}
 
	@Override
	public Fragment getItem(int index) {
		switch ((index + numberOfPages)%numberOfPages) {
		case 0:
			return new ProfileContactDataFragment_();
		case 1:
			return new ProfileAccountsFragment_();
		}
		return null;
	}
 
}
