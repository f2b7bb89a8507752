/*
 * Shows a paged list of cards for a receipt and loads the next page when the user scrolls to the
 * bottom. loadData prepares cardBag and builds the adapter over cardBag.list. updateView binds
 * that adapter to the list view and registers the fragment as its scroll listener. The command
 * writes each page into the shared cardBag, and responseOk copies the bag's paging key, more-data
 * flag and total into the adapter. Tapping a card passes it to the hosting activity, which must
 * implement ChooseCardListener.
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
import es.telsania.rbxicon.model.commandbags.IssuersFractionReceiptsGetCardsBag;
import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.commands.IssuersFractionReceiptsGetCardsCommand;
import es.telsania.rbxicon.view.components.DialogComponent;
import es.telsania.rbxicon.view.components.DialogComponent_;
import es.telsania.rbxicon.view.components.DialogListener;
import es.telsania.rbxicon.view.components.TitleComponent;

@EFragment(R.layout.fragment_choosecard)
public class ChooseCardFractionateNextsFragment extends RCBFragment implements
		DialogListener, OnScrollListener {
	@ViewById
	ImageView info;
	@ViewById
	ListView listView;
	@StringRes
	String fragment_fractionate_infotitle;
	@StringRes
	String fragment_fractionate_infoaccept;
	@ViewById
	TitleComponent title;
	@StringRes
	String fragment_issuersfractionreceipts_desc;
	@Bean
	IssuersFractionReceiptsGetCardsCommand command;
	@StringRes
	String no_cards;

	CardsAdapter adapter;

	@FragmentArg
	IssuersFractionReceiptsGetCardsBag cardBag;

	@FragmentArg
	ReceiptEntity receipt;
	@FragmentArg
	String titleText;

	/**
	 * Guards against overlapping page requests. onScroll sets it and the response callbacks clear
	 * it.
	 */
	Boolean loading = false;

	@Override
	protected void loadData() {
		// With no bag argument, an empty bag is created and the first page is requested. A bag
		// passed in is reused as is, so its list and paging state carry on from an earlier screen.
		if (cardBag == null) {
			cardBag = new IssuersFractionReceiptsGetCardsBag();
			feedList();
		}
		adapter = new CardsAdapter(getActivity(), R.layout.cell_card,
				cardBag.list, no_cards);
		// Seeds the adapter with the bag's current paging state, so a passed-in bag continues from
		// where it stopped.
		adapter.setClavePaginacion(cardBag.getClavePaginacion());
		adapter.setMasDatos(cardBag.isMasDatos());
		adapter.setTotal(cardBag.getTotal());
	}

	@Override
	public void updateView() {
		title.setTitle(TitleComponent.FIRST, titleText);
		
		info.setVisibility(View.VISIBLE);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	private void feedList() {
		// The receipt is the request input and cardBag receives the output. With this fragment as
		// delegate, responseOk or responseFailure runs when the request ends.
		command.inData = receipt;
		command.outData = cardBag;
		command.callerDelegate = this;
		command.nonBlocking = true; // Task runs in background
		command.execute();
	}

	@Override
	public void responseOk(CommandResponseEvent cre) {
		// The paging key is stored on the receipt because the receipt is what the next request
		// sends.
		receipt.setClavePaginacion(cardBag.getClavePaginacion());
		adapter.setClavePaginacion(cardBag.getClavePaginacion());
		adapter.setMasDatos(cardBag.isMasDatos());
		// a total of -1 means unknown
		if (cardBag.getTotal() == -1)
			adapter.setTotal(0);
		else
			adapter.setTotal(cardBag.getTotal());
		// Makes the list redraw from cardBag.list with the newly written data.
		adapter.notifyDataSetChanged();
		// Only a response, this one or a failure, clears the flag, so onScroll never asks for
		// another page while one is still pending.
		loading = false;
	}

	@Override
	protected void responseFailure(CommandError cerror) {
		// Cleared before the base handling, so a later scroll to the end can retry the page.
		loading = false;
		super.responseFailure(cerror);
	}

	@ItemClick
	void listView(int position) {
		ChooseCardListener listener = (ChooseCardListener) getSherlockActivity();
		// The position indexes cardBag.list directly, the same list the adapter was built over.
		listener.cardSelected(cardBag.list.get(position));
	}

	@Click
	public void info() {
		// show the meaning of this screen
		DialogComponent dialog = DialogComponent_.build(getSherlockActivity());
		dialog.showDialog(fragment_fractionate_infotitle,
				fragment_issuersfractionreceipts_desc,
				fragment_fractionate_infoaccept,
				null, this);

	}

	@Override
	public void dialogDismissed(int button, String tag) {
	}

	/**
	 * end is true when the last visible row reaches the item count. For example, first 3 plus 8
	 * visible is 11, which is at least a total of 11.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// check if we are not loading, we are at the end, more data is
		// available
		Boolean end = firstVisibleItem + visibleItemCount >= totalItemCount;

		// reload data here
		if (!loading && end && cardBag.isMasDatos()) {
			// Set before the request starts, so the repeated onScroll calls made while it runs
			// don't send duplicates.
			loading = true;
			feedList();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
