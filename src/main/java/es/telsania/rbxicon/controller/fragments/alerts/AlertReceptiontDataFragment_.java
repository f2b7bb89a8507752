/*
 * Before the parent's onCreate runs, sets its strings, checkbox drawables, refresh helper and the
 * phone and mail arguments. After the view is created, it binds the two text fields, wires cancel
 * and cont to the parent's handlers, and then lets the refresh helper bind. The view comes from
 * the parent's onCreateView or, if that returns null, from fragment_receptiondata.
 * FragmentBuilder_ writes phone and mail under the same keys that injectFragmentArguments_ reads
 * back.
 */
package es.telsania.rbxicon.controller.fragments.alerts;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.utils.RefreshHelper_;

/**
 * Subclass that injects the fields declared on AlertReceptiontDataFragment.
 * Create it through builder().
 */
public final class AlertReceptiontDataFragment_
    extends AlertReceptiontDataFragment
{

    /**
     * Null until onCreateView; every lookup in this class goes through it.
     */
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        app_name = resources_.getString(R.string.app_name);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_message = resources_.getString(R.string.error_message);
        error_title = resources_.getString(R.string.error_title);
        error_accept = resources_.getString(R.string.error_accept);
        checkbutton_checked = resources_.getDrawable(R.drawable.checkbutton_checked);
        checkbutton_unchecked = resources_.getDrawable(R.drawable.checkbutton_unchecked);
        // Arguments are read before super.onCreate, so phone and mail are already set when the
        // parent's onCreate runs.
        injectFragmentArguments_();
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void afterSetContentView_() {
        // Either field is left null if its id is not in the view.
        phone_text = ((EditText) findViewById(R.id.phone_text));
        mail_text = ((EditText) findViewById(R.id.mail_text));
        {
            // A missing button id skips its listener without failing.
            View view = findViewById(R.id.cancel);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AlertReceptiontDataFragment_.this.cancel();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(R.id.cont);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AlertReceptiontDataFragment_.this.cont();
                    }

                }
                );
            }
        }
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating fragment_receptiondata, unattached, only when the parent returns
        // no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_receptiondata, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called here because contentView_ is set by now; earlier lookups would all return null.
        afterSetContentView_();
    }

    /**
     * Returns null before onCreateView or when the id is absent.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static AlertReceptiontDataFragment_.FragmentBuilder_ builder() {
        return new AlertReceptiontDataFragment_.FragmentBuilder_();
    }

    /**
     * Each key is read on its own, so either one may be missing; a missing bundle or key leaves
     * that field at its default.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("phone")) {
                try {
                    phone = args_.getString("phone");
                } catch (ClassCastException e) {
                    Log.e("AlertReceptiontDataFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("mail")) {
                try {
                    mail = args_.getString("mail");
                } catch (ClassCastException e) {
                    Log.e("AlertReceptiontDataFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * build must run before the fragment is attached, since setArguments is called on the new
     * instance.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Always returns this subclass behind the parent type, so injection runs when the system
         * creates it.
         */
        public AlertReceptiontDataFragment build() {
            AlertReceptiontDataFragment_ fragment_ = new AlertReceptiontDataFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Either setter may be skipped; the key is then absent and the field keeps its default.
         */
        public AlertReceptiontDataFragment_.FragmentBuilder_ phone(String phone) {
            args_.putString("phone", phone);
            return this;
        }

        public AlertReceptiontDataFragment_.FragmentBuilder_ mail(String mail) {
            args_.putString("mail", mail);
            return this;
        }

    }

}
