/*
 * Shows the details of one account change that arrives as an intent extra, and fetches nothing
 * itself. Once the views are bound, the progress indicator gets its title, and updateView copies
 * five fields of the entity into the labelled components.
 */
package es.telsania.rbxicon.controller.activities.receipts;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.model.entities.AccountChangesEntity;
import es.telsania.rbxicon.view.components.BlblComponent;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

@EActivity(R.layout.activity_accountchangedetail)
public class AccountChangeDetailActivity extends RCBActivity {

	@ViewById
    BlblComponent reference;
	@ViewById
    BlblComponent date;
    @ViewById
    BlblComponent previous;
    @ViewById
    BlblComponent newaccount;
    @ViewById
    BlblComponent issuer;
    @ViewById
    ProcessIndicatorComponent indicator;
	@StringRes
    String activity_accountchangedetail_title;
    @StringRes 
    String activity_myreceipts_title;
	@Extra
    AccountChangesEntity entity;

	@Override
	protected void configurationParams() {
		actionbarTitle = activity_myreceipts_title;
		actionbarHomeBack = true;
		actionbarIcon0 = 1;
	}
	
	@Override
	protected void loadData() {
		
	}

	@Override
	public void updateView() {
		// Reads the entity without a null check, so the extra must be set. The list screen sets it
		// when it starts this activity from an item click.
		issuer.setBlueLabel(entity.getIssuer());
		date.setBlueLabel(entity.getDateChange());
		newaccount.setBlueLabel(entity.getNewAccount());
		previous.setBlueLabel(entity.getPreviousAccount());
		reference.setBlueLabel(entity.getReference());
	}
	
	@AfterViews
	void setIndicator() {
		// Only the indicator's title differs from the list screen. Both pass zero for the two
		// numeric arguments.
		indicator.setTitleAndDots(activity_accountchangedetail_title, 0, 0);
	}

}
