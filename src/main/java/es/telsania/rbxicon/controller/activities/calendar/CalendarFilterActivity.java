/*
 * Lets the user pick one of eight filter options and an account, then returns them to the caller
 * as the result extras "filter" and "account". updateView wires the eight check buttons so that a
 * tap checks only that button and sets only its slot in filter. It then applies the incoming
 * filter and fills the account selector with an all-accounts entry followed by each account's
 * formatted number. filter() and addButtonClicked both turn the selector position into an account
 * id and finish with RESULT_OK; addButtonClicked first opens the add-charge screen with the same
 * extras.
 */
package es.telsania.rbxicon.controller.activities.calendar;

import android.content.Intent;

import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.model.entities.AccountEntity;
import es.telsania.rbxicon.view.components.CheckButtonComponent;
import es.telsania.rbxicon.view.components.CheckButtonComponentListener;
import es.telsania.rbxicon.view.components.ListSelectorComponent;

import java.util.ArrayList;

@EActivity(R.layout.activity_calendarfilter)
public class CalendarFilterActivity extends RCBActivity {

	@ViewById
	ListSelectorComponent account_list;
	@ViewById
	CheckButtonComponent checkButton0, checkButton1, checkButton2,
			checkButton3, checkButton4, checkButton5, checkButton6, checkButton7;

	/**
	 * Must hold at least eight entries, because indexes 0 to 7 are read and written; a shorter or
	 * null list throws in updateView. The list is changed in place and handed back in the result.
	 */
	@Extra
	ArrayList<Boolean> filter;

	/**
	 * Order must match the selector entries after the first; a null list throws when updateView
	 * iterates it.
	 */
	@Extra
	ArrayList<AccountEntity> accounts;

	@StringRes
	String activity_calendarfilter_title,
	activity_calendarfilter_allaccounts;

	/**
	 * Value N is both the index into filter and the number of checkButtonN.
	 */
	public static final int ALL  = 0;
	public static final int PAGADOS     = 1;
	public static final int DEVUELTOS     = 2;
	public static final int A_PAGAR     = 3;
	public static final int A_DEVOLVER     = 4;
	public static final int HISTORICO    = 5;
	public static final int A_GESTIONAR = 6;
	public static final int CARGO_MANUAL = 7;



	@Override
	protected void configurationParams() {
		// Title comes from the string resource, and the home button acts as back.
		actionbarTitle = activity_calendarfilter_title;
		actionbarHomeBack = true;
		actionbarIcon0 = 7;
		actionbarIcon1 = 1;
		actionbarIcon2 = 4;

	}

	@Override

	protected void searchButtonClicked() {

	}

	@Override

	protected void addButtonClicked(){
		// The add-charge screen gets the same filter and accounts lists. Execution then goes on to
		// return the current selection and finish, exactly as filter() does.
		CalendarAddChargeActivity_.intent(this).filter(filter).accounts(accounts).start();
		String account = "";
		int accountFilter = account_list.getSelectedItem();
		// position 0 is the "all accounts" entry
		if(accountFilter>0) {
			// Selector position 3 maps to accounts.get(2); with position 0 the account stays the
			// empty string.
			account = accounts.get(accountFilter - 1).getId();
		}

		Intent intent = new Intent();
		intent.putExtra("filter", filter);
		intent.putExtra("account", account);
		setResult(RESULT_OK, intent);
		finish();

	}


	@Override

	public void loadData(){

	}

	@Override

