/*
 * Drives a 3-step change of the card and expiry terms on a fractioned order through four command
 * responses. loadData fetches the cards, and the "CardExpirationModifyGetCards" response shows the
 * card chooser. cardSelected stores the card and requests terms, and the
 * "CardExpirationModifyGetTerms" response swaps in the terms fragment. callAskCommand fills askBag
 * from the chosen term and amounts, and "CardExpirationModifyAskConfirmation" shows a summary
 * built from askBag, bag and the selected card. "Operative" shows the result and marks completion.
 * selected, bag and entity are read across steps, so cardSelected has to run before
 * callAskCommand.
 */
package es.telsania.rbxicon.controller.activities.receipts;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.OperativeActivity;
import es.telsania.rbxicon.controller.fragments.operatives.AskConfirmationFragment;
import es.telsania.rbxicon.controller.fragments.operatives.AskConfirmationFragment_;
import es.telsania.rbxicon.controller.fragments.operatives.ChooseCardExpirationModifyFragment;
import es.telsania.rbxicon.controller.fragments.operatives.ChooseCardExpirationModifyFragment_;
import es.telsania.rbxicon.controller.fragments.operatives.ChooseCardListener;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment_;
import es.telsania.rbxicon.controller.fragments.receipts.CardExpirationModifyFragment;
import es.telsania.rbxicon.controller.fragments.receipts.CardExpirationModifyFragment_;
import es.telsania.rbxicon.model.commandbags.CardExpirationModifyAskConfirmationBag;
import es.telsania.rbxicon.model.commandbags.CardExpirationModifyGetCardsBag;
import es.telsania.rbxicon.model.commandbags.CardExpirationModifyGetTermsBag;
import es.telsania.rbxicon.model.commandbags.FractionOrderDetailBag;
import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.FractionOrderEntity;
import es.telsania.rbxicon.model.entities.FractionateTermEntity;
import es.telsania.rbxicon.model.entities.OperativeEntity;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.services.commands.CardExpirationModifyAskConfirmationCommand;
import es.telsania.rbxicon.services.commands.CardExpirationModifyGetCardsCommand;
import es.telsania.rbxicon.services.commands.CardExpirationModifyGetTermsCommand;
import es.telsania.rbxicon.utils.RCBFormatter;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

import java.util.ArrayList;

