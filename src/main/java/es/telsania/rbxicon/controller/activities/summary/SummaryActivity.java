/*
 * Hosts a six-page summary pager. loadData makes sure a page model exists, and updateView attaches
 * a reused SummaryFragmentAdapter, jumps to the stored page and sets the slider indicator. Page
 * numbers run from 1 to 6: onPageSelected folds any pager position into that range, and
 * onPageScrollStateChanged snaps the pager to the folded page once scrolling stops.
 * onActivityResult passes an edited receipt's position and viewed flag to the next-receipts or
 * last-receipts fragment, chosen by request code.
 */
package es.telsania.rbxicon.controller.activities.summary;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.adapters.ManageReceiptsPipe;
import es.telsania.rbxicon.controller.adapters.SummaryFragmentAdapter;
import es.telsania.rbxicon.controller.fragments.summary.LastReceiptsSummaryFragment;
import es.telsania.rbxicon.controller.fragments.summary.NextReceiptsSummaryFragment;
import es.telsania.rbxicon.model.entities.UserEntity;
import es.telsania.rbxicon.model.screens.SummaryActivityModel;
import es.telsania.rbxicon.view.components.SliderIndicatorComponent;

@EActivity(R.layout.activity_summary)
public class SummaryActivity extends RCBActivity implements
		ViewPager.OnPageChangeListener {

	@ViewById
	ViewPager viewpager;
	@StringRes
	String activitiy_summary_receiptsearch;
	@StringRes
	String activity_summary_lastreceiptstab;
	@StringRes
	String activity_summary_nextreceiptstab;
	@StringRes
	String activity_summary_lastalertstab;
	@StringRes
	String activity_summary_managereceiptstab;
	@StringRes
	String activity_summary_title;
	@StringRes
	String activitiy_summary_issuersdetail;
	/**
	 * Holds currentPage; SummaryActivity_ saves and restores it under the key "model", so a
	 * recreated activity reopens on the same page.
	 */
	@InstanceState
	SummaryActivityModel model;
	@Bean
	UserEntity userEntity;
	@Bean
	ManageReceiptsPipe pipe;
	@ViewById
	SliderIndicatorComponent indicator;
	// Adapter assigned to the PagerView
	PagerAdapter pageAdapter;
	// Total number of screens
	private final int numberOfPages = 6;

	@Override
	protected void loadData() {
		// A restored model is kept so the page survives recreation; otherwise a new one starts.
		if (this.model == null) {
			this.model = new SummaryActivityModel();
		}

	}

	/**
	 * Indicator dots are zero-based, so page 1 lights dot 0 of 6.
	 */
	@Override
	protected void updateView() {
		// Init menu
		userEntity.activeMenu = 0;

		// Init Adapter
		if (pageAdapter == null) {
			// Created once and reused on later calls, so the fragments it has registered stay
			// reachable from onActivityResult.
			pageAdapter = new SummaryFragmentAdapter(getSupportFragmentManager());
		}
		this.viewpager.setAdapter(pageAdapter);

		this.viewpager.setOnPageChangeListener(this);

		// Going to the proper view
		this.viewpager.setCurrentItem(this.model.currentPage, false);

		// Setting Indicator
		indicator.setTitleAndDots(getFragmentTitle(model.currentPage),
				this.model.currentPage - 1, numberOfPages);
	}

	@Override
	protected void configurationParams() {
		this.actionbarTitle = this.activity_summary_title;
		this.actionbarIcon0 = 3;
		this.actionbarIcon1 = 1;
		this.actionbarMainMenu = true;
	}

	@AfterViews
	protected void initializePager() {
	}

	/**
	 * Return the fragment title related to the page
	 * 
	 * @param pos
	 *            page number
	 * @return Fragment title
	 */
	private String getFragmentTitle(int pos) {
		String result;
		// Pages 1 to 6 map to titles, and any other number, including 0, gives an empty title;
		// page 3 appends the pipe's receipt count, so four receipts give the manage title followed
		// by " (4)".
		switch (pos) {
		case 1:
			result = this.activity_summary_lastreceiptstab;
			break;
		case 2:
			result = this.activity_summary_nextreceiptstab;
			break;
		case 3:
			result = this.activity_summary_managereceiptstab
					+ " ("
					+ Integer.toString(this.pipe.getNumberOfReceipts())
					+ ")";
			break;
		case 4:
			result = this.activitiy_summary_issuersdetail;
			break;
		case 5:
			result = this.activity_summary_lastalertstab;
			break;
		case 6:
			result = this.activitiy_summary_receiptsearch;
			break;
		default:
			result = "";
			break;
		}
		return result;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// When a swipe settles, jump without animation to the page chosen in onPageSelected; a
		// swipe landing on position 7 is folded to page 1 and the pager moves to position 1.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			viewpager.setCurrentItem(model.currentPage, false);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// empty

	}

	@Override
	public void onPageSelected(int position) {
		// Folds the position into 1..6: position 7 gives 1, while positions 6 and 0 both give 0,
		// which becomes 6.
		model.currentPage = position % this.numberOfPages;
		if (this.model.currentPage == 0) {
			model.currentPage += this.numberOfPages;
		}

		indicator.setTitleAndDots(getFragmentTitle(model.currentPage),
				this.model.currentPage - 1, this.numberOfPages);

	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 updates the next-receipts fragment registered at adapter position 2; code 2
		// updates the last-receipts fragment at position 1.
		if (requestCode == 1) {
			
			if (resultCode == Activity.RESULT_OK) {
		
				//Receipt info
				int receiptPosition = data.getIntExtra("receiptPosition", -1);
				String isViewed = data.getStringExtra("isViewed");
				NextReceiptsSummaryFragment nrsFragment = (NextReceiptsSummaryFragment) ((SummaryFragmentAdapter) pageAdapter).getRegisteredFragment(2);
				
				// A missing position extra (-1) or an unregistered fragment leaves the list
				// unchanged.
				if ((receiptPosition != -1) && (nrsFragment != null)) {
					nrsFragment.updateReceipt(receiptPosition, isViewed);
				}
	
			}
			

		} else if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				
				//Receipt info
				int receiptPosition = data.getIntExtra("receiptPosition", -1);
				String isViewed = data.getStringExtra("isViewed");
				LastReceiptsSummaryFragment lrsFragment = (LastReceiptsSummaryFragment) ((SummaryFragmentAdapter) pageAdapter).getRegisteredFragment(1);
				
				
				if ((receiptPosition != -1) && (lrsFragment != null)) {
					lrsFragment.updateReceipt(receiptPosition, isViewed);
				}
			}
		}

	}

}
