/*
 * Binds paid and unpaid order entries to rows of three text views, filled in order with the
 * issuer, the reference and the date string as given, without formatting. The caller's no-data
 * message is passed straight to the base adapter.
 */
package es.telsania.rbxicon.controller.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.PaidAndUnpaidOrdersEntity;

import java.util.ArrayList;

public class PaidAndUnpaidOrdersAdapter extends RCBArrayAdapter<PaidAndUnpaidOrdersEntity> {

	public PaidAndUnpaidOrdersAdapter(Context aContext, int aResource, ArrayList<PaidAndUnpaidOrdersEntity> aList, String aNoDataMessage) {
		super(aContext, aResource, aList, aNoDataMessage);
	}

	@Override
	protected View updateView(int position, View convertView, ViewGroup parent) {
		
		TextView textOne = (TextView)convertView.findViewById(R.id.textone);
		TextView textTwo = (TextView)convertView.findViewById(R.id.texttwo);
		TextView textThree = (TextView)convertView.findViewById(R.id.textthree);
		
		// No view state depends on the item beyond the three texts set below, so a reused row
		// needs nothing else reset.
		PaidAndUnpaidOrdersEntity value = data.get(position);

		textOne.setText(value.getIssuer());
		textTwo.setText(value.getReference());
		textThree.setText(value.getDate());
		
		return convertView;
	}
	
}
