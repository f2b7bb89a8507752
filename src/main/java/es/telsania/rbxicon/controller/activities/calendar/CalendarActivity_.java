/*
 * Subclass that does the wiring asked for by the annotations on CalendarActivity. It loads the
 * string resources and helper instances before the base onCreate, binds the tabs view and runs
 * setupTabs after each setContentView, and saves and restores one state string. Its IntentBuilder_
 * launches this activity, optionally for a result.
 */
package es.telsania.rbxicon.controller.activities.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.googlecode.androidannotations.api.SdkVersionHelper;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.TabTabTabComponent;

public final class CalendarActivity_ extends CalendarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so resource strings, helpers and the restored state string
		// are in place when the parent's onCreate code executes.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
	}

	private void init_(Bundle savedInstanceState) {
		Resources resources_ = this.getResources();
		activity_calendar_weektab = resources_.getString(R.string.activity_calendar_weektab);
		activity_calendar_daytab = resources_.getString(R.string.activity_calendar_daytab);
		activity_calendar_monthtab = resources_.getString(R.string.activity_calendar_monthtab);
		activity_calendar_title = resources_.getString(R.string.activity_calendar_title);
		// These strings and the helper fields below are declared higher in the class hierarchy,
		// not in CalendarActivity.
		rotate_accept = resources_.getString(R.string.rotate_accept);
		rotate_message = resources_.getString(R.string.rotate_message);
		rotate_title = resources_.getString(R.string.rotate_title);
		error_network_message = resources_.getString(R.string.error_network_message);
		error_intern_title = resources_.getString(R.string.error_intern_title);
		error_message = resources_.getString(R.string.error_message);
		error_title = resources_.getString(R.string.error_title);
		app_name = resources_.getString(R.string.app_name);
		error_accept = resources_.getString(R.string.error_accept);
		error_showlogin = resources_.getString(R.string.error_showlogin);
		refreshHelper = RefreshHelper_.getInstance_(this);
		notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
		userEntity = UserEntity_.getInstance_(this);
		loaderManager = LoaderManager_.getInstance_(this);
		logoutCommand = LogoutCommand_.getInstance_(this);
		restoreSavedInstanceState_(savedInstanceState);
	}

	private void afterSetContentView_() {
		// Views are bound only here, so tabs stays null until setContentView has run.
		tabs = ((TabTabTabComponent) findViewById(R.id.tabs));
		((RefreshHelper_)refreshHelper).afterSetContentView_();
		((NotificationsServiceHelper_)notsServiceHelper).afterSetContentView_();
		((UserEntity_)userEntity).afterSetContentView_();
		((LoaderManager_)loaderManager).afterSetContentView_();
		((LogoutCommand_)logoutCommand).afterSetContentView_();
		// setupTabs needs tabs bound, so it runs last; it runs again on every setContentView call.
		setupTabs();
	}

	@Override
	public void setContentView(int layoutResID) {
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
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Only below SDK level 5 is a first, non-repeated back press sent to onBackPressed here;
		// the event still goes on to super either way.
		if (SdkVersionHelper.getSdkInt() <5) {
			if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public static CalendarActivity_.IntentBuilder_ intent(Context context) {
		return new CalendarActivity_.IntentBuilder_(context);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Paired with restoreSavedInstanceState_, which reads this key back during init_.
		outState.putString("instanceStateInitialized", this.instanceStateInitialized);
	}

	private void restoreSavedInstanceState_(Bundle savedInstanceState) {
		if (savedInstanceState!= null) {
			instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
		}
	}

	public static class IntentBuilder_ {

		private Context context_;
		private final Intent intent_;

		public IntentBuilder_(Context context) {
			context_ = context;
			intent_ = new Intent(context, CalendarActivity_.class);
		}

		public Intent get() {
			return intent_;
		}

		public CalendarActivity_.IntentBuilder_ flags(int flags) {
			intent_.setFlags(flags);
			return this;
		}

		public void start() {
			context_.startActivity(intent_);
		}

		/**
		 * When the context is not an Activity, the intent is started plainly and no result can
		 * come back to the caller.
		 */
		public void startForResult(int requestCode) {
			if (context_ instanceof Activity) {
				((Activity) context_).startActivityForResult(intent_, requestCode);
			} else {
				// TODO : Warn user context should be an activity
				context_.startActivity(intent_);
			}
		}

	}

}
