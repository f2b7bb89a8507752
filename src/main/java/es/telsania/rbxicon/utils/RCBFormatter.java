/*
 * Turns raw numbers, codes and server JSON into Spanish-style display strings (comma decimals, dot
 * thousand groups, trailing euro or percent sign) and copies JSON fields into entity objects.
 * Every method is static and keeps no state, so calls can come in any order. The JSON readers use
 * the opt accessors, so missing keys give empty strings, zero or null instead of exceptions.
 * Several string helpers expect non-null, well-formed input.
 */
package es.telsania.rbxicon.utils;

import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;

import es.telsania.rbxicon.model.entities.AccountEntity;
import es.telsania.rbxicon.model.entities.DateSplitEntity;
import es.telsania.rbxicon.model.entities.OperativeEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean(scope = Scope.Singleton)
public class RCBFormatter {
	
	/**
	 * Always two decimals and at least one integer digit, so 0.5 formats as 0.50 before the
	 * separator swap.
	 */
	public static final String NUMBER_FORMAT = "#0.00";
	
	public static String moneyToString(double money) {
		String strAmount = "";
		int tintIntegerPart;
		int tintPiece;
		
		// Rounds to cents first so the integer and decimal parts agree, e.g. 1234567.891 becomes
		// 1234567.89.
		money = Math.round(money * 100) / 100.0;
		tintIntegerPart = (int) money;
		// Peels off three digits per pass from the right: 1234567 gives ".567", then ".234.567",
		// leaving 1. The test is only true for values of at least 1000, so negative amounts get no
		// separators, e.g. -1234 gives "-1234,00 €".
		while ((tintIntegerPart / 1000) > 0) {
			tintPiece = (tintIntegerPart % 1000);
			String tstrZeros = "";
			
			// Pads each group to three digits, so 1005 becomes "1.005", not "1.5".
			if (tintPiece < 10) {
				tstrZeros = "00";
			} else if (tintPiece < 100) {
				tstrZeros = "0";
			}
			
			strAmount = "." + tstrZeros + tintPiece + strAmount;
			tintIntegerPart = tintIntegerPart / 1000;
		}
		
		// A sign is added here only when the integer part is 0, e.g. -0.5 gives "-0,50 €". For
		// other negatives the minus already comes with the integer part.
		strAmount = (money < 0 && tintIntegerPart == 0 ? "-" : "") + tintIntegerPart + strAmount + ",";
		
		// The abs keeps the cents positive for negative amounts, and rounding absorbs float error:
		// 1234567.89 gives 88.99… and then 89.
		double d = Math.abs((money * 100) % 100);
		int tintDecimals = (int) Math.round(d);
			
		// Pads single-digit cents, so 3.05 shows as "3,05", not "3,5".
		if (tintDecimals < 10) {
			strAmount = strAmount + "0";
		}
		
		return strAmount + tintDecimals + " €";
	}
	
	public static String addMoneyToString(String value) {
		if (value == null) {
			return "";
		} else {
			String tmp = value.replace(".", ",");
			
			return tmp + " €";
		}
	}
	
	public static String addPercentatgeToString(String value) {
		if (value == null) {
			return "";
		} else {
			String tmp = value.replace(".", ",");
			
			return tmp + " %";
		}
	}
	
	public static String valueToString(double value) {
		DecimalFormat df = new DecimalFormat(NUMBER_FORMAT);
		
		// With a locale whose decimal separator is a dot, 3.5 gives "3,50".
		return df.format(value).replace('.', ',');
	}
	
	/**
	 * Removes year of a date given in dd/mm/yyyy format.
	 * @param ddmmyyyy
	 * @return the date as dd/mm, or the input unchanged if it has no slashes
	 */
	public static String removeYear(String ddmmyyyy) {
		String[] split;
		
		split = ddmmyyyy.split("/");
		
		// "dd/mm/yyyy" keeps only the first two parts, giving "dd/mm".
		if (split.length >= 2) {
			return split[0] + "/" + split[1];
		} else {
			return ddmmyyyy;
		}
	}
	
	public static String formatCard(String card) {
		String card1;
		String card2;
		String card3;
		String card4;
		
		// Needs at least 12 characters or substring throws. A 16-digit number splits into four
		// groups of four, and anything after position 12 goes into the last group.
		card1 = card.substring(0, 4);
		card2 = card.substring(4, 8);
		card3 = card.substring(8, 12);
		card4 = card.substring(12);
		
		return card1 + " " + card2 + " " + card3 + " " + card4;
	}
	
	public static String removeEmptySpaces(String s){
		return s.replace(" ","");
	}
	
