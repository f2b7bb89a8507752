/*
 * Callback that a hosting activity implements to receive the card the user picked.
 */
package es.telsania.rbxicon.controller.fragments.operatives;

import es.telsania.rbxicon.model.entities.CardEntity;

public interface ChooseCardListener {
	void cardSelected(CardEntity card);
}
