/*
 * Shows an about screen with a back arrow in the action bar and the about string as its title.
 * Once views are bound, it fills the version label with the version prefix string, a space and the
 * installed package's versionName. For example, a prefix of "Version" and a versionName of "2.1"
 * give "Version 2.1".
 */
package es.telsania.rbxicon.controller.activities.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;

@EActivity(R.layout.activity_settingsabout)
public class SettingsAboutActivity extends RCBActivity{

	@ViewById
	TextView version;

	@StringRes
	String settings_about;
	@StringRes
	String settings_about_version;

	@Override
	protected void configurationParams() {
		actionbarTitle = settings_about;
		actionbarHomeBack = true;
	}

	@AfterViews
	public void putVersion(){
		
		try {
		    // Flags 0 asks for no extra package details, since only versionName is read. If the
		    // own package name is not found, the label is never set and keeps its layout text.
		    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		    String version = pInfo.versionName;
		    this.version.setText(settings_about_version + " " + version);
		} catch (PackageManager.NameNotFoundException e) {
		}
		

	}
	
}
