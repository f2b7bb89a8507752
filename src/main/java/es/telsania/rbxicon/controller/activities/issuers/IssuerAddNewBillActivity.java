/*
 * A form for adding a bill to an issuer, with an account, an amount, a charge date, an issuer
 * name, a comment and an optional photo. loadData asks AccountsSearchListCommand for the user's
 * accounts, which land in model.accountsbag, and updateView turns them into spinner entries once
 * they are ready. The attach button opens a chooser of gallery and camera apps, and
 * onActivityResult stores the path of the chosen image. add validates the fields with check,
 * copies them into the model and runs IssuersAddBillCommand, and responseOk uses isAdd to tell
 * that reply apart from the accounts reply.
 */
package es.telsania.rbxicon.controller.activities.issuers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.model.entities.AccountEntity;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.screens.IssuerAddNewBillModel;
import es.telsania.rbxicon.services.commands.AccountsSearchListCommand;
import es.telsania.rbxicon.services.commands.IssuersAddBillCommand;
import es.telsania.rbxicon.utils.CustomDate;
import es.telsania.rbxicon.utils.PictureLibrary;
import es.telsania.rbxicon.view.components.AmountTextComponent;
import es.telsania.rbxicon.view.components.DateEditComponent;
import es.telsania.rbxicon.view.components.DateEditListener;
import es.telsania.rbxicon.view.components.ListSelectorComponent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@EActivity(R.layout.activity_issueraddnewbill)
public class IssuerAddNewBillActivity extends RCBActivity implements DateEditListener {

	/**
	 * The request code that onActivityResult checks to recognise the image chooser's result.
	 */
	private static final int CAMERA_CHOOSER = 1;

	@ViewById
	EditText account_text, comment_text, issuer_text;

	@ViewById
	ImageView photo;

	@ViewById
	ListSelectorComponent account_list;

	@ViewById
	AmountTextComponent amount_text;

	@ViewById
	DateEditComponent date_charge_text;

	/**
	 * These fields are filled by check and then read by add to fill the model.
	 */
	private String amount;
	private String date;
	private String contracte;
	private String entitat;
	private String oficina;
	private String dc;
	private String comment;
	private String issuer;

	@StringRes
	String action_from, camara_title, gallery_title, addnewbill_title, bill_add_success, activity_issuers_title,
			component_accountfilter_hint;

	@InstanceState
	IssuerAddNewBillModel model;

	@Bean
	AccountsSearchListCommand accountscommand;

	@Bean
	IssuersAddBillCommand command;

	/**
	 * Ruta de la foto seleccionada
	 */
	private String strSelectedImagePath;
	/**
	 * Ruta de almacenamiento de la foto de la factura
	 */
	String strPhotoPath;

	/**
	 * Stays false until add starts the bill command, so responseOk can tell which command
	 * answered.
	 */
	private boolean isAdd;

	/**
	 * Lista de cuentas para el selector
	 */
	private List<String> accountslist;

	@Override
	protected void loadData() {
		// These fields, except an already chosen photo path, are reset on every loadData, but the
		// account request runs only when there is no saved model.
		if (strPhotoPath == null) {
			strPhotoPath = "";
		}
		accountslist = new ArrayList<String>();
		isAdd = false;
		// A model restored from instance state skips this block, so the accounts are requested
		// only when the model is first created.
		if (model == null) {
			model = new IssuerAddNewBillModel();
			// The same bag serves as input and output, so the reply ends up in model.accountsbag,
			// where updateView reads it.
			accountscommand.inData = model.accountsbag;
			accountscommand.outData = model.accountsbag;
			accountscommand.callerDelegate = this;
			accountscommand.execute();
		}
	}

	@Override
	protected void configurationParams() {
		actionbarHomeBack = true;
		actionbarIcon0 = 6;
		actionbarIcon1 = 1;
	}

