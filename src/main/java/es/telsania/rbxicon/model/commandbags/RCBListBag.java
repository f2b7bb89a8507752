/*
 * Base for the paged list bags, holding the items, a pagination key, a more-data flag and a total.
 * reset clears all of them in one call.
 */
package es.telsania.rbxicon.model.commandbags;

import java.io.Serializable;
import java.util.ArrayList;

public class RCBListBag<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private String clavePaginacion;
	public ArrayList<T> list = new ArrayList<T>();
	private boolean masDatos = false;
	/**
	 * -1 means the total is not known yet, and reset puts it back to -1.
	 */
	private int total = -1;
	
	/**
	 * Clears the list in place, so anyone holding the list object sees it empty.
	 */
	public void reset() {
		clavePaginacion = null;
		masDatos = false;
		list.clear();
		total = -1;
	}
	public String getClavePaginacion() {
		return clavePaginacion;
	}
	public void setClavePaginacion(String clavePaginacion) {
		this.clavePaginacion = clavePaginacion;
	}
	public boolean isMasDatos() {
		return masDatos;
	}
	public void setMasDatos(boolean masDatos) {
		this.masDatos = masDatos;
	}
	/**
	 * Falls back to the list size while total is -1. With 3 items it returns 3 and keeps that
	 * value, so later additions don't change it until reset or setTotal. An empty list returns -1.
	 */
	public int getTotal() {
		if (total == -1 && this.list.size() > 0)
			total = this.list.size();					
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
}
