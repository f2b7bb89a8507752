/*
 * Requests one receipt's amount-evolution figures and turns the server reply into the GraphEntity
 * held in outData. prepareParams reads the receipt from inData and fills params. responseSuccess
 * writes the aggregate figures and a month list into outData, which must already be a GraphEntity.
 * A reply without an "agregados" object resets outData to zero figures, empty years and no months,
 * so earlier data is cleared rather than left in place.
 */
package es.telsania.rbxicon.services.commands;

import android.util.Log;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.entities.GraphEntity;
import es.telsania.rbxicon.model.entities.MonthEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class ReceiptGraphicEvolutionCommand extends RCBCommand {

  @Override
  protected void prepareParams() {

    Log.i("recibox", "ReceiptGraphicEvolutionCommand - prepareParams");

    // inData must be a ReceiptEntity; any other type makes this cast throw ClassCastException
    // before any parameter is set.
    ReceiptEntity entity = (ReceiptEntity) inData;

    // Only the reference and the issuer id are taken from the receipt; rcbversion is always the
    // literal "2".
    params.put("referencia", entity.getReference());
    params.put("numCompania", entity.getIssuerId());
    params.put("rcbversion", "2");

  }

  @Override
  protected void responseSuccess(JSONObject json) {

    boolean dummyData = false;
    
    if(dummyData){
    
      // Random sample data for twelve consecutive months
      Random randomGenerator = new Random();
      
      int maxAmount = randomGenerator.nextInt(10000);
      int currentMonth = randomGenerator.nextInt(12) + 1;
  
      int maximum = 0;
      int minimum = maxAmount;
      int summation = 0;
  
      for (int i = 0; i < 12; i++) {
  
        MonthEntity month = new MonthEntity();
  
        int nextAmount = randomGenerator.nextInt(maxAmount);
        month.setAmount(Integer.toString(nextAmount));
        month.setMonth(Integer.toString(((currentMonth - 1) % 12) + 1));
        if (currentMonth <= 12) {
          month.setYear("2012");
        } else {
          month.setYear("2013");
        }
        
        ((GraphEntity) outData).getMonths().add(month);
  
        if (nextAmount < minimum) {
          minimum = nextAmount;
          ((GraphEntity) outData).setMinimumMonth(Integer.toString(((currentMonth - 1) % 12) + 1));
          if (currentMonth <= 12) {
            ((GraphEntity) outData).setMinimumYear("2012");
          } else {
            ((GraphEntity) outData).setMinimumYear("2013");
          }
        }
  
        if (nextAmount > maximum) {
          maximum = nextAmount;
          ((GraphEntity) outData).setMaximumMonth(Integer.toString(((currentMonth - 1) % 12) + 1));
          if (currentMonth <= 12) {
            ((GraphEntity) outData).setMaximumYear("2012");
          } else {
            ((GraphEntity) outData).setMaximumYear("2013");
          }
        }
  
        summation = summation + nextAmount;
  
        currentMonth = currentMonth + 1;
  
      }
      
      ((GraphEntity) outData).setAverage(Integer.toString(summation / 12));
      ((GraphEntity) outData).setMinimum(Integer.toString(minimum));
      ((GraphEntity) outData).setMaximum(Integer.toString(maximum));
      Log.e("graph", "Max: " + Integer.toString(maximum));
      Log.e("graph", "Min: " + Integer.toString(minimum));
      Log.e("graph", "Ave: " + Integer.toString(summation / 12));

    }else{
    
      try {
  
        // A reply without "response" leaves this null, so the next line throws
        // NullPointerException; the catch below logs it and outData keeps whatever it held before.
        JSONObject response = json.optJSONObject("response");
  
        JSONObject agregados = response.optJSONObject("agregados");
  
        // optString returns an empty string for an absent key, so a partial agregados object
        // yields empty strings, not nulls, for the missing figures.
        if (agregados != null) {
  
          ((GraphEntity) outData).setAverage(agregados.optString("media"));
          ((GraphEntity) outData).setMaximum(agregados.optString("maximo"));
          ((GraphEntity) outData).setMinimum(agregados.optString("minimo"));
          ((GraphEntity) outData).setMaximumMonth(agregados.optString("mesMaximo"));
          ((GraphEntity) outData).setMinimumMonth(agregados.optString("mesMinimo"));
          ((GraphEntity) outData).setMaximumYear(agregados.optString("anyoMaximo"));
          ((GraphEntity) outData).setMinimumYear(agregados.optString("anyoMinimo"));
  
          // A missing "listaAgregadosEmisores" leaves monthsJson null, so the month list ends empty.
          JSONObject listaJson = agregados.optJSONObject("listaAgregadosEmisores");
          JSONArray monthsJson = listaJson != null ? listaJson.optJSONArray("agregadoEmisores") : null;

          ((GraphEntity) outData).setMonths(new ArrayList<MonthEntity>());
          
          if (monthsJson != null) {
            for (int i = 0; i < monthsJson.length(); i++) {
  
              MonthEntity month = new MonthEntity();
              // optJSONObject gives null for an entry that is not an object, and the optString
              // call on it then throws. For [ {...}, 5, {...} ] only the first month is added
              // before the catch logs the error.
              JSONObject monthJson = monthsJson.optJSONObject(i);
  
              month.setMonth(monthJson.optString("mes"));
              month.setYear(monthJson.optString("anyo"));
              month.setAmount(monthJson.optString("importe"));

              ((GraphEntity) outData).getMonths().add(month);
              
            }
          }
            
        } else {
          ((GraphEntity) outData).setAverage("0");
          ((GraphEntity) outData).setMaximum("0");
          ((GraphEntity) outData).setMinimum("0");
          ((GraphEntity) outData).setMaximumMonth("0");
          ((GraphEntity) outData).setMinimumMonth("0");
          ((GraphEntity) outData).setMaximumYear("");
          ((GraphEntity) outData).setMinimumYear("");

          ((GraphEntity) outData).setMonths(new ArrayList<MonthEntity>());
        }
  
      } catch (Exception ex) {
  
        Log.e(IssuerGraphicEvolutionCommand.class.getName(), ex.toString(), ex);
  
      }
    
    }

  }

}
