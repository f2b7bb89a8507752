package es.telsania.rbxicon.model.entities;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable receipt holder. Text fields start null, the amount fields start 0.0, and type
 * starts as "R".
 */
public class ReceiptEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Date dateDate
	 */
	private Date dateDate;

	/**
	 * String id
	 */
	private String id;

	/**
	 * String issuer
	 */
	private String issuer;

	/**
	 * String issuerId
	 */
	private String issuerId;
	
	/**
	 * String refAccount
	 */
	private String refAccount;
	
	/**
	 * String refAccountOld
	 */
	private String refAccountOld;
	
	/**
	 * String refReceipt
	 */
	private String refReceipt;
	
	/**
	 * String refCommunicatedAccount
	 */
	private String refCommunicatedAccount;	

	/**
	 * String formattedAccount
	 */
	private String formattedAccount;

	/**
	 * String accountId
	 */
	private String accountId;

	/**
	 * String concept
	 */
	private String concept;
	
	/**
	 * String date
	 */
	private String date;

	/**
	 * Number amount
	 */
	private double amount;

	/**
	 * Number lastAmount
	 */
	private double lastAmount;
	
	/**
	 * Number lastYearAmount
	 */
	private double lastYearAmount;
	
	/**
	 * Number averageAmount
	 */
	private double averageAmount;

	/**
	 * String status
	 */
	private String status;

	/**
	 * String stateDescription
	 */
	private String stateDescription;

	/**
	 * String category
	 */
	private String category;

	/**
	 * String comments
	 */
	private String comments;
	
	/**
	 * String viewed
	 */
	private String viewed;
	
	/**
	 * String reference
	 */
	private String reference;
	
	/**
	 * String entity
	 */
	private String entity;
	
	/**
	 * String office
	 */
	private String office;
	
	/**
	 * String dc
	 */
	private String dc;
	
	/**
	 * String contract
	 */
	private String contract;
	
	/**
	 * String holder
	 */
	private String holder;
	
	/**
	 * String type
	 */
	private String type = "R";

	/**
	 * String typeNextLast
	 */
	private String typeNextLast;
	
	/**
	 * String fractional
	 */
	private String fractional;

	/**
	 * String extraInfo
	 */
	private String extraInfo;
	
	/**
	 * String clavePaginacion
	 */
	private String clavePaginacion;
	
	/**
	 * String masDatos
	 */
	private String masDatos;
	
	/**
	 * String colectivo
	 */
	private String colectivo;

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
	 * @return the issuer
	 */
	public String getIssuer() {
		return issuer;
	}

	/**
	 * @param issuer the issuer to set
	 */
	public void setIssuer(final String issuer) {
		this.issuer = issuer;
	}

	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(final String date) {
		// date is text and dateDate is a Date. They are stored separately, and setting one does
		// not update the other.
		this.date = date;
	}

	/**
	 * @return the amount
	 */
	public double getAmount() {
		return amount;
	}

	/**
	 * @param amount the amount to set
	 */
	public void setAmount(final double amount) {
		// Amounts are primitive doubles, so an unset amount reads 0.0 and cannot be told apart
		// from a real zero. Decimal values carry binary rounding.
		this.amount = amount;
	}

	/**
	 * @return the formattedAccount
	 */
	public String getFormattedAccount() {
		return formattedAccount;
	}

	/**
	 * @param formattedAccount the formattedAccount to set
	 */
	public void setFormattedAccount(final String formattedAccount) {
		// formattedAccount is kept apart from entity, office, dc and contract, and none of them is
		// built from the others here.
		this.formattedAccount = formattedAccount;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(final String status) {
		this.status = status;
	}

	/**
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * @param category the category to set
	 */
	public void setCategory(final String category) {
		this.category = category;
	}

	/**
	 * @return the comments
	 */
	public String getComments() {
		return comments;
	}

	/**
	 * @param comments the comments to set
	 */
	public void setComments(final String comments) {
		this.comments = comments;
	}

	/**
	 * @return the viewed
	 */
	public String getViewed() {
		return viewed;
	}

	/**
	 * @param viewed the viewed to set
	 */
	public void setViewed(final String viewed) {
		this.viewed = viewed;
	}

	/**
	 * @return the holder
	 */
	public String getHolder() {
		return holder;
	}

	/**
	 * @param holder the holder to set
	 */
	public void setHolder(final String holder) {
		this.holder = holder;
	}

	/**
	 * @return the reference
	 */
	public String getReference() {
		return reference;
	}

	/**
	 * @param reference the reference to set
	 */
	public void setReference(final String reference) {
		this.reference = reference;
	}

	/**
	 * @return the issuerId
	 */
	public String getIssuerId() {
		return issuerId;
	}

	/**
	 * @param issuerId the issuerId to set
	 */
	public void setIssuerId(final String issuerId) {
		this.issuerId = issuerId;
	}

	/**
	 * @return the refIssuer
	 */
	public String getRefIssuer() {
		// refIssuer is declared further down the class. Field order does not matter to Java, and
		// the field still takes part in serialization.
		return refIssuer;
	}

	/**
	 * @param refIssuer the refIssuer to set
	 */
	public void setRefIssuer(final String refIssuer) {
		this.refIssuer = refIssuer;
	}
	
	
	/**
	 * @return the refReceipt
	 */
	public String getRefReceipt() {
		return refReceipt;
	}

	/**
	 * @param refReceipt the refReceipt to set
	 */
	public void setRefReceipt(final String refReceipt) {
		this.refReceipt = refReceipt;
	}
	
	/**
	 * @return the refCommunicatedAccount
	 */
	public String getRefCommunicatedAccount() {
		return refCommunicatedAccount;
	}

	/**
	 * @param refCommunicatedAccount the refCommunicatedAccount to set
	 */
	public void setRefCommunicatedAccount(final String refCommunicatedAccount) {
		this.refCommunicatedAccount = refCommunicatedAccount;
	}

	/**
	 * String refIssuer
	 */
	private String refIssuer;

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		// Exposes the fixed serialization value. Changing it makes previously serialized instances
		// fail to read back into this class.
		return serialVersionUID;
	}

	/**
	 * @return the lastYearAmount
	 */
	public double getLastYearAmount() {
		return lastYearAmount;
	}

	/**
	 * @param lastYearAmount the lastYearAmount to set
	 */
	public void setLastYearAmount(final double lastYearAmount) {
		this.lastYearAmount = lastYearAmount;
	}

	/**
	 * @return the lastAmount
	 */
	public double getLastAmount() {
		return lastAmount;
	}

	/**
	 * @param lastAmount the lastAmount to set
	 */
	public void setLastAmount(final double lastAmount) {
		this.lastAmount = lastAmount;
	}

	/**
	 * @return the averageAmount
	 */
	public double getAverageAmount() {
		return averageAmount;
	}

	/**
	 * @param averageAmount the averageAmount to set
	 */
	public void setAverageAmount(final double averageAmount) {
		this.averageAmount = averageAmount;
	}

	/**
	 * @return the entity
	 */
	public String getEntity() {
		return entity;
	}

	/**
	 * @param entity the entity to set
	 */
	public void setEntity(final String entity) {
		this.entity = entity;
	}

	/**
	 * @return the office
	 */
	public String getOffice() {
		return office;
	}

	/**
	 * @param office the office to set
	 */
	public void setOffice(final String office) {
		this.office = office;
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
	public String getContract() {
		return contract;
	}

	/**
	 * @param contract the contract to set
	 */
	public void setContract(final String contract) {
		this.contract = contract;
	}

	public String getConcept() {
		return concept;
	}

	public void setConcept(final String concept) {
		this.concept = concept;
	}

	/**
	 * Method that returns if this Receipt Entity is a last receipt type or not
	 * 
	 * @return Boolean isLastReceipt
	 */
	public boolean isLastReceipt() {
		// True for a new instance because type starts as "R". The check is exact and
		// case-sensitive, so "r" or " R" give false. A null type gives false rather than throwing.
		return "R".equals(type);
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(final String type) {
		// Replacing type changes isLastReceipt. Any value other than "R", including null, makes it
		// false.
		this.type = type;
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
	public void setRefAccount(String refAccount) {
		this.refAccount = refAccount;
	}
	
	/**
	 * @return the refAccountOld
	 */
	public String getRefAccountOld() {
		// refAccountOld and refAccount are separate fields, so setting one leaves the other
		// unchanged.
		return refAccountOld;
	}

	/**
	 * @param refAccountOld the refAccountOld to set
	 */
	public void setRefAccountOld(String refAccountOld) {
		this.refAccountOld = refAccountOld;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(final String accountId) {
		this.accountId = accountId;
	}

	/**
	 * @return the dateDate
	 */
	public Date getDateDate() {
		return dateDate;
	}

	/**
	 * @param dateDate the dateDate to set
	 */
	public void setDateDate(final Date dateDate) {
		// Stores the Date reference itself, so later changes to that Date object show through
		// getDateDate.
		this.dateDate = dateDate;
	}

	/**
	 * @return the fractional
	 */
	public String getFractional() {
		return fractional;
	}

	/**
	 * @param fractional the fractional to set
	 */
	public void setFractional(final String fractional) {
		this.fractional = fractional;
	}

	/**
	 * @return the extraInfo
	 */
	public String getExtraInfo() {
		return extraInfo;
	}

	/**
	 * @param extraInfo the extraInfo to set
	 */
	public void setExtraInfo(final String extraInfo) {
		this.extraInfo = extraInfo;
	}

	/**
	 * @return the stateDescription
	 */
	public String getStateDescription() {
		return stateDescription;
	}

	/**
	 * @param stateDescription the stateDescription to set
	 */
	public void setStateDescription(final String stateDescription) {
		this.stateDescription = stateDescription;
	}

	/**
	 * @return the typeNextLast
	 */
	public String getTypeNextLast() {
		return typeNextLast;
	}

	/**
	 * @param typeNextLast the typeNextLast to set
	 */
	public void setTypeNextLast(final String typeNextLast) {
		// typeNextLast is separate from type and has no effect on isLastReceipt.
		this.typeNextLast = typeNextLast;
	}
	
	/**
	 * @return the clavePaginacion
	 */
	public String getClavePaginacion() {
		// clavePaginacion and masDatos are carried as given, with the same names as in
		// FractionOrderEntity.
		return clavePaginacion;
	}

	/**
	 * @param clavePaginacion the clavePaginacion to set
	 */
	public void setClavePaginacion(final String clavePaginacion) {
		this.clavePaginacion = clavePaginacion;
	}
	
		/**
	 * @return the masDatos
	 */
	public String getMasDatos() {
		return masDatos;
	}

	/**
	 * @param masDatos the masDatos to set
	 */
	public void setMasDatos(final String masDatos) {
		this.masDatos = masDatos;
	}
	
	/**
	 * @return the colectivo
	 */
	public String getColectivo() {
		return colectivo;
	}

	/**
	 * @param colectivo the colectivo to set
	 */
	public void setColectivo(final String colectivo) {
		this.colectivo = colectivo;
	}
}
