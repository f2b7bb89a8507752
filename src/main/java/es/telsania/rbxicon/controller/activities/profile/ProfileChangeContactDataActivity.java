/*
 * Runs the profile contact-data change as a two-step operation shown in one fragment container.
 * loadData sends the screen model through the ask-confirmation command with askBag as its output,
 * and that command's response builds a summary fragment of the new phone, mobile, mail and Twitter
 * values. A later response named Operative swaps that fragment for a final confirmation message
 * and marks the operation done. askBag is shared by both steps: it feeds the summary and holds the
 * OperativeEntity that getOperative returns.
 */
package es.telsania.rbxicon.controller.activities.profile;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.OperativeActivity;
import es.telsania.rbxicon.controller.fragments.operatives.AskConfirmationFragment;
import es.telsania.rbxicon.controller.fragments.operatives.AskConfirmationFragment_;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment_;
import es.telsania.rbxicon.model.commandbags.ProfileContactDataConfirmationBag;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.OperativeEntity;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.model.screens.ProfileContactDataModel;
import es.telsania.rbxicon.services.commands.ProfileContactDataUpdateDataAskConfirmationCommand;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

import java.util.ArrayList;

@EActivity(R.layout.activity_operative)
public class ProfileChangeContactDataActivity extends OperativeActivity {

	/*
	 * Titulos de la actividad
	 */

	@StringRes
	String activity_profile_title;

	@StringRes
	String profilecontactdata_title;
	@StringRes
	String profile_contactdata_phone1;
	@StringRes
	String profile_contactdata_phone2;
	@StringRes
	String profile_contactdata_phone;
	@StringRes
	String profile_contactdata_mobile;
	@StringRes
	String profile_contactdata_mail;
	@StringRes
	String profile_contactdata_twitter;

	@StringRes
	String profile_contactdata_title1;
	@StringRes
	String profile_contactdata_comment;

	@StringRes
	String profile_contactdata_title2;
	@StringRes
	String profile_contactdata_confirm;

	/*
	 * Vistas
	 */

	@ViewById
	ProcessIndicatorComponent indicator;

	/*
	 * Modelo de la pantalla
	 */

	@Extra
	ProfileContactDataModel model;

	/*
	 * Bags de los comandos
	 */

	ProfileContactDataConfirmationBag askBag = new ProfileContactDataConfirmationBag();

	/*
	 * Servicios
	 */

	@Bean
	ProfileContactDataUpdateDataAskConfirmationCommand updateCommand;

	/*
	 * Fragments
	 */

	AskConfirmationFragment askFragment;

	@Override
	protected void configurationParams() {
		// Titulo del actionbar.
		actionbarTitle = activity_profile_title;
		// Icono actionbar
		actionbarIcon0 = 1;
		// Back
		actionbarHomeBack = true;
	}

	@Override
	protected void loadData() {
		// Configuracion del servicio
		updateCommand.inData = model;
		// responseOk later reads the phone, mobile, mail, Twitter and operative values from
		// askBag, so the command must fill this same instance.
		updateCommand.outData = askBag;
		updateCommand.callerDelegate = this;

		// Ejecucion del servicio
		updateCommand.execute();
	}

	@Override
	protected void updateView() {
		// Nada
	}

	@AfterViews
	void setIndicator() {
		// Step 1 of 2 in the process indicator; the Operative response advances it to 2 of 2.
		indicator.setTitleAndDots(profilecontactdata_title, 1, 2);
	}

	@Override
	protected void responseOk(CommandResponseEvent cre) {

		// responseOk receives responses from every command this activity runs, so each branch
		// matches on the command name and any other name falls through both checks.
		if (cre.getCommandName().equals("ProfileContactDataUpdateDataAskConfirmation")) {

			// Se recupera el gestor de fragmentos
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();

			// Construir fragmento solo si no existe ya
			if (askFragment == null) {

				// Data
				ArrayList<TwoString> data = new ArrayList<TwoString>();
				data.add(new TwoString(profile_contactdata_phone, askBag.getPhone()));
				data.add(new TwoString(profile_contactdata_mobile, askBag.getMobile()));
				data.add(new TwoString(profile_contactdata_mail, askBag.getMail()));
				data.add(new TwoString(profile_contactdata_twitter, askBag.getTwitter()));

				// Info
				String info = new StringBuilder(String.valueOf(profile_contactdata_phone1)).append(
						" ").append(askBag.getMobile()).append(" ")
						.append(profile_contactdata_phone2).toString();

				// Construye el fragmento
				if (askBag.isMobileChanged()) {
					// Only a changed mobile adds the extra comment heading above the summary;
					// otherwise both builds are the same.
					askFragment = AskConfirmationFragment_.builder()
							.previousTitle(profile_contactdata_comment)
							.firstTitle(profile_contactdata_title1).firstSubtitle(info)
							.data(data).secondTitle(profile_contactdata_title2)
							.operative(askBag.getOperative()).build();
				} else {
					askFragment = AskConfirmationFragment_.builder()
							.firstTitle(profile_contactdata_title1).firstSubtitle(info)
							.data(data).secondTitle(profile_contactdata_title2)
							.operative(askBag.getOperative()).build();
				}
				// Added only on the first build; if this response arrives again, the existing
				// instance is re-attached so the container never holds two copies.
				transaction.add(R.id.fragmentContainer, askFragment);
			} else {
				// Volver a enganchar
				transaction.attach(askFragment);
			}
			transaction.commit();
			indicator.setTitleAndDots(profilecontactdata_title, 1, 2);
			// Switches the operative to the update step's command name; getOperative hands out
			// this same entity.
			askBag.getOperative().setCommandName("profileContactDataUpdateData");
		}

		// Expects askFragment to have been built by the branch above, since it is detached here;
		// it stays in the manager detached while the confirmation fragment is added.
		if (cre.getCommandName().equals("Operative")) {

			// Se recupera el gestor de fragmentos
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();

			// Desenganchar pregunta y info
			transaction.detach(askFragment);

			// Construye el fragmento de confirmacion
			OperativeConfirmationFragment ocf = OperativeConfirmationFragment_.builder()
					.message(profile_contactdata_confirm).build();

			transaction.add(R.id.fragmentContainer, ocf);
			transaction.commit();
			indicator.setTitleAndDots(profilecontactdata_title, 2, 2);
			// Marks the operation as finished once the confirmation is on screen.
			setOperativeCompleted(true);
		}
	}

	@Override
	protected OperativeEntity getOperative() {
		return askBag.getOperative();
	}

}
