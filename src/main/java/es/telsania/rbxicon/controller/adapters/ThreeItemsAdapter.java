/*
 * Shows ThreeString items by writing each item's three strings into the textone, texttwo and
 * textthree views of the row layout given to the constructor. Empty and loading rows come from the
 * base adapter.
 */
package es.telsania.rbxicon.controller.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.ThreeString;

import java.util.ArrayList;

public class ThreeItemsAdapter extends RCBArrayAdapter<ThreeString> {
	public ThreeItemsAdapter(Context context, int layoutResourceId,
			ArrayList<ThreeString> data, String notext) {
		super(context, layoutResourceId, data, notext);
	}

	@Override
	protected View updateView(int position, View view, ViewGroup parent) {
		TextView textone = (TextView) view.findViewById(R.id.textone);
		TextView texttwo = (TextView) view.findViewById(R.id.texttwo);
		TextView textthree = (TextView) view.findViewById(R.id.textthree);

		// This is called only for real item positions, so position indexes the data list directly.
		ThreeString gt = data.get(position);
		textone.setText(gt.first);
		texttwo.setText(gt.second);
		textthree.setText(gt.third);
		return view;
	}
}
