/*
 * Shows the user's current mobile number and email address. loadData runs the get-data command,
 * which fills the model. responseOk then copies the stored mobile and mail into the text views,
 * while updateView only sets the two section titles.
 */
package es.telsania.rbxicon.controller.fragments.profile;

import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.screens.ProfileContactDataModel;
import es.telsania.rbxicon.services.commands.ProfileContactDataGetDataCommand;
import es.telsania.rbxicon.view.components.TitleComponent;

@EFragment(R.layout.fragment_profilecontactdata)
public class ProfileContactDataFragment extends RCBFragment {

	@StringRes String profile_mobile_title;
	@StringRes String profile_phone_title;
	@StringRes String profile_twitter_title;
	@StringRes String profile_mail_title;
	
	@ViewById TitleComponent title_mobile;
	@ViewById TextView mobile_text;
	@ViewById TitleComponent title_mail;
	@ViewById TextView mail_text;
	
	@Bean ProfileContactDataGetDataCommand getCommand;
	
	ProfileContactDataModel model = new ProfileContactDataModel();
	
	@Override
	protected void loadData() {
		if (model == null) {
			model = new ProfileContactDataModel();
		}
		// Only outData is set, because this command fills the model and takes no input from it.
		getCommand.outData = model;
		getCommand.callerDelegate = this;
		getCommand.execute();
	}

	@Override
	protected void updateView() {
		title_mobile.setTitle(TitleComponent.MOBILE, profile_mobile_title);
		title_mail.setTitle(TitleComponent.MAIL, profile_mail_title);
	}
	
	@Override
	protected void responseOk(CommandResponseEvent cre) {
		// The text is filled here rather than in updateView, so it appears only after a successful
		// response has filled the model.
		mobile_text.setText(model.getOldMobile());
		mail_text.setText(model.getOldMail());
	}

	@Override
	protected void reloadData(boolean error) {
		// Fetches again only when the reload was not triggered by an error.
		if (!error) {
			loadData();
		}
	}

}
