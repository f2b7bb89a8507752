/*
 * Drives the app's main menu. A fixed five-entry list covers summary, calendar, receipts, issuers
 * and settings, with separate cells for profile and logout. All three click handlers funnel into
 * itemClicked, which skips the item that userEntity.activeMenu already marks, records the new
 * choice and builds an intent. It then starts that intent and finishes the current activity.
 * Logout also clears the logged-in flag, stops notifications and runs the logout command before
 * the login screen opens as a fresh task.
 */
package es.telsania.rbxicon.controller.fragments.menus;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.calendar.CalendarActivity_;
import es.telsania.rbxicon.controller.activities.issuers.IssuerActivity_;
import es.telsania.rbxicon.controller.activities.login.LoginActivity_;
import es.telsania.rbxicon.controller.activities.profile.ProfileActivity_;
import es.telsania.rbxicon.controller.activities.receipts.MyReceiptsActivity_;
import es.telsania.rbxicon.controller.activities.settings.SettingsActivity_;
import es.telsania.rbxicon.controller.activities.summary.SummaryActivity_;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.UserEntity;
import es.telsania.rbxicon.services.CalendarService;
import es.telsania.rbxicon.services.commands.LogoutCommand;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper;
import es.telsania.rbxicon.view.cells.MainMenuCell;

@EFragment(R.layout.fragment_mainmenu)
public class MainMenuFragment extends RCBFragment {

	// Constants
	public static final int SUMMARY = 0;
	/**
	 * Values 0 through 4 double as list positions in getView and onListViewItemClicked. PROFILE
	 * and LOGOUT have their own cells and reach itemClicked only through the click handlers.
	 */
	public static final int CALENDAR = 1;
	public static final int RECEIPTS = 2;
	public static final int ISSUERS = 3;
	public static final int SETTINGS = 4;
	public static final int PROFILE = 5;
	public static final int LOGOUT = 6;

	// UI
	@ViewById ListView listView;
	/**
	 * These cells sit outside the list, so getView never draws them.
	 */
	@ViewById MainMenuCell logout;
	@ViewById MainMenuCell profile;

	@StringRes String fragment_mainmenu_summary;
	@StringRes String fragment_mainmenu_calendar;
	@StringRes String fragment_mainmenu_receipts;
	@StringRes String fragment_mainmenu_issuers;
	@StringRes String fragment_mainmenu_settings;
	@StringRes String fragment_mainmenu_logout;

	@Bean UserEntity userEntity;
	@Bean CalendarService calendarService;
	@Bean protected NotificationsServiceHelper notificationsServiceHelper;
	@Bean LogoutCommand logoutCommand;

	MainMenuAdapter adapter;

	@Override
	protected void loadData() {
		// updateView attaches this adapter, so loadData must have run first.
		adapter = new MainMenuAdapter(getActivity(), R.layout.cell_mainmenu);
	}

	@Override
	protected void updateView() {
		listView.setAdapter(adapter);
		logout.setDescText(fragment_mainmenu_logout);
		// The profile cell shows the user's name instead of a fixed label.
		profile.setDescText(userEntity.name);
		profile.setImg(getResources().getDrawable(R.drawable.mainmenu_profile));
	}

	public class MainMenuAdapter extends ArrayAdapter<String> {

