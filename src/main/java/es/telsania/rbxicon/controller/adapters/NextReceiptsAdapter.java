/*
 * Binds upcoming receipts to rows with the issuer, the date without its year, an amount shown only
 * when positive, a red corner for type "R" and a fixed colour on the amount for type "P". The
 * amount view's original text colours are captured once and reused to restore rows of other types.
 */
package es.telsania.rbxicon.controller.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.utils.RCBFormatter;

import java.util.ArrayList;

public class NextReceiptsAdapter extends RCBArrayAdapter<ReceiptEntity> {

    /**
     * Captured from the first bound amount view before this adapter recolours it, so it holds the
     * layout's own colours. Later rows use it to undo the fixed colour set for type "P".
     */
    private ColorStateList defaultImportColors;

    public NextReceiptsAdapter(Context aContext, int aResource, ArrayList<ReceiptEntity> aList) {
        super(aContext, aResource, aList, aContext.getResources().getString(R.string.fragment_nextreceipts_nodata));
    }

    @Override
    protected View updateView(int position, View convertView, ViewGroup parent) {
        TextView issuerText = (TextView)convertView.findViewById(R.id.issuer);
        TextView dateText = (TextView)convertView.findViewById(R.id.date);
        TextView importText = (TextView)convertView.findViewById(R.id.receiptImportText);
        if(defaultImportColors == null)
            defaultImportColors = importText.getTextColors();
        ImageView corner = (ImageView)convertView.findViewById(R.id.corner);
        LinearLayout divider = (LinearLayout)convertView.findViewById(R.id.divider);
        // The divider is hidden only on the first row, so it separates each later row from the one
        // above. Both branches are needed because rows are recycled.
        if(position == 0){
            divider.setVisibility(View.INVISIBLE);
        }else {
            divider.setVisibility(View.VISIBLE);
        }

        ReceiptEntity receipt = (ReceiptEntity)data.get(position);

        issuerText.setText(receipt.getIssuer());
        dateText.setText(RCBFormatter.removeYear(receipt.getDate()));
        // Zero or negative amounts hide the amount view with GONE, so it takes no space. Any
        // positive amount makes the view visible again and sets its text.
        if(receipt.getAmount() > 0){
            importText.setVisibility(View.VISIBLE);
            importText.setText(RCBFormatter.moneyToString(receipt.getAmount()));
        }
        else{
            importText.setVisibility(View.GONE);
        }

        if("N".equals(receipt.getViewed()))
            issuerText.setTypeface(null, Typeface.BOLD);
        else
            issuerText.setTypeface(null, Typeface.NORMAL);

        if("R".equals(receipt.getType()))
            corner.setImageDrawable(context.getResources().getDrawable(R.drawable.receipt_redcorner));
        else
            corner.setImageDrawable(null);

        // Other types restore the saved default colours rather than a fixed colour, which undoes a
        // previous "P" row on a reused view.
        if("P".equals(receipt.getType()))
            importText.setTextColor(Color.parseColor("#b2b2b2"));
        else
            importText.setTextColor(defaultImportColors);

        return convertView;
    }
}
