package es.telsania.rbxicon.model.entities;

import java.io.Serializable;

/**
 * Two Strings shown as a pair: a label (first) and its value (second).
 * Fields are public and start empty.
 */
public class TwoString implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * String first
	 */
	public String first = "";

	/**
	 * String second
	 */
	public String second = "";

	public TwoString() {
	}

	public TwoString(String first, String second) {
		this.first = first;
		this.second = second;
	}
}
