/*
 * Concrete activity that sets up EditAlertActivity's annotated fields. In onCreate it loads string
 * resources, reads the intent extras, gets the bean instances and restores saved state, all before
 * the base onCreate runs, and then sets the layout. Each setContentView overload then binds the
 * views by id, wires the accept button, lets each bean run its own after-view step, and calls
 * setIndicator. A nested builder creates the launch intent carrying the alert and its position.
 */
package es.telsania.rbxicon.controller.activities.alerts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.api.SdkVersionHelper;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.AlertInboxEntity;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.AlertsConfigurationSaveCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.AmountTextComponent;
import es.telsania.rbxicon.view.components.DividerComponent;
import es.telsania.rbxicon.view.components.PercentageTextComponent;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;
import es.telsania.rbxicon.view.components.TitleComponent;

import org.holoeverywhere.widget.Switch;

public final class EditAlertActivity_ extends EditAlertActivity {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so that strings, extras and beans are already set when the
		// base class starts.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		// Goes through the overridden setContentView, which binds the views right after inflation.
		setContentView(R.layout.activity_editalert);
	}
	
	private void init_(Bundle savedInstanceState) {
		Resources resources_ = this.getResources();
		activity_editalert_sms = resources_.getString(R.string.activity_editalert_sms);
		activity_editalert_amount_error_title = resources_.getString(R.string.activity_editalert_amount_error_title);
		activity_editalert_title = resources_.getString(R.string.activity_editalert_title);
		activity_editalert_issuer_text = resources_.getString(R.string.activity_editalert_issuer_text);
		activity_editalert_issuer_title = resources_.getString(R.string.activity_editalert_issuer_title);
		activity_editalert_bill_title = resources_.getString(R.string.activity_editalert_bill_title);
		activity_editalert_select_accounts = resources_.getString(R.string.activity_editalert_select_accounts);
		activity_editalert_percentage_error_msg = resources_.getString(R.string.activity_editalert_percentage_error_msg);
		activity_editalert_indicate = resources_.getString(R.string.activity_editalert_indicate);
		activity_editalert_select_issuers = resources_.getString(R.string.activity_editalert_select_issuers);
		activity_editalert_bill_text = resources_.getString(R.string.activity_editalert_bill_text);
		activity_editalert_amount_error_msg = resources_.getString(R.string.activity_editalert_amount_error_msg);
		configuration_title = resources_.getString(R.string.configuration_title);
		activity_editalert_percentage_error_title = resources_.getString(R.string.activity_editalert_percentage_error_title);
		error_accept = resources_.getString(R.string.error_accept);
		// These strings fill fields declared in the base activity, not in EditAlertActivity.
		error_network_message = resources_.getString(R.string.error_network_message);
		error_intern_title = resources_.getString(R.string.error_intern_title);
		error_showlogin = resources_.getString(R.string.error_showlogin);
		rotate_message = resources_.getString(R.string.rotate_message);
		error_accept = resources_.getString(R.string.error_accept);
		error_title = resources_.getString(R.string.error_title);
		rotate_title = resources_.getString(R.string.rotate_title);
		error_message = resources_.getString(R.string.error_message);
		rotate_accept = resources_.getString(R.string.rotate_accept);
		app_name = resources_.getString(R.string.app_name);
		// Extras are injected before the beans are created, so `alert` and `alertPosition` hold
		// the intent's values from the start.
		injectExtras_();
		command = AlertsConfigurationSaveCommand_.getInstance_(this);
		refreshHelper = RefreshHelper_.getInstance_(this);
		notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
		userEntity = UserEntity_.getInstance_(this);
		logoutCommand = LogoutCommand_.getInstance_(this);
		loaderManager = LoaderManager_.getInstance_(this);
		// Only instanceStateInitialized is restored. Every other field comes from the extras and
		// resources again.
		restoreSavedInstanceState_(savedInstanceState);
	}

	private void afterSetContentView_() {
		indicator = (ProcessIndicatorComponent) findViewById(R.id.indicator);
		divider_editalert = (DividerComponent) findViewById(R.id.divider_editalert);
		accountTitle = (TitleComponent) findViewById(R.id.accountTitle);
		smscontainer = (RelativeLayout) findViewById(R.id.smscontainer);
		smsswitch = (Switch) findViewById(R.id.smsswitch);
		issuerContainer = (LinearLayout) findViewById(R.id.issuerContainer);
		issuerTitle = (TitleComponent) findViewById(R.id.issuerTitle);
		accountContainer = (LinearLayout) findViewById(R.id.accountContainer);
		amount_text = (AmountTextComponent) findViewById(R.id.amount_text);
		percentage_text = (PercentageTextComponent) findViewById(R.id.percentage_text);
		description = (TextView) findViewById(R.id.description);
		notification = (TextView) findViewById(R.id.notification);
		textTitle = (TextView) findViewById(R.id.textTitle);
		indicationTitle = (TitleComponent) findViewById(R.id.indicationTitle);
		View view_accept = findViewById(R.id.accept);
		// If the layout has no view with id accept, no click listener is attached and accept() is
		// never reached from the UI.
		if (view_accept != null) {
			view_accept.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					accept();
				}
			});
		}
		((AlertsConfigurationSaveCommand_) command).afterSetContentView_();
		((RefreshHelper_) refreshHelper).afterSetContentView_();
		((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
		((UserEntity_) userEntity).afterSetContentView_();
		((LogoutCommand_) logoutCommand).afterSetContentView_();
		((LoaderManager_) loaderManager).afterSetContentView_();
		// Called last, so the indicator field is already bound when setIndicator uses it.
		setIndicator();
	}

	@Override
	public void setContentView(int layoutResID) {
		// All three overloads rebind, so any later setContentView points the fields at the new
		// view tree.
		super.setContentView(layoutResID);
		afterSetContentView_();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		afterSetContentView_();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		afterSetContentView_();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On SDK levels below 5, the first back key press (repeat count 0) is sent to
		// onBackPressed by hand. The event still goes on to the superclass.
		if (SdkVersionHelper.getSdkInt() < 5) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				this.onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Usage: intent(context).alert(a).alertPosition(p).startForResult(code).
	 */
	public static IntentBuilder_ intent(Context context) {
		return new IntentBuilder_(context);
	}
	
	/**
	 * Unchecked cast. A wrong type fails at the caller's cast with a ClassCastException, which
	 * injectExtras_ catches.
	 */
	private <T> T cast_(Object object) {
		return (T) object;
	}

	/**
	* The Intent Builder for the {@link EditAlertActivity} activity.
	*/
	public static class IntentBuilder_ {
		
		private Context context_;
		/**
		 * Built once, pointing at EditAlertActivity_, and changed in place by every builder
		 * method.
		 */
		private final Intent intent_;
		
		public IntentBuilder_(Context context) {
			this.context_ = context;
			intent_ = new Intent(context, EditAlertActivity_.class);
		}
		
		public Intent get() {
			return this.intent_;
		}
		
		public IntentBuilder_ flags(int flags) {
			// setFlags replaces any flags already on the intent rather than adding to them.
			intent_.setFlags(flags);
			return this;
		}

		public void start() {
			context_.startActivity(intent_);
		}
		
		public void startForResult(int requestCode) {
			// With a non-Activity context the request code is dropped and a plain start is used,
			// so no result comes back.
			if (context_ instanceof Activity) {
				((Activity) context_).startActivityForResult(intent_, requestCode);
			} else {
				context_.startActivity(intent_);
			}
		}
		
		public IntentBuilder_ alert(AlertInboxEntity alert) {
			intent_.putExtra("alert", alert);
			return this;
		}

		public IntentBuilder_ alertPosition(int alertPosition) {
			intent_.putExtra("alertPosition", alertPosition);
			return this;
		}

	}

	/**
	 * Keys that are absent leave the field at its default, null or 0. A value of the wrong type is
	 * logged and also leaves the default.
	 */
	private void injectExtras_() {
		Intent intent_ = getIntent();
		Bundle extras_ = intent_.getExtras();
		if (extras_!= null) {
			if (extras_.containsKey("alert")) {
				try {
					alert = (AlertInboxEntity) cast_(extras_.get("alert"));
				} catch (ClassCastException e) {
					Log.e("EditAlertActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
				}
			}
			if (extras_.containsKey("alertPosition")) {
				try {
					alertPosition = (Integer) extras_.get("alertPosition");
				} catch (ClassCastException e) {
					Log.e("EditAlertActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
				}
			}
		}
	}
	
	@Override
	public void setIntent(Intent newIntent) {
		// Extras are injected again, so the fields follow the new intent.
		super.setIntent(newIntent);
		injectExtras_();
	}
	
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the base class field that restoreSavedInstanceState_ reads back during init_.
		outState.putString("instanceStateInitialized", instanceStateInitialized);
	}
	
	private void restoreSavedInstanceState_(Bundle savedInstanceState) {
		// The bundle is null on first creation, so the field keeps its default.
		if (savedInstanceState != null) {
			instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
		}
	}

}
