/*
 * Collects a manual charge (issuer, amount, date, comment and a bank account), submits it through
 * CalendarAddChargeCommand, and returns the new receipt with status C to the calendar. loadData
 * runs an accounts search into the model's bag; when AccountsSearchList answers, updateView fills
 * the account spinner with the hint string followed by each account's formatted number. The
 * account is picked from that spinner, or typed while the hint entry stays selected. check
 * validates every field and splits the account into six four-character groups, which add then
 * copies into the model. Filter and account extras pass through so the calendar's filter can also
 * be changed from here.
 */
package es.telsania.rbxicon.controller.activities.calendar;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.model.entities.AccountEntity;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.screens.CalendarAddChargeModel;
import es.telsania.rbxicon.services.commands.AccountsSearchListCommand;
import es.telsania.rbxicon.services.commands.CalendarAddChargeCommand;
import es.telsania.rbxicon.utils.Checker;
import es.telsania.rbxicon.utils.CustomDate;
import es.telsania.rbxicon.utils.DateUtils;
import es.telsania.rbxicon.utils.SpinnerChangedListener;
import es.telsania.rbxicon.view.components.AmountTextComponent;
import es.telsania.rbxicon.view.components.DateEditComponent;
import es.telsania.rbxicon.view.components.DateEditListener;
import es.telsania.rbxicon.view.components.ListSelectorComponent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.holoeverywhere.widget.AdapterView;

