/*
 * Edits the phone and mail used for alerts. The fields are filled from the phone and mail
 * arguments on every updateView. cont validates the trimmed entries with Checker before passing
 * them to the hosting AlertReceptionDataActivity's callModify, and cancel ends the operation
 * through OperativeActivity.
 */
package es.telsania.rbxicon.controller.fragments.alerts;

import android.graphics.drawable.Drawable;
import android.widget.EditText;

import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.DrawableRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.OperativeActivity;
import es.telsania.rbxicon.controller.activities.alerts.AlertReceptionDataActivity;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.utils.Checker;

@EFragment(R.layout.fragment_receptiondata)
public class AlertReceptiontDataFragment extends RCBFragment {
	
	@DrawableRes
	Drawable checkbutton_checked;
	@DrawableRes
	Drawable checkbutton_unchecked;
	
	@ViewById
	EditText phone_text;
	@ViewById
	EditText mail_text;
	
	@FragmentArg
	String phone;
	@FragmentArg
	String mail;
	
	private String strPhone;
	private String strMail;

	@Override
	protected void loadData() {
	}
	
	@Override
	protected void updateView() {
		phone_text.setText(phone);
		mail_text.setText(mail);
	}
	
	private boolean check() {
		
		boolean boolPhone;
		// The two fields are checked in separate statements, so the second check runs even when
		// the first fails.
		strPhone = phone_text.getText().toString().trim();
		boolPhone = Checker.isValidLength(phone_text, strPhone);
		
		boolean boolMail;
		strMail = mail_text.getText().toString().trim();
		boolMail = Checker.isValidLength(mail_text, strMail);
		
		return boolPhone && boolMail;
	}
	
	@Click
	void cancel() {
		((OperativeActivity)getSherlockActivity()).cancelOperative();
	}

	@Click
	void cont() {
		
		// The trimmed values stored by check are the ones sent; nothing is sent if either check
		// fails.
		if (check()) {
			
			((AlertReceptionDataActivity)getSherlockActivity()).callModify(strPhone, strMail);
		} 
	}
	
	/**
	 * Holds the trimmed phone from the last check, unless it was set directly.
	 */
	public String getStrPhone() {
		return strPhone;
	}

	public void setStrPhone(String strPhone) {
		this.strPhone = strPhone;
	}

	public String getStrMail() {
		return strMail;
	}

	public void setStrMail(String strMail) {
		this.strMail = strMail;
	}
	
}
