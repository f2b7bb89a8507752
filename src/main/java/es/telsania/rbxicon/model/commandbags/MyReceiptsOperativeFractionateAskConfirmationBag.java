/*
 * Serializable state of the step that confirms fractioning a single receipt. The public card,
 * colectiu and receipt fields are read and written directly. The sixteen private String fields go
 * through getters and setters that store values unchanged. No field is derived from another inside
 * the bag, so whoever builds it sets each one.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;

import java.io.Serializable;

/**
 * Datos de confirmacion del fraccionamiento de un recibo.
 * receipt, card y colectiu son los datos de entrada; el resto se muestra en la confirmacion.
 */
public class MyReceiptsOperativeFractionateAskConfirmationBag extends OperativeBag implements Serializable {

	/**
	 * Kept at 1L. Serializing also writes the public card and receipt, which needs CardEntity and
	 * ReceiptEntity to be serializable whenever those fields are non-null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Tarjeta elegida
	 */
	public CardEntity card;

	/**
	 * Colectivo del plazo elegido
	 */
	public String colectiu;

	/**
	 * Recibo a fraccionar
	 */
	public ReceiptEntity receipt;

	/**
	 * amountTerm, interest, tae and saldo are Strings, so figures keep the formatting they were
	 * set with and must be parsed before any arithmetic.
	 */
	private String amountTerm;
	private String associatedAccount;
	/**
	 * cardHolder and cardNumber repeat card details as text; changing the public card field does
	 * not update them.
	 */
	private String cardHolder;
	private String cardNumber;
	private String concept;
	private String date;
	/**
	 * extraInfo and state are free text, with no values enforced here.
	 */
	private String extraInfo;
	private String holder;
	private String interest;
	private String issuer;
	private String issuerId;
	private String reference;
	private String saldo;
	private String state;
	private String tae;
	private String term;

	public String getAmountTerm() {
		return amountTerm;
	}

	public void setAmountTerm(String amountTerm) {
		this.amountTerm = amountTerm;
	}

	public String getAssociatedAccount() {
		return associatedAccount;
	}

	public void setAssociatedAccount(String associatedAccount) {
		this.associatedAccount = associatedAccount;
	}

	public String getCardHolder() {
		return cardHolder;
	}

	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getConcept() {
		return concept;
	}

	public void setConcept(String concept) {
		this.concept = concept;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getHolder() {
		return holder;
	}

	public void setHolder(String holder) {
		this.holder = holder;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public String getIssuerId() {
		return issuerId;
	}

	public void setIssuerId(String issuerId) {
		this.issuerId = issuerId;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getSaldo() {
		return saldo;
	}

	public void setSaldo(String saldo) {
		this.saldo = saldo;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTae() {
		return tae;
	}

	public void setTae(String tae) {
		this.tae = tae;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}
}
