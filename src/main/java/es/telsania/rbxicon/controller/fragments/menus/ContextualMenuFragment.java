/*
 * Shows a list of operatives for the current receipt or issuer and opens the screen that matches
 * the one the user taps. setOperatives passes the requested tags through the user's permission
 * filter, using the receipt's type, and stores the result in operatives. Both the adapter and the
 * click handler read that shared list. Each tag is shown as its localized label, and a tap
 * launches an activity with the receipt or issuer attached. The adapter must exist before
 * setOperatives runs, so loadData has to come first, and setReceipt should come before
 * setOperatives because the filter reads the receipt.
 */
package es.telsania.rbxicon.controller.fragments.menus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.activities.issuers.IssuerDetailActivity_;
import es.telsania.rbxicon.controller.activities.issuers.IssuerReceiptsActivity_;
import es.telsania.rbxicon.controller.activities.issuers.IssuersChangeAccountActivity_;
import es.telsania.rbxicon.controller.activities.issuers.IssuersDontPayBillsActivity_;
import es.telsania.rbxicon.controller.activities.issuers.IssuersFractionReceiptsActivity_;
import es.telsania.rbxicon.controller.activities.profile.ProfileActivity_;
import es.telsania.rbxicon.controller.activities.receipts.AccountChangesActivity_;
import es.telsania.rbxicon.controller.activities.receipts.AvoidRefundReceiptActivity_;
import es.telsania.rbxicon.controller.activities.receipts.CancelPayActivity_;
import es.telsania.rbxicon.controller.activities.receipts.FractionOrdersActivity_;
import es.telsania.rbxicon.controller.activities.receipts.FractionateActivity_;
import es.telsania.rbxicon.controller.activities.receipts.InstallmentActivity_;
import es.telsania.rbxicon.controller.activities.receipts.OnlinePayActivity_;
import es.telsania.rbxicon.controller.activities.receipts.PaidAndUnpaidOrdersActivity_;
import es.telsania.rbxicon.controller.activities.receipts.ReturnReceiptActivity_;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.entities.UserEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@EFragment(R.layout.fragment_contextualmenu)
public class ContextualMenuFragment extends RCBFragment {

	// UI
	@ViewById ListView listView;

	/**
	 * These hold the labels shown for each tag. getOperativeString maps E13a, E14a and
	 * MR01a1/b1/c1 onto the shorter-named fields operative_e13, operative_e14 and
	 * operative_mr01a/b/c.
	 */
	@StringRes String operative_mr07;
	@StringRes String operative_mr10;
	@StringRes String operative_mr13;
	@StringRes String operative_mr15;
	@StringRes String operative_mr16;
	@StringRes String operative_mr17;
	@StringRes String operative_mr18;
	@StringRes String operative_e12;
	@StringRes String operative_e13;
	@StringRes String operative_e14;
	@StringRes String operative_mr01a;
	@StringRes String operative_mr01b;
	@StringRes String operative_mr01c;
	@StringRes String operative_e15;
	@StringRes String operative_e17;
	@StringRes String operative_p01;
	@StringRes String operative_e05;

	/**
	 * Decides which of the requested operatives are kept, through operativesAllowed.
	 */
	@Bean UserEntity userEntity;

	Map<String, String> title;
	ContextualMenuAdapter adapter;
	/**
	 * Both start as empty entities, so a tap or a setOperatives call before setReceipt or
	 * setIssuer still has an object to pass. After setReceipt(null), setOperatives passes a null
	 * type to the filter instead of failing.
	 */
	ReceiptEntity receipt = new ReceiptEntity();
	IssuerEntity issuer = new IssuerEntity();
	/**
	 * Stays null until setOperatives runs. getCount, getView and the click handler all index into
	 * it, so the list must not be drawn before then.
	 */
	ArrayList<String> operatives;

	@Override
	protected void loadData() {
		// The adapter holds no items of its own; its row count and labels come from operatives.
		adapter = new ContextualMenuAdapter(getSherlockActivity(), R.layout.cell_contextualmenu);
	}

	@Override
	protected void updateView() {
		// Depends on loadData having already created the adapter; otherwise the list gets a null
		// adapter.
		listView.setAdapter(adapter);
	}

	/**
	 * Backed by the fragment's operatives list rather than by ArrayAdapter's own items. Because
	 * getCount and getView both read operatives, calling notifyDataSetChanged after that list is
	 * replaced is enough to redraw it.
	 */
	public class ContextualMenuAdapter extends ArrayAdapter<String> {

		List<String> options;

		public ContextualMenuAdapter(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View row = convertView;

			// A recycled row is reused only if it contains the operativa text view. A row from
			// another layout lacks that view and is inflated fresh.
			if((row == null) || ((TextView) row.findViewById(R.id.operativa)) == null)
			{
				row = getSherlockActivity().getLayoutInflater().inflate(R.layout.cell_contextualmenu, parent, false);
			}

			((TextView) row.findViewById(R.id.operativa)).setText(getOperativeString(operatives.get(position)));

			return row;
		}

		@Override
		public int getCount() {
			// Reports the size of the filtered list, so every allowed tag gets exactly one row.
			return operatives.size();
		}
	}

