/*
 * Shows a splash layout with the action bar hidden and loads the app language. After one second it
 * opens the login screen and closes itself. If the activity is destroyed sooner, the pending step
 * is cancelled.
 */
package es.telsania.rbxicon.controller.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.actionbarsherlock.app.SherlockActivity;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.utils.LanguageHelper;

public class SplashActivity extends SherlockActivity {

	private final Handler mHandler = new Handler();
	private Runnable mRunnable;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature must be requested before setContentView, since Android rejects the
		// request afterwards.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getSupportActionBar().hide();

		setContentView(R.layout.activity_splash);

		//Set language
		LanguageHelper.loadLanguage(this.getApplicationContext());

		final Intent intent = new Intent(this, LoginActivity_.class);
		mHandler.postDelayed(mRunnable = new Runnable() { 

			@Override
			public void run() { 
			      startActivity(intent);
			      finish();
			} 

		}, 1000);
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(mRunnable);
		super.onDestroy();
	}
}
