/*
 * Fills the parent activity's resource strings and helper objects before the parent's onCreate
 * runs. Once a layout is set, it binds two views and lets each helper do its own view setup. All
 * three setContentView overloads lead to afterSetContentView_, so views are looked up only after a
 * layout exists, whichever overload is used. downloadPDF runs the parent's body on a new
 * background thread and generateImagesFromPDF runs it on the main thread, whatever thread calls
 * them. One string field is kept across recreation through the saved-instance bundle, and
 * IntentBuilder_ builds the Intent that launches this screen.
 */
package es.telsania.rbxicon.controller.activities.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.api.SdkVersionHelper;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.CustomObservableScrollView;
import es.telsania.rbxicon.utils.RefreshHelper_;

/**
 * Subclass that injects the fields declared on SettingsTermsActivity.
 * Start it through intent().
 */
public final class SettingsTermsActivity_
    extends SettingsTermsActivity
{

    /**
     * Bound to the main looper rather than the creating thread's looper, so runnables posted here
     * run on the UI thread even when they are posted from a background thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate so that any of these fields the parent reads during its
        // onCreate are already set; swapping the two calls would leave them null at that point.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Setting the layout after the parent's onCreate goes through the overridden
        // setContentView and so triggers view binding; if the parent also sets a layout, binding
        // runs again for that one.
        setContentView(R.layout.activity_settingsterms);
    }

    private void init_(Bundle savedInstanceState) {
        // Strings are read once from the current configuration's resources, so a locale change is
        // picked up only when the activity is recreated.
        Resources resources_ = this.getResources();
        settings_terms_url = resources_.getString(R.string.settings_terms_url);
        settings_terms_title = resources_.getString(R.string.settings_terms_title);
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
        // Each helper comes from its getInstance_ factory with this activity as context; its
        // afterSetContentView_ hook is called later, once a layout exists.
        userEntity = UserEntity_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        // Restoring comes last, so a saved value replaces anything set above it; with no saved
        // state the field keeps its declared value.
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * findViewById returns null for an id absent from the current layout, and a view of another
     * type makes the cast throw ClassCastException. The helpers are bound after the two views.
     */
    private void afterSetContentView_() {
        observablescroll = ((CustomObservableScrollView) findViewById(R.id.observablescroll));
        imagecontainer = ((LinearLayout) findViewById(R.id.imagecontainer));
        ((UserEntity_) userEntity).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    /**
     * All three overloads call the superclass first and bind afterwards, so views are never looked
     * up before the layout is in place.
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
        // Below SDK level 5 the platform does not route the back key to onBackPressed, so the
        // first press (repeat count 0) calls it directly and held-key repeats are ignored. The
        // event still goes to super in every case.
        if (((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Usage example: SettingsTermsActivity_.intent(ctx).flags(f).start().
     */
    public static SettingsTermsActivity_.IntentBuilder_ intent(Context context) {
        return new SettingsTermsActivity_.IntentBuilder_(context);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only instanceStateInitialized is saved, under the same key that
        // restoreSavedInstanceState_ reads back; a null value round-trips as null.
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on a fresh start, so the field is left as declared.
        if (savedInstanceState != null) {
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    @Override
    void downloadPDF() {
        // Each call starts a new thread, so two calls run two downloads at the same time; nothing
        // here waits for them or stops them.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Runtime exceptions are logged and swallowed so they do not escape the
                    // background thread; Errors still propagate.
                    SettingsTermsActivity_.super.downloadPDF();
                } catch (RuntimeException e) {
                    Log.e("SettingsTermsActivity_", "A runtime exception was thrown while executing code in a background thread", e);
                }
            }

        }
        ).start();
    }

    @Override
    void generateImagesFromPDF(final byte[] data) {
        // The body is posted rather than run inline, so it always runs later on the UI thread,
        // even when the caller is already on it. The array is captured by reference, not copied.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    SettingsTermsActivity_.super.generateImagesFromPDF(data);
                } catch (RuntimeException e) {
                    Log.e("SettingsTermsActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    /**
     * Wraps an explicit Intent that targets this class. flags replaces any flags set earlier
     * instead of adding to them.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, SettingsTermsActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public SettingsTermsActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        /**
         * Starting an activity from a non-activity context normally requires
         * FLAG_ACTIVITY_NEW_TASK, which can be set through flags.
         */
        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Only an Activity can receive a result, so any other context falls back to a plain
            // start and requestCode is dropped.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
