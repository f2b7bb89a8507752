/*
 * Serializable holder of the contact values being confirmed (mail, phones and social handles),
 * plus a flag for a changed mobile; the accessors store values unchanged.
 */
package es.telsania.rbxicon.model.commandbags;

import java.io.Serializable;

/**
 * Datos de confirmacion del cambio de datos de contacto del perfil.
 */
public class ProfileContactDataConfirmationBag extends OperativeBag implements Serializable {

	private static final long serialVersionUID = 1L;

	private String facebook;
	private String mail;
	private String mobile;
	/**
	 * A primitive boolean, so it reads false until setMobileChanged(true) is called; nothing here
	 * compares the old and new mobile numbers to set it.
	 */
	private boolean mobileChanged;
	private String phone;
	private String twitter;

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public boolean isMobileChanged() {
		return mobileChanged;
	}

	public void setMobileChanged(boolean mobileChanged) {
		this.mobileChanged = mobileChanged;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTwitter() {
		return twitter;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}
}
