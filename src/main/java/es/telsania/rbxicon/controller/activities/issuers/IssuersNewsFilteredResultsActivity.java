/*
 * Shows the news that match a NewsFilterBag. IssuersNewsFilteredResultsCommand reads the whole
 * screen model and writes its matches into model.searchbag. When the command replies, responseOk
 * copies those matches into model.news and refills the NewsAdapter. Tapping a row opens its
 * detail. The search button goes back to IssuersNewsFilterActivity with the issuer list this
 * screen received.
 */
package es.telsania.rbxicon.controller.activities.issuers;

import android.widget.ListView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.adapters.NewsAdapter;
import es.telsania.rbxicon.model.commandbags.NewsFilterBag;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.IssuersNewsEntity;
import es.telsania.rbxicon.model.screens.IssuersNewsFilteredResultsModel;
import es.telsania.rbxicon.services.commands.IssuersNewsFilteredResultsCommand;

import java.util.ArrayList;

@EActivity(R.layout.activity_issuersnewsfilteredresults)
public class IssuersNewsFilteredResultsActivity extends RCBActivity {

	@InstanceState
	IssuersNewsFilteredResultsModel model;

	@ViewById
	ListView listView;

	@Extra
	NewsFilterBag filterbag;

	@Extra
	ArrayList<IssuerEntity> issuers;

	@StringRes
	String activity_news_title;

	@StringRes
	String no_news;

	/**
	 * Built in loadData around model.news, with no_news as the text for an empty result.
	 */
	NewsAdapter adapter;

	@Bean
	IssuersNewsFilteredResultsCommand command;

	// Config actionbar
	@Override
	protected void configurationParams() {
		actionbarTitle = activity_news_title;
		actionbarHomeBack = true;
		actionbarIcon0 = 4;
		actionbarIcon1 = 1;
	}

	@Override
	protected void loadData() {

		if (model == null) {
			model = new IssuersNewsFilteredResultsModel();
		}

		// Each load starts from an empty news list, even when the model was restored from instance
		// state.
		model.news = new ArrayList<IssuersNewsEntity>();
		adapter = new NewsAdapter(this, R.layout.cell_news, model.news, no_news);

		// A filter bag passed as an extra replaces the one held by the model; without it the
		// model's own bag is kept.
		if (filterbag != null) {
			model.filterbag = filterbag;
		}

		feedList();
	}

	private void feedList() {

		// The command gets the whole model, filter bag included, and writes its results into
		// searchbag.
		command.inData = model;
		command.outData = model.searchbag;
		command.callerDelegate = this;
		command.execute();
	}

	@Override
	protected void updateView() {

	}

	@Override
	public void responseOk(CommandResponseEvent cre) {

		// Runs first so that model.news holds the new results before the adapter is refilled from
		// it.
		updatePairs();
		adapter.clear();

		for (int i = 0; i < model.news.size(); i++) {
			adapter.add((IssuersNewsEntity) model.news.get(i));
		}

		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		adapter.setTotal(model.news.size());

	}

	/**
	 * Copies issuer, date, title, description and image of each search result into a new
	 * IssuersNewsEntity. When searchbag.list is empty, model.news is left as it was.
	 */
	private void updatePairs() {
		if (model.searchbag.list.size() > 0) {
			model.news = new ArrayList<IssuersNewsEntity>();
			for (int i = 0; i < model.searchbag.list.size(); i++) {
				IssuersNewsEntity value = model.searchbag.list.get(i);
				IssuersNewsEntity values = new IssuersNewsEntity();
				values.setIssuer(value.getIssuer());
				values.setDate(value.getDate());
				values.setTitle(value.getTitle());
				values.setDescription(value.getDescription());
				values.setImage(value.getImage());
				model.news.add(values);
			}
		}
	}

	@ItemClick(R.id.listView)
	void onMyListViewItemClicked(int position) {

		// Passes the full entity from searchbag.list at that position rather than the copy in
		// model.news, because the copy holds only the five display fields.
		IssuersNewDetailActivity_.intent(this).newsEntity(model.searchbag.list.get(position)).start();
	}

	// Search button in action bar - Launch filter activity
	@Override
	protected void searchButtonClicked() {
		// An empty command name is passed, along with the issuers extra this screen received.
		IssuersNewsFilterActivity_.intent(this).commandName("").issuers(issuers).start();
		finish();
	}

}
