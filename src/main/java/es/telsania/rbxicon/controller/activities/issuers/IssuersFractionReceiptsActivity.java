/*
 * Runs a three-step flow for splitting a receipt's payment over a chosen card, with each step
 * driven by a command whose reply comes back through responseOk. loadData sends the receipt to the
 * cards command, and its reply shows a card chooser. That chooser calls cardSelected, which asks
 * for terms, and the reply swaps in the terms fragment. That fragment calls callAskCommand, and
 * the reply builds a confirmation screen, after which an "Operative" reply shows the final
 * message. The steps share the receipt extra, the selected card and the bag objects, which serve
 * as both command input and output, so the steps must run in this order.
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
import es.telsania.rbxicon.controller.fragments.operatives.AskConfirmationFragment;
import es.telsania.rbxicon.controller.fragments.operatives.AskConfirmationFragment_;
import es.telsania.rbxicon.controller.fragments.operatives.ChooseCardFractionateNextsFragment;
import es.telsania.rbxicon.controller.fragments.operatives.ChooseCardFractionateNextsFragment_;
import es.telsania.rbxicon.controller.fragments.operatives.ChooseCardListener;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment_;
import es.telsania.rbxicon.controller.fragments.receipts.IssuersFractionReceiptsFragment;
import es.telsania.rbxicon.controller.fragments.receipts.IssuersFractionReceiptsFragment_;
import es.telsania.rbxicon.model.commandbags.IssuersFractionReceiptsAskConfirmationBag;
import es.telsania.rbxicon.model.commandbags.IssuersFractionReceiptsGetCardsBag;
import es.telsania.rbxicon.model.commandbags.IssuersFractionReceiptsGetTermsBag;
import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.FractionateTermEntity;
import es.telsania.rbxicon.model.entities.OperativeEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.services.commands.IssuersFractionReceiptsAskConfirmationCommand;
import es.telsania.rbxicon.services.commands.IssuersFractionReceiptsGetCardsCommand;
import es.telsania.rbxicon.services.commands.IssuersFractionReceiptsGetTermsCommand;
import es.telsania.rbxicon.utils.RCBFormatter;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

import java.util.ArrayList;

/**
 * Implementing ChooseCardListener lets the card chooser fragment hand the picked card back through
 * cardSelected.
 */
@EActivity(R.layout.activity_operative)
public class IssuersFractionReceiptsActivity extends OperativeActivity implements ChooseCardListener {

    @StringRes
    String detail_issuer_title;

    @StringRes
    String fragment_issuersfractionreceipts_title;


    @StringRes
    String fragment_issuersfractionreceipts_step1title;

    @StringRes
    String fragment_issuersfractionreceipts_fraction;

    @StringRes
    String fragment_issuersfractionreceipts_issuerid;

    @StringRes
    String fragment_issuersfractionreceipts_issuer;

    @StringRes
    String fragment_issuersfractionreceipts_holder;

    @StringRes
    String fragment_issuersfractionreceipts_montlytype;


    /**
     * Null until cardSelected runs; callAskCommand later copies it into askBag, so a card must be
     * chosen before confirmation is requested.
     */
    CardEntity selected;


    @StringRes
    String fragment_issuersfractionreceipts_tae;

    @StringRes
    String fragment_issuersfractionreceipts_infotitle;

    @StringRes
    String fragment_issuersfractionreceipts_infotext;

    @StringRes
    String fragment_issuersfractionreceipts_applicable;

    @StringRes
    String fragment_issuersfractionreceipts_applied;

    @StringRes
    String fragment_issuersfractionreceipts_step3title2;
    @StringRes
    String fragment_issuersfractionreceipts_step3title1;

    @StringRes
    String fragment_issuersfractionreceipts_reference;

    @StringRes
    String fragment_issuersfractionreceipts_range;
    @StringRes
    String fragment_issuersfractionreceipts_card;
    @StringRes
    String fragment_issuersfractionreceipts_term;
    @StringRes
    String fragment_issuersfractionreceipts_domiciliation;
    @StringRes
    String fragment_issuersfractionreceipts_date;
    @StringRes
    String fragment_issuersfractionreceipts_account;
    @StringRes
    String undefined;
    @StringRes
    String fragment_issuersfractionreceipts_confirm;

    @Bean
    IssuersFractionReceiptsGetCardsCommand cardsCommand;

    @Bean
    IssuersFractionReceiptsGetTermsCommand termsCommand;
    @Bean
    IssuersFractionReceiptsAskConfirmationCommand askCommand;

