/*
 * Row showing a number beside either a PIN field or a cross mark, switched by setActive and
 * setInactive. It has getters for both texts and shows an error hint on the PIN field. The views
 * are bound by ConfirmCanariasCell_.
 */
package es.telsania.rbxicon.view.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;

@EViewGroup(R.layout.cell_confirmcanarias)
public class ConfirmCanariasCell extends RelativeLayout {
	@ViewById
	TextView number;
	@ViewById
	EditText pinEdit;
	@ViewById
	TextView cross;

	public ConfirmCanariasCell(Context context) {
		super(context);
	}

	public ConfirmCanariasCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConfirmCanariasCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * GONE drops the hidden view from layout instead of keeping its space.
	 */
	public void setInactive() {
		cross.setVisibility(View.VISIBLE);
		pinEdit.setVisibility(View.GONE);
	}

	public void setActive() {
		cross.setVisibility(View.GONE);
		pinEdit.setVisibility(View.VISIBLE);
	}

	public void setNumber(String numberText) {
		number.setText(numberText);
	}

	public String getNumber() {
		return String.valueOf(number.getText());
	}

	/**
	 * Returns the typed text as a String, not the live Editable.
	 */
	public String getPinEditText() {
		return String.valueOf(pinEdit.getText());
	}

	public void setPinEditText(String text) {
		pinEdit.setText(text);
	}

	public void setError(String error) {
		pinEdit.setError(error);
	}

}
