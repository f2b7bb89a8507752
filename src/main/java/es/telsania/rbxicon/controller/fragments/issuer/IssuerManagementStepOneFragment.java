/*
 * Collects the first step of an issuer management request: claim or drop as the type, phone or
 * mail as the contact channel, the phone, mail and comment texts, and acceptance of the terms. The
 * click handlers keep the radio images in step with the selected and how_selected indices, while
 * strType and strHow hold the matching labels. cont() validates through check() before passing
 * everything to the host IssuerManagementActivity. Opening the terms sets flags so the next
 * updateView restores the choices instead of resetting them.
 */
package es.telsania.rbxicon.controller.fragments.issuer;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.DrawableRes;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.OperativeActivity;
import es.telsania.rbxicon.controller.activities.issuers.IssuerManagementActivity;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.utils.Checker;
import es.telsania.rbxicon.view.components.DialogComponent;
import es.telsania.rbxicon.view.components.DialogComponent_;
import es.telsania.rbxicon.view.components.TitleComponent;

import org.holoeverywhere.app.AlertDialog;
import org.holoeverywhere.widget.Switch;

@EFragment(R.layout.fragment_management_stepone)
public class IssuerManagementStepOneFragment extends RCBFragment{
	
	@ViewById
	ImageView claim, drop, radio_phone, radio_mail, info;
	@ViewById
	Switch terms_switch;
	@ViewById
	EditText comment_text, phone_text, mail_text;
	@ViewById
	TextView terms_pdf;
	@ViewById
	TitleComponent title1;
	
	@FragmentArg
	String issuerName, phone, mail, url;
	
	String strHow, strType, strComment, strIssuerName, strPhone, strMail;
	
	/**
	 * For selected, 0 is claim and 1 is drop. For how_selected, 0 is phone and 1 is mail.
	 */
	private int selected, how_selected;

	/**
	 * updateFromTerms is set when leaving for the terms and cleared by the next updateView.
	 * Nothing here clears isTermRead, so one visit to the terms satisfies check() for the
	 * fragment's lifetime.
	 */
	Boolean updateFromTerms = false, isTermRead = false;
	
	@StringRes
	String terms_error, accept_text, activity_management_claim, activity_management_drop,
	issuer_management_phone, issuer_management_mail, activity_management_filldata, manage_claim_info_title, manage_claim_info;
	
	@DrawableRes
	Drawable 
	radiobutton_selected,
	radiobutton_unselected;
	
	@Override
	protected void loadData() {
		
	}

