/*
 * Login screen that requires both fields to be filled, sends the credentials with an es or ca
 * language code, and routes the user by the server's replies. A Login success either opens the
 * folder screen or chains a second command, whose state value picks the user's home screen, a
 * notice dialog or the service activation flow. Any failure, or an empty reply to the second
 * command, clears the session, sends logout and shows an error dialog. The screen also links to
 * settings, a discovery screen and an external page in the chosen language.
 */
package es.telsania.rbxicon.controller.activities.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.activities.alerts.AlertsInboxActivity_;
import es.telsania.rbxicon.controller.activities.calendar.CalendarActivity_;
import es.telsania.rbxicon.controller.activities.discover.DiscoverActivity_;
import es.telsania.rbxicon.controller.activities.issuers.IssuerActivity_;
import es.telsania.rbxicon.controller.activities.receipts.MyReceiptsActivity_;
import es.telsania.rbxicon.controller.activities.settings.SettingsBasicActivity_;
import es.telsania.rbxicon.controller.activities.summary.SummaryActivity_;
import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.UserEntity;
import es.telsania.rbxicon.services.CalendarService;
import es.telsania.rbxicon.services.commands.LoginCommand;
import es.telsania.rbxicon.services.commands.LoginReciboxCommand;
import es.telsania.rbxicon.services.commands.LogoutCommand;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper;
import es.telsania.rbxicon.utils.LanguageHelper;
import es.telsania.rbxicon.view.components.DialogComponent;
import es.telsania.rbxicon.view.components.DialogComponent_;
import es.telsania.rbxicon.view.components.DialogListener;

@EActivity(R.layout.activity_login)
public class LoginActivity extends RCBActivity implements DialogListener {

	// UI References
	@ViewById
	EditText user;
	@ViewById
	EditText pin;

	@Bean
	LogoutCommand logoutCommand;

	@Bean
	LoginCommand command;
	
	@Bean
	LoginReciboxCommand reciboxCommand;
	
	@Bean
	CalendarService calendarService;
	
	@Bean
	NotificationsServiceHelper notificationsServiceHelper;
	
	@Bean
	UserEntity userEntity;
	
	@StringRes
	String fragment_login_accept;
	
	@StringRes
	String fragment_login_error;
	
	@StringRes
	String fragment_login_warning;
	
	@StringRes
	String fragment_login_must;
	
	@StringRes
	String error_message;
	
	@StringRes
	String fragment_login_incorrect;
	
	@StringRes
	String fragment_login_test;
	
	@StringRes
	String fragment_login_testtitle;
	
	@StringRes
	String login_notext;
	
	/**
	 * Either es or ca, set in loadData and used by both the login command and the footer page
	 * address.
	 */
	private String language;

	@Override
	public void dialogDismissed(int button, String dialogId) {
		// A dialog that reports to this activity triggers reloadData(false) when it closes.
		reloadData(false);
	}

	@Override
	protected void loadData() {
		// Each load clears any previous session so the screen starts logged out.
		userEntity.reset();
		userEntity.setupOperatives();
		
		language =  LanguageHelper.getLanguage(getApplicationContext());
		// Any value other than exactly es_ES maps to ca; for example, es_MX or null both give ca.
		if ("es_ES".equals(language))
			language = "es";
		else
			language = "ca";
	}

