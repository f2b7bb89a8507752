/*
 * Lets the user pick one of five screens as the home page and saves the choice when the screen is
 * left. The check images act like a radio group: updateView marks the image matching the
 * UserEntity's current homepage, and each image's click handler marks its own. Both go through
 * clicked, which records the position in selected. onBackPressed then turns that position into
 * three values: a preference string under "home", a code for SaveInitialPageCommand, and the new
 * UserEntity homepage. It starts the command, commits the preferences and only then lets the
 * superclass close the activity.
 */
package es.telsania.rbxicon.controller.activities.settings;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.DrawableRes;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.model.entities.UserEntity;
import es.telsania.rbxicon.services.commands.SaveInitialPageCommand;

@EActivity(R.layout.activity_settingscustomhomepage)
public class SettingsCustomHomePageActivity extends RCBActivity {

	@Bean
	SaveInitialPageCommand command;

	@StringRes
	String settings_custom_initial;

	@Bean
	UserEntity userEntity;

	@ViewById
	ImageView summary_image;
	@ViewById
	ImageView calendar_image;
	@ViewById
	ImageView issuers_image;
	@ViewById
	ImageView receipts_image;
	@ViewById
	ImageView alerts_image;
	@DrawableRes
	Drawable checkbutton_checked;
	@DrawableRes
	Drawable checkbutton_unchecked;

	/**
	 * Holds the position last passed to clicked, one of the five constants. Its default of 0
	 * equals SUMMARY, so if the stored homepage matches none of the five strings and nothing is
	 * tapped, leaving the screen saves "summary".
	 */
	private int selected;

	/**
	 * Positions for the five choices. Both clicked and onBackPressed branch on them, so adding a
	 * choice needs a branch in each.
	 */
	private static final int SUMMARY = 0;
	private static final int CALENDAR = 1;
	private static final int ISSUERS = 2;
	private static final int RECEIPTS = 3;
	private static final int ALERTS = 4;

	@Override
	protected void configurationParams() {
		actionbarTitle = settings_custom_initial;
		actionbarHomeBack = true;
	}

	@Override
	protected void updateView() {
		
		// homepage must not be null, since equals is called on it. A string matching none of the
		// five literals leaves the images as the layout set them and leaves selected unchanged.
		if (userEntity.homepage.equals("summary")){
			clicked(SUMMARY);
		}else if (userEntity.homepage.equals("calendar")){
			clicked(CALENDAR);
		}else if (userEntity.homepage.equals("issuers")){
			clicked(ISSUERS);
		}else if (userEntity.homepage.equals("receipts")){
			clicked(RECEIPTS);
		}else if (userEntity.homepage.equals("alerts")){
			clicked(ALERTS);
		}
	}

	@Click
	void summary_image() {
		clicked(SUMMARY);
	}

	@Click
	void calendar_image() {
		clicked(CALENDAR);
	}

	@Click
	void issuers_image() {
		clicked(ISSUERS);
	}

	@Click
	void receipts_image() {
		clicked(RECEIPTS);
	}

	@Click
	void alerts_image() {
		clicked(ALERTS);
	}

	/**
	 * Sets the chosen image to the checked drawable and the other four to unchecked, so exactly
	 * one shows as checked. A position outside 0–4 changes no image but is still stored in
	 * selected.
	 */
	private void clicked(int position) {
		if (position == SUMMARY) {
			summary_image.setImageDrawable(checkbutton_checked);
			calendar_image.setImageDrawable(checkbutton_unchecked);
			issuers_image.setImageDrawable(checkbutton_unchecked);
			receipts_image.setImageDrawable(checkbutton_unchecked);
			alerts_image.setImageDrawable(checkbutton_unchecked);
		} else if (position == CALENDAR) {
			summary_image.setImageDrawable(checkbutton_unchecked);
			calendar_image.setImageDrawable(checkbutton_checked);
			issuers_image.setImageDrawable(checkbutton_unchecked);
			receipts_image.setImageDrawable(checkbutton_unchecked);
			alerts_image.setImageDrawable(checkbutton_unchecked);
		} else if (position == ISSUERS) {
			summary_image.setImageDrawable(checkbutton_unchecked);
			calendar_image.setImageDrawable(checkbutton_unchecked);
			issuers_image.setImageDrawable(checkbutton_checked);
			receipts_image.setImageDrawable(checkbutton_unchecked);
			alerts_image.setImageDrawable(checkbutton_unchecked);
		} else if (position == RECEIPTS) {
			summary_image.setImageDrawable(checkbutton_unchecked);
			calendar_image.setImageDrawable(checkbutton_unchecked);
			issuers_image.setImageDrawable(checkbutton_unchecked);
			receipts_image.setImageDrawable(checkbutton_checked);
			alerts_image.setImageDrawable(checkbutton_unchecked);
		} else if (position == ALERTS) {
			summary_image.setImageDrawable(checkbutton_unchecked);
			calendar_image.setImageDrawable(checkbutton_unchecked);
			issuers_image.setImageDrawable(checkbutton_unchecked);
			receipts_image.setImageDrawable(checkbutton_unchecked);
			alerts_image.setImageDrawable(checkbutton_checked);
		}
		selected = position;
	}

	@Override
	public void onBackPressed() {
		
		// The choice goes into the app's default shared preferences under the key "home", with the
		// same string also written to UserEntity.homepage.
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		  SharedPreferences.Editor editor = preferences.edit();
		
		
		String pnSelected;
		// Save selection in Preferences and in UserEntity, and save command.
		if (selected == SUMMARY) {
			editor.putString("home", "summary");
			pnSelected = "DAS";
			userEntity.homepage = "summary";
		} else if (selected == CALENDAR) {
			editor.putString("home", "calendar");
			pnSelected = "MBR";
			userEntity.homepage = "calendar";
		} else if (selected == ISSUERS) {
			editor.putString("home", "issuers");
			pnSelected = "EMS";
			userEntity.homepage = "issuers";
		} else if (selected == RECEIPTS) {
			editor.putString("home", "receipts");
			pnSelected = "MIR";
			userEntity.homepage = "receipts";
		} else { // ALERTS
			editor.putString("home", "alerts");
			pnSelected = "MBL";
			userEntity.homepage = "alerts";
		}		
		
		command.pnini = pnSelected;
		command.elem_aux = "SI";
		command.peini = "1";
		// callerDelegate points the command's responses back at this activity. The command is
		// started while the activity is still open.
		command.callerDelegate = this;
		command.nonBlocking = true;
		
		command.execute();
		
		
		// The preference is committed whatever the command's outcome, since commit runs right
		// after execute without waiting for a response.
		editor.commit();
		
		// Called last so every save step above runs before the activity is finished.
		super.onBackPressed();
		
	}

}
