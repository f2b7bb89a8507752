/*
 * Shows the legal notice in a WebView. The address is the settings_legal_url string resource with
 * "es" or "ca" appended, chosen from the current locale. The nested client keeps followed links
 * inside the same WebView.
 */
package es.telsania.rbxicon.controller.activities.settings;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.utils.LanguageHelper;

@EActivity(R.layout.activity_settingslegal)
public class SettingsLegalAdviceActivity extends RCBActivity {
	
	@ViewById
	WebView webview;
	@StringRes
	String settings_legal;
	@StringRes
	String settings_legal_url;

	@Override
	protected void configurationParams() {
		actionbarTitle = settings_legal;
		actionbarHomeBack = true;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void updateView() {
		final String url_lang;
		String lang = LanguageHelper.getLanguage(getApplicationContext());
		// Only "es_ES" gives "es"; any other locale, including null because the literal comes
		// first, gives "ca".
		if ("es_ES".equals(lang)){
			url_lang = "es";
		} else {
			url_lang = "ca";
		}
		
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new MyWebViewClient());
		// The suffix is appended directly, so the resource must be written to take the two-letter
		// code at its end.
		webview.loadUrl(settings_legal_url + url_lang);

	}
	
	private class MyWebViewClient extends WebViewClient {

	    /**
	     * Every link is loaded in this same view, and returning true tells the WebView the load
	     * was handled here rather than passed to another app.
	     */
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        view.loadUrl(url);
	        return true;
	    }
	 
	}


}
