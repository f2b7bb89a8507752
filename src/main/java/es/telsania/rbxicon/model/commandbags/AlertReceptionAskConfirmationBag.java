package es.telsania.rbxicon.model.commandbags;

import java.io.Serializable;

/**
 * Datos de confirmacion del cambio de datos de recepcion de alertas.
 * mailUpdated y phoneUpdated valen "S" cuando el dato ha cambiado.
 */
public class AlertReceptionAskConfirmationBag extends OperativeBag implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mail;
	private String mailUpdated;
	private String phone;
	private String phoneUpdated;

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getMailUpdated() {
		return mailUpdated;
	}

	public void setMailUpdated(String mailUpdated) {
		this.mailUpdated = mailUpdated;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhoneUpdated() {
		return phoneUpdated;
	}

	public void setPhoneUpdated(String phoneUpdated) {
		this.phoneUpdated = phoneUpdated;
	}
}
