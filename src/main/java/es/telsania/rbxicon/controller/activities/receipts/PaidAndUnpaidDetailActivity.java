/*
 * Screen for one paid-and-unpaid order passed in as an extra, with a button to cancel it. loadData
 * copies the order's identifiers into a bag and runs the detail command with this activity as
 * delegate. responseOk then fills the account, issuer and reference labels from that same bag. The
 * cancel button is shown only when the user may run the cancel operative, and a result of 1 from
 * the cancel screen is passed back and closes this screen.
 */
package es.telsania.rbxicon.controller.activities.receipts;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.model.commandbags.PaidAndUnpaidDetailBag;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.PaidAndUnpaidOrdersEntity;
import es.telsania.rbxicon.model.entities.UserEntity;
import es.telsania.rbxicon.services.commands.PaidAndUnpaidDetailCommand;
import es.telsania.rbxicon.view.components.BlblComponent;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

/**
 * Detail of an unpaid order, with the option to cancel it.
 * 
 */
@EActivity(R.layout.activity_paidandunpaiddetail)
public class PaidAndUnpaidDetailActivity extends RCBActivity{
	
	@StringRes
	String activity_myreceipts_title, activity_paidandunpaiddetail_title;
	@Extra PaidAndUnpaidOrdersEntity entity;
	@Bean PaidAndUnpaidDetailCommand command;
	@Bean UserEntity userEntity;
	@ViewById ProcessIndicatorComponent indicator;
	@ViewById BlblComponent account, issuer, reference;
	@ViewById Button button;
	PaidAndUnpaidDetailBag model = new PaidAndUnpaidDetailBag();
	/**
	 * Used both as the request code for the cancel screen and as the result code this screen
	 * checks for and returns.
	 */
	private static int CODE = 1; 

	@Override
	protected void configurationParams(){		
		actionbarTitle = activity_myreceipts_title;
		actionbarHomeBack = true;
		actionbarIcon0 = 1;
	}
	
	@AfterViews
	void setIndicator(){
		indicator.setTitleAndDots(activity_paidandunpaiddetail_title,0,0);
	}
	
	@Override
	protected void loadData() {
		model.setRefOrder(entity.getRefOrder());
		model.setRefCuenta(entity.getRefAccount());
		model.setReference(entity.getReference());
		model.setRefNombreEmisor(entity.getRefNombreEmisor());
		command.inData = model;
		// The same bag serves as input and output, so setFields later reads the command's results
		// from model.
		command.outData = model;
		command.callerDelegate = this;
		command.execute();
	}
	
	@Override
	protected void reloadData(boolean error) {		
		// After an error the screen is left; otherwise the detail request is sent again.
		if (error){
			onBackPressed();
		} else{
			loadData();
		}
	}

	@Override
	protected void updateView() {
		// Visibility is decided by the operative permission, so users without it never see the
		// cancel button.
		if (userEntity.isOperativeAllowed("cancelarOrdenPagoImpago"))
			button.setVisibility(View.VISIBLE);
		else
			button.setVisibility(View.GONE);			
	}

	@Override
	public void responseOk(CommandResponseEvent cre) {		
		if (cre.getCommandName().equals("PaidAndUnpaidDetail")){
			setFields();
		} 
	}
	
	private void setFields(){		
		account.setBlueLabel(model.getAccount());
		issuer.setBlueLabel(model.getIssuer());
		reference.setBlueLabel(model.getReference());
	}

	@Click({R.id.button})
	public void cancel_clicked(){			
		// The loaded bag, not the original extra, is passed on, so the cancel screen gets the
		// fields the detail command filled in.
		CancelUnpaidOrderActivity_.intent(this).entity(model).startForResult(CODE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1 from the cancel screen is passed back to this screen's caller before
		// closing, so the outcome travels up the chain.
		if(resultCode == CODE) {
			setResult(CODE);
			finish();
		}
	}
	
}
