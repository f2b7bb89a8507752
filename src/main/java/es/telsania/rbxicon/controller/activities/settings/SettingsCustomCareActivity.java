/*
 * Shows the customer-care web page in a WebView, with the attention string as its action bar title
 * and a back arrow. The page is loaded again without cache whenever updateView runs, and telephone
 * links are handed to the dialer.
 */
package es.telsania.rbxicon.controller.activities.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;

@EActivity(R.layout.activity_settingscustomcare)
public class SettingsCustomCareActivity extends RCBActivity{
	
	@ViewById
    WebView webview;

    @StringRes
    String settings_custom_care_url, settings_attention;

    @Override
    protected void configurationParams() {
        actionbarTitle = settings_attention;
        actionbarHomeBack = true;
    }
    
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void updateView() {
    
        webview.getSettings().setJavaScriptEnabled(true);
        
        // The client is installed before loadUrl, so links on the very first page already pass
        // through it.
        webview.setWebViewClient(new MyWebViewClient());
        
        // LOAD_NO_CACHE ignores cached copies, fetching the page from the network on every load.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        webview.loadUrl(settings_custom_care_url);
    }


    // Hands "tel:" links to the dialer instead of loading them in the WebView
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            boolean override = false;

            // Matches "tel:" anywhere in the URL, not only as a prefix. For example, "tel:123"
            // opens the dialer and returning true stops the WebView from loading it; every other
            // URL returns false and the WebView loads it itself.
            if(url.indexOf("tel:")>-1){
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                override = true;
            }

            return override;
        }

    }

}
