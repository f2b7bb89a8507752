/*
 * Fills each row of a past-receipts list with the issuer, the date without its year, the formatted
 * amount, a status icon, and bold or normal text for unviewed or viewed receipts. Both states are
 * set explicitly in every branch, so a recycled row never keeps the icon or weight of the receipt
 * it showed before.
 */
package es.telsania.rbxicon.controller.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.utils.RCBFormatter;

import java.util.ArrayList;

public class IssuerLastReceiptsAdapter extends RCBArrayAdapter<ReceiptEntity> {

    public IssuerLastReceiptsAdapter(Context aContext, int aResource, ArrayList<ReceiptEntity> aList,String no_text) {
        super(aContext, aResource, aList,no_text);
    }

    @Override
    protected View updateView(int position, View convertView, ViewGroup parent) {

        TextView issuer = (TextView) convertView.findViewById(R.id.issuer);
        TextView date = (TextView) convertView.findViewById(R.id.date);
        TextView amount = (TextView) convertView.findViewById(R.id.amount);
        ImageView image = (ImageView) convertView.findViewById(R.id.image);

        ReceiptEntity receipt = data.get(position);

        issuer.setText(receipt.getIssuer());
        date.setText(RCBFormatter.removeYear(receipt.getDate()));
        amount.setText(RCBFormatter.moneyToString(receipt.getAmount()));

        String state = receipt.getStatus();
        // Status "C" picks the paid icon, and any other value picks the returned icon. Because
        // equals is called on the literal, a null status also gets the returned icon instead of
        // throwing.
        if("C".equals(state)) //Pagado
            image.setImageDrawable(context.getResources().getDrawable(R.drawable.paid_icon));
        else
            image.setImageDrawable(context.getResources().getDrawable(R.drawable.returned_icon));

        String viewed = receipt.getViewed();
        // A viewed flag of "N" bolds all three texts, and null or any other value shows them in
        // normal weight. The literal-first comparison keeps a null flag from throwing.
        if("N".equals(viewed)) {
            //No leido
            issuer.setTypeface(null, Typeface.BOLD);
            date.setTypeface(null, Typeface.BOLD);
            amount.setTypeface(null, Typeface.BOLD);
        } else {
            //Leido
            issuer.setTypeface(null, Typeface.NORMAL);
            date.setTypeface(null, Typeface.NORMAL);
            amount.setTypeface(null, Typeface.NORMAL);
        }

        return convertView;
    }
}
