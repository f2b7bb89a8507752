/*
 * Shows one Monday-to-Sunday week of receipts in seven day components under a "d-d de Month de
 * yyyy" title, and moves a week at a time with the back and next buttons or a horizontal fling on
 * the header. dateSelected is the central path. It stores the date on the host CalendarActivity
 * and asks CalendarService whether the surrounding month span is cached. If it is, the days are
 * filled from the cache; if not, CalendarGetDataCommand runs with the shared bag. responseOk then
 * caches the fetched range, passes the accounts to the activity and re-enters dateSelected through
 * updateView. Every path casts the host to CalendarActivity, so the fragment must live in one.
 */
package es.telsania.rbxicon.controller.fragments.calendar;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.calendar.CalendarActivity;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.commandbags.CalendarDataBag;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.CalendarService;
import es.telsania.rbxicon.services.commands.CalendarGetDataCommand;
import es.telsania.rbxicon.utils.DateUtils;
import es.telsania.rbxicon.view.components.CalendarWeekDayComponent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

@EFragment(R.layout.fragment_calendarweek)
public class CalendarWeekFragment extends RCBFragment implements View.OnClickListener {

	@ViewById
	RelativeLayout weekHeader;

	@StringRes
	String May;
	@StringRes
	String July;
	@StringRes
	String June;
	@StringRes
	String April;
	@StringRes
	String March;
	@StringRes
	String January;
	@StringRes
	String February;
	@StringRes
	String November;
	@StringRes
	String October;
	@StringRes
	String September;
	@StringRes
	String August;
	@StringRes
	String December;

	@Bean
	CalendarGetDataCommand command;

	@Bean
	CalendarService service;

	@ViewById
	CalendarWeekDayComponent monday;

	@ViewById
	CalendarWeekDayComponent tuesday;

	@ViewById
	CalendarWeekDayComponent wednesday;

	@ViewById
	CalendarWeekDayComponent thursday;

	@ViewById
	CalendarWeekDayComponent friday;

	@ViewById
	CalendarWeekDayComponent saturday;

	@ViewById
	CalendarWeekDayComponent sunday;

	@ViewById
	TextView weekTitle;
	/**
	 * Serves as both input and output of the command, so responseOk reads the fetched dates,
	 * receipts and accounts from the same object the request filled; addReceipt swaps in a fresh
	 * instance.
	 */
	CalendarDataBag bag = new CalendarDataBag();

	private Date dateSelected;

	@Override
	public void loadData() {

	}

	@Override
	protected void updateView() {
		// Reads the date back from the activity rather than the field, so a redraw after a fetch
		// shows the week last stored there.
		dateSelected(((CalendarActivity) getSherlockActivity()).getSelectedDate());
	}

	@Override
	public void responseOk(CommandResponseEvent cre) {
		Log.i("responseOk", "CalendarWeekFragment");
		// Caching the range must come before the redraw; otherwise haveRange in dateSelected would
		// fail again and start another fetch.
		service.setRange(bag.getStartDate(), bag.getEndDate(), bag.getReceipts());
		((CalendarActivity) getSherlockActivity()).setAccounts(bag.getAccounts());
		updateView();
	}

	public void dateSelected(Date _dateSelected) {
		dateSelected = _dateSelected;
		((CalendarActivity) getSherlockActivity()).setSelectedDate(_dateSelected);

		// The check spans the whole month grid (first Monday to last Sunday), wider than the shown
		// week, so one fetch covers later moves within that span.
		CalendarService.MonthRangeResponse _mrr = service.haveRange(DateUtils.getFirstMonthMonday(_dateSelected),
				DateUtils.getLastMonthSunday(_dateSelected));
		if (_mrr.isHaveRange()) {
			Calendar mondayCalendar = GregorianCalendar.getInstance();
			mondayCalendar.setTime(DateUtils.getFirstWeekMonday(_dateSelected));

			Calendar sundayCalendar = GregorianCalendar.getInstance();
			sundayCalendar.setTime(DateUtils.getLastWeekSunday(_dateSelected));

			// Start day comes from Monday, month and year from Sunday; a week running from day 29
			// to day 4 of month 6 gives "29-4 de " plus the June string. Calendar.MONTH is
			// zero-based, hence the +1 to reach 1..12.
			weekTitle.setText(new StringBuilder().append(String.valueOf(mondayCalendar.get(Calendar.DAY_OF_MONTH)))
					.append("-").append(String.valueOf(sundayCalendar.get(Calendar.DAY_OF_MONTH))).append(" de ")
					.append(numberMonthToString(sundayCalendar.get(Calendar.MONTH) + 1)).append(" de ")
					.append(String.valueOf(sundayCalendar.get(Calendar.YEAR))).toString());

			HashMap<Integer, ArrayList<ReceiptEntity>> w = service.getRangeForMonth(
					DateUtils.getFirstWeekMonday(_dateSelected), DateUtils.getLastWeekSunday(_dateSelected));
			Date firstDay = DateUtils.getFirstWeekMonday(_dateSelected);
			// Days are keyed by DateUtils.getIntFromDate of firstDay plus 0..6 days; a day with no
			// entry in the map gets null from get and that null is passed on.
			monday.setReceipts(w.get(DateUtils.getIntFromDate(DateUtils.addDaysToDate(firstDay, 0))),
					DateUtils.addDaysToDate(firstDay, 0));
			tuesday.setReceipts(w.get(DateUtils.getIntFromDate(DateUtils.addDaysToDate(firstDay, 1))),
					DateUtils.addDaysToDate(firstDay, 1));
			wednesday.setReceipts(w.get(DateUtils.getIntFromDate(DateUtils.addDaysToDate(firstDay, 2))),
					DateUtils.addDaysToDate(firstDay, 2));
			thursday.setReceipts(w.get(DateUtils.getIntFromDate(DateUtils.addDaysToDate(firstDay, 3))),
					DateUtils.addDaysToDate(firstDay, 3));
			friday.setReceipts(w.get(DateUtils.getIntFromDate(DateUtils.addDaysToDate(firstDay, 4))),
					DateUtils.addDaysToDate(firstDay, 4));
			saturday.setReceipts(w.get(DateUtils.getIntFromDate(DateUtils.addDaysToDate(firstDay, 5))),
					DateUtils.addDaysToDate(firstDay, 5));
			sunday.setReceipts(w.get(DateUtils.getIntFromDate(DateUtils.addDaysToDate(firstDay, 6))),
					DateUtils.addDaysToDate(firstDay, 6));
		} else {
			// Asks for the span the service reports as missing; the days are drawn only later,
			// when responseOk calls updateView.
			bag.setStartDate(_mrr.getFirstAskDay());
			bag.setEndDate(_mrr.getLastAskDay());
			command.inData = bag;
			command.outData = bag;
			command.callerDelegate = this;
			command.nonBlocking = false;
			command.execute();
		}
	}

