/*
 * Shows the full detail of one issuer news item. loadData hands the news entity received as an
 * extra to IssuersNewDetailCommand, which writes its result into model. The command reports back
 * through responseOk, and only then are the text and image views filled from model. Tapping the
 * issuer bar opens the detail screen for the issuer entity that the command put into model.
 */
package es.telsania.rbxicon.controller.activities.issuers;

import android.widget.ImageView;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.IssuersNewsEntity;
import es.telsania.rbxicon.services.commands.IssuersNewDetailCommand;
import es.telsania.rbxicon.utils.ImageLoader;

@EActivity(R.layout.activity_issuersnewdetail)
public class IssuersNewDetailActivity extends RCBActivity {

	/**
	 * Filled by the command in loadData and read by setupNew and detailIssuerClicked, so its
	 * getters give useful values only after responseOk has run.
	 */
	IssuersNewsEntity model = new IssuersNewsEntity();

	@ViewById
	TextView issuer;

	@ViewById
	TextView date;

	@ViewById
	TextView newtitle;

	@ViewById
	TextView description;

	@ViewById
	ImageView image;

	@Extra
	IssuersNewsEntity newsEntity;

	@StringRes
	String detail_new_title;

	@StringRes
	String activity_news_title;

	@Bean
	IssuersNewDetailCommand command;

	@Override
	protected void configurationParams() {
		// Config actionbar
		actionbarTitle = activity_news_title;
		actionbarHomeBack = true;
		actionbarContextualMenu = true;
		actionbarIcon0 = 2;
		actionbarIcon1 = 1;
	}

	@Override
	protected void loadData() {

		if (model == null) {
			model = new IssuersNewsEntity();
		}
		// The command reads newsEntity and writes into model, then calls back on this activity's
		// responseOk.
		command.inData = newsEntity;
		command.outData = model;
		command.callerDelegate = this;
		command.execute();
	}

	@Override
	public void responseOk(CommandResponseEvent cre) {

		setupNew();

	}

	/**
	 * Copies the fields of model into the views and starts an ImageLoader task that puts model's
	 * image into the ImageView.
	 */
	private void setupNew() {

		issuer.setText(model.getIssuer());
		date.setText(model.getDate());
		newtitle.setText(model.getTitle());
		description.setText(model.getDescription());
		new ImageLoader().execute(image, model.getImage());

	}

	@Click(R.id.issuerbar)
	void detailIssuerClicked() {

		// Uses the issuer entity from the loaded model, not from the newsEntity extra.
		IssuerDetailActivity_.intent(this).issuer(model.issuer_entity).start();

	}

}
