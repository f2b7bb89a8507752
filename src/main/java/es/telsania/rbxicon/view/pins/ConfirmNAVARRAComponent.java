/*
 * Shows a grid of up to ten numbered positions, collects digits only at the positions the
 * operation asks for, and joins them into the operation's clear PIN. setOperativeConfirm must run
 * first: it stores the entity, fills the labels and lays out the grid through printPins.
 * canConfirm later reads the same entity to find which fields to check. The four index helpers
 * turn a position from 1 to 10 into its cell, cross, number label or input field, so every loop
 * here works in 1-based positions.
 */
package es.telsania.rbxicon.view.pins;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.OperativeEntity;

@EViewGroup(R.layout.component_confirmnavarra)
public class ConfirmNAVARRAComponent extends RelativeLayout implements
		ConfirmComponent {

	@StringRes
	String component_confirmnavarra_indic;
	@StringRes
	String component_confirmnavarra_id;
	@StringRes
	String component_confirmcard_error;

	@ViewById
	TextView indic;

	@ViewById
	LinearLayout navcanariasCell1;

	@ViewById
	LinearLayout navcanariasCell2;

	@ViewById
	LinearLayout navcanariasCell3;

	@ViewById
	LinearLayout navcanariasCell4;

	@ViewById
	LinearLayout navcanariasCell5;

	@ViewById
	LinearLayout navcanariasCell6;

	@ViewById
	LinearLayout navcanariasCell7;

	@ViewById
	LinearLayout navcanariasCell8;

	@ViewById
	LinearLayout navcanariasCell9;

	@ViewById
	LinearLayout navcanariasCell10;

	@ViewById
	TextView navcross1;

	@ViewById
	TextView navcross2;

	@ViewById
	TextView navcross3;

	@ViewById
	TextView navcross4;

	@ViewById
	TextView navcross5;

	@ViewById
	TextView navcross6;

	@ViewById
	TextView navcross7;

	@ViewById
	TextView navcross8;

	@ViewById
	TextView navcross9;

	@ViewById
	TextView navcross10;

	@ViewById
	TextView navnumber1;

	@ViewById
	TextView navnumber2;

	@ViewById
	TextView navnumber3;

	@ViewById
	TextView navnumber4;

	@ViewById
	TextView navnumber5;

	@ViewById
	TextView navnumber6;

	@ViewById
	TextView navnumber7;

	@ViewById
	TextView navnumber8;

	@ViewById
	TextView navnumber9;

	@ViewById
	TextView navnumber10;

	@ViewById
	EditText navpinEdit1;

	@ViewById
	EditText navpinEdit2;

	@ViewById
	EditText navpinEdit3;

	@ViewById
	EditText navpinEdit4;

	@ViewById
	EditText navpinEdit5;

	@ViewById
	EditText navpinEdit6;

	@ViewById
	EditText navpinEdit7;

	@ViewById
	EditText navpinEdit8;

	@ViewById
	EditText navpinEdit9;

	@ViewById
	EditText navpinEdit10;

	@ViewById
	TextView info_id_title;
	
	@ViewById
	TextView info_id_text;

	/**
	 * Set by setOperativeConfirm and read by printPins and validateAndSavePin; both use only the
	 * first entry of its pin length and pin position lists.
	 */
	OperativeEntity operative;

	public ConfirmNAVARRAComponent(Context context) {
		super(context);
	}

	public ConfirmNAVARRAComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConfirmNAVARRAComponent(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setOperativeConfirm(OperativeEntity operativeEntity) {
		operative = operativeEntity;
		String idCard = operative.getCoordinateCard();
		indic.setText(component_confirmnavarra_indic);
		info_id_title.setText(component_confirmnavarra_id);
		info_id_text.setText(idCard);
		printPins();
	}

	private void printPins() {

		int i;
		// Positions 1 to the pin length get a visible cell with its cross and number, and every
		// field starts hidden and empty so that earlier input is cleared. The pin length must lie
		// between 1 and 10, since getICell returns null outside that range.
		for (i = 1; i <= operative.getPinLength().get(0); i++) {
			this.getICell(i).setVisibility(View.VISIBLE);
			this.getICross(i).setVisibility(View.VISIBLE);
			this.getIPinEdit(i).setVisibility(View.GONE);
			this.getINumber(i).setText(String.valueOf(i));
			this.getIPinEdit(i).setText("");
		}
		// Continues from the first unused position up to 10 and hides those cells; for pin length
		// 4 this hides cells 5 to 10.
		for (; i <= 10; i++) {
			this.getICell(i).setVisibility(View.GONE);
			this.getICross(i).setVisibility(View.VISIBLE);
			this.getIPinEdit(i).setVisibility(View.GONE);
			this.getINumber(i).setText(String.valueOf(i));
			this.getIPinEdit(i).setText("");
		}
		int j;
		// Each requested position swaps its cross for an input field and points focus-down at the
		// next requested field, so the keyboard moves through them in list order. Example: length
		// 4 with positions [2, 4] leaves crosses on 1 and 3 and fields on 2 and 4, and field 2
		// passes focus to field 4.
		for (j = 0; j < operative.getPinPositions().get(0).size(); j++) {
			this.getICross(operative.getPinPositions().get(0).get(j))
					.setVisibility(View.GONE);
			this.getIPinEdit(operative.getPinPositions().get(0).get(j))
					.setVisibility(View.VISIBLE);
			if (j < operative.getPinPositions().get(0).size() - 1) {
				this.getIPinEdit(operative.getPinPositions().get(0).get(j))
						.setNextFocusDownId(
								this.getIPinEdit(
										operative.getPinPositions().get(0).get(
												j + 1)).getId());
			}
		}
		// After the loop j equals the number of positions, so j - 1 is the last requested field,
		// which gets the Done action instead of a next link; at least one position is expected.
		// The last visible cell then gets a 5 pixel right margin, which needs its layout params to
		// be RelativeLayout params.
		this.getIPinEdit(operative.getPinPositions().get(0).get(j - 1))
				.setImeOptions(EditorInfo.IME_ACTION_DONE);
		((RelativeLayout.LayoutParams) this.getICell(
				operative.getPinLength().get(0)).getLayoutParams())
				.setMargins(0, 0, 5, 0);
	}

	// Validaciones de los campos

	@Override
	public boolean canConfirm() {
		return validateAndSavePin();
	}

	/**
	 * Checks the requested fields in list order and stops at the first empty one, marking it with
	 * the error text and leaving the clear PIN untouched. Otherwise the field texts are joined in
	 * that same order, so positions [2, 4] holding "7" and "3" store "73".
	 */
	private boolean validateAndSavePin() {
		String pin = "";
		int j;
		for (j = 0; j < operative.getPinPositions().get(0).size(); j++) {
			if (this.getIPinEdit(operative.getPinPositions().get(0).get(j))
					.getText().toString().isEmpty()){
				this.getIPinEdit(
						operative.getPinPositions().get(0).get(j))
						.setError(component_confirmcard_error);
				return false;
			}
			pin = pin
					+ this.getIPinEdit(
							operative.getPinPositions().get(0).get(j))
							.getText();
		}
		operative.setClearPin(pin);
		return true;
	}

	/**
	 * Each of the four lookups maps 1 to 10 onto the matching numbered view and returns null for
	 * any other value.
	 */
	private TextView getINumber(int i) {
		switch (i) {
		case 1:
			return navnumber1;
		case 2:
			return navnumber2;
		case 3:
			return navnumber3;
		case 4:
			return navnumber4;
		case 5:
			return navnumber5;
		case 6:
			return navnumber6;
		case 7:
			return navnumber7;
		case 8:
			return navnumber8;
		case 9:
			return navnumber9;
		case 10:
			return navnumber10;
		}
		return null;
	}

	private TextView getIPinEdit(int i) {
		switch (i) {
		case 1:
			return navpinEdit1;
		case 2:
			return navpinEdit2;
		case 3:
			return navpinEdit3;
		case 4:
			return navpinEdit4;
		case 5:
			return navpinEdit5;
		case 6:
			return navpinEdit6;
		case 7:
			return navpinEdit7;
		case 8:
			return navpinEdit8;
		case 9:
			return navpinEdit9;
		case 10:
			return navpinEdit10;
		}
		return null;
	}

	private LinearLayout getICell(int i) {
		switch (i) {
		case 1:
			return navcanariasCell1;
		case 2:
			return navcanariasCell2;
		case 3:
			return navcanariasCell3;
		case 4:
			return navcanariasCell4;
		case 5:
			return navcanariasCell5;
		case 6:
			return navcanariasCell6;
		case 7:
			return navcanariasCell7;
		case 8:
			return navcanariasCell8;
		case 9:
			return navcanariasCell9;
		case 10:
			return navcanariasCell10;
		}
		return null;
	}

	private TextView getICross(int i) {
		switch (i) {
		case 1:
			return navcross1;
		case 2:
			return navcross2;
		case 3:
			return navcross3;
		case 4:
			return navcross4;
		case 5:
			return navcross5;
		case 6:
			return navcross6;
		case 7:
			return navcross7;
		case 8:
			return navcross8;
		case 9:
			return navcross9;
		case 10:
			return navcross10;
		}
		return null;
	}
}
