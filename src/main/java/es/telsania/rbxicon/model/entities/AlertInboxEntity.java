/*
 * Serializable holder for one alert, used either as a received notice or as a configured alert.
 * Two public lists carry the linked accounts and issuers, and three public flags carry screen
 * state. The remaining text fields and the int type go through accessors. A new object has empty
 * lists, false flags, null strings and type 0.
 */
package es.telsania.rbxicon.model.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Una alerta: un aviso recibido (bandeja de entrada) o una alerta configurada con sus cuentas y
 * emisores.
 */
public class AlertInboxEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list rather than null, so callers may add to it directly without a null
	 * check.
	 */
	public ArrayList<AlertAccountEntity> accounts = new ArrayList<AlertAccountEntity>();
	/**
	 * Also starts empty; each issuer keeps its own marked state, separate from this object's
	 * marked field.
	 */
	public ArrayList<AlertIssuerEntity> issuers = new ArrayList<AlertIssuerEntity>();
	/**
	 * Seleccionada en la bandeja de entrada
	 */
	public boolean marked = false;
	/**
	 * Notificacion activada (alerta configurada)
	 */
	public boolean notification = false;
	/**
	 * Public and false at construction; no accessor wraps it, so code reads and sets the field
	 * directly.
	 */
	public boolean read = false;

	private String alertId;
	private String idAvis;
	private String title;
	private String description;
	private String date;
	private String channel;
	private String received;
	private String mail;
	private String phone;
	private String amount;
	private String percentage;
	/**
	 * Plain int, so it reads 0 until setType is called.
	 */
	private int type;

	public String getAlertId() {
		return alertId;
	}

	public void setAlertId(String alertId) {
		this.alertId = alertId;
	}

	public String getIdAvis() {
		return idAvis;
	}

	public void setIdAvis(String idAvis) {
		this.idAvis = idAvis;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setReceived(String received) {
		this.received = received;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public int getType() {
		return type;
	}

	/**
	 * Takes an Integer and unboxes it into the int field, so passing null throws
	 * NullPointerException.
	 */
	public void setType(Integer type) {
		this.type = type;
	}
}
