/*
 * Shows one fraction order in two tabs, the direct debit data and the fraction terms, each in its
 * own scroll view. loadData runs FractionOrderDetailCommand with the received entity as input, and
 * the command fills model. responseOk then copies the colectivo value onto the entity and writes
 * every field into the labels. Each tab's button appears only when the user has the matching
 * operative allowed. The buttons pass entity and model on to NoMoreFractionActivity or
 * CardExpirationModifyActivity.
 */
package es.telsania.rbxicon.controller.activities.receipts;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.model.commandbags.FractionOrderDetailBag;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.FractionOrderEntity;
import es.telsania.rbxicon.model.entities.UserEntity;
import es.telsania.rbxicon.services.commands.FractionOrderDetailCommand;
import es.telsania.rbxicon.utils.RCBFormatter;
import es.telsania.rbxicon.view.components.BlblComponent;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;
import es.telsania.rbxicon.view.components.TabComponentListener;
import es.telsania.rbxicon.view.components.TabTabComponent;

/**
 * 
 * FractionOrderDetailActivity an activity to show the details of a fraction order
 *
 */
@EActivity(R.layout.activity_fractionorderdetail)
public class FractionOrderDetailActivity extends RCBActivity implements TabComponentListener {
	
	@Bean
	FractionOrderDetailCommand command;
	
	@Bean
	UserEntity userEntity;
	
	@Extra
	FractionOrderEntity entity;
	
	@StringRes
	String activity_myreceipts_title;
	
	@StringRes
	String activity_fractionorderdetail_title;
	
	@StringRes
	String activity_fractionorderdetail_domiciliation_title;

	@StringRes
	String activity_fractionorderdetail_fraction_title;
	
	@StringRes
	String undefined;
	
	@StringRes
	String fractionorder_state_low;
	
	@StringRes
	String fractionorder_state_end;
	
	@StringRes
	String fractionorder_state_changed;
	
	@StringRes
	String fractionorder_state_current;

	@ViewById
	TabTabComponent tabs;
	
	@ViewById
	Button button_one;
	
	@ViewById
	Button button_two;
	
	@ViewById
	BlblComponent state_one;
	
	@ViewById
	BlblComponent account_one;
	
	@ViewById
	BlblComponent issuer_one;	
	
	@ViewById
	BlblComponent holder_one;	
	
	@ViewById
	BlblComponent reference_one;	
	
	@ViewById
	BlblComponent issuerid_one;	
		
	@ViewById
	BlblComponent card_two;
	
	@ViewById
	BlblComponent holder_two;
	
	@ViewById
	BlblComponent type_two;
	
	@ViewById
	BlblComponent tae_two;
	
	@ViewById
	BlblComponent term_two;
	
	@ViewById
	BlblComponent range_two;
	
	@ViewById
	BlblComponent start_two;
	
	@ViewById
	BlblComponent end_two;
	
	@ViewById
	BlblComponent low_two;
	
	@ViewById
	BlblComponent applicable_two;
	
	@ViewById
	BlblComponent charged_two;
	
	@ViewById
	ScrollView scroll_one;
	
	@ViewById
	ScrollView scroll_two;
	
	@ViewById
	ProcessIndicatorComponent indicator;
	
	/**
	 * Filled by the command and passed on as the "bag" extra to the next activities, so it must
	 * hold the loaded data before a button is pressed.
	 */
	FractionOrderDetailBag model = new FractionOrderDetailBag();

	
    @Override
    protected void configurationParams() {
        actionbarTitle = activity_myreceipts_title;
        actionbarHomeBack = true;
        actionbarIcon0 = 1;
    }
	
	/**
	 * Runs after the views are bound, since it needs indicator; the title is shown with both dot
	 * values set to 0.
	 */
	@AfterViews
	void setIndicator() {
		indicator.setTitleAndDots(activity_fractionorderdetail_title, 0, 0);
	}

	@Override
    protected void loadData() {
		command.inData = entity;
		command.outData = model;
		command.callerDelegate = this;
		command.execute();
    }
    
    /**
     * On error the activity closes through onBackPressed; otherwise the same request is sent
     * again.
     */
    @Override
    protected void reloadData(boolean error) {
    	if(error) {
    		onBackPressed();
    	}else {
    		loadData();
    	}
    }
    
    /**
     * Starts on tab 0 and sets button and scroll view visibility to match it.
     */
    @Override
    protected void updateView() {
    	tabs.setListener(this);
		tabs.setTabText(0, activity_fractionorderdetail_domiciliation_title);
		tabs.setTabText(1, activity_fractionorderdetail_fraction_title);
		tabs.setTabSelected(0);
    	setView(0);
    }
    
