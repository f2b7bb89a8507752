/*
 * Holds one Communication for the process. getInstance_ creates it on the first call and returns
 * that same object on every later call. init_ loads server_url from resources during construction.
 */
package es.telsania.rbxicon.services.communication;

import android.content.Context;

import es.telsania.rbxicon.R;

/**
 * Generated subclass that holds the single application-wide Communication.
 */
public final class Communication_ extends Communication {
    private Context context_;
    private static Communication_ instance_;

    private Communication_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * The Application class scoped singleton.
     */
    public static Communication_ getInstance_(Context context) {
        if (instance_ == null) {
            // Keeps the application context rather than the one passed in, so an Activity passed
            // here is not held by the singleton.
            instance_ = new Communication_(context.getApplicationContext());
        }
        return instance_;
    }

    private void init_() {
        // Runs in the constructor, so server_url is set before any send reads it.
        server_url = context_.getResources().getString(R.string.server_url);
    }

    public void afterSetContentView_() {
    }
}