	@Override
	protected void updateView() {
		// The spinner is filled only once, when the list is still empty and the accounts have
		// arrived; index 0 holds the hint, so spinner index i maps to account i - 1.
		if (accountslist.isEmpty() && model.accountsbag.isDataReadyAccounts()) {
			accountslist.add(component_accountfilter_hint);
			if (model.accountsbag.getAccounts() != null) {
				for (int i = 0; i < model.accountsbag.getAccounts().size(); i++) {
					accountslist.add(((AccountEntity) model.accountsbag.getAccounts().get(i)).formattedAccountNumberString());
				}
				account_list.setItemslist(accountslist);
				account_list.addItemsOnSpinner();
			}
		}
		// Hides the date component's own label view, which it finds inside the component by its
		// id.
		TextView label_date = (TextView) date_charge_text.findViewById(R.id.textview);
		label_date.setVisibility(View.GONE);
		// Registers this activity as the DateEditListener; both of its callbacks are empty, and
		// the date is read only when check runs.
		date_charge_text.setListeners(this, true);
	}

	@Override
	protected void responseOk(CommandResponseEvent cre) {
		// If the reply is to the bill command, it shows a success toast and closes; otherwise the
		// reply is the account list, and the view is refreshed to fill the spinner.
		if (isAdd) {
			Toast.makeText(getApplicationContext(), bill_add_success, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			this.updateView();
		}
	}

	/**
	 * Returns true only when the issuer, account, amount, date and comment all pass; as a side
	 * effect it fills the fields that add copies into the model.
	 */
	private boolean check() {
		boolean bool_account = false, bool_concept = false, bool_comment = false, bool_issuer = false, bool_date = false, bool = false;

		issuer = issuer_text.getText().toString().trim();

		int selected = account_list.getSelectedItem();
		// Index 0 is the hint entry, meaning no listed account was picked, so the typed account
		// number is split instead.
		if (selected == 0) {
			String account_two = account_text.getText().toString().trim();
			// entidad (4) + oficina (4) + DC (2) + contrato
			if (account_two.length() >= 10) {
				bool_account = true;
				// Example: "12345678901234567890" gives entitat "1234", oficina "5678", dc "90"
				// and contracte "1234567890"; exactly 10 characters leave contracte empty.
				entitat = account_two.substring(0, 4);
				oficina = account_two.substring(4, 8);
				dc = account_two.substring(8, 10);
				contracte = account_two.substring(10);
			}
		} else {
			// Subtracts 1 to skip the hint entry at index 0 of the spinner list.
			AccountEntity account = (AccountEntity) model.accountsbag.getAccounts().get(selected - 1);
			entitat = account.getEntitat();
			oficina = account.getOficina();
			dc = account.getDc();
			contracte = account.getContracte();
			bool_account = true;
		}

		float flAmount = amount_text.getAmount();
		// An empty or unreadable amount reads as -1, which makes the amount check fail.
		amount = String.valueOf(flAmount);

		CustomDate tmpDate = date_charge_text.getDate();
		// An invalid date gives an empty string, which fails the date check below.
		date = getStrDate(tmpDate);

		comment = comment_text.getText().toString().trim();

		if (issuer.length() > 0) bool_issuer = true;
		if (date.length() > 0) bool_date = true;
		if (flAmount != -1) bool_concept = true;
		if (comment.length() > 0) bool_comment = true;

		if (bool_issuer && bool_account && bool_concept && bool_date && bool_comment) {
			bool = true;
		}

		return bool;
	}

	private void openImageIntent() {
		// Determine Uri of camera image to save.
		final File file= getTempFile(this);
		// The path is kept before the chooser opens, because a camera result may come back without
		// data that names the file.
		strSelectedImagePath=file.getAbsolutePath();
		final Uri outputFileUri =  Uri.fromFile(file);

		final List<Intent> cameraIntents = new ArrayList<Intent>();
		final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		final PackageManager packageManager = getPackageManager();
		final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
		// Adds one explicit capture intent for each camera app, each told to write to
		// outputFileUri.
		for (ResolveInfo res : listCam) {
			final String packageName = res.activityInfo.packageName;
			final Intent intent = new Intent(captureIntent);
			intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			intent.setPackage(packageName);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
			cameraIntents.add(intent);
		}

		final Intent galleryIntent = new Intent();
		galleryIntent.setType("image/*");
		galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

		// The chooser wraps the gallery intent and adds the camera intents as extra initial
		// entries, so a single picker offers both.
		final Intent chooserIntent = Intent.createChooser(galleryIntent, action_from);
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

		startActivityForResult(chooserIntent, CAMERA_CHOOSER);
	}

	private File getTempFile(Context context){
		// The file name is the current time to the second plus ".jpg", so two calls within the
		// same second produce the same name.
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss", Locale.getDefault());
		final String currentDateTimeString = sdf.format(new Date())+".jpg";
		final File filepath = new File(Environment.getExternalStorageDirectory()+File.separator+File.separator+"recibox");
		// Creates the recibox folder under external storage if it is missing.
		filepath.mkdirs();
		final File file= new File(filepath, currentDateTimeString);
		return file;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both paths are saved so that if the activity is recreated while the camera runs,
		// onActivityResult can still find the file.
		outState.putString("strSelectedImagePath", strSelectedImagePath);
		outState.putString("strPhotoPath", strPhotoPath);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		strSelectedImagePath = savedInstanceState.getString("strSelectedImagePath");
		final String savedPhotoPath = savedInstanceState.getString("strPhotoPath");
		// A missing or empty saved path leaves the current path and the image as they are.
		if (savedPhotoPath != null && savedPhotoPath.length() > 0) {
			strPhotoPath = savedPhotoPath;
			PictureLibrary.setPicture(photo, strPhotoPath);
		}
	}

	@Click(R.id.attachbill)
	public void attachBill() {
		openImageIntent();
	}

	@Click(R.id.cancel)
	public void cancel() {
		finish();
	}

	@Click(R.id.add)
	public void add() {
		// When check fails, nothing is sent.
		if (this.check()) {
			isAdd = true;
			model.setEntitat(entitat);
			model.setOficina(oficina);
			model.setDc(dc);
			model.setContracte(contracte);
			model.setComment(comment);
			model.setDate(date);
			model.setIssuer(issuer);
			model.setAmount(amount);
			// The image path is an empty string when no photo was attached.
			model.setImagePath(strPhotoPath);

			command.inData = model;
			command.outData = model;
			command.callerDelegate = this;
			command.execute();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == CAMERA_CHOOSER) {
				final boolean isCamera;
				// Null result data is taken as a camera capture, since a capture that writes to
				// EXTRA_OUTPUT may return no intent; data with no action is taken as a gallery
				// pick.
				if (data == null) {
					isCamera = true;
				} else {
					final String action = data.getAction();
					if (action == null) {
						isCamera = false;
					} else {
						isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
					}
				}

				if (isCamera) {
					// Uses the file path that openImageIntent stored before launching the chooser.
					if(strSelectedImagePath != null){
						strPhotoPath=strSelectedImagePath;
						PictureLibrary.setPicture(photo, strPhotoPath);
					}
				} else {
					final Uri selectedImageUri = data.getData();
					// Asks the content resolver for the DATA column to turn the gallery URI into a
					// file path; a null URI, a null cursor, an empty result or a null path leave
					// the photo unchanged, and the cursor is always closed.
					final String[] filePath = {MediaStore.Images.Media.DATA};
					final Cursor cursor = selectedImageUri == null ? null
							: getContentResolver().query(selectedImageUri, filePath, null, null, null);
					if (cursor != null) {
						try {
							if (cursor.moveToFirst()) {
								final String path = cursor.getString(0);
								if (path != null) {
									strPhotoPath = path;
									PictureLibrary.setPicture(photo, strPhotoPath);
								}
							}
						} finally {
							cursor.close();
						}
					}
				}
			}
		}
	}

	/**
	 * Pads to two digits, for example 7 gives "07" and 12 gives "12".
	 */
	private String getStrNumDate(int date) {
		String strDate = "";
		strDate = strDate + date;
		if (date < 10) {
			strDate = "0" + strDate;
		}
		return strDate;
	}

	private String getStrDate(CustomDate tmpDate) {
		String tmpStr = "";

		if (tmpDate.isBoolIsValidDate()) {
			// Builds day, month and year with no separators and adds 1 to the month, so day 5 with
			// month value 2 gives "0503" followed by the year; an invalid date gives "".
			tmpStr = tmpStr + getStrNumDate(tmpDate.getIntDay()) + getStrNumDate(tmpDate.getIntMonth() + 1)
					+ tmpDate.getIntYear();
		}

		return tmpStr;
	}

	@Override
	public void dateCleared(DateEditComponent component) {
	}

	@Override
	public void dateChanged(DateEditComponent component) {
	}

}