    @ViewById
    ProcessIndicatorComponent indicator;
    /**
     * Runs once views are bound and puts the indicator at step 1 of 3.
     */
    @AfterViews
    void setIndicator() {
        indicator.setTitleAndDots(fragment_issuersfractionreceipts_title, 1, 3);
    }
    /**
     * These fragments are kept as fields because later replies detach them; responseOk assumes
     * each one was created by the earlier step before the next step detaches it.
     */
    IssuersFractionReceiptsFragment termsFragment;
    ChooseCardFractionateNextsFragment chooseCardFragment;
    AskConfirmationFragment askFragment;

    @Extra
    ReceiptEntity receipt;


    /**
     * Sets inherited action bar settings: the issuer detail title, a back arrow and the value 1
     * for the first icon slot.
     */
    @Override
    protected void configurationParams() {
        actionbarTitle = detail_issuer_title;
        actionbarHomeBack = true;
        actionbarIcon0 = 1;

    }

    /**
     * The same bag instances are handed to commands as outData and to fragments as data, so a
     * command fills the object that a fragment then reads.
     */
    IssuersFractionReceiptsGetCardsBag cardsBag = new IssuersFractionReceiptsGetCardsBag();
    IssuersFractionReceiptsGetTermsBag termsBag = new IssuersFractionReceiptsGetTermsBag();
    IssuersFractionReceiptsAskConfirmationBag askBag = new IssuersFractionReceiptsAskConfirmationBag();

    /**
     * Clears the receipt's pagination key before it becomes the cards command's input; with
     * callerDelegate set to this, the reply arrives in responseOk.
     */
    @Override
    public void loadData() {
        receipt.setClavePaginacion(null);
        cardsCommand.inData = receipt;
        cardsCommand.outData = cardsBag;
        cardsCommand.callerDelegate = this;
        cardsCommand.execute();
    }

    @Override
    protected void updateView() {

    }



