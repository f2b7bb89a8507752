/*
 * Serializable state of the step that confirms fractioning an issuer's receipts. Three fields are
 * public and are read and written directly, with no accessors. The sixteen private String fields
 * go through plain getters and setters that store values unchanged. Nothing here derives one field
 * from another, so each must be set on its own.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;

import java.io.Serializable;

/**
 * Datos de confirmacion del fraccionamiento de los recibos de un emisor.
 * receipt, card y colectiu son los datos de entrada; el resto se muestra en la confirmacion.
 */
public class IssuersFractionReceiptsAskConfirmationBag extends OperativeBag implements Serializable {

	/**
	 * Kept at 1L so serialized copies stay readable. Serializing also writes the public card and
	 * receipt, which needs CardEntity and ReceiptEntity to be serializable whenever those fields
	 * are non-null.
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

	private String account;
	private String applicable;
	private String applied;
	private String date;
	/**
	 * from and to hold the range ends as given; range and term are separate fields and are not
	 * computed from them.
	 */
	private String from;
	private String holder;
	private String holdercard;
	private String issuer;
	private String issuerid;
	private String monthlytype;
	private String range;
	private String reference;
	/**
	 * stringCard and holdercard hold card details as text; they are set separately and do not
	 * change when the public card field changes.
	 */
	private String stringCard;
	/**
	 * tae, applied and applicable are text too, so any numeric use needs parsing first.
	 */
	private String tae;
	private String term;
	private String to;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getApplicable() {
		return applicable;
	}

	public void setApplicable(String applicable) {
		this.applicable = applicable;
	}

	public String getApplied() {
		return applied;
	}

	public void setApplied(String applied) {
		this.applied = applied;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getHolder() {
		return holder;
	}

	public void setHolder(String holder) {
		this.holder = holder;
	}

	public String getHoldercard() {
		return holdercard;
	}

	public void setHoldercard(String holdercard) {
		this.holdercard = holdercard;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public String getIssuerid() {
		return issuerid;
	}

	public void setIssuerid(String issuerid) {
		this.issuerid = issuerid;
	}

	public String getMonthlytype() {
		return monthlytype;
	}

	public void setMonthlytype(String monthlytype) {
		this.monthlytype = monthlytype;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getStringCard() {
		return stringCard;
	}

	public void setStringCard(String stringCard) {
		this.stringCard = stringCard;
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

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}
}
