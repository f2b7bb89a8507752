/*
 * Shows a modal alert with a title, a message and one or two buttons, and reports how it closed to
 * a DialogListener together with this view's tag. The first button is always present and reports
 * 1. The second appears only for a non-empty label and reports 2, and a cancel reports -1.
 */
package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.googlecode.androidannotations.annotations.EView;

import es.telsania.rbxicon.R;

import org.holoeverywhere.app.AlertDialog;

@EView
public class DialogComponent extends RelativeLayout {
	public boolean tryReload  = false;
	DialogListener listener;
	Context con;

	public DialogComponent(Context context) {
		super(context);
		con = context;
	}

	public DialogComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		con = context;
	}

	public DialogComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		con = context;
	}

	public void showDialog(String title, String text, String button1,String button2, DialogListener list) {
		// The handlers read this field when clicked, so a later showDialog call also redirects the
		// callbacks of a dialog still on screen.
		listener = list;
		AlertDialog.Builder d = new AlertDialog.Builder(con);
		d.setNegativeButton(button1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// getTag() is cast to String, so the tag must be a String or null.
				if(listener!=null) listener.dialogDismissed(1, (String) getTag());
			}
		});
		if(button2!=null && button2.length()>0)
			d.setPositiveButton(button2, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				if(listener!=null) listener.dialogDismissed(2, (String) getTag());
			}
		});

		d.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if(listener!=null) listener.dialogDismissed(-1, (String) getTag());
			}
		});
		
		AlertDialog ad = d.create();
		// Touching outside does not close the dialog, but a cancel such as the back key still
		// reaches the cancel listener with -1.
		ad.setCanceledOnTouchOutside(false);
		ad.setTitle(title);
		ad.setMessage(text);
		ad.show();
		// The positive button only exists when a second label was given
		Button btnPositive = ad.getButton(DialogInterface.BUTTON_POSITIVE);
		if (btnPositive != null)
			btnPositive.setBackgroundColor(getResources().getColor(R.color.transparent));
		
		Button btnnegative = ad.getButton(DialogInterface.BUTTON_NEGATIVE);
		btnnegative.setBackgroundColor(getResources().getColor(R.color.transparent));
	}
}
