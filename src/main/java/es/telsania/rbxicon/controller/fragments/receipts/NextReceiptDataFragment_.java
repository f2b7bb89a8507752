/*
 * Subclass of NextReceiptDataFragment that fills the base class's fields before its own code runs.
 * onCreate first runs init_, which loads string and drawable resources, obtains the update,
 * delete, detail and refresh helpers for the host activity and restores the saved model, and then
 * calls super.onCreate. onCreateView keeps the parent's view or inflates fragment_nextreceiptdata
 * into contentView_. onViewCreated then looks up the child views, routes clicks to deleteButton,
 * showMoreInfo and hideMoreInfo, and lets each helper run its own afterSetContentView_. The model
 * is saved under the key "model" and read back from that key on the next onCreate, and
 * FragmentBuilder_ creates instances with an empty argument bundle.
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.screens.ReceiptDetailActivityModel;
import es.telsania.rbxicon.services.commands.DeleteReceiptCommand_;
import es.telsania.rbxicon.services.commands.ReceiptDetailCommand_;
import es.telsania.rbxicon.services.commands.UpdateReceiptCommand_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.BlblComponent;
import es.telsania.rbxicon.view.components.ButtonWithLeftImageComponent;
import es.telsania.rbxicon.view.components.CheckButtonComponent;
import es.telsania.rbxicon.view.components.TitleComponent;

public final class NextReceiptDataFragment_ extends NextReceiptDataFragment {
    /**
     * Root view kept from onCreateView; findViewById searches only beneath it and returns null
     * while it is still unset.
     */
    private View contentView_;

    /**
     * Runs before super.onCreate, so code in the base class's onCreate already sees resources,
     * helpers and any restored model; getActivity() must be non-null here, which holds once the
     * fragment is attached.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        cancel_text = resources_.getString(R.string.cancel_text);
        delete_title = resources_.getString(R.string.delete_title);
        accept_text = resources_.getString(R.string.accept_text);
        fragment_nextreceiptdata_title = resources_.getString(R.string.fragment_nextreceiptdata_title);
        erase_receipt = resources_.getString(R.string.erase_receipt);
        app_name = resources_.getString(R.string.app_name);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_accept = resources_.getString(R.string.error_accept);
        error_title = resources_.getString(R.string.error_title);
        error_message = resources_.getString(R.string.error_message);
        radiobutton_selected = resources_.getDrawable(R.drawable.radiobutton_selected);
        radiobutton_unselected = resources_.getDrawable(R.drawable.radiobutton_unselected);
        // Helpers are obtained now, but their afterSetContentView_ is only called later, once the
        // views exist.
        updateCommand = UpdateReceiptCommand_.getInstance_(getActivity());
        deleteCommand = DeleteReceiptCommand_.getInstance_(getActivity());
        command = ReceiptDetailCommand_.getInstance_(getActivity());
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
        // Done last; on first creation the bundle is null and model keeps its current value.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: fields must be filled before the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Called from onViewCreated, after contentView_ has been assigned, so these lookups search the
     * inflated layout; an ID missing from the layout leaves its field null.
     */
    private void afterSetContentView_() {
        deleteButton = (ButtonWithLeftImageComponent) findViewById(R.id.deleteButton);
        moreInfo = (RelativeLayout) findViewById(R.id.moreInfo);
        checkButton = (CheckButtonComponent) findViewById(R.id.checkButton);
        title = (TitleComponent) findViewById(R.id.title);
        issuerconcept = (BlblComponent) findViewById(R.id.issuerconcept);
        averageamount = (BlblComponent) findViewById(R.id.averageamount);
        lastyearamount = (BlblComponent) findViewById(R.id.lastyearamount);
        date = (BlblComponent) findViewById(R.id.date);
        showMoreInfo = (ImageView) findViewById(R.id.showMoreInfo);
        account = (BlblComponent) findViewById(R.id.account);
        lastamount = (BlblComponent) findViewById(R.id.lastamount);
        hideMoreInfo = (ImageView) findViewById(R.id.hideMoreInfo);
        {
            // Each block looks the view up again, and the null check means a layout without this
            // ID gets no listener instead of failing.
            View view = findViewById(R.id.deleteButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NextReceiptDataFragment_.this.deleteButton();
                    }
                });
            }
        }
        {
            View view = findViewById(R.id.showMoreInfo);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NextReceiptDataFragment_.this.showMoreInfo();
                    }
                });
            }
        }
        {
            View view = findViewById(R.id.hideMoreInfo);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NextReceiptDataFragment_.this.hideMoreInfo();
                    }
                });
            }
        }
        ((UpdateReceiptCommand_) updateCommand).afterSetContentView_();
        ((DeleteReceiptCommand_) deleteCommand).afterSetContentView_();
        ((ReceiptDetailCommand_) command).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class takes precedence; otherwise the layout is inflated with
        // attachToRoot false, because the framework adds the returned view to the container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_nextreceiptdata, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super runs first, then the views are bound.
        afterSetContentView_();
    }

    /**
     * Lookups are limited to this fragment's own view rather than the whole activity.
     */
    public View findViewById(int id) {
        return (contentView_==null)?null:contentView_.findViewById(id);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The key must match the one read in restoreSavedInstanceState_, and model must be
        // Serializable to be stored this way.
        bundle.putSerializable("model", model);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on first creation, so nothing is restored then.
        if (savedInstanceState!= null) {
            model = ((ReceiptDetailActivityModel) savedInstanceState.getSerializable("model"));
        }
    }

    public static class FragmentBuilder_ {
        /**
         * Nothing ever adds to this bundle, so every fragment is built with empty arguments.
         */
        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {

        }

        /**
         * The subclass is returned typed as the base class, so callers depend only on
         * NextReceiptDataFragment.
         */
        public NextReceiptDataFragment build() {
            NextReceiptDataFragment_ fragment_ = new NextReceiptDataFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }
    }

}
