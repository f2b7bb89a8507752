/*
 * Shows a list of cards supplied as a fragment argument and hands the tapped card to the hosting
 * ChooseCardListener. No request is made here: the cards, the paging key and the more-data flag
 * all come from the arguments. The screen argument decides whether the info icon is made visible
 * and which description the info dialog shows.
 */
package es.telsania.rbxicon.controller.fragments.operatives;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.adapters.CardsAdapter;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.commandbags.CardExpirationModifyGetCardsBag;
import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.FractionOrderEntity;
import es.telsania.rbxicon.services.commands.CardExpirationModifyGetCardsCommand;
import es.telsania.rbxicon.view.components.DialogComponent;
import es.telsania.rbxicon.view.components.DialogComponent_;
import es.telsania.rbxicon.view.components.DialogListener;
import es.telsania.rbxicon.view.components.TitleComponent;

import java.util.ArrayList;

@EFragment(R.layout.fragment_choosecard)
public class ChooseCardFragment extends RCBFragment implements DialogListener, OnScrollListener{

	@FragmentArg
	int screen;

	CardsAdapter adapter;

	@ViewById
	TitleComponent title;
	
	@ViewById
	ImageView info;
	
	@ViewById
	ListView listView;
	
	@FragmentArg
	FractionOrderEntity entity;
	
	/**
	 * Values for the screen argument. MR15 shows the info icon with the default description. MR17
	 * leaves the icon as the layout sets it. E12 shows the icon and switches the description.
	 */
	public static final int MR15 = 1;
	public static final int MR17 = 2;
	public static final int E12 = 3;
	
	@FragmentArg
	ArrayList<CardEntity> cards;

	@StringRes
	String fragment_issuersfractionreceipts_desc;	
	@StringRes
	String fragment_fractionate_infoaccept;
	@StringRes
	String fragment_fractionate_infotitle;
	@StringRes
	String fragment_fractionate_infodesc;
	
	@Bean
	CardExpirationModifyGetCardsCommand CExpirationModifycommand;
	
	
	@StringRes
	String no_cards;
	
	@FragmentArg
	String titleText;
	
	CardExpirationModifyGetCardsBag cardExpModGetBag;
	
	@FragmentArg
	boolean masDatos;
	
	Boolean loading;
	
	@FragmentArg
	String clavePaginacion;
	
	@Override
	protected void loadData() {
		// Builds the paging bag from the arguments. The key is copied only when one was passed,
		// otherwise the bag keeps its own default.
		cardExpModGetBag = new CardExpirationModifyGetCardsBag();
		
		loading = false;
		
		if(clavePaginacion != null){
			cardExpModGetBag.setClavePaginacion(clavePaginacion);
		}
		
		cardExpModGetBag.setMasDatos(masDatos);

	}

	@Override
	public void updateView() {
		// Rebuilds the bag in the same way, replacing the one made by loadData.
		cardExpModGetBag = new CardExpirationModifyGetCardsBag();
		
		loading = false;
		
		if(clavePaginacion != null){
			cardExpModGetBag.setClavePaginacion(clavePaginacion);
		}
		
		cardExpModGetBag.setMasDatos(masDatos);
		
		title.setTitle(TitleComponent.FIRST, titleText);
		
		
		adapter = new CardsAdapter(getActivity(), R.layout.cell_card, cards, no_cards);
		// The total is the number of cards passed in, since nothing more is fetched here.
		adapter.setTotal(cards.size());
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		
		// A screen value that matches no case leaves the icon and the description unchanged.
		switch(screen){
		case ChooseCardFragment.MR15:
			info.setVisibility(View.VISIBLE);	
		break;

		case ChooseCardFragment.MR17:
			break;
		case ChooseCardFragment.E12:
			info.setVisibility(View.VISIBLE);
			// Overwrites the description field, so every later info tap on this fragment shows the
			// issuers fraction receipts text.
			fragment_fractionate_infodesc = fragment_issuersfractionreceipts_desc;
			break;
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@ItemClick
	void listView(int position) {
		ChooseCardListener listener = (ChooseCardListener) getSherlockActivity();
		// The position indexes the cards argument, the same list the adapter shows.
		CardEntity card = cards.get(position);
		listener.cardSelected(card);
	}

	@Click
	public void info() {
		// show the meaning of this screen
		DialogComponent dialog = DialogComponent_.build(getSherlockActivity());
		// The description was chosen by the screen switch in updateView.
		dialog.showDialog(fragment_fractionate_infotitle, 
				fragment_fractionate_infodesc, 
				fragment_fractionate_infoaccept,
				null,this);
	}

	@Override
	public void dialogDismissed(int button, String tag) {
	}
}
