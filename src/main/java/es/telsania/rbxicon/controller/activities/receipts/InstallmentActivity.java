/*
 * Loads the communiques of one receipt and shows them, either as a list or as a single document
 * rendered as PDF, PNG or HTML, inside one fragment container. A single CommuniqueBag is shared by
 * both commands and by every fragment: the list command fills it on load, and picking a row runs
 * the view command on the same bag. Every successful reply lands in responseOk, which detaches the
 * current fragment and attaches the one matching the bag's output type. Sharing turns the document
 * fragment's bitmaps into a PDF and sends it through a mail chooser, and back returns to the list
 * only when a list was loaded.
 */
package es.telsania.rbxicon.controller.activities.receipts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.fragments.receipts.InstallmentHTMLFragment;
import es.telsania.rbxicon.controller.fragments.receipts.InstallmentHTMLFragment_;
import es.telsania.rbxicon.controller.fragments.receipts.InstallmentListFragment;
import es.telsania.rbxicon.controller.fragments.receipts.InstallmentListFragment_;
import es.telsania.rbxicon.controller.fragments.receipts.InstallmentPDFFragment;
import es.telsania.rbxicon.controller.fragments.receipts.InstallmentPDFFragment_;
import es.telsania.rbxicon.controller.fragments.receipts.InstallmentPNGFragment;
import es.telsania.rbxicon.controller.fragments.receipts.InstallmentPNGFragment_;
import es.telsania.rbxicon.model.commandbags.CommuniqueBag;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.CommuniqueEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.commands.ListComunicadosCommand;
import es.telsania.rbxicon.services.commands.VerComunicadoCommand;
import es.telsania.rbxicon.utils.PDFCreator;

import java.io.File;

@EActivity(R.layout.activity_installment)
public class InstallmentActivity extends RCBActivity {

	@StringRes
	String activity_myreceipts_title, activity_installment_share;

	@Bean
	ListComunicadosCommand listCommand;

	@Bean
	VerComunicadoCommand verCommand;

	@Extra
	ReceiptEntity receipt;

	@StringRes
	String pdf_communique;

	@StringRes
	String email_communique;

	/**
	 * Created on the first load and then reused, so fragments built from it keep reading the same
	 * instance.
	 */
	CommuniqueBag model;

	/**
	 * Each fragment is built the first time its output type arrives and then kept; later switches
	 * only detach and attach it.
	 */
	InstallmentListFragment listFragment;
	InstallmentPDFFragment pdfFragment;
	InstallmentPNGFragment pngFragment;
	InstallmentHTMLFragment htmlFragment;
	/**
	 * The fragment attached now; shareButtonClicked and onBackPressed compare it by identity with
	 * the fields above.
	 */
	Fragment currentFragment;

	/**
	 * Set by showShareButton and hideShareButton, so it follows what the action bar shows.
	 */
	private boolean share = false;
	/**
	 * Size of the list from the last LISTA reply; zero means there is no list to go back to.
	 */
	private int numlist = 0;

	@Override
	protected void configurationParams() {
		actionbarTitle = activity_myreceipts_title;
		this.actionbarHomeBack = true;

		// When share is set, the second slot gets icon 6, the same icon showShareButton sets.
		if (share) {
			this.actionbarIcon0 = 1;
			this.actionbarIcon1 = 6;
		} else {
			this.actionbarIcon0 = 1;
		}
	}

	@Override
	protected void loadData() {
		// One bag kept across loads, so the fragments built from it see each reload. It is emptied
		// first, so a reload asks for the first page again. It is both input and output of the
		// command, so responseOk reads results straight from model.
		if (model == null)
			model = new CommuniqueBag();
		else {
			model.reset();
			model.imageURLs.clear();
		}
		model.receipt = receipt;

		listCommand.inData = model;
		listCommand.outData = model;
		listCommand.callerDelegate = this;
		// The command reports back to this activity, and responseOk reads the result from model.
		listCommand.execute();
	}

	@Override
	public void responseOk(CommandResponseEvent cre) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// The detach is only queued here, so for an unknown output type the transaction is never
		// committed and the current fragment stays on screen.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (currentFragment != null)
			transaction.detach(currentFragment);

