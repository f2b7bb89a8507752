/*
 * Lets the user choose SMS or mail through two image radio buttons. The channel argument sets the
 * initial choice, and clicks swap the images while keeping selected and strType in step. cont
 * sends strType to the hosting AlertChannelModificationActivity.
 */
package es.telsania.rbxicon.controller.fragments.alerts;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.DrawableRes;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.OperativeActivity;
import es.telsania.rbxicon.controller.activities.alerts.AlertChannelModificationActivity;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.view.components.TitleComponent;

@EFragment(R.layout.fragment_channelmodification)
public class AlertChannelModificationFragment extends RCBFragment {
	
	@ViewById
	TitleComponent title1;
	@ViewById
	ImageView mail;
	@ViewById
	ImageView sms;
	
	@FragmentArg
	String channel;
	@StringRes
	String fragment_channelmodification_title;
	@StringRes
	String fragment_channelmodification_mail;
	@StringRes
	String fragment_channelmodification_sms;
	@DrawableRes
	Drawable radiobutton_selected;
	@DrawableRes
	Drawable radiobutton_unselected;
	
	/**
	 * Holds the label string of the chosen channel, not the channel code.
	 */
	public String strType;
	
	/**
	 * 0 means SMS and 1 means mail; the image swaps in the click handlers depend on this matching
	 * what is shown.
	 */
	private int selected;
	
	@Override
	protected void loadData() {
	}
	
	@Override
	public void updateView() {
		
		title1.setTitle(0, fragment_channelmodification_title);
		
		// Runs on every resume, so any clicked choice is reset to the argument. A value other than
		// "S" or "M" leaves the images, strType and selected unchanged.
		if (channel.equals("S")) {
			sms.setImageDrawable(radiobutton_selected);
			mail.setImageDrawable(radiobutton_unselected);
			strType = fragment_channelmodification_sms;
			
			selected = 0;
		}
		else if (channel.equals("M")) {
			sms.setImageDrawable(radiobutton_unselected);
			mail.setImageDrawable(radiobutton_selected);
			strType = fragment_channelmodification_mail;
			
			selected = 1;
		}
	}
	
	@Click(R.id.linearLayout3_sms)
	void smsClicked() {
		
		// The images change only when switching from mail, since otherwise they already show SMS.
		if (selected == 1) {
			sms.setImageDrawable(radiobutton_selected);
			mail.setImageDrawable(radiobutton_unselected);
		}
		
		selected = 0;
		strType = fragment_channelmodification_sms;
	}
	
	@Click(R.id.linearLayout3_mail)
	void mailClicked() {
		
		if (selected == 0) {
			mail.setImageDrawable(radiobutton_selected);
			sms.setImageDrawable(radiobutton_unselected);
		}
		
		selected = 1;
		strType = fragment_channelmodification_mail;
	}
	
	@Click
	void cancel() {
		((OperativeActivity)getSherlockActivity()).cancelOperative();
	}

	@Click
	void cont() {
		
		((AlertChannelModificationActivity)getSherlockActivity()).callAskCommand(strType);
	}
}
