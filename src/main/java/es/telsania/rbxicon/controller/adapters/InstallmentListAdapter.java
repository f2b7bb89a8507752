/*
 * Binds each CommuniqueEntity in the list to a row of three text views: its description, its date
 * string as given, and its amount formatted by RCBFormatter.moneyToString. The base adapter
 * supplies the row view and the data list, and it receives the no-data text from the caller.
 */
package es.telsania.rbxicon.controller.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.CommuniqueEntity;
import es.telsania.rbxicon.utils.RCBFormatter;

import java.util.List;

public class InstallmentListAdapter extends RCBArrayAdapter<CommuniqueEntity>{

    public InstallmentListAdapter(Context aContext, int aResource, List<CommuniqueEntity> aList, String aNoDataText) {
        super(aContext, aResource, aList, aNoDataText);
    }

    @Override
    protected View updateView(int position, View convertView, ViewGroup parent) {

        TextView textDescription = (TextView)convertView.findViewById(R.id.description);
        TextView textDate = (TextView)convertView.findViewById(R.id.date);
        TextView textAmount = (TextView)convertView.findViewById(R.id.amount);

        // The position indexes the inherited data list, and the date is shown unformatted, unlike
        // the receipt adapters that remove the year.
        CommuniqueEntity communique = data.get(position);

        textDescription.setText(communique.getDescripcion());
        textDate.setText(communique.getFechaCom());

        textAmount.setText(RCBFormatter.moneyToString(communique.getImporteCom()));

        return convertView;
    }
}
