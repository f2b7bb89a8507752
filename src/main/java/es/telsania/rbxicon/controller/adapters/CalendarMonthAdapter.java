/*
 * Array adapter for a month grid. getView binds each MonthCellEntity to a CalendarMonthCell,
 * reusing the recycled view when it is one and building a new cell otherwise. setData swaps in a
 * new list and cell listener and redraws, and getCount and getView both read that list.
 */
package es.telsania.rbxicon.controller.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import es.telsania.rbxicon.model.entities.MonthCellEntity;
import es.telsania.rbxicon.view.cells.CalendarCellListener;
import es.telsania.rbxicon.view.cells.CalendarMonthCell;
import es.telsania.rbxicon.view.cells.CalendarMonthCell_;

import java.util.ArrayList;

// Adapter of a month
public class CalendarMonthAdapter extends ArrayAdapter<MonthCellEntity> {

	int layoutResourceId;
	CalendarCellListener listener;
	Context context;
	ArrayList<MonthCellEntity> data = null;

	public CalendarMonthAdapter(Context context, int layoutResourceId,
			ArrayList<MonthCellEntity> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;

	}

	/**
	 * Update the view content
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MonthCellEntity cellData = data.get(position);
		// View that is finally returned
		CalendarMonthCell row;
		if (convertView instanceof CalendarMonthCell) {
			row = (CalendarMonthCell) convertView;
		} else {
			row = CalendarMonthCell_.build(context);
		}

		// Update information: numbers, ball colors, selected day...
		row.setDate(cellData.getDay(),
				cellData.getMonth(), cellData.getYear());
		// Clearing first matters on recycled cells, because the other-month, coming-day and
		// selected styles below are only ever added, never removed.
		row.resetBackground();
		if (!cellData.getCurrentMonth()) {
			row.setOtherMonth();
		}
		if (!cellData.getTodayOrBack()) {
			row.setComingDay();
		}
		if (cellData.getSelected()) {
			row.setSelectedDay();
		}
		
		// Colour codes 0 to 5 each pick a ball; any other value calls none of these methods, so a
		// recycled cell keeps the ball it had.
		if (cellData.getColor() == 0) {
			row.noBall();
		} else if (cellData.getColor() == 1){
			row.redBall();
		}
		else if (cellData.getColor() == 5){
			row.blueBall();
		}
		else if (cellData.getColor() == 4){
			row.orangeBall();
		}
		else if (cellData.getColor() == 2){
			row.greyBall();
		}
		else if (cellData.getColor() == 3){
			row.greenBall();
		}
		

		// Assign the cell listener
		row.setListener(this.listener);
		return row;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Set data in this adapter
	 * 
	 * @param monthEntry
	 */
	public void setData(ArrayList<MonthCellEntity> monthEntry, CalendarCellListener calListener) {
		data = monthEntry;
		// Until setData runs, the listener is null and every cell is given a null listener.
		listener = calListener;
		notifyDataSetChanged();
	}

}