	public static String formatRange(final String min, final String max) {
		if (min == null) {
			return "";
		} else if (max == null) {
			return "";
		} else {
			String strMin = min.replace(".", ",");
			String strMax = max.replace(".", ",");
			
			return strMin + " - " + strMax + " €";
		}
	}
	
	public static String formatEndDate(final String strDate, final String alternative) {
		String strOutput;
		
		// Null gives an empty string. An empty string or "99999999" gives "--". Only "99/99/9999"
		// is replaced by the caller's alternative text.
		if (strDate == null) {
			strOutput = "";
		} else if (strDate.length() == 0) {
			strOutput = "--";
		} else if ("99999999".equals(strDate)) {
			strOutput = "--";
		} else if ("99/99/9999".equals(strDate)) {
			strOutput = alternative;
		} else {
			strOutput = strDate;
		}
		
		return strOutput;
	}
	
	public static String getReasonDescription(final String strReason, final String strTextErrorChecks,
			final String strTextDesacuerdoTitular) {
		// Codes may come in either the three-digit or one-digit form. Any other code is returned
		// as is.
		if ("005".equals(strReason) || "0".equals(strReason)) {
			return strTextErrorChecks;
		} else if  ("006".equals(strReason) || "1".equals(strReason)) {
			return strTextDesacuerdoTitular;
		} else {
			return strReason;
		}
	}
	
	public static String formatDate(CustomDate date) {
		int tintDay;
		String strDate;

		tintDay = date.getIntDay();
		
		if (tintDay < 10) {
			strDate = "0" + tintDay;
		} else {
			strDate = tintDay + "";
		}
		
		// The month is stored from zero, so one is added. Day 5, month value 2 and year Y give
		// "0503" followed by Y, with no separators.
		tintDay = date.getIntMonth() + 1;
		
		if (tintDay < 10) {
			strDate = strDate + "0" + tintDay;
		} else {
			strDate = strDate + tintDay;
		}
		
		strDate = strDate + date.getIntYear();
		
		return strDate;
	}
	
	public static String getTimeOrDate(String date, String time) {
		// Only the day part matters: a date equal to today's dd/MM/yyyy string shows the time, and
		// any other date shows the date.
		String today = DateUtils.formatDate(new Date(), "dd/MM/yyyy");
		
		if (date.equalsIgnoreCase(today)) {
			return time;
		} else {
			return date;
		}
	}
	
	public static String formatState(int selected) {
		// Values other than 1, 2 or 3 give an empty string.
		return selected == 0 ? "" :
			selected == 1 ? "C" : 
				selected == 2 ? "D" :
					selected == 3 ? "P" : ""; 
	}
	
	public static String formatChannelAlertType(String channel) {
		return "S".equals(channel) ? "SMS" : "M".equals(channel) ? "E-Mail" : "";
	}
	
	public static DateSplitEntity getDateSplit(String date) {
		String[] split;
		
		// Returns null when there are fewer than three parts. Non-numeric parts make parseInt
		// throw NumberFormatException.
		split = date.split("/");
		
		if (split.length < 3) {
			return null;
		} else {
			DateSplitEntity dat;
			
			dat = new DateSplitEntity();
			dat.setDay(Integer.parseInt(split[0]));
			dat.setMonth(Integer.parseInt(split[1]));
			dat.setYear(Integer.parseInt(split[2]));
			
			return dat;
		}
	}
	
