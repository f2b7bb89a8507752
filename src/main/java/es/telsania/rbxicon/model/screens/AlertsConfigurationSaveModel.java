package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.entities.AlertInboxEntity;

import java.io.Serializable;

/**
 * No constructor, so the strings and entity start null and the ints start at 0.
 */
public class AlertsConfigurationSaveModel implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private int typeAlert;
	private String accountsSelected;
	private String accountsActivated;
	/**
	 * Stored separately from accountsSelected. Setting one does not update the other.
	 */
	private int totalSelectedAccounts;
	/**
	 * amount and percentage are kept as strings, exactly as set, with no parsing or range check.
	 */
	private String amount;
	private String percentage;
	/**
	 * Selected and activated issuers are independent strings, like the account pair above.
	 */
	private String issuersSelected;
	private String issuersActivated;
	private String notification;
	
	/**
	 * Public field outside the getter and setter pairs; it stays null until assigned.
	 */
	public AlertInboxEntity entity;

	/**
	 * @return the typeAlert
	 */
	public int getTypeAlert() {
		return typeAlert;
	}

	/**
	 * @param typeAlert the typeAlert to set
	 */
	public void setTypeAlert(int typeAlert) {
		this.typeAlert = typeAlert;
	}

	/**
	 * @return the accountsSelected
	 */
	public String getAccountsSelected() {
		return accountsSelected;
	}




	/**
	 * @param accountsSelected the accountsSelected to set
	 */
	public void setAccountsSelected(String accountsSelected) {
		this.accountsSelected = accountsSelected;
	}




	/**
	 * @return the accountsActivated
	 */
	public String getAccountsActivated() {
		return accountsActivated;
	}




	/**
	 * @param accountsActivated the accountsActivated to set
	 */
	public void setAccountsActivated(String accountsActivated) {
		this.accountsActivated = accountsActivated;
	}




	/**
	 * @return the totalSelectedAccounts
	 */
	public int getTotalSelectedAccounts() {
		return totalSelectedAccounts;
	}




	/**
	 * @param totalSelectedAccounts the totalSelectedAccounts to set
	 */
	public void setTotalSelectedAccounts(int totalSelectedAccounts) {
		this.totalSelectedAccounts = totalSelectedAccounts;
	}
	
	/**
	 * MOVIMIENTOS POR IMPORTES
	 * @return the amount
	 */
	public String getAmount() {
		return amount;
	}




	/**
	 * @param amount the amount to set
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}




	/**
	 * MOVIMIENTOS POR PORCENTAJE
	 * @return the percentage
	 */
	public String getPercentage() {
		return percentage;
	}




	/**
	 * @param percentage the percentage to set
	 */
	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	/**
	 * MOVIMIENTOS POR BENEFICIARIO
	 */
	public String getIssuersSelected() {
		return issuersSelected;
	}

	public void setIssuersSelected(String issuersSelected) {
		this.issuersSelected = issuersSelected;
	}

	public String getIssuersActivated() {
		return issuersActivated;
	}




	public void setIssuersActivated(String issuersActivated) {
		this.issuersActivated = issuersActivated;
	}

	/**
	 * NEW NOTIFICATION
	 */
	public String getNotification() {
		return notification;
	}




	/**
	 * @param notification the notification to set
	 */
	public void setNotification(String notification) {
		this.notification = notification;
	}
	
}
