/*
 * Hosts the issuers module as fragments in a ViewPager, with a title indicator and action bar
 * icons. loadData creates the instance-state model when none was restored. updateView attaches the
 * adapter and moves to model.currentPage. The page listener keeps currentPage at 1 and snaps the
 * pager back there once scrolling stops, and the search button opens the issuer filter screen only
 * while that page is current.
 */
package es.telsania.rbxicon.controller.activities.issuers;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.adapters.IssuerFragmentAdapter;
import es.telsania.rbxicon.model.screens.IssuerActivityModel;
import es.telsania.rbxicon.view.components.SliderIndicatorComponent;

/**
 * @extends RCBActivity
 * @desciption Clase principal del módulo de emisores que se compone de un Activity un array de Fragments
 */
@EActivity(R.layout.activity_issuer)
public class IssuerActivity extends RCBActivity implements ViewPager.OnPageChangeListener{

	IssuerFragmentAdapter pageAdapter;
	@ViewById
	ViewPager viewpager;
	@ViewById
	SliderIndicatorComponent indicator;

	/**
	 * With one page, position % 1 is always 0, so onPageSelected always ends up storing page 1.
	 */
	private final int numberOfPages = 1;

	/**
	 * Saved to and restored from the instance-state bundle by the AndroidAnnotations subclass;
	 * null on a first start until loadData runs.
	 */
	@InstanceState
	IssuerActivityModel model;

	@StringRes
	String activity_issuers_newstab;
	@StringRes
	String activity_issuers_principaltab;
	@StringRes
	String activity_issuers_lasttab;
	@StringRes
	String activity_issuers_title;

	@Override
	protected void loadData() {
		if (model == null)
			model = new IssuerActivityModel();
	}

	@Override
	protected void updateView() {
		if (pageAdapter == null)
			pageAdapter = new IssuerFragmentAdapter(getSupportFragmentManager());

		viewpager.setAdapter(pageAdapter);
		viewpager.setOnPageChangeListener(this);
		viewpager.setCurrentItem(model.currentPage, false);
		// The title always comes from position 1, which is the principal tab text.
		indicator.setTitle(getFragmentTitle(1));
	}

	public void setupActionBarIconsOne() {
		actionbarIcon0 = 4;
		actionbarIcon1 = 1;
		actionbarIcon2 = 0;
		configureActionbar();
	}

	@Override
	protected void configurationParams() {
		actionbarTitle = activity_issuers_title;
		actionbarIcon0 = 4;
		actionbarIcon1 = 1;
		actionbarMainMenu = true;
	}

	@Override
	protected void searchButtonClicked() {
		// Opens the filter screen only on page 1, passing an empty command name, then tells the
		// adapter to refresh its pages.
		if(model.currentPage == 1) {
			MainIssuersFilterActivity_.intent(this).commandName("").start();
			pageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Devuelve un Fragment identificado por su posición en el <code>viewpager</code>
	 */
	public Fragment findFragmentByPosition(int position) {
		// Builds a tag of the form android:switcher:<pager id>:<item id>, which
		// FragmentPagerAdapter gives to the fragments it adds; if no fragment in the manager has
		// that tag, this returns null.
		return getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewpager.getId() + ":" + pageAdapter.getItemId(position));
	}

	/**
	 * Devuelve el título del Fragment interno identificado por su posición
	 */
	private String getFragmentTitle(int pos) {
		String tmpTitle;

		// Maps 1 to the principal tab text and 2 to the news tab text; any other position gives an
		// empty title.
		switch (pos) {
			case 1:
				tmpTitle = activity_issuers_principaltab;
				break;
			case 2:
				tmpTitle = activity_issuers_newstab;
				break;
			default:
				tmpTitle = "";
				break;
		}
		return tmpTitle;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			viewpager.setCurrentItem(model.currentPage, false);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {		
	}

	@Override
	public void onPageSelected(int position) {
		model.currentPage = position % numberOfPages;
		// Example: every position gives 0 from the modulus, and that is then raised to 1.
		if (model.currentPage == 0) {
			model.currentPage += 1;
		}
		indicator.setTitle(getFragmentTitle(1));
		// The action bar icons are reset and redrawn on every page change.
		setupActionBarIconsOne();
	}

}
