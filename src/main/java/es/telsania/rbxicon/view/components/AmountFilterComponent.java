package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.utils.Checker;

/**
 * A minimum and a maximum amount for a search. Either may be left empty.
 */
@EViewGroup(R.layout.component_amountfilter)
public class AmountFilterComponent extends RelativeLayout {

	@ViewById
	AmountTextComponent fromamount;

	@ViewById
	AmountTextComponent toamount;

	@StringRes
	String component_amountfilter_amounterror;

	public AmountFilterComponent(Context context) {
		super(context);
	}

	public AmountFilterComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AmountFilterComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AmountTextComponent getFromamount() {
		return fromamount;
	}

	public AmountTextComponent getToamount() {
		return toamount;
	}

	/**
	 * Clears the marks of an earlier check, then applies Checker.isValidAmount: when both amounts
	 * are given the minimum may not exceed the maximum. On failure both fields show the error.
	 */
	public boolean isOk() {
		fromamount.isInvalidValue(false, null);
		toamount.isInvalidValue(false, null);
		boolean ok = Checker.isValidAmount(fromamount, toamount);
		if (!ok) {
			fromamount.isInvalidValue(true, component_amountfilter_amounterror);
			toamount.isInvalidValue(true, component_amountfilter_amounterror);
		}
		return ok;
	}
}
