package es.telsania.rbxicon.view.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.annotations.EViewGroup;

import es.telsania.rbxicon.R;

/**
 * Last row of a paged list while the next page loads: a progress bar and nothing to fill in.
 */
@EViewGroup(R.layout.cell_loading)
public class LoadingCell extends LinearLayout {

	public LoadingCell(Context context) {
		super(context);
	}

	public LoadingCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadingCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
