/*
 * Drives the steps for paying a receipt in fractions with a card: fetch the cards, fetch the terms
 * for the chosen card, show a confirmation summary, then submit the operative. Each step runs a
 * command bean whose inData and outData point at a bag and whose callerDelegate is this activity.
 * Results come back through responseOk, which dispatches on the command name, swaps fragments in
 * fragmentContainer and moves the indicator from dot 1 to 3. The order matters: cardSelected
 * stores selected, which both the terms response and termSelected read, and termSelected fills
 * askBag, whose operative getOperative returns.
 */
package es.telsania.rbxicon.controller.activities.receipts;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.OperativeActivity;
import es.telsania.rbxicon.controller.fragments.operatives.AskConfirmationFragment;
import es.telsania.rbxicon.controller.fragments.operatives.AskConfirmationFragment_;
import es.telsania.rbxicon.controller.fragments.operatives.ChooseCardFractionateFragment;
import es.telsania.rbxicon.controller.fragments.operatives.ChooseCardFractionateFragment_;
import es.telsania.rbxicon.controller.fragments.operatives.ChooseCardListener;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment_;
import es.telsania.rbxicon.model.commandbags.FractionateGetCardsBag;
import es.telsania.rbxicon.model.commandbags.FractionateGetTermsBag;
import es.telsania.rbxicon.model.commandbags.MyReceiptsOperativeFractionateAskConfirmationBag;
import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.FractionateTermEntity;
import es.telsania.rbxicon.model.entities.OperativeEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.services.commands.MyReceiptsOperativeFractionateAskConfirmationCommand;
import es.telsania.rbxicon.services.commands.MyReceiptsOperativeFractionateGetCardsCommand;
import es.telsania.rbxicon.services.commands.MyReceiptsOperativeFractionateGetTermsCommand;
import es.telsania.rbxicon.utils.RCBFormatter;
import es.telsania.rbxicon.view.components.DialogComponent;
import es.telsania.rbxicon.view.components.DialogComponent_;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;
import es.telsania.rbxicon.view.views.FractionatePopupView;

import java.util.ArrayList;

/**
 * The layout must provide the indicator and popup views and a fragmentContainer, where each step's
 * fragment is added or attached.
 */
@EActivity(R.layout.activity_fractionate)
public class FractionateActivity extends OperativeActivity implements ChooseCardListener {

	//View fields
	@ViewById
	ProcessIndicatorComponent indicator;
	/**
	 * Overlay that lists the terms for the selected card; onBackPressed closes it before any other
	 * back handling.
	 */
	@ViewById
	FractionatePopupView popup;
	
	//Services
	@Bean
	MyReceiptsOperativeFractionateGetCardsCommand command;
	/**
	 * Reused on every accepted card selection; each run gets a fresh termsBag as both its input
	 * and output.
	 */
	@Bean
	MyReceiptsOperativeFractionateGetTermsCommand termsCommand;
	/**
	 * Run from termSelected with askBag as both request and response, so the response fields are
	 * read back from the same object.
	 */
	@Bean
	MyReceiptsOperativeFractionateAskConfirmationCommand askConfirmationCommand;
	
	//Local data
	FractionateGetCardsBag cardsBag = new FractionateGetCardsBag();
	/**
	 * Replaced each time cardSelected accepts a card, so the popup's list comes from the latest
	 * terms request.
	 */
	FractionateGetTermsBag termsBag = new FractionateGetTermsBag();
	/**
	 * Kept for the whole activity and overwritten field by field in termSelected; its operative is
	 * shown in the summary and returned by getOperative.
	 */
	MyReceiptsOperativeFractionateAskConfirmationBag askBag = new MyReceiptsOperativeFractionateAskConfirmationBag();
	
	/**
	 * Assigned by the confirmation response and detached when the Operative response arrives.
	 */
	AskConfirmationFragment askConfFragment;
	/**
	 * Created on the first cards response; later cards responses reattach this instance instead of
	 * building a new one.
	 */
	ChooseCardFractionateFragment chooseCardFractionateFrag;
	/**
	 * Set only when a card passes the amount check in cardSelected; read by the terms popup and by
	 * termSelected.
	 */
	CardEntity selected;
	
