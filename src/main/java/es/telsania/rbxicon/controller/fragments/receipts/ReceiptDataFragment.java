/*
 * Shows the receipt held by the host activity, lets the user edit its comments and read flag, and
 * saves it with UpdateReceiptCommand. The labels and comments box are filled only when the host
 * reports a successful response. Saving copies the text box into the receipt and sends it with the
 * code "update", and responseOk matches that code to show a toast and close the host screen. The
 * check button changes the receipt's viewed flag in memory, so the new flag goes out with the next
 * save.
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import android.widget.Button;
import android.widget.EditText;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.receipts.ReceiptDetailActivityInterface;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.commands.UpdateReceiptCommand;
import es.telsania.rbxicon.utils.RCBFormatter;
import es.telsania.rbxicon.view.components.BlblComponent;
import es.telsania.rbxicon.view.components.CheckButtonComponent;
import es.telsania.rbxicon.view.components.CheckButtonComponentListener;
import es.telsania.rbxicon.view.components.TitleComponent;

import org.holoeverywhere.widget.Toast;

/**
 * Shows and edits the receipt held by the host, a receipt detail screen
 * (ReceiptDetailActivityInterface).
 */
@EFragment(R.layout.fragment_receiptdata)
public class ReceiptDataFragment extends RCBFragment implements CheckButtonComponentListener{

    /**
     * Title text shown next to the pencil icon.
     */
    @StringRes
    String fragment_receiptdata_commentstitle;

    @ViewById
    BlblComponent concept, amount, account, date, category, status;

    @ViewById
    TitleComponent title;

    @ViewById
    EditText comments;

    @ViewById
    CheckButtonComponent checkButton;

    @ViewById
    Button saveButton;

    @Bean
    UpdateReceiptCommand updateCommand;

    @StringRes
    String fragment_receiptdata_commentssaved;

    String newComments;
    
    /**
     * Last flag chosen through the check button, "N" or "S".
     */
    String tagRead;

    @Override
    protected void loadData() {
        ((ReceiptDetailActivityInterface)getSherlockActivity()).getReceipt().setViewed("S");
}

    @Override
    public void updateView() {
        ReceiptEntity r = ((ReceiptDetailActivityInterface)getSherlockActivity()).getReceipt();

        title.setTitle(TitleComponent.PENCIL, fragment_receiptdata_commentstitle);

        // When the host reports no successful response, the labels and comments keep their layout
        // defaults, but the title and listener are still set.
        if (((ReceiptDetailActivityInterface)getSherlockActivity()).isResponseOk()) {
            concept.setBlueLabel(r.getConcept());
            account.setBlueLabel(r.getFormattedAccount());
            amount.setBlueLabel(RCBFormatter.moneyToString(r.getAmount()));
            date.setBlueLabel(RCBFormatter.slashDate(r.getDate()));
            status.setBlueLabel(r.getStateDescription());
            category.setBlueLabel(r.getCategory());
            comments.setText(r.getComments());
        }
        // Registered here so that onStateChanged receives the check button's changes.
        checkButton.setListener(this);
    }

    @Click(R.id.saveButton)
    void buttonClicked() {
        ReceiptEntity r = ((ReceiptDetailActivityInterface)getSherlockActivity()).getReceipt();
        // String.valueOf turns the editable text into a plain String, so an empty box stores "".
        r.setComments(String.valueOf(comments.getText()));

        updateCommand.inData = r;
        updateCommand.callerDelegate = this;
        updateCommand.nonBlocking = false;
        // Tags this request so that responseOk can recognise its reply.
        updateCommand.code = "update";
        updateCommand.execute();
    }

    @Override
    public void responseOk(CommandResponseEvent cre) {
        // Replies with any other code are ignored.
        if (cre.getCode().equals("update")) {
            Toast.makeText(getSherlockActivity(), fragment_receiptdata_commentssaved, Toast.LENGTH_SHORT).show();
            ((ReceiptDetailActivityInterface)getSherlockActivity()).finishReceiptDetailActivity();
        }
    }

	@Override
	public void onStateChanged(int newState) {
		// State 0 maps to "N"; every other state maps to "S".
		if (newState == 0) {
			tagRead = "N";
		}
		else {
			tagRead = "S";
		}
		
		// Edits the receipt object held by the host, so the flag is sent with the next save.
		ReceiptEntity r = ((ReceiptDetailActivityInterface)getSherlockActivity()).getReceipt();
        r.setViewed(tagRead);		
	}
	
}