    /**
     * Dispatches on the command name carried by the event. Each branch removes the previous step's
     * fragment and adds the next one into R.id.fragmentContainer.
     */
    @Override
    public void responseOk(CommandResponseEvent cre) {

        if ( cre.getCommandName().equals("IssuersFractionReceiptsGetCards"))
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The first reply adds a new chooser. Later replies reattach the instance that the
            // terms step detached, so it keeps its state.
            if ( chooseCardFragment == null)
            {
                chooseCardFragment = ChooseCardFractionateNextsFragment_.builder().titleText(fragment_issuersfractionreceipts_step1title).receipt(receipt).cardBag(cardsBag).build();
                transaction.add(R.id.fragmentContainer, chooseCardFragment);
            }
            else
                transaction.attach(chooseCardFragment);
            transaction.commit();
        }
        else if ( cre.getCommandName().equals("IssuersFractionReceiptsGetTerms")) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Detaching rather than removing keeps chooseCardFragment alive so the cards branch
            // can reattach it.
            transaction.detach(chooseCardFragment);
            // termsBag.list, minAmount and maxAmount are read here after termsCommand filled them,
            // since cardSelected used this bag as outData.
            termsFragment = IssuersFractionReceiptsFragment_.builder().terms(termsBag.list).min(termsBag.minAmount).max(termsBag.maxAmount).build();
            transaction.add(R.id.fragmentContainer, termsFragment);
            transaction.commit();
            // The terms screen still counts as step 1 of 3.
            indicator.setTitleAndDots(fragment_issuersfractionreceipts_title, 1, 3);
        }
        // This is a plain if rather than else if; it works because a command name can match only
        // one of the strings.
        if ( cre.getCommandName().equals("IssuersFractionReceiptsAskConfirmation") ){
            // The first list holds label/value rows for the domiciliation section, and data2 below
            // holds the split-payment section.
            ArrayList<TwoString> data = new ArrayList<TwoString>();
            data.add(new TwoString(
                    fragment_issuersfractionreceipts_account,
                    askBag.getAccount()));
            data.add(new TwoString(
                    fragment_issuersfractionreceipts_issuer,
                    askBag.getIssuer()));
            data.add(new TwoString(
                    fragment_issuersfractionreceipts_holder,
                    askBag.getHolder()));
            data.add(new TwoString(
                    fragment_issuersfractionreceipts_reference,
                    askBag.getReference()));
            data.add(new TwoString(
                    fragment_issuersfractionreceipts_issuerid,
                    askBag.getIssuerid()));


            ArrayList<TwoString> data2 = new ArrayList<TwoString>();
            data2.add(new TwoString(
                    fragment_issuersfractionreceipts_card,
                    askBag.getStringCard()));
            data2.add(new TwoString(
                    fragment_issuersfractionreceipts_holder,
                    askBag.getHoldercard()));

            // Rate values are passed through addPercentatgeToString before display; applicable and
            // applied amounts below go through addMoneyToString.
            data2.add(new TwoString(
                    fragment_issuersfractionreceipts_montlytype,
                    RCBFormatter.addPercentatgeToString(askBag.getMonthlytype())));

            data2.add(new TwoString(
                    fragment_issuersfractionreceipts_tae,
                    RCBFormatter.addPercentatgeToString(askBag.getTae())));
            data2.add(new TwoString(
                    fragment_issuersfractionreceipts_term,
                    askBag.getTerm()));
            data2.add(new TwoString(
                    fragment_issuersfractionreceipts_range,
                    askBag.getRange()));
            // formatEndDate gets the date and the "undefined" label string as its second argument.
            data2.add(new TwoString(
                    fragment_issuersfractionreceipts_date,
                    RCBFormatter.formatEndDate(askBag.getDate(), undefined)));



            data2.add(new TwoString(
                    fragment_issuersfractionreceipts_applicable,
                    RCBFormatter.addMoneyToString(askBag.getApplicable())));
            data2.add(new TwoString(
                    fragment_issuersfractionreceipts_applied,
                    RCBFormatter.addMoneyToString(askBag.getApplied())));
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Needs termsFragment from the terms step; the confirmation screen becomes step 2 of
            // 3.
            transaction.detach(termsFragment);
            askFragment = AskConfirmationFragment_.builder().firstTitle(fragment_issuersfractionreceipts_step3title1).firstSubtitle(fragment_issuersfractionreceipts_domiciliation).secondSubtitle(fragment_issuersfractionreceipts_fraction).data(data).data2(data2).secondTitle(fragment_issuersfractionreceipts_step3title2).operative(askBag.getOperative()).build();
            transaction.add(R.id.fragmentContainer, askFragment);
            transaction.commit();
            indicator.setTitleAndDots(fragment_issuersfractionreceipts_title, 2, 3);
            // The command name on askBag's operative is set after the fragment is built;
            // getOperative returns this same askBag object.
            askBag.getOperative().setCommandName("nextReceiptsFractionate");

        } else if (cre.getCommandName().equals("Operative")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.detach(askFragment);
            OperativeConfirmationFragment ocf = OperativeConfirmationFragment_.builder().message(fragment_issuersfractionreceipts_confirm).build();
            transaction.add(R.id.fragmentContainer, ocf);
            transaction.commit();
            indicator.setTitleAndDots(fragment_issuersfractionreceipts_title, 3, 3);
            userEntity.hasFractionOrders = true;
            this.setOperativeCompleted(true);
        }
    }

    /**
     * A new termsBag is made on each selection so no earlier card's results remain; it is both
     * input and output of termsCommand.
     */
    @Override
    public void cardSelected(CardEntity selectedCard) {
        selected = selectedCard;
        termsBag = new IssuersFractionReceiptsGetTermsBag();
        termsBag.receipt = receipt;
        termsBag.card = selected;
        termsCommand.inData = termsBag;
        termsCommand.outData = termsBag;
        termsCommand.callerDelegate = this;
        termsCommand.execute();
    }

    /**
     * Fills askBag from the chosen term and the range. For example, from "10" and to "50" give
     * addMoneyToString("10 - 50") as the range. A code "03" with text "3 months" gives the term
     * "03#3 months". The reply is handled in responseOk.
     */
    public void callAskCommand( String from, String to, String date, FractionateTermEntity frac)
    {
        askBag.setFrom(from);
        askBag.setTo(to);
        askBag.setRange(RCBFormatter.addMoneyToString(from+" - "+ to));

        askBag.setDate(date);
        askBag.setTerm(frac.getCodFrac()+"#"+frac.getTxtFrac());
        askBag.setTae(frac.getTaeFrac());
        askBag.setApplicable(frac.getComTeo());
        askBag.setApplied(frac.getComApl());
        askBag.setMonthlytype(frac.getIntFrac());
        askBag.receipt = receipt;
        askBag.card = selected;
        askBag.colectiu = frac.getColectiu();
        askCommand.inData = askBag;
        askCommand.outData = askBag;
        askCommand.callerDelegate = this;
        askCommand.execute();
    }

    /**
     * Returns the operative held by askBag, which the confirmation reply populated.
     */
    @Override
    protected OperativeEntity getOperative() {
        return askBag.getOperative();
    }
}
