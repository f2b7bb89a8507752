/*
 * Edits one alert's settings. It shows the alert's title and description, checkbox rows for
 * accounts or issuers, an amount or percentage field, and a notification switch, choosing which
 * parts appear from the alert's type and id. updateView fills the widgets from the `alert` extra.
 * Accept calls getInformation, which copies the widget state back into that same alert and into
 * `model`. It then checks the amount or percentage limits and runs the save command. On success
 * the edited alert is returned to the caller. getView stores each row's list index as its view id,
 * so getInformation can map every checkbox back to its list entry.
 */
package es.telsania.rbxicon.controller.activities.alerts;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.model.entities.AlertInboxEntity;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.screens.AlertsConfigurationSaveModel;
import es.telsania.rbxicon.services.commands.AlertsConfigurationSaveCommand;
import es.telsania.rbxicon.view.components.AmountTextComponent;
import es.telsania.rbxicon.view.components.DialogComponent;
import es.telsania.rbxicon.view.components.DialogComponent_;
import es.telsania.rbxicon.view.components.DividerComponent;
import es.telsania.rbxicon.view.components.PercentageTextComponent;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;
import es.telsania.rbxicon.view.components.TitleComponent;

import org.holoeverywhere.LayoutInflater;
import org.holoeverywhere.widget.Switch;

@EActivity(R.layout.activity_editalert)
public class EditAlertActivity extends RCBActivity {
	
	@ViewById
	ProcessIndicatorComponent indicator;
	@StringRes String activity_editalert_title,activity_editalert_issuer_text,activity_editalert_issuer_title,activity_editalert_amount_error_title;
	@StringRes String activity_editalert_bill_title,activity_editalert_select_accounts,activity_editalert_indicate,activity_editalert_select_issuers;
	@StringRes String activity_editalert_bill_text,activity_editalert_percentage_error_msg,activity_editalert_amount_error_msg;
	@StringRes String activity_editalert_percentage_error_title, activity_editalert_sms, configuration_title,error_accept;
	@ViewById DividerComponent divider_editalert;
	@ViewById TitleComponent accountTitle,issuerTitle,indicationTitle;
	@ViewById RelativeLayout smscontainer;
	@ViewById Switch smsswitch;
	@ViewById LinearLayout issuerContainer,accountContainer;
	@ViewById AmountTextComponent amount_text;
	@ViewById PercentageTextComponent percentage_text;
	@ViewById TextView description,notification,textTitle;
	@Bean AlertsConfigurationSaveCommand command;
	/**
	 * The alert being edited. Checkbox marks, the notification flag and the channel are written
	 * into this object, and responseOk sends the same object back.
	 */
	@Extra AlertInboxEntity alert;
	@Extra int alertPosition;
	/**
	 * Filled by getInformation and given to the save command as both its input and its output.
	 */
	AlertsConfigurationSaveModel model = new AlertsConfigurationSaveModel();
	/**
	 * Only set when the issuer container is hidden. updateView hides it for every type except 2,
	 * so for type 1 this is always set before it is stored in the model.
	 */
	private String amount;

