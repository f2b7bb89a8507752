/*
 * Runs the second login step: the user enters a folder, the folder command runs, and on its
 * success the Recibox command runs; that command's state code then leads into the app, to a
 * no-access dialog or to the service activation screen. Results come back through responseOk and
 * responseFailure, which are told apart in responseOk by command name. A failure resets the user
 * entity, starts a logout and shows an error dialog whose dismissal returns to the login screen.
 * The loggingOut flag keeps a failure of that logout from repeating the cycle.
 */
package es.telsania.rbxicon.controller.activities.login;

import android.text.InputFilter;
import android.text.Spanned;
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
import es.telsania.rbxicon.controller.activities.issuers.IssuerActivity_;
import es.telsania.rbxicon.controller.activities.receipts.MyReceiptsActivity_;
import es.telsania.rbxicon.controller.activities.summary.SummaryActivity_;
import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.UserEntity;
import es.telsania.rbxicon.services.CalendarService;
import es.telsania.rbxicon.services.commands.LoginFolderCommand;
import es.telsania.rbxicon.services.commands.LoginReciboxCommand;
import es.telsania.rbxicon.services.commands.LogoutCommand;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper;
import es.telsania.rbxicon.view.components.DialogComponent;
import es.telsania.rbxicon.view.components.DialogComponent_;
import es.telsania.rbxicon.view.components.DialogListener;

@EActivity(R.layout.activity_login_folder)
public class LoginFolderActivity extends RCBActivity implements DialogListener {

	@ViewById EditText folder;

	@Bean LoginFolderCommand command;

	@Bean
	LoginReciboxCommand reciboxCommand;
	
	@StringRes String fragment_login_warning;

	@StringRes String fragment_login_accept;

	@StringRes String fragment_login_folder_must;

	@StringRes String login_notext;
	@StringRes String fragment_login_testtitle;
	@StringRes String fragment_login_test;
	@StringRes String fragment_login_error;
	@StringRes String fragment_login_folder_incorrect;
	
	@Bean LogoutCommand logoutCommand;

	@Bean CalendarService calendarService;
	@Bean NotificationsServiceHelper notificationsServiceHelper;
	@Bean UserEntity userEntity;

	/**
	 * Set when a logout is started after an error and never cleared in this class, so from then on
	 * responseFailure ignores every failure on this activity.
	 */
	private boolean loggingOut;

	@Override
	protected void loadData() {
	}

