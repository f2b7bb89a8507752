/*
 * Draws one month as a grid of day cells and lets the user move between months by tapping the
 * arrows or flinging across the title. printCurrentMonth builds the cells, colours each day from
 * the receipts passed in, and hands the cells to CalendarMonthAdapter. next() and back() only move
 * selectedDate to the first of the next or previous month and report it through the
 * CalendarCellListener; they do not redraw the grid. setListener must be called before any month
 * change, because fragListener is used without a null check.
 */
package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.calendar.CalendarActivity;
import es.telsania.rbxicon.controller.adapters.CalendarMonthAdapter;
import es.telsania.rbxicon.model.entities.MonthCellEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.utils.CustomDate;
import es.telsania.rbxicon.utils.DateUtils;
import es.telsania.rbxicon.view.cells.CalendarCellListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

@EViewGroup(R.layout.component_calendar)
public class CalendarComponent extends RelativeLayout implements View.OnClickListener{

    @ViewById ImageView back;
    @ViewById TextView monthTitle;
    @ViewById GridView calendar_grid;
    @ViewById ImageView next;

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

    /**
     * Fling limits used by MyGestureDetector, in pixels and pixels per second. A fling is ignored
     * if it drifts more than 3000 vertically. It changes the month only if it moves more than 50
     * horizontally at more than 50 per second along X.
     */
    private static final int SWIPE_MAX_OFF_PATH = 3000;
    private static final int SWIPE_MIN_DISTANCE = 50;
    private static final int SWIPE_THRESHOLD_VELOCITY = 50;

    CalendarMonthAdapter adapter;

    public static final int FIVE_WEEKS = 35;
    public static final int SIX_WEEKS = 42;
    int lastSelected = 0;

    /**
     * Date the grid was last printed for, and the base that next() and back() step from.
     */
    private Date selectedDate = new Date();
    Context context;
    CalendarCellListener fragListener;

