/*
 * Binds receipts to rows showing the issuer, the date without its year and the formatted amount,
 * with all three in bold while the receipt is unviewed. The constructor loads the no-data text
 * from the last-receipts string resource.
 */
package es.telsania.rbxicon.controller.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.utils.RCBFormatter;

import java.util.ArrayList;

public class LastReceiptsAdapter extends RCBArrayAdapter<ReceiptEntity> {

    public LastReceiptsAdapter(Context aContext, int aResource, ArrayList<ReceiptEntity> aList) {
        super(aContext, aResource, aList,aContext.getResources().getString(R.string.fragment_lastreceipts_nodata));

    }

    @Override
    protected View updateView(int position, View convertView, ViewGroup parent) {
        TextView issuerText = (TextView)convertView.findViewById(R.id.issuer);
        TextView dateText = (TextView) convertView.findViewById(R.id.date);
        TextView amountText = (TextView)convertView.findViewById(R.id.amount);

        ReceiptEntity receipt = (ReceiptEntity)data.get(position);

        issuerText.setText(receipt.getIssuer());
        dateText.setText(RCBFormatter.removeYear(receipt.getDate()));
        amountText.setText(RCBFormatter.moneyToString(receipt.getAmount()));

        // getViewed() is dereferenced directly, so it must not be null. A value of "N" bolds all
        // three texts, and any other value sets them back to normal, which a reused row needs.
        if(receipt.getViewed().equals("N")){
            issuerText.setTypeface(null, Typeface.BOLD);
            dateText.setTypeface(null, Typeface.BOLD);
            amountText.setTypeface(null, Typeface.BOLD);
        }
        else{
            issuerText.setTypeface(null, Typeface.NORMAL);
            dateText.setTypeface(null, Typeface.NORMAL);
            amountText.setTypeface(null, Typeface.NORMAL);
        }

        return convertView;
    }
}
