/*
 * Lists issuer news and opens either the detail of a tapped item or a filter screen. Each loadData
 * call runs IssuersNewsCommand over the model's commandModel, used as both input and output, and
 * builds a NewsAdapter over that model's list. responseOk and updateView copy the issuer list
 * returned by the command into issuers, which callIssuersNewsFilter forwards to the filter
 * activity.
 */
package es.telsania.rbxicon.controller.fragments.issuer;

import android.widget.ListView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.issuers.IssuersNewDetailActivity_;
import es.telsania.rbxicon.controller.activities.issuers.IssuersNewsFilterActivity_;
import es.telsania.rbxicon.controller.adapters.NewsAdapter;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.IssuersNewsEntity;
import es.telsania.rbxicon.model.screens.IssuersNewsActivityModel;
import es.telsania.rbxicon.services.commands.IssuersNewsCommand;
import es.telsania.rbxicon.services.communication.CommandResponseDelegate;

import java.util.ArrayList;

@EFragment(R.layout.fragment_lastnews)
public class IssuersNewsFragment extends RCBFragment implements CommandResponseDelegate{
	@ViewById ListView listView;
	@StringRes String no_news;
	
	NewsAdapter adapter;
	@Bean IssuersNewsCommand command;
	ArrayList<IssuerEntity> issuers;
	
	/**
	 * Initialised at declaration, so the model is never null here and loadData requests data on
	 * every call, unlike the null check in the other issuer fragments.
	 */
	@InstanceState
	public IssuersNewsActivityModel model = new IssuersNewsActivityModel();
	
	@Override
	protected void loadData() {
		// The request is started before the adapter exists, so responseOk depends on the adapter
		// being assigned by the time the response arrives.
		feedList();
		adapter = new NewsAdapter(getSherlockActivity(), R.layout.cell_news, model.commandModel.list, no_news);
		adapter.setTotal(model.commandModel.getTotal());
	}
	
	private void feedList() {
		command.inData = model.commandModel;
		command.outData = model.commandModel;
		command.callerDelegate = this;
		command.execute();
	}
	
	@Override
	protected void updateView() {
		// The issuers are cached here as well as in responseOk, so a restored model supplies the
		// filter list without a new response.
		issuers = model.commandModel.issuers;
		listView.setAdapter(adapter);
	}
	
	@Override
	public void responseOk(CommandResponseEvent cre) {
		issuers = model.commandModel.issuers;
		adapter.setTotal(model.commandModel.getTotal());
		adapter.notifyDataSetChanged();
	}

	@ItemClick(R.id.listView)
	void onMyListViewItemClicked(int item) {
		// Positions at or beyond the list size have no backing entity and open nothing.
		if(item < model.commandModel.list.size()){
			IssuersNewsEntity newsEntity = model.commandModel.list.get(item);
			IssuersNewDetailActivity_.intent(getSherlockActivity())
			.newsEntity(newsEntity)
			.start();
		}
	}
	
	/**
	 * The filter activity receives an empty command name and the issuers from the most recent
	 * response or view update, which may be null if neither has run.
	 */
	public void callIssuersNewsFilter() {
		IssuersNewsFilterActivity_.intent(getSherlockActivity())
										.commandName("")
										.issuers(issuers)
										.start();
	}
}
