/*
 * Shows an operative's details as label/value rows before the user commits to it. updateView fills
 * the headings and rebuilds one row for each entry in data. The cancel and confirm buttons pass
 * the decision to the hosting activity, which must be an OperativeActivity.
 */
package es.telsania.rbxicon.controller.fragments.operatives;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.OperativeActivity;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.OperativeEntity;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.view.components.BlblComponent;
import es.telsania.rbxicon.view.components.BlblComponent_;
import es.telsania.rbxicon.view.components.TitleComponent;

import java.util.ArrayList;

@EFragment (R.layout.fragment_confirmation)
public class ConfirmationFragment extends RCBFragment{

	@ViewById
	TextView previoustitle;
	@ViewById
	TitleComponent title1;
	@ViewById
	TextView comment;
	@ViewById
	LinearLayout container;

	@FragmentArg
	OperativeEntity operative;

	@FragmentArg
	ArrayList<TwoString> data = new ArrayList<TwoString>();
	@FragmentArg 
	String title;
	@FragmentArg 
	String commentTitle;
	@FragmentArg
	String previousTitle;

	@Override
	protected void loadData() {
	}

	@Override
	public void updateView() {
		previoustitle.setText(previousTitle);
		title1.setTitle(TitleComponent.FIRST, title);
		comment.setText(commentTitle);

		// Clearing first keeps repeated updateView calls from stacking duplicate rows.
		container.removeAllViews();
		// A null data list yields no rows.
		for (int i = 0; data != null && i < data.size(); i++) {
			BlblComponent blbl = BlblComponent_.build(getSherlockActivity());
			// Each entry's second string becomes the blue label and its first string the black
			// label.
			blbl.setBlueLabel(data.get(i).second);
			blbl.setBlackLabel(data.get(i).first);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			blbl.setLayoutParams(lp);
			// Only the last row drops its divider, so no line is drawn under the final entry.
			if (i == data.size() - 1)
				blbl.hideDivider();
			container.addView(blbl);
		}

	}

	// Both button handlers cast the host, so this fragment only works inside an OperativeActivity.
	@Click
	void cancel() {
		((OperativeActivity) getSherlockActivity()).cancelOperative();
	}

	@Click
	void confirm() {
		((OperativeActivity) getSherlockActivity()).confirmOperative();
	}
}
