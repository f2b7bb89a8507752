/*
 * Confirmation-step bag on top of OperativeBag, holding the issuer, receipt and card objects as
 * public fields and four account and issuer strings behind getters and setters. Nothing is
 * initialised, so every field starts null.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;

import java.io.Serializable;

public class IssuersChangeAccountAskConfirmationBag extends OperativeBag implements Serializable {

	private static final long serialVersionUID = 1L;

	public IssuerEntity issuer;
	public ReceiptEntity receipt;
	public CardEntity card;
	
	/**
	 * The setters below store values as given, with no check.
	 */
	private String currentAccount;
	private String issuerName;
	private String issuerRef;
	private String newAccount;

	public String getCurrentAccount() {
		return currentAccount;
	}

	public void setCurrentAccount(String currentAccount) {
		this.currentAccount = currentAccount;
	}

	public String getIssuerName() {
		return issuerName;
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}

	public String getIssuerRef() {
		return issuerRef;
	}

	public void setIssuerRef(String issuerRef) {
		this.issuerRef = issuerRef;
	}

	public String getNewAccount() {
		return newAccount;
	}

	public void setNewAccount(String newAccount) {
		this.newAccount = newAccount;
	}
}
