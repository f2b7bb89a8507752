/*
 * Draws a bar whose filled part is set by layout weights. An empty image and a green image share
 * their parent's weighted space in proportion to a percentage. In the horizontal variant, an
 * amount label instead takes a fixed share next to the green bar.
 */
package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;

@EViewGroup(R.layout.component_chartbar)
public class ChartBarComponent extends RelativeLayout {

	@ViewById
	TextView amount, amountbar;
	@ViewById
	RelativeLayout amountLayout;
	@ViewById
	ImageView nobar, greenbar;
	
	public ChartBarComponent(Context context) {
		super(context);
	}

	public ChartBarComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ChartBarComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}	
	
	/**
	 * Weights split the space between the empty part and the green part: 30 gives the green bar 30
	 * of 100 units and the empty part 70.
	 */
	public void setPercentage(int porcentaje){
		nobar.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 100-porcentaje));
		greenbar.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, porcentaje));
	}
	
	/**
	 * Hides the empty part and shows the amount label with a euro sign; the label gets weight 20
	 * and the green bar the given percentage, so 80 splits the space 20:80.
	 */
	public void setHorizontalPercentage(int percentage, String textMargin){		
		nobar.setVisibility(GONE);
		amountbar.setVisibility(VISIBLE);
		amountbar.setText(textMargin+" €");
		amountbar.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 20));
		greenbar.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, percentage));
	}
}