		public MainMenuAdapter(Context context, int resourceId) {
			super(context, resourceId);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View row = convertView;
			String text = "";
			Drawable img = null;

			// A recycled row is reused only if it has the desc text view; otherwise a fresh
			// cell_mainmenu row is inflated.
			if((row == null) || ((TextView) row.findViewById(R.id.desc)) == null)
			{
				row = getSherlockActivity().getLayoutInflater().inflate(R.layout.cell_mainmenu, parent, false);
			}

			// The position picks the label and icon. Positions outside 0 to 4 would get an empty
			// label and no image, but getCount keeps them from appearing.
			switch (position) {
			case SUMMARY:	text = fragment_mainmenu_summary;
							img = getResources().getDrawable(R.drawable.mainmenu_summary);
							break;

			case CALENDAR:	text = fragment_mainmenu_calendar;
							img = getResources().getDrawable(R.drawable.mainmenu_calendar);
							break;

			case RECEIPTS:	text = fragment_mainmenu_receipts;
							img = getResources().getDrawable(R.drawable.mainmenu_receipts);
							break;

			case ISSUERS:	text = fragment_mainmenu_issuers;
							img = getResources().getDrawable(R.drawable.mainmenu_issuers);
							break;

			case SETTINGS:
							text = fragment_mainmenu_settings;
							img = getResources().getDrawable(R.drawable.mainmenu_settings);
							break;
			default:
				break;
			}

			((TextView) row.findViewById(R.id.desc)).setText(text);
			((ImageView) row.findViewById(R.id.img)).setImageDrawable(img);

			return row;

		}

		@Override
		public int getCount() {
			// Fixed at five, so only SUMMARY through SETTINGS appear in the list.
			return 5;
		}

	}

	// Navigation
	@ItemClick(R.id.listView) void onListViewItemClicked(int position) {
		// List positions pass straight through as menu constants, since SUMMARY through SETTINGS
		// are 0 to 4.
		itemClicked(position);
	}

	@Click(R.id.logout) void onLogoutItemClicked() {
		itemClicked(LOGOUT);
	}

	@Click(R.id.profile) void onProfileItemClicked() {
		itemClicked(PROFILE);
	}

	/**
	 * Does nothing when item equals userEntity.activeMenu; otherwise it records the item and
	 * builds the intent, then starts it and finishes the current activity. For example, tapping
	 * the calendar entry while activeMenu is 0 resets the calendar service, stores 1 and opens the
	 * calendar screen.
	 */
	private void itemClicked(int item) {

		Intent intent = null;

		if ( userEntity.activeMenu != item ) {
			userEntity.activeMenu = item;

			switch (item) {
			case SUMMARY:	intent = new Intent(getSherlockActivity(), SummaryActivity_.class);
							// With CLEAR_TOP, if the summary screen is already in the task, it is
							// reused and the screens above it are closed.
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							break;

			case CALENDAR:	if(calendarService != null) calendarService.resetCalendar();
							intent = new Intent(getSherlockActivity(), CalendarActivity_.class);
							break;

			case RECEIPTS:	intent = new Intent(getSherlockActivity(), MyReceiptsActivity_.class);
							break;

			case ISSUERS:	intent = new Intent(getSherlockActivity(), IssuerActivity_.class);
							break;

			case SETTINGS:	intent = new Intent(getSherlockActivity(), SettingsActivity_.class);
							break;
							
			case PROFILE:	intent = new Intent(getSherlockActivity(), ProfileActivity_.class);
							// Profile opens with selection 0, whereas the contextual menu's P01
							// passes 1.
							intent.putExtra("selected", 0);
							break;

			// The user is marked logged out and notifications are stopped before the login screen
			// opens. CLEAR_TASK combined with NEW_TASK empties the task so that back cannot return
			// to the menu's screens.
			case LOGOUT:	userEntity.isUserLogged=false;
							notificationsServiceHelper.stopNotifications();
							intent = new Intent(getSherlockActivity(), LoginActivity_.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
							// The command receives this fragment as its caller delegate before it
							// is executed.
							logoutCommand.callerDelegate = this;
							logoutCommand.execute();
							
							break;

			default:
				// Any other item is handed to fase2 and leaves the intent null, so nothing is
				// started or finished.
				fase2();
				break;
			}
		}

		// Finishing after startActivity removes the screen the menu was shown over. Re-selecting
		// the active item leaves the intent null, so nothing happens.
		if (intent != null) {
			startActivity(intent);
			getSherlockActivity().finish();
		}
	}

}
