/*
 * Serializable pair of contact-data sets for the profile. Each old value has a getter and a
 * setter, while the new values have only getters in this class.
 */
package es.telsania.rbxicon.model.screens;

import java.io.Serializable;

/**
 * Datos de contacto del perfil: los actuales (old*) y los nuevos.
 */
public class ProfileContactDataModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No method in this class assigns facebook, mail, mobile, phone or twitter, so on a new object
	 * their getters return null.
	 */
	private String facebook;
	private String mail;
	private String mobile;
	/**
	 * Comparing an old value with its new counterpart must allow for null on both sides.
	 */
	private String oldFacebook;
	private String oldMail;
	private String oldMobile;
	private String oldPhone;
	private String oldTwitter;
	private String phone;
	private String twitter;

	public String getFacebook() {
		return facebook;
	}

	public String getMail() {
		return mail;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOldFacebook() {
		return oldFacebook;
	}

	public void setOldFacebook(String oldFacebook) {
		this.oldFacebook = oldFacebook;
	}

	public String getOldMail() {
		return oldMail;
	}

	public void setOldMail(String oldMail) {
		this.oldMail = oldMail;
	}

	public String getOldMobile() {
		return oldMobile;
	}

	public void setOldMobile(String oldMobile) {
		this.oldMobile = oldMobile;
	}

	public String getOldPhone() {
		return oldPhone;
	}

	public void setOldPhone(String oldPhone) {
		this.oldPhone = oldPhone;
	}

	public String getOldTwitter() {
		return oldTwitter;
	}

	public void setOldTwitter(String oldTwitter) {
		this.oldTwitter = oldTwitter;
	}

	public String getPhone() {
		return phone;
	}

	public String getTwitter() {
		return twitter;
	}
}
