/*
 * Fills in the fields of IssuerTermsFragment and changes where two of its methods run. onCreate
 * loads the terms title, the PDF string and the shared strings and gets the RefreshHelper_
 * instance before the superclass runs; no arguments are read. After the view exists it binds the
 * pdfimage TouchImageView. downloadPDF is overridden to run the superclass body on a new
 * background thread, and updateData to post the superclass body to the main thread, so a download
 * can finish on its thread and hand its UI update back to the main thread.
 */
package es.telsania.rbxicon.controller.fragments.issuer;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.utils.TouchImageView;

/**
 * Subclass that injects the fields declared on IssuerTermsFragment.
 * Create it through builder().
 */
public final class IssuerTermsFragment_
    extends IssuerTermsFragment
{

    /**
     * Root view from onCreateView; findViewById returns null until it is set.
     */
    private View contentView_;
    /**
     * Bound to the main looper, so runnables posted from any thread, including the download
     * thread, run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * No arguments are injected here because the builder sets none.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        settings_terms_title = resources_.getString(R.string.settings_terms_title);
        pdf_terms = resources_.getString(R.string.pdf_terms);
        app_name = resources_.getString(R.string.app_name);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_message = resources_.getString(R.string.error_message);
        error_title = resources_.getString(R.string.error_title);
        error_accept = resources_.getString(R.string.error_accept);
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Called from onViewCreated; a missing pdfimage id leaves the field null, and the helper is
     * notified after binding.
     */
    private void afterSetContentView_() {
        pdfimage = ((TouchImageView) findViewById(R.id.pdfimage));
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The activity_issuermanagementterms layout is inflated only when the superclass
            // returns no view.
            contentView_ = inflater.inflate(R.layout.activity_issuermanagementterms, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static IssuerTermsFragment_.FragmentBuilder_ builder() {
        return new IssuerTermsFragment_.FragmentBuilder_();
    }

    /**
     * Always posts, even when called on the main thread, so the superclass body runs later and not
     * during this call. A RuntimeException from it is logged and dropped instead of reaching the
     * main loop.
     */
    @Override
    void updateData() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    IssuerTermsFragment_.super.updateData();
                } catch (RuntimeException e) {
                    Log.e("IssuerTermsFragment_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    /**
     * Each call starts a new thread, so two calls run two superclass downloads at the same time. A
     * RuntimeException is logged and ends only that thread.
     */
    @Override
    void downloadPDF() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    IssuerTermsFragment_.super.downloadPDF();
                } catch (RuntimeException e) {
                    Log.e("IssuerTermsFragment_", "A runtime exception was thrown while executing code in a background thread", e);
                }
            }

        }
        ).start();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * The builder holds an empty Bundle; build() exists so the injecting subclass is the one
         * that gets created.
         */
        public IssuerTermsFragment build() {
            IssuerTermsFragment_ fragment_ = new IssuerTermsFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
