/*
 * A form that lets the user pick one fractionation term from the terms argument and enter a
 * from/to amount range. The range hints come from the min and max arguments, and the user also
 * chooses between an open end and an end date. updateView builds the titles, the terms radio list,
 * the amount hints and the two end options, and it hides the date component's own label. Each
 * radio list keeps its chosen row index in selectedPosition or selectedOption, and the click
 * listeners use that index to find the previous row and reset its icon. cont runs check, builds
 * the date string and passes amounts, date and chosen term to the host, which must be an
 * IssuersFractionReceiptsActivity.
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
import es.telsania.rbxicon.controller.activities.issuers.IssuersFractionReceiptsActivity;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.FractionateTermEntity;
import es.telsania.rbxicon.utils.Checker;
import es.telsania.rbxicon.utils.CustomDate;
import es.telsania.rbxicon.utils.RCBFormatter;
import es.telsania.rbxicon.view.components.AmountTextComponent;
import es.telsania.rbxicon.view.components.AmountTextListener;
import es.telsania.rbxicon.view.components.DateEditComponent;
import es.telsania.rbxicon.view.components.DateEditListener;
import es.telsania.rbxicon.view.components.TitleComponent;

import java.util.ArrayList;

@EFragment(R.layout.fragment_cardexpirationmodify)
public class IssuersFractionReceiptsFragment extends RCBFragment implements DateEditListener, AmountTextListener {
	
	@ViewById TitleComponent title1;
	@ViewById TitleComponent title2;
	@ViewById TitleComponent title3;
	@FragmentArg String min;
	@FragmentArg String max;
	@FragmentArg ArrayList<FractionateTermEntity> terms;
	@ViewById AmountTextComponent fromamount;
	@ViewById AmountTextComponent toamount;
	@ViewById DateEditComponent date;
	@ViewById LinearLayout list;
	@ViewById LinearLayout options;
	
	/**
	 * Index of the chosen term. Rows are added in terms order, so this is also the child index
	 * inside list, and cont uses it to pick the term.
	 */
	int selectedPosition;
	// 0 = undefined end, 1 = end date
	int selectedOption;
	
	@StringRes String fragment_cardexpirationmodify_min;	
	@StringRes String fragment_cardexpirationmodify_max;
	@StringRes String fragment_cardexpirationmodify_and;	
	@StringRes String fragment_cardexpirationmodify_fraction;	
	@StringRes String fragment_cardexpirationmodify_end;
	@StringRes String fragment_issuersfractionreceipts_undefined;
	@StringRes String fragment_issuersfractionreceiptsterms_title1;
	@StringRes String fragment_issuersfractionreceiptsterms_title2;
	@StringRes String fragment_issuersfractionreceiptsterms_title3;
	@StringRes String component_amountfilter_amounterror;
	
	@Override
	public void updateView() {			
		title1.setTitle(TitleComponent.FIRST, fragment_issuersfractionreceiptsterms_title1);
    	title2.setTitle(TitleComponent.SECOND, fragment_issuersfractionreceiptsterms_title2);
    	title3.setTitle(TitleComponent.THIRD, fragment_issuersfractionreceiptsterms_title3);
		setList();
		setAmount();
		setOptions();
		setDate();
	}	
	
	/**
	 * Swaps the radio icon of a row. The row must come from a layout holding an ImageView with id
	 * img, as cell_fractionateterms does here.
	 */
	private void selectButton(View v){
		ImageView image = (ImageView)v.findViewById(R.id.img);
		image.setImageDrawable(getSherlockActivity().getResources().getDrawable(R.drawable.radiobutton_selected));
	}
	
	private void unselectButton(View v){			
		ImageView image = (ImageView)v.findViewById(R.id.img);
		image.setImageDrawable(getSherlockActivity().getResources().getDrawable(R.drawable.radiobutton_unselected));
	}
	
	private void setList(){
		
		// Clearing first keeps repeated updateView calls from stacking duplicate rows.
		list.removeAllViews();		
		
		// Expects terms to be non-null. On an empty list no row is added and none is selected.
		for (int i=0; i<terms.size(); i++){
								
			newlayout:{	
				View element1 = new View(getSherlockActivity());
				LayoutInflater inflater = LayoutInflater.from(getSherlockActivity());					
				element1 = inflater.inflate(R.layout.cell_fractionateterms, null);
				
				// The first row starts selected, matching selectedPosition 0.
				if (i==0){
					selectedPosition = 0;
					selectButton(element1);
				}										
							
				TextView text = (TextView)element1.findViewById(R.id.text);
				text.setText(terms.get(i).getTxtFrac());
				// The tag holds the row index, which the listener reads back into
				// selectedPosition.
				element1.setTag(i);
				element1.setOnClickListener(new View.OnClickListener() {				
					
					@Override
					public void onClick(View v) {
						// The previous row is found by index and reset before the tapped one is
						// marked. For example, with 0 selected, tapping row 2 unselects row 0,
						// sets selectedPosition to 2 and selects row 2.
						View child = list.getChildAt(selectedPosition);		
						unselectButton(child);					
						selectedPosition = (Integer) v.getTag();
						selectButton(v);					
					}
				});
				list.addView(element1);
			}								
		}						
	}
	
	private void setAmount(){
		
		// A null min or max is shown as 0. A non-numeric string makes Double.valueOf throw
		// NumberFormatException.
		double dMin = 0;
		if (min != null) dMin = Double.valueOf(min);
		double dMax = 0;
		if (max != null) dMax = Double.valueOf(max);
		
		// Each hint is the label, a space and the formatted amount.
		String strMin = new StringBuilder(String.valueOf(fragment_cardexpirationmodify_min)).append(" ").append(RCBFormatter.moneyToString(dMin)).toString();
		String strMax = new StringBuilder(String.valueOf(fragment_cardexpirationmodify_max)).append(" ").append(RCBFormatter.moneyToString(dMax)).toString();
				
		fromamount.setComment(strMin);
		toamount.setComment(strMax);
	}	
	
	private void setOptions(){
		
		options.removeAllViews();		
		
		// Builds exactly two rows: index 0 is the undefined end and index 1 is the end date. Each
		// tag equals the matching selectedOption value.
		for (int i=0; i<2; i++){
								
			newlayout:{	
				View element = new View(getSherlockActivity());
				LayoutInflater inflater = LayoutInflater.from(getSherlockActivity());					
				element = inflater.inflate(R.layout.cell_fractionateterms, null);
				
				TextView text = (TextView)element.findViewById(R.id.text);
				
				if (i==0){
					text.setText(fragment_issuersfractionreceipts_undefined);
					selectedOption = 0;
					selectButton(element);
					// The default undefined end starts with the date component's listener removed.
					// Choosing option 1 attaches it.
					date.removeListener();					
				} else if (i==1){					
					text.setText(fragment_cardexpirationmodify_end);
				}										
							
				
				element.setTag(i);
				element.setOnClickListener(new View.OnClickListener() {				
					
					@Override
					public void onClick(View v) {
						// Same swap pattern as the terms list, keyed by selectedOption.
						View child = options.getChildAt(selectedOption);		
						unselectButton(child);					
						selectedOption = (Integer) v.getTag();
						selectButton(v);
						
						// Option 1 registers this fragment on the date component with the flag
						// true, and option 0 detaches it again.
						if (selectedOption==0) date.removeListener();
						else if (selectedOption==1) date.setListeners(IssuersFractionReceiptsFragment.this, true);
					}
				});
				options.addView(element);
			}								
		}						
	}
	
	private void setDate(){		
		TextView txt = (TextView)date.findViewById(R.id.textview);
		txt.setVisibility(View.GONE);
	}
		
	/**
	 * Passes only when the amount range is valid and, for the end-date option, the entered date is
	 * valid. With an undefined end the date is not consulted.
	 */
	private boolean check(){
		boolean result =true;
		boolean boolAmount = false;
		boolean boolDate=false;
		
		// Unlike setAmount there is no null fallback here, so min and max must both hold numeric
		// text.
		Float flMin = Float.valueOf(min);
		Float flMax = Float.valueOf(max);
		
		boolAmount=Checker.isValidAmount(fromamount, toamount, flMin, flMax);		
		
		if (selectedOption==1){
			CustomDate tmpDate = date.getDate();	
			if (tmpDate.isBoolIsValidDate()) boolDate=true;	
		} else {
			boolDate=true;
		}
		
		if (!boolAmount||!boolDate) result =false;
		
		return result;				
	}		
	
	/**
	 * Empty; needed to satisfy AmountTextListener and DateEditListener.
	 */
	@Override
	public void amountChanged(AmountTextComponent component) {
	}

	@Override
	public void dateChanged(DateEditComponent component) {
	}

	@Override
	public void dateCleared(DateEditComponent component) {
	}
	
	@Click
	void cancel(){
		((IssuersFractionReceiptsActivity)getSherlockActivity()).cancelOperative();	
	}
	
	@Click
	void cont(){
		if (check()){
			// Amounts go to the activity as strings.
			String strFrom = String.valueOf(fromamount.getAmount());
			String strTo = String.valueOf(toamount.getAmount());
			String strDate = "";
			if (selectedOption==1){
				String day = "";
				String month = "";
				// Day and month are zero-padded to two digits, and 1 is added to the month value.
				// For example, day 5 with month value 2 gives "05/03/" followed by the year.
				if (date.getDate().getIntDay()<10) day= "0"+date.getDate().getIntDay();
				else day = day+date.getDate().getIntDay();
				if (date.getDate().getIntMonth()+1<10) month= "0"+(date.getDate().getIntMonth()+1);
				else month = month+(date.getDate().getIntMonth()+1);
				strDate = day+"/"+month+"/"+date.getDate().getIntYear();
			}
			
			// A new empty entity is sent when terms is null or empty; otherwise the selected term
			// is sent.
			FractionateTermEntity frac = new FractionateTermEntity();
			
			if (terms != null && !terms.isEmpty()){
				frac = terms.get(selectedPosition);
			}
			
			((IssuersFractionReceiptsActivity)getSherlockActivity()).callAskCommand(strFrom, strTo, strDate, frac);
		}
	}
}
