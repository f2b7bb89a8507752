package es.telsania.rbxicon.view.components;

/**
 * Receives the new state of a CheckButtonComponent after it is pressed (0 = unchecked).
 */
public interface CheckButtonComponentListener {

	public void onStateChanged(int state);
}
