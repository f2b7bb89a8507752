package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.entities.AlertInboxEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class AlertsInboxActivityModel implements Serializable{
	private static final long serialVersionUID = 1L;
	
	//total alerts
	private int numAlerts;
	
	//num not readed alerts
	private int numNotReadedAlerts;
	//clavepaginacion: key for paging the alerts
	private String clavePaginacion;
	//channel alert type
	private String channelAlertType;
	//mail
	private String mail;
	//phone
	private String phone;
	
	//alerts
	public ArrayList<AlertInboxEntity> alerts;
	/**
	 * The constructor creates both lists empty, so neither is null after construction.
	 */
	public ArrayList<AlertInboxEntity> alertsMarked;
	
	/**
	 * Constructor
	 */
	public AlertsInboxActivityModel(){
		this.alerts = new ArrayList<AlertInboxEntity>();
		this.alertsMarked = new ArrayList<AlertInboxEntity>();
	}
	
	
	/**
	 * @return the numAlerts
	 */
	public int getNumAlerts() {
		return numAlerts;
	}

	/**
	 * @param numAlerts the numAlerts to set
	 */
	public void setNumAlerts(int numAlerts) {
		this.numAlerts = numAlerts;
	}

	

	/**
	 * @return the clavePaginacion
	 */
	public String getClavePaginacion() {
		return clavePaginacion;
	}

	/**
	 * @param clavePaginacion the clavePaginacion to set
	 */
	public void setClavePaginacion(String clavePaginacion) {
		this.clavePaginacion = clavePaginacion;
	}

	/**
	 * @return the channelAlertType
	 */
	public String getChannelAlertType() {
		return channelAlertType;
	}

	/**
	 * @param channelAlertType the channelAlertType to set
	 */
	public void setChannelAlertType(String channelAlertType) {
		this.channelAlertType = channelAlertType;
	}

	/**
	 * @return the mail
	 */
	public String getMail() {
		return mail;
	}


	/**
	 * @param mail the mail to set
	 */
	public void setMail(String mail) {
		this.mail = mail;
	}


	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}


	/**
	 * @param phone the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}


	/**
	 * TOTAL: returns the number of the alerts for the view
	 */
    public int getTotal(){               
    	// Loaded alerts plus one, capped at numAlerts. With 10 loaded and numAlerts 25 it gives
    	// 11. With 25 loaded and numAlerts 25 it gives 25.
    	return ((this.alerts.size()+1)<this.numAlerts)?this.alerts.size()+1:this.numAlerts;
    }
    
    public int getNumNotReadedAlerts()	{
    	return this.numNotReadedAlerts;
    }
    
    public void setNumNotReadedAlerts(int aNumNotReadedAlerts)	{
    	this.numNotReadedAlerts = aNumNotReadedAlerts;
    }	
}
