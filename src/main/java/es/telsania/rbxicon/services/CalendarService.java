/*
 * Caches receipts per day inside a date window firstDate..lastDate and works out which days still
 * need fetching. haveRange compares a request with the window, returns the days to ask for and
 * trims the cache toward NUM_DAYS_TO_STORE days. The fetched receipts then go to setRange, which
 * files them by day and widens the window. getRange and getRangeForMonth read days back, and
 * resetCalendar empties the cache.
 */
package es.telsania.rbxicon.services;

import android.annotation.SuppressLint;
import android.util.Log;

import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;

import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
@EBean(scope = Scope.Singleton)
public class CalendarService {
	
	// Controls
	private final static int NUM_DAYS_TO_STORE = 240;
	private final static String TAG = "CALENDARSERVICE";
	
	// Fields
	private Date firstDate = null;
	private Date lastDate = null;
	/**
	 * Keyed by DateUtils.getIntFromDate of each receipt's date; each value holds that day's
	 * receipts in insertion order.
	 */
	private HashMap<Integer, ArrayList<ReceiptEntity>> receipts = new HashMap<Integer, ArrayList<ReceiptEntity>>();

	// GETTERS
	public Date getFirstDate(){ return firstDate; }
	public Date getLastDate(){ return lastDate; }
	
	// REQUESTS
	public MonthRangeResponse haveRange(Date firstAsk, Date lastAsk){
		
		MonthRangeResponse mrr = new MonthRangeResponse();
		
		if(firstDate == null){
			// We have no dates
			mrr.haveRange = false;
			mrr.firstAskDay = firstAsk;
			mrr.lastAskDay = lastAsk;
		}
		else{
			Date firstReal = DateUtils.min(firstDate, firstAsk);
			Date lastReal = DateUtils.max(lastDate, lastAsk);
			
			if(DateUtils.equalTo(firstReal, firstDate) && DateUtils.equalTo(lastReal, lastDate)){
				// bottom and top inside our range, do not ask
				mrr.haveRange = true;
			}
			else if(DateUtils.lessThan(firstReal, firstDate) && DateUtils.greaterThan(lastReal, lastDate)){
				// bottom below and top beyond our range, ask the whole interval
				mrr.haveRange = false;
				mrr.firstAskDay = firstReal;
				mrr.lastAskDay = lastReal;
				
				// The requested span covers every day from firstDate to lastDate, so those days
				// are dropped; firstDate and lastDate stay as they were until setRange widens
				// them.
				removeReceiptsFrom(mrr.firstAskDay, mrr.lastAskDay);
			}
			else if(DateUtils.lessThan(firstReal, firstDate)){
				// bottom below our range, ask from bottom to our current
				mrr.haveRange = false;
				mrr.firstAskDay = firstReal;
				mrr.lastAskDay = DateUtils.addDaysToDate(firstDate, -1);
				
				// Clean receipts beyond last allowed day
				if(NUM_DAYS_TO_STORE > 0){
					// Keep at most NUM_DAYS_TO_STORE days after the new start: for a request
					// starting Jan 1, lastAllowedDate is Aug 29, cached days after it are removed
					// and lastDate is pulled back to it.
					Date lastAllowedDate = DateUtils.addDaysToDate(mrr.firstAskDay, NUM_DAYS_TO_STORE);
					if(DateUtils.greaterThan(lastDate, lastAllowedDate)){
						removeReceiptsFrom(DateUtils.addDaysToDate(lastAllowedDate, 1), lastDate);
						lastDate = lastAllowedDate;
					}
				}
			}
			else if(DateUtils.greaterThan(lastReal, lastDate)){
				// top beyond our range, ask from our current to top
				mrr.haveRange = false;
				// Start the request the day after lastDate so the gap between the cache and the
				// asked days is fetched too: with Mar 1 to Mar 31 cached, asking Apr 10 to Apr 20
				// gives a request for Apr 1 to Apr 20.
				mrr.firstAskDay = DateUtils.addDaysToDate(lastDate, 1);
				mrr.lastAskDay = lastReal;
				
				// Clean receipts before first allowed day
				if(NUM_DAYS_TO_STORE > 0){
					// Mirror of the lower-end trim: cached days more than NUM_DAYS_TO_STORE before
					// the request's last day are removed and firstDate moves up to the first
					// allowed day.
					Date firstAllowedDate = DateUtils.addDaysToDate(mrr.lastAskDay, -NUM_DAYS_TO_STORE);
					if(DateUtils.lessThan(firstDate, firstAllowedDate)){
						removeReceiptsFrom(firstDate, DateUtils.addDaysToDate(firstAllowedDate, -1));
						firstDate = firstAllowedDate;
					}
				}
			}
			else{
				mrr = null;
			}
		}
		
		return mrr;
	}
	
