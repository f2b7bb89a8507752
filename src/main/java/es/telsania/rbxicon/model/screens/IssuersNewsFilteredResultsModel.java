/*
 * Serializable state for filtered news results. It holds the filter bag, the search bag and the
 * list of news entities, all created in the constructor, so the list starts empty and not null.
 */
package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.commandbags.NewsFilterBag;
import es.telsania.rbxicon.model.commandbags.NewsSearchBag;
import es.telsania.rbxicon.model.entities.IssuersNewsEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class IssuersNewsFilteredResultsModel implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public NewsFilterBag filterbag;
	public NewsSearchBag searchbag;
	public ArrayList<IssuersNewsEntity> news;
	
	public IssuersNewsFilteredResultsModel() {
		this.filterbag = new NewsFilterBag();
		this.searchbag = new NewsSearchBag();
		this.news = new ArrayList<IssuersNewsEntity>();
	}

}
