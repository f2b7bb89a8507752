/*
 * Runs a three-step flow for moving a receipt to another account, driven by command responses.
 * loadData sends the receipt through the accounts command; its response shows a
 * ChangeCardFragment, and the chosen card comes back through cardSelected, which runs the
 * ask-confirmation command. That response builds a ConfirmationFragment from the askBag values and
 * swaps it in for the card list. A response named "Operative" then swaps in the final message,
 * sets hasChangeAccounts on the user entity and marks the operative completed, each step updating
 * the indicator.
 */
package es.telsania.rbxicon.controller.activities.issuers;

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
import es.telsania.rbxicon.controller.fragments.operatives.ChangeCardFragment;
import es.telsania.rbxicon.controller.fragments.operatives.ChangeCardFragment_;
import es.telsania.rbxicon.controller.fragments.operatives.ChooseCardListener;
import es.telsania.rbxicon.controller.fragments.operatives.ConfirmationFragment;
import es.telsania.rbxicon.controller.fragments.operatives.ConfirmationFragment_;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment_;
import es.telsania.rbxicon.model.commandbags.IssuersChangeAccountAskConfirmationBag;
import es.telsania.rbxicon.model.commandbags.IssuersChangeAccountGetCardsBag;
import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.OperativeEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.services.commands.IssuersChangeAccountAskConfirmationCommand;
import es.telsania.rbxicon.services.commands.IssuersChangeAccountGetAccountsCommand;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

import java.util.ArrayList;

@EActivity(R.layout.activity_operative)
public class IssuersChangeAccountActivity extends OperativeActivity implements ChooseCardListener
{
	@ViewById
	ProcessIndicatorComponent indicator;

	@Bean
	IssuersChangeAccountGetAccountsCommand accountCommand;

	@Bean
	IssuersChangeAccountAskConfirmationCommand askCommand;
	
	@Extra
	ReceiptEntity receipt;
	
	@StringRes
	String detail_issuer_title;
	@StringRes
	String fragment_issuerschangeaccount_title;
	@StringRes
	String fragment_issuerschangeaccount_step1title1;
	@StringRes
	String fragment_issuerschangeaccount_step2title1;
	@StringRes
	String fragment_issuerschangeaccount_actualaccount;
	@StringRes
	String fragment_issuerschangeaccount_newaccount;
	@StringRes
	String fragment_issuerschangeaccount_text;
	@StringRes
	String fragment_issuerschangeaccount_account;
	@StringRes
	String fragment_issuerschangeaccount_issuer;
	@StringRes
	String  fragment_issuerschangeaccount_refissuer;
	@StringRes
	String fragment_issuerschangeaccount_comment;
	@StringRes
	String fragment_issuerschangeaccount_confirm;

	ConfirmationFragment confirmFragment;
	ChangeCardFragment changeFragment;

	/**
	 * Both bags live as long as the activity, and each command uses its bag as both input and
	 * output, so responseOk reads results from these same objects.
	 */
	IssuersChangeAccountAskConfirmationBag askBag = new IssuersChangeAccountAskConfirmationBag();
	IssuersChangeAccountGetCardsBag accountBag = new IssuersChangeAccountGetCardsBag();

	@Override
	protected void configurationParams()
	{
		actionbarTitle = detail_issuer_title;
		actionbarHomeBack = true;
		actionbarIcon0 = 1;
	}

	@Override
	public void loadData()
	{
		accountBag.receipt = receipt;
		accountCommand.inData = accountBag;
		accountCommand.outData = accountBag;
		accountCommand.callerDelegate = this;
		accountCommand.execute();
	}

	@AfterViews
	void setIndicator()
	{
		// Marks step 1 of 3 once views are bound; the later responses move it to 2 and then 3.
		indicator.setTitleAndDots(fragment_issuerschangeaccount_title, 1, 3);
	}
	
	@Override
	protected void updateView()
	{
	}

	public void feedList()
	{
	}

	@Override
	public void responseOk(CommandResponseEvent cre)
	{

		// Responses are dispatched by command name; a name matching none of the three branches is
		// ignored.
		if (cre.getCommandName().equals("IssuersChangeAccountGetAccounts"))
		{
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// The first accounts response adds a new ChangeCardFragment; later ones re-attach the
			// existing instance instead of building another.
			if (changeFragment == null)
			{
				changeFragment = ChangeCardFragment_.builder().titleActual(fragment_issuerschangeaccount_actualaccount)
						.titleText(fragment_issuerschangeaccount_step1title1).accountBag(accountBag)
						.build();
				transaction.add(R.id.fragmentContainer, changeFragment);
			}
			else
			{
				transaction.attach(changeFragment);
			}
			transaction.commit();
		}
		else if (cre.getCommandName().equals("IssuersChangeAccountAskConfirmation"))
		{
			
		
			// Four label/value rows for the confirmation screen: current account, issuer name,
			// issuer reference and new account, in that order.
			ArrayList<TwoString> data = new ArrayList<TwoString>();
			data.add(new TwoString(fragment_issuerschangeaccount_account, askBag.getCurrentAccount()));
			data.add(new TwoString(fragment_issuerschangeaccount_issuer, askBag.getIssuerName()));
			data.add(new TwoString(fragment_issuerschangeaccount_refissuer, askBag.getIssuerRef()));
			data.add(new TwoString(fragment_issuerschangeaccount_newaccount, askBag.getNewAccount()));
			
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();

			confirmFragment = ConfirmationFragment_.builder().previousTitle(fragment_issuerschangeaccount_text)
					.title(fragment_issuerschangeaccount_step2title1).commentTitle(fragment_issuerschangeaccount_comment)
					.data(data).operative(askBag.getOperative()).build();
			
			// changeFragment is null only if no accounts response has arrived, since it is
			// assigned nowhere else.
			if (changeFragment!=null) {
				transaction.detach(changeFragment);
			}
			
			transaction.add(R.id.fragmentContainer, confirmFragment);

			transaction.commit();
			indicator.setTitleAndDots(fragment_issuerschangeaccount_title, 2, 3);
			// After the confirmation screen is shown, the operative's command name is switched to
			// "changeAccountConfirmation"; getOperative returns this same askBag operative.
			askBag.getOperative().setCommandName("changeAccountConfirmation");

		}
		else if (cre.getCommandName().equals("Operative"))
		{
		
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// The confirmation screen is replaced by the final message, and the indicator reaches
			// 3 of 3.
			transaction.detach(confirmFragment);
			OperativeConfirmationFragment ocf = OperativeConfirmationFragment_.builder().message(fragment_issuerschangeaccount_confirm)
			.build();
			transaction.add(R.id.fragmentContainer, ocf);
			transaction.commit();
			indicator.setTitleAndDots(fragment_issuerschangeaccount_title, 3, 3);
			// hasChangeAccounts is set on the shared user entity before the operative is flagged
			// completed.
			userEntity.hasChangeAccounts=true;
			setOperativeCompleted(true);
			
		}

	}

	@Override
	protected OperativeEntity getOperative()
	{
		// Returns whatever operative the ask-confirmation response left in askBag.
		return askBag.getOperative();
	}

	@Override
	public void cardSelected(CardEntity selectedCard)
	{
		// Called with the chosen card; receipt is copied in on every call, and the command's
		// result is handled by responseOk.
		askBag.receipt = receipt;
		askBag.card = selectedCard;
		askCommand.inData = askBag;
		askCommand.outData = askBag;
		askCommand.callerDelegate = this;
		askCommand.execute();

	}

}
