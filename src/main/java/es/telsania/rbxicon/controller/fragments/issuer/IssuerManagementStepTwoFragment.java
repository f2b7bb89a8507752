/*
 * Shows the summary step of an issuer management request: the comment text plus one BlblComponent
 * per TwoString pair. Confirm and cancel are forwarded to the host activity.
 */
package es.telsania.rbxicon.controller.fragments.issuer;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.OperativeActivity;
import es.telsania.rbxicon.controller.activities.issuers.IssuerManagementActivity;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.view.components.BlblComponent;
import es.telsania.rbxicon.view.components.BlblComponent_;
import es.telsania.rbxicon.view.components.TitleComponent;

import java.util.ArrayList;

@EFragment(R.layout.fragment_management_steptwo)
public class IssuerManagementStepTwoFragment extends RCBFragment{
	
	@ViewById
	TextView comment;
	@ViewById
	LinearLayout container;
	@ViewById
	TitleComponent title1;

	@FragmentArg
	ArrayList<TwoString> data = new ArrayList<TwoString>();
	@FragmentArg
	String commentText;
	
	@StringRes
	String summary_title;
	
	@Override
	protected void loadData() {
		
	}

	@Override
	public void updateView() {

		title1.setTitle(TitleComponent.FIRST, summary_title);
		
		comment.setText(commentText);
		
		// Clearing first keeps repeated updateView calls from stacking duplicate rows.
		container.removeAllViews();
		// A null data list yields no rows instead of an exception.
		for(int i=0; data != null && i< data.size(); i++){
			BlblComponent blbl = BlblComponent_.build(getSherlockActivity());
			// second becomes the blue label and first the black label, and each row takes the
			// parent's full width.
			blbl.setBlueLabel(data.get(i).second);
			blbl.setBlackLabel(data.get(i).first);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			blbl.setLayoutParams(lp);
			container.addView(blbl);
		}
	}
	
	/**
	 * The host must be an OperativeActivity, or the cast throws ClassCastException.
	 */
	@Click
    void cancel(){
		((OperativeActivity)getSherlockActivity()).cancelOperative();
	}

	/**
	 * The host must be an IssuerManagementActivity for this cast to succeed.
	 */
	@Click
	void confirm(){
		((IssuerManagementActivity)getSherlockActivity()).callConfirmCommand();
	}
}
