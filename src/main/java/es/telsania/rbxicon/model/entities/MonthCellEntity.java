package es.telsania.rbxicon.model.entities;

import java.io.Serializable;

/**
 * Celda de un dia en el calendario mensual. El mes se guarda como lo da Calendar (0-11).
 * Colores: 0 ninguno, 1 rojo, 2 gris, 3 verde, 4 naranja, 5 azul. todayOrBack empieza a true (hoy o anterior).
 */
public class MonthCellEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int color;
	private boolean currentMonth;
	private String day;
	private String month;
	private String year;
	private boolean selected;
	private boolean todayOrBack = true;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public boolean getCurrentMonth() {
		return currentMonth;
	}

	public void setCurrentMonth(boolean currentMonth) {
		this.currentMonth = currentMonth;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean getTodayOrBack() {
		return todayOrBack;
	}

	public void setTodayOrBack(boolean todayOrBack) {
		this.todayOrBack = todayOrBack;
	}
}
