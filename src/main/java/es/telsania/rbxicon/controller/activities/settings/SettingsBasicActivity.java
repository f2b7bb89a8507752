/*
 * A reduced settings screen with five labelled rows and a back arrow, whose titles and web pages
 * follow the same "es_ES"-or-Catalan choice as the full menu. Rows open the language, care and
 * about screens in front of it, or load a page into the embedded WebView. Pressing back replaces
 * this screen with the login screen instead of returning to whatever lay beneath.
 */
package es.telsania.rbxicon.controller.activities.settings;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.activities.login.LoginActivity_;
import es.telsania.rbxicon.utils.LanguageHelper;

@EActivity(R.layout.activity_settingsbasic)
public class SettingsBasicActivity extends RCBActivity {

	@ViewById
	TextView language_text, care_title, legal_title, about_title, apps_title;

	@ViewById
	WebView webview;

	@StringRes
	String settings_apps_es, settings_apps_ca, settings_about_es,
			settings_about_ca, settings_legal_es, settings_legal_ca,
			settings_attention_es, settings_attention_ca, settings_languagespanish, 
			settings_languagecatalan, settings_title_es,
			settings_title_ca, settings_apps_url, settings_legal_url, settings_mifid_url, settings_rates_url;

	@Override
	protected void configurationParams() {
		// Back arrow instead of the main-menu flag used by the full settings menu.
		actionbarHomeBack = true;

		String currentLanguage = LanguageHelper
				.getLanguage(getApplicationContext());
		// The language is read again on every call; null or any value other than "es_ES" gives the
		// Catalan title.
		if ("es_ES".equals(currentLanguage)) {
			actionbarTitle = settings_title_es;
		} else {
			actionbarTitle = settings_title_ca;
		}
	}

	@Override
	protected void updateView() {
		String currentLanguage = LanguageHelper
				.getLanguage(getApplicationContext());
		// Only five labels are set here, so the layout needs just these five title views.
		if ("es_ES".equals(currentLanguage)) {
			language_text.setText(settings_languagespanish);
			care_title.setText(settings_attention_es);
			legal_title.setText(settings_legal_es);
			about_title.setText(settings_about_es);
			apps_title.setText(settings_apps_es);
		} else {
			language_text.setText(settings_languagecatalan);
			care_title.setText(settings_attention_ca);
			legal_title.setText(settings_legal_ca);
			about_title.setText(settings_about_ca);
			apps_title.setText(settings_apps_ca);
		}
	}

	@Click
	void language_container() {
		// Passes notbasic false where the full menu passes true, and, unlike there, does not
		// finish, so this screen stays on the stack beneath.
		SettingsLanguageActivity_.intent(this).notbasic(false).start();
	}

	@Click
	void care_container() {
		
		SettingsCustomCareActivity_.intent(this).start();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Click
	void legal_container() {
		// Defaults to "ca". With "es_ES", for example, the page loaded is settings_legal_url
		// followed by "es".
		String language = "ca";

		String currentLanguage = LanguageHelper
				.getLanguage(getApplicationContext());

		if ("es_ES".equals(currentLanguage)) {
			language = "es";
		}

		// The shared WebView replaces whatever page it was showing.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl(settings_legal_url + language);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Click
	void rates_container() {
		String language = "ca";

		String currentLanguage = LanguageHelper
				.getLanguage(getApplicationContext());

		if ("es_ES".equals(currentLanguage)) {
			language = "es";
		}

		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl(settings_rates_url + language);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Click
	void mifid_container() {
		String language = "ca";

		String currentLanguage = LanguageHelper
				.getLanguage(getApplicationContext());

		if ("es_ES".equals(currentLanguage)) {
			language = "es";
		}

		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl(settings_mifid_url + language);
	}

	@Click
	void about_container() {
		SettingsAboutActivity_.intent(this).start();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Click
	void apps_container() {

		webview.getSettings().setJavaScriptEnabled(true);
		// Loaded as is, with no language suffix.
		webview.loadUrl(settings_apps_url);

	}

	@Override
	public void onBackPressed() {
		// Starts the login screen and finishes instead of calling super, so back never pops to the
		// previous activity.
		LoginActivity_.intent(this).start();
		finish();
	}

}
