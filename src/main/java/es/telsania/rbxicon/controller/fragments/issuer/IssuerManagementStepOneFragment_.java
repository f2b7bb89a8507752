/*
 * Fills in the fields of the first issuer-management form fragment and connects its controls.
 * onCreate loads fourteen strings and two radio-button drawables, copies the issuerName, phone,
 * mail and url arguments, and gets the RefreshHelper_ instance, all before the superclass
 * onCreate. Once the view exists it binds the image, switch, edit-text, text and title fields and
 * attaches eight click listeners, each forwarding to one handler method of the superclass.
 * FragmentBuilder_ stores the four string arguments under the same keys that
 * injectFragmentArguments_ reads, so a value set through the builder reaches the matching field
 * when the fragment is created.
 */
package es.telsania.rbxicon.controller.fragments.issuer;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.TitleComponent;

import org.holoeverywhere.widget.Switch;

/**
 * Subclass that injects the fields declared on IssuerManagementStepOneFragment.
 * Create it through builder().
 */
public final class IssuerManagementStepOneFragment_
    extends IssuerManagementStepOneFragment
{

    /**
     * Root view of the form; findViewById and every listener setup below depend on it being set by
     * onCreateView.
     */
    private View contentView_;

    /**
     * The two drawables are loaded here once, so the superclass can switch the radio images
     * between selected and unselected without reading resources again.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        terms_error = resources_.getString(R.string.terms_error);
        accept_text = resources_.getString(R.string.accept_text);
        activity_management_claim = resources_.getString(R.string.activity_management_claim);
        activity_management_drop = resources_.getString(R.string.activity_management_drop);
        issuer_management_phone = resources_.getString(R.string.issuer_management_phone);
        issuer_management_mail = resources_.getString(R.string.issuer_management_mail);
        activity_management_filldata = resources_.getString(R.string.activity_management_filldata);
        manage_claim_info_title = resources_.getString(R.string.manage_claim_info_title);
        manage_claim_info = resources_.getString(R.string.manage_claim_info);
        app_name = resources_.getString(R.string.app_name);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_message = resources_.getString(R.string.error_message);
        error_title = resources_.getString(R.string.error_title);
        error_accept = resources_.getString(R.string.error_accept);
        radiobutton_selected = resources_.getDrawable(R.drawable.radiobutton_selected);
        radiobutton_unselected = resources_.getDrawable(R.drawable.radiobutton_unselected);
        injectFragmentArguments_();
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection first, so the superclass onCreate already sees the strings, drawables and
        // arguments.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Called from onViewCreated. Each lookup leaves its field null if the id is absent; a view of
     * a different type, such as a Switch id that is not this library's Switch, makes the cast
     * throw.
     */
    private void afterSetContentView_() {
        claim = ((ImageView) findViewById(R.id.claim));
        drop = ((ImageView) findViewById(R.id.drop));
        radio_phone = ((ImageView) findViewById(R.id.radio_phone));
        radio_mail = ((ImageView) findViewById(R.id.radio_mail));
        info = ((ImageView) findViewById(R.id.info));
        // The field type is the Switch from org.holoeverywhere.widget, so the layout must use that
        // class for this cast to succeed.
        terms_switch = ((Switch) findViewById(R.id.terms_switch));
        comment_text = ((EditText) findViewById(R.id.comment_text));
        phone_text = ((EditText) findViewById(R.id.phone_text));
        mail_text = ((EditText) findViewById(R.id.mail_text));
        terms_pdf = ((TextView) findViewById(R.id.terms_pdf));
        title1 = ((TitleComponent) findViewById(R.id.title1));
        {
            // terms_pdf is both bound as a field and given a listener, so the superclass can
            // change its text and still receive clicks on it.
            View view = findViewById(R.id.terms_pdf);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        IssuerManagementStepOneFragment_.this.termsPdfClicked();
                    }

                }
                );
            }
        }
        {
            // The claim and drop images open the two choices handled by claimClicked and
            // dropClicked; each null check means a missing view simply gets no handler.
            View view = findViewById(R.id.claim);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        IssuerManagementStepOneFragment_.this.claimClicked();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(R.id.drop);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        IssuerManagementStepOneFragment_.this.dropClicked();
                    }

                }
                );
            }
        }
        {
            // phoneClicker and mailClicker are looked up only to attach listeners and are kept in
            // no field; clicks land on these views, not on the radio_phone and radio_mail images
            // bound above.
            View view = findViewById(R.id.phoneClicker);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        IssuerManagementStepOneFragment_.this.phoneClicked();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(R.id.mailClicker);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        IssuerManagementStepOneFragment_.this.mailClicked();
                    }

                }
                );
            }
        }
        {
            // The info image is bound to a field and also forwards clicks to info().
            View view = findViewById(R.id.info);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        IssuerManagementStepOneFragment_.this.info();
                    }

                }
                );
            }
        }
        {
            // cancel and cont have no fields; they exist here only as click targets forwarding to
            // cancel() and cont().
            View view = findViewById(R.id.cancel);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        IssuerManagementStepOneFragment_.this.cancel();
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
                        IssuerManagementStepOneFragment_.this.cont();
                    }

                }
                );
            }
        }
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default fragment_management_stepone layout is inflated only when the superclass
        // returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_management_stepone, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All binding happens after super.onViewCreated, so the superclass onViewCreated cannot
        // yet use any of the form fields.
        afterSetContentView_();
    }

    /**
     * Returns null before onCreateView or when the id is not in the form layout.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static IssuerManagementStepOneFragment_.FragmentBuilder_ builder() {
        return new IssuerManagementStepOneFragment_.FragmentBuilder_();
    }

    /**
     * Each key is checked on its own, so any subset of the four may be supplied; an absent key
     * leaves its field unchanged, and a key present with a null value sets the field to null.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("issuerName")) {
                try {
                    issuerName = args_.getString("issuerName");
                } catch (ClassCastException e) {
                    Log.e("IssuerManagementStepOneFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("phone")) {
                try {
                    phone = args_.getString("phone");
                } catch (ClassCastException e) {
                    Log.e("IssuerManagementStepOneFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("mail")) {
                try {
                    mail = args_.getString("mail");
                } catch (ClassCastException e) {
                    Log.e("IssuerManagementStepOneFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("url")) {
                try {
                    url = args_.getString("url");
                } catch (ClassCastException e) {
                    Log.e("IssuerManagementStepOneFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Collects the form's string arguments; for example
     * builder().issuerName(n).phone(p).mail(m).url(u).build() fills all four fields.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * The returned fragment is the injecting subclass, so the arguments are copied into fields
         * during onCreate.
         */
        public IssuerManagementStepOneFragment build() {
            IssuerManagementStepOneFragment_ fragment_ = new IssuerManagementStepOneFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Stored as a plain String under "issuerName", the key read back in
         * injectFragmentArguments_.
         */
        public IssuerManagementStepOneFragment_.FragmentBuilder_ issuerName(String issuerName) {
            args_.putString("issuerName", issuerName);
            return this;
        }

        public IssuerManagementStepOneFragment_.FragmentBuilder_ phone(String phone) {
            args_.putString("phone", phone);
            return this;
        }

        public IssuerManagementStepOneFragment_.FragmentBuilder_ mail(String mail) {
            args_.putString("mail", mail);
            return this;
        }

        /**
         * url is stored under "url"; like the other setters it returns the builder for chaining.
         */
        public IssuerManagementStepOneFragment_.FragmentBuilder_ url(String url) {
            args_.putString("url", url);
            return this;
        }

    }

}
