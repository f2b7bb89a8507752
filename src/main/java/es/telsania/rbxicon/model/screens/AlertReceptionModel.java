/*
 * Serializable settings for how alerts are received. Every value is a string stored as given, and
 * only mail and phone have getters here.
 */
package es.telsania.rbxicon.model.screens;

import java.io.Serializable;

/**
 * Datos de recepcion de las alertas (movil, correo, idioma y franja horaria).
 */
public class AlertReceptionModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String language;
	private String mail;
	private String phone;
	/**
	 * time1 and time2 are free text; nothing here checks their format or that one comes before the
	 * other.
	 */
	private String time1;
	private String time2;

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getMail() {
		return mail;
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

	public void setTime1(String time1) {
		this.time1 = time1;
	}

	public void setTime2(String time2) {
		this.time2 = time2;
	}
}
