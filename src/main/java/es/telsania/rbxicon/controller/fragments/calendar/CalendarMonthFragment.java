/*
 * Shows a month grid in CalendarComponent and, in a list below it, the selected day's receipts; as
 * the calendar's listener, its dateSelected handles the chosen day. dateSelected stores the day in
 * CalendarActivity. It then renders from CalendarService if the month's span is loaded, or
 * otherwise sends CalendarGetDataCommand for the days still missing. responseOk saves the fetched
 * receipts into the service and calls updateView, which runs dateSelected again for the activity's
 * selected date.
 */
package es.telsania.rbxicon.controller.fragments.calendar;

import android.util.Log;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.calendar.CalendarActivity;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.commandbags.CalendarDataBag;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.CalendarService;
import es.telsania.rbxicon.services.commands.CalendarGetDataCommand;
import es.telsania.rbxicon.utils.DateUtils;
import es.telsania.rbxicon.view.cells.CalendarCellListener;
import es.telsania.rbxicon.view.components.CalendarComponent;
import es.telsania.rbxicon.view.components.CalendarReceiptListComponent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

@EFragment(R.layout.fragment_calendarmonth)
public class CalendarMonthFragment extends RCBFragment implements CalendarCellListener {
	
    @ViewById
    CalendarComponent calendar;
    @ViewById
    CalendarReceiptListComponent list;
    @Bean
    CalendarGetDataCommand command;
    @Bean
    CalendarService service;
    ArrayList<ReceiptEntity> listReceipts;
    CalendarDataBag bag = new CalendarDataBag();
    
    /**
     * Runs after the views are bound; without it the calendar component has no listener and would
     * not call back into this fragment.
     */
    @AfterViews
    void setCalendarComponentListener() {
    	calendar.setListener(this);
    }

	@Override
	public void loadData() {
		
	}
	
	@Override
	protected void updateView() {
		final Date selectedDate = ((CalendarActivity) getSherlockActivity()).getSelectedDate();
		dateSelected(selectedDate);
	}
	
	@Override
	public void responseOk(CommandResponseEvent cre) {
		Log.i("responseOk", "CalendarMonthFragment");
		
		service.setRange(bag.getStartDate(), bag.getEndDate(), bag.getReceipts());
		
		((CalendarActivity) getSherlockActivity()).setAccounts(bag.getAccounts());
		
		updateView();
	}
	
	@Override
	public void dateSelected(final Date dateSelected) {
		((CalendarActivity) getSherlockActivity()).setSelectedDate(dateSelected);
		
		// Checks the whole span between DateUtils.getFirstMonthMonday and getLastMonthSunday of
		// the selected date, not only the day itself.
		final CalendarService.MonthRangeResponse mrr = service.haveRange(DateUtils.getFirstMonthMonday(dateSelected), DateUtils.getLastMonthSunday(dateSelected));
		
		// If already have, set view
		if (mrr.isHaveRange()) {
			
			// The map is keyed by DateUtils.getIntFromDate, and the list uses the same key to pick
			// out the selected day's receipts.
			final HashMap<Integer, ArrayList<ReceiptEntity>> m = service.getRangeForMonth(DateUtils.getFirstMonthMonday(dateSelected), DateUtils.getLastMonthSunday(dateSelected));
			calendar.printCurrentMonth(dateSelected, m);
			list.setReceipts(m.get(DateUtils.getIntFromDate(dateSelected)));
	
			
		// else make call to get data
		} else {
			
			// Requests exactly the ask days reported by mrr, without widening them and without
			// clearing the service first.
			bag.setStartDate(mrr.getFirstAskDay());
			bag.setEndDate(mrr.getLastAskDay());
			command.inData = bag;
			command.outData = bag;
			command.callerDelegate = this;
	        command.nonBlocking = false;
	        command.execute();
			
		}
		
	}
	
	/**
	 * Refreshes a single day only when it already lies inside a loaded range: its receipts are
	 * removed from the service and the day is requested again through a fresh bag.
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