	//Text resources
	@StringRes
	String activity_fractionate_title;
	@StringRes
	String activity_receiptdetail_title;
	@StringRes
	String fragment_fractionate_confirm;
	@StringRes
	String fragment_fractionate_erroraccept;
	@StringRes
	String fragment_fractionate_errordesc;
	@StringRes
	String fragment_fractionate_errortitle;
	@StringRes
	String fragment_fractionateask_amount;
	@StringRes
	String fragment_fractionateask_applicable;
	@StringRes
	String fragment_fractionateask_applied;
	@StringRes
	String fragment_fractionateask_associatedaccount;
	@StringRes
	String fragment_fractionateask_card;
	@StringRes
	String fragment_fractionateask_cardholder;
	@StringRes
	String fragment_fractionateask_date;
	@StringRes
	String fragment_fractionateask_expiration;
	@StringRes
	String fragment_fractionateask_extraInfo;
	@StringRes
	String fragment_fractionateask_holder;
	@StringRes
	String fragment_fractionateask_importTermini;
	@StringRes
	String fragment_fractionateask_interest;
	@StringRes
	String fragment_fractionateask_issuer;
	@StringRes
	String fragment_fractionateask_issuerConcept;
	@StringRes
	String fragment_fractionateask_issuerid;
	@StringRes
	String fragment_fractionateask_range;
	@StringRes
	String fragment_fractionateask_reference;
	@StringRes
	String fragment_fractionateask_saldo;
	@StringRes
	String fragment_fractionateask_state;
	@StringRes
	String fragment_fractionateask_subtitle1;
	@StringRes
	String fragment_fractionateask_subtitle2;
	@StringRes
	String fragment_fractionateask_tae;
	@StringRes
	String fragment_fractionateask_term;
	@StringRes
	String fragment_fractionateask_title1;
	@StringRes
	String fragment_fractionateask_title2;
	@StringRes
	String undefined;

	/**
	 * Receipt passed in the starting intent under the key "receipt"; it feeds the cards command,
	 * both bags, and the amount line of the summary.
	 */
	@Extra
	ReceiptEntity receipt;
	
	/**
	 * On activity create sets actionbar 
	 */
	@Override
	protected void configurationParams() {
		// The action bar keeps the receipt detail title, while the fractionate title goes to the
		// step indicator.
		actionbarTitle = activity_receiptdetail_title;
		actionbarHomeBack = true;
		actionbarIcon0 = 1;
	}
	
	/**
	 * loads data of the activity operative
	 */
	@Override
	public void loadData() {
		
		// cardsBag is later handed to the card list fragment, so whatever the command writes into
		// it is what the fragment lists.
		command.inData = receipt;
		command.outData = cardsBag;
		// Makes the command report back to responseOk on this activity.
		command.callerDelegate = this;
		command.execute();
		
	}
	
	@Override
	protected void updateView() {
		// Step 1 of 3: choosing a card.
		indicator.setTitleAndDots(activity_fractionate_title, 1, 3);
	}

