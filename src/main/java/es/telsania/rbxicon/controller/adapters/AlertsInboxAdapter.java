/*
 * Array adapter for alert rows. updateView fills title, date and description, draws the checkbox
 * and background from the alert's marked flag, and bolds unread titles. Tapping the checkbox flips
 * marked on the entity, redraws that row in place and reports the new state to the
 * AlertChangeListener. The base adapter gets the no-alerts string as its empty text.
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
import es.telsania.rbxicon.utils.AlertChangeListener;

import java.util.ArrayList;

public class AlertsInboxAdapter extends RCBArrayAdapter<AlertInboxEntity> {

	private AlertChangeListener listener;

	public AlertsInboxAdapter(Context context, int layoutResourceId,
			ArrayList<AlertInboxEntity> data, AlertChangeListener alertListener) {
		super(context, layoutResourceId, data, context.getResources().getString(
				R.string.no_alerts));
		this.listener = alertListener;
	}

	@Override
	protected View updateView(int position, View convertView,
			ViewGroup parent) {
		// View that is finally returned
		View row = convertView;

		TextView title = (TextView) row.findViewById(R.id.title);
		TextView date = (TextView) row.findViewById(R.id.date);
		TextView description = (TextView) row.findViewById(R.id.description);
		ImageView image = (ImageView) row.findViewById(R.id.image);

		final AlertInboxEntity alert = data.get(position);
		title.setText(alert.getTitle());
		date.setText(alert.getDate());
		description.setText(alert.getDescription());

		// The state is read from the entity on every call, so a recycled row never keeps another
		// alert's check mark or colour.
		if (alert.marked) {
			image.setImageDrawable(context.getResources().getDrawable(
					R.drawable.checkbutton_checked));
			row.setBackgroundColor(getContext().getResources().getColor(
					R.color.lightBlue));
		} else {
			image.setImageDrawable(context.getResources().getDrawable(
					R.drawable.checkbutton_unchecked));
			row.setBackgroundColor(getContext().getResources().getColor(
					R.color.white));
		}

		title.setTypeface(null, alert.read ? Typeface.NORMAL : Typeface.BOLD);

		// The position is kept in the tag because the click handler needs the position at the time
		// of the tap, not at the time the row was bound.
		image.setTag(position);
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Climbs three parents from the image to reach the row view, which depends on how
				// deeply the row layout is nested.
				View row = (View) v.getParent().getParent().getParent();
				ImageView img = (ImageView) v;
				int num = (Integer) v.getTag();

				AlertInboxEntity alert = data.get(num);

				if (alert.marked) {
					alert.marked = false;
					img.setImageDrawable(context.getResources().getDrawable(
							R.drawable.checkbutton_unchecked));
					row.setBackgroundColor(context.getResources().getColor(
							R.color.white));
					listener.alertChanged(alert, false);
				} else {
					alert.marked = true;
					img.setImageDrawable(context.getResources().getDrawable(
							R.drawable.checkbutton_checked));
					row.setBackgroundColor(context.getResources().getColor(
							R.color.lightBlue));
					listener.alertChanged(alert, true);
				}

			}
		});

		return row;
	}

}
