/*
 * List bag of CommuniqueEntity items that also holds one communique, the linked receipt, an image
 * URL list and paging and content fields. The constructor creates imageURLs empty; communique,
 * receipt, tipoSalida, canalMovimiento and contentData start null, and pagina and numeroPaginas
 * start at 0.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.CommuniqueEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class CommuniqueBag extends RCBListBag<CommuniqueEntity> implements Serializable {

	private static final long serialVersionUID = 1L;
	
	
	public CommuniqueEntity communique;

	public ArrayList<String> imageURLs;
	
	private String tipoSalida;
	
	public ReceiptEntity receipt;
	
	private String canalMovimiento;
	
	private String contentData;
	
	/**
	 * Plain ints with no range check; nothing here keeps pagina within numeroPaginas.
	 */
	private int pagina;

	private int numeroPaginas;
	
	public CommuniqueBag ()
	{
		super();
		
		this.imageURLs = new ArrayList<String> ();
	}
	
	public String getTipoSalida() {
		return tipoSalida;
	}

	public void setTipoSalida(String tipoSalida) {
		this.tipoSalida = tipoSalida;
	}
	
	public String getCanalMovimiento() {
		return canalMovimiento;
	}

	public void setCanalMovimiento(String canalMovimiento) {
		this.canalMovimiento = canalMovimiento;
	}
	
	public String getContentData() {
		return contentData;
	}

	public void setContentData(String contentData) {
		this.contentData = contentData;
	}
	
	public int getPagina() {
		return pagina;
	}

	public void setPagina(int pagina) {
		this.pagina = pagina;
	}

	public int getNumeroPaginas() {
		return numeroPaginas;
	}

	public void setNumeroPaginas(int numeroPaginas) {
		this.numeroPaginas = numeroPaginas;
	}
}
