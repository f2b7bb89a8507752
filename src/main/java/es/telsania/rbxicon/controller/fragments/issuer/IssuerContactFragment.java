/*
 * Shows an issuer's contact details as HTML in a WebView, or a no-data panel when the model holds
 * no contact entries. updateView picks the panel, and setupData renders the string built by
 * getContactDataHtmlString. The manage button opens IssuerManagementActivity for the same issuer
 * and is hidden when the issuer's top50 flag is N.
 */
package es.telsania.rbxicon.controller.fragments.issuer;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.issuers.IssuerManagementActivity_;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.model.screens.IssuerContactModel;

/**
 * Fragment con los datos de contacto de Emisora
 * */
@EFragment(R.layout.fragment_issuercontact)
public class IssuerContactFragment extends RCBFragment{
	
	@ViewById
	RelativeLayout information_container, nodata_container;
	@ViewById
	WebView webView;
	@ViewById
	Button manageButton;
	
	@FragmentArg
	IssuerEntity issuer;
	@FragmentArg
	IssuerContactModel model;
	
	@Override
	public void updateView() {
		// Compared case-insensitively, so n also hides the button. A null top50 leaves the button
		// visible, while a null issuer throws.
		if("N".equalsIgnoreCase(issuer.getTop50())){
			manageButton.setVisibility(View.GONE);
		}
		
		// A null list and an empty list both lead to the no-data panel.
		if(model.datosContacto != null && model.datosContacto.size()>0){
			setupData();
		} else {
			setupNoData();
		}
	}
	
	private void setupNoData(){
		nodata_container.setVisibility(View.VISIBLE);
		information_container.setVisibility(View.GONE);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setupData(){
		nodata_container.setVisibility(View.GONE);
		information_container.setVisibility(View.VISIBLE);
		
		webView.getSettings().setJavaScriptEnabled(true);
		// The page is loaded from this string rather than fetched; the last argument gives no
		// history URL.
		webView.loadDataWithBaseURL(null, getContactDataHtmlString(), "text/html", "UTF-8", null);
	}
	
	@Click(R.id.manageButton)
	void manageButtonClicked(){
		IssuerManagementActivity_.intent(getSherlockActivity())
		.issuer(issuer)
		.start();
	}
	
	private String getContactDataHtmlString(){
		TwoString twoString;
		String outStr = "";
		
		// The logo is added only for a non-null, non-empty URL. Calling equals on the literal
		// means a null URL does not throw at this first test.
		if(!("".equals(model.getUrllogo())) && model.getUrllogo() != null) {
			outStr += "<img src = \"" + TextUtils.htmlEncode(model.getUrllogo()) + " \"style=\"display:block; margin-left:auto; margin-right:auto\">";
		}
		
		outStr += "<table border=\"0\" style=\"width:90%; margin:5%\">";
		
		for(int i=0; i<model.datosContacto.size(); i++){
			twoString = model.datosContacto.get(i);
			
			// Each TwoString becomes one row, with first used as the icon's image source and
			// second as the text cell. Two entries give two rows under the optional logo.
			outStr += "<tr><td style=\"width:10%; vertical-align:top\"><img src = \"" + htmlText(twoString.first) + "\"></td>";
			outStr += "<td style=\"width:90%; margin:10px\">" + htmlText(twoString.second) + "</td></tr>";
		}
		
		return outStr;
	}
	
	private String htmlText(String value){
		// A null value is written as the literal text null; other values are HTML-escaped, so <
		// becomes &lt;.
		return value == null ? "null" : TextUtils.htmlEncode(value);
	}
}
