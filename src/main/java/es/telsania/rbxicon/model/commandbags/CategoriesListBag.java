package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.CategoryEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Bag de la lista de categorias. Empieza sin datos y con la lista vacia.
 */
public class CategoriesListBag implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<CategoryEntity> categories = new ArrayList<CategoryEntity>();
	private boolean dataReadyCategories = false;

	public ArrayList<CategoryEntity> getCategories() {
		return categories;
	}

	public boolean isDataReadyCategories() {
		return dataReadyCategories;
	}

	public void setDataReadyCategories(boolean dataReadyCategories) {
		this.dataReadyCategories = dataReadyCategories;
	}
}
