/*
 * Shows one day of a calendar week: a left box with the day number and short weekday name, the
 * total amount of that day's receipts, and a horizontal strip of receipt cells, each a quarter of
 * the component's width. setReceipts filters the receipts through the hosting CalendarActivity and
 * stores the accepted ones in toShow. It builds the cells only once a width is known; if the list
 * arrives first, onSizeChanged builds them later. Tapping a cell opens a detail screen chosen by
 * receipt type. The arrows scroll the strip by one cell, and onScrollChanged shows or hides them
 * from the scroll position.
 */
package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.calendar.CalendarActivity;
import es.telsania.rbxicon.controller.activities.receipts.ChargeReceiptDetailActivity_;
import es.telsania.rbxicon.controller.activities.receipts.NextReceiptDetailActivity_;
import es.telsania.rbxicon.controller.activities.receipts.ReceiptDetailActivity_;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.utils.DateUtils;
import es.telsania.rbxicon.utils.HorizontalScrollViewListener;
import es.telsania.rbxicon.utils.ObservableHorizontalScrollView;
import es.telsania.rbxicon.utils.RCBFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@EViewGroup(R.layout.component_calendarweekday)
public class CalendarWeekDayComponent extends RelativeLayout implements HorizontalScrollViewListener{
	
	@ViewById
	TextView dayNumber, dayText, amount;
	
	@ViewById
	RelativeLayout leftArrow, rightArrow, leftBox;
	
	@ViewById
	ObservableHorizontalScrollView horizontalScroll; 
		
	@ViewById
	LinearLayout scrollContainer;
	
	@StringRes
	String shortMonday, shortTuesday, shortWednesday, shortThursday, shortFriday, shortSaturday, shortSunday;
	
	/**
	 * True once four or more receipts pass the filter; the arrows are only managed while it is
	 * set.
	 */
	boolean moreThanFour = false;
	/**
	 * Number of receipts accepted by the last setReceipts; with cellWidth it locates the end of
	 * the scroll range.
	 */
	int count = 0;
	/**
	 * Cell size in pixels, taken from the component's size; cellWidth stays zero until the first
	 * size change, which tells setReceipts that cells can't be sized yet.
	 */
	int cellHeight = 0;
	int cellWidth = 0;
	
	/**
	 * Receipts currently shown, in cell order; each cell's tag is an index into this list, so the
	 * list must be rebuilt together with the cells.
	 */
	ArrayList<ReceiptEntity> toShow = new ArrayList<ReceiptEntity>();
	
	/**
	 * Used to inflate cells and start activities; setReceipts casts it to CalendarActivity, so the
	 * component must be created in that activity.
	 */
	Context context;
	
	public CalendarWeekDayComponent(Context context) {
		super(context);
		this.context = context;
	}

	public CalendarWeekDayComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public CalendarWeekDayComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	@AfterViews
	void setListener(){
		horizontalScroll.setScrollViewListener(this);
	}
	
	@Override
	protected void onSizeChanged (int xNew, int yNew, int xOld, int yOld){
		super.onSizeChanged(xNew, yNew, xOld, yOld);
		// Repaint only on the first change that gives a nonzero width, because any setReceipts
		// call made before it skipped building the cells.
		boolean doRepaint = (cellWidth == 0 && xNew != 0);
		// Four cells fill the width: an 800 px wide component gives 200 px cells, each as tall as
		// the component.
		cellWidth = xNew / 4;
		cellHeight = yNew;
		
		if (doRepaint){
			// post to make sure that we repaint in the next ui cycle
			post(new Runnable() {
				@Override
				public void run() {
					addReceiptCells();
					requestLayout();
				}
			});
		}
	}
	
	public void setReceipts(ArrayList<ReceiptEntity> rec, Date day){		
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(day);
		// poner día de la semana y número del día
		dayNumber.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), the order
		// numberWeekDayToString expects.
		dayText.setText(numberWeekDayToString(cal.get(Calendar.DAY_OF_WEEK))+".");
		
		// día futuro
		if (DateUtils.greaterThan(day, new Date())){
			// A day later than now gets grey backgrounds; the else branch gives today and past
			// days blue and white.
			leftBox.setBackgroundResource(R.color.reciboxGray);
			horizontalScroll.setBackgroundResource(R.color.reciboxLLGrey);
			leftArrow.setBackgroundResource(R.color.reciboxLLGrey);
			rightArrow.setBackgroundResource(R.color.reciboxLLGrey);
		}else {
			leftBox.setBackgroundResource(R.color.reciboxBlue);
			horizontalScroll.setBackgroundResource(R.color.white);
			leftArrow.setBackgroundResource(R.color.white);
			rightArrow.setBackgroundResource(R.color.white);
		}

		// Clears everything left from a previous day before filling it again, so a null list
		// leaves an empty strip, a zero total and no arrows.
		double total = 0;
		moreThanFour = false;
		leftArrow.setVisibility(View.GONE);
		rightArrow.setVisibility(View.GONE);
		scrollContainer.removeAllViews();
		toShow.clear();
		
