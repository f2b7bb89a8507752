/*
 * Layout-backed divider holding a single title text view; it adds no behavior of its own, and
 * titletext stays null until component_divider is inflated and bound.
 */
package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;

@EViewGroup(R.layout.component_divider)
public class DividerComponent extends RelativeLayout{
	
	@ViewById
	TextView titletext;
	
	public DividerComponent(Context context) {
		super(context);
	}
	
	public DividerComponent(Context context, AttributeSet attrs) {	
		super(context, attrs);		
	}

	public DividerComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
