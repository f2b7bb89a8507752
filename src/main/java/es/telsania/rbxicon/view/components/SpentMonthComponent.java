/*
 * Shows a two-column list of monthly spending. For each month in a graph entity it adds a label
 * with a localized month name and the year to one column, and the amount with a euro sign to the
 * other. The month names are string-resource fields that the underscore subclass loads at
 * construction. The two column layouts are view fields it looks up after inflating, so
 * setGraphEntity works only on an instance built through that subclass.
 */
package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.GraphEntity;
import es.telsania.rbxicon.model.entities.MonthEntity;

@EViewGroup(R.layout.component_spentmonth)
public class SpentMonthComponent  extends RelativeLayout {

    @ViewById
    LinearLayout money;

    @ViewById
    LinearLayout months;

    @StringRes
    String January;

    @StringRes
    String February;

    @StringRes
    String March;

    @StringRes
    String April;

    @StringRes
    String May;

    @StringRes
    String June;

    @StringRes
    String July;

    @StringRes
    String August;

    @StringRes
    String September;

    @StringRes
    String October;

    @StringRes
    String November;

    @StringRes
    String December;

    /**
     * Kept so setGraphEntity can construct the row TextViews.
     */
    Context context;

    public SpentMonthComponent(Context c) {
        super(c);
        context = c;
    }

    public SpentMonthComponent(Context c, AttributeSet as) {
        super(c, as);
        context = c;
    }

    public SpentMonthComponent(Context c, AttributeSet as, int defStyle) {
        super(c, as, defStyle);
        context = c;
    }

    public void setGraphEntity(GraphEntity graph){

        // Both columns are cleared first, so each call replaces the previous rows; a null graph
        // leaves them empty.
        money.removeAllViews();
        months.removeAllViews();

        // Each entry adds exactly one view to each column at the same position, which is what
        // keeps a month and its amount on the same row.
        for (int i=0; graph != null && i< graph.getMonths().size(); i++){

            TextView m = new TextView(context);
            m.setText(getMonth(graph.getMonths().get(i).getMonth())+ " "+graph.getMonths().get(i).getYear());
            months.addView(m);

            TextView e = new TextView(context);
            e.setText(graph.getMonths().get(i).getAmount()+"€");
            e.setGravity(Gravity.RIGHT);
            money.addView(e);
        }
    }

    /**
     * Parses the numeric month text, so "03" gives 3 and the March string. Values outside 1 to 12
     * give an empty string, and non-numeric text throws NumberFormatException.
     */
    private String getMonth(String month){

        String s;

        switch (Integer.parseInt(month)){
            case 1:
                s = January;
                break;
            case 2:
                s = February;
                break;
            case 3:
                s = March;
                break;
            case 4:
                s = April;
                break;
            case 5:
                s = May;
                break;
            case 6:
                s = June;
                break;
            case 7:
                s = July;
                break;
            case 8:
                s = August;
                break;
            case 9:
                s = September;
                break;
            case 10:
                s = October;
                break;
            case 11:
                s = November;
                break;
            case 12:
                s = December;
                break;
            default:
                s = "";
        }

        return s;
    }
}
