/*
 * Stores twelve string criteria in plain getter and setter pairs: issuer, a date range, an amount
 * range, four account parts, receipt state, category and refValCuenta.
 */
package es.telsania.rbxicon.model.commandbags;

import java.io.Serializable;

/** Este bag se usa para filtrar los receipts.
 */
public class ReceiptFilterBag implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * The fields are package-private, so classes in this package can read or write them without
	 * the setters. Each starts as an empty string, so a getter returns null only after its setter
	 * has been given null.
	 */
	String issuerID = "";	
	/**
	 * Dates are kept as text. Nothing here parses them or checks that initialDate comes before
	 * finalDate.
	 */
	String initialDate = "";
	String finalDate = "";
	/**
	 * Amounts are kept as text too, and amountMin is never compared with amountMax.
	 */
	String amountMin = "";
	String amountMax = "";
	/**
	 * The account is split across these four fields, and no setter joins or validates them.
	 */
	String accountEntity = "";
	String accountOffice = "";
	String accountDC = "";
	String accountContract = "";
	String receiptState = "";
	String categoryId = "";
	String refValCuenta = "";
		 
	public String getIssuerID() {
		return issuerID;
	}
	public void setIssuerID(String issuerID) {
		this.issuerID = issuerID;		
	}	
	public String getInitialDate() {
		return initialDate;
	}
	public void setInitialDate(String initialDate) {
		this.initialDate = initialDate;		
	}
	public String getFinalDate() {
		return finalDate;
	}
	public void setFinalDate(String finalDate) {
		this.finalDate = finalDate;		
	}
	public String getAmountMin() {
		return amountMin;
	}
	public void setAmountMin(String amountMin) {
		this.amountMin = amountMin;			
	}
	public String getAmountMax() {
		return amountMax;
	}
	public void setAmountMax(String amountMax) {
		this.amountMax = amountMax;	
	}
	public String getAccountEntity() {
		return accountEntity;
	}
	public void setAccountEntity(String accountEntity) {
		this.accountEntity = accountEntity;
	}
	public String getAccountOffice() {
		return accountOffice;
	}
	public void setAccountOffice(String accountOffice) {
		this.accountOffice = accountOffice;	
	}
	public String getAccountDC() {
		return accountDC;
	}
	public void setAccountDC(String accountDC) {
		this.accountDC = accountDC;
	}
	public String getAccountContract() {
		return accountContract;
	}
	public void setAccountContract(String accountContract) {
		this.accountContract = accountContract;	
	}
	public String getReceiptState() {
		return receiptState;
	}
	public void setReceiptState(String receiptState) {
			this.receiptState = receiptState;		
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;		
	}
	public String getRefValCuenta() {
		return refValCuenta;
	}
	public void setRefValCuenta(String refValCuenta) {
			this.refValCuenta = refValCuenta;		
	}			
}
