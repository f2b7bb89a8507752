/*
 * Single-choice list of fractioning terms: each row shows the term text and a radio icon, which is
 * filled only at the index held in selected.
 */
package es.telsania.rbxicon.controller.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.FractionateTermEntity;
import es.telsania.rbxicon.utils.RCBFormatter;

import java.util.ArrayList;

public class FractionateTermsAdapter extends
		RCBArrayAdapter<FractionateTermEntity> {

	/**
	 * Starts at 0, so the first term shows as chosen until setSelected is called; an index outside
	 * the list marks no row.
	 */
	private int selected = 0;

	RCBFormatter formatter;

	public FractionateTermsAdapter(Context context, int layoutResourceId,
			ArrayList<FractionateTermEntity> data, String no_data) {
		super(context, layoutResourceId, data, no_data);
		showLoading = false;
	}

	@Override
	protected View updateView(int position, View row,
			ViewGroup parent) {
		TextView name = (TextView) row.findViewById(R.id.text);
		ImageView img = (ImageView) row.findViewById(R.id.img);
		FractionateTermEntity term = data.get(position);

		name.setText(term.getTxtFrac());

		if (position == selected) {
			img.setImageDrawable(getContext().getResources().getDrawable(
					R.drawable.radiobutton_selected));
		} else {
			img.setImageDrawable(getContext().getResources().getDrawable(
					R.drawable.radiobutton_unselected));
		}

		return row;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		// notifyDataSetChanged redraws the visible rows, so the old radio icon clears and the new
		// one fills.
		this.selected = selected;
		notifyDataSetChanged();
	}

}
