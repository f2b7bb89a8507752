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
 * Title of a multi-step process with one dot per step; the dot of the current step is active.
 */
@EViewGroup(R.layout.component_processindicator)
public class ProcessIndicatorComponent extends RelativeLayout {

	@ViewById
	TextView processtitle;

	@ViewById
	LinearLayout processdots;

	public ProcessIndicatorComponent(Context context) {
		super(context);
	}

	public ProcessIndicatorComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProcessIndicatorComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Steps count from 1, so (title, 2, 3) activates the second of three dots. A total of 0 shows
	 * the title alone.
	 */
	public void setTitleAndDots(String title, int step, int total) {
		processtitle.setText(title);
		processdots.removeAllViews();
		for (int i = 1; i <= total; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setImageResource(i == step ? R.drawable.sliderdot_active : R.drawable.sliderdot_inactive);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(5, 0, 5, 0);
			dot.setLayoutParams(lp);
			processdots.addView(dot);
		}
		processdots.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
	}
}