	/**
	 * Returns one flat list, in day order, of the receipts stored for each day from startDate to
	 * endDate inclusive; an uncached range gives an empty list.
	 */
	public ArrayList<ReceiptEntity> getRange(Date startDate, Date endDate){
		ArrayList<ReceiptEntity> retArray = new ArrayList<ReceiptEntity>();
		
		Calendar cal = DateUtils.satinize(startDate);
		Date current = cal.getTime();
		while(DateUtils.lessThanOrEqual(current, endDate)){
			ArrayList<ReceiptEntity> dayReceipts = receipts.get(DateUtils.getIntFromDate(current));
			if(dayReceipts != null)
				retArray.addAll(dayReceipts);
			cal.add(Calendar.DAY_OF_MONTH, 1);
			current = cal.getTime();
		}

		return retArray;
	}
	
	/**
	 * Same day walk as getRange, but keeps only days with receipts and returns the stored per-day
	 * lists themselves, so changing a returned list changes the cache.
	 */
	public HashMap<Integer, ArrayList<ReceiptEntity>> getRangeForMonth(Date startDate, Date endDate){
		
		HashMap<Integer,ArrayList<ReceiptEntity>> retMap = new HashMap<Integer,ArrayList<ReceiptEntity>>();
		
		Calendar cal = DateUtils.satinize(startDate);
		Date current = cal.getTime();
		while(DateUtils.lessThanOrEqual(current, endDate)){
			ArrayList<ReceiptEntity> dayReceipts = receipts.get(DateUtils.getIntFromDate(current));
			if(dayReceipts != null && dayReceipts.size() > 0)
				retMap.put(DateUtils.getIntFromDate(current), dayReceipts);
			cal.add(Calendar.DAY_OF_MONTH, 1);
			current = cal.getTime();
		}

		return retMap;
		
	}
	
	public void setRange(Date startDate, Date endDate, ArrayList<ReceiptEntity> rec){
		
		// Each receipt goes into the bucket for its own date, not by startDate or endDate, and
		// repeated calls with the same receipts append them again.
		for(int i = 0; i < rec.size(); i++){
			ArrayList<ReceiptEntity> currentDay = receipts.get(DateUtils.getIntFromDate(rec.get(i).getDateDate()));
			if(currentDay == null){
				currentDay = new ArrayList<ReceiptEntity>();
				receipts.put(DateUtils.getIntFromDate(rec.get(i).getDateDate()), currentDay);
			}
			currentDay.add(rec.get(i));
		}
		firstDate = DateUtils.min(firstDate, startDate);
		lastDate = DateUtils.max(lastDate, endDate);
		
	}
	
	// UTILS
	public void resetCalendar(){
		firstDate = null;
		lastDate = null;
		receipts.clear();
	}
	
	public void removeReceiptsFrom(Date first, Date last){
		
		Log.d(TAG, "Removing receipts from ["+first+"] to ["+last+"]");
		Calendar firstDay = DateUtils.satinize(first);
		Calendar lastDay = DateUtils.satinize(last);
		// Moving lastDay on by one day makes the before() loop include the last day itself; the
		// window fields are left for the caller to adjust.
		lastDay.add(Calendar.DAY_OF_MONTH, 1);
		
		while(firstDay.before(lastDay)){
			int numDay = DateUtils.getIntFromCalendar(firstDay);
			receipts.remove(numDay);
			firstDay.add(Calendar.DAY_OF_MONTH, 1);
		}
		
	}
	
	// AUX CLASSES
	public class MonthRangeResponse{
		private boolean haveRange = false;
		private Date firstAskDay = null;
		private Date lastAskDay = null;
		public boolean isHaveRange() {
			return haveRange;
		}
		public Date getFirstAskDay() {
			return firstAskDay;
		}
		public Date getLastAskDay() {
			return lastAskDay;
		}	
	}
	
}
