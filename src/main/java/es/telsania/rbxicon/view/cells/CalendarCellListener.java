/*
 * Callback a calendar day cell invokes with the date the user tapped.
 */
package es.telsania.rbxicon.view.cells;

import java.util.Date;

public interface CalendarCellListener {
	public void dateSelected(Date date);
}
