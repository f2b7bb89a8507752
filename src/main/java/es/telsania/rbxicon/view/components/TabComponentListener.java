/*
 * Callback through which a tab reports a click with its index.
 */
package es.telsania.rbxicon.view.components;

public interface TabComponentListener {

	public void onTabClicked(int tab);
	
}
