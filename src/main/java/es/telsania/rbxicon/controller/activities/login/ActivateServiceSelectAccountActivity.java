/*
 * Lists the accounts from the bag received as an extra, one row per account with a check box, and
 * makes the boxes act as a single choice. The chosen index starts at 0 and is sent to the
 * select-account command when activate is tapped. A successful response moves on to the summary
 * screen.
 */
package es.telsania.rbxicon.controller.activities.login;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.activities.summary.SummaryActivity_;
import es.telsania.rbxicon.model.commandbags.ActivateServiceBag;
import es.telsania.rbxicon.model.entities.AccountEntity;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.services.commands.SelectAccountActivateServiceCommand;

@EActivity(R.layout.activity_activateserviceselectaccount)
public class ActivateServiceSelectAccountActivity extends RCBActivity{

	@Bean
	SelectAccountActivateServiceCommand command;
	
	@ViewById
	LinearLayout container;
	
	@Extra
	ActivateServiceBag model;
	
	/**
	 * Index into both model.accounts and the container's children; the two share the same order
	 * because rows are added in list order.
	 */
	private int selectedAccount = 0;
	
	@Override
	protected void updateView() {
		container.removeAllViews();
		for (int i =0; i < model.accounts.size(); i++) {
			AccountEntity account = model.accounts.get(i);
			String strAmount = account.getAmount();
			// The row label is the alias plus the formatted number, and the amount goes in the
			// second text view.
			String strAccount = account.getAlias() + " - " + account.getFormattedAccountNumber();
			final View element = new View(this);
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			final View linearLayout = layoutInflater.inflate(R.layout.view_cell_account, null);
			TextView name = (TextView) linearLayout.findViewById(R.id.name);
			name.setText(strAccount);
			TextView num = (TextView) linearLayout.findViewById(R.id.num);
			num.setText(strAmount);
			CheckBox check = (CheckBox) linearLayout.findViewById(R.id.check);
			// The first row starts checked to match the initial selectedAccount of 0.
			if (i == 0) {
				check.setChecked(true);
			} else {
				check.setChecked(false);
			}
			// The row index is stored on the box so the shared listener can tell which row was
			// tapped.
			check.setTag(Integer.valueOf(i));
			check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int num = (Integer)v.getTag();
					final View cbview = v;
					CheckBox cb = (CheckBox)cbview;
					// The box is checked again because a tap on the already checked one would
					// otherwise clear it and leave nothing selected.
					cb.setChecked(true);
					if (num != selectedAccount) {
					             changeChecked(num);
					}
				}
			});
			container.addView(linearLayout);
		}
	}

	private void changeChecked(int position) {
		((CheckBox)container.getChildAt(selectedAccount).findViewById(R.id.check)).setChecked(false);
		selectedAccount = position;
	}

	@Override
	protected void responseOk(CommandResponseEvent cre) {
		SummaryActivity_.intent(this).start();
		finish();
	}

	@Click(R.id.activate_button)
	void activate() {
		// Expects at least one account, since get throws on an empty list.
		command.inData = model.accounts.get(selectedAccount);
		command.outData = model.accounts.get(selectedAccount);
		command.callerDelegate = this;
		command.execute();
	}
	
}
