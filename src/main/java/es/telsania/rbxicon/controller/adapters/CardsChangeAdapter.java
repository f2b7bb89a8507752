/*
 * Array adapter that lists cards by name and number, with the given text for an empty list.
 */
package es.telsania.rbxicon.controller.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.CardEntity;

import java.util.ArrayList;

public class CardsChangeAdapter extends RCBArrayAdapter<CardEntity> {

	public CardsChangeAdapter(Context context, int layoutResourceId,
			ArrayList<CardEntity> data, String noCards) {
		super(context, layoutResourceId, data, noCards);
	}

	@Override
	protected View updateView(int position, View row, ViewGroup parent) {
		TextView name = (TextView) row.findViewById(R.id.cardname);
		TextView number = (TextView) row.findViewById(R.id.cardnumber);

		CardEntity filter = data.get(position);
		name.setText(filter.getName());
		// Shows the card number, where CardsAdapter puts the account in the same view id.
		number.setText(filter.getNumber());

		return row;
	}

}