	protected void updateView() {
		// Each listener ignores the state it receives, so tapping a button always makes it the
		// single selection rather than toggling it off.
		checkButton0.setListener(new CheckButtonComponentListener() {
			
			@Override
			public void onStateChanged(int state) {
				setButtonChecked(0);
				setFilterChecked(0);
			}
		});
		checkButton1.setListener(new CheckButtonComponentListener() {
			
			@Override
			public void onStateChanged(int state) {
				setButtonChecked(1);
				setFilterChecked(1);
			}
		});
		checkButton2.setListener(new CheckButtonComponentListener() {
			
			@Override
			public void onStateChanged(int state) {
				setButtonChecked(2);
				setFilterChecked(2);
			}
		});
		checkButton3.setListener(new CheckButtonComponentListener() {
			
			@Override
			public void onStateChanged(int state) {
				setButtonChecked(3);
				setFilterChecked(3);
			}
		});
		checkButton4.setListener(new CheckButtonComponentListener() {
			
			@Override
			public void onStateChanged(int state) {
				setButtonChecked(4);
				setFilterChecked(4);
			}
		});
		checkButton5.setListener(new CheckButtonComponentListener() {
			
			@Override
			public void onStateChanged(int state) {
				setButtonChecked(5);
				setFilterChecked(5);
			}
		});
		checkButton6.setListener(new CheckButtonComponentListener() {
			
			@Override
			public void onStateChanged(int state) {
				setButtonChecked(6);
				setFilterChecked(6);
			}
		});
		checkButton7.setListener(new CheckButtonComponentListener() {
			
			@Override
			public void onStateChanged(int state) {
				setButtonChecked(7);
				setFilterChecked(7);
			}
		});
		
		// Every true slot is applied in turn, so the last true index wins: for
		// [true,false,true,false,...] only slot 2 ends up set. If no slot is true, buttons and
		// filter are left as they are.
		if(filter.get(0)){
			setButtonChecked(0);
			setFilterChecked(0);
		}
		
		if(filter.get(1)){
			setButtonChecked(1);
			setFilterChecked(1);
		}
		
		if(filter.get(2)){
			setButtonChecked(2);
			setFilterChecked(2);
		}
		if(filter.get(3)){
			setButtonChecked(3);
			setFilterChecked(3);
		}
		
		if(filter.get(4)){
			setButtonChecked(4);
			setFilterChecked(4);
		}
		
		if(filter.get(5)){
			setButtonChecked(5);
			setFilterChecked(5);
		}
		if(filter.get(6)){
			setButtonChecked(6);
			setFilterChecked(6);
		}
		if(filter.get(7)){
			setButtonChecked(7);
			setFilterChecked(7);
		}
		
		// Entry 0 is the all-accounts label, so selector position i > 0 maps to accounts index i -
		// 1.
		ArrayList<String> list = new ArrayList<String>();
		list.add(activity_calendarfilter_allaccounts);

		for(int i=0; i<accounts.size(); i++){
			list.add(accounts.get(i).getFormattedAccountNumber());
		}
		// The list is set first and addItemsOnSpinner then fills the selector from it.
		account_list.setItemslist(list);
		account_list.addItemsOnSpinner();
	}
	
	/**
	 * State 0 stores true and any other state stores false, touching only that slot, unlike
	 * setFilterChecked, which clears the others.
	 */
	public void onCheckButtonChanged(int state, int button){
		if(state == 0){
			filter.set(button, true);
		}
		else{
			filter.set(button, false);
		}
	}
	
	/**
	 * Clears all eight slots and then sets only pos, so exactly one slot is true; a pos outside 0
	 * to 7 leaves them all false.
	 */
	private void setFilterChecked(int pos){
		filter.set(0, false);
		filter.set(1, false);
		filter.set(2, false);
		filter.set(3, false);
		filter.set(4, false);
		filter.set(5, false);
		filter.set(6, false);
		filter.set(7, false);
		
		switch(pos){
		case 0: 
			filter.set(0, true);
			break;
		case 1:
			filter.set(1, true);
			break;
		case 2:
			filter.set(2, true);
			break;
		case 3:
			filter.set(3, true);
			break;
		case 4:
			filter.set(4, true);
			break;
		case 5:
			filter.set(5, true);
			break;
		case 6:
			filter.set(6, true);
			break;
		case 7:
			filter.set(7, true);
			break;
		}
	}
	
	/**
	 * Mirrors setFilterChecked for the buttons, and the two are always called with the same index
	 * so they stay in step; a pos outside 0 to 7 leaves every button unchecked.
	 */
	private void setButtonChecked(int pos){
		checkButton0.setUnchecked();
		checkButton1.setUnchecked();
		checkButton2.setUnchecked();
		checkButton3.setUnchecked();
		checkButton4.setUnchecked();
		checkButton5.setUnchecked();
		checkButton6.setUnchecked();
		checkButton7.setUnchecked();
		
		switch(pos){
		case 0: 
			checkButton0.setChecked();
			break;
		case 1:
			checkButton1.setChecked();
			break;
		case 2:
			checkButton2.setChecked();
			break;
		case 3:
			checkButton3.setChecked();
			break;
		case 4:
			checkButton4.setChecked();
			break;
		case 5:
			checkButton5.setChecked();
			break;
		case 6:
			checkButton6.setChecked();
			break;
		case 7:
			checkButton7.setChecked();
			break;
		}
	}
	

	@Click
	void filter(){
		String account = "";
		int accountFilter = account_list.getSelectedItem();
		if(accountFilter>0) {
			account = accounts.get(accountFilter - 1).getId();
		}
		Intent intent = new Intent();
		intent.putExtra("filter", filter);
		intent.putExtra("account", account);
		setResult(RESULT_OK, intent);
		finish();
	}

}
