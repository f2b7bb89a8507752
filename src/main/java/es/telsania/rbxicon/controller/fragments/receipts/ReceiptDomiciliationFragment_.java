/*
 * Generated subclass that wires the receipt domiciliation screen at runtime. Before the base
 * onCreate runs, it resolves string resources, reads the receipt argument, fetches the four beans
 * and restores the saved graph. Once the view exists, it binds the widget fields and the detail
 * button click, then lets each bean finish its own view setup. Views are looked up through the
 * stored content view, so nothing can be bound until onCreateView has run. Instances come from the
 * static builder, which puts the receipt into the argument bundle that injectFragmentArguments_
 * later reads.
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.GraphEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.services.commands.ReceiptGraphicEvolutionCommand_;
import es.telsania.rbxicon.services.commands.UpdateReceiptCommand_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.BlblComponent;
import es.telsania.rbxicon.view.components.MMMComponent;

public final class ReceiptDomiciliationFragment_
    extends ReceiptDomiciliationFragment
{

    private View contentView_;

    /**
     * Runs from onCreate, so getActivity() must already be attached. Arguments are injected before
     * the beans are fetched, and saved state is restored last, so a recreated fragment gets its
     * graph back after everything else is set.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        state_order_fraction_inactive = resources_.getString(R.string.state_order_fraction_inactive);
        state_order_fraction_active = resources_.getString(R.string.state_order_fraction_active);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        app_name = resources_.getString(R.string.app_name);
        error_message = resources_.getString(R.string.error_message);
        error_accept = resources_.getString(R.string.error_accept);
        error_title = resources_.getString(R.string.error_title);
        injectFragmentArguments_();
        graphCommand = ReceiptGraphicEvolutionCommand_.getInstance_(getActivity());
        userEntity = UserEntity_.getInstance_(getActivity());
        updateCommand = UpdateReceiptCommand_.getInstance_(getActivity());
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Called from onViewCreated once contentView_ is set; each cast assumes the layout view with
     * that id has the matching type.
     */
    private void afterSetContentView_() {
        order = ((BlblComponent) findViewById(R.id.order));
        holder = ((BlblComponent) findViewById(R.id.holder));
        issuer = ((BlblComponent) findViewById(R.id.issuer));
        reference = ((BlblComponent) findViewById(R.id.reference));
        chart = ((LinearLayout) findViewById(R.id.chart));
        detailButton = ((Button) findViewById(R.id.detailButton));
        mmm = ((MMMComponent) findViewById(R.id.mmm));
        issuerId = ((BlblComponent) findViewById(R.id.issuerId));
        {
            // Looked up again and null-checked, so a layout without detailButton simply gets no
            // click handler.
            View view = findViewById(R.id.detailButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ReceiptDomiciliationFragment_.this.detailButton();
                    }

                }
                );
            }
        }
        ((ReceiptGraphicEvolutionCommand_) graphCommand).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((UpdateReceiptCommand_) updateCommand).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    /**
     * Returns null until onCreateView has stored the root view, and afterwards searches only
     * inside that root.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static ReceiptDomiciliationFragment_.FragmentBuilder_ builder() {
        return new ReceiptDomiciliationFragment_.FragmentBuilder_();
    }

    /**
     * A missing bundle or missing key leaves receipt untouched, and a value of another type is
     * logged and also left at its default.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("receipt")) {
                try {
                    receipt = ((ReceiptEntity) args_.getSerializable("receipt"));
                } catch (ClassCastException e) {
                    Log.e("ReceiptDomiciliationFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Saves graph under the same key that restoreSavedInstanceState_ reads, so renaming one
     * requires renaming the other.
     */
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putSerializable("graph", graph);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            graph = ((GraphEntity) savedInstanceState.getSerializable("graph"));
        }
    }

    /**
     * Injection happens before super.onCreate so the base class already sees the resolved strings,
     * the argument, the beans and the restored graph.
     */
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Falls back to inflating the declared layout when the base returns no view; attachToRoot is
     * false because the fragment manager adds the view to the container itself.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_receiptdomiciliation, container, false);
        }
        return contentView_;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        /**
         * Returns the generated subclass typed as the base class, with the collected arguments
         * attached so injectFragmentArguments_ can read them in onCreate.
         */
        public ReceiptDomiciliationFragment build() {
            ReceiptDomiciliationFragment_ fragment_ = new ReceiptDomiciliationFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        public ReceiptDomiciliationFragment_.FragmentBuilder_ receipt(ReceiptEntity receipt) {
            args_.putSerializable("receipt", receipt);
            return this;
        }

    }

}
