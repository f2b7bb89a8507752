/*
 * Shows a day's receipts as a vertical list of CalendarReceiptCell views inside root. setReceipts
 * clears the list and rebuilds it, or shows one no-data cell for a null or empty list. showReceipt
 * adds one receipt to what is already shown. Both add a receipt only when CalendarActivity.show
 * accepts it, so the Context must be that activity.
 */
package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.calendar.CalendarActivity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.utils.RCBFormatter;
import es.telsania.rbxicon.view.cells.CalendarReceiptCell;
import es.telsania.rbxicon.view.cells.CalendarReceiptCell_;

import java.util.ArrayList;

@EViewGroup(R.layout.component_calendarreceiptlist)
public class CalendarReceiptListComponent extends RelativeLayout {

    @ViewById LinearLayout root;
    @StringRes String no_receipts;

    Context context;

    public CalendarReceiptListComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
    }

    public CalendarReceiptListComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public CalendarReceiptListComponent(Context context) {
        super(context);
        this.context=context;
    }

    public void setReceipts(ArrayList<ReceiptEntity> rec){
        // remove old receipts
        root.removeAllViews();


        // Only a null or empty list gets the no-data text; a non-empty list whose receipts are all
        // rejected by show leaves root with no children.
        if(rec == null || rec.size() == 0){
            RelativeLayout nodataCell = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.cell_nodata, null);
            TextView nodataText = (TextView)nodataCell.findViewById(R.id.text);
            nodataText.setText(no_receipts);

            root.addView(nodataCell);
        }else {
            for (int i = 0; i < rec.size(); i++) {

                if (((CalendarActivity) context).show(rec.get(i))){

                    CalendarReceiptCell cell = CalendarReceiptCell_.build(context);

                    cell.setReceipt(rec.get(i));
                    cell.setIssuer(rec.get(i).getIssuer());

                    cell.setComment(rec.get(i).getComments());

                    cell.setStatus(rec.get(i).getStatus());

                    // Positive amounts are formatted by RCBFormatter; a zero or negative amount
                    // hides the field.
                    if(rec.get(i).getAmount()>0) cell.setAmount(RCBFormatter.moneyToString(rec.get(i).getAmount()));

                    else cell.hideAmount();


                    root.addView(cell);
                }

            }
        }


    }

    /**
     * Add a new receipt to the list
     */
    public void showReceipt(ReceiptEntity rec){


        // Nothing is cleared here, so the new cell goes below the current children; a rejected
        // receipt adds nothing.
        if (((CalendarActivity) context).show(rec)) {

            Log.i("ADDING_RECEIPT", "CalendarActivity");

            CalendarReceiptCell cell = CalendarReceiptCell_.build(context);

            cell.setReceipt(rec);
            cell.setIssuer(rec.getIssuer());

            cell.setComment(rec.getComments());

            cell.setStatus(rec.getStatus());

            if(rec.getAmount()>0) cell.setAmount(RCBFormatter.moneyToString(rec.getAmount()));

            else cell.hideAmount();

            root.addView(cell);
        }

    }


}
