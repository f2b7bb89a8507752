/*
 * AndroidAnnotations uses this subclass to run IssuerActivity. It fills the injected beans and
 * string fields, restores and saves the annotated instance state, binds views and provides an
 * intent builder. onCreate calls init_ before super.onCreate, so the beans, strings and restored
 * model are in place before the base lifecycle runs, and then sets activity_issuer as the layout.
 * Each setContentView overload then looks up the indicator and pager and calls
 * afterSetContentView_ on every bean, whichever overload is used.
 */
package es.telsania.rbxicon.controller.activities.issuers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.googlecode.androidannotations.api.SdkVersionHelper;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.model.screens.IssuerActivityModel;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.SliderIndicatorComponent;

public final class IssuerActivity_ extends IssuerActivity {
	
	/**
	 * A missing bundle entry reads as null, and a null model is the case that
	 * IssuerActivity.loadData replaces with a new model.
	 */
	private void restoreSavedInstanceState_(Bundle savedInstanceState) {
		if (savedInstanceState!= null) {
			model = ((IssuerActivityModel) savedInstanceState.getSerializable("model"));
			instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys must match the ones read in restoreSavedInstanceState_, or the state is lost on
		// recreation.
		outState.putSerializable("model", model);
		outState.putString("instanceStateInitialized", instanceStateInitialized);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_issuer);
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below platform version 5 the framework does not call onBackPressed itself, so a first
		// press of the back key is forwarded here, and the event still goes on to super.onKeyDown.
		if (SdkVersionHelper.getSdkInt()<5) {
			if (keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount() == 0) {
			onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void init_(Bundle savedInstanceState) {
		Resources resources_ = this.getResources();
		// Each bean comes from its own getInstance_, with this activity as the context.
		userEntity = UserEntity_.getInstance_(this);
		logoutCommand = LogoutCommand_.getInstance_(this);
		notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
		loaderManager = LoaderManager_.getInstance_(this);
		refreshHelper = RefreshHelper_.getInstance_(this);
		activity_issuers_newstab = resources_.getString(R.string.activity_issuers_newstab);
		activity_issuers_principaltab = resources_.getString(R.string.activity_issuers_principaltab);
		activity_issuers_lasttab = resources_.getString(R.string.activity_issuers_lasttab);
		activity_issuers_title = resources_.getString(R.string.activity_issuers_title);
		error_title = resources_.getString(R.string.error_title);
		error_intern_title = resources_.getString(R.string.error_intern_title);
		error_message = resources_.getString(R.string.error_message);
		app_name = resources_.getString(R.string.app_name);
		rotate_message = resources_.getString(R.string.rotate_message);
		rotate_accept = resources_.getString(R.string.rotate_accept);
		error_network_message = resources_.getString(R.string.error_network_message);
		error_showlogin = resources_.getString(R.string.error_showlogin);
		rotate_title = resources_.getString(R.string.rotate_title);
		error_accept = resources_.getString(R.string.error_accept);
		restoreSavedInstanceState_(savedInstanceState);
	}
	
	private void afterSetContentView_() {
		// The IDs come from the activity_issuer layout; if the layout that was set lacks them,
		// findViewById returns null and these fields become null.
		this.indicator = ((SliderIndicatorComponent) findViewById(R.id.indicator));
		this.viewpager = ((ViewPager) findViewById(R.id.viewpager));
		((UserEntity_)(userEntity)).afterSetContentView_();
		((LogoutCommand_)(logoutCommand)).afterSetContentView_();
		((NotificationsServiceHelper_)(notsServiceHelper)).afterSetContentView_();
		((LoaderManager_)(loaderManager)).afterSetContentView_();
		((RefreshHelper_)(refreshHelper)).afterSetContentView_();
	}
	
	/**
	 * A fluent builder for intents that target this subclass, so the injection above runs when the
	 * activity starts.
	 */
	public static class IntentBuilder_ {
		private Context context_;
		private final Intent intent_;
		
		public IntentBuilder_(Context context) {
			context_ = context;
			intent_ = new Intent(context, IssuerActivity_.class);
		}
		
		public Intent get() {
			return intent_;
		}
		
		/**
		 * setFlags replaces any flags set earlier rather than adding to them.
		 */
		public IntentBuilder_ flags(int flags) {
			intent_.setFlags(flags);
			return this;
		}
		
		public void start() {
			context_.startActivity(intent_);
		}
		
		/**
		 * Without an Activity context no result can be delivered, so it falls back to a plain
		 * start.
		 */
		public void startForResult(int requestCode) {
			if (context_ instanceof Activity) {
				((Activity) context_).startActivityForResult(intent_, requestCode);
			} else {
				context_.startActivity(intent_);
			}
		}
	}
	
	/**
	 * Typical use: IssuerActivity_.intent(context).flags(f).start().
	 */
	public static IntentBuilder_ intent(Context context) {
		return new IntentBuilder_(context);
	}
	
}
