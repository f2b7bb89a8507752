/*
 * Runs a three-step contact request with an issuer, and an indicator shows the step as 1, 2 or 3
 * of 3. loadData sends the issuer's id and name through IssuerManagementCommand. Its
 * "IssuerManagement" response shows the step-one form. That form hands its input to
 * callAskCommand, which fills the model and swaps in a step-two summary. callConfirmCommand then
 * sends the same model through IssuerContactCommand. The "IssuerContact" response replaces step
 * two with a confirmation and marks the operative completed. goToTerms swaps step one for a terms
 * fragment tagged "TERMS", and cancelOperative uses that tag to return from the terms to step one.
 */
package es.telsania.rbxicon.controller.activities.issuers;

import android.content.Intent;
import android.net.Uri;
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
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.controller.fragments.issuer.IssuerManagementStepOneFragment;
import es.telsania.rbxicon.controller.fragments.issuer.IssuerManagementStepOneFragment_;
import es.telsania.rbxicon.controller.fragments.issuer.IssuerManagementStepTwoFragment;
import es.telsania.rbxicon.controller.fragments.issuer.IssuerManagementStepTwoFragment_;
import es.telsania.rbxicon.controller.fragments.issuer.IssuerTermsFragment;
import es.telsania.rbxicon.controller.fragments.issuer.IssuerTermsFragment_;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment_;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.OperativeEntity;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.model.screens.IssuerManagementModel;
import es.telsania.rbxicon.services.commands.IssuerContactCommand;
import es.telsania.rbxicon.services.commands.IssuerManagementCommand;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

import java.io.File;
import java.util.ArrayList;

/**
 * Activitat que gestiona una sol·licitud de contacte amb un emissor.
 * @see OperativeActivity
 */
@EActivity(R.layout.activity_operative)
public class IssuerManagementActivity extends OperativeActivity {
	
	/**
	 * Each name is filled from the string resource of the same name.
	 */
	@StringRes
	String activity_management_title, detail_issuer_title,settings_terms_title,activity_management_type,issuer_management_contact,activity_management_email,activity_management_phone,activity_management_confirm,activity_management_confirm_comment;
	 
	/**
	 * Model de l'activitat
	 */
	IssuerManagementModel model = new IssuerManagementModel();

	@Extra
	IssuerEntity issuer;
	
	@ViewById
	ProcessIndicatorComponent indicator;
	
	@Bean
	IssuerManagementCommand command;
	
	@Bean
	IssuerContactCommand contactCommand;
	
	/**
	 * The step fragments are kept in fields so later transactions can detach and reattach them
	 * instead of rebuilding them.
	 */
	IssuerManagementStepOneFragment fragmentOne;
	IssuerManagementStepTwoFragment fragmentTwo;
	IssuerTermsFragment fragmentTerms;
	
	/**
	 * Set by setFile; while it is null, shareButtonClicked does nothing.
	 */
	File file;
	
	private String title;
	
	@Override
	protected void configurationParams() {
		actionbarTitle = detail_issuer_title;
		actionbarHomeBack = true;
		actionbarIcon0 = 1;
		// Slot 1 of the action bar gets value 6 only while the terms fragment is visible, the same
		// value goToTerms sets through actionView.setIcon(6, 1).
		if(fragmentTerms != null && fragmentTerms.isVisible()){
			actionbarIcon1 = 6;
		}
	}

	@Override
	public void loadData() {	
		if(model == null){
			model = new IssuerManagementModel();			
		}
		// Needs the issuer extra; a missing extra throws NullPointerException here.
		model.setIssuerId(issuer.getIssuerId());
		model.setIssuerName(issuer.getIssuerName());
		// Using the model as both inData and outData means the contact data returned by the
		// command lands in the fields the step-one builder reads in responseOk.
		command.inData = model;
		command.outData = model;
		command.callerDelegate = this;
		command.execute();		
	}

	@Override
	protected void updateView() {

	}

	@AfterViews
	void setIndicator(){
		// The title is built once the views exist and reused by the later setTitleAndDots calls.
		// Example: issuer name "Acme" gives the management title, a space, then "Acme".
		title = activity_management_title + " " + issuer.getIssuerName();
		indicator.setTitleAndDots(title, 1, 3);
	}	
		
