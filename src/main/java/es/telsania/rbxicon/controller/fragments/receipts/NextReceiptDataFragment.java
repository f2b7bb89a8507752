/*
 * Detail screen for an upcoming receipt, read from the host activity, which must be a
 * NextReceiptDetailActivity. loadData marks the receipt viewed as "S" locally, and updateView
 * fills the labels only when the activity reports isResponseOk. The check button sends the viewed
 * flag through UpdateReceiptCommand. Delete goes through a dialog offering one or all, then
 * DeleteReceiptCommand. Replies are told apart by their code string: "delete" closes the activity
 * and "update" is ignored.
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.DrawableRes;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.receipts.NextReceiptDetailActivity;
import es.telsania.rbxicon.controller.activities.receipts.ReceiptDetailActivityInterface;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.screens.ReceiptDetailActivityModel;
import es.telsania.rbxicon.services.commands.DeleteReceiptCommand;
import es.telsania.rbxicon.services.commands.ReceiptDetailCommand;
import es.telsania.rbxicon.services.commands.UpdateReceiptCommand;
import es.telsania.rbxicon.services.communication.CommandResponseDelegate;
import es.telsania.rbxicon.utils.RCBFormatter;
import es.telsania.rbxicon.view.components.BlblComponent;
import es.telsania.rbxicon.view.components.ButtonWithLeftImageComponent;
import es.telsania.rbxicon.view.components.CheckButtonComponent;
import es.telsania.rbxicon.view.components.CheckButtonComponentListener;
import es.telsania.rbxicon.view.components.DialogListener;
import es.telsania.rbxicon.view.components.TitleComponent;

import org.holoeverywhere.LayoutInflater;
import org.holoeverywhere.app.AlertDialog;

@EFragment(R.layout.fragment_nextreceiptdata)
public class NextReceiptDataFragment extends RCBFragment implements CommandResponseDelegate,
CheckButtonComponentListener, DialogListener{

	@Bean ReceiptDetailCommand command;
	@Bean UpdateReceiptCommand updateCommand;
	@Bean DeleteReceiptCommand deleteCommand;
	@InstanceState ReceiptDetailActivityModel model;
	@ViewById BlblComponent averageamount;
	@ViewById BlblComponent lastamount;
	@ViewById BlblComponent lastyearamount;
	@ViewById BlblComponent issuerconcept;
	@ViewById BlblComponent account;
	@ViewById BlblComponent date;
	@ViewById TitleComponent title;
	@ViewById ButtonWithLeftImageComponent deleteButton;
	@ViewById CheckButtonComponent checkButton;
	@StringRes String fragment_nextreceiptdata_title;
	@DrawableRes Drawable radiobutton_selected;
	@DrawableRes Drawable radiobutton_unselected;
	@StringRes String delete_title;
	@StringRes String erase_receipt;
	@StringRes String accept_text;
	@StringRes String cancel_text;
	@ViewById ImageView showMoreInfo;
	@ViewById ImageView hideMoreInfo;
	@ViewById RelativeLayout moreInfo;
	/**
	 * Last viewed value sent, either "N" or "S".
	 */
	String tagRead;
	/**
	 * Values of selected_option, copied into deleteCommand.selected by deleteReceipt.
	 */
	final int SELECTED_ONE = 0; final int SELECTED_ALL = 1;
	int selected_option = 0;
	
	//**********************************************************************************************
	//*********************************************************************************** RCBFRAGMENT
	
	@Override
	protected void loadData() {
		((NextReceiptDetailActivity) getSherlockActivity()).getReceipt().setViewed("S");	
	}
	
	@Override
	public void updateView() {
	
		ReceiptEntity r = ((ReceiptDetailActivityInterface) getSherlockActivity()).getReceipt();
		// When the activity reports no good response, the labels are left as they are, but the
		// check listener is still registered.
		if(((NextReceiptDetailActivity) getSherlockActivity()).isResponseOk()){
			issuerconcept.setBlueLabel(r.getConcept());
			account.setBlueLabel(r.getFormattedAccount());
			date.setBlueLabel(RCBFormatter.slashDate(r.getDate()));
			lastyearamount.setBlueLabel(RCBFormatter.moneyToString(r.getLastYearAmount()));
			lastamount.setBlueLabel(RCBFormatter.moneyToString(r.getLastAmount()));
			averageamount.setBlueLabel(RCBFormatter.moneyToString(r.getAverageAmount()));
		}
		checkButton.setListener(this);
	}
	
	//**********************************************************************************************
	//****************************************************************** ANNOTATIONS AND CALLED BY XML	
	
	@Click
	void deleteButton(){
		deleteReceiptDialog();
	}
	
	@Click
	void showMoreInfo(){
		moreInfo.setVisibility(View.VISIBLE);
	}
	
	@Click
	void hideMoreInfo(){
		moreInfo.setVisibility(View.GONE);
	}
	
	@Override
	public void responseOk(CommandResponseEvent cre) {
		// Other codes redraw the view; "update" is skipped, so a toggle does not redraw the
		// labels.
		if(cre.getCode().equals("delete")){
			getSherlockActivity().finish();		
		} else if(!cre.getCode().equals("update")){
			updateView();
		}			
	}	
	
	//**********************************************************************************************
	//******************************************************* CHECKBUTTON COMPONENT LISTENER METHODS
	
	@Override
	public void onStateChanged(int newState) {
		// State 0 maps to "N" and any other state maps to "S".
		if(newState == 0) tagRead = "N";
		else tagRead = "S";
		
		ReceiptEntity r = ((NextReceiptDetailActivity) getSherlockActivity()).getReceipt();
		r.setViewed(tagRead);
		updateCommand.inData = r;
		updateCommand.callerDelegate = this;	
		// The update is sent with nonBlocking set, which the delete commands do not set.
		updateCommand.nonBlocking = true;
		updateCommand.code = "update";
		updateCommand.execute();
	}

	//**********************************************************************************************
	//*************************************************************** DialogListener and delete dialog
	@Override
	public void dialogDismissed(int which, String tag) {
		// Only a which value of 2 deletes. This path leaves deleteCommand.selected at whatever
		// value it last held.
		if(which == 2){
			ReceiptEntity r = ((NextReceiptDetailActivity) getSherlockActivity()).getReceipt();
			deleteCommand.inData = r;
			deleteCommand.callerDelegate = this;	
			deleteCommand.code = "delete";
			deleteCommand.execute();
			// Registers the next-receipts screen name with refreshHelper.
			refreshHelper.addScreenToRefresh("NextReceiptsFragment_");
		}		
	}
	
	private void deleteReceipt(){
		ReceiptEntity r = ((NextReceiptDetailActivity) getSherlockActivity()).getReceipt();
		// The choice from the dialog: 0 deletes one, 1 deletes all.
		deleteCommand.selected = selected_option;
		deleteCommand.inData = r;
		deleteCommand.callerDelegate = this;	
		deleteCommand.code = "delete";
		deleteCommand.execute();
		refreshHelper.addScreenToRefresh("NextReceiptsFragment_");
	}
	
	private void deleteReceiptDialog(){
		// Each time the dialog opens, the choice resets to a single receipt.
		selected_option = SELECTED_ONE;
		View dialoglayout = LayoutInflater.inflate(getSherlockActivity(), R.layout.component_deletedialog);
		final ImageView radio_one = (ImageView)dialoglayout.findViewById(R.id.radio_one);
		final ImageView radio_two = (ImageView)dialoglayout.findViewById(R.id.radio_two);
		
	    radio_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each radio acts only when switching from the other one, so exactly one stays
				// marked.
				if(selected_option == SELECTED_ALL){
					radio_one.setImageDrawable(radiobutton_selected);
					radio_two.setImageDrawable(radiobutton_unselected);
					selected_option = SELECTED_ONE;
				}
			}
		});
	    
		radio_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(selected_option == SELECTED_ONE){
					radio_one.setImageDrawable(radiobutton_unselected);
					radio_two.setImageDrawable(radiobutton_selected);
					selected_option = SELECTED_ALL;
				}
			}
		});
	    
	    
		AlertDialog.Builder dialog = new AlertDialog.Builder(getSherlockActivity());
		dialog.setView(dialoglayout);
		dialog.setPositiveButton(accept_text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	dialog.dismiss();
            	// Accept dismisses the dialog and deletes using the current option.
            	deleteReceipt();
            }
        });
		dialog.setNegativeButton(cancel_text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	dialog.dismiss();
            }
        });
		
	    final AlertDialog alertDialog = dialog.create();
	    // Touching outside does not close the dialog; only the two buttons do.
	    alertDialog.setCanceledOnTouchOutside(false);
	    alertDialog.setTitle(delete_title);
	    
	    alertDialog.show();
		// The buttons are fetched after show(), once the dialog has created them, and their
		// backgrounds are made transparent.
		Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);		
		btnPositive.setBackgroundColor(getResources().getColor(R.color.transparent));
		Button btnnegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);		
		btnnegative.setBackgroundColor(getResources().getColor(R.color.transparent));
	}
}
