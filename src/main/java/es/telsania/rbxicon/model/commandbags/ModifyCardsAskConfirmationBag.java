/*
 * Holds the values of a card modification confirmation step: a receipt and nine strings, among
 * them card, holder, interest, tae, term and range. All of them are null until their setters run.
 * Extending OperativeBag also gives it the operative entity from that class. The setters store
 * what they are given with no parsing or checks, so any number or date formatting has to happen in
 * the caller.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.ReceiptEntity;

import java.io.Serializable;

public class ModifyCardsAskConfirmationBag extends OperativeBag implements Serializable{
	private static final long serialVersionUID = 1L;
	private ReceiptEntity receipt;
	private String date;
	/**
	 * applied and aplicable are separate fields with their own getters and setters, and neither is
	 * ever copied into the other.
	 */
	private String applied;
	private String aplicable;
	private String card;
	private String holder;
	private String interest;
	private String tae;
	private String term;
	private String range;
	
	public ReceiptEntity getReceipt() {
		return receipt;
	}
	public void setReceipt(ReceiptEntity receipt) {
		this.receipt = receipt;
	}
	public String getCard() {
		return card;
	}
	public void setCard(String card) {
		this.card = card;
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
	public String getRange() {
		return range;
	}
	public void setRange(String range) {
		this.range = range;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getAplicable() {
		return aplicable;
	}
	public void setAplicable(String aplicable) {
		this.aplicable = aplicable;
	}
	public String getApplied() {
		return applied;
	}
	public void setApplied(String applied) {
		this.applied = applied;
	}	

}