	@Override
	protected void updateView() {
		InputFilter[] filter = new InputFilter[1];
		filter[0] = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// The whole inserted text is rejected if any of its characters has code 8364.
				// Returning an empty string drops the input, and returning null accepts it
				// unchanged.
				if (end > start) {
					char[] acceptedChars = new char[1];
					acceptedChars[0] = (char) 8364;
					for (int i = start; i < end; i++) {
						String ucase = String.valueOf(source.charAt(i));
						if (new String(acceptedChars).contains(ucase)) {
							return "";
						}
					}
				}
				return null;
			}
		};

		// Both fields share one filter instance, which keeps no state between calls.
		user.setFilters(filter);
		pin.setFilters(filter);
	}
	
	@Click
	void loginButton() {
		hideKeyboard();
		// Both fields must be non-empty; otherwise only a warning dialog is shown and no command
		// runs.
		if (user.getText().toString().length() > 0
				&& pin.getText().toString().length() > 0) {
			// The command is reset before the new credentials are set, and the fields are cleared
			// before the request is sent, so they are empty whatever the outcome.
			command.resetCommand();
			command.callerDelegate = this;
			command.setUsername(user.getText().toString());
			command.setClearPin(pin.getText().toString());
			user.setText("");
			pin.setText("");
			command.setLanguage(language);
			command.execute();
		} else {
			DialogComponent dialog = DialogComponent_.build(this);
			dialog.showDialog(fragment_login_warning, fragment_login_must, fragment_login_accept, null, null);
		}
	}
	
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus is null when no view has focus, and then there is no window token to
		// pass.
		if (getCurrentFocus() != null && imm != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@Click
	void footerRight() {
		// The page address ends with the language code, so each language gets its own page.
		String url = "http://www.bank.example/fclient_" + language;
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(browserIntent);
	}
	
	@Click
	void discoverButton() {
		DiscoverActivity_.intent(this).start();
	}
	
	@Click
	void footerLeft() {
		SettingsBasicActivity_.intent(this).start();
		// Settings replaces login because this screen is finished, while discover opens on top of
		// it.
		finish();
	}
	
	@Override
	protected void responseOk(CommandResponseEvent cre) {
		if (cre.getCommandName().equals("Login")) {
			// Folder users go to their own screen; other users need the second command before
			// their route is known.
			if (userEntity.isFolder) {
				LoginFolderActivity_.intent(this).start();
				finish();
			} else {
				reciboxCommand.callerDelegate = this;
				reciboxCommand.execute();
			}
		} else if (cre.getCommandName().equals("LoginRecibox")) {
			// An empty reply is treated like a failure but always shows the generic error message.
			if (reciboxCommand.isResponseEmpty) {
				noResponseFromServer();
			} else {
				// estat decides the route: 2 logs the user in, 999 shows the notice, and any other
				// value opens the activation screen.
				int intState = Integer.valueOf(reciboxCommand.estat);
				if (intState == 2) {
					logged();
				} else if (intState == 999){
					showNoMultiestrella();
				} else {
					ActivateServiceActivity_.intent(this).start();
					finish(); 
				}
			}
		}
	}
	
	private void showNoMultiestrella() {
		// The session and login command are cleared so the next attempt starts fresh, and the
		// loader is reset while the user stays on this screen.
		userEntity.reset();
		command.resetCommand();
		DialogComponent dialog = DialogComponent_.build(this);
		dialog.showDialog(fragment_login_testtitle, login_notext, fragment_login_accept, null, null);
		resetLoader();
	}

	public void logged() {
		notificationsServiceHelper.startNotifications();
		userEntity.isUserLogged = true;
		if (null != calendarService) {
			calendarService.resetCalendar();	
		}
		// homepage chooses the first screen; comparing from the literal side means a null or
		// unknown homepage falls through to the summary default.
		if ("summary".equals(userEntity.homepage)) {
			SummaryActivity_.intent(this).start();
			finish();
		} else if ("calendar".equals(userEntity.homepage)) {
			CalendarActivity_.intent(this).start();
			finish();
		} else if ("issuers".equals(userEntity.homepage)) {
			IssuerActivity_.intent(this).start();
			finish();
		} else if ("receipts".equals(userEntity.homepage)) {
			MyReceiptsActivity_.intent(this).start();
			finish();
		} else if ("alerts".equals(userEntity.homepage)) {
			AlertsInboxActivity_.intent(this).start();
			finish();
		} else {
			SummaryActivity_.intent(this).start();
			finish();
		}
	}
	
	public void noResponseFromServer() {
		DialogComponent dialog = DialogComponent_.build(this);
		String mensaje = error_message;
		userEntity.reset();
		userEntity.setupOperatives();
		command.resetCommand();
		logoutCommand.callerDelegate = this;
		logoutCommand.execute();
		dialog.showDialog(fragment_login_error, mensaje, fragment_login_accept, null, null);
		resetLoader();
	}
	
	@Override
	public void responseFailure(CommandError cerror) {
		DialogComponent dialog = DialogComponent_.build(this);
		String mensaje = cerror.getCustomMessage();
		// Unlike the activation screen, the user stays here: the dialog has no listener, and the
		// loader is reset instead of moving to another screen.
		userEntity.reset();
		userEntity.setupOperatives();
		logoutCommand.callerDelegate = this;
		logoutCommand.execute();
		command.resetCommand();
		// A missing or empty custom message falls back to the generic error text.
		if (null == mensaje || mensaje.length() == 0 ) {
			mensaje = error_message;
		}
		dialog.showDialog(fragment_login_error, mensaje, fragment_login_accept, null, null);
		resetLoader();
	}
	
}
