/*
 * Supplies the pager's fragments: six positions map onto four titled pages by taking the index
 * modulo four, so positions 4 and 5 repeat pages one and two.
 */
package es.telsania.rbxicon.controller.activities.login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import es.telsania.rbxicon.controller.fragments.login.ActivateServiceFragment_;

public class ActivateServiceFragmentAdapter  extends FragmentPagerAdapter {
	
	private final int numberOfPages = 4;
	String title_one;
	String title_two;
	String title_three;
	String title_four;
	
	public ActivateServiceFragmentAdapter(FragmentManager fm, String title_one, String title_two, String title_three, String title_four) {
		super(fm);
		this.title_one = title_one;
		this.title_two = title_two;
		this.title_three = title_three;
		this.title_four = title_four;
	}

	@Override
	public int getCount() {
		// 4 * 3 / 2 gives 6 positions, two more than the distinct pages, and the activity's jump
		// logic relies on those extra positions.
		return numberOfPages * 3 / 2;
	}
	
	@Override
	public Fragment getItem(final int position) {
		Fragment result = null;
		// Adding numberOfPages keeps the value non-negative before the modulo; for example,
		// position 5 gives 9 % 4 = 1, which is the second title.
		switch ((position + numberOfPages) % numberOfPages) {
			case 0:
				result = ActivateServiceFragment_.builder().title(title_one).build();
				break;
			case 1:
				result = ActivateServiceFragment_.builder().title(title_two).build();
				break;
			case 2:
				result = ActivateServiceFragment_.builder().title(title_three).build();
				break;
			case 3:
				result = ActivateServiceFragment_.builder().title(title_four).build();
				break;
		}
		return result;
	}
	
}
