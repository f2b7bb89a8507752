/*
 * Hosts a two-page profile slider: updateView attaches a ProfileFragmentAdapter to the ViewPager,
 * jumps to the page given by the selected extra and shows that page's title and dots in the
 * indicator. As the user swipes, onPageSelected folds the pager position into the page range and
 * refreshes the indicator, and onPageScrollStateChanged moves the pager to selected, without
 * animation, once scrolling stops.
 */
package es.telsania.rbxicon.controller.activities.profile;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.adapters.ProfileFragmentAdapter;
import es.telsania.rbxicon.view.components.SliderIndicatorComponent;

/**
 * 
 * Actividad principal de perfil
 * 
 */
@EActivity(R.layout.activity_profile)
public class ProfileActivity extends RCBActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Page count used both as the modulus that folds pager positions into title indexes and as the
	 * number of dots in the indicator.
	 */
	private final int numberOfPages = 2;

	/*
	 * Titulos de la actividad
	 */

	@StringRes
	String activity_profile_title;

	/*
	 * Titulos
	 */

	@StringRes
	String profilecontactdata_title;
	@StringRes
	String profileaccounts_title;

	/*
	 * 
	 * Vistas
	 */

	// Slider de la pantalla
	@ViewById
	ViewPager viewpager;
	@ViewById
	SliderIndicatorComponent indicator;

	/*
	 * Indice
	 */

	@Extra
	int selected;

	PagerAdapter pageAdapter;

	@Override
	protected void configurationParams() {
		// Titulo del actionbar.
		actionbarTitle = activity_profile_title;
		// Icono actionbar
		actionbarIcon0 = 1;
		// Menu principal
		actionbarMainMenu = true;
	}

	@Override
	protected void updateView() {
		// Created once and reused, so later updateView calls rebind the same adapter instead of
		// building a new fragment adapter.
		if (pageAdapter == null) {
			// El adapter del slider.
			pageAdapter = new ProfileFragmentAdapter(getSupportFragmentManager());
		}

		viewpager.setAdapter(pageAdapter);
		viewpager.setOnPageChangeListener(this);

		viewpager.setCurrentItem(selected, false);
		indicator.setTitleAndDots(this.getFragmentTitle(selected), selected, numberOfPages);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:
			viewpager.setCurrentItem(selected, false);

		case ViewPager.SCROLL_STATE_DRAGGING:
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Example: position 3 gives page 1 and the accounts title; position 4 gives page 0 and the
		// contact-data title, and selected is then stored as 2, the item the pager jumps to when
		// scrolling goes idle.
		selected = position % numberOfPages;
		indicator.setTitleAndDots(getFragmentTitle(selected), selected, numberOfPages);
		if (selected == 0) {
			selected = selected + 2;
		}
	}

	/*
	 * Obtiene el titulo del frame
	 */
	private String getFragmentTitle(int pos) {

		String result = "";

		switch (pos) {
		case 0:
			result = profilecontactdata_title;
			break;
		case 1:
			result = profileaccounts_title;
			break;

		}

		return result;
	}
}
