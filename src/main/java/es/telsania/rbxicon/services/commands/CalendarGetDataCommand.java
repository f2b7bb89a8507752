/*
 * Sends a date range to the server and rebuilds the calendar bag's account and receipt lists from
 * the reply. Accounts are parsed first. Each receipt is then linked to one of them by a joined
 * account code. It also gets a one-letter type derived from its status, and it is kept only if its
 * charge date parses.
 */
package es.telsania.rbxicon.services.commands;

import android.annotation.SuppressLint;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.CalendarDataBag;
import es.telsania.rbxicon.model.entities.AccountEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class CalendarGetDataCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		final CalendarDataBag bag = (CalendarDataBag) inData;
		// Both dates go out as a two-digit day, a two-digit month and a four-digit year, with no
		// separators. inData must be a CalendarDataBag.
		final SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");
		final Date ini = bag.getStartDate();
		final Date end = bag.getEndDate();
		final String strIni = df.format(ini);
		final String strEnd = df.format(end);
		params.put("dataIni" , strIni);
		params.put("dataFi" , strEnd);
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void responseSuccess(JSONObject json) {
		((CalendarDataBag) outData).setReceipts(new ArrayList<ReceiptEntity>());
		((CalendarDataBag) outData).setAccounts(new ArrayList<AccountEntity>());
		// The lists were replaced with empty ones first, so any exception caught below, such as a
		// missing "response" object, leaves them empty or holding only the entries added so far.
		try {
			JSONObject response = json.optJSONObject("response");
			JSONArray llistaRebuts = response.optJSONArray("llistaRebuts");
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			
			int i;
			
			// Accounts are read before receipts because the receipt loop looks them up in the
			// bag's account list.
			JSONArray llistaComptes = response.optJSONArray("llistaComptes");
			if (llistaComptes != null) {
				for (i = 0; i < llistaComptes.length(); i++) {
					final JSONObject comptaJson = llistaComptes.optJSONObject(i);
					final AccountEntity account = new AccountEntity();
					
					RCBFormatter.fillAccountEntityFromJSONObject(account, comptaJson);
					((CalendarDataBag) outData).getAccounts().add(account);
				}
			}
			
			if (llistaRebuts != null) {
				for (i = 0; i < llistaRebuts.length(); i++) {
					// A non-object entry gives null here, and reading from it throws. That ends
					// the loop through the outer catch.
					final JSONObject rebutJson = llistaRebuts.optJSONObject(i);
					final ReceiptEntity receipt = new ReceiptEntity();
					receipt.setIssuer(rebutJson.optString("nomEmissor"));
					receipt.setComments(rebutJson.optString("estatLiteral"));
					// A missing amount reads as NaN, and missing string fields read as empty
					// strings.
					receipt.setAmount(rebutJson.optDouble("import"));
					receipt.setDate(rebutJson.optString("dataCarrec"));
					receipt.setHolder(rebutJson.optString("nomEmissor"));
					receipt.setStatus(rebutJson.optString("estat"));
					receipt.setId(rebutJson.optString("idRebut"));
					// Receipts with status "C" take their display account straight from
					// "compteString" and get no account id. Others search for the account whose
					// getEntitat, getOficina and getContracte values, joined, equal "compte", and
					// keep an empty id and number when none match.
					if (!"C".equals(rebutJson.optString("estat"))) {
						String accountNumber ="";
						String accountId = "";
						for (int j = 0; j < ((CalendarDataBag) outData).getAccounts().size(); j++) {
							final AccountEntity account = ((CalendarDataBag) outData).getAccounts().get(j);
							final String compte = account.getEntitat() + account.getOficina() + account.getContracte();
							if (rebutJson.optString("compte").equals(compte)) {
								accountId = account.getId();
								accountNumber = account.getFormattedAccountNumber();
								break;
							}
						}
						receipt.setAccountId(accountId);
						receipt.setFormattedAccount(accountNumber);
					} else {
						receipt.setFormattedAccount(rebutJson.optString("compteString"));
					}
					String tipusEstat = rebutJson.optString("estat");
					String tipusRebut = "";
					// D or P give R; OD, PG or H give P; C gives C; G or OP give G; any other
					// status leaves the type empty.
					if ("D".equals(tipusEstat) || "P".equals(tipusEstat)) {
						tipusRebut = "R";
					} else if ("OD".equals(tipusEstat) || "PG".equals(tipusEstat) || 
							   "H".equals(tipusEstat)) {
						tipusRebut = "P";
					} else if ("C".equals(tipusEstat)) {
						tipusRebut = "C";
					} else if ("G".equals(tipusEstat) || "OP".equals(tipusEstat)) {
						tipusRebut = "G";
					}
					receipt.setType(tipusRebut);
					
					try {
						// A missing "dataCarrec" reads as an empty string, which fails to parse,
						// so that receipt is dropped as well.
						final Date dataCarrecAsDate = sdf.parse(receipt.getDate());
						receipt.setDateDate(dataCarrecAsDate);
						((CalendarDataBag) outData).getReceipts().add(receipt);
					} catch (ParseException e) {
						// receipts with an unparseable date are skipped
					}
				}
			}
		} catch (Exception e) {
		}
	}

	
}
