/*
 * Array adapter that shows each card's name, account and amount in a row, with the given text for
 * an empty list.
 */
package es.telsania.rbxicon.controller.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.utils.RCBFormatter;

import java.util.ArrayList;

public class CardsAdapter extends RCBArrayAdapter<CardEntity> {

	public CardsAdapter(Context context, int layoutResourceId,
			ArrayList<CardEntity> data, String no_text) {
		super(context, layoutResourceId, data, no_text);
	}

	@Override
	protected View updateView(int position, View row,
			ViewGroup parent) {
		TextView name = (TextView) row.findViewById(R.id.cardname);
		TextView number = (TextView) row.findViewById(R.id.cardnumber);
		TextView amount = (TextView) row.findViewById(R.id.cardamount);

		CardEntity filter = data.get(position);
		name.setText(filter.getName());
		number.setText(filter.getAccount());
		// The amount is formatted by RCBFormatter.moneyToString before it is shown.
		amount.setText(RCBFormatter.moneyToString(filter.getAmount()));

		return row;
	}

}
