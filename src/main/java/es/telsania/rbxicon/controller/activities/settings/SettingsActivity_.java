/*
 * Wires up SettingsActivity at runtime. On create, it fills every string field from resources,
 * takes helper instances and restores saved state. After each setContentView, it finds the views
 * by id, attaches click listeners that forward to the handler methods, and lets each helper run
 * its own post-layout step. Order matters: fields must be filled before super.onCreate runs, and
 * views can only be bound once a layout is set. It also saves one state string, maps the back key
 * on old SDK levels, and offers an IntentBuilder_ that targets this class.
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

public final class SettingsActivity_ extends SettingsActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate, so string, helper and restored-state fields are
        // already set if the superclass onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Goes through the override below, which binds views right after inflating; the layout
        // matches the one named in @EActivity.
        setContentView(R.layout.activity_settings);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        mail_body = resources_.getString(R.string.mail_body);
        settings_recommend_es = resources_.getString(R.string.settings_recommend_es);
        settings_languagecatalan = resources_.getString(R.string.settings_languagecatalan);
        settings_rates_es = resources_.getString(R.string.settings_rates_es);
        settings_mifid_ca = resources_.getString(R.string.settings_mifid_ca);
        settings_custom_initial_ca = resources_.getString(R.string.settings_custom_initial_ca);
        settings_mifid_es = resources_.getString(R.string.settings_mifid_es);
        settings_rates_url = resources_.getString(R.string.settings_rates_url);
        settings_rates_ca = resources_.getString(R.string.settings_rates_ca);
        settings_title_ca = resources_.getString(R.string.settings_title_ca);
        settings_apps_ca = resources_.getString(R.string.settings_apps_ca);
        settings_mifid_url = resources_.getString(R.string.settings_mifid_url);
        settings_recommend_ca = resources_.getString(R.string.settings_recommend_ca);
        settings_about_ca = resources_.getString(R.string.settings_about_ca);
        settings_legal_ca = resources_.getString(R.string.settings_legal_ca);
        mail_title = resources_.getString(R.string.mail_title);
        settings_title_es = resources_.getString(R.string.settings_title_es);
        settings_attention_es = resources_.getString(R.string.settings_attention_es);
        settings_attention_ca = resources_.getString(R.string.settings_attention_ca);
        settings_languagespanish = resources_.getString(R.string.settings_languagespanish);
        settings_about_es = resources_.getString(R.string.settings_about_es);
        settings_apps_url = resources_.getString(R.string.settings_apps_url);
        settings_apps_es = resources_.getString(R.string.settings_apps_es);
        settings_legal_url = resources_.getString(R.string.settings_legal_url);
        settings_custom_initial_es = resources_.getString(R.string.settings_custom_initial_es);
        settings_legal_es = resources_.getString(R.string.settings_legal_es);
        // These strings and the helpers below are not declared in SettingsActivity, so they come
        // from higher in the hierarchy; they are filled here alongside the class's own fields.
        error_showlogin = resources_.getString(R.string.error_showlogin);
        rotate_message = resources_.getString(R.string.rotate_message);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        error_accept = resources_.getString(R.string.error_accept);
        error_network_message = resources_.getString(R.string.error_network_message);
        error_message = resources_.getString(R.string.error_message);
        app_name = resources_.getString(R.string.app_name);
        error_title = resources_.getString(R.string.error_title);
        rotate_title = resources_.getString(R.string.rotate_title);
        // Each helper receives this activity as its context; their afterSetContentView_ steps run
        // later, once views exist.
        userEntity = UserEntity_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        // Restores only instanceStateInitialized. With a null bundle on first launch, the field
        // keeps its current value.
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Binds the ten view fields, then gives each of the nine containers a listener forwarding to
     * the handler of the same name. It ends by calling every helper's afterSetContentView_; those
     * casts rely on the fields still holding the instances set in init_.
     */
    private void afterSetContentView_() {
        about_title = ((TextView) findViewById(R.id.about_title));
        recommend_title = ((TextView) findViewById(R.id.recommend_title));
        rates_title = ((TextView) findViewById(R.id.rates_title));
        webview = ((WebView) findViewById(R.id.webview));
        care_title = ((TextView) findViewById(R.id.care_title));
        apps_title = ((TextView) findViewById(R.id.apps_title));
        custom_title = ((TextView) findViewById(R.id.custom_title));
        language_text = ((TextView) findViewById(R.id.language_text));
        legal_title = ((TextView) findViewById(R.id.legal_title));
        mifid_title = ((TextView) findViewById(R.id.mifid_title));
        {
            // A container absent from the layout yields null and is skipped, so its handler simply
            // never fires.
            View view = findViewById(R.id.apps_container);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The outer-class reference is needed because a plain this inside the
                        // anonymous listener would mean the listener itself.
                        SettingsActivity_.this.apps_container();
                    }

                });
            }
        }
        {
            View view = findViewById(R.id.rates_container);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingsActivity_.this.rates_container();
                    }

                });
            }
        }
        {
            View view = findViewById(R.id.custom_container);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingsActivity_.this.custom_container();
                    }

                });
            }
        }
        {
            View view = findViewById(R.id.legal_container);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingsActivity_.this.legal_container();
                    }

                });
            }
        }
        {
            View view = findViewById(R.id.care_container);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingsActivity_.this.care_container();
                    }

                });
            }
        }
        {
            View view = findViewById(R.id.recommend_container);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingsActivity_.this.recommend_container();
                    }

                });
            }
        }
        {
            View view = findViewById(R.id.mifid_container);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingsActivity_.this.mifid_container();
                    }

                });
            }
        }
        {
            View view = findViewById(R.id.about_container);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingsActivity_.this.about_container();
                    }

                });
            }
        }
        {
            View view = findViewById(R.id.language_container);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // This handler also finishes the activity after starting the language
                        // screen.
                        SettingsActivity_.this.language_container();
                    }

                });
            }
        }
        ((UserEntity_) userEntity).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
    }

    /**
     * Every overload binds only after super has set the layout; findViewById before that finds
     * none of the ids.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A later setContentView rebinds every field and attaches new listeners to the new views.
        afterSetContentView_();
    }

    /**
     * Same binding step for a view given with layout params.
     */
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
        // The framework dispatches onBackPressed itself only from SDK 5, so below that the first
        // back key-down calls it here. For example, on SDK 4 a held back key triggers it only for
        // the event with repeat count 0, and the event still goes on to super.onKeyDown.
        if ((SdkVersionHelper.getSdkInt()< 5)
            && (keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callers start the screen through this builder so that the wired subclass, not
     * SettingsActivity, is what launches.
     */
    public static SettingsActivity_.IntentBuilder_ intent(Context context) {
        return new SettingsActivity_.IntentBuilder_(context);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stored under the same key that restoreSavedInstanceState_ reads back.
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    /**
     * Builds an explicit intent for SettingsActivity_ and starts it from the given context.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            // The intent is made once here; flags() mutates it and get() exposes the same object.
            intent_ = new Intent(context, SettingsActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public SettingsActivity_.IntentBuilder_ flags(int flags) {
            // setFlags replaces rather than adds, so flags(A).flags(B) leaves only B set.
            intent_.setFlags(flags);
            return this;
        }

        /**
         * Starting from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK to be
         * set through flags().
         */
        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Only an Activity can receive onActivityResult. Any other context starts the screen
            // plainly and requestCode is dropped.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
