/*
 * Shows the receipts for a single day and lets the user step one day back or forward, either with
 * buttons or with a horizontal fling on the header. dateSelected does the main work. It stores the
 * day in CalendarActivity, then either renders receipts that CalendarService already holds or
 * sends CalendarGetDataCommand for a wider span. responseOk writes the fetched span into the
 * service and calls updateView, which runs dateSelected again with the activity's selected date so
 * the loaded branch can render. The bag field is both the command's input and its output, which
 * ties each request to its response.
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
import es.telsania.rbxicon.view.components.CalendarReceiptListComponent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@EFragment(R.layout.fragment_calendarday)
public class CalendarDayFragment extends RCBFragment implements View.OnClickListener {
	
	@ViewById
	TextView dayTitle;
	@ViewById
	RelativeLayout dayHeader;
	@Bean
	CalendarGetDataCommand command;
	@ViewById
	CalendarReceiptListComponent list;
	@Bean
	CalendarService service;
	/**
	 * Assigned only in the loaded branch of dateSelected, so it holds the last day actually
	 * rendered, not the last one requested.
	 */
	private Date pSelectedDate;
	@StringRes
	String January;
	@StringRes
	String February;
	@StringRes
	String March;
	@StringRes
	String April;
	@StringRes
	String May;
	@StringRes
	String June;
	@StringRes
	String July;
	@StringRes
	String August;
	@StringRes
	String September;
	@StringRes
	String October;
	@StringRes
	String November;
	@StringRes
	String December;
	@StringRes
	String shortMonday;
	@StringRes
	String shortTuesday;
	@StringRes
	String shortWednesday;
	@StringRes
	String shortThursday;
	@StringRes
	String shortFriday;
	@StringRes
	String shortSaturday;
	@StringRes
	String shortSunday;
	/**
	 * Reused by every range request from dateSelected; addReceipt replaces it with a fresh
	 * instance, and responseOk reads whichever instance the field holds when it runs.
	 */
	CalendarDataBag bag = new CalendarDataBag();

	@Override
	public void loadData() {
		
	}
	
	@Override
	protected void updateView() {
		// The day comes from CalendarActivity, not from this fragment, so a refresh always shows
		// the activity's current selection.
		final Date selectedDate = ((CalendarActivity) getSherlockActivity()).getSelectedDate();
		dateSelected(selectedDate);
	}
	
	@Override
	public void responseOk(CommandResponseEvent cre) {
		Log.i("responseOk", "CalendarDayFragment");
		
		// Stores the receipts for the bag's start..end span, so the haveRange call that follows in
		// dateSelected can find the day loaded.
		service.setRange(bag.getStartDate(), bag.getEndDate(), bag.getReceipts());
		
		((CalendarActivity) getSherlockActivity()).setAccounts(bag.getAccounts());
		
		// Goes back through dateSelected; if the service still lacks the day, another request is
		// sent.
		updateView();
	}
	
	/**
	 * Saves the day in CalendarActivity before anything else, so back, next and updateView
	 * continue from it even while its data is still being fetched.
	 */
	public void dateSelected(final Date dateSelected) {
		((CalendarActivity) getSherlockActivity()).setSelectedDate(dateSelected);
		
		// Asks only about the one day; on a miss, mrr supplies the first and last days that still
		// need loading.
		final CalendarService.MonthRangeResponse mrr = service.haveRange(dateSelected, dateSelected);
		
		// If already have, set view
		if (mrr.isHaveRange()) {
			
			// enlace pSelectedDate
			pSelectedDate = dateSelected;
			
			final ArrayList<ReceiptEntity> m = service.getRange(dateSelected, dateSelected);
			list.setReceipts(m);
			
			Calendar cal = GregorianCalendar.getInstance();
			cal.setTime(dateSelected); //fecha
			
			// Builds "<short weekday>. <day of month> de <month name> de <year>". Calendar.MONTH
			// is zero-based, so the first month, 0, becomes 1 and maps to January in
			// numberMonthToString.
			dayTitle.setText(numberWeekDayToString(cal.get(Calendar.DAY_OF_WEEK)) + ". " +  cal.get(Calendar.DAY_OF_MONTH) + " " + "de " + numberMonthToString(cal.get(Calendar.MONTH) + 1) + " " + "de " + String.valueOf(cal.get(Calendar.YEAR)));
			
		// else make call to get data
		} else {
			
			// The asked days are widened with the DateUtils helpers before the request, so one
			// fetch covers more than the single day.
			final Date firstMonthMonday = DateUtils.getFirstMonthMonday(mrr.getFirstAskDay());
			final Date lastMonthSunday = DateUtils.getLastMonthSunday(mrr.getLastAskDay());
			
			// Receipts the service already holds inside the widened span are cleared before that
			// span is requested.
			service.removeReceiptsFrom(firstMonthMonday, lastMonthSunday);
			bag.setStartDate(firstMonthMonday);
			bag.setEndDate(lastMonthSunday);
			command.inData = bag;
			command.outData = bag;
			command.callerDelegate = this;
	        // callerDelegate points the command back at this fragment. Because inData and outData
	        // are the same bag, responseOk later reads the requested start and end dates from it.
	        command.nonBlocking = false;
	        command.execute();
			
		}
		
	}
	/**
	 * Calendar.DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY). Subtracting one maps 1 to
	 * shortSunday and 2 to shortMonday, and any value outside 1..7 gives an empty string.
	 */
	private String numberWeekDayToString(int intMonth) {	
		switch (intMonth - 1) {
		case 0:
			return shortSunday;
		case 1:
			return shortMonday;
		case 2:
			return shortTuesday;
		case 3:
			return shortWednesday;
		case 4:
			return shortThursday;
		case 5:
			return shortFriday;
		case 6:
			return shortSaturday;
		default:
			return "";
		}
	}	
	/**
	 * Expects a one-based month, from 1 for January to 12 for December; a value such as 0 or 13
	 * falls through to the empty string.
	 */
	private String numberMonthToString(int intMonth) {	
		switch (intMonth) {
		case 1:
			return January;
		case 2:
			return February;
		case 3:
			return March;
		case 4:
			return April;
		case 5:
			return May;
		case 6:
			return June;
		case 7:
			return July;
		case 8:
			return August;
		case 9:
			return September;
		case 10:
			return October;
		case 11:
			return November;
		case 12:
			return December;
		}
		
		return "";
		
	}
	
	@Click
	void back() {
		Calendar cal=GregorianCalendar.getInstance();
		cal.setTime(((CalendarActivity) getSherlockActivity()).getSelectedDate());
		
		// Calendar.add rolls over month and year boundaries, so stepping back from the first of a
		// month lands on the last day of the previous month, which dateSelected may then have to
		// fetch.
		cal.add(Calendar.DATE, -1);
		
		dateSelected(cal.getTime());
	}
	
	@Click
	void next() {
		Calendar cal=GregorianCalendar.getInstance();
		cal.setTime(((CalendarActivity) getSherlockActivity()).getSelectedDate());
		
		// Stepping forward from the last day of a month gives the first day of the next month.
		cal.add(Calendar.DATE, 1);
		
		dateSelected(cal.getTime());
	}
	
	
	
	///////////////// SWIPE
	private GestureDetector gestureDetector;

	
	@AfterViews
	void setSwipe() {
		// The detector receives every touch on dayHeader through gestureListener, and onTouch
		// returns whatever the detector returns.
		gestureDetector = new GestureDetector(getSherlockActivity(), new MyGestureDetector());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		// header
		dayHeader.setOnClickListener(this);
		dayHeader.setOnTouchListener(gestureListener);
	}
	
	/**
	 * Thresholds used by onFling. A swipe needs more than SWIPE_MIN_DISTANCE pixels of horizontal
	 * travel and a horizontal speed above SWIPE_THRESHOLD_VELOCITY pixels per second, and it is
	 * dropped if the vertical drift exceeds SWIPE_MAX_OFF_PATH.
	 */
	private static final int SWIPE_MIN_DISTANCE = 50;
	private static final int SWIPE_MAX_OFF_PATH = 3000;
	private static final int SWIPE_THRESHOLD_VELOCITY = 50;
	
	View.OnTouchListener gestureListener;

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				// Example: a fling from x=300 to x=200 at 800 px/s moves 100 px left, which is
				// above 50, so next() runs; the same movement to the right runs back().
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;

				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					next();
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					back();
				}
			} catch (Exception e) {
			}
			// The fling is reported as not consumed in every case, including after a swipe has
			// been acted on, and any exception raised during the checks is caught here.
			return false;
		}
	}
	
	@Override
	public void onClick(View v) {
		
		
	}
	
	/**
	 * Only refreshes a day that is already inside a loaded range: that day's receipts are removed
	 * from the service and the single day is requested again with a fresh bag. A day outside any
	 * loaded range is left unchanged here.
	 */
	public void addReceipt(ReceiptEntity receipt) {
        Date dataCarrec = receipt.getDateDate();
        
        final CalendarService.MonthRangeResponse mrr = service.haveRange(dataCarrec, dataCarrec);
        
        // If already loaded, reload that day's receipts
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