	@Override
	public void responseOk(CommandResponseEvent cre) {		
		// Both commands report to this same delegate, so the command name decides which step to
		// show.
		if(cre.getCommandName().equals("IssuerManagement")){
			setIndicator();
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();	
			// The first response adds a new step-one fragment; any later one reattaches the
			// existing instance, so the container never gets two copies.
			if (fragmentOne == null) {
				fragmentOne = IssuerManagementStepOneFragment_.builder().phone(model.getPhone())
						.mail(model.getMail()).url(model.getContactType()).issuerName(model.getIssuerName()).build();					
				fragmentTransaction.add(R.id.fragmentContainer, fragmentOne); 								
			}else{
				fragmentTransaction.attach(fragmentOne);
			}
			fragmentTransaction.commit();														
		}else if(cre.getCommandName().equals("IssuerContact")){
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// fragmentTwo is only assigned in callAskCommand, so this branch expects step two to
			// have been shown first.
			fragmentTransaction.detach(fragmentTwo);
			// Example: numrequest 123 gives the confirm text, a space, then "123#N".
			String message = activity_management_confirm+" "+model.getNumrequest()+"#N";
			OperativeConfirmationFragment ocf = OperativeConfirmationFragment_.builder().message(message).text(activity_management_confirm_comment).build();
			fragmentTransaction.add(R.id.fragmentContainer, ocf);
			fragmentTransaction.commit();																
			indicator.setTitleAndDots(title, 3, 3);
			// Setting this flag marks the operative as completed for OperativeActivity, whose code
			// decides how that flag is used.
			setOperativeCompleted(true);	
			
		}
				
	}
	
	/**
	 * Mètode que desa les dades introduïdes i mostra el pas de confirmació.
	 */
	public void callAskCommand(String phone, String mail, String type, String comment, String issuerName, String how) {
		//treu el primer pas i afegeix el segon amb les dades en una llista de TwoString i el comentari.
		model.setHow(how);
		model.setPhone(phone);
		model.setMail(mail);
		model.setType(type);
		model.setComment(comment);
		model.setIssuerName(issuerName);
		
		// Four label/value rows in order: phone, email, type, how. The comment text is passed to
		// the fragment separately.
		ArrayList<TwoString> data = new ArrayList<TwoString>();
		data.add(new TwoString(activity_management_phone, model.getPhone()));
		data.add(new TwoString(activity_management_email, model.getMail()));
		data.add(new TwoString(activity_management_type, model.getType()));
		data.add(new TwoString(issuer_management_contact, model.getHow()));
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Expects step one to exist, which means the "IssuerManagement" response must already have
		// been handled.
		fragmentTransaction.detach(fragmentOne);
		fragmentTwo = IssuerManagementStepTwoFragment_.builder().data(data).commentText(model.getComment()).build();
		fragmentTransaction.add(R.id.fragmentContainer, fragmentTwo);				
		fragmentTransaction.commit();
		// The indicator moves to step 2 of 3 while the summary is shown.
		indicator.setTitleAndDots(title, 2, 3);
	}
	
	/**
	 * Mètode que envia la sol·licitud de contacte.
	 */
	public void callConfirmCommand() {
		// The model already holds the step-one input from callAskCommand. The response is written
		// back into it, and responseOk then reads the request number from there.
		contactCommand.inData = model;
		contactCommand.outData = model;
		contactCommand.callerDelegate = this;
		contactCommand.execute();
	}
	
	/**
	 * Mètode que afegeix un fragment amb les condicions 
	 * generals de contractació
	 */
	public void goToTerms(){
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.detach(fragmentOne);
		fragmentTerms = IssuerTermsFragment_.builder().build();
		// The "TERMS" tag is how cancelOperative finds this fragment again.
		fragmentTransaction.add(R.id.fragmentContainer, fragmentTerms, "TERMS");				
		fragmentTransaction.commit();	
		actionView.setIcon(6, 1);
	}

	/**
	 * Mètode per assignar el fitxer de termes per compartir.
	 * @param file
	 */
	public void setFile(File file) {
		this.file = file;		
	}
	
	/**
	 * Mètode que envia els termes per compartir per e-mail
	 */
	@Override
	protected void shareButtonClicked(){
		if(file!= null){
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			// The type message/rfc822 makes the chooser offer email apps for sending the terms
			// file.
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, settings_terms_title);
			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://"+file.getAbsolutePath()));
			startActivity(Intent.createChooser(emailIntent, settings_terms_title));  
		}
	}

	@Override
	protected OperativeEntity getOperative() {
		return null;
	}
	
	@Override
	public void cancelOperative() {
			
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Back navigation from the terms screen goes to step one; in every other state the base
		// class handles the cancel.
		RCBFragment fragment = (RCBFragment)fragmentManager.findFragmentByTag("TERMS");
		if(fragment != null && fragment.isVisible()){
			fragmentTransaction.detach(fragmentTerms);
			if (fragmentOne == null) {
				fragmentOne = IssuerManagementStepOneFragment_.builder().phone(model.getPhone())
						.mail(model.getMail()).url(model.getContactType()).issuerName(model.getIssuerName()).build();					
				fragmentTransaction.add(R.id.fragmentContainer, fragmentOne); 								
			}else{
				fragmentTransaction.attach(fragmentOne);
			}
			fragmentTransaction.commit();	
			// Resets action-bar slot 1 to 0, undoing the value 6 set when the terms were opened.
			actionView.setIcon(0, 1);
		}else{
			super.cancelOperative();
		}
	}	
	
}
