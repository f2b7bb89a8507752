/*
 * Confirmation view that accepts any non-empty pin for an operation. setOperativeConfirm keeps the
 * OperativeEntity and fills the labels from it. A text watcher on pin copies every edit into that
 * entity and updates its confirm flag. canConfirm checks the field again on demand and marks it
 * with an error when it is empty. The annotated fields are filled by ConfirmTCOCSOLComponent_,
 * which inflates the layout before the views are used.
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

@EViewGroup(R.layout.component_confirmtcocsol)
public class ConfirmTCOCSOLComponent extends RelativeLayout implements
		ConfirmComponent {

	@ViewById
	EditText pin;
	@ViewById
	TextView xx;
	@ViewById
	TextView parentesis;
	@ViewById
	TextView indic;
	@StringRes
	String component_confirmtcocsol_indic;
	@StringRes
	String component_confirmtcocsol_coord;
	@StringRes
	String component_confirmtcocsol_card;
	@StringRes
	String component_confirmtcocsol_error;
	/**
	 * Stored by setOperativeConfirm. The pin watcher writes into it, so it must be set before the
	 * user can type.
	 */
	OperativeEntity operative;

	public ConfirmTCOCSOLComponent(Context context) {
		super(context);
	}

	public ConfirmTCOCSOLComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConfirmTCOCSOLComponent(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setOperativeConfirm(OperativeEntity op) {
		this.operative = op;
		xx.setText(op.getCoordinateNumber());
		indic.setText(component_confirmtcocsol_indic);
		// Only the closing parenthesis is appended here; the resource string supplies the text
		// before the card value.
		parentesis.setText(component_confirmtcocsol_card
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

			// Each change stores the whole current text, so the entity always holds the latest
			// pin. Any length of one or more enables confirmation, so deleting the last character
			// clears the flag.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				operative.setClearPin(s.toString());
				if (s.length() > 0)
					operative.setCanConfirm(true);
				else
					operative.setCanConfirm(false);
			}

		});
	}

	/**
	 * Reads the field rather than the entity's flag. An empty pin returns false and shows the
	 * error string on the field; any other text returns true.
	 */
	@Override
	public boolean canConfirm() {
		boolean can = true;
		String pinTxt = pin.getText().toString();
		if (pinTxt.length() > 0)
			can = true;
		else {
			can = false;
			pin.setError(component_confirmtcocsol_error);
		}
		return can;
	}
}
