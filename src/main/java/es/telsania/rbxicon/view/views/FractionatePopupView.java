/*
 * A popup panel that shows a card's name, number and formatted amount above a selectable list of
 * terms, and hands the chosen term back to the hosting activity. It starts gone, and Initialize
 * fills it while keeping it hidden. show and hide then toggle it, tracked by a private visibility
 * flag that getVisibility reports. The view and string fields are filled in by the
 * FractionatePopupView_ subclass, so Initialize works only after that subclass has inflated the
 * layout.
 */
package es.telsania.rbxicon.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.receipts.FractionateActivity;
import es.telsania.rbxicon.controller.adapters.FractionateTermsAdapter;
import es.telsania.rbxicon.model.entities.FractionateTermEntity;
import es.telsania.rbxicon.utils.RCBFormatter;
import es.telsania.rbxicon.view.components.TitleComponent;

import java.util.ArrayList;

@EViewGroup(R.layout.view_fractionatepopup)
public class FractionatePopupView extends RelativeLayout {

	@ViewById Button cancel;
	@ViewById Button accept;
	@ViewById TitleComponent title;
	@ViewById ListView listView;
	@ViewById TextView cardnumber;
	@ViewById TextView cardname;
	@ViewById TextView cardamount;
	
	@StringRes String view_fractionatepopup_title;
	@StringRes String no_terms;

	/**
	 * The same list is handed to the adapter, and accept indexes into it with the adapter's
	 * selected position.
	 */
	ArrayList<FractionateTermEntity> terms;
	FractionateTermsAdapter adapter;
	
	public static final int HIDDEN = View.GONE;
	public static final int VISIBLE = View.VISIBLE;
	
	/**
	 * Holds the popup's own shown state. show and hide change the real visibility only when this
	 * flag differs, so repeated calls do nothing.
	 */
	private int visibility = HIDDEN;
	
	/**
	 * Every constructor starts the view as GONE, so the popup stays invisible until show() is
	 * called.
	 */
	public FractionatePopupView(Context context) {
		super(context);
		setVisibility(View.GONE);
	}

	public FractionatePopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(View.GONE);
	}

	public FractionatePopupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setVisibility(View.GONE);
	}

	/**
	 * This call resets the popup to hidden, so a later show() is needed to display it. A new
	 * adapter is built on each call, so earlier selections are dropped.
	 */
	public void Initialize(String name, String number,double amount, ArrayList<FractionateTermEntity> t) {
		visibility = HIDDEN;
		setVisibility(View.GONE);
		terms = t;
		title.setTitle(0, view_fractionatepopup_title);
		cardname.setText(name);
		cardnumber.setText(number);
		cardamount.setText(RCBFormatter.moneyToString(amount));
		adapter = new FractionateTermsAdapter(getContext(), R.layout.cell_fractionateterms, terms, no_terms);
		listView.setAdapter(adapter);
		// The adapter is given the term count. For example, three terms give setTotal(3), and an
		// empty list gives 0.
		adapter.setTotal(terms.size());
		adapter.notifyDataSetChanged();
	}
	
	public void show()
	{
		if (visibility==HIDDEN)
		{
			setVisibility(View.VISIBLE);
			visibility = VISIBLE;
		}
	}

	public void hide()
	{
		if (visibility==VISIBLE)
		{
			setVisibility(View.GONE);
			visibility = HIDDEN;
		}
	}

	/**
	 * Returns this class's HIDDEN or VISIBLE, which equal View.GONE and View.VISIBLE.
	 */
	@Override
	public int getVisibility()
	{
		return visibility;
	}

	@Click public void cancel()
	{
		hide();
	}
	
	/**
	 * A tap only records the position in the adapter. Nothing reaches the activity until accept is
	 * pressed.
	 */
	@ItemClick public void listView(int position)
	{
		adapter.setSelected(position);
	}

	/**
	 * The context is cast to FractionateActivity, so the popup must be hosted by that activity.
	 * The term at the adapter's selected index is passed on, then the popup hides.
	 */
	@Click public void accept()
	{
		((FractionateActivity)getContext()).termSelected(terms.get(adapter.getSelected()));
		hide();
	}

}
