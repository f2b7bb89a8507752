/*
 * Supplies the values for the card-modification confirmation. call does not use communication; it
 * hands a null reply straight to internalResponseSuccess. responseSuccess ignores its json
 * argument and fills the outData bag with fixed literal strings.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.ModifyCardsAskConfirmationBag;
import es.telsania.rbxicon.model.commandbags.OperativeBag;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class ModifyCardsAskConfirmationCommand extends RCBCommand {

	@Override
	protected void prepareParams() {

	}

	@Override
	protected void call() {
		// This override replaces the inherited call, and prepareParams is empty, so no parameters
		// are prepared for this command.
		internalResponseSuccess(null);
	}

	@Override
	protected void responseSuccess(JSONObject json) {

		((OperativeBag) outData).getOperative();
		((ModifyCardsAskConfirmationBag) outData).setCard("4566 5462 4546 4122");
		((ModifyCardsAskConfirmationBag) outData).setHolder("ELECTRICA DEMO S.A.");
		((ModifyCardsAskConfirmationBag) outData).setInterest("6,50000%");
		((ModifyCardsAskConfirmationBag) outData).setTae("8,0000%");
		((ModifyCardsAskConfirmationBag) outData).setTerm("3 meses");
		((ModifyCardsAskConfirmationBag) outData).setRange("912,21 a 1098,23 €");
		((ModifyCardsAskConfirmationBag) outData).setDate("dd/mm/aaaa");
		((ModifyCardsAskConfirmationBag) outData).setAplicable("25,00 €");
		((ModifyCardsAskConfirmationBag) outData).setApplied("30,00 €");
	}
}
