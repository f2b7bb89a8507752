/*
 * Hosts three calendar fragments (day, week, month) in one container and switches between them as
 * the tab bar reports clicks. It also owns the receipt filter that the fragments consult. The
 * filter is an eight-slot list of flags indexed by the status constants, plus an account string.
 * Both come back as results from the filter screen (request 1) and the add-charge screen (request
 * 2), each of which is launched with the current filter and account list. A receipt returned by
 * the add-charge screen goes to the fragment of the selected tab, and the selected date is state
 * the fragments share through the getter and setter.
 */
package es.telsania.rbxicon.controller.activities.calendar;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.fragments.calendar.CalendarDayFragment;
import es.telsania.rbxicon.controller.fragments.calendar.CalendarDayFragment_;
import es.telsania.rbxicon.controller.fragments.calendar.CalendarMonthFragment;
import es.telsania.rbxicon.controller.fragments.calendar.CalendarMonthFragment_;
import es.telsania.rbxicon.controller.fragments.calendar.CalendarWeekFragment;
import es.telsania.rbxicon.controller.fragments.calendar.CalendarWeekFragment_;
import es.telsania.rbxicon.model.entities.AccountEntity;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.view.components.TabComponentListener;
import es.telsania.rbxicon.view.components.TabTabTabComponent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

