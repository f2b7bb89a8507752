/*
 * Binds issuer news items to rows with issuer, date, title and description text, plus an optional
 * image. Each time a row is bound with a non-empty image string, a new ImageLoader is started with
 * that row's ImageView and the string.
 */
package es.telsania.rbxicon.controller.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.IssuersNewsEntity;
import es.telsania.rbxicon.utils.ImageLoader;

import java.util.ArrayList;

public class NewsAdapter extends RCBArrayAdapter<IssuersNewsEntity> {

    public NewsAdapter(Context aContext, int aResource, ArrayList<IssuersNewsEntity> aList, String aNoDataMessage) {
        super(aContext, aResource, aList, aNoDataMessage);

    }

    @Override
    protected View updateView(int position, View convertView, ViewGroup parent) {
        TextView issuerText = (TextView)convertView.findViewById(R.id.issuer);
        TextView dateText = (TextView)convertView.findViewById(R.id.date);
        TextView titleText = (TextView)convertView.findViewById(R.id.title);
        TextView descriptionText = (TextView)convertView.findViewById(R.id.description);
        ImageView image = (ImageView)convertView.findViewById(R.id.image);

        IssuersNewsEntity news = data.get(position);

        issuerText.setText(news.getIssuer());
        dateText.setText(news.getDate());
        titleText.setText(news.getTitle());
        descriptionText.setText(news.getDescription());

        // getImage() must not be null. An empty string clears the image so a reused row drops its
        // previous picture, and a non-empty one starts a fresh loader on every bind.
        if(news.getImage().length() > 0)
            new ImageLoader().execute(image, news.getImage());
        else
            image.setImageDrawable(null);

        return convertView;
    }
}
