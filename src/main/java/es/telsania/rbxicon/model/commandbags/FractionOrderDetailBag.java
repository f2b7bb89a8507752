/*
 * Holds the detail of a fraction order as one serializable object made only of String fields.
 * Unlike the confirmation bags beside it, it does not extend OperativeBag, so it carries only
 * these fields. The accessors copy values in and out without parsing, so every field stays null
 * until its setter runs.
 */
package es.telsania.rbxicon.model.commandbags;

import java.io.Serializable;

/**
 * Detalle de una orden de fraccionamiento.
 */
public class FractionOrderDetailBag implements Serializable {

	/**
	 * Fixed at 1L so saved instances keep deserializing while the field set stays compatible;
	 * changing it makes older serialized bags fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String account;
	/**
	 * Amounts, rates and dates such as applied, charged, monthlyInterest, tae, start and end are
	 * Strings, so they keep whatever formatting they were set with, and any arithmetic needs
	 * parsing first.
	 */
	private String applied;
	private String card;
	private String cardHolder;
	private String charged;
	private String colectivo;
	private String end;
	private String holder;
	private String issuer;
	private String issuerid;
	private String low;
	private String monthlyInterest;
	private String range;
	/**
	 * refAccount, refOrder and reference are three separate fields; setting one never changes
	 * another.
	 */
	private String refAccount;
	private String refOrder;
	private String reference;
	private String start;
	/**
	 * state is free text, and no set of allowed values is enforced here.
	 */
	private String state;
	private String tae;
	private String term;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getApplied() {
		return applied;
	}

	public void setApplied(String applied) {
		this.applied = applied;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public String getCardHolder() {
		return cardHolder;
	}

	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public String getCharged() {
		return charged;
	}

	public void setCharged(String charged) {
		this.charged = charged;
	}

	public String getColectivo() {
		return colectivo;
	}

	public void setColectivo(String colectivo) {
		this.colectivo = colectivo;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getHolder() {
		return holder;
	}

	public void setHolder(String holder) {
		this.holder = holder;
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

	public String getLow() {
		return low;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public String getMonthlyInterest() {
		return monthlyInterest;
	}

	public void setMonthlyInterest(String monthlyInterest) {
		this.monthlyInterest = monthlyInterest;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public void setRefAccount(String refAccount) {
		this.refAccount = refAccount;
	}

	public String getRefOrder() {
		return refOrder;
	}

	public void setRefOrder(String refOrder) {
		this.refOrder = refOrder;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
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