		if(rec != null){
			count = 0;
			for(int rec_it = 0; rec_it < rec.size(); rec_it++){
				ReceiptEntity recibo = rec.get(rec_it);
				// Only receipts accepted by the activity's show method are listed and added to the
				// total.
				if (((CalendarActivity)context).show(recibo)){
					toShow.add(recibo);
					total += recibo.getAmount();
					// Checked before the increment, so the flag turns on with the fourth accepted
					// receipt, when count is 3.
					if (count >= 3) moreThanFour = true;
					count++;
				}
			}
			// With no width yet, building the cells is left to the repaint that onSizeChanged
			// posts.
			if (cellWidth > 0){ 				
				addReceiptCells();
			}		
		} 
		amount.setText(RCBFormatter.moneyToString(total));
		
		// Sets the arrows for scroll position 0: only the right arrow appears, and only when four
		// or more receipts are shown; otherwise both stay hidden.
		onScrollChanged(null, 0, 0, 0, 0);
	}
	
	/**
	 * Builds one cell per toShow entry, showing issuer, comments and amount, with a corner image
	 * picked by status, a click handler and the current cell size.
	 */
	private void addReceiptCells(){
		scrollContainer.removeAllViews();
		for(int rec_it = 0; rec_it < toShow.size(); rec_it++){
			ReceiptEntity recibo = toShow.get(rec_it);
			
			RelativeLayout cell = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.cell_calendarweek, null);
			((TextView)cell.findViewById(R.id.issuer)).setText(recibo.getIssuer());
			((TextView)cell.findViewById(R.id.status)).setText(recibo.getComments());
			((TextView)cell.findViewById(R.id.amount)).setText(RCBFormatter.moneyToString(recibo.getAmount()));
			ImageView corner = (ImageView)cell.findViewById(R.id.corner);
			// Each status code maps to a corner colour; a status not listed leaves the corner
			// image as inflated.
			if (recibo.getStatus().equals("P") || recibo.getStatus().equals("OP")){
				corner.setImageDrawable(getResources().getDrawable(R.drawable.receipt_greencorner));
			}else if (recibo.getStatus().equals("D") || recibo.getStatus().equals("OD")){
				corner.setImageDrawable(getResources().getDrawable(R.drawable.receipt_orangecorner));
			}else if (recibo.getStatus().equals("H")){ 
				corner.setImageDrawable(getResources().getDrawable(R.drawable.receipt_greycorner));
			}else if (recibo.getStatus().equals("G") || recibo.getStatus().equals("PG")){
				corner.setImageDrawable(getResources().getDrawable(R.drawable.receipt_redcorner));						
			}else if (recibo.getStatus().equals("C")){
				corner.setImageDrawable(getResources().getDrawable(R.drawable.receipt_bluecorner));			
			}	
			// The index tag lets the click handler find its receipt in toShow when tapped.
			cell.setTag(rec_it);
			
			cell.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					int pos = (Integer)v.getTag();
					ReceiptEntity receipt = toShow.get(pos);
					// The receipt type picks the detail screen; for any other type the tap does
					// nothing.
					if("P".equals(receipt.getType())) {
						NextReceiptDetailActivity_.intent(context)
							.receipt(receipt).start();
					}
					else if("C".equals(receipt.getType())) {
						ChargeReceiptDetailActivity_.intent(context)
							.receipt(receipt).start();
					}
					else if("R".equals(receipt.getType()) || "G".equals(receipt.getType())) {
						ReceiptDetailActivity_.intent(context)
							.receipt(receipt).start();
					}
				}
			});	
			
			// Added before sizing: the cell is inflated without a parent, so it only has layout
			// params once addView supplies the container's defaults.
			scrollContainer.addView(cell);
			ViewGroup.LayoutParams params = cell.getLayoutParams();
			params.width = cellWidth;
			params.height = cellHeight;
			cell.setLayoutParams(params);
		}		
	}
	
	private String numberWeekDayToString(int numberWeekDay){
		String[] dayStrings = new String[]{
			shortSunday, shortMonday, shortTuesday, shortWednesday, shortThursday, shortFriday, shortSaturday
		};
		
		// A number outside 1 to 7 gives an empty name instead of throwing.
		if (numberWeekDay < 1 || numberWeekDay > dayStrings.length) return "";
		return dayStrings[numberWeekDay-1];
	}

	@Click
	void leftArrow(){
		// Posted so the scroll runs after pending layout; it moves one cell width left of the
		// current offset.
		horizontalScroll.post(new Runnable() {
	        public void run() {
	        	horizontalScroll.smoothScrollTo((int)(horizontalScroll.getScrollX() - cellWidth), 0);
	        }
	    });		
	}

	@Click
	void rightArrow(){
		// Same as leftArrow, but one cell width to the right.
		horizontalScroll.post(new Runnable() {
	        public void run() {
	        	horizontalScroll.smoothScrollTo((int)(horizontalScroll.getScrollX() + cellWidth), 0);
	        }
	    });
	}
	
	@Override
	public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
		// With fewer than four receipts, both arrows stay hidden as setReceipts left them.
		if (!moreThanFour) return;
		
		if (x == 0){
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.VISIBLE);
		}else if (x + 10 >= cellWidth * (count - 3) ){
			leftArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.GONE);
		}else {
			leftArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.VISIBLE);
		}
		
	}
}
