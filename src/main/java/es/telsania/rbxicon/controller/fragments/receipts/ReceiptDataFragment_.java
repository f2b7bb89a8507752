/*
 * Subclass of ReceiptDataFragment that supplies its resources, helpers and views. onCreate runs
 * init_ first, which loads the string resources and obtains the UpdateReceiptCommand and
 * RefreshHelper instances, and then calls super.onCreate. onCreateView keeps the parent's view or
 * inflates fragment_receiptdata, and onViewCreated then binds the child views into fields, routes
 * saveButton clicks to buttonClicked and calls each helper's afterSetContentView_. No instance
 * state is saved or restored here, and the builder creates instances with an empty argument
 * bundle.
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.services.commands.UpdateReceiptCommand_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.BlblComponent;
import es.telsania.rbxicon.view.components.CheckButtonComponent;
import es.telsania.rbxicon.view.components.TitleComponent;

public final class ReceiptDataFragment_ extends ReceiptDataFragment {
    /**
     * Root view from onCreateView; findViewById returns null until it is set.
     */
    private View contentView_;

    /**
     * The saved bundle is not read here, because this fragment keeps no instance state.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        fragment_receiptdata_commentstitle = resources_.getString(R.string.fragment_receiptdata_commentstitle);
        fragment_receiptdata_commentssaved = resources_.getString(R.string.fragment_receiptdata_commentssaved);
        error_accept = resources_.getString(R.string.error_accept);
        app_name = resources_.getString(R.string.app_name);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_message = resources_.getString(R.string.error_message);
        error_title = resources_.getString(R.string.error_title);
        // Obtained now; their afterSetContentView_ runs only once the views exist.
        updateCommand = UpdateReceiptCommand_.getInstance_(getActivity());
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run first so that the base class's onCreate finds its fields filled.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after contentView_ is set, so lookups search the inflated layout; IDs missing from it
     * leave their fields null.
     */
    private void afterSetContentView_() {
        checkButton = (CheckButtonComponent) findViewById(R.id.checkButton);
        category = (BlblComponent) findViewById(R.id.category);
        concept = (BlblComponent) findViewById(R.id.concept);
        title = (TitleComponent) findViewById(R.id.title);
        amount = (BlblComponent) findViewById(R.id.amount);
        comments = (EditText) findViewById(R.id.comments);
        date = (BlblComponent) findViewById(R.id.date);
        saveButton = (Button) findViewById(R.id.saveButton);
        account = (BlblComponent) findViewById(R.id.account);
        status = (BlblComponent) findViewById(R.id.status);
        {
            View view = findViewById(R.id.saveButton);
            // Without a saveButton in the layout no listener is attached, rather than failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReceiptDataFragment_.this.buttonClicked();
                    }
                });
            }
        }
        ((UpdateReceiptCommand_) updateCommand).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class wins; otherwise the layout is inflated unattached, because
        // the framework adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_receiptdata, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    /**
     * Searches only this fragment's view, not the whole activity.
     */
    public View findViewById(int id) {
        return (contentView_==null)?null:contentView_.findViewById(id);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_ {
        /**
         * Nothing adds to this bundle, so fragments are always built with empty arguments.
         */
        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {

        }

        /**
         * Returned typed as the base class.
         */
        public ReceiptDataFragment build() {
            ReceiptDataFragment_ fragment_ = new ReceiptDataFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }
    }

}
