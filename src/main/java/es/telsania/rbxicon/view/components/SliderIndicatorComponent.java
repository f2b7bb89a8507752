package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;

/**
 * Title of the page shown in a pager, with one dot per page; the dot of the shown page is active.
 */
@EViewGroup(R.layout.component_sliderindicator)
public class SliderIndicatorComponent extends RelativeLayout {

	@ViewById
	TextView slidertitle;

	@ViewById
	LinearLayout sliderdots;

	public SliderIndicatorComponent(Context context) {
		super(context);
	}

	public SliderIndicatorComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SliderIndicatorComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Changes the title only; the dots stay as they are.
	 */
	public void setTitle(String title) {
		slidertitle.setText(title);
	}

	/**
	 * Pages count from 0, as pager positions do, so (title, 0, 6) activates the first of six dots.
	 */
	public void setTitleAndDots(String title, int position, int total) {
		slidertitle.setText(title);
		sliderdots.removeAllViews();
		for (int i = 0; i < total; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setImageResource(i == position ? R.drawable.sliderdot_active : R.drawable.sliderdot_inactive);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(5, 0, 5, 0);
			dot.setLayoutParams(lp);
			sliderdots.addView(dot);
		}
		sliderdots.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
	}
}
