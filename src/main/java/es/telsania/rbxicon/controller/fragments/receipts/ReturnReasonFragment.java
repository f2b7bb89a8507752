/*
 * Screen step where the user picks one of two return reasons for a receipt. loadData sends the
 * receipt to one of two commands, chosen by whether it is the last receipt, and both write into
 * the same bag. When a command reports success, responseOk sets isResponseOk and redraws, filling
 * the labels from the receipt held in the bag. The chosen reason, 0 or 1, survives recreation as
 * instance state; next hands it to the host activity, while cancel aborts the operation.
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.OperativeActivity;
import es.telsania.rbxicon.controller.activities.receipts.ReturnReceiptActivity;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.commandbags.ReturnReasonBag;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.commands.ReturnLastReceiptReasonCommand;
import es.telsania.rbxicon.services.commands.ReturnNextReceiptReasonCommand;
import es.telsania.rbxicon.services.communication.CommandResponseDelegate;
import es.telsania.rbxicon.utils.RCBFormatter;
import es.telsania.rbxicon.view.components.BlblComponent;
import es.telsania.rbxicon.view.components.RadioButtonComponent;
import es.telsania.rbxicon.view.components.TitleComponent;

/**
 * Annotation processing generates a subclass that binds the views, string resources, argument,
 * beans, click handlers and saved state declared below.
 */
@EFragment(R.layout.fragment_returnreceiptreason)
public class ReturnReasonFragment extends RCBFragment implements
        CommandResponseDelegate {

    /*
     * Componentes
     */
    
    @ViewById
    BlblComponent issuer, reference, concept, account, amount, date;
    
    @ViewById
    RadioButtonComponent reason0, reason1;
    
    @ViewById
    TitleComponent title1, title2;
    
    /*
     * Recuperaciones
     */
    
    @StringRes
    String fragment_returnreceipt_title1, fragment_returnreceipt_title2;
    
    /*
     * Variables
     */
    
    @FragmentArg
    ReceiptEntity receipt;
    
    @Bean
    ReturnLastReceiptReasonCommand lastCommand;
    
    @Bean
    ReturnNextReceiptReasonCommand nextCommand;

    /**
     * Output container shared by both commands; updateView reads the returned receipt from it only
     * after a successful response.
     */
    ReturnReasonBag bag = new ReturnReasonBag();

    /*
     * Salvadas
     */
    
    @InstanceState Integer selectedReason = 0;

    /*
     * Control
     */
    
    boolean isResponseOk = false;
    
    /*
     * ##############################################################
     * FUNCIONES HEREDADAS DE LA CLASE BASE
     * ##############################################################
     */

    @Override
    protected void loadData() {
        // Each branch fills the command's input, output and delegate before execute, so the
        // response comes back through this fragment's responseOk.
        if (receipt.isLastReceipt()) {
            lastCommand.inData = receipt;
            lastCommand.outData = bag;
            lastCommand.callerDelegate = this;
            lastCommand.execute();
        } else {
            nextCommand.inData = receipt;
            nextCommand.outData = bag;
            nextCommand.callerDelegate = this;
            nextCommand.execute();
        }
    }

    @Override
    protected void updateView() {
        // Titles are set on every call, even before any data has arrived.
        title1.setTitle(TitleComponent.FIRST, this.fragment_returnreceipt_title1);
        title2.setTitle(TitleComponent.SECOND, this.fragment_returnreceipt_title2);
        if (isResponseOk) {
            ReceiptEntity r = bag.getReceipt();
            issuer.setBlueLabel(r.getIssuer());
            reference.setBlueLabel(r.getReference());
            concept.setBlueLabel(r.getConcept());
            account.setBlueLabel(r.getFormattedAccount());
            amount.setBlueLabel(RCBFormatter.moneyToString(r.getAmount()));
            date.setBlueLabel(RCBFormatter.slashDate(r.getDate()));
            // Any value other than 0 selects the second option, so the two buttons always show
            // exactly one selection.
            if (selectedReason == 0) {
                reason0.setState(RadioButtonComponent.SELECTED);
                reason1.setState(RadioButtonComponent.UNSELECTED);
            } else {
                reason0.setState(RadioButtonComponent.UNSELECTED);
                reason1.setState(RadioButtonComponent.SELECTED);                
            }
        } else {
            // Before a successful response the labels are blanked and the radio buttons are left
            // as they are.
            issuer.setBlueLabel("");
            reference.setBlueLabel("");
            concept.setBlueLabel("");
            account.setBlueLabel("");
            amount.setBlueLabel("");
            date.setBlueLabel("");
        }
    }
    
    /**
     * Clicking either option records its index and updates both buttons, keeping them mutually
     * exclusive; the index is kept across recreation.
     */
    @Click void reason0() {
        this.selectedReason = 0;
        this.reason0.setState(RadioButtonComponent.SELECTED);
        this.reason1.setState(RadioButtonComponent.UNSELECTED);
    }

    @Click void reason1() {
        this.selectedReason = 1;
        this.reason0.setState(RadioButtonComponent.UNSELECTED);
        this.reason1.setState(RadioButtonComponent.SELECTED);
    }

    /*
     * ##############################################################
     * DELEGADOS
     * ##############################################################
     */

    @Override
    public void responseOk(CommandResponseEvent cre) {
        // Set before updateView so the redraw takes the populated branch.
        isResponseOk = true;
        updateView();
    }
    
    /**
     * Requires the host to be a ReturnReceiptActivity, otherwise the cast throws.
     */
    @Click
    void next() {
        ((ReturnReceiptActivity) getSherlockActivity()).setReason(selectedReason);
    }
    
    /**
     * Requires the host to be an OperativeActivity.
     */
    @Click
    void cancel() {
        ((OperativeActivity) getSherlockActivity()).cancelOperative();
    }

}
