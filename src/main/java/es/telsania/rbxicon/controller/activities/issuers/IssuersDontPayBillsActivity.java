package es.telsania.rbxicon.controller.activities.issuers;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.OperativeActivity;
import es.telsania.rbxicon.controller.fragments.operatives.AskConfirmationFragment;
import es.telsania.rbxicon.controller.fragments.operatives.AskConfirmationFragment_;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment_;
import es.telsania.rbxicon.model.commandbags.IssuersDontPayBillsAskConfirmationBag;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.OperativeEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.services.commands.IssuersDontPayBillsAskConfirmationCommand;
import es.telsania.rbxicon.utils.RCBFormatter;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

import java.util.ArrayList;

/**
 * Activities/Componentes/Servicios asociados:
 * - Hijos/Fragmentos: AskConfirmationFragment
 *         				OperativeConfirmationFragment
 * - Servicios: IssuersDontPayBillsAskConfirmationCommand
 * 				OperativeCommand
 */
@EActivity(R.layout.activity_operative)
public class IssuersDontPayBillsActivity extends OperativeActivity{
	
	/**
	 * Read from the "receipt" extra. It is sent as the input of the confirmation command.
	 */
	@Extra
	ReceiptEntity receipt;
	@StringRes
	String fragment_issuersdontpaybills_account,detail_issuer_title,fragment_issuersdontpaybills_text,fragment_issuersdontpaybills_confirm,fragment_issuersdontpaybills_title,fragment_issuersdontpaybills_issuer,fragment_issuersdontpaybills_reference,fragment_issuersdontpaybills_price,fragment_issuersdontpaybills_amount,fragment_issuersdontpaybills_title2,fragment_issuersdontpaybills_title1;
	/**
	 * Set when the confirmation data arrives and kept so the "Operative" response can detach it
	 * from the container.
	 */
	AskConfirmationFragment askFragment;
	@ViewById
	ProcessIndicatorComponent indicator;
	@Bean
	IssuersDontPayBillsAskConfirmationCommand askCommand;
	/**
	 * Filled by askCommand. Its operative is what getOperative returns and what the ask fragment
	 * is given.
	 */
	IssuersDontPayBillsAskConfirmationBag askBag = new IssuersDontPayBillsAskConfirmationBag();
	
	@Override
	protected void updateView(){
	}
	
	@Override
	protected void configurationParams() {
		// Título
		actionbarTitle=detail_issuer_title;
		// Back
		actionbarHomeBack=true;
		actionbarIcon0=1;
	}
	
	@AfterViews
	void setIndicator(){
		// Step 1 of 2. The "Operative" response moves the indicator to step 2.
		indicator.setTitleAndDots(fragment_issuersdontpaybills_title, 1, 2);
	}
	
	@Override
	protected OperativeEntity getOperative(){
		return this.askBag.getOperative();
	}
	
	@Override
	public void loadData() {
		// Montamos el servicio de confirmación
    	askCommand.inData=receipt;
		// The command writes its result into askBag, which responseOk reads afterwards.
		askCommand.outData=this.askBag;
		askCommand.callerDelegate=this;
		askCommand.execute();
	    
	}
	
	@Override
    public void responseOk(CommandResponseEvent cre){
		// Only these two command names are handled. Any other response is ignored.
		if(cre.getCommandName().equals("IssuersDontPayBillsAskConfirmation")){
			ArrayList<TwoString> data = new ArrayList<TwoString>();
			data.add(new TwoString(fragment_issuersdontpaybills_account,askBag.getAccount()));
			data.add(new TwoString(fragment_issuersdontpaybills_issuer,askBag.getIssuer()));
			data.add(new TwoString(fragment_issuersdontpaybills_amount,RCBFormatter.addMoneyToString(askBag.getAmount())));
			data.add(new TwoString(fragment_issuersdontpaybills_reference,askBag.getReference()));
			// An empty price is shown as a fixed zero amount instead of being passed to the
			// formatter.
			if (askBag.getPrice().length()==0){
				data.add(new TwoString(fragment_issuersdontpaybills_price,"0,00 €"));
			} else {
				data.add(new TwoString(fragment_issuersdontpaybills_price,RCBFormatter.addMoneyToString(askBag.getPrice())));
			}
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// The confirmation list shows account, issuer, amount, reference and price in that
			// order.
			askFragment = AskConfirmationFragment_.builder()
	        		.previousTitle(fragment_issuersdontpaybills_text)
	        		.firstTitle(fragment_issuersdontpaybills_title1)
	        		.data(data)
	        		.secondTitle(fragment_issuersdontpaybills_title2)
	        		.operative(this.askBag.getOperative())
	        		.build();
	        transaction.add(R.id.fragmentContainer, askFragment);
	        transaction.commit();
	      	indicator.setTitleAndDots(fragment_issuersdontpaybills_title, 1, 2);
	        // Ponemos el tipo de operativa
			this.askBag.getOperative().setCommandName("receiptOperativeDontPayBillsConfirmation");
		}else if (cre.getCommandName().equals("Operative")){
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// Detach the ask screen so only the confirmation screen shows in the container.
			transaction.detach(askFragment);
			OperativeConfirmationFragment ocf = OperativeConfirmationFragment_.builder()
					.message(fragment_issuersdontpaybills_confirm)
					.build();
	        transaction.add(R.id.fragmentContainer, ocf);
	        transaction.commit();
	      	indicator.setTitleAndDots(fragment_issuersdontpaybills_title, 2, 2);
	        // Usuario dejará de tener solo ordenes de Pago del Recibo
	        userEntity.hasPaidAndUnpaidOrders = true;
	        // Marks the flow finished once the confirmation screen has been added.
	        setOperativeCompleted(true);		
		}
		
	}
	
}
