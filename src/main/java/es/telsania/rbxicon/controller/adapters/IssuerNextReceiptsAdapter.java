/*
 * Fills each row of an upcoming-receipts list with the date without its year, a two-line text of
 * issuer and formatted amount, and the receipt's comment. The comment colour, the corner image and
 * the comment weight are set in both branches on every call, so reused rows show only the current
 * receipt's state.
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

public class IssuerNextReceiptsAdapter extends RCBArrayAdapter<ReceiptEntity> {

    public IssuerNextReceiptsAdapter(Context aContext, int aResource, ArrayList<ReceiptEntity> aList, String no_text) {
        super(aContext, aResource, aList, no_text);
    }

    @Override
    protected View updateView(int position, View convertView, ViewGroup parent) {

        TextView date = (TextView) convertView.findViewById(R.id.date);
        TextView issuer = (TextView) convertView.findViewById(R.id.issuer);
        TextView comment = (TextView) convertView.findViewById(R.id.comment);
        ImageView image = (ImageView) convertView.findViewById(R.id.corner);

        ReceiptEntity receipt = data.get(position);

        // Issuer and amount share one TextView, separated by a newline, so that view always shows
        // the amount on a second line under the issuer.
        String strType = receipt.getIssuer() + "\n" + RCBFormatter.moneyToString(receipt.getAmount());

        date.setText(RCBFormatter.removeYear(receipt.getDate()));
        issuer.setText(strType);
        comment.setText(receipt.getComments());
        // getType() must not be null here. Type "R" shows the comment in red and sets the red
        // corner; any other type clears the corner and uses gray, so a reused row drops it.
        if (receipt.getType().equals("R")) {
            image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.receipt_redcorner));
            comment.setTextColor(getContext().getResources().getColor(R.color.reciboxRed));
        }
        else{
            image.setImageDrawable(null);
            comment.setTextColor(getContext().getResources().getColor(R.color.reciboxGray));
        }
        // getViewed() must also be non-null here because equals is called on it. A value of "N"
        // bolds only the comment, and any other value resets the comment to normal weight.
        if (receipt.getViewed().equals("N"))
            comment.setTypeface(null, Typeface.BOLD);
        else
            comment.setTypeface(null, Typeface.NORMAL);


        return convertView;
    }
}
