package es.telsania.rbxicon.model.entities;

import java.io.Serializable;

/**
 * Serializable account holder. The four code parts are kept apart from formattedAccountNumber, and
 * neither is built from the other when a setter runs.
 */
public class AccountEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * String id
	 */
	private String id;

	/**
	 * String refAccount
	 */
	private String refAccount;
	
	/**
	 * String formattedAccountNumber
	 */
	private String formattedAccountNumber;
	
	/**
	 * String amount
	 */
	private String amount;

	/**
	 * String alias
	 */
	private String alias;	
	
	/**
	 * String oficina
	 */
	private String oficina;

	/**
	 * String entitat
	 */
	private String entitat;
	
	/**
	 * String dc
	 */
	private String dc;
	
	/**
	 * String contracte
	 */
	private String contracte;
	
	/**
	 * Boolean associated
	 */
	private boolean associated;
	
	/**
	 * String refValCuenta
	 */
	private String refValCuenta;
	
	/**
	 * String refValDatosCuenta
	 */
	private String refValDatosCuenta;

	/**
	 * Method that returns the account number string
	 * @return String formattedAccountNumberString
	 */
	public String formattedAccountNumberString() {
		
		// Parts are joined with single spaces in the order entitat, oficina, dc, contracte, so
		// "1", "2", "3", "4" gives "1 2 3 4". A null part is written as the text "null" rather
		// than throwing. An empty part leaves two spaces side by side. The result is not stored in
		// formattedAccountNumber.
		return new StringBuilder(String.valueOf(entitat)).append(" ").append(oficina).append(" ").append(dc).append(" ").append(contracte).toString();
	}
	
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(final String id) {
		this.id = id;
	}

	/**
	 * @return the refAccount
	 */
	public String getRefAccount() {
		return refAccount;
	}

	/**
	 * @param refAccount the refAccount to set
	 */
	public void setRefAccount(final String refAccount) {
		this.refAccount = refAccount;
	}

	/**
	 * @return the formattedAccountNumber
	 */
	public String getFormattedAccountNumber() {
		return formattedAccountNumber;
	}

	/**
	 * @param formattedAccountNumber the formattedAccountNumber to set
	 */
	public void setFormattedAccountNumber(final String formattedAccountNumber) {
		this.formattedAccountNumber = formattedAccountNumber;
	}

	/**
	 * @return the amount
	 */
	public String getAmount() {
		// amount is kept as text, so no numeric parsing or rounding happens in this class.
		return amount;
	}

	/**
	 * @param amount the amount to set
	 */
	public void setAmount(final String amount) {
		this.amount = amount;
	}

	/**
	 * @return the alias
	 */
	public String getAlias() {
		return alias;
	}

	/**
	 * @param alias the alias to set
	 */
	public void setAlias(final String alias) {
		this.alias = alias;
	}
	
	/**
	 * @return the office
	 */
	public String getOficina() {
		return oficina;
	}

	/**
	 * @param oficina the office to set
	 */
	public void setOficina(final String oficina) {
		this.oficina = oficina;
	}
	
	/**
	 * @return the entity
	 */
	public String getEntitat() {
		return entitat;
	}

	/**
	 * @param entitat the entity to set
	 */
	public void setEntitat(final String entitat) {
		this.entitat = entitat;
	}
	
	/**
	 * @return the dc
	 */
	public String getDc() {
		return dc;
	}

	/**
	 * @param dc the dc to set
	 */
	public void setDc(final String dc) {
		this.dc = dc;
	}	
	
	/**
	 * @return the contract
	 */
	public String getContracte() {
		return contracte;
	}

	/**
	 * @param contracte the contract to set
	 */
	public void setContracte(final String contracte) {
		this.contracte = contracte;
	}
	
	/**
	 * @return the associated
	 */
	public boolean isAssociated() {
		// Starts false on every new instance, since the field is a primitive boolean with no
		// initializer.
		return associated;
	}

	/**
	 * @param associated the associated to set
	 */
	public void setAssociated(final boolean associated) {
		this.associated = associated;
	}
	
	/**
	 * @return the refValCuenta
	 */
	public String getRefValCuenta() {
		return refValCuenta;
	}

	/**
	 * @param refValCuenta the refValCuenta to set
	 */
	public void setRefValCuenta(String refValCuenta) {
		this.refValCuenta = refValCuenta;
	}
	
	/**
	 * @return the refValDatosCuenta
	 */
	public String getRefValDatosCuenta() {
		return refValDatosCuenta;
	}

	/**
	 * @param refValDatosCuenta the refValDatosCuenta to set
	 */
	public void setRefValDatosCuenta(String refValDatosCuenta) {
		this.refValDatosCuenta = refValDatosCuenta;
	}
}