	/**
	 * Maps 1..12 to the injected month strings; any other number falls through the switch and
	 * returns the initial value.
	 */
	private String numberMonthToString(int intMonth) {
		String month = "";
		switch (intMonth) {
		case 1:
			month = January;
			break;
		case 2:
			month = February;
			break;
		case 3:
			month = March;
			break;
		case 4:
			month = April;
			break;
		case 5:
			month = May;
			break;
		case 6:
			month = June;
			break;
		case 7:
			month = July;
			break;
		case 8:
			month = August;
			break;
		case 9:
			month = September;
			break;
		case 10:
			month = October;
			break;
		case 11:
			month = November;
			break;
		case 12:
			month = December;
			break;
		}
		return month;
	}

	@Click
	void back() {
		// One day before the shown week's Monday is the previous week's Sunday, so dateSelected
		// then shows the previous week.
		Date selectedDate = ((CalendarActivity) getSherlockActivity()).getSelectedDate();
		Date firstMonday = DateUtils.getFirstWeekMonday(selectedDate);
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(firstMonday);
		cal.add(Calendar.DAY_OF_MONTH, -1);
		dateSelected(cal.getTime());
	}

	@Click
	void next() {
		Date selectedDate = ((CalendarActivity) getSherlockActivity()).getSelectedDate();
		// Despite its name this holds the week's last Sunday; one day later is the next week's
		// Monday.
		Date firstMonday = DateUtils.getLastWeekSunday(selectedDate);
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(firstMonday);
		cal.add(Calendar.DAY_OF_MONTH, 1);
		dateSelected(cal.getTime());
	}

	/**
	 * Distances are in pixels and the velocity is in pixels per second, as GestureDetector reports
	 * them.
	 */
	private static final int SWIPE_MIN_DISTANCE = 50;
	private static final int SWIPE_MAX_OFF_PATH = 3000;
	private static final int SWIPE_THRESHOLD_VELOCITY = 50;

	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;

	@AfterViews
	void setSwipe() {
		// Runs after view injection, because weekHeader must already be bound before listeners are
		// attached to it.
		gestureDetector = new GestureDetector(getSherlockActivity(), new MyGestureDetector());

		gestureListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};
		weekHeader.setOnClickListener(this);
		// Every touch on the header goes to the gesture detector, which calls onFling when it
		// recognises a fling.
		weekHeader.setOnTouchListener(gestureListener);
	}

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try {
				// A fling whose vertical travel exceeds 3000 px is ignored. Otherwise a leftward
				// move of more than 50 px, such as x 300 to 200, shows the next week, and the
				// mirror move shows the previous one.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;

				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					next();
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					back();
				}

			} catch (Exception e) {

			}
			// Always returns false, so the fling is never reported as consumed; any exception
			// thrown above is caught and the gesture is dropped.
			return false;
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Reacts only when the receipt's day is already cached. It drops that day's cached receipts
	 * and refetches just that one day, and responseOk then stores the result and redraws. An
	 * uncached day is left to be fetched when the user navigates to it.
	 */
	public void addReceipt(ReceiptEntity receipt) {
		Date dataCarrec = receipt.getDateDate();
		CalendarService.MonthRangeResponse mrr = service.haveRange(dataCarrec, dataCarrec);
		if (mrr.isHaveRange()) {
			service.removeReceiptsFrom(dataCarrec, dataCarrec);
			bag = new CalendarDataBag();
			bag.setStartDate(dataCarrec);
			bag.setEndDate(dataCarrec);

			command.inData = bag;
			command.outData = bag;
			command.callerDelegate = this;
			command.nonBlocking = false;
			command.execute();
		}
	}

}