	/**
	 * On response executes 
	 * action on MyReceiptsOperativeFractionateGetCardsCommand
	 * action on MyReceiptsOperativeFractionateGetTermsCommand
	 * action on MyReceiptsOperativeFractionateAskConfirmationCommand
	 * action on Operative command
	 */
	@Override
	public void responseOk(CommandResponseEvent cre) {
		// Dispatches on the command name string, which must match the name each command reports
		// exactly; a response with any other name changes nothing.
		if (cre.getCommandName().equals("MyReceiptsOperativeFractionateGetCards")){
			
			//Show the card list
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
		 
			// The first response adds a new fragment; later ones reattach the instance that was
			// detached when the summary was shown, so no second copy is added.
			if (chooseCardFractionateFrag == null) {
				chooseCardFractionateFrag = ChooseCardFractionateFragment_.builder().titleText(activity_fractionate_title).receipt(receipt).cardBag(cardsBag).build(); 
				transaction.add(R.id.fragmentContainer, chooseCardFractionateFrag);
			}
			else
				transaction.attach(chooseCardFractionateFrag);
			transaction.commit();
		} else if (cre.getCommandName().equals("MyReceiptsOperativeFractionateGetTerms")) {
			//Show the terms popup
			popup.Initialize(selected.getName(), selected.getNumber(), selected.getAmount(), termsBag.list);
			// Shown only after Initialize has filled the popup with the selected card's name,
			// number and amount and the terms list.
			popup.show();
		} else if (cre.getCommandName().equals("MyReceiptsOperativeFractionateAskConfirmation")) {
			
			//Show the ask info fragment
			ArrayList<TwoString> data = new ArrayList<TwoString>();
			// The first list holds receipt details from the response; its amount uses
			// Double.toString on the receipt, so 12.5 appears as "12.5" with no money formatting.
			data.add(new TwoString(fragment_fractionateask_associatedaccount,askBag.getAssociatedAccount()));
			data.add(new TwoString(fragment_fractionateask_amount,Double.toString(receipt.getAmount())));
			// Falls back to the undefined text when the response date cannot be formatted as an
			// end date.
			data.add(new TwoString(fragment_fractionateask_date,RCBFormatter.formatEndDate(askBag.getDate(),undefined)));
			data.add(new TwoString(fragment_fractionateask_state,askBag.getState()));
			data.add(new TwoString(fragment_fractionateask_issuer,askBag.getIssuer()));
			data.add(new TwoString(fragment_fractionateask_holder,askBag.getHolder()));
			data.add(new TwoString(fragment_fractionateask_reference,askBag.getReference()));
			data.add(new TwoString(fragment_fractionateask_issuerConcept,askBag.getConcept()));
			data.add(new TwoString(fragment_fractionateask_issuerid,askBag.getIssuerId()));
			data.add(new TwoString(fragment_fractionateask_extraInfo,askBag.getExtraInfo()));
			// The second list holds card and term details; money values pass through
			// addMoneyToString and rates through addPercentatgeToString.
			ArrayList<TwoString> data2 = new ArrayList<TwoString>();
			data2.add(new TwoString(fragment_fractionateask_card,askBag.getCardNumber()));
			data2.add(new TwoString(fragment_fractionateask_term,askBag.getTerm()));
			data2.add(new TwoString(fragment_fractionateask_saldo,RCBFormatter.addMoneyToString(askBag.getSaldo())));
			data2.add(new TwoString(fragment_fractionateask_cardholder,askBag.getCardHolder()));
			data2.add(new TwoString(fragment_fractionateask_importTermini,RCBFormatter.addMoneyToString(askBag.getAmountTerm())));
			data2.add(new TwoString(fragment_fractionateask_interest,RCBFormatter.addPercentatgeToString(askBag.getInterest())));
			data2.add(new TwoString(fragment_fractionateask_tae,RCBFormatter.addPercentatgeToString(askBag.getTae())));
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// Detached rather than removed, so a later cards response can attach the same instance
			// again.
			transaction.detach(chooseCardFractionateFrag);
			// The fragment gets askBag's operative, which is the same object getOperative returns.
			askConfFragment = AskConfirmationFragment_.builder().firstTitle(fragment_fractionateask_title1).firstSubtitle(fragment_fractionateask_subtitle1).data(data).data2(data2).secondSubtitle(fragment_fractionateask_subtitle2).operative(askBag.getOperative()).build();
			transaction.add(R.id.fragmentContainer, askConfFragment);
			transaction.commit();
			// Step 2 of 3: reviewing the summary.
			indicator.setTitleAndDots(activity_fractionate_title, 2, 3);
			// Sets the command name on the operative object already passed to the fragment and
			// returned by getOperative.
			askBag.getOperative().setCommandName("myReceiptsOperativeFractionate");
		} else if (cre.getCommandName().equals("Operative")){
			// Operative response: replace the summary with the final confirmation message.
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.detach(askConfFragment);
			OperativeConfirmationFragment ocf = OperativeConfirmationFragment_.builder().message(fragment_fractionate_confirm).build();
			transaction.add(R.id.fragmentContainer, ocf);
			transaction.commit();
			indicator.setTitleAndDots(activity_fractionate_title, 3, 3);
			// Flags the shared user entity as having fraction orders.
			userEntity.hasFractionOrders = true;
			// Marks the operative as finished.
			setOperativeCompleted(true);
		}

	}

	/**
	 * ChooseCardListener callback. A card whose amount is below 100 only triggers the error dialog
	 * and leaves selected unchanged; for example, 99.99 shows the dialog and 100 starts the terms
	 * request.
	 */
	@Override
	public void cardSelected(CardEntity selectedCard) {
		//Launch the request for the terms
		if (selectedCard.getAmount() < 100) {
			DialogComponent dialog = DialogComponent_.build(this);
			dialog.showDialog(fragment_fractionate_errortitle, fragment_fractionate_errordesc, fragment_fractionate_erroraccept, null, null);
		} else {
			selected = selectedCard;
			// A new bag each time, so terms from an earlier card are not carried over.
			termsBag = new FractionateGetTermsBag();
			termsBag.receipt = receipt;
			termsBag.card = selected;
			termsCommand.inData = termsBag;
			termsCommand.outData = termsBag;
			termsCommand.callerDelegate = this;
			termsCommand.execute();
		}
	}
	
	/**
	 * Called with the term picked in the popup; it sends the confirmation request for the receipt,
	 * the selected card and that term.
	 */
	public void termSelected(FractionateTermEntity term) {
		//Launch the request for the confirmation
		askBag.receipt = receipt;
		askBag.card = selected;
		// The term is sent as code and text joined by "#": code "A" with text "B" becomes "A#B".
		askBag.setTerm(term.getCodFrac() +"#"+ term.getTxtFrac());
		askBag.colectiu = term.getColectiu();
		askConfirmationCommand.inData = askBag;
		askConfirmationCommand.outData = askBag;
		askConfirmationCommand.callerDelegate = this;
		askConfirmationCommand.execute();
	}
	
	/**
	 * On Back pressed in popOver is close
	 */
	@Override
	public void onBackPressed() {
		// Back closes the visible terms popup and stays on the current step; otherwise it falls
		// through to the base handling.
		if (popup.getVisibility() == View.VISIBLE)
			popup.hide();
		else
			super.onBackPressed();			
	}

	@Override
	protected OperativeEntity getOperative() {
		// Until the confirmation response fills askBag, this returns whatever operative the bag
		// holds at that moment.
		return askBag.getOperative();
	}
}
