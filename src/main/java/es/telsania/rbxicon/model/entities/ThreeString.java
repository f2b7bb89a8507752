package es.telsania.rbxicon.model.entities;

import java.io.Serializable;

/**
 * This class represents three Strings that are used to show data in three
 * different columns
 */
public class ThreeString implements Serializable {

	/**
	 * Fields are public and start empty, so they read "" rather than null unless null is assigned.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * String first
	 */
	public String first = "";

	/**
	 * String second
	 */
	public String second = "";

	/**
	 * String third
	 */
	public String third = "";
}
