package es.telsania.rbxicon.controller.fragments.operatives;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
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
import es.telsania.rbxicon.view.pins.ConfirmWrapperComponent;
import es.telsania.rbxicon.view.pins.ConfirmWrapperComponent_;

import java.util.ArrayList;

/**
 * Middle step of an operative: the summary of the operation (one or two blocks of label/value
 * rows) and, when the operative asks for a signature, the PIN entry chosen by its type. Confirm
 * leaves the PIN(s) in the operative, which is the host's getOperative(), and asks the host to
 * confirm.
 */
@EFragment(R.layout.fragment_askconfirmation)
public class AskConfirmationFragment extends RCBFragment {

	@ViewById
	TextView previoustitle;
	@ViewById
	TitleComponent title1;
	@ViewById
	TextView subtitle1;
	@ViewById
	LinearLayout container;
	@ViewById
	TitleComponent title2;
	@ViewById
	TextView subtitle2;
	@ViewById
	LinearLayout container2;
	@ViewById
	LinearLayout pincontainer;

	@FragmentArg
	OperativeEntity operative;

	@FragmentArg
	ArrayList<TwoString> data = new ArrayList<TwoString>();
	@FragmentArg
	ArrayList<TwoString> data2;
	@FragmentArg
	String previousTitle;
	@FragmentArg
	String firstTitle;
	@FragmentArg
	String firstSubtitle;
	@FragmentArg
	String secondTitle;
	@FragmentArg
	String secondSubtitle;

	ConfirmWrapperComponent confirmWrapper;

	@Override
	protected void loadData() {
	}

	@Override
	public void updateView() {
		showText(previoustitle, previousTitle);
		title1.setTitle(TitleComponent.FIRST, firstTitle);
		showText(subtitle1, firstSubtitle);
		fillRows(container, data);

		if (secondTitle != null) {
			title2.setTitle(TitleComponent.SECOND, secondTitle);
			title2.setVisibility(View.VISIBLE);
		} else {
			title2.setVisibility(View.GONE);
		}
		showText(subtitle2, secondSubtitle);
		fillRows(container2, data2);
	}

	/**
	 * The PIN entry is built once per view, so typed digits (and the CANARIAS step) survive a
	 * resume. An operative without a validation type needs no signature and gets no PIN entry.
	 */
	@AfterViews
	void setPin() {
		pincontainer.removeAllViews();
		confirmWrapper = null;
		if (operative != null && operative.getType() != null) {
			confirmWrapper = ConfirmWrapperComponent_.build(getSherlockActivity());
			confirmWrapper.setOperativeConfirm(operative);
			pincontainer.addView(confirmWrapper);
			pincontainer.setVisibility(View.VISIBLE);
		} else {
			pincontainer.setVisibility(View.GONE);
		}
	}

	private void showText(TextView view, String text) {
		view.setText(text);
		view.setVisibility(text != null && text.length() > 0 ? View.VISIBLE : View.GONE);
	}

	private void fillRows(LinearLayout rows, ArrayList<TwoString> pairs) {
		rows.removeAllViews();
		rows.setVisibility(pairs != null && pairs.size() > 0 ? View.VISIBLE : View.GONE);
		for (int i = 0; pairs != null && i < pairs.size(); i++) {
			BlblComponent blbl = BlblComponent_.build(getSherlockActivity());
			blbl.setBlueLabel(pairs.get(i).second);
			blbl.setBlackLabel(pairs.get(i).first);
			blbl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			if (i == pairs.size() - 1)
				blbl.hideDivider();
			rows.addView(blbl);
		}
	}

	// The host activity must be an OperativeActivity for these casts.
	@Click
	void cancel() {
		((OperativeActivity) getSherlockActivity()).cancelOperative();
	}

	/**
	 * The PIN components write what is typed into the operative; canConfirm checks it (CANARIAS
	 * stores one partial PIN per press and returns true after the last one).
	 */
	@Click
	void confirm() {
		if (confirmWrapper == null || confirmWrapper.canConfirm()) {
			((OperativeActivity) getSherlockActivity()).confirmOperative();
		}
	}
}
