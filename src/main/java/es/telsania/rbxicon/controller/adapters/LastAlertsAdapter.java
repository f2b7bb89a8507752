/*
 * Shows alert inbox entries as rows with title, date and description, an icon chosen by the
 * alert's channel letter, and a bold title while the alert is unread. The constructor reads the
 * no-alerts string from the context's resources and hands it to the base adapter.
 */
package es.telsania.rbxicon.controller.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.AlertInboxEntity;

import java.util.ArrayList;

public class LastAlertsAdapter extends RCBArrayAdapter<AlertInboxEntity> {

    public LastAlertsAdapter(Context aContext, int aResource, ArrayList<AlertInboxEntity> aList) {
        super(aContext, aResource, aList, aContext.getResources().getString(R.string.no_alerts));
    }

    @Override
    protected View updateView(int position, View convertView, ViewGroup parent) {
        TextView titleText = (TextView)convertView.findViewById(R.id.title);
        TextView dateText = (TextView) convertView.findViewById(R.id.date);
        TextView descriptionText = (TextView)convertView.findViewById(R.id.description);
        ImageView image = (ImageView)convertView.findViewById(R.id.image);

        AlertInboxEntity alert = data.get(position);

        titleText.setText(alert.getTitle());
        dateText.setText(alert.getDate());
        descriptionText.setText(alert.getDescription());

        // Channel letters are matched ignoring case, so "m" and "M" both give the mail icon.
        // getChannel() must not be null, because equalsIgnoreCase is called on it. Unknown letters
        // clear the icon so that a recycled row loses its old one.
        String type = alert.getChannel();
        if(type.equalsIgnoreCase("M"))
            image.setImageDrawable(context.getResources().getDrawable(R.drawable.mail_icon));
        else if(type.equalsIgnoreCase("P"))
            image.setImageDrawable(context.getResources().getDrawable(R.drawable.push_icon));
        else if(type.equalsIgnoreCase("S"))
            image.setImageDrawable(context.getResources().getDrawable(R.drawable.sms_icon));
        else
            image.setImageDrawable(null);

        // Read state comes from the boolean field read, not from an "N" string as in the receipt
        // adapters, and only the title changes weight.
        titleText.setTypeface(null, alert.read ? Typeface.NORMAL : Typeface.BOLD);

        return convertView;
    }

}
