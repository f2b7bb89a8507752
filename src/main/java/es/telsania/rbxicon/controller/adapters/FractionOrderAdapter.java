/*
 * Array adapter whose rows show the issuer, card and term of each fraction order in three text
 * views, with the given text for an empty list.
 */
package es.telsania.rbxicon.controller.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.FractionOrderEntity;

import java.util.List;

public class FractionOrderAdapter extends RCBArrayAdapter<FractionOrderEntity> {
	
	public FractionOrderAdapter(Context context, int layoutResourceId,
			List<FractionOrderEntity> data, String notext) {
		// Accepts any List, where the other adapters here require an ArrayList.
		super(context, layoutResourceId, data, notext);
	}

	@Override
	protected View updateView(int position, View row,
			ViewGroup parent) {
		
		TextView textOne = (TextView) row.findViewById(R.id.textone);
		TextView textTwo = (TextView) row.findViewById(R.id.texttwo);
		TextView textThree = (TextView) row.findViewById(R.id.textthree);

		FractionOrderEntity value = data.get(position);
		textOne.setText(value.getIssuer());
		textTwo.setText(value.getCard());
		textThree.setText(value.getTerm());
		
		return row;
	}

}
