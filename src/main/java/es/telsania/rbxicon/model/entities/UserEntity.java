/*
 * Holds the signed-in user's session state (accounts, order flags, menu index, profile fields) and
 * decides which receipt operation codes the user may perform. setupOperatives fills the operatives
 * map with permission flags, and isOperativeAllowed reads it. operativesAllowed turns each
 * operation code into a permission key, either through the static code table or, for two codes, by
 * receipt type, and then asks isOperativeAllowed. reset clears the session fields but leaves
 * operatives and userType as they are. The singleton subclass gives every caller the same
 * instance, so all of them share these fields.
 */
package es.telsania.rbxicon.model.entities;

import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Bean scope is singleton, so the subclass below keeps one static instance and every screen reads
 * and writes the same fields.
 */
@EBean(scope = Scope.Singleton)
public class UserEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public ArrayList<AccountEntity> accounts;
	
	public boolean hasFractionOrders;
	public boolean hasPaidAndUnpaidOrders;
	public boolean hasChangeAccounts;
	/**
	 * Maps permission keys to allowed flags; any key missing here counts as allowed in
	 * isOperativeAllowed.
	 */
	public Map<String, Boolean> operatives;
	/**
	 * Starts at -1 in the constructor, and reset sets it back to -1.
	 */
	public int activeMenu;
	
	/**
	 * Maps operation codes to keys of operatives; a code not listed gives null, which
	 * isOperativeAllowed treats as allowed. MR10 and MR13 are not listed because operativesAllowed
	 * resolves them by receipt type.
	 */
	private static Map<String, String> mapOperative = new HashMap<String,String>();
	static {
		mapOperative.put("MR01a1", "ordenesFraccionamiento");
		mapOperative.put("MR01b1", "ordenesPagoImpago");
		mapOperative.put("MR01c1", "cambiosCuenta");
		mapOperative.put("MR15", "ultReciboFraccionar");
		mapOperative.put("E12", "ultReciboFraccionarProximos");
		mapOperative.put("E13a", "ultReciboCambiarCuenta");
		mapOperative.put("E14a", "ultReciboNoPagarProximos");
		mapOperative.put("MR17", "proxReciboPagarOnline");
		mapOperative.put("MR16", "proxReciboPagarCargoCuenta");
		mapOperative.put("MR18", "proxReciboAnularPago");	
		mapOperative.put("MR07", "verComunicado");		
	}
	
	
	public UserEntity() {
		super();
		this.accounts = new ArrayList<AccountEntity>();
		this.operatives = new HashMap<String, Boolean>();
		this.activeMenu = -1;
	}
	
	
	public boolean isUserLogged;
	public String name;
	public int userType;
	public String homepage;
	public boolean isFolder;
	
	/**
	 * Puts each key and overwrites any existing value; keys added elsewhere stay. For example,
	 * ultReciboFraccionar is set to false, so code MR15 is later filtered out.
	 */
	public void setupOperatives()	{
		this.operatives.put("ordenesFraccionamiento", true);
		this.operatives.put("noFraccionarMas", false);
		this.operatives.put("modificarOrdenFraccionamiento", false);
		this.operatives.put("ordenesPagoImpago", true);
		this.operatives.put("cancelarOrdenPagoImpago", false);
		this.operatives.put("cambiosCuenta", true);
		this.operatives.put("ultReciboFraccionar", false);
		this.operatives.put("ultReciboDevolver", true);
		this.operatives.put("ultReciboAnularDevolucion", true);
		this.operatives.put("ultReciboFraccionarProximos", false);
		this.operatives.put("ultReciboCambiarCuenta", true);
		this.operatives.put("ultReciboNoPagarProximos", false);
		this.operatives.put("proxReciboPagarOnline", true);
		this.operatives.put("proxReciboPagarCargoCuenta", true);
		this.operatives.put("proxReciboAnularPago", true);
		this.operatives.put("proxReciboDevolver", true);
		this.operatives.put("proxReciboAnularDevolucion", true);
		this.operatives.put("verComunicado", true);
		
	}
	
	/**
	 * Unknown operatives are allowed by default.
	 */
	public boolean isOperativeAllowed(String operative) {
		// Starting at true makes both a null operative and an unknown key come out allowed; only
		// an explicit false entry denies.
		boolean result = true;
		if (operative != null) {
			Boolean allowed = this.operatives.get(operative);
			if (allowed != null) {
				result = allowed.booleanValue();
			}
		}
		return result;
	}
	
	
	/**
	 * Filters the operation codes down to those the user may perform.
	 * @param ops operation codes, may be null
	 * @param tipo "Last" or "Next" receipt
	 * @return the allowed codes, or null if ops is null
	 */
	public ArrayList<String> operativesAllowed(ArrayList<String> ops, String tipo)	{
		// Stays null when ops is null, so callers get null rather than an empty list.
		ArrayList<String> opsAllowed = null;
		if (ops != null) {
			opsAllowed = new ArrayList<String>();
			for (String elem : ops) {
				// MR10 and MR13 are checked against a different key per tipo; with any tipo other
				// than "Last" or "Next" they match no branch and are dropped.
				if ("MR10".equals(elem)) {
					if ("Last".equals(tipo)) {
						if (this.isOperativeAllowed("ultReciboDevolver")) {
							opsAllowed.add(elem);
						}
					} else if ("Next".equals(tipo)) {
						if (this.isOperativeAllowed("proxReciboDevolver")) {
							opsAllowed.add(elem);
						}
					}
				} else if ("MR13".equals(elem)) {
					if ("Last".equals(tipo)) {
						if (this.isOperativeAllowed("ultReciboAnularDevolucion")) {
							opsAllowed.add(elem);
						}
					} else if ("Next".equals(tipo)) {
						if (this.isOperativeAllowed("proxReciboAnularDevolucion")) {
							opsAllowed.add(elem);
						}
					}					
				} else {
					// Example after setupOperatives: MR15 maps to ultReciboFraccionar, which is
					// false, so it is dropped; MR17 maps to proxReciboPagarOnline, which is true,
					// so it is kept; an unlisted code maps to null and is kept.
					if (this.isOperativeAllowed(mapOperative.get(elem))) {
						opsAllowed.add(elem);
					}
				}
			}
		} 
		return opsAllowed;
	}
	
	/**
	 * Clears the accounts list in place, so any other holder of that list also sees it empty;
	 * operatives and userType are not touched.
	 */
	public void reset()	{
		this.accounts.clear();
		this.hasChangeAccounts = false;
		this.hasFractionOrders = false;
		this.hasPaidAndUnpaidOrders = false;
		this.activeMenu = -1;
		this.homepage = "";
		this.name = "";
		this.isFolder = false;
		this.isUserLogged = false;
	}
}