@EActivity (R.layout.activity_calendar)
public class CalendarActivity extends RCBActivity implements TabComponentListener, Serializable {
private static final long serialVersionUID = 1L;

@StringRes String activity_calendar_weektab;
@StringRes String activity_calendar_daytab;
@StringRes String activity_calendar_monthtab;
@StringRes String activity_calendar_title;

@ViewById TabTabTabComponent tabs;

Fragment currentFragment;

CalendarWeekFragment weekFragment;
CalendarDayFragment dayFragment;
CalendarMonthFragment monthFragment;

// Indexes into filter; ALL in slot 0 lets every status pass whatever the other slots hold.
public static final int ALL = 0, PAGADOS = 1, DEVUELTOS = 2, A_PAGAR = 3, A_DEVOLVER = 4, HISTORICO = 5, A_GESTIONAR = 6, CARGO_MANUAL = 7;

// Tab ids 0, 1 and 2 select day, week and month in setFragment; this starts at the value 1, so the
// week tab opens first.
int selectedTab = PAGADOS;

private Date selectedDate = null;

// One flag per status constant, in the same order; only ALL starts on.
ArrayList<Boolean> filter = new ArrayList<Boolean>(Arrays.asList(true, false, false, false, false, false, false, false));
// Empty means no account restriction in show(ReceiptEntity).
String accountFilter = "";

ArrayList<AccountEntity> accounts = new ArrayList<AccountEntity> ();

// Set by setSearchButton when any status flag is on while ALL is off; configurationParams uses it
// to pick the search icon variant.
private boolean filtered = false;

@Override
protected void configurationParams() {
	actionbarTitle = activity_calendar_title;
	actionbarMainMenu = true;
	actionbarIcon0 = 7;
	actionbarIcon1 = 1;
	if (!filtered) {
		actionbarIcon2 = 4;
	} else {
		actionbarIcon2 = 9;
	}
}

@Override
protected void searchButtonClicked() {
	CalendarFilterActivity_.intent(this).filter(filter).accounts(this.accounts).startForResult(1);
}

@Override
protected void addButtonClicked() {
	CalendarAddChargeActivity_.intent(this).filter(filter).accounts(this.accounts).startForResult(2);
}

@Override
public void loadData() {
}

@AfterViews
void setupTabs() {
	tabs.setListener(this);
	tabs.setTabText(0, activity_calendar_daytab);
	tabs.setTabText(1, activity_calendar_weektab);
	tabs.setTabText(2, activity_calendar_monthtab);
	tabs.setTabSelected(selectedTab);
}

@Override
protected void updateView() {
	setFragment();
}

@Override
public void responseOk(CommandResponseEvent cre) {
}

@Override
public void onTabClicked(int id) {
	this.selectedTab = id;
	setFragment();
}

// Detaches whatever is in the container and attaches the fragment for selectedTab, creating and
// adding it under its tag on first use. The cached fields are first refilled from the fragment
// manager by tag, so fragments the manager kept across recreation of the activity are reused
// instead of added twice.
private void setFragment() {
	FragmentManager fragmentManager = getSupportFragmentManager();
	FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	if (dayFragment == null) dayFragment = (CalendarDayFragment) fragmentManager.findFragmentByTag("day");
	if (weekFragment == null) weekFragment = (CalendarWeekFragment) fragmentManager.findFragmentByTag("week");
	if (monthFragment == null) monthFragment = (CalendarMonthFragment) fragmentManager.findFragmentByTag("month");
	// Falls back to whatever fragment occupies the container, so the detach below still happens
	// when the fields start out null.
	if (currentFragment == null) currentFragment = fragmentManager.findFragmentById(R.id.fragmentContainer);
	
	if (currentFragment != null) fragmentTransaction.detach(currentFragment);
    
	switch (selectedTab) {
	case 0:
		if (dayFragment == null) {
			dayFragment = new CalendarDayFragment_();
			fragmentTransaction.add(R.id.fragmentContainer, dayFragment, "day");
		} else {
			fragmentTransaction.attach(dayFragment);
		}
		currentFragment = dayFragment;
		break;
	case 1:
		if (weekFragment == null) {
			weekFragment = new CalendarWeekFragment_();
			fragmentTransaction.add(R.id.fragmentContainer, weekFragment, "week");
		} else {
			fragmentTransaction.attach(weekFragment);
		}
		currentFragment = weekFragment;
		break;
	case 2:
		if (monthFragment == null) {
			monthFragment = new CalendarMonthFragment_();
			fragmentTransaction.add(R.id.fragmentContainer, monthFragment, "month");
		} else {
			fragmentTransaction.attach(monthFragment);
		}
		currentFragment = monthFragment;
		break;
	}
    
    // Commits even if the activity state was already saved, in which case this change can be lost
    // on restore.
    fragmentTransaction.commitAllowingStateLoss();
}

public Date getSelectedDate() {
	// Without a stored date, each call returns a new Date holding the current time.
	if (this.selectedDate == null) return new Date(); 
	return this.selectedDate;
}

public void setSelectedDate(Date date) {
	this.selectedDate = date;
}

// True when ALL is on or the flag at that status index is on; status must lie within 0 to 7.
public boolean show (int status) {
	return (filter.get(ALL) || filter.get(status));
}

// A receipt passes when the flag for its status code passes and, if an account filter is set, its
// account id equals it. P maps to PAGADOS, OD to A_DEVOLVER, D to DEVUELTOS, OP to A_PAGAR, H to
// HISTORICO, G and PG to A_GESTIONAR, and C to CARGO_MANUAL; any other code passes the status
// part. Example: with only PAGADOS on and no account filter, a P receipt shows and a D receipt
// does not.
public boolean show (ReceiptEntity receipt) {
	return ((!receipt.getStatus().equals("P") || show(PAGADOS)) && (!receipt.getStatus().equals("OD") || show(A_DEVOLVER)) && (!receipt.getStatus().equals("D") || show(DEVUELTOS)) && (!receipt.getStatus().equals("OP") || show(A_PAGAR)) && (!receipt.getStatus().equals("H") || show(HISTORICO)) && (!receipt.getStatus().equals("G") || show(A_GESTIONAR)) && (!receipt.getStatus().equals("PG") || show(A_GESTIONAR)) && (!receipt.getStatus().equals("C") || show(CARGO_MANUAL))) && ((receipt.getAccountId() != null && receipt.getAccountId().equals(accountFilter)) || accountFilter.length() <= 0);
}

public void setFilter(ArrayList<Boolean> filter) {
	this.filter = filter;
}

public void setAccount(String account) {
	this.accountFilter = account;
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Answer of the filter screen started by searchButtonClicked; a missing account extra becomes
	// the empty, unrestricted value.
	if (requestCode == 1) {
		if (resultCode == RESULT_OK) {
			filter = (ArrayList<Boolean>)data.getExtras().get("filter");
			
			accountFilter = data.getStringExtra("account");
			if (accountFilter == null) accountFilter = "";
			
			setSearchButton();
		}
	} else if (requestCode == 2) {
		// Answer of the add-charge screen, which returns filter and account, plus a receipt only
		// after a charge is saved; a null receipt leaves the fragments untouched.
		if (resultCode == RESULT_OK) {
			filter = (ArrayList<Boolean>)data.getExtras().get("filter");
			
			accountFilter = data.getStringExtra("account");
			if (accountFilter == null) accountFilter = "";
			
			setSearchButton();
			
			ReceiptEntity receipt = (ReceiptEntity)(data.getSerializableExtra("receipt"));
			
			if (receipt != null) {
				// Only the fragment of the selected tab gets the receipt, and one not yet created
				// is skipped.
				switch (selectedTab) {
				case 0://Day
					if (dayFragment != null) dayFragment.addReceipt(receipt);
					break;
				case 1://Week
					if (weekFragment != null) weekFragment.addReceipt(receipt);
					break;
				case 2://Month
					if (monthFragment != null) monthFragment.addReceipt(receipt);
					break;
				}	
			}
		}
	}
}

// When ALL is off, scans the flags and stops at the first true one, so filtered ends true if any
// status flag is on. With a null filter, filtered keeps its previous value.
private void setSearchButton () {
	if (this.filter != null) {
		filtered = false;
		
		if (!filter.get(CalendarActivity.ALL)) {
			Iterator<Boolean> iter = filter.iterator();
			boolean val = false;
			while(iter.hasNext() && !val) {
				val = iter.next(); 
			}
			filtered = val;
		}
	}
}

public void setAccounts(ArrayList<AccountEntity> accounts) {
	this.accounts = accounts;
}
}
