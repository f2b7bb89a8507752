package es.telsania.rbxicon.model.entities;

import java.io.Serializable;

/**
 * Serializable holder for one communique. All text fields stay null until set, and nothing here
 * checks their format or whether they agree with each other.
 */
public class CommuniqueEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * String refCuenta
	 */
	private String refCuenta;

	/**
	 * String fecha Comunicado
	 */
	private String fechaCom;

	/**
	 * Number importeCom
	 */
	private double importeCom;
	
	/**
	 * String monedaCom
	 */
	private String monedaCom;

	/**
	 * String refClaveComunicado
	 */
	private String refClaveComunicado;
	
	/**
	 * String canalMovimiento
	 */
	private String canalMovimiento;
	
	/**
	 * String formatoComunicado
	 */
	private String formatoComunicado;

	/**
	 * String tipoComunicado
	 */
	private String tipoComunicado;
	
	/**
	 * String descripcion
	 */
	private String descripcion;
	
	/**
	 * String contenido [base 64]
	 */
	private String contenidoB64;	

	/**
	 * String html
	 */
	private String html;
	
	/**
	 * @return the refCuenta
	 */
	public String getRefCuenta() {
		return refCuenta;
	}

	/**
	 * @param refCuenta the refCuenta to set
	 */
	public void setRefCuenta(final String refCuenta) {
		this.refCuenta = refCuenta;
	}

	/**
	 * @return the fechaCom
	 */
	public String getFechaCom() {
		return fechaCom;
	}

	/**
	 * @param fechaCom the fechaCom to set
	 */
	public void setFechaCom(final String fechaCom) {
		this.fechaCom = fechaCom;
	}

	/**
	 * @return the importeCom
	 */
	public double getImporteCom() {
		// importeCom is a primitive double, so it reads 0.0 until set, never null, and decimal
		// amounts carry binary rounding. The currency is held apart in monedaCom.
		return importeCom;
	}

	/**
	 * @param importeCom the importeCom to set
	 */
	public void setImporteCom(final double importeCom) {
		this.importeCom = importeCom;
	}

	/**
	 * @return the monedaCom
	 */
	public String getMonedaCom() {
		return monedaCom;
	}

	/**
	 * @param monedaCom the monedaCom to set
	 */
	public void setMonedaCom(final String monedaCom) {
		this.monedaCom = monedaCom;
	}

	/**
	 * @return the refClaveComunicado
	 */
	public String getRefClaveComunicado() {
		return refClaveComunicado;
	}

	/**
	 * @param refClaveComunicado the refClaveComunicado to set
	 */
	public void setRefClaveComunicado(final String refClaveComunicado) {
		this.refClaveComunicado = refClaveComunicado;
	}

	/**
	 * @return the canalMovimiento
	 */
	public String getCanalMovimiento() {
		return canalMovimiento;
	}

	/**
	 * @param canalMovimiento the canalMovimiento to set
	 */
	public void setCanalMovimiento(final String canalMovimiento) {
		this.canalMovimiento = canalMovimiento;
	}

	/**
	 * @return the formatoComunicado
	 */
	public String getFormatoComunicado() {
		return formatoComunicado;
	}

	/**
	 * @param formatoComunicado the formatoComunicado to set
	 */
	public void setFormatoComunicado(final String formatoComunicado) {
		this.formatoComunicado = formatoComunicado;
	}

	/**
	 * @return the tipoComunicado
	 */
	public String getTipoComunicado() {
		return tipoComunicado;
	}

	/**
	 * @param tipoComunicado the tipoComunicado to set
	 */
	public void setTipoComunicado(final String tipoComunicado) {
		this.tipoComunicado = tipoComunicado;
	}

	/**
	 * @return the descripcion
	 */
	public String getDescripcion() {
		return descripcion;
	}

	/**
	 * @param descripcion the descripcion to set
	 */
	public void setDescripcion(final String descripcion) {
		this.descripcion = descripcion;
	}

	/**
	 * @return the contenidoB64
	 */
	public String getContenidoB64() {
		// Returns the stored text as given. No Base64 decoding or validation happens in this
		// class.
		return contenidoB64;
	}

	/**
	 * @param contenidoB64 the contenidoB64 to set
	 */
	public void setContenidoB64(final String contenidoB64) {
		this.contenidoB64 = contenidoB64;
	}

	/**
	 * @return the html
	 */
	public String getHtml() {
		// html is independent of contenidoB64, so setting one neither fills nor clears the other.
		return html;
	}

	/**
	 * @param html the html to set
	 */
	public void setHtml(final String html) {
		this.html = html;
	}
}
