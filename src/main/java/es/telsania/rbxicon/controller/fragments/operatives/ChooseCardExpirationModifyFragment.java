/*
 * Pages through the prepaid cards of a fraction order. If no bag was passed in, loadData creates
 * an empty one and requests the first page; it then builds the adapter over that bag's list and
 * paging state. A scroll to the end while more data remains calls feedList. feedList puts the
 * bag's paging key on the order entity and passes the order-detail bag from the host's intent to
 * the command, which writes the result into cardBag. responseOk copies the paging state into the
 * adapter and redraws it. A click on a row that holds a card is passed to the host activity.
 */
package es.telsania.rbxicon.controller.fragments.operatives;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.adapters.CardsAdapter;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.commandbags.CardExpirationModifyGetCardsBag;
import es.telsania.rbxicon.model.commandbags.FractionOrderDetailBag;
import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.FractionOrderEntity;
import es.telsania.rbxicon.services.commands.CardExpirationModifyGetCardsCommand;
import es.telsania.rbxicon.view.components.TitleComponent;

/**
 * Card chooser of the fraction-order modification: the prepaid cards of the bag the activity
 * loaded, with further pages on scrolling.
 */
@EFragment(R.layout.fragment_choosecard)
public class ChooseCardExpirationModifyFragment extends RCBFragment implements
		OnScrollListener {
	@ViewById
	ImageView info;
	@ViewById
	ListView listView;
	@ViewById
	TitleComponent title;
	@StringRes
	String no_cards;
	@Bean
	CardExpirationModifyGetCardsCommand command;

	/**
	 * Built in loadData and attached in updateView; responseOk and the scroll handler expect it to
	 * exist.
	 */
	CardsAdapter adapter;

	@FragmentArg
	CardExpirationModifyGetCardsBag cardBag;
	@FragmentArg
	FractionOrderEntity entity;
	@FragmentArg
	String titleText;

	/**
	 * Only one page request runs at a time. It is cleared on both success and failure, so the next
	 * scroll to the end can retry.
	 */
	Boolean loading = false;

	@Override
	protected void loadData() {
		// Without a bag argument the first page is requested here.
		if (cardBag == null) {
			cardBag = new CardExpirationModifyGetCardsBag();
			feedList();
		}
		// The adapter is built after any first request has been started, and it reads the paging
		// state of the bag as it stands at that moment.
		adapter = new CardsAdapter(getActivity(), R.layout.cell_card,
				cardBag.list, no_cards);
		adapter.setClavePaginacion(cardBag.getClavePaginacion());
		adapter.setMasDatos(cardBag.isMasDatos());
		adapter.setTotal(cardBag.getTotal());
	}

	@Override
	public void updateView() {
		title.setTitle(TitleComponent.FIRST, titleText);

		// This chooser always hides the info icon of the shared layout.
		info.setVisibility(View.GONE);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	private void feedList() {
		// The command sends the paging key held by the order, and the order reference of the
		// detail bag the host activity was started with.
		entity.setClavePaginacion(cardBag.getClavePaginacion());
		// The host activity's intent must carry the order-detail bag under "bag". A missing extra
		// gives null, and an extra of another class makes this cast throw.
		command.bag = (FractionOrderDetailBag) getActivity().getIntent().getSerializableExtra("bag");
		command.inData = entity;
		// Each page goes into cardBag, the same bag that loadData built the adapter from.
		command.outData = cardBag;
		command.callerDelegate = this;
		command.nonBlocking = true;
		command.execute();
	}

	@Override
	public void responseOk(CommandResponseEvent cre) {
		adapter.setClavePaginacion(cardBag.getClavePaginacion());
		adapter.setMasDatos(cardBag.isMasDatos());
		// A total of -1 reaches the adapter as 0; any other total is passed on as it is.
		if (cardBag.getTotal() == -1)
			adapter.setTotal(0);
		else
			adapter.setTotal(cardBag.getTotal());
		adapter.notifyDataSetChanged();
		loading = false;
	}

	@Override
	protected void responseFailure(CommandError cerror) {
		// The flag is cleared before the base class reports the error, so a later scroll can ask
		// again.
		loading = false;
		super.responseFailure(cerror);
	}

	@ItemClick
	void listView(int position) {
		// Loading and no-data cells have no card behind them.
		if (position < cardBag.list.size()) {
			// The host activity must implement ChooseCardListener, or this cast throws.
			ChooseCardListener listener = (ChooseCardListener) getSherlockActivity();
			listener.cardSelected(cardBag.list.get(position));
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, with first visible 10, 5 visible and 15 in total, 10 + 5 >= 15 counts as
		// the end. An empty list, where all three are 0, counts as the end too.
		boolean end = firstVisibleItem + visibleItemCount >= totalItemCount;
		// A new page is requested only when none is in flight, the end is visible and the bag says
		// more data remains.
		if (!loading && end && cardBag.isMasDatos()) {
			loading = true;
			feedList();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
