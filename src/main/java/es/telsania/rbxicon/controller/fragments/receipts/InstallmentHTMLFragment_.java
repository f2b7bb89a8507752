/*
 * Wires an image slider screen onto its superclass. In onCreate, before the superclass runs, it
 * loads strings and two dot drawables, reads the model argument and gets
 * VerPaginaComunicadoHTMLCommand_ and RefreshHelper_ instances. After the view exists it binds the
 * image and dot containers and the scroll view, then calls afterSetContentView_ on both helpers.
 * It overrides setupImageFromURL and addImage to change their threads: each setupImageFromURL call
 * runs on a new background thread, and each addImage call is posted to the main thread, with
 * runtime exceptions logged rather than propagated.
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.commandbags.CommuniqueBag;
import es.telsania.rbxicon.services.commands.VerPaginaComunicadoHTMLCommand_;
import es.telsania.rbxicon.utils.CustomObservableScrollView;
import es.telsania.rbxicon.utils.RefreshHelper_;

/**
 * Subclass that injects the fields declared on InstallmentHTMLFragment.
 * Create it through builder().
 */
public final class InstallmentHTMLFragment_
    extends InstallmentHTMLFragment
{

    private View contentView_;
    /**
     * Bound to the main looper when the fragment is constructed, so posted work runs on the UI
     * thread whichever thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * Resolves both drawables in onCreate from the attached activity's resources. Arguments are
     * injected before the two helper instances are obtained.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        error_title = resources_.getString(R.string.error_title);
        communique_error = resources_.getString(R.string.communique_error);
        fragment_login_accept = resources_.getString(R.string.fragment_login_accept);
        app_name = resources_.getString(R.string.app_name);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_message = resources_.getString(R.string.error_message);
        error_accept = resources_.getString(R.string.error_accept);
        installment_dot = resources_.getDrawable(R.drawable.installment_dot);
        sliderdot_inactive = resources_.getDrawable(R.drawable.sliderdot_inactive);
        injectFragmentArguments_();
        htmlCommand = VerPaginaComunicadoHTMLCommand_.getInstance_(getActivity());
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void afterSetContentView_() {
        imagecontainer = ((LinearLayout) findViewById(R.id.imagecontainer));
        dotcontainer = ((LinearLayout) findViewById(R.id.dotcontainer));
        // The scroll view field is bound before the helpers are notified of the view.
        observablescroll = ((CustomObservableScrollView) findViewById(R.id.observablescroll));
        ((VerPaginaComunicadoHTMLCommand_) htmlCommand).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates view_sliderimages when the superclass supplies no view.
            contentView_ = inflater.inflate(R.layout.view_sliderimages, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    /**
     * Returns null before onCreateView has stored contentView_.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static InstallmentHTMLFragment_.FragmentBuilder_ builder() {
        return new InstallmentHTMLFragment_.FragmentBuilder_();
    }

    /**
     * A null Bundle or a missing "model" key leaves model at its default. A value of another type
     * is logged instead of thrown.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("model")) {
                try {
                    model = ((CommuniqueBag) args_.getSerializable("model"));
                } catch (ClassCastException e) {
                    Log.e("InstallmentHTMLFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
        }
    }

    @Override
    void addImage(final ImageView image) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    InstallmentHTMLFragment_.super.addImage(image);
                } catch (RuntimeException e) {
                    Log.e("InstallmentHTMLFragment_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    void setupImageFromURL(final int pos, final String src) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    InstallmentHTMLFragment_.super.setupImageFromURL(pos, src);
                } catch (RuntimeException e) {
                    Log.e("InstallmentHTMLFragment_", "A runtime exception was thrown while executing code in a background thread", e);
                }
            }

        }
        ).start();
    }

    /**
     * Carries only the model argument; build() returns the subclass typed as
     * InstallmentHTMLFragment.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public InstallmentHTMLFragment build() {
            InstallmentHTMLFragment_ fragment_ = new InstallmentHTMLFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Stored under "model", the key that injectFragmentArguments_ reads back with
         * getSerializable.
         */
        public InstallmentHTMLFragment_.FragmentBuilder_ model(CommuniqueBag model) {
            args_.putSerializable("model", model);
            return this;
        }

    }

}