@EActivity(R.layout.activity_operative)
public class CardExpirationModifyActivity extends OperativeActivity implements
		ChooseCardListener {

	@ViewById
	ProcessIndicatorComponent indicator;

	@Bean
	CardExpirationModifyGetCardsCommand command;
	@Bean
	CardExpirationModifyGetTermsCommand termsCommand;
	@Bean
	CardExpirationModifyAskConfirmationCommand askCommand;
	/**
	 * The two extras are read at different steps: bag supplies the order reference, interest, TAE
	 * and range, while entity supplies the account reference and colectivo.
	 */
	@Extra
	FractionOrderDetailBag bag;
	@Extra
	FractionOrderEntity entity;

	/**
	 * Output bag for the card list, passed to the chooser fragment once the response arrives.
	 */
	CardExpirationModifyGetCardsBag cardsBag = new CardExpirationModifyGetCardsBag();
	/**
	 * Replaced with a new instance on every card selection.
	 */
	CardExpirationModifyGetTermsBag termsBag = new CardExpirationModifyGetTermsBag();
	/**
	 * Serves as both input and output of the ask command, so the response overwrites fields in the
	 * same object that getOperative and the summary read.
	 */
	CardExpirationModifyAskConfirmationBag askBag = new CardExpirationModifyAskConfirmationBag();

	/**
	 * Set only by cardSelected. Both callAskCommand and the summary branch call methods on it, so
	 * they need a card to have been chosen.
	 */
	CardEntity selected;

	AskConfirmationFragment askConfFragment;
	CardExpirationModifyFragment termFragment;
	ChooseCardExpirationModifyFragment chooseCardFrag;

	@StringRes
	String activity_myreceipts_title, activity_cardexpirationmodify_title,
			activity_cardexpirationmodify_confirm, undefined, 
			activity_cardexpirationmodify_askapplicable,
			activity_cardexpirationmodify_askcard,
			activity_cardexpirationmodify_askcharged,
			activity_cardexpirationmodify_askend;

	@StringRes
	String activity_cardexpirationmodify_asktitle1,
			activity_cardexpirationmodify_asktitle2,
			activity_cardexpirationmodify_title1,
			activity_cardexpirationmodify_askrange,
			activity_cardexpirationmodify_askterm,
			activity_cardexpirationmodify_asktype,
			activity_cardexpirationmodify_asktae,
			activity_cardexpirationmodify_askholder;

	@Override
	protected void configurationParams() {
		actionbarTitle = activity_myreceipts_title;
		actionbarHomeBack = true;
		actionbarIcon0 = 1;
	}

	@Override
	public void loadData() {
		// The cards command receives both extras: bag through its own field and entity as inData.
		command.bag = bag;
		command.inData = entity;
		command.outData = cardsBag;
		command.callerDelegate = this;
		command.execute();
	}

	@AfterViews
	void setIndicator() {
		// Step 1 of 3: choosing the card.
		indicator.setTitleAndDots(activity_cardexpirationmodify_title, 1, 3);
	}

	@Override
	protected void updateView() {

	}

	@Override
	public void responseOk(CommandResponseEvent cre) {
		if (cre.getCommandName().equals(
				"CardExpirationModifyGetCards")) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			// The chooser is built only on the first response. A later response re-attaches the
			// instance that the terms branch detached, keeping its state.
			if (chooseCardFrag == null) {
				chooseCardFrag = ChooseCardExpirationModifyFragment_.builder().titleText(
						activity_cardexpirationmodify_title1).cardBag(cardsBag).entity(entity).build();
				transaction.add(R.id.fragmentContainer, chooseCardFrag);
			} else {
				transaction.attach(chooseCardFrag);

			}
			transaction.commit();
		} else if (cre.getCommandName().equals(
				"CardExpirationModifyGetTerms")) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			// Detached rather than removed, so the attach in the branch above can bring it back.
			transaction.detach(chooseCardFrag);
			// A new terms fragment is built on every terms response, using the list and the
			// min/max amounts from termsBag.
			termFragment = CardExpirationModifyFragment_.builder().terms(
					termsBag.list).min(termsBag.minAmount).max(
					termsBag.maxAmount).build();
			transaction.add(R.id.fragmentContainer, termFragment);
			transaction.commit();
			// Step 2 of 3.
			indicator.setTitleAndDots(activity_cardexpirationmodify_title, 2,
					3);
		} else if (cre.getCommandName().equals("CardExpirationModifyAskConfirmation")) {
			// Summary rows: card from selected; holder, term, end, applicable and charged from
			// askBag; interest, TAE and range from the bag extra. formatEndDate receives the
			// undefined resource text as its second argument.
			ArrayList<TwoString> data = new ArrayList<TwoString>();
			data
					.add(new TwoString(activity_cardexpirationmodify_askcard,
							selected.getAccount()));
			data.add(new TwoString(activity_cardexpirationmodify_askholder,
					askBag.getHolder()));
			data.add(new TwoString(activity_cardexpirationmodify_asktype,
					RCBFormatter.addPercentatgeToString(bag
							.getMonthlyInterest())));
			data.add(new TwoString(activity_cardexpirationmodify_asktae,
					RCBFormatter.addPercentatgeToString(bag.getTae())));
			data.add(new TwoString(activity_cardexpirationmodify_askterm,
					askBag.getTerm()));
			data.add(new TwoString(activity_cardexpirationmodify_askrange, bag
					.getRange()));
			data.add(new TwoString(activity_cardexpirationmodify_askend,
					RCBFormatter.formatEndDate(askBag.getEnd(), undefined)));
			data.add(new TwoString(activity_cardexpirationmodify_askapplicable,
					RCBFormatter.addMoneyToString(askBag.getApplicable())));
			data.add(new TwoString(activity_cardexpirationmodify_askcharged,
					RCBFormatter.addMoneyToString(askBag.getCharged())));

			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			transaction.detach(termFragment);
			askConfFragment = AskConfirmationFragment_.builder().firstTitle(
					activity_cardexpirationmodify_asktitle1)
					.data(data)
					.secondTitle(activity_cardexpirationmodify_asktitle2)
					.operative(askBag.getOperative())
					.build();
			transaction.add(R.id.fragmentContainer, askConfFragment);
			transaction.commit();
			// Stays on step 2 of 3 during confirmation.
			indicator.setTitleAndDots(activity_cardexpirationmodify_title, 2, 3);
			// Renames the command on the operative that getOperative returns and that the ask
			// fragment received.
			askBag.getOperative().setCommandName("cardExpirationModify");
		} else if (cre.getCommandName().equals("Operative")) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			transaction.detach(askConfFragment);
			OperativeConfirmationFragment ocf = OperativeConfirmationFragment_
					.builder()
					.message(activity_cardexpirationmodify_confirm)
					.build();
			transaction.add(R.id.fragmentContainer, ocf);
			transaction.commit();
			// Final step, 3 of 3.
			indicator.setTitleAndDots(activity_cardexpirationmodify_title, 3, 3);
			this.setOperativeCompleted(true);
			// Queues the fraction order detail screen to be refreshed.
			refreshHelper.addScreenToRefresh("FractionOrderDetailActivity_");
		}
	}

	// ChooseCardListener
	@Override
	public void cardSelected(CardEntity selectedCard) {
		selected = selectedCard;
		// A fresh bag means the list and min/max amounts from a previously chosen card do not
		// carry over into the new request.
		termsBag = new CardExpirationModifyGetTermsBag();
		termsBag.card = selected;
		termsBag.refCuenta = entity.getRefAccount();
		termsBag.refOrder = bag.getRefOrder();
		termsBag.colectivo = entity.getColectivo();
		// The same bag is both input and output, so the terms response fills termsBag, which the
		// GetTerms branch reads.
		termsCommand.inData = termsBag;
		termsCommand.outData = termsBag;
		termsCommand.callerDelegate = this;
		termsCommand.execute();
	}
	
	public void callAskCommand(String rangeInf, String rangeSup, String strMin, String strMax, String strDate, String colectiu, FractionateTermEntity frac){
		// Joins the code and text with "#"; for example, code "3" with text "3 meses" gives "3#3
		// meses". frac must not be null.
		askBag.monthsToFraction = frac.getCodFrac() + "#" + frac.getTxtFrac();
		askBag.codFrac = frac.getCodFrac();
		askBag.rangeInf = rangeInf;
		askBag.rangeSup = rangeSup;
		askBag.impMin = strMin;
		askBag.impMax = strMax;
		askBag.date = strDate;
		askBag.refCuenta = entity.getRefAccount();
		askBag.refOrden = bag.getRefOrder();
		// Needs selected to be set by an earlier cardSelected.
		askBag.refCard = selected.getId();
		askBag.colectivo = entity.getColectivo();
		askBag.colectiu = colectiu;
		askCommand.inData = askBag;
		askCommand.outData = askBag;
		askCommand.callerDelegate = this;
		askCommand.execute();
	}

	@Override
	protected OperativeEntity getOperative() {
		// Returns askBag's operative, which the ask command fills in through askBag.
		return askBag.getOperative();
	}

}
