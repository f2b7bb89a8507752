/*
 * Panel showing a GraphEntity's average, maximum and minimum amounts, with the month and year of
 * the maximum and the minimum. setGraphEntity copies the values into five text views and turns
 * each month number into a localized month name through numberMonthToString. cleanMMM empties all
 * five.
 */
package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.GraphEntity;

@EViewGroup(R.layout.component_mmm)
public class MMMComponent extends RelativeLayout{
	
	
	@ViewById
	TextView mediaamount;
	
	@ViewById
	TextView maxamount;
	
	@ViewById
	TextView maxmonth;
	
	@ViewById
	TextView minamount;
	
	@ViewById
	TextView minmonth;
	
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
	
	public MMMComponent(Context context) {
		super(context);
	}
	
	public MMMComponent(Context context, AttributeSet attrs) {	
		super(context, attrs);		
	}

	public MMMComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	public void cleanMMM() {
		mediaamount.setText("");
		maxamount.setText("");
		maxmonth.setText("");
		minamount.setText("");
		minmonth.setText("");
    }

    public void setGraphEntity(GraphEntity graph) {
        // A null graph changes nothing, and a null month leaves that month text as it was, so a
        // reused panel keeps stale values unless cleanMMM runs first.
        if (graph != null) {
            mediaamount.setText(graph.getAverage());
            maxamount.setText(graph.getMaximum());

            if (graph.getMaximumMonth() != null) {
                // For example, a maximum month of "3" and a maximum year of Y shows the March
                // string, a space, then Y.
                maxmonth.setText(numberMonthToString(graph.getMaximumMonth()) + " " + graph.getMaximumYear());
            }

            minamount.setText(graph.getMinimum());

            if (graph.getMinimumMonth() != null) {
                minmonth.setText(numberMonthToString(graph.getMinimumMonth()) + " " + graph.getMinimumYear());
            }
        }
    }
    
    public String numberMonthToString(String numbermonth) { 
    	// parseInt throws NumberFormatException for text that is not an integer, so such input
    	// fails here before reaching default. Leading zeros parse, so "03" gives 3.
    	int month=Integer.parseInt(numbermonth);
    	String monthString;
        switch (month) {
            case 1:  monthString = January;
                     break;
            case 2:  monthString = February;
                     break;
            case 3:  monthString = March;
                     break;
            case 4:  monthString = April;
                     break;
            case 5:  monthString = May;
                     break;
            case 6:  monthString = June;
                     break;
            case 7:  monthString = July;
                     break;
            case 8:  monthString = August;
                     break;
            case 9:  monthString = September;
                     break;
            case 10: monthString = October;
                     break;
            case 11: monthString = November;
                     break;
            case 12: monthString = December;
                     break;
            // Numbers outside 1 to 12, such as 0 or 13, give an empty name.
            default: monthString = "";
                     break;
        }
        return monthString;
    }
}
