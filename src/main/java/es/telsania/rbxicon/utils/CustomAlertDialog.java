/*
 * Shows a modal dialog built from an inflated layout. The layout is filled with an alert entity's
 * date, title and description, plus the received text and phone number that the caller passes in.
 * Its close button dismisses it, while taps outside it do nothing.
 */
package es.telsania.rbxicon.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.AlertInboxEntity;

import org.holoeverywhere.app.AlertDialog;

public class CustomAlertDialog {
	
	public static void showAlertDialog (Context mContext, LayoutInflater inflater, AlertInboxEntity alert, String received, String phone) {
		
		View dialoglayout = inflater.inflate(R.layout.dialog_alert, null);
		TextView txtDate = (TextView) dialoglayout.findViewById( R.id.date);
		txtDate.setText(alert.getDate());
		TextView txtTitle = (TextView) dialoglayout.findViewById( R.id.title);
		txtTitle.setText(alert.getTitle());
		TextView txtDescription = (TextView) dialoglayout.findViewById( R.id.description);
		txtDescription.setText(alert.getDescription());
		TextView txtReceived = (TextView) dialoglayout.findViewById( R.id.received);
		txtReceived.setText(received);
		TextView txtNumber = (TextView) dialoglayout.findViewById( R.id.number);
		// The phone must not be null. An empty string hides the number view with GONE, so it takes
		// up no space, rather than showing a blank line.
		if (phone.length() > 0){
			txtNumber.setText(phone);
		} else {
			txtNumber.setVisibility(View.GONE);
		}
		Button close = (Button) dialoglayout.findViewById(R.id.closeButton);
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setView(dialoglayout);
		final org.holoeverywhere.app.AlertDialog alertDialog = dialog.create();
		// Since outside taps don't dismiss the dialog, the close button's listener is the way out
		// of it.
		alertDialog.setCanceledOnTouchOutside(false);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();				
			}
		});
		alertDialog.show();
		
	}	

}
