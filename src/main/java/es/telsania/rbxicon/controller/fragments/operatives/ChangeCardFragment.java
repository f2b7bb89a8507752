/*
 * Builds an adapter over the account list of the bag passed in as an argument, then shows the
 * title, the current account number and the list. Scrolling to the end while the bag reports more
 * data runs the accounts command with that same bag as both input and output. responseOk then
 * copies the bag's paging key, more-data flag and total into the adapter and redraws it. A click
 * on a row that holds an account is passed to the host activity.
 */
package es.telsania.rbxicon.controller.fragments.operatives;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.adapters.CardsChangeAdapter;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.commandbags.IssuersChangeAccountGetCardsBag;
import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.services.commands.IssuersChangeAccountGetAccountsCommand;
import es.telsania.rbxicon.view.components.TitleComponent;

/**
 * Account chooser of the issuer's charge-account change (E13a): the current account, then the
 * accounts of the bag the activity loaded, with further pages on scrolling.
 */
@EFragment(R.layout.fragment_changecard)
public class ChangeCardFragment extends RCBFragment implements OnScrollListener {
	@ViewById
	TitleComponent titleactual;
	@ViewById
	TextView actualaccount;
	@ViewById
	TitleComponent title;
	@ViewById
	ListView listView;
	@StringRes
	String no_accounts;
	@Bean
	IssuersChangeAccountGetAccountsCommand command;

	/**
	 * Built in loadData and attached to the list in updateView.
	 */
	CardsChangeAdapter adapter;

	@FragmentArg
	IssuersChangeAccountGetCardsBag accountBag;
	@FragmentArg
	String titleActual;
	@FragmentArg
	String titleText;

	/**
	 * Set while a page request is in flight, so repeated scroll callbacks start only one request.
	 * It is cleared on both success and failure, so a later scroll can try again.
	 */
	Boolean loading = false;

	/**
	 * accountBag is used without a null check, so the fragment has to be created with the
	 * accountBag argument.
	 */
	@Override
	protected void loadData() {
		adapter = new CardsChangeAdapter(getActivity(), R.layout.cell_card,
				accountBag.list, no_accounts);
		adapter.setClavePaginacion(accountBag.getClavePaginacion());
		adapter.setMasDatos(accountBag.isMasDatos());
		adapter.setTotal(accountBag.getTotal());
	}

	@Override
	public void updateView() {
		titleactual.setTitle(TitleComponent.FIRST, titleActual);
		// The current account shown above the list is the bag's actual card, whatever page has
		// been loaded.
		actualaccount.setText(accountBag.getActualCard().getNumber());
		title.setTitle(TitleComponent.SECOND, titleText);

		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	private void feedList() {
		// The bag carries the receipt and the last paging key, and receives the next page.
		command.inData = accountBag;
		command.outData = accountBag;
		command.callerDelegate = this;
		command.nonBlocking = true;
		command.execute();
	}

	@Override
	public void responseOk(CommandResponseEvent cre) {
		adapter.setClavePaginacion(accountBag.getClavePaginacion());
		adapter.setMasDatos(accountBag.isMasDatos());
		// A total of -1 from the bag reaches the adapter as 0; any other value is passed on as it
		// is.
		if (accountBag.getTotal() == -1)
			adapter.setTotal(0);
		else
			adapter.setTotal(accountBag.getTotal());
		adapter.notifyDataSetChanged();
		loading = false;
	}

	@Override
	protected void responseFailure(CommandError cerror) {
		// The flag is reset before the base handler reports the error, so the next scroll to the
		// end asks for the page again.
		loading = false;
		super.responseFailure(cerror);
	}

	@ItemClick
	void listView(int position) {
		// Loading and no-data cells have no account behind them.
		if (position < accountBag.list.size()) {
			// The host activity must implement ChooseCardListener, or this cast throws.
			ChooseCardListener listener = (ChooseCardListener) getSherlockActivity();
			listener.cardSelected(accountBag.list.get(position));
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, with first visible 5, 6 visible and 11 in total, 5 + 6 >= 11 counts as the
		// end. An empty list (0 + 0 >= 0) also counts as the end.
		boolean end = firstVisibleItem + visibleItemCount >= totalItemCount;
		// A request starts only when none is in flight, the end is visible and the bag still
		// reports more data.
		if (!loading && end && accountBag.isMasDatos()) {
			loading = true;
			feedList();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
