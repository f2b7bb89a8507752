/*
 * Callback receiving the position of the item a scroll settled on.
 */
package es.telsania.rbxicon.utils;

public interface ScrollItemChangedListener {
	public void onItemChanged(int position);

}
