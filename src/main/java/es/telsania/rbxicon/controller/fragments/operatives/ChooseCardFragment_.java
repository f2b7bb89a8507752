/*
 * Sets up ChooseCardFragment before and after its view exists. onCreate loads its info and
 * no-cards strings and reads six arguments: screen, entity, cards, titleText, masDatos and
 * clavePaginacion. It also gets the expiration-modify card command into CExpirationModifycommand,
 * then calls super.onCreate. onViewCreated binds title, info and listView from fragment_choosecard
 * and wires the info icon and list rows to info() and listView(position). FragmentBuilder_ creates
 * instances and writes each argument under the key that injection reads back.
 */
package es.telsania.rbxicon.controller.fragments.operatives;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.FractionOrderEntity;
import es.telsania.rbxicon.services.commands.CardExpirationModifyGetCardsCommand_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.TitleComponent;

import java.util.ArrayList;

/**
 * Subclass that injects the fields declared on ChooseCardFragment.
 * Create it through builder().
 */
public final class ChooseCardFragment_
    extends ChooseCardFragment
{

    /**
     * The only view findViewById searches; it is null until onCreateView stores it.
     */
    private View contentView_;

    /**
     * Requires an attached activity, because strings and beans are all resolved through
     * getActivity().
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        // Both the issuers description and the fractionate description are loaded, so the
        // superclass can choose either text.
        fragment_issuersfractionreceipts_desc = resources_.getString(R.string.fragment_issuersfractionreceipts_desc);
        fragment_fractionate_infoaccept = resources_.getString(R.string.fragment_fractionate_infoaccept);
        fragment_fractionate_infotitle = resources_.getString(R.string.fragment_fractionate_infotitle);
        fragment_fractionate_infodesc = resources_.getString(R.string.fragment_fractionate_infodesc);
        no_cards = resources_.getString(R.string.no_cards);
        app_name = resources_.getString(R.string.app_name);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_message = resources_.getString(R.string.error_message);
        error_title = resources_.getString(R.string.error_title);
        error_accept = resources_.getString(R.string.error_accept);
        injectFragmentArguments_();
        // The command goes into CExpirationModifycommand; the cast in afterSetContentView_ depends
        // on this being the instance type.
        CExpirationModifycommand = CardExpirationModifyGetCardsCommand_.getInstance_(getActivity());
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ comes first so that all injected fields are set before the superclass onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Binding happens only after contentView_ is set by onCreateView; ids missing from the layout
     * leave null fields.
     */
    private void afterSetContentView_() {
        title = ((TitleComponent) findViewById(R.id.title));
        info = ((ImageView) findViewById(R.id.info));
        listView = ((ListView) findViewById(R.id.listView));
        {
            // With no info view in the layout, no click listener is attached and info() is never
            // reached from here.
            View view = findViewById(R.id.info);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ChooseCardFragment_.this.info();
                    }

                }
                );
            }
        }
        {
            // Row taps forward only the position; whether it maps to a card is decided by
            // listView(int).
            AdapterView<?> view = ((AdapterView<?>) findViewById(R.id.listView));
            if (view != null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ChooseCardFragment_.this.listView(position);
                    }

                }
                );
            }
        }
        ((CardExpirationModifyGetCardsCommand_) CExpirationModifycommand).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes priority. Otherwise fragment_choosecard is inflated
        // without attaching, since the framework inserts the returned view into container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_choosecard, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    /**
     * Returns null for every id while contentView_ is still unset.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static ChooseCardFragment_.FragmentBuilder_ builder() {
        return new ChooseCardFragment_.FragmentBuilder_();
    }

    /**
     * With no Bundle, every argument field keeps its default. For cards, the cast checks only that
     * the value is an ArrayList, because of type erasure, so elements of another type fail only
     * later when read as CardEntity. screen and masDatos are primitives, so an absent key leaves
     * them at 0 and false.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("screen")) {
                try {
                    screen = args_.getInt("screen");
                } catch (ClassCastException e) {
                    Log.e("ChooseCardFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("entity")) {
                try {
                    entity = ((FractionOrderEntity) args_.getSerializable("entity"));
                } catch (ClassCastException e) {
                    Log.e("ChooseCardFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("cards")) {
                try {
                    cards = ((ArrayList<CardEntity>) args_.getSerializable("cards"));
                } catch (ClassCastException e) {
                    Log.e("ChooseCardFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("titleText")) {
                try {
                    titleText = args_.getString("titleText");
                } catch (ClassCastException e) {
                    Log.e("ChooseCardFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("masDatos")) {
                try {
                    masDatos = args_.getBoolean("masDatos");
                } catch (ClassCastException e) {
                    Log.e("ChooseCardFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("clavePaginacion")) {
                try {
                    clavePaginacion = args_.getString("clavePaginacion");
                } catch (ClassCastException e) {
                    Log.e("ChooseCardFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Gathers the six optional arguments in one Bundle before creating the fragment; any setter
     * may be skipped.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Builds the injecting subclass but exposes it as ChooseCardFragment.
         */
        public ChooseCardFragment build() {
            ChooseCardFragment_ fragment_ = new ChooseCardFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        public ChooseCardFragment_.FragmentBuilder_ screen(int screen) {
            args_.putInt("screen", screen);
            return this;
        }

        public ChooseCardFragment_.FragmentBuilder_ entity(FractionOrderEntity entity) {
            args_.putSerializable("entity", entity);
            return this;
        }

        /**
         * The list is stored as Serializable, so its elements must be serializable to survive
         * saving the fragment state.
         */
        public ChooseCardFragment_.FragmentBuilder_ cards(ArrayList<CardEntity> cards) {
            args_.putSerializable("cards", cards);
            return this;
        }

        public ChooseCardFragment_.FragmentBuilder_ titleText(String titleText) {
            args_.putString("titleText", titleText);
            return this;
        }

        /**
         * masDatos and clavePaginacion are stored as separate values and read back into their own
         * fields, independent of the cards list.
         */
        public ChooseCardFragment_.FragmentBuilder_ masDatos(boolean masDatos) {
            args_.putBoolean("masDatos", masDatos);
            return this;
        }

        public ChooseCardFragment_.FragmentBuilder_ clavePaginacion(String clavePaginacion) {
            args_.putString("clavePaginacion", clavePaginacion);
            return this;
        }

    }

}
