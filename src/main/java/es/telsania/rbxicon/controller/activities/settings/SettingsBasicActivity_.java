/*
 * Fills the basic settings screen's inherited fields before and after its layout exists, then
 * wires seven tappable rows to handler methods of the parent class. onCreate first loads Spanish
 * and Catalan labels, URLs, dialog texts and shared service objects into fields, so the parent's
 * onCreate already sees them. It then sets the layout, and every setContentView variant runs the
 * view binding: it looks up the text views and web view, attaches the click listeners and lets
 * each service object finish its view-dependent setup. One string, instanceStateInitialized,
 * survives recreation through the saved-state bundle, and IntentBuilder_ builds and launches the
 * Intent that opens this class.
 */
package es.telsania.rbxicon.controller.activities.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.googlecode.androidannotations.api.SdkVersionHelper;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;

/**
 * Subclass that injects the fields declared on SettingsBasicActivity.
 * Start it through intent().
 */
public final class SettingsBasicActivity_
    extends SettingsBasicActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the parent's onCreate can already read the strings and
        // service objects; with the two calls swapped, those fields would still be unset while it
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Goes through the overridden setContentView below, which binds the views and listeners;
        // any id missing from this layout leaves its field null.
        setContentView(R.layout.activity_settingsbasic);
    }

    /**
     * Reads every string once from the current resources, keeping the _es and _ca variants side by
     * side as separate fields rather than a single localized value.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        settings_apps_es = resources_.getString(R.string.settings_apps_es);
        settings_apps_ca = resources_.getString(R.string.settings_apps_ca);
        settings_about_es = resources_.getString(R.string.settings_about_es);
        settings_about_ca = resources_.getString(R.string.settings_about_ca);
        settings_legal_es = resources_.getString(R.string.settings_legal_es);
        settings_legal_ca = resources_.getString(R.string.settings_legal_ca);
        settings_attention_es = resources_.getString(R.string.settings_attention_es);
        settings_attention_ca = resources_.getString(R.string.settings_attention_ca);
        settings_languagespanish = resources_.getString(R.string.settings_languagespanish);
        settings_languagecatalan = resources_.getString(R.string.settings_languagecatalan);
        settings_title_es = resources_.getString(R.string.settings_title_es);
        settings_title_ca = resources_.getString(R.string.settings_title_ca);
        settings_apps_url = resources_.getString(R.string.settings_apps_url);
        settings_legal_url = resources_.getString(R.string.settings_legal_url);
        settings_mifid_url = resources_.getString(R.string.settings_mifid_url);
        settings_rates_url = resources_.getString(R.string.settings_rates_url);
        rotate_title = resources_.getString(R.string.rotate_title);
        rotate_message = resources_.getString(R.string.rotate_message);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        error_title = resources_.getString(R.string.error_title);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        error_message = resources_.getString(R.string.error_message);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_accept = resources_.getString(R.string.error_accept);
        error_network_message = resources_.getString(R.string.error_network_message);
        app_name = resources_.getString(R.string.app_name);
        // Each service object gets this activity as its context; afterSetContentView_ later casts
        // each one to its underscore type, so these assignments fix the types that cast relies on.
        userEntity = UserEntity_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        // On a fresh start the bundle is null and instanceStateInitialized keeps its declared
        // default; after recreation it gets back the value written in onSaveInstanceState.
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void afterSetContentView_() {
        language_text = ((TextView) findViewById(R.id.language_text));
        care_title = ((TextView) findViewById(R.id.care_title));
        legal_title = ((TextView) findViewById(R.id.legal_title));
        about_title = ((TextView) findViewById(R.id.about_title));
        apps_title = ((TextView) findViewById(R.id.apps_title));
        webview = ((WebView) findViewById(R.id.webview));
        {
            // The null check lets a layout without this container run with no handler instead of
            // failing; the same pattern repeats for all seven rows, each forwarding to the parent
            // method of the same name.
            View view = findViewById(R.id.language_container);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SettingsBasicActivity_.this.language_container();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(R.id.care_container);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SettingsBasicActivity_.this.care_container();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(R.id.legal_container);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SettingsBasicActivity_.this.legal_container();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(R.id.rates_container);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SettingsBasicActivity_.this.rates_container();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(R.id.mifid_container);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SettingsBasicActivity_.this.mifid_container();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(R.id.about_container);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SettingsBasicActivity_.this.about_container();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(R.id.apps_container);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SettingsBasicActivity_.this.apps_container();
                    }

                }
                );
            }
        }
        ((UserEntity_) userEntity).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    /**
     * All three overloads run afterSetContentView_ once the platform has installed the hierarchy,
     * so with any form, and on every call, the view fields and listeners point at the newest
     * layout.
     */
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
        // From API level 5 the platform routes back presses to onBackPressed itself; below that,
        // only the first press (repeat count 0) calls it here, so holding the key does not fire it
        // again. The event still goes to super in every case.
        if (((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Typical use is SettingsBasicActivity_.intent(ctx).start(); the Intent names this subclass,
     * not the parent, so the field setup above always runs.
     */
    public static SettingsBasicActivity_.IntentBuilder_ intent(Context context) {
        return new SettingsBasicActivity_.IntentBuilder_(context);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The key must match the one read in restoreSavedInstanceState_; a null value is stored as
        // null and comes back as null.
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    /**
     * Keeps a single Intent for its whole life: get() returns that same object, so changes made to
     * it, or by flags(), are what start() sends.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, SettingsBasicActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        /**
         * setFlags replaces any earlier flags instead of adding to them, so only the last value
         * passed is kept.
         */
        public SettingsBasicActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Only an Activity can receive a result; with any other context the request code is
            // dropped and the screen opens as with start(), so no result comes back.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
