/*
 * Lets the user switch the app between Spanish and Catalan. updateView marks the current language
 * read from LanguageHelper. For a logged-in user, a tap marks the choice and sends
 * ChangeLanguageCommand; the locale changes only when responseOk arrives, using the command's
 * newLanguage. For a user who is not logged in, the locale is set at once. The notbasic extra
 * decides whether back reopens the settings screen or behaves normally.
 */
package es.telsania.rbxicon.controller.activities.settings;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.DrawableRes;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.UserEntity;
import es.telsania.rbxicon.services.commands.ChangeLanguageCommand;
import es.telsania.rbxicon.utils.LanguageHelper;

@EActivity(R.layout.activity_settingslanguage)
public class SettingsLanguageActivity extends RCBActivity  {

	@Bean
	ChangeLanguageCommand command;

	@Bean
	UserEntity userEntity;

	@StringRes
	String settings_language;

	@ViewById
	ImageView spanish_image;

	@ViewById
	ImageView catalan_image;

	@Extra
	boolean notbasic;
	
	@DrawableRes
	Drawable checkbutton_checked;
	@DrawableRes
	Drawable checkbutton_unchecked;
	
	private static final int SPANISH = 0;
	private static final int CATALAN = 1;

	@Override
	protected void configurationParams() {
		actionbarTitle = settings_language;
		actionbarHomeBack = true;
	}

	@Override
	protected void updateView() {
		// Any stored locale other than "es_ES" is shown as Catalan.
		if (LanguageHelper.getLanguage(getApplicationContext()).equals("es_ES"))
			clicked(SPANISH);
		else
			clicked(CATALAN);
	}

	@Click
	void spanish_image() {
		clicked(SPANISH);
		// The check image changes before the command answers, so if the command fails the image
		// shows a language that was never applied.
		if (userEntity.isUserLogged)
			callChangeLanguage(0);
		else
			changeLanguage("es");
	}

	@Click
	void catalan_image() {
		clicked(CATALAN);
		if (userEntity.isUserLogged)
			callChangeLanguage(1);
		else
			changeLanguage("ca");
	}
	
	private void clicked(int position){
		if (position == SPANISH) {
			spanish_image.setImageDrawable(checkbutton_checked);
			catalan_image.setImageDrawable(checkbutton_unchecked);
		}else if (position == CATALAN) {
			spanish_image.setImageDrawable(checkbutton_unchecked);
			catalan_image.setImageDrawable(checkbutton_checked);
		}
	}

	private void callChangeLanguage(int selected) {
		
		// Any value other than 0 selects the Catalan code.
		if (selected == 0)
			command.language = "02"; // Spanish
		else
			command.language = "01"; // Catalan
		
		
		command.callerDelegate = this;
		command.execute();
	}

	@Override
	protected void responseOk(CommandResponseEvent cre) {
		
		// newLanguage is read from the command only after a successful response and is passed to
		// changeLanguage as "es" or another code.
		String lang = command.newLanguage;
		changeLanguage(lang);
		
	}
	
	/**
	 * Only "es" maps to "es_ES"; every other value, including an unexpected code from the command,
	 * becomes "ca_ES". A null value would throw on equals.
	 */
	private void changeLanguage(String lang){
		if(lang.equals("es"))
			LanguageHelper.setLanguage(getApplicationContext(), "es_ES");
		else
			LanguageHelper.setLanguage(getApplicationContext(), "ca_ES");
	}

	@Override
	public void onBackPressed() {
		// When notbasic is set, a new SettingsActivity_ is started and this activity finished
		// instead of returning to the previous screen.
		if (notbasic) {
			SettingsActivity_.intent(this).start();
			finish();
		} else {
			super.onBackPressed();
		}
	}

	
}