    @Override
    public void responseOk(CommandResponseEvent cre){
    	// Only the response named "FractionOrderDetail" is handled; any other response name is
    	// ignored.
    	if(cre.getCommandName().equals("FractionOrderDetail")) {
    		// The entity is passed to the next activities, so it gets the colectivo value returned
    		// in model.
    		entity.setColectivo(model.getColectivo());
    		setFields();
    	}
    }
    
    /**
     * Fields ending in _one are on the first tab and fields ending in _two on the second. Rates
     * and amounts go through RCBFormatter to add percent or money text, and the end and low dates
     * get the undefined string to use as a fallback.
     */
    private void setFields() {
    	this.account_one.setBlueLabel(model.getAccount());
    	this.issuer_one.setBlueLabel(model.getIssuer());
    	this.holder_one.setBlueLabel(model.getHolder());
    	this.reference_one.setBlueLabel(model.getReference());
    	this.issuerid_one.setBlueLabel(model.getIssuerid());
    	this.state_one.setBlueLabel(formatFractionState(model.getState()));
    
    	this.card_two.setBlueLabel(model.getCard());
    	this.holder_two.setBlueLabel(model.getCardHolder());
    	this.type_two.setBlueLabel(RCBFormatter.addPercentatgeToString(model.getMonthlyInterest()));
    	this.tae_two.setBlueLabel(RCBFormatter.addPercentatgeToString(model.getTae()));
    	this.term_two.setBlueLabel(model.getTerm());
    	this.range_two.setBlueLabel(model.getRange());
    	this.start_two.setBlueLabel(model.getStart());
    	this.end_two.setBlueLabel(RCBFormatter.formatEndDate(model.getEnd(), this.undefined));
    	this.low_two.setBlueLabel(RCBFormatter.formatEndDate(model.getLow(), this.undefined));
    	this.applicable_two.setBlueLabel(RCBFormatter.addMoneyToString(model.getApplied()));
    	this.charged_two.setBlueLabel(RCBFormatter.addMoneyToString(model.getCharged()));
    	
    }
	
	/**
	 * Only ids 0 and 1 do anything; any other id leaves the views as they are. The hidden scroll
	 * view is made INVISIBLE rather than GONE, so it keeps its place in the layout.
	 */
	private void setView(int id) {
		if(id == 0) {
	    	scroll_one.setVisibility(View.VISIBLE);
	    	scroll_two.setVisibility(View.INVISIBLE);
	    	// The first tab's button is shown only if the user has the "noFraccionarMas" operative
	    	// allowed; otherwise it is GONE.
	    	if(userEntity.isOperativeAllowed("noFraccionarMas")) {   	
	    		button_one.setVisibility(View.VISIBLE);
	    	}else {
	    		button_one.setVisibility(View.GONE);
	    	}
		}
		if(id == 1) {
	    	scroll_one.setVisibility(View.INVISIBLE);
	    	scroll_two.setVisibility(View.VISIBLE);
	    	// The second tab's button is shown only if the user has the
	    	// "modificarOrdenFraccionamiento" operative allowed.
	    	if(userEntity.isOperativeAllowed("modificarOrdenFraccionamiento")) {  	 	
	    		button_two.setVisibility(View.VISIBLE);
	    	}else {
	    		button_two.setVisibility(View.GONE);
	    	}
		} 	
	}
	
	@Click(R.id.button_one)
	public void button_one_clicked() {		
		// Passes the current entity and model as the "entity" and "bag" extras.
		NoMoreFractionActivity_.intent(this)
			.entity(this.entity)
			.bag(this.model)
			.start();
	}
	
	@Click(R.id.button_two)
	public void button_two_clicked() {
		// Same extras as button one, sent to the card expiration modify screen.
		CardExpirationModifyActivity_.intent(this)
			.entity(this.entity)
			.bag(this.model)
			.start();
	}
	
	@Override
	public void onTabClicked(int id) {
		setView(id);
	}
	
	/**
	 * Maps each state code to a display string: "B" to the low string, "C" to end, "S" to changed
	 * and "V" to current. Null or any other code shows "---".
	 */
	private String formatFractionState(String state) {
		if("B".equals(state)) {
			return fractionorder_state_low;
		}else if("C".equals(state)) {
			return fractionorder_state_end;
		}else if("S".equals(state)) {
			return fractionorder_state_changed;
		}else if("V".equals(state)) {
			return fractionorder_state_current;
		}else {
			return "---";
		}
	}

}