	public static void copyAUT001OUTToOperativeEntity(JSONObject aut, OperativeEntity op) {
		JSONArray longitudPinParcialJSON;
		JSONArray numeroDatosPinParcialJSON;
		
		// A null object leaves the entity unchanged. Missing scalar keys store "" or 0 ("0" for
		// iterations).
		if (aut != null) {
			op.setCoordinateNumber(aut.optString("coordenada"));
			op.setSeed(aut.optString("semilla"));
			op.setCoordinateCard(aut.optString("terminacion"));
			op.setIterations(Integer.toString(aut.optInt("numeroIteraciones")));
			op.setType(aut.optString("tipoValidacion"));
			op.setNumOfPins(aut.optInt("numPinesParciales"));
			
			longitudPinParcialJSON = aut.optJSONArray("longitudPinParcial");
			// Absent arrays leave the previous list on the entity instead of clearing it.
			if (longitudPinParcialJSON != null) {
				ArrayList<Integer> lengths;
				
				lengths = new ArrayList<Integer>();
				for (int i = 0; i < longitudPinParcialJSON.length(); i++) {
					lengths.add(longitudPinParcialJSON.optInt(i));
				}
				
				op.setPinLength(lengths);
			}
			numeroDatosPinParcialJSON =  aut.optJSONArray("numeroDatosPinParcial");
			if (numeroDatosPinParcialJSON != null) {
				ArrayList<Integer> numeroDatosPinParcial;
				
				numeroDatosPinParcial = new ArrayList<Integer>();
				for (int i = 0; i < numeroDatosPinParcialJSON.length(); i++) {
					numeroDatosPinParcial.add(numeroDatosPinParcialJSON.optInt(i));
				}
				
				op.setPinDataLength(numeroDatosPinParcial);
			}
			
			JSONArray posicionesPinParcialJSON = aut.optJSONArray("posicionesPinParcial");
			if (posicionesPinParcialJSON != null) {
				ArrayList<ArrayList<Integer>> pinPositions;
				
				pinPositions = new ArrayList<ArrayList<Integer>>();
				for (int i = 0; i < posicionesPinParcialJSON.length(); i++) {
					JSONObject elementJSON = posicionesPinParcialJSON.optJSONObject(i);
					
					// Entries that are not objects or have no "posicion" array are skipped, so the
					// result can be shorter than the JSON array.
					if (elementJSON != null) {
						JSONArray posicionJSON = elementJSON.optJSONArray("posicion");
						
						if (posicionJSON != null) {
							ArrayList<Integer> pos;
							
							pos = new ArrayList<Integer>();
							for (int j = 0; j < posicionJSON.length(); j++) {
								pos.add(posicionJSON.optInt(j));
							}
							
							pinPositions.add(pos);
						}
					}
				}
				
				op.setPinPositions(pinPositions);
			}
		}
	}
	
	public static String slashDate(String nonSlashedDate) {
		if (nonSlashedDate == null) {
			return "";
		} else if (nonSlashedDate.length() < 8) {
			return "";
		} else {
			String one;
			String two;
			String three;
			
			one = nonSlashedDate.substring(0,2);
			two = nonSlashedDate.substring(2,4);
			three = nonSlashedDate.substring(4,8);
			
			return one + "/" + two + "/" + three;
		}
	}
	
	public static String accountJSONObjectFormatter(JSONObject cuenta){
		String dc;
		
		if (cuenta == null) {
			return "--";
		} else {
			String entidad;
			String oficina;
			String numero;
			
			entidad = cuenta.optString("entidad");
			oficina = cuenta.optString("oficina");
			//Some WSs use "digitosControl" some use "dc".
			dc = cuenta.optString("digitosControl", null);
			if (dc == null) {
				dc = cuenta.optString("dc", "--");
			}
			numero =cuenta.optString("contrato");
			
			return entidad + " " + oficina + " " + dc + " " + numero;
		}
	}
	
	/**
	 * 
	 * This method receives an AccountEntity and fills it with the values
	 * contained in the JSONObject server response.
	 * 
	 * @param accountEntity
	 * @param cuentaObject
	 */
	public static void fillAccountEntityFromJSONObject(AccountEntity accountEntity, JSONObject cuentaObject){
		String alias;
		String refCuenta;
		String cuenta;
		
		alias = cuentaObject.optString("alias");
		cuenta = cuentaObject.optString("numeroIBAN");
		// The IBAN is looked up in order: "numeroIBAN" used as is, then "iban", then the four-part
		// account built by accountJSONObjectFormatter.
		if (cuenta == null || cuenta.contentEquals("")){
			cuenta = cuentaObject.optString("iban");
			if (cuenta != null && !cuenta.contentEquals("")){
				// Only a 24-character IBAN is split into six blocks of four. Other lengths are
				// kept unchanged.
				if (cuenta.length() == 24) {
					cuenta = cuenta.substring(0, 4) + " " + cuenta.substring(4, 8) + " " 
							+ cuenta.substring(8, 12) + " " + cuenta.substring(12, 16) + " " 
							+ cuenta.substring(16, 20) + " " + cuenta.substring(20, 24);
				}
			} else {
				cuenta = accountJSONObjectFormatter(cuentaObject);
			}
		}

		refCuenta = cuentaObject.optString("refCuenta");
		
		accountEntity.setAlias(alias);
		accountEntity.setFormattedAccountNumber(cuenta);
		accountEntity.setRefAccount(refCuenta);
		accountEntity.setEntitat(cuentaObject.optString("entidad"));
		accountEntity.setOficina(cuentaObject.optString("oficina"));
		accountEntity.setContracte(cuentaObject.optString("contrato"));
		accountEntity.setDc(cuentaObject.optString("digitosControl"));
		accountEntity.setId(cuentaObject.optString("idCuenta"));
		accountEntity.setRefValCuenta(cuentaObject.optString("refValCuenta"));
		accountEntity.setRefValDatosCuenta(cuentaObject.optString("refValDatosCuenta"));
	}
}
