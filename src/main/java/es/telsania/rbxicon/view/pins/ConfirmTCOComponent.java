/*
 * Confirmation view that requires a pin of exactly four characters. setOperativeConfirm shows the
 * coordinate number in xx and again after the indic prefix, and shows the card in parentesis. The
 * text watcher copies each edit of pin into the OperativeEntity and enables confirmation only at
 * length four. canConfirm applies the same rule to the field on demand and sets an error on it
 * otherwise.
 */
package es.telsania.rbxicon.view.pins;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.OperativeEntity;

@EViewGroup(R.layout.component_confirmtco)
public class ConfirmTCOComponent extends RelativeLayout implements ConfirmComponent {
	@ViewById
	EditText pin;
	@ViewById
	TextView xx;
	@ViewById
	TextView parentesis;
	@ViewById
	TextView indic;
	@StringRes
	String component_confirmcard_indic;
	@StringRes
	String component_confirmcard_parent;
	@StringRes
	String component_confirmcard_error;
	/**
	 * Set in setOperativeConfirm and written by the pin watcher, so it must be assigned before any
	 * text is entered.
	 */
	OperativeEntity operative;

	public ConfirmTCOComponent(Context context) {
		super(context);
	}

	public ConfirmTCOComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConfirmTCOComponent(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setOperativeConfirm(OperativeEntity op) {
		this.operative = op;
		xx.setText(op.getCoordinateNumber());
		// A single space separates the resource prefix from the coordinate number.
		indic.setText(component_confirmcard_indic + " "
				+ op.getCoordinateNumber());
		parentesis.setText(component_confirmcard_parent
				+ op.getCoordinateCard() + ")");
	}

	@AfterViews
	void setEditPinListener() {
		pin.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				operative.setClearPin(s.toString());
				// Only length four passes. With three or five characters the flag is cleared, so
				// typing past four disables confirmation again.
				if (s.length() == 4)
					operative.setCanConfirm(true);
				else
					operative.setCanConfirm(false);
			}

		});
	}
	
	/**
	 * Same four-character test as the watcher, but applied to the field's current text. For any
	 * other length, including zero, it sets the error string on pin and returns false.
	 */
	@Override
	public boolean canConfirm(){
		boolean can=true;
		String pinTxt= pin.getText().toString();
	    if(pinTxt.length()==4)
	    	can=true;
	    else {
	    	can=false;
	    	pin.setError(component_confirmcard_error);
	    }
	    return can;
	}

}
