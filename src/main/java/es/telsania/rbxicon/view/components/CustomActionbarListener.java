package es.telsania.rbxicon.view.components;

/**
 * Recibe la pulsacion de un boton del CustomActionbarComponent con el codigo de su icono
 */
public interface CustomActionbarListener {

	void actionbarButtonClicked(int type);
}