	/**
	 * Looks up the tag at the tapped position and opens the matching screen. MR16 and MR17 open
	 * the same online payment screen, but MR16 also asks the user to pick an account. E17 and any
	 * tag not listed open nothing, yet the host activity's toggle below still runs in every case.
	 */
	@ItemClick void listView(int position) {

		String opTag = operatives.get(position);

		if( opTag.equals("MR07") ) {
			InstallmentActivity_.intent(getSherlockActivity()).receipt(receipt).start();
		}
		else if( opTag.equals("MR10") ) {
			ReturnReceiptActivity_.intent(getSherlockActivity()).receipt(receipt).start();
		}
		else if( opTag.equals("MR13") ) {
			AvoidRefundReceiptActivity_.intent(getSherlockActivity()).receipt(receipt).start();
		}
		else if( opTag.equals("MR15") ) {
			FractionateActivity_.intent(getSherlockActivity()).receipt(receipt).start();
		}
		else if( opTag.equals("MR16") ) {
			OnlinePayActivity_.intent(getSherlockActivity()).receipt(receipt).needToSelectAccount(true).start();
		}
		else if( opTag.equals("MR17") ) {
			OnlinePayActivity_.intent(getSherlockActivity()).receipt(receipt).start();
		}
		else if( opTag.equals("MR18") ) {
			CancelPayActivity_.intent(getSherlockActivity()).receipt(receipt).start();
		}
		else if( opTag.equals("E12") ) {
			IssuersFractionReceiptsActivity_.intent(getSherlockActivity()).receipt(receipt).start();
		}
		else if( opTag.equals("E13a") ) {
			IssuersChangeAccountActivity_.intent(getSherlockActivity()).receipt(receipt).start();
		}
		else if( opTag.equals("E14a") ) {
			IssuersDontPayBillsActivity_.intent(getSherlockActivity()).receipt(receipt).start();
		}
		else if( opTag.equals("MR01a1") ) {
			// The three MR01 tags open their screens without attaching a receipt or issuer.
			FractionOrdersActivity_.intent(getSherlockActivity()).start();
		}
		else if( opTag.equals("MR01b1") ) {
			PaidAndUnpaidOrdersActivity_.intent(getSherlockActivity()).start();
		}
		else if( opTag.equals("MR01c1") ) {
			AccountChangesActivity_.intent(getSherlockActivity()).start();
		}
		else if( opTag.equals("E15") ) {
			// E15 and E05 pass the issuer instead of the receipt.
			IssuerReceiptsActivity_.intent(getSherlockActivity()).issuer(issuer).start();
		}
		else if( opTag.equals("E17") ) {
			// no screen is opened for this operative
		}
		else if( opTag.equals("P01") ) {
			// Opens the profile screen with selected set to 1, whereas the main menu's profile
			// entry passes 0.
			ProfileActivity_.intent(getSherlockActivity()).selected(1).start();
		}
		else if( opTag.equals("E05") ) {
			IssuerDetailActivity_.intent(getSherlockActivity()).issuer(issuer).start();
		}
		((RCBActivity)getSherlockActivity()).toggle();
	}

	/**
	 * Filters the requested tags against the user's permissions, passing the current receipt's
	 * type, so setReceipt should be called first. The adapter must already exist, and
	 * notifyDataSetChanged then redraws the rows from the new list.
	 */
	public void setOperatives(ArrayList<String> ops) {
		String typeNextLast = (receipt == null) ? null : receipt.getTypeNextLast();
		operatives = userEntity.operativesAllowed(ops, typeNextLast);
		adapter.notifyDataSetChanged();
	}

	public void setReceipt(ReceiptEntity receipt) {
		this.receipt = receipt;
	}

	public void setIssuer(IssuerEntity issuer) {
		this.issuer = issuer;
	}

	/**
	 * Translates a tag into its label, and returns any unknown tag unchanged so it shows as the
	 * raw code. For example, "E13a" returns operative_e13 and "X9" returns "X9".
	 */
	private String getOperativeString(String opTag) {
		if( opTag.equals("MR07") ) {
			opTag = operative_mr07;
		}
		else if( opTag.equals("MR10") ) {
			opTag = operative_mr10;
		}
		else if( opTag.equals("MR13") ) {
			opTag = operative_mr13;
		}
		else if( opTag.equals("MR15") ) {
			opTag = operative_mr15;
		}
		else if( opTag.equals("MR16") ) {
			opTag = operative_mr16;
		}
		else if( opTag.equals("MR17") ) {
			opTag = operative_mr17;
		}
		else if( opTag.equals("MR18") ) {
			opTag = operative_mr18;
		}
		else if( opTag.equals("E12") ) {
			opTag = operative_e12;
		}
		else if( opTag.equals("E13a") ) {
			opTag = operative_e13;
		}
		else if( opTag.equals("E14a") ) {
			opTag = operative_e14;
		}
		else if( opTag.equals("MR01a1") ) {
			opTag = operative_mr01a;
		}
		else if( opTag.equals("MR01b1") ) {
			opTag = operative_mr01b;
		}
		else if( opTag.equals("MR01c1") ) {
			opTag = operative_mr01c;
		}
		else if( opTag.equals("E15") ) {
			opTag = operative_e15;
		}
		else if( opTag.equals("E17") ) {
			opTag = operative_e17;
		}
		else if( opTag.equals("P01") ) {
			opTag = operative_p01;
		}
		else if( opTag.equals("E05") ) {
			opTag = operative_e05;
		}
		return opTag;
	}

}
