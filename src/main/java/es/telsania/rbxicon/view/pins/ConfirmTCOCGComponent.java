/*
 * Asks for a three-character code tied to a coordinate number and card, shows both in the labels,
 * and keeps the entered code in the operation. setOperativeConfirm fills the labels and must run
 * before typing, since the text watcher writes to the stored entity. canConfirm repeats the length
 * check and marks the field when it fails.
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

@EViewGroup(R.layout.component_confirmtcocg)
public class ConfirmTCOCGComponent extends RelativeLayout implements ConfirmComponent {

	@StringRes
	String component_confirmtcocg_error;
	@StringRes
	String component_confirmtcocg_indic;
	@StringRes
	String component_confirmtcocg_card;
	
	@ViewById
	EditText pin;

	@ViewById
	TextView indic;
	
	@ViewById
	TextView parentesis;
	
	@ViewById
	TextView xx;

	OperativeEntity operative;

	public ConfirmTCOCGComponent(Context context) {
		super(context);
	}

	public ConfirmTCOCGComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConfirmTCOCGComponent(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setOperativeConfirm(OperativeEntity operativeEntity) {
		operative = operativeEntity;
		xx.setText(operativeEntity.getCoordinateNumber());
		indic.setText(component_confirmtcocg_indic + " " + operative.getCoordinateNumber());
		// The card value goes between the label string and a closing parenthesis.
		parentesis.setText(component_confirmtcocg_card  + operative.getCoordinateCard() + ")");
	}

	@AfterViews
	void setEditPinListener() {
		pin.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				operative.setClearPin(s.toString());
				// Only a length of exactly 3 enables confirmation: "12" and "1234" leave it off
				// and "123" turns it on, while the clear PIN always holds the current text.
				if(s.length()==3){
					operative.setCanConfirm(true);
				}else{
					operative.setCanConfirm(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
		
	@Override
	public boolean canConfirm() {
		String pinTxt = pin.getText().toString();
		// Uses the same rule as the watcher, so a field the watcher marked confirmable also passes
		// here.
		if (pinTxt.length() == 3) {
			return true;
		} else {
			pin.setError(component_confirmtcocg_error);
			return false;
		}
	}
}