	@Override
	protected void configurationParams() {
		actionbarTitle = configuration_title;
		actionbarHomeBack = true;
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void updateView() {

		accountTitle.setTitle(0, activity_editalert_select_accounts);
		textTitle.setText(alert.getTitle());
		description.setText(alert.getDescription());

		// Issuer rows appear only for type 2 alerts with at least one issuer. Those alerts also
		// lose the amount field and the indication title.
		if (alert.issuers != null && alert.issuers.size() >= 1 && alert.getType() == 2) {
			indicationTitle.setVisibility(View.GONE);
			amount_text.setVisibility(View.GONE);
			issuerTitle.setTitle(0, activity_editalert_select_issuers);
			issuerContainer.removeAllViews();
			for (int i = 0; i < alert.issuers.size(); i++) {
				// The index i becomes the row's view id, which getInformation uses to find
				// issuers.get(i).
				View v = getView(alert.issuers.get(i).isMarked(),alert.issuers.get(i).getName(), i);
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				v.setLayoutParams(lp);
				issuerContainer.addView(v);
			}

		} else {
			indicationTitle.setTitle(0, activity_editalert_indicate);
			issuerTitle.setVisibility(View.GONE);
			issuerContainer.setVisibility(View.GONE);

		}

		if (alert.getType() == 3) {
			accountTitle.setVisibility(View.GONE);
			accountContainer.setVisibility(View.GONE);
		} else {

			accountContainer.removeAllViews();
			// For any type other than 3, alert.accounts must be non-null, because this loop reads
			// its size.
			for (int j = 0; j < alert.accounts.size(); j++) {
				View v = getView(alert.accounts.get(j).isMarked(),alert.accounts.get(j).getNum(), j);
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				v.setLayoutParams(lp);

				accountContainer.addView(v);
			}

		}

		// Builds the switch label by appending the channel name and a question mark to the SMS
		// prompt text.
		String comment = activity_editalert_sms + " " + alert.getChannel() + "?";
		notification.setText(comment);
		smsswitch.setChecked(alert.notification);

		// Only type 1 alerts keep a value field. Alert id "6" uses the percentage field and every
		// other type 1 alert uses the amount field.
		if (alert.getType() != 1) {
			amount_text.setVisibility(View.GONE);
			percentage_text.setVisibility(View.GONE);
			indicationTitle.setVisibility(View.GONE);
		} else if (alert.getAlertId().contentEquals("6")) {
			// A decimal comma is turned into a dot before parsing, and the cast truncates. For
			// example "12,75" becomes 12.75 and is shown as "12".
			double auxPercentage = Float.parseFloat(alert.getPercentage().toString().replace(',', '.'));
			percentage_text.setTextAmount(String.format("%d", (int) auxPercentage));
			amount_text.setVisibility(View.GONE);

			// Copies the divider's params and anchors it below whichever value field is still
			// visible.
			android.widget.RelativeLayout.LayoutParams lay = new android.widget.RelativeLayout.LayoutParams( divider_editalert.getLayoutParams());
			lay.addRule(RelativeLayout.BELOW, percentage_text.getId());
			divider_editalert.setLayoutParams(lay);
		} else {
			amount_text.setTextAmount(alert.getAmount());
			percentage_text.setVisibility(View.GONE);

			android.widget.RelativeLayout.LayoutParams lay = new android.widget.RelativeLayout.LayoutParams(divider_editalert.getLayoutParams());
			lay.addRule(RelativeLayout.BELOW, amount_text.getId());
			divider_editalert.setLayoutParams(lay);
		}
	}

	@Override
	protected void responseOk(CommandResponseEvent cre) {

		Intent returnIntent = new Intent();
		// Returns the edited alert under the same extra keys it arrived with, plus its id.
		returnIntent.putExtra("alert", alert);
		returnIntent.putExtra("alertPosition", alertPosition);
		returnIntent.putExtra("alertId", alert.getAlertId());
		setResult(RESULT_OK, returnIntent);

		finish();

	}

	/**
	 * Runs once the views are bound, and sets the title of the progress indicator.
	 */
	@AfterViews
	void setIndicator() {
		indicator.setTitleAndDots(activity_editalert_title, 0, 0);
	}

	@Click
	void accept() {

		// model.entity and alert are the same object, so the channel rewrite below also changes
		// alert.
		model.entity = alert;

		// Display names become single-letter codes. Any other value, including a code already
		// converted, is left unchanged.
		if("E-Mail".equals(alert.getChannel())) {
			model.entity.setChannel("M");
		}else if("SMS".equals(alert.getChannel())) {
			model.entity.setChannel("S");
		}

		// Must run before the checks below, because they parse the amount and percentage that
		// getInformation stores.
		getInformation();
		// Percentages above 999 for alert "6" and amounts below 80 for alert "9" show an error
		// dialog and skip the save. For example, 1000 percent is rejected and 999 is accepted.
		if (model.entity.getAlertId().contentEquals("6") && Float.parseFloat(model.getPercentage()) > 999) {
			DialogComponent dialog = DialogComponent_.build(this);
			dialog.showDialog(activity_editalert_percentage_error_title, activity_editalert_percentage_error_msg,error_accept,null, null);

		} else if (model.entity.getAlertId().contentEquals("9") && Float.parseFloat(model.getAmount()) < 80) {
			DialogComponent dialog = DialogComponent_.build(this);
			dialog.showDialog(activity_editalert_amount_error_title, activity_editalert_amount_error_msg,error_accept,null, null);

		} else {

			command.inData = model;
			command.outData = model;
			// Registers this activity as the delegate that receives the command's response.
			command.callerDelegate = this;
			command.execute();
		}

	}

	// Realiza todas las funcionalidades necesarias para obtener informacion de
	// los componentes, asi como asignarle
	// un valor al objeto que utilizaremos para pasar los datos al servicio
	private void getInformation() {

		// Builds parallel pipe-terminated strings of ids and states. For example, two accounts
		// with only the first checked give "id1|id2|" and "A|B|".
		String cuentasSeleccionadas = "";
		String cuentasActivadas = "";
		for (int i = 0; i < accountContainer.getChildCount(); i++) {
			View v = accountContainer.getChildAt(i);
			CheckBox check = (CheckBox) v.findViewById(R.id.check);
			// v.getId() is the list index that getView assigned, not a resource id.
			cuentasSeleccionadas += alert.accounts.get((int) v.getId()).getAccountId() + "|";
			if (check.isChecked()) {
				cuentasActivadas += "A|";
				// Also updates the mark on the alert, so the returned entity matches what was
				// sent.
				alert.accounts.get((int) v.getId()).setMarked(true);
			} else {
				cuentasActivadas += "B|";
				alert.accounts.get((int) v.getId()).setMarked(false);
			}
		}

		// With no account rows, both strings become a single "|" instead of staying empty.
		if (cuentasSeleccionadas.equals("")) {
			cuentasSeleccionadas = "|";
			cuentasActivadas = "|";
		}

		String emisorSeleccionado = "";
		String emisorActivado = "";

		// Issuers are read only when their container is shown. Otherwise the value field is read
		// into `amount`.
		if (issuerContainer.getVisibility() == View.VISIBLE) {

			for (int j = 0; j < issuerContainer.getChildCount(); j++) {
				View v = issuerContainer.getChildAt(j);
				CheckBox check = (CheckBox) v.findViewById(R.id.check);
				emisorSeleccionado += alert.issuers.get((int) v.getId()).getIssuerId() + "|";
				if (check.isChecked()) {
					emisorActivado += "A|";
					alert.issuers.get((int) v.getId()).setMarked(true);
				} else {
					emisorActivado += "B|";
					alert.issuers.get((int) v.getId()).setMarked(false);
				}
			}
		} else {
			if (alert.getAlertId().contentEquals("6")) {
				// A negative percentage is sent as "0", and fractions are truncated. For example,
				// 12.9 becomes "12".
				if (percentage_text.getPercentage() < 0)
					amount = "0";
				else
					amount = String.valueOf((int) (percentage_text.getPercentage()));
			} else {
				amount = String.valueOf(amount_text.getAmount());
			}
		}

		// The switch maps to "S" or "N" for the service and is also mirrored onto
		// alert.notification.
		if (smsswitch.isChecked()) {
			model.setNotification("S");
			alert.notification = true;
		} else {
			model.setNotification("N");
			alert.notification = false;
		}
		model.setAccountsSelected(cuentasSeleccionadas);
		model.setAccountsActivated(cuentasActivadas);
		// The total counts every account row, whether checked or not.
		model.setTotalSelectedAccounts(accountContainer.getChildCount());
		model.setIssuersSelected(emisorSeleccionado);
		model.setIssuersActivated(emisorActivado);

		// Only type 1 sends a value. The field that is not used is forced to "0".
		if (alert.getType() == 1) {
			if (alert.getAlertId().contentEquals("6")) {
				model.setPercentage(amount);
				model.setAmount("0");
			} else {
				model.setAmount(amount);
				model.setPercentage("0");
			}
		}

	}

	// Creamos la vista que contendra la lista de cuentas(o emisores) que se nos
	// indiquen
	private View getView(boolean selected, String label, int arrayPosition) {

		View v = new View(this);
		LayoutInflater li = org.holoeverywhere.LayoutInflater.from(this);
		v = li.inflate(R.layout.view_alertcheck);
		CheckBox check = (CheckBox) v.findViewById(R.id.check);
		check.setChecked(selected);
		TextView text = (TextView) v.findViewById(R.id.text);
		text.setText(label);
		// Row ids repeat between the account and issuer containers, but each lookup only searches
		// its own container and list.
		v.setId(arrayPosition);

		return v;
	}

}