@EActivity (R.layout.activity_calendaraddcharge)
public class CalendarAddChargeActivity extends RCBActivity implements DateEditListener, SpinnerChangedListener {

/* Strings */
@StringRes String activity_calendaraddcharge_amount_error;
@StringRes String activity_calendaraddcharge_date_error;
@StringRes String activity_calendaraddcharge_account_error;
@StringRes String activity_calendaraddcharge_issuer_error;
@StringRes String activity_calendaraddcharge_added;

/* Views */
@ViewById AmountTextComponent amount_text;
@ViewById DateEditComponent date_charge_text;
@ViewById EditText account_text;
@ViewById EditText issuer_text;
@ViewById EditText comment_text;
@ViewById ListSelectorComponent account_list;

@Bean AccountsSearchListCommand accountscommand;

/* Captured data */
private String amount, date, comment, iban1, iban2, iban3, iban4, iban5, iban6, issuer;

/* Other values */
CalendarAddChargeModel model;
@Bean CalendarAddChargeCommand command;

@StringRes
String component_accountfilter_hint, activity_calendar_title;
// These extras come from CalendarActivity. updateView replaces the list with the loaded accounts.
@Extra ArrayList<Boolean> filter;
@Extra ArrayList<AccountEntity> accounts;
// Returned to the calendar with the filter; stays empty unless the filter screen sends an account
// back.
String accountFilter = "";

// Spinner labels: slot 0 is the hint string and slot i is account i-1, a mapping check relies on.
private List<String> accountslist;

@Override
protected void configurationParams() {
	actionbarTitle = activity_calendar_title;
	actionbarMainMenu = true;
	actionbarIcon0 = 7;
	actionbarIcon1 = 1;
	actionbarIcon2 = 4;
}

@Override
protected void searchButtonClicked() {
	CalendarFilterActivity_.intent(this).filter(filter).accounts(this.accounts).startForResult(1);
}

@Override
protected void addButtonClicked() {
}

@Override
protected void loadData() {
	// Emptied here so updateView rebuilds the spinner once the new search answers.
	accountslist = new ArrayList<String>();
	if(model == null)model = new CalendarAddChargeModel();
	
	// The command reads and writes the same bag and reports back to this activity through
	// responseOk.
	accountscommand.inData = model.accountsbag;
	accountscommand.outData = model.accountsbag;
	accountscommand.callerDelegate = this;
	accountscommand.execute();
	
}

@Override
protected void updateView() {
	
	// Builds the spinner once, and only after the bag reports accounts ready; later calls just set
	// up the date field again.
	if(accountslist.isEmpty()){
		if (model.accountsbag.isDataReadyAccounts()) {	
			accountslist.add(component_accountfilter_hint);
			if(model.accountsbag.getAccounts() != null){
				accounts.clear();
				for(int i = 0; i < model.accountsbag.getAccounts().size(); i++){
					
						accountslist.add(model.accountsbag.getAccounts().get(i).getFormattedAccountNumber());
						accounts.add(model.accountsbag.getAccounts().get(i));
						
					
				}
				account_list.setListener(this);
				account_list.setItemslist(accountslist);	
				account_list.addItemsOnSpinner();
			}
		}	
		}		
	
	// Hides the date component's inner text view; setListeners(this, true) then registers this
	// activity, whose date callbacks do nothing.
	TextView date_limit_setter = (TextView)date_charge_text.findViewById(R.id.textview);
	date_limit_setter.setVisibility(View.GONE);
	
	this.date_charge_text.setListeners(this, true);
	
}

@Override
protected void responseOk(CommandResponseEvent cre) {
	// Success of the save command: returns the receipt plus the current filter and account, which
	// CalendarActivity handles as request 2 with a receipt.
	if (cre.getCommandName().equals("CalendarAddCharge")) {
		
		Toast.makeText(getApplicationContext(), activity_calendaraddcharge_added , Toast.LENGTH_SHORT).show();
		
		Intent returnIntent = new Intent();
		returnIntent.putExtra("receipt", getReceipt());
		returnIntent.putExtra("filter", filter);
		returnIntent.putExtra("account", accountFilter);
		setResult(RESULT_OK,returnIntent);
		finish();
		
	} else if (cre.getCommandName().equals("AccountsSearchList")) {
		updateView();
	}
}

// Validates every field and fills the captured-data fields as a side effect, so add reads them
// only after a true result. All four checks run even when an earlier one fails, so each invalid
// field gets its error shown.
private boolean check() {
	boolean bool_account = false, bool_issuer = false, bool_date = false, bool_amount = false;
	
	issuer = issuer_text.getText().toString().trim();
	bool_issuer = Checker.isValidLength(issuer_text, issuer);
	issuer_text.setError(bool_issuer ? null : activity_calendaraddcharge_issuer_error);
	
	float flAmount = amount_text.getAmount();
	amount = String.valueOf(flAmount);
	// A value of -1 is treated as invalid; otherwise the amount is kept as its float text, which
	// getReceipt parses back.
	bool_amount = (flAmount != -1)?true:false;
	amount_text.isInvalidValue(!bool_amount, activity_calendaraddcharge_amount_error);
	
	
	
	CustomDate tmpDate = date_charge_text.getDate();
	String strDate = "";
	// An invalid date leaves date empty and fails the check.
	if (tmpDate.isBoolIsValidDate()){
		bool_date = true;
		strDate = getStrDate(tmpDate, bool_date);
	}
	date = strDate;
	
	comment = comment_text.getText().toString().trim();

	int selected = account_list.getSelectedItem();
	
	// Slot 0 is the hint string, so the account must be typed.
	if(selected == 0){
			String account_two = account_text.getText().toString().trim();
			bool_account = isValidAccount(account_text, account_two);
	}else{
		account_text.setError(null);
		// Spinner slot n maps to account n-1. The formatted number is read as six four-character
		// groups, each followed by one separator, so it needs at least 29 characters.
		AccountEntity account = model.accountsbag.getAccounts().get(selected-1);
		String cuenta = account.getFormattedAccountNumber();
			
		iban1 = cuenta.substring( 0, 4);
		iban2 = cuenta.substring( 5, 9);
		iban3 = cuenta.substring(10,14);
		iban4 = cuenta.substring(15,19);
		iban5 = cuenta.substring(20,24);
		iban6 = cuenta.substring(25,29);
		
		bool_account = true;
	}
	
	return bool_issuer && bool_account && bool_amount && bool_date;
}

private boolean isValidAccount(EditText view, String account){
	
	boolean valido = false;
	// Spaces are removed first, so a number typed in groups still counts as 24 characters.
	String cuenta = account.replace(" ", "");
	
	//Controlar lenght
	if(cuenta.length()==24){
		
		iban1 = cuenta.substring( 0, 4);
		iban2 = cuenta.substring( 4, 8);
		iban3 = cuenta.substring( 8,12);
		iban4 = cuenta.substring(12,16);
		iban5 = cuenta.substring(16,20);
		iban6 = cuenta.substring(20,24);
			
		// Starts at index 2, so the first two characters may be letters while the rest must be
		// digits. The iban fields are already set even when this check then fails.
		for(int i = 2; i < cuenta.length(); i++){
				//controlar valor numérico!
			if(!Character.isDigit(cuenta.charAt(i))){
				view.setError(activity_calendaraddcharge_account_error);
				return valido;
			}
		}
			
			valido = true;
		}else{
	
			view.setError(activity_calendaraddcharge_account_error);
		}
	
	return valido;
	
}

@Click(R.id.add_account_button)
public void add() {
	// Only a fully valid form reaches the command, and its answer arrives in responseOk.
	if (check()) {
		model.setIssuer(issuer);
		model.setAmount(amount);
		model.setDate(date);
		model.setComments(comment);
		model.setIban1(iban1);
		model.setIban2(iban2);
		model.setIban3(iban3);
		model.setIban4(iban4);
		model.setIban5(iban5);
		model.setIban6(iban6);
		// The receipt handed back keeps the account's entity, office, DC and contract, which the
		// IBAN carries after its first group.
		entitat = iban2;
		oficina = iban3;
		// Example: iban4 "9012", iban5 "3456" and iban6 "7890" give dc "90" and contract
		// "1234567890".
		dc = iban4.substring(0, 2);
		contracte = iban4.substring(2) + iban5 + iban6;
		command.inData = model;
		command.outData = model;
		command.callerDelegate = this;
		command.execute();
	}

}
@Override
public void dateChanged(DateEditComponent date) {
}

@Override
public void dateCleared(DateEditComponent date) {
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// The filter screen's answer is forwarded straight to the calendar and this screen closes
	// without saving a charge.
	if (requestCode == 1){
		if (resultCode == RESULT_OK) {
			filter = (ArrayList<Boolean>)data.getExtras().get("filter");
			
			accountFilter = data.getStringExtra("account");
			if (accountFilter == null) accountFilter = "";
			
			Intent returnIntent = new Intent();
			returnIntent.putExtra("filter", filter);
			returnIntent.putExtra("account", accountFilter);
			setResult(RESULT_OK,returnIntent);
			
			finish();
		}
	} 
}

// Pads to two digits: 7 becomes 07, while 12 stays 12.
private String getStrNumDate(int paramDate) {
	String tmpStr = ""+paramDate;
	if (paramDate < 10) tmpStr = "0" + tmpStr; 
	return tmpStr;
}

// Joins day, month and year in ddMMyyyy order, the pattern getReceipt parses; the month is held
// 0-based, hence the plus one. Example: day 5 and month index 2 give 0503 followed by the year.
private String getStrDate(CustomDate tmpDate, boolean paramIsValidDate) {
	String tmpStr = "";
	if (tmpDate.isBoolIsValidDate()) {
		tmpStr += getStrNumDate(tmpDate.getIntDay());
		tmpStr += getStrNumDate(tmpDate.getIntMonth()+1);
		tmpStr += tmpDate.getIntYear();
	}
	return tmpStr;
}

// Inclusive check that the picked date lies between first and last.
public boolean isInDate(Date first, Date last) {
	CustomDate tmpDate = this.date_charge_text.getDate();
	
	CustomDate startDate = new CustomDate(first);
	CustomDate endDate = new CustomDate(last);
	// The picked date keeps the picker's 0-based month, so the bounds are moved to it.
	startDate.setIntMonth(startDate.getIntMonth() - 1);
	endDate.setIntMonth(endDate.getIntMonth() - 1);
	
	return (tmpDate.isLaterThanDate(startDate) || tmpDate.isEqualToDate(startDate)) && (endDate.isLaterThanDate(tmpDate) || endDate.isEqualToDate(tmpDate));
}

public ReceiptEntity getReceipt() {
	ReceiptEntity receipt = new ReceiptEntity();
	receipt.setIssuer(this.issuer);
	// amount holds the float text from check, such as 12.5, parsed back into a double.
	receipt.setAmount(Double.valueOf(this.amount));
	receipt.setDate(this.date);
	receipt.setDateDate(DateUtils.parseDate(this.date, "ddMMyyyy"));
	receipt.setComments(this.comment);
	receipt.setOffice(this.oficina);
	receipt.setEntity(this.entitat);
	receipt.setDc(this.dc);
	receipt.setContract(this.contracte);
	// C is the status that CalendarActivity.show files under CARGO_MANUAL.
	receipt.setStatus("C");
	return receipt;
}

// Set by add from the IBAN groups and read by getReceipt.
private String entitat, oficina, dc, contracte;

@Override
public void onItemSelected(AdapterView<?> parent, View view, int position,
		long id) {
	// When a real account is chosen, the typed field is cleared and locked because check ignores
	// it then; back on the hint entry it becomes editable again.
	if(parent.getSelectedItemPosition() != 0){
		account_text.setText("");
		account_text.setEnabled(false);
	}else{
		account_text.setEnabled(true);
	}
}
}
