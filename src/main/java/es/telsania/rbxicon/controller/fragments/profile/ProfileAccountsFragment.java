/*
 * Shows the user's accounts grouped under office headers, each with a checkbox that sets whether
 * that account is associated. loadData passes the one shared model to the fetch command as both
 * input and output, with this fragment as its delegate. On success responseOk calls updateView,
 * which sorts the accounts and rebuilds the container from scratch. Ticking a checkbox changes the
 * account inside that same model, records it as selectedaccount and runs the modify command. A
 * successful modify again reaches responseOk, so every change ends in a full redraw.
 */
package es.telsania.rbxicon.controller.fragments.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.AccountEntity;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.screens.ProfileAccountsModel;
import es.telsania.rbxicon.services.commands.ProfileAssociatedAccountsGetAccountsCommand;
import es.telsania.rbxicon.services.commands.ProfileServiceAccountModifyCommand;

import java.util.Collections;
import java.util.Comparator;

@EFragment(R.layout.fragment_profileaccounts)
public class ProfileAccountsFragment extends RCBFragment {
	
	@StringRes String profileaccounts_office;
	
	@ViewById LinearLayout container;
	
	@Bean ProfileAssociatedAccountsGetAccountsCommand command;
	
	@Bean ProfileServiceAccountModifyCommand modifyCommand;

	ProfileAccountsModel model = new ProfileAccountsModel();

	@Override
	protected void loadData() {
        // The field initialiser already creates a model, so this only replaces it if it has been
        // set to null, and the command never receives a null model.
        if (model == null) {
			model = new ProfileAccountsModel();
		}
		// The same object is used for input and output, so the command writes its results straight
		// into the model that updateView reads afterwards.
		command.inData  = model;
		command.outData = model;
		command.callerDelegate = this;
		command.execute();
	}

	@Override
	protected void reloadData(boolean error) {
		// Fetches again only when the reload was not caused by an error; after an error nothing is
		// requested.
		if (!error) {
			loadData();
		}
	}
	
	@Override
	protected void updateView() {
		 
		if (model.accounts != null) {
			// Removes earlier rows first, because this runs again after every modify response and
			// would otherwise append duplicate rows.
			container.removeAllViews();
			// Sorts model.accounts in place, so the index later stored in each checkbox tag refers
			// to this sorted order. Every account needs a non-null office for this comparison.
			Collections.sort(model.accounts, new Comparator<AccountEntity>() {
			    @Override
			    public int compare(AccountEntity c1, AccountEntity c2) {
			        return c1.getOficina().compareToIgnoreCase(c2.getOficina());
			    }
			});
			// Starts empty so the first account always gets a header; a new header is added
			// whenever the office differs from the previous row's. For offices B, A, B the sorted
			// order is A, B, B, which gives headers A and B.
			String oficinaActual = "";
			for (int i = 0; i < model.accounts.size(); i ++) {
				AccountEntity account = model.accounts.get(i);
				if (!oficinaActual.equals(account.getOficina())) {
					View title = new View(getSherlockActivity());
					title = LayoutInflater.from(getSherlockActivity()).inflate(R.layout.component_title,null);
					String titulo = profileaccounts_office + " " + account.getOficina();
					TextView titletext = (TextView)title.findViewById(R.id.titletext);
					titletext.setText(titulo);
					ImageView picture = (ImageView)title.findViewById(R.id.picture);
					picture.setImageDrawable(getResources().getDrawable(R.drawable.office_icon));
					
					container.addView(title);
					oficinaActual = account.getOficina();
				}
				View element = new View(getSherlockActivity());
				element = LayoutInflater.from(getSherlockActivity()).inflate(R.layout.view_cell_account,null);
				
				TextView name = (TextView)element.findViewById(R.id.name);
				name.setText(account.getAlias());
				
				TextView num = (TextView)element.findViewById(R.id.num);
				num.setText(account.getFormattedAccountNumber());
				
				CheckBox check = (CheckBox)element.findViewById(R.id.check);
				// The state is set before the listener is attached, so filling the initial value
				// does not run the modify command.
				check.setChecked(account.isAssociated());
				// The row's position in the sorted list; the listener reads it back to find the
				// account, which works only while the list keeps this order.
				check.setTag(i);
				check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						int num = (Integer)buttonView.getTag();
						AccountEntity account = model.accounts.get(num);
						account.setAssociated(isChecked);
						// The modify command takes the changed account from selectedaccount, so it
						// is set before execute.
						model.selectedaccount = account;
						modifyCommand.inData = model;
						modifyCommand.outData = model;
						modifyCommand.callerDelegate = ProfileAccountsFragment.this;
						modifyCommand.execute();
					}
				});
				
				container.addView(element);
			}
		}
	}

	@Override
	protected void responseOk(CommandResponseEvent cre) {
		updateView();
	}

}
