/*
 * One receipt row showing issuer, amount, comment text and a coloured corner that reflects the
 * status code. A tap opens a detail screen chosen by the receipt's type, so setReceipt must have
 * been called before the user can tap. Views and the click listener are wired by the
 * CalendarReceiptCell_ subclass after inflation.
 */
package es.telsania.rbxicon.view.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.receipts.ChargeReceiptDetailActivity_;
import es.telsania.rbxicon.controller.activities.receipts.NextReceiptDetailActivity_;
import es.telsania.rbxicon.controller.activities.receipts.ReceiptDetailActivity_;
import es.telsania.rbxicon.model.entities.ReceiptEntity;

@EViewGroup(R.layout.cell_calendarreceipt)
public class CalendarReceiptCell extends RelativeLayout {
	@ViewById
	TextView status;
	@ViewById
	TextView amount;
	@ViewById
	TextView issuer;
	@ViewById
	ImageView corner;

	ReceiptEntity receipt;
	/**
	 * Kept from the constructor so the click listener can start the detail activities.
	 */
	Context context;

	public CalendarReceiptCell(Context context) {
		super(context);
		this.context = context;
	}

	public CalendarReceiptCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CalendarReceiptCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Runs once the views are bound. The listener reads receipt at tap time, so a later setReceipt
	 * still takes effect.
	 */
	@AfterViews
	void setSelectedIntent() {
		setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				// "P" opens the next-receipt screen, "C" the charge screen, and "R", "G" or "I"
				// the general detail screen. Any other type, including null, does nothing.
				if ("P".equals(receipt.getType())) {
					NextReceiptDetailActivity_.intent(context).receipt(receipt).start();
				} else if ("C".equals(receipt.getType())) {
					ChargeReceiptDetailActivity_.intent(context).receipt(receipt).start();
				} else if ("R".equals(receipt.getType())
						|| "G".equals(receipt.getType())
						|| "I".equals(receipt.getType())) {
					ReceiptDetailActivity_.intent(context).receipt(receipt).start();
				}
			}
		});
	}

	public void setIssuer(String issuerName) {
		issuer.setText(issuerName);
	}

	/**
	 * statusCode must not be null. An unknown code leaves the previous corner image in place, so
	 * "X" after "P" keeps the green corner.
	 */
	public void setStatus(String statusCode) {
		if (statusCode.equals("P") || statusCode.equals("OP")) {
			corner.setImageDrawable(getResources().getDrawable(R.drawable.receipt_greencorner));
		} else if (statusCode.equals("D") || statusCode.equals("OD")) {
			corner.setImageDrawable(getResources().getDrawable(R.drawable.receipt_orangecorner));
		} else if (statusCode.equals("H")) {
			corner.setImageDrawable(getResources().getDrawable(R.drawable.receipt_greycorner));
		} else if (statusCode.equals("G") || statusCode.equals("PG")) {
			corner.setImageDrawable(getResources().getDrawable(R.drawable.receipt_redcorner));
		} else if (statusCode.equals("C")) {
			corner.setImageDrawable(getResources().getDrawable(R.drawable.receipt_bluecorner));
		}
	}

	public void setAmount(String amountText) {
		amount.setText(amountText);
	}
	
	/**
	 * No method in this class makes the amount visible again.
	 */
	public void hideAmount() {
		amount.setVisibility(View.INVISIBLE);
	}

	/**
	 * Writes into the status view; there is no separate comment field.
	 */
	public void setComment(String comment) {
		status.setText(comment);
	}
	
	public void setReceipt(ReceiptEntity receipt) {
		this.receipt = receipt;
	}
}