		if ("LISTA".equals(model.getTipoSalida())) {
			
			// For example, a list of 3 stores 3, so a later back press from a document returns
			// here instead of closing.
			numlist = model.list.size();
			
			hideShareButton();
			if (listFragment == null) {
				listFragment = InstallmentListFragment_.builder().model(model).build();
				transaction.add(R.id.fragmentContainer, listFragment);
			} else
				transaction.attach(listFragment);
			currentFragment = listFragment;
			// The allowing-state-loss commit still runs when the reply arrives after the activity
			// state was saved.
			transaction.commitAllowingStateLoss();

		} else if ("PDF".equals(model.getTipoSalida())) {
			showShareButton();
			if (pdfFragment == null) {
				pdfFragment = InstallmentPDFFragment_.builder().model(model).build();
				transaction.add(R.id.fragmentContainer, pdfFragment);
			} else
				transaction.attach(pdfFragment);
			currentFragment = pdfFragment;
			transaction.commitAllowingStateLoss();

		} else if ("PNG".equals(model.getTipoSalida())) {
			showShareButton();
			if (pngFragment == null) {
				pngFragment = InstallmentPNGFragment_.builder().model(model).build();
				transaction.add(R.id.fragmentContainer, pngFragment);
			} else
				transaction.attach(pngFragment);
			currentFragment = pngFragment;
			transaction.commitAllowingStateLoss();

		} else if ("HTML".equals(model.getTipoSalida())) {
			showShareButton();
			if (htmlFragment == null) {
				htmlFragment = InstallmentHTMLFragment_.builder().model(model).build();
				transaction.add(R.id.fragmentContainer, htmlFragment);
			} else
				transaction.attach(htmlFragment);
			currentFragment = htmlFragment;
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * position indexes model.list; the chosen item is stored in the bag, and the reply comes back
	 * through responseOk, which picks the fragment for its output type.
	 */
	public void changeToFragment(int position) {
		CommuniqueEntity com = model.list.get(position);
		model.communique = com;
		verCommand.inData = model;
		verCommand.outData = model;
		verCommand.callerDelegate = this;
		verCommand.execute();
	}

	private void showShareButton() {
		share = true;
		actionView.setIcon(1, 0);
		actionView.setIcon(6, 1);
	}

	private void hideShareButton() {
		share = false;
		actionView.setIcon(1, 0);
		actionView.setIcon(0, 1);

	}

	@Override
	protected void shareButtonClicked() {
		// When the list is showing, bmp stays null, and that is what PDFCreator receives.
		Bitmap[] bmp = null;
		if (currentFragment == pngFragment)
			bmp = new Bitmap[] { pngFragment.bitmap };
		else if (currentFragment == htmlFragment)
			bmp = htmlFragment.bitmaps;
		else if (currentFragment == pdfFragment)
			bmp = pdfFragment.bitmaps;
		
		File file = PDFCreator.createPDF(bmp, pdf_communique);
		// The mail intent is built only when a file came back; message/rfc822 limits the chooser
		// to mail apps.
		if (file != null) {
			Intent mailIntent = new Intent(Intent.ACTION_SEND);
			mailIntent.setType("message/rfc822");
			mailIntent.putExtra(Intent.EXTRA_SUBJECT, email_communique);
			mailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getAbsolutePath()));
			startActivity(Intent.createChooser(mailIntent, activity_installment_share));
		}
	}

	@Override
	protected void reloadData(boolean error) {
		// On error this acts as a back press, so it returns to the list or closes the activity.
		if (error)
			onBackPressed();
		else
			loadData();
	}

	@Override
	public void onBackPressed() {
		// For example, with the PDF showing and numlist 4, this returns to the list; with numlist
		// 0, or with the list already showing, the activity closes.
		if (currentFragment != listFragment && numlist != 0) {
			goToList();
		} else
			super.onBackPressed();
	}

	/**
	 * Shows the list again without running a command, using whatever the shared bag holds.
	 */
	public void goToList() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (currentFragment != null)
			transaction.detach(currentFragment);

		hideShareButton();
		if (listFragment == null) {
			listFragment = InstallmentListFragment_.builder().model(model).build();
			transaction.add(R.id.fragmentContainer, listFragment);
		} else
			transaction.attach(listFragment);
		currentFragment = listFragment;
		transaction.commitAllowingStateLoss();
	}

}
