/*
 * Serializable pair of a category id and name, both null until their setters run and stored
 * without checks.
 */
package es.telsania.rbxicon.model.entities;

import java.io.Serializable;

/**
 * Categoria de recibo para el filtro de recibos.
 */
public class CategoryEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