    public CalendarComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
    }

    public CalendarComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public CalendarComponent(Context context) {
        super(context);
        this.context=context;
    }


    /**
     * Starts the grid with an empty adapter, so that printCurrentMonth can later pass in the cells
     * through setData; calendar_grid must already be bound.
     */
    @AfterViews
    void setAdapter(){
        ArrayList<MonthCellEntity> cells=new ArrayList<>();
        adapter=new CalendarMonthAdapter(context,R.layout.cell_card,cells);
        calendar_grid.setAdapter(adapter);
    }

    /**Print the month in the grid
     * @param date date to print details
     * @param recs receipts grouped by day
     */
    public void printCurrentMonth(Date date, HashMap<Integer,ArrayList<ReceiptEntity>> recs){

        selectedDate=date;

        // get the current date and the calendar instance
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(date);


        ArrayList<MonthCellEntity> monthCells = new ArrayList<>();


        // get month and year
        int year = cal.get(Calendar.YEAR);
        final int month = cal.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, hence the +1 for numberMonthToString, which expects 1 to
        // 12. For example, March gives 2 and is looked up as 3.
        monthTitle.setText(numberMonthToString(month + 1)+" "+year);

        // go to first day of the month and back to the first monday
        cal.set(year, month, 1);
        // Moves back to the Monday on or before the 1st so that the first column is Monday. For
        // example, if the 1st is a Sunday, six days of the previous month lead the grid.
        while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            cal.add(Calendar.DATE, -1);
        }

        CustomDate cselected=new CustomDate(selectedDate);
        CustomDate ctoday=new CustomDate(new Date());

        boolean fiveWeeks = false;

        // The loop bound is read again on each pass, so setting fiveWeeks inside the loop stops it
        // at 35 cells instead of 42.
        for (int i = 0; i < (fiveWeeks ? FIVE_WEEKS : SIX_WEEKS); i++) {

            MonthCellEntity cell=new MonthCellEntity();

            cell.setDay(Integer.toString(cal.get(Calendar.DATE)));
            // Stores the zero-based Calendar month, not the 1-to-12 number used for the title.
            cell.setMonth(Integer.toString(cal.get(Calendar.MONTH)));
            cell.setYear(Integer.toString(cal.get(Calendar.YEAR)));

            // Receipts are looked up by DateUtils.getIntFromDate of the cell's day, so the
            // caller's map must use the same keys; recs itself must not be null.
            ArrayList<ReceiptEntity> dayReceipts = recs.get(DateUtils.getIntFromDate(cal.getTime()));

            if( dayReceipts == null || dayReceipts.size() <= 0) {

                cell.setColor(0);

            }else{

                ReceiptEntity curRec = dayReceipts.get(0);
                for (ReceiptEntity rec : dayReceipts) {
                    if (((CalendarActivity) context).show(rec)) {
                        curRec = rec;
                        break;
                    }
                }

                // The context must be a CalendarActivity, or this cast throws. The day's first
                // receipt that the filter shows sets the colour. A day with none shown or an
                // unlisted status keeps colour 0, and getStatus() must not be null.
                if (((CalendarActivity) context).show(curRec)) {

                    if (curRec.getStatus().equals("P") || curRec.getStatus().equals("OP")) {
                        cell.setColor(3);
                    } else if (curRec.getStatus().equals("D") || curRec.getStatus().equals("OD")) {
                        cell.setColor(4);
                    } else if (curRec.getStatus().equals("H")) {
                        cell.setColor(2);
                    } else if (curRec.getStatus().equals("G") || curRec.getStatus().equals("PG")) {
                        cell.setColor(1);
                    } else if (curRec.getStatus().equals("C")) {
                        cell.setColor(5);
                    }

                }
            }

            if (cal.get(Calendar.MONTH) == month) cell.setCurrentMonth(true);
            else cell.setCurrentMonth(false);


            CustomDate ccurrent=new CustomDate(cal.getTime());

            // Only days after today get setTodayOrBack(false); every other day keeps the value
            // MonthCellEntity starts with.
            if(ccurrent.isLaterThanDate(ctoday)){
                cell.setTodayOrBack(false);
            }

            if(ccurrent.isEqualToDate(cselected)){
                cell.setSelected(true);
            }

            monthCells.add(cell);

            cal.add(Calendar.DATE, 1);

            // the month already ended within the first five weeks
            if (i > 25 && cal.get(Calendar.MONTH) != month && i < FIVE_WEEKS) {
                fiveWeeks = true;
            }
        }

        ViewGroup.LayoutParams params = calendar_grid.getLayoutParams();
        // Grid height in dp for five or six rows, converted to pixels and rounded with +0.5. For
        // example, 300 dp at density 1.5 gives 450 px.
        int dp = fiveWeeks?250:300;
        float scale = getContext().getResources().getDisplayMetrics().density;
        int pixels = (int) (dp * scale + 0.5f);
        params.height = pixels;
        calendar_grid.setLayoutParams(params);


        adapter.setData(monthCells,fragListener);
    }



    @Click
    void next() {
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(selectedDate);
        // Setting the day to 1 before the month step makes the result the 1st of the next month;
        // for example, the 31st becomes the next month's 1st.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, 1);
        selectedDate = cal.getTime();
        fragListener.dateSelected(selectedDate);
    }

    @Click
    void back() {
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(selectedDate);
        cal.set(Calendar.DAY_OF_MONTH,1);
        cal.add(Calendar.MONTH,-1);
        selectedDate = cal.getTime();
        fragListener.dateSelected(selectedDate);

    }
    
    @AfterViews void setSwipe(){
        // Flings are caught only on the month title, whose touch listener passes every event to
        // the GestureDetector.
        gestureDetector = new GestureDetector(context,  new MyGestureDetector());

        gestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        };
        
        // A click listener makes the title clickable, so the view consumes ACTION_DOWN and keeps
        // receiving the move and up events the detector needs. The touch listener returns false on
        // the down event, because onDown returns false, which leaves that event to the view.
        monthTitle.setOnClickListener(this);
        monthTitle.setOnTouchListener(gestureListener);
        
    }

    @Override
    public void onClick(View v) {

    }
    


    View.OnTouchListener gestureListener;
    private GestureDetector gestureDetector;

    // Gesture detection
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // onFling returns false in every case. Any exception thrown by the checks or by next()
            // and back() is caught and dropped.
            try {
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;
                // Swipe to the left: next month
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    next();
                }  // Swipe to the right: previous month
                else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    back();
                }
            } catch (Exception e) {
            }
            return false;
        }

    }

    /**
     * Maps 1 to 12 to the month names loaded from resources; any other number gives an empty
     * string.
     */
    private String numberMonthToString(int intMonth){


        String targ="";
        switch(intMonth){

            case 1:
                targ=January;
                break;
            case 2:
                targ=February;
                break;
            case 3:
                targ=March;
                break;
            case 4:
                targ=April;
                break;
            case 5:
                targ=May;
                break;
            case 6:
                targ=June;
                break;
            case 7:
                targ=July;
                break;
            case 8:
                targ=August;
                break;
            case 9:
                targ=September;
                break;
            case 10:
                targ=October;
                break;
            case 11:
                targ=November;
                break;
            case 12:
                targ=December;
                break;

        }

        return targ;
    }

    /**
     * The listener receives dateSelected from next(), back() and swipes, and printCurrentMonth
     * passes it to the adapter.
     */
    public void setListener(CalendarCellListener calendarActivity) {
        this.fragListener=calendarActivity;
    }
}
