/*
 * Read-only summary of a manually charged receipt that is passed in as a fragment argument.
 * updateView copies the issuer, formatted account, amount, date and comments into the labelled
 * components. The status always shows the fixed manual_charge string instead of a value from the
 * receipt.
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import android.widget.EditText;

import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.utils.RCBFormatter;
import es.telsania.rbxicon.view.components.BlblComponent;
import es.telsania.rbxicon.view.components.TitleComponent;

@EFragment(R.layout.fragment_chargereceiptdata)
public class ChargeReceiptDataFragment extends RCBFragment {

	@StringRes String fragment_receiptdata_commentstitle;
	@StringRes String manual_charge;
	
	@FragmentArg ReceiptEntity receipt;
	
	@ViewById TitleComponent title;
	@ViewById BlblComponent issuer;
	@ViewById BlblComponent date;
	@ViewById BlblComponent status;
	@ViewById BlblComponent account;
	@ViewById BlblComponent amount;
	@ViewById EditText comments;
	
	@Override
	public void updateView() {
		// receipt must be set as a fragment argument before updateView runs, because every line
		// here dereferences it.
		issuer.setBlueLabel(receipt.getIssuer());
		account.setBlueLabel(receipt.getFormattedAccount());
		// The numeric amount is turned into display text by RCBFormatter.moneyToString.
		amount.setBlueLabel(RCBFormatter.moneyToString(receipt.getAmount()));
		date.setBlueLabel(receipt.getDate());
		status.setBlueLabel(manual_charge);
		title.setTitle(TitleComponent.PENCIL, fragment_receiptdata_commentstitle);
		// The editable field is prefilled with the stored comments, and nothing in this class
		// reads the edited text back.
		comments.setText(receipt.getComments());
	}

}
