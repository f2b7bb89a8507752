/*
 * Lists receipts for management, one row per receipt, with the formatted amount, the date without
 * its year and the comment text. The constructor loads the no-receipts string and passes it to the
 * base adapter.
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

public class ManageReceiptsAdapter extends RCBArrayAdapter<ReceiptEntity> {

    public ManageReceiptsAdapter(Context aContext, int aResource, ArrayList<ReceiptEntity> aList) {
        super(aContext, aResource, aList, aContext.getResources().getString(R.string.no_receipts_to_manage));

    }

    @Override
    protected View updateView(int position, View convertView, ViewGroup parent) {
        TextView issuerText = (TextView) convertView.findViewById(R.id.issuer);
        TextView dateText = (TextView) convertView.findViewById(R.id.date);
        TextView statusText = (TextView) convertView.findViewById(R.id.status);

        ReceiptEntity receipt = data.get(position);

        // The view with id issuer shows the formatted amount rather than the issuer, and the
        // status view shows the comment. Only that first view turns bold, when the viewed flag is
        // "N"; a null flag gives normal weight.
        issuerText.setText(RCBFormatter.moneyToString(receipt.getAmount()));
        dateText.setText(RCBFormatter.removeYear(receipt.getDate()));
        statusText.setText(receipt.getComments());

        if ("N".equals(receipt.getViewed())) {
            issuerText.setTypeface(null, Typeface.BOLD);
        } else {
            issuerText.setTypeface(null, Typeface.NORMAL);
        }

        return convertView;
    }
}
