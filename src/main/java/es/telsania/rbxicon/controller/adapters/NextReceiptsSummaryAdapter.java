/*
 * Shows upcoming receipts grouped by date. Each row has the issuer and an amount shown only when
 * positive, and a date header (day, month/year and a short weekday label) appears only on the
 * first row of each run of equal dates. The header decision compares each receipt's raw date
 * string with the previous item's, so the list must already be ordered with equal dates adjacent.
 * The weekday label is replaced by a today or tomorrow label when the date matches the device's
 * current day or the next one.
 */
package es.telsania.rbxicon.controller.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.DateSplitEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.utils.RCBFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class NextReceiptsSummaryAdapter extends RCBArrayAdapter<ReceiptEntity> {

    /**
     * Saved from the first bound amount view before any recolouring, then used to restore rows
     * whose type is not "P".
     */
    private ColorStateList defaultImportColors;

    public NextReceiptsSummaryAdapter(Context aContext, int aResource, ArrayList<ReceiptEntity> aList, int numberOfDays) {
        super(aContext, aResource, aList, aContext.getResources().getString(R.string.fragment_nextreceipts_nodata));
    }

    @Override
    protected View updateView(int position, View convertView, ViewGroup parent) {
        TextView issuerText = (TextView)convertView.findViewById(R.id.issuer);
        TextView issuerImportText = (TextView)convertView.findViewById(R.id.issuerImport);

        ImageView whiteDivider = (ImageView)convertView.findViewById(R.id.whiteDivider);
        // Row 0 keeps its divider hidden in every branch. For later rows, the date block below
        // shows the divider only when the row starts a new date and hides it otherwise, so every
        // path sets it.
        if(position == 0){
            whiteDivider.setVisibility(View.INVISIBLE);
        }

        ReceiptEntity receipt = (ReceiptEntity)data.get(position);

        issuerText.setText(receipt.getIssuer());

        if(receipt.getAmount() > 0){
            issuerImportText.setVisibility(View.VISIBLE);
            issuerImportText.setText(RCBFormatter.moneyToString(receipt.getAmount()));
        } else
            issuerImportText.setVisibility(View.GONE);



        if("N".equals(receipt.getViewed()))
            issuerText.setTypeface(null, Typeface.BOLD);
        else
            issuerText.setTypeface(null, Typeface.NORMAL);

        if(defaultImportColors == null)
            defaultImportColors = issuerImportText.getTextColors();
        if("P".equals(receipt.getType()))
            issuerImportText.setTextColor(Color.parseColor("#b2b2b2"));
        else
            issuerImportText.setTextColor(defaultImportColors);

        // Only rows after the first read the previous item's date. For row 0 the value stays null,
        // and the position == 0 test below shows a header regardless.
        String dateBefore = null;
        if(position > 0) {
            dateBefore = ((ReceiptEntity) data.get(position - 1)).getDate();
        }

        DateSplitEntity d = RCBFormatter.getDateSplit(receipt.getDate());
        // A header is drawn when the date splits successfully and either this is row 0 or the date
        // string differs from the previous row's. For example, dates A, A, B give headers on rows
        // 0 and 2 only. If getDateSplit returns null, the row shows no header.
        if(d != null && (position == 0 || !receipt.getDate().equals(dateBefore))) {
            // GregorianCalendar months are zero-based, while DateSplitEntity months count from 1
            // here (see the +1 below), hence the minus one. For example, month 3 becomes index 2,
            // March.
            GregorianCalendar calendar = new GregorianCalendar(d.getYear(), d.getMonth() - 1, d.getDay());

            String dayOfTheWeek = "";
            //Obtenemos el día de la semana
            int iDayOfTheWeek = calendar.get(GregorianCalendar.DAY_OF_WEEK);
            // Calendar.DAY_OF_WEEK numbers Sunday as 1 through Saturday as 7, and all seven values
            // are covered, so the label is never left empty.
            if(iDayOfTheWeek == 2)
                dayOfTheWeek = this.context.getResources().getString(R.string.shortMonday);
            else if(iDayOfTheWeek == 3)
                dayOfTheWeek = this.context.getResources().getString(R.string.shortTuesday);
            else if(iDayOfTheWeek == 4)
                dayOfTheWeek = this.context.getResources().getString(R.string.shortWednesday);
            else if(iDayOfTheWeek == 5)
                dayOfTheWeek = this.context.getResources().getString(R.string.shortThursday);
            else if(iDayOfTheWeek == 6)
                dayOfTheWeek = this.context.getResources().getString(R.string.shortFriday);
            else if(iDayOfTheWeek == 7)
                dayOfTheWeek = this.context.getResources().getString(R.string.shortSaturday);
            else if(iDayOfTheWeek == 1)
                dayOfTheWeek = this.context.getResources().getString(R.string.shortSunday);

            // Today and tomorrow come from the device clock in the default time zone, each with
            // its month shifted by one to match DateSplitEntity. A match overrides the weekday
            // label, and tomorrow is checked last.
            Calendar c = Calendar.getInstance();

            DateSplitEntity today = new DateSplitEntity();
            today.setDay(c.get(Calendar.DAY_OF_MONTH));
            today.setMonth(c.get(Calendar.MONTH) + 1);
            today.setYear(c.get(Calendar.YEAR));

            if(d.isSameDate(today)){
                dayOfTheWeek = this.context.getResources().getString(R.string.shortToday);
            }

            // Adding one day rolls over month and year ends; for example, day 31 of month 12
            // becomes day 1 of month 1 in the next year.
            c.add(Calendar.DAY_OF_MONTH, 1);
            DateSplitEntity tomorrow = new DateSplitEntity();
            tomorrow.setDay(c.get(Calendar.DAY_OF_MONTH));
            tomorrow.setMonth(c.get(Calendar.MONTH) + 1);
            tomorrow.setYear(c.get(Calendar.YEAR));

            if(d.isSameDate(tomorrow)){
                dayOfTheWeek = this.context.getResources().getString(R.string.shortTomorrow);
            }

            TextView dayOfWeekText = (TextView)convertView.findViewById(R.id.day);
            TextView monthYearText = (TextView)convertView.findViewById(R.id.month);
            TextView dayText = (TextView)convertView.findViewById(R.id.dayWeek);
            // Day and month are zero-padded to two digits, so day 5 and month 3 show "05" and
            // "03/" followed by the year. The view R.id.day receives the day number, and
            // R.id.dayWeek receives the weekday label.
            dayOfWeekText.setText(((d.getDay()<10)?"0":"") + Integer.toString(d.getDay()));
            monthYearText.setText(((d.getMonth()<10)?"0":"") + d.getMonth() + "/" + d.getYear());
            dayText.setText(dayOfTheWeek);

            if(position > 0)
                whiteDivider.setVisibility(View.VISIBLE);

            // Every part of the header is made visible again, because a reused row may come from a
            // non-header row that hid them.
            convertView.findViewById(R.id.date).setVisibility(View.VISIBLE);
            dayOfWeekText.setVisibility(View.VISIBLE);
            monthYearText.setVisibility(View.VISIBLE);
            dayText.setVisibility(View.VISIBLE);
        }
        else{

            // Non-header rows hide the date block with INVISIBLE rather than GONE, so the block
            // still takes its space in the row layout.
            RelativeLayout dateView = (RelativeLayout)convertView.findViewById(R.id.date);
            TextView dayText = (TextView)convertView.findViewById(R.id.dayWeek);

            dateView.setVisibility(View.INVISIBLE);
            dayText.setVisibility(View.INVISIBLE);
            whiteDivider.setVisibility(View.INVISIBLE);

        }

        return convertView;
    }
}
