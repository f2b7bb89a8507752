/*
 * Subclass that fills wait_please from string resources and runs showLoader, hideLoader and
 * resetLoader by posting each to a Handler, so the dialog and its counter change only on the
 * handler's thread and in the order posted. getInstance_ returns a new instance on every call, so
 * each holder keeps its own loader count; rebind swaps the context and reloads the string.
 */
package es.telsania.rbxicon.services;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import es.telsania.rbxicon.R;

public final class LoaderManager_
    extends LoaderManager
{

    private Handler handler_;
    private Context context_;

    private LoaderManager_(Context context) {
        // Handler() binds to the Looper of the thread that builds the instance, so construction
        // needs a thread with a Looper, normally the main thread.
        handler_ = new Handler();
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (!(context_ instanceof Activity)) {
            return ;
        } else {
            return ;
        }
    }

    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity context_ = ((Activity) this.context_);
        }
        Resources resources_ = context_.getResources();
        // init_ runs again on rebind, so the message follows the new context's resources.
        wait_please = resources_.getString(R.string.wait_please);
    }

    public static LoaderManager_ getInstance_(Context context) {
        return new LoaderManager_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void showLoader(final Context context) {
        Runnable runnable = new Runnable() {

            public void run() {
                // A RuntimeException here is logged rather than thrown on the handler's thread.
                try {
                    LoaderManager_.super.showLoader(context);
                } catch (RuntimeException e) {
                    Log.e("LoaderManager_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        ;
        handler_.post(runnable);
    }

    @Override
    public void resetLoader() {
        Runnable runnable = new Runnable() {

            public void run() {
                try {
                    LoaderManager_.super.resetLoader();
                } catch (RuntimeException e) {
                    Log.e("LoaderManager_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        ;
        handler_.post(runnable);
    }

    @Override
    public void hideLoader() {
        Runnable runnable = new Runnable() {

            public void run() {
                try {
                    LoaderManager_.super.hideLoader();
                } catch (RuntimeException e) {
                    Log.e("LoaderManager_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        ;
        handler_.post(runnable);
    }

}
