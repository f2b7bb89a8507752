/*
 * Pairs a from and a to date editor so each limits the other: a new from date becomes the to
 * editor's minimum, and a new to date becomes the from editor's maximum. It listens to both
 * editors and caches their latest dates in initialDate and finalDate. The two getters read the
 * editors directly rather than these caches.
 */
package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.utils.CustomDate;

@EViewGroup(R.layout.component_datefilter)
public class DateFilterComponent extends RelativeLayout implements DateEditListener {
	@ViewById
	DateEditComponent dateto;
	@ViewById
	DateEditComponent datefrom;

	CustomDate finalDate, initialDate;

	public DateFilterComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run after both editors are bound; the subclass calls it right after binding them, and
	 * it seeds the caches with whatever dates the editors start with.
	 */
	@AfterViews
	public void addDateListeners() {
		datefrom.setListeners(this,false);
		dateto.setListeners(this,true);
		initialDate = datefrom.getDate();
		finalDate = dateto.getDate();
	}

	public CustomDate getDatefrom() {
		return datefrom.getDate();
	}

	public CustomDate getDateto() {
		return dateto.getDate();
	}

	@Override
	public void dateChanged(DateEditComponent dateedit) {
		Log.d("DateFilterComponent", "dateChanged");
		if (dateedit.equals(datefrom)) {
			initialDate = dateedit.getDate();
			dateto.setMindate(initialDate);
		} else if (dateedit.equals(dateto)) {
			finalDate = dateedit.getDate();
			datefrom.setMaxdate(finalDate);
		}
	}

	@Override
	public void dateCleared(DateEditComponent dateedit) {
		Log.d("DateFilterComponent", "dateCleared");
		// Clearing the from date clears both editors and resets both caches. Clearing only the to
		// date keeps the current from date as its minimum and resets the from editor's maximum.
		if (dateedit.equals(datefrom)) {
			datefrom.clear();
			dateto.clear();
			initialDate = new CustomDate();
			finalDate = new CustomDate();
		} else if (dateedit.equals(dateto)) {
			dateto.clear();
			dateto.setMindate(initialDate);
			finalDate = dateto.getDate();
			datefrom.setMaxdate(finalDate);
		}
	}
}
