/*
 * Form for changing a card's payment split. The user picks one fractionation term from a
 * radio-style list, enters an amount range and chooses either an undefined end or an end date.
 * updateView sets the titles and builds both radio lists, shows min and max hints under the
 * amounts and hides the date label. selectedPosition and selectedOption track the chosen rows,
 * whose images are swapped by selectButton and unselectButton. cont validates with check, formats
 * the values and hands them to the hosting CardExpirationModifyActivity; cancel asks that activity
 * to cancel the operation.
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.receipts.CardExpirationModifyActivity;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.FractionateTermEntity;
import es.telsania.rbxicon.utils.Checker;
import es.telsania.rbxicon.utils.CustomDate;
import es.telsania.rbxicon.utils.RCBFormatter;
import es.telsania.rbxicon.view.components.AmountTextComponent;
import es.telsania.rbxicon.view.components.DateEditComponent;
import es.telsania.rbxicon.view.components.DateEditListener;
import es.telsania.rbxicon.view.components.TitleComponent;

import java.util.ArrayList;

@EFragment(R.layout.fragment_cardexpirationmodify)
public class CardExpirationModifyFragment extends RCBFragment implements DateEditListener {

	@FragmentArg ArrayList<FractionateTermEntity> terms;
	@FragmentArg String min;
	@FragmentArg String max;
	
	@StringRes String fragment_cardexpirationmodify_title1;
	@StringRes String fragment_cardexpirationmodify_title2;
	@StringRes String fragment_cardexpirationmodify_title3;	
	@StringRes String fragment_cardexpirationmodify_undefined;
	@StringRes String fragment_cardexpirationmodify_end;
	@StringRes String fragment_cardexpirationmodify_min;
	@StringRes String fragment_cardexpirationmodify_max;
	
	@ViewById TitleComponent title1;
	@ViewById TitleComponent title2;
	@ViewById TitleComponent title3;
	@ViewById LinearLayout list;
	@ViewById LinearLayout options;
	@ViewById AmountTextComponent fromamount;
	@ViewById DateEditComponent date;
	@ViewById AmountTextComponent toamount;
	
	/**
	 * Index of the chosen row in options: 0 means undefined and 1 means ends on a date.
	 */
	int selectedOption;
	/**
	 * Index into terms and also into the children of list, since rows are added in term order.
	 */
	int selectedPosition;
	
	@Override
	public void updateView() {
		title1.setTitle(TitleComponent.FIRST, fragment_cardexpirationmodify_title1);
		title2.setTitle(TitleComponent.SECOND, fragment_cardexpirationmodify_title2);
		title3.setTitle(TitleComponent.THIRD, fragment_cardexpirationmodify_title3);
		setList();
		setAmount();
		setOptions();
		setDate();
	}
	
	private void selectButton(View v) {
		ImageView image = (ImageView)v.findViewById(R.id.img);
        image.setImageDrawable(getSherlockActivity().getResources().getDrawable(R.drawable.radiobutton_selected));
	}
	
	private void unselectButton(View v) {
		ImageView image = (ImageView)v.findViewById(R.id.img);
		image.setImageDrawable(getSherlockActivity().getResources().getDrawable(R.drawable.radiobutton_unselected));
	}
	
	private void setList() {
		list.removeAllViews();
		for (int i = 0; i < terms.size(); i ++) {	
			View element = new View(getSherlockActivity());
				element = LayoutInflater.from(getSherlockActivity()).inflate(R.layout.cell_fractionateterms,null);				
				
				// The first row is preselected, so every rebuild resets the choice to the first
				// term.
				if (i == 0) {
					selectedPosition = 0;
					selectButton(element);
				}
				
				TextView text = (TextView)element.findViewById(R.id.text);
				text.setText(terms.get(i).getTxtFrac());
				
				// The tag holds the term index. The click handler unselects the child at
				// selectedPosition, which is correct only because child order matches term order.
				element.setTag(i);
				element.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						View previous = list.getChildAt(selectedPosition);
						unselectButton(previous);
						
						selectedPosition = (Integer)v.getTag();
						selectButton(v);

					}
				});
				
				list.addView(element);
		}
	}
	
	private void setOptions() {
		options.removeAllViews();
		// Builds exactly two rows: index 0 for undefined and index 1 for the end date.
		for (int i = 0; i < 2; i ++) {	
			View element = new View(getSherlockActivity());
			element = LayoutInflater.from(getSherlockActivity()).inflate(R.layout.cell_fractionateterms,null);
				
			TextView text = (TextView)element.findViewById(R.id.text);
			if (i == 0) {
				text.setText(fragment_cardexpirationmodify_undefined);
				selectedOption = 0;
				selectButton(element);
				// Undefined is the default, so the date component starts with no listener.
				date.removeListener();
			} else if (i == 1) {
				text.setText(fragment_cardexpirationmodify_end);
			}
			
			element.setTag(i);
			element.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					View previous = options.getChildAt(selectedOption);
					unselectButton(previous);
					
					selectedOption = (Integer)v.getTag();
					selectButton(v);
					if (selectedOption == 0) {
						date.removeListener();
					} else if (selectedOption == 1) {
						// Choosing an end date registers this fragment as the date listener, and
						// choosing undefined removes it.
						date.setListeners(CardExpirationModifyFragment.this, true);
					}

				}
			});
			
			options.addView(element);
		}
	}
	/**
	 * A null min or max is shown as 0, and a non-numeric string throws NumberFormatException. For
	 * example, min "50" shows the min label followed by moneyToString(50.0).
	 */
	private void setAmount() {
		double dMin = 0d;
		if (min != null) {
			dMin = Double.valueOf(min);
		}
		double dMax = 0d;
		if (max != null) {
			dMax = Double.valueOf(max);
		}
		String strMin = fragment_cardexpirationmodify_min + " " + RCBFormatter.moneyToString(dMin);
		String strMax = fragment_cardexpirationmodify_max + " " + RCBFormatter.moneyToString(dMax);
		fromamount.setComment(strMin);
		toamount.setComment(strMax);

	}
	private void setDate() {
		TextView t = (TextView)date.findViewById(R.id.textview);
		t.setVisibility(View.GONE);
	}
	
	private boolean check() {
		boolean valid = true;
	
		boolean boolDate = false;
		
		// Here min and max must be non-null numeric strings, because they are parsed without the
		// null checks that setAmount uses.
		Float flMin = Float.valueOf(min);
		Float flMax = Float.valueOf(max);
		boolean boolAmount = Checker.isValidAmount(fromamount, toamount, flMin.floatValue(), flMax.floatValue());
		
		// The date must be valid only when the end-date option is chosen; with undefined, only the
		// amounts are checked.
		if (selectedOption == 1) {
			CustomDate tmpDate = date.getDate();
			if (tmpDate.isBoolIsValidDate()) {
				boolDate = true;
			}
		} else {
			boolDate = true;
		}
		if (!boolAmount || !boolDate) {
			valid = false;
		}	
		return valid;
	}
	
	@Click
	void cancel() {
		((CardExpirationModifyActivity)getSherlockActivity()).cancelOperative();
	}
	
	@Click
	void cont() {
		if (check()) {
			String rangeInf = String.valueOf(fromamount.getAmount());
			String rangeSup = String.valueOf(toamount.getAmount());
			
			String strColectiu = terms.get(selectedPosition).getColectiu();
			String strDate = "";
			if (selectedOption == 1) {
				strDate = "";
				// Pads the day to two digits: day 5 gives "05" and day 12 gives "12".
				if (date.getDate().getIntDay() < 10) {
					strDate = "0" + date.getDate().getIntDay();
				} else {
					strDate = strDate + date.getDate().getIntDay();
				}
				// month is zero-based; pad the displayed month (index + 1) to two digits
				if (date.getDate().getIntMonth() < 9) {
					// For example, month index 8 gives "/09" and index 9 gives "/10", so the
					// result reads day/month/ followed by the year.
					strDate = strDate + "/0" + (date.getDate().getIntMonth()+1);
				} else {
					strDate = strDate + "/" + (date.getDate().getIntMonth()+1);
				}
				strDate = strDate + "/" + date.getDate().getIntYear(); 
			}
			FractionateTermEntity frac = new FractionateTermEntity();
			// Falls back to an empty entity when there are no terms, and otherwise uses the chosen
			// term.
			if (terms != null && !terms.isEmpty()) {
				frac = terms.get(selectedPosition);
			}
			((CardExpirationModifyActivity)getSherlockActivity()).callAskCommand(rangeInf, rangeSup, min, max, strDate, strColectiu, frac);
		}
	}

	/**
	 * Both callbacks are empty: date edits are not tracked as they happen, and the date is read
	 * directly in cont.
	 */
	@Override
	public void dateCleared(DateEditComponent dec) {
		
	}

	@Override
	public void dateChanged(DateEditComponent dec) {
		
	}

}
