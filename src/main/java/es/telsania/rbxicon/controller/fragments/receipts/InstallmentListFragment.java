/*
 * Shows the paged list of communiques and fetches more as the user scrolls to the end. With no
 * model argument, loadData creates an empty bag and starts the list command, then builds the
 * adapter over the bag's list and paging fields. Each response copies the paging key, more-data
 * flag and total into the adapter and refreshes it. The loading flag keeps scroll events from
 * requesting a page while one is in flight. Tapping a row hands its position to the activity.
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import android.widget.AbsListView;
import android.widget.ListView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.receipts.InstallmentActivity;
import es.telsania.rbxicon.controller.adapters.InstallmentListAdapter;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.commandbags.CommuniqueBag;
import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.services.commands.ListComunicadosCommand;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

@EFragment(R.layout.fragment_installmentlist)
public class InstallmentListFragment extends RCBFragment implements AbsListView.OnScrollListener {

	InstallmentListAdapter adapter;
	@ViewById
	ListView	 listView;
	@ViewById
	ProcessIndicatorComponent indicator;
	@StringRes
	String no_communique, activity_installment_title;
	@FragmentArg
	CommuniqueBag model;
	@Bean
	ListComunicadosCommand command;
	boolean loading = false;

	@AfterViews
	void setIndicator() {
		indicator.setTitleAndDots(activity_installment_title, 0, 0);
	}

	@Override
	protected void loadData() {

		// A model passed as an argument is shown as is, with no request; only a fresh bag triggers
		// the first fetch.
		if (model == null) {
			model = new CommuniqueBag();
			feedList();
		}
		// The adapter gets model.list itself; responseOk never gives it a new list, it only copies
		// paging fields and notifies.
		adapter = new InstallmentListAdapter(getActivity(), R.layout.cell_communiques, model.list, no_communique);
		adapter.setClavePaginacion(model.getClavePaginacion());
		adapter.setMasDatos(model.isMasDatos());
		adapter.setTotal(model.getTotal());

	}

	@Override
	protected void updateView() {

		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	private void feedList() {
		command.inData = model;
		command.outData = model;
		command.callerDelegate = this;
		command.nonBlocking = true;
		command.execute();
	}

	@Override
	public void responseOk(CommandResponseEvent cre) {

		adapter.setClavePaginacion(model.getClavePaginacion());
		adapter.setMasDatos(model.isMasDatos());

		// A total of -1 reaches the adapter as 0.
		if (model.getTotal() == -1) {
			adapter.setTotal(0);
		} else {

			adapter.setTotal(model.getTotal());
		}

		adapter.notifyDataSetChanged();
		// This and responseFailure clear loading, so no further page is requested until a response
		// comes.
		loading = false;
	}

	@Override
	protected void responseFailure(CommandError cerror) {
		loading = false;
		super.responseFailure(cerror);
	}

	@ItemClick(R.id.listView)
	void listItemClicked(int position) {

			((InstallmentActivity) getSherlockActivity()).changeToFragment(position);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// True once the last visible row reaches the end: first 8 plus 5 visible against 13 rows
		// gives 13 >= 13. An empty list also gives true (0 >= 0), so a request follows if more
		// data is flagged.
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
		if (!loading && loadMore)
			if (model.isMasDatos()) {

				loading = true;
				feedList();

			}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