	@Override
	public void updateView() {
		
		title1.setTitle(0, activity_management_filldata);
		
		// A normal display resets the choices to claim and phone and unchecks the switch.
		// Returning from the terms only redraws the radios from the stored indices, keeping the
		// user's choices and the switch state.
		if (!updateFromTerms) {
			selected = 0;	
			how_selected = 0;
			strHow = issuer_management_phone;
			strType = activity_management_claim;
			terms_switch.setChecked(false);
		}else{
			updateRadiobuttons();
			updateFromTerms = false;
		}
		
		/*Edittext*/
		comment_text.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count){
				Checker.isValidLength(comment_text, s.toString());
			}
			 
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				 
			}

			public void afterTextChanged(Editable s) {
				 
			}
		 });
		
		// url must be non-null because length() is called on it; this code only makes the info
		// icon visible and never hides it again.
		if(url.length() > 0){
			info.setVisibility(View.VISIBLE);
		}
		
	}
	
	@Click(R.id.terms_pdf)
    public void termsPdfClicked() {
		// Both flags are set before navigating so the next updateView keeps the current
		// selections.
		isTermRead = true;
		updateFromTerms = true;
		((IssuerManagementActivity)getSherlockActivity()).goToTerms();
    }
	
	private void updateRadiobuttons(){
		if(selected == 0){
			// claim and drop load their drawables from resources on every call, while the contact
			// radios use the injected radiobutton drawables; both refer to the same resources.
			claim.setImageDrawable(getSherlockActivity().getResources().getDrawable(R.drawable.radiobutton_selected));
			drop.setImageDrawable(getSherlockActivity().getResources().getDrawable(R.drawable.radiobutton_unselected));
		} else if(selected == 1){
			claim.setImageDrawable(getSherlockActivity().getResources().getDrawable(R.drawable.radiobutton_unselected));
			drop.setImageDrawable(getSherlockActivity().getResources().getDrawable(R.drawable.radiobutton_selected));
		}
		
		if(how_selected == 0){ // Phone
			radio_phone.setImageDrawable(radiobutton_selected);
			radio_mail.setImageDrawable(radiobutton_unselected);
		} else if(how_selected == 1){ // mail
			radio_phone.setImageDrawable(radiobutton_unselected);
			radio_mail.setImageDrawable(radiobutton_selected);
		}
	}
	
	@Click(R.id.claim) 
	public void claimClicked(){
		// Acts only when drop is selected, so repeated taps on claim change nothing.
		if(selected == 1){
			claim.setImageDrawable(getSherlockActivity().getResources().getDrawable(R.drawable.radiobutton_selected));
			drop.setImageDrawable(getSherlockActivity().getResources().getDrawable(R.drawable.radiobutton_unselected));
			selected = 0;
			strType = activity_management_claim;
		}
	}
	
	@Click(R.id.drop)
	public void dropClicked(){
		if(selected == 0){
			drop.setImageDrawable(getSherlockActivity().getResources().getDrawable(R.drawable.radiobutton_selected));
			claim.setImageDrawable(getSherlockActivity().getResources().getDrawable(R.drawable.radiobutton_unselected));
			selected = 1;
			strType = activity_management_drop;
		}
	}
	
	@Click(R.id.phoneClicker)
	public void phoneClicked(){
		if(how_selected == 1){
			radio_phone.setImageDrawable(radiobutton_selected);
			radio_mail.setImageDrawable(radiobutton_unselected);
			how_selected = 0;
			strHow = issuer_management_phone;
		}
	}
	
	@Click(R.id.mailClicker)
	public void mailClicked(){
		if(how_selected == 0){
			radio_mail.setImageDrawable(radiobutton_selected);
			radio_phone.setImageDrawable(radiobutton_unselected);
			how_selected = 1;
			strHow = issuer_management_mail;
		}
	}
	
	public boolean check(){
		boolean boolPhone = false, boolMail = false;
		
		strPhone = phone_text.getText().toString().trim();
		// Each field is validated in its own statement, so the mail check runs even when the phone
		// check fails.
		boolPhone = Checker.isValidLength(phone_text, strPhone);
		
		strMail = mail_text.getText().toString().trim();
		boolMail = Checker.isValidLength(mail_text, strMail);
		
		strComment = comment_text.getText().toString().trim();
		
		// Both texts must pass Checker, the switch must be on, and the terms link must have been
		// opened.
		return boolPhone && 
				   boolMail && 
				   terms_switch.isChecked() && 
				   isTermRead;
	}
	
	@Click(R.id.info)
    public void info(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(getSherlockActivity());
		dialog.setTitle(manage_claim_info_title);
		dialog.setMessage(manage_claim_info);
		dialog.setPositiveButton(accept_text,
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	@Click
	void cancel(){
		((OperativeActivity)getSherlockActivity()).cancelOperative();
	}
	
	@Click
	void cont(){
		if(check()){
			((IssuerManagementActivity)getSherlockActivity()).callAskCommand(strPhone, strMail, strType, strComment, issuerName, strHow);
		}else if(!terms_switch.isChecked() || !isTermRead){
			DialogComponent dialog = DialogComponent_.build(getSherlockActivity());
			dialog.showDialog("", terms_error, accept_text, null, null);
		}
	}
}
