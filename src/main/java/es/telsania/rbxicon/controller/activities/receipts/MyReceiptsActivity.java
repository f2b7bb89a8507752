/*
 * Shows the user's receipts in two tabs, last and next, each backed by its own fragment. The
 * fragment for a tab is created the first time that tab is selected and is then detached and
 * attached on later switches. The selected tab survives recreation, the search button opens the
 * filter screen for that tab, and results coming back from a receipt's detail screen update the
 * viewed state of one row in the matching fragment.
 */
package es.telsania.rbxicon.controller.activities.receipts;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.fragments.receipts.LastReceiptsFragment;
import es.telsania.rbxicon.controller.fragments.receipts.LastReceiptsFragment_;
import es.telsania.rbxicon.controller.fragments.receipts.NextReceiptsFragment;
import es.telsania.rbxicon.controller.fragments.receipts.NextReceiptsFragment_;
import es.telsania.rbxicon.model.entities.UserEntity;
import es.telsania.rbxicon.view.components.TabComponentListener;
import es.telsania.rbxicon.view.components.TabTabComponent;

import java.util.ArrayList;

@EActivity(R.layout.activity_receiptdetail)
public class MyReceiptsActivity extends RCBActivity implements TabComponentListener {

	@InstanceState
	int selectedTab = 0;

	@StringRes
	String activity_myreceipts_title, activity_myreceipts_lastreceipts, activity_myreceipts_nextreceipts;

	@ViewById
	TabTabComponent tabs;

	@Bean
	UserEntity userEntity;

	LastReceiptsFragment lastFragment;
	NextReceiptsFragment nextFragment;
	Fragment currentFragment;

	@Override
	protected void configurationParams() {
		actionbarTitle = activity_myreceipts_title;
		this.actionbarContextualMenu = true;
		this.actionbarMainMenu = true;
		
		this.actionbarIcon0 = 2;
		this.actionbarIcon1 = 1;
		this.actionbarIcon2 = 4;
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void updateView() {
		tabs.setListener(this);
		tabs.setTabText(0, activity_myreceipts_lastreceipts);
		tabs.setTabText(1, activity_myreceipts_nextreceipts);
		// setCurrentFragment selects selectedTab again afterwards, so a restored tab overrides
		// this default of 0.
		tabs.setTabSelected(0);
		
		setCurrentFragment();
		
		// Each code is added only when the user has the matching flag, in the fixed order a1, c1,
		// b1.
		ArrayList<String> ops = new ArrayList<String>();
		if (userEntity.hasFractionOrders) ops.add("MR01a1");
		if (userEntity.hasChangeAccounts) ops.add("MR01c1");
		if (userEntity.hasPaidAndUnpaidOrders) ops.add("MR01b1");
		setOperatives(ops);
	}

	void setCurrentFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (currentFragment != null)
			transaction.detach(currentFragment);

		// Values other than 0 or 1 attach nothing, and currentFragment keeps pointing at the
		// fragment just detached.
		switch (selectedTab) {
		case 0:
			if (lastFragment == null) {
				lastFragment = new LastReceiptsFragment_();
				transaction.add(R.id.fragmentContainer, lastFragment);
			} else
				transaction.attach(lastFragment);
			currentFragment = lastFragment;
			break;
		case 1:
			if (nextFragment == null) {
				nextFragment = new NextReceiptsFragment_();
				transaction.add(R.id.fragmentContainer, nextFragment);
			} else
				transaction.attach(nextFragment);
			currentFragment = nextFragment;
			break;
		}
		transaction.commitAllowingStateLoss();
		tabs.setTabSelected(selectedTab);
	}

	@Override
	public void onTabClicked(int tabId) {
		selectedTab = tabId;
		setCurrentFragment();
	}

	@Override
	protected void searchButtonClicked() {
		// The last flag tells the filter screen which tab's receipts to search.
		if (selectedTab == 0)
			ReceiptsFilterActivity_.intent(this).commandName("").last(true).start();
		else
			ReceiptsFilterActivity_.intent(this).commandName("").last(false).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 updates the last-receipts fragment and 2 the next one; a missing position
		// reads as -1, and then nothing is updated.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				int position = data.getIntExtra("receiptPosition", -1);
				String isViewed = data.getStringExtra("isViewed");
				if (position != -1)
					lastFragment.updateReceipt(position, isViewed);
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				int position = data.getIntExtra("receiptPosition", -1);
				String isViewed = data.getStringExtra("isViewed");
				if (position != -1)
					nextFragment.updateReceipt(position, isViewed);
			}
		}
	}

}
