package es.telsania.rbxicon.view.components;

/**
 * Receives the AmountTextComponent whose amount was changed.
 */
public interface AmountTextListener {

	public void amountChanged(AmountTextComponent component);
}
