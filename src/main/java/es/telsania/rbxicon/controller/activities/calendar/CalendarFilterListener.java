/*
 * Lets a receiver accept a chosen filter list and account id.
 */
package es.telsania.rbxicon.controller.activities.calendar;

import java.util.ArrayList;

public interface CalendarFilterListener {

	public void setFilter(ArrayList<Boolean> filter);
	public void setAccount(String account);

}
