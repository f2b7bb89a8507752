/*
 * Builds the full settings menu, whose action bar title and row labels follow LanguageHelper:
 * "es_ES" selects the Spanish strings and any other value selects the Catalan ones. Each row's
 * click handler does one of three things: opens another settings screen, offers a mail chooser to
 * recommend the app, or loads a page into the one embedded WebView. The language is read again on
 * every hook and click, so a change made elsewhere shows up the next time these run.
 */
package es.telsania.rbxicon.controller.activities.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Html;
import android.webkit.WebView;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.utils.LanguageHelper;

@EActivity(R.layout.activity_settings)
public class SettingsActivity extends RCBActivity {

    @ViewById
    TextView language_text, custom_title, recommend_title, care_title, legal_title, about_title, apps_title, rates_title, mifid_title;

    @ViewById
    WebView webview;

    @StringRes
    String settings_apps_es, settings_apps_ca, settings_about_es, settings_about_ca, settings_legal_es, settings_legal_ca, settings_attention_es, settings_attention_ca, settings_recommend_es, settings_recommend_ca,
            settings_custom_initial_es, settings_custom_initial_ca, settings_languagespanish, settings_languagecatalan, settings_title_es, settings_title_ca, mail_title, mail_body, settings_apps_url, settings_rates_url,
            settings_legal_url, settings_rates_es, settings_rates_ca, settings_mifid_url, settings_mifid_es, settings_mifid_ca;

    @Override
    protected void configurationParams() {
        // Uses the main-menu flag rather than the back arrow that the basic and about screens set.
        actionbarMainMenu = true;

        String currentLanguage = LanguageHelper.getLanguage(getApplicationContext());
        // Comparing from the literal keeps a null language from throwing; null falls to the
        // Catalan branch like any other non-"es_ES" value.
        if ("es_ES".equals(currentLanguage)) {
            actionbarTitle = settings_title_es;
        } else {
            actionbarTitle = settings_title_ca;
        }
    }

    @Override
    protected void updateView() {
        String currentLanguage = LanguageHelper.getLanguage(getApplicationContext());

        if ("es_ES".equals(currentLanguage)) {
            language_text.setText(settings_languagespanish);
            custom_title.setText(settings_custom_initial_es);
            recommend_title.setText(settings_recommend_es);
            care_title.setText(settings_attention_es);
            legal_title.setText(settings_legal_es);
            about_title.setText(settings_about_es);
            apps_title.setText(settings_apps_es);
            rates_title.setText(settings_rates_es);
            mifid_title.setText(settings_mifid_es);
        } else {
            language_text.setText(settings_languagecatalan);
            custom_title.setText(settings_custom_initial_ca);
            recommend_title.setText(settings_recommend_ca);
            care_title.setText(settings_attention_ca);
            legal_title.setText(settings_legal_ca);
            about_title.setText(settings_about_ca);
            apps_title.setText(settings_apps_ca);
            rates_title.setText(settings_rates_ca);
            mifid_title.setText(settings_mifid_ca);
        }
    }

    @Click
    void language_container() {
        // Passes notbasic true where the basic screen passes false, then finishes so this menu is
        // not kept on the stack beneath the language screen.
        SettingsLanguageActivity_.intent(this).notbasic(true).start();
        finish();
    }

    @Click
    void custom_container() {
        SettingsCustomHomePageActivity_.intent(this).start();
    }

    @Click
    void recommend_container() {

    	Intent mail = new Intent(Intent.ACTION_SEND);
		// The "message/rfc822" type limits the chooser to apps that handle email messages.
		mail.setType("message/rfc822");
		mail.putExtra(Intent.EXTRA_SUBJECT, mail_title);
		String texte = mail_body;
		// The body resource is parsed as HTML, so markup inside it reaches the mail app as styled
		// text.
		mail.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(texte + ""));
		// createChooser shows the picker titled with mail_title every time, even if the user has a
		// default mail app.
		startActivity(Intent.createChooser(mail, mail_title));
    }

    @Click
    void care_container() {
        SettingsCustomCareActivity_.intent(this).start();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Click
    void legal_container() {
        // Defaults to "ca" and switches only for "es_ES". The code is appended verbatim to the end
        // of the URL resource, so that resource must end where a language code belongs.
        String language = "ca";

        String currentLanguage = LanguageHelper.getLanguage(getApplicationContext());

        if ("es_ES".equals(currentLanguage)) {
            language = "es";
        }

        // All page rows share this WebView, so it shows whichever page was clicked last;
        // JavaScript is switched on before every load.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(settings_legal_url + language);
    }

    @Click
    void about_container() {
        SettingsAboutActivity_.intent(this).start();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Click
    void rates_container() {
        String language = "ca";

        String currentLanguage = LanguageHelper.getLanguage(getApplicationContext());

        if ("es_ES".equals(currentLanguage)) {
            language = "es";
        }

        webview.getSettings().setJavaScriptEnabled(true);
        // For example, with "es_ES" this loads settings_rates_url followed by "es".
        webview.loadUrl(settings_rates_url + language);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Click
    void mifid_container() {
        String language = "ca";

        String currentLanguage = LanguageHelper.getLanguage(getApplicationContext());

        if ("es_ES".equals(currentLanguage)) {
            language = "es";
        }
        
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(settings_mifid_url + language);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Click
    void apps_container() {
        webview.getSettings().setJavaScriptEnabled(true);
        // The apps URL is loaded as is, with no language suffix.
        webview.loadUrl(settings_apps_url);
    }
}