	@Override
	protected void updateView() {
		// Rejects a whole inserted chunk if any of its characters is the Euro sign. Returning an
		// empty string drops the chunk, and returning null keeps it as typed. For example, pasting
		// "ab€c" inserts nothing, while "abc" passes.
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(final CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

				// We were given an empty string to filter
				if (end <= start) {
					return null;
				}

				// Fill this array with any Euro sign characters we don't want
				// to accept
				final char[] dontUseThisChars = { '€' };
				
				for (int i = start; i < end; i++) {
					/* 
					 * Build a string from the dontUseThisChars array and
					 * test to see if we should reject this sequence.
					 */
					if (new String(dontUseThisChars).contains(String.valueOf(source.charAt(i)))) {
						return "";
					}
				}
				// We accept this string and let the EditText accept it
				return null;
			}
		};
		// setFilters replaces any filters the field already had, including any set by the layout,
		// so this filter is the only one.
		folder.setFilters(new InputFilter[] { filter });

	}

	@Click
	void loginButton() {
		// Only non-empty text starts the command, and text of only spaces counts as non-empty.
		// Empty text shows a warning dialog with no listener instead.
		if (folder.getText().toString().length() > 0) {
			command.folder = folder.getText().toString();
			// The activity becomes the delegate before execute, so the command can show the loader
			// through it and deliver its response here.
			command.callerDelegate = this;
			
			this.command.callerDelegate.showLoader();
			this.command.execute();

		} else {
			DialogComponent dialog = DialogComponent_.build(this);
			dialog.showDialog(fragment_login_warning, fragment_login_folder_must, fragment_login_accept, null, null);
		}
	}
	
	/**
	 * Si volvemos del loginComand y vamos correctos llamamos al Recibox command.
	 */
	@Override
	protected void responseOk(CommandResponseEvent cre) {
		
		// A LoginFolder success chains straight into the Recibox command. A LoginRecibox success
		// is resolved from its response.
		if(cre.getCommandName().equals("LoginFolder")) {
			
			this.reciboxCommand.callerDelegate = this;
			this.reciboxCommand.execute();
			
		} else if(cre.getCommandName().equals("LoginRecibox")) {
			
			if(this.reciboxCommand.isResponseEmpty) {
				this.noResponseFromServer();
			} else {
				
				// State 2 enters the app and 999 shows the no-access dialog. Any other value, for
				// example 1, opens service activation and closes this screen.
				int intState = Integer.valueOf(this.reciboxCommand.estat);
				
				if(intState==2) {
					this.logged();
				} else if(intState==999) {
					this.showNoMultiestrella();
				} else {
					ActivateServiceActivity_.intent(this).start();
					finish();
				}
				
			}
		}
	}
	
	private void showNoMultiestrella() {
		
		// Reset the session.
		this.userEntity = new UserEntity();
		
		DialogComponent dialog = DialogComponent_.build(this);

		// Dismissing the dialog with any button returns to the login screen and closes this
		// activity.
		DialogListener listener = new DialogListener() {
			@Override
			public void dialogDismissed(int button, String tag) {
				goToLogin();
			}
		};

		dialog.showDialog(this.fragment_login_testtitle, this.login_notext, this.fragment_login_accept, null, listener);
		
	}
	
	private void goToLogin() {

		LoginActivity_.intent(this).start();
		finish();
	}

	
	/**
	 * The warning dialog in loginButton passes a null listener, and the other dialogs pass their
	 * own listeners, so this implementation does nothing.
	 */
	@Override
	public void dialogDismissed(final int button, final String tag) {
		// no-op
	}

	/**
	 * Resolve the login sucefull login on the APP
	 */
	public void logged() {
		// Notifications start and the user is marked logged in before navigating. Each branch
		// finishes this activity, so Back does not return to the folder form.
		this.notificationsServiceHelper.startNotifications();
		
		/* Mark the user as logged in. */
		this.userEntity.isUserLogged = true;

		if(this.calendarService != null) {
			this.calendarService.resetCalendar();
		}
		
		// The literal is compared first, so a null homepage, like any unknown value such as
		// "settings", falls through to the summary screen without a NullPointerException.
		if("summary".equals(this.userEntity.homepage)) {
			SummaryActivity_.intent(this).start();
			finish();
		} else if("calendar".equals(this.userEntity.homepage)) {
			CalendarActivity_.intent(this).start();
			finish();
		} else if("issuers".equals(this.userEntity.homepage)) {
			IssuerActivity_.intent(this).start();
			finish();
		} else if("receipts".equals(this.userEntity.homepage)) {
			MyReceiptsActivity_.intent(this).start();
			finish();
		} else if("alerts".equals(this.userEntity.homepage)) {
			AlertsInboxActivity_.intent(this).start();
			finish();
		} else {
			SummaryActivity_.intent(this).start();
			finish();
		}
		
	}
	
	/**
	 * Resolve the error when the server returns an empty response.
	 */
	public void noResponseFromServer() {
		
		DialogComponent dialog = DialogComponent_.build(this);

		// error_message is a field inherited from RCBActivity and is filled from resources in the
		// generated subclass.
		String mensaje = this.error_message;

		/* Reset the user data. */
		this.userEntity.reset();
		this.userEntity.setupOperatives();

		// The flag is set before the logout runs, so a failure reported by the logout command is
		// ignored by responseFailure.
		this.loggingOut = true;
		this.logoutCommand.callerDelegate = this;
		this.logoutCommand.execute();

		DialogListener listener = new DialogListener() {
			@Override
			public void dialogDismissed(int button, String tag) {
				goToLogin();
			}
		};

		// The dialog is shown while the logout is still running, and dismissing it goes to login
		// whatever the logout's outcome.
		dialog.showDialog(this.fragment_login_error, mensaje, this.fragment_login_accept, null, listener);
		
	}
	
	/**
	 * Resolve the error when comming another failure on the service.
	 */
	@Override
	public void responseFailure(CommandError cerror) {

		// A failure while the logout runs is not reported again, so the logout is not restarted.
		if (this.loggingOut) {
			return;
		}

		DialogComponent dialog = DialogComponent_.build(this);

		String mensaje = cerror.getCustomMessage();

		/* Reset the user data. */
		this.userEntity.reset();

		// A null or empty custom message falls back to the generic error text.
		if (mensaje == null || mensaje.length() == 0) {
			mensaje = this.error_message;
		}

		this.loggingOut = true;
		this.logoutCommand.callerDelegate = this;
		this.logoutCommand.execute();

		DialogListener listener = new DialogListener() {
			@Override
			public void dialogDismissed(int button, String tag) {
				goToLogin();
			}
		};

		dialog.showDialog(this.fragment_login_error, mensaje, this.fragment_login_accept, null, listener);
	}
	
}
