/*
 * Shows the user's alert configurations as a swipeable CoverFlow of pictures, each one an alert
 * layout drawn into a bitmap. loadData runs the list command, and responseOk then chains the
 * per-alert data command once per index, with alertsCount as the cursor, before building every
 * image at once. Both commands read from and write into the same model, which createAlertView and
 * the click handler read later. Tapping an item opens EditAlertActivity_ for a result; the
 * returned alert replaces the entry, its data is fetched again with reloadData set, and the next
 * data response rebuilds all images and reselects that item.
 */
package es.telsania.rbxicon.controller.activities.alerts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.model.entities.AlertInboxEntity;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.screens.AlertsInboxActivityModel;
import es.telsania.rbxicon.services.commands.AlertsConfigurationGetDataCommand;
import es.telsania.rbxicon.services.commands.AlertsConfigurationListCommand;
import es.telsania.rbxicon.utils.coverflow.CoverFlow;
import es.telsania.rbxicon.utils.coverflow.CoverImageAdapter;

import org.holoeverywhere.LayoutInflater;

@EActivity(R.layout.activity_myalerts)
public class AlertsMyAlertsActivity extends RCBActivity {
	
	@Bean
	AlertsConfigurationListCommand configurationCommand;
	@Bean
	AlertsConfigurationGetDataCommand dataCommand;	
	@ViewById
	CoverFlow coverflow;
	AlertsInboxActivityModel model = new AlertsInboxActivityModel();
	@StringRes
	String configuration_title, notification_sms, yes, no;
	
	/**
	 * width and height hold the size of the last rendered alert and go to the adapter; maxWidth is
	 * the render width; alertsCount is the index whose data is being fetched; coverFlowPosition is
	 * the item selected after a rebuild.
	 */
	private int width, height, maxWidth, alertsCount, coverFlowPosition;
	private ImageView[] images;
	CoverImageAdapter coverImageAdapter;
	/**
	 * These point into the layout most recently inflated by createAlertView, and the show and hide
	 * helpers act on them, so they are valid only while that alert is being rendered.
	 */
	private TextView  accountTitle, accountOne, accountTwo, accountThree, issuerTitle, issuerOne, issuerTwo, issuerThree, issuerFour; 
	private ImageView dividerTwo, divider;
	/**
	 * Set when an edited alert comes back, so the next data response rebuilds the carousel even
	 * though alertsCount is not at the last index.
	 */
	private boolean reloadData;
	
	@Override
	protected void configurationParams() {
		actionbarTitle = configuration_title;
		actionbarHomeBack = true;
	}

	@Override
	protected void loadData() {
		if (model == null) {
			model = new AlertsInboxActivityModel();
		}
		// Input and output are the same model, so the list response fills model.alerts in place
		// for the data command.
		configurationCommand.inData = model;
		configurationCommand.outData = model;
		configurationCommand.callerDelegate = this;
		configurationCommand.callerDelegate.showLoader();
		configurationCommand.execute();
	}

	@Override
	protected void reloadData(boolean error) {
		// On an error the screen is left; otherwise the whole list-then-data sequence starts
		// again.
		if(error) {
	    	onBackPressed();
	    } else {
	    	loadData();
	    }
	}

	@Override
	protected void updateView() {
		// en principio no es necesario
	}

	@Override
	protected void responseOk(CommandResponseEvent cre) {
		// Responses are told apart by command name; the list response starts the data chain at
		// index 0.
		if(cre.getCommandName().equals("AlertsConfigurationList")) {
			//Exec recursive command
			alertsCount = 0;
			dataCommand.alertsCount = alertsCount;
			dataCommand.inData = model;
	        dataCommand.outData = model;
	        dataCommand.callerDelegate = this;
			dataCommand.execute();			
		} else if(cre.getCommandName().equals("AlertsConfigurationGetData")) {
			// The chain stops when the cursor reaches the last index: with 3 alerts, data is
			// fetched for 0, 1 and 2, and the response for 2 passes 2 >= 2. With an empty list the
			// first response already passes 0 >= -1 and an empty carousel is built.
			if(alertsCount >= model.alerts.size() -1 || reloadData) {
				//Create images and load into the CoverFlow
				configurationCommand.callerDelegate.hideLoader();
				DisplayMetrics dm = new DisplayMetrics();
		        getWindowManager().getDefaultDisplay().getMetrics(dm);
		        // Render width is 65% of the screen, e.g. 720 px gives 468; it must be set before
		        // createAlertView, which measures against it.
		        maxWidth = ((int)(dm.widthPixels * 0.65));
	    		images = new ImageView[model.alerts.size()];
				for(int i = 0; i < model.alerts.size(); i++) {
					images[i] = createAlertView(i);
				}
				// The adapter gets the width and height that createAlertView left from the last
				// image.
				coverImageAdapter = new CoverImageAdapter(this, images, width, height);
				coverflow.setAdapter(coverImageAdapter);
				coverflow.setSelection(coverFlowPosition);
				coverflow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						AlertInboxEntity alert = model.alerts.get(position);
						// Request code 1 is the one onActivityResult handles; the position goes
						// along so the result can replace the right entry.
						EditAlertActivity_.intent(AlertsMyAlertsActivity.this).alert(alert).alertPosition(position).startForResult(1);
				    }
				});
				
				reloadData = false;
			} else {
				alertsCount++;
				dataCommand.alertsCount = alertsCount;
				dataCommand.inData = model;
		        dataCommand.outData = model;
		        dataCommand.callerDelegate = this;
				dataCommand.execute();
			}
		}
	}
	
	/**
	 * Inflates the alert layout, fills the title, the yes/no notification text and the channel
	 * line, and shows or hides the account and issuer rows. It then lays the view out at maxWidth
	 * and draws it into an ARGB_8888 bitmap wrapped in a new ImageView. The row fields are looked
	 * up before the helpers run because the helpers act on them.
	 */
	private ImageView createAlertView(int position) {
    	AlertInboxEntity alert = model.alerts.get(position);
		View view = new View(this);
		LayoutInflater inflator = LayoutInflater.from(this);
		view = inflator.inflate(R.layout.view_alert);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(alert.getTitle());
		TextView notification_text = (TextView) view.findViewById(R.id.notification_text);
		TextView notification = (TextView) view.findViewById(R.id.notification);
		if(alert.notification) {
			notification_text.setText(yes);
		} else {
			notification_text.setText(no);
		}
		String aux = notification_sms + " " + model.getChannelAlertType();
		notification.setText(aux);
		//Accounts
		accountTitle = (TextView) view.findViewById(R.id.accounts_title);
		accountOne = (TextView) view.findViewById(R.id.account_one);
		accountTwo = (TextView) view.findViewById(R.id.account_two);
		accountThree = (TextView) view.findViewById(R.id.account_three);
		//Issuers
		issuerTitle = (TextView) view.findViewById(R.id.issuers_title);
		issuerOne = (TextView) view.findViewById(R.id.issuer_one);
		issuerTwo = (TextView) view.findViewById(R.id.issuer_two);
		issuerThree = (TextView) view.findViewById(R.id.issuer_three);
		issuerFour = (TextView) view.findViewById(R.id.issuer_four);
		//Separators
		divider = (ImageView) view.findViewById(R.id.divider_two);
		dividerTwo = (ImageView) view.findViewById(R.id.divider_three);
		//Show accounts
		if((alert.accounts != null) && (alert.accounts.size() > 0)) {
			 if(alert.accounts.size() == 1) {
				 showAccount(1, alert);
			} else if(alert.accounts.size() == 2) {
				showAccount(2, alert);
			} else if(alert.accounts.size() > 2) {
				showAccount(3, alert);
			}
		} else {
			hideAccounts();
		}
		//Show issuers
		if((alert.issuers != null) && (alert.issuers.size() > 0)) {
			showIssuers(alert);
		} else {
			hideIssuers();
		}
        //render the layout into an image
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Width is forced to maxWidth and height left unspecified, so the layout takes its natural
        // height for that width.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(measuredWidth, measuredHeight);
        view.layout(0, 0,view.getMeasuredWidth(), view.getMeasuredHeight());
        width = view.getWidth();
        height = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        view.draw(c);
        ImageView image = new ImageView(this);
        image.setImageBitmap(bmp);
        return image;
    }
	
	private void hideAccounts() {
		accountTitle.setVisibility(View.GONE);
		accountOne.setVisibility(View.GONE);
		accountTwo.setVisibility(View.GONE);
		accountThree.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);

	}
	
	/**
	 * Only marked accounts are written, the first to accountOne and the second to accountTwo;
	 * accountThree never gets text. The loop ends once numAccounts are found, and a third marked
	 * account makes the method return at once, leaving every row's visibility unchanged. Example:
	 * marked, unmarked, marked with a cap of 3 fills slots one and two with the first and third,
	 * then hides slot three.
	 */
	private void showAccount(int numAccounts, AlertInboxEntity alert) {
		int numAccountsShowing = 0;
		boolean allAccountsShowing = false;
		for(int i = 0; i < alert.accounts.size() && !allAccountsShowing; i++) {
			// Read account status (Is active to notify)
			if(alert.accounts.get(i).isMarked()) {
				// Check if the account has selected or has capacity
				if(numAccountsShowing == 2) {
					return;
				}else {
					// Increment accounts showing 
					numAccountsShowing++;
					// One account
					if (numAccountsShowing == 1)
						accountOne.setText(alert.accounts.get(i).getNum());
					// Two accounts
					if (numAccountsShowing == 2)
						accountTwo.setText(alert.accounts.get(i).getNum());
					// Check if all accounts showing
					if(numAccountsShowing >= numAccounts) {
						allAccountsShowing = true;
					}
				}
			}
		}
		// INVISIBLE keeps the unused rows' space, while no marked account removes the whole
		// section, title and divider included.
		if(numAccountsShowing == 1) {
			// One account
			accountTwo.setVisibility(View.INVISIBLE);
			accountThree.setVisibility(View.INVISIBLE);
		}else if(numAccountsShowing == 2) {
			// Two accounts
			accountThree.setVisibility(View.INVISIBLE);
		}else {
			// No accounts
			hideAccounts();
		}
	}
	
	/**
	 * Fills the four issuer rows in order with the names of marked issuers and stops after four;
	 * e.g. five issuers with the second unmarked fill rows one to four with the first, third,
	 * fourth and fifth.
	 */
	private void showIssuers(AlertInboxEntity alert) {
		// Issuers have 4 displays and we will read from 1 to 4
		int numIssuersShowing = 0;
		for(int i = 0; i < alert.issuers.size() && numIssuersShowing < 4; i++) {
			// Check if the issuer has selected
			if(alert.issuers.get(i).isMarked()) {
				// Increment issuers showing
				numIssuersShowing++;
				if (numIssuersShowing == 1)
					issuerOne.setText(alert.issuers.get(i).getName());
				if (numIssuersShowing == 2)
					issuerTwo.setText(alert.issuers.get(i).getName());
				if (numIssuersShowing == 3)
					issuerThree.setText(alert.issuers.get(i).getName());
				if (numIssuersShowing == 4)
					issuerFour.setText(alert.issuers.get(i).getName());
			}
		}
		if (numIssuersShowing == 0)
			hideIssuers();
		// One issuer removes the spare rows with GONE, while two or three keep their space with
		// INVISIBLE.
		if(numIssuersShowing == 1) {
			// One issuer for turning off 3 displays
			issuerTwo.setVisibility(View.GONE);
			issuerThree.setVisibility(View.GONE);
			issuerFour.setVisibility(View.GONE);
		}else if(numIssuersShowing == 2) {
			// Two issuers for turning off 2 displays
			issuerThree.setVisibility(View.INVISIBLE);
			issuerFour.setVisibility(View.INVISIBLE);
		}else if (numIssuersShowing == 3) {
			// Three issuers
			issuerFour.setVisibility(View.INVISIBLE);
		}
	}

	private void hideIssuers() {
		issuerTitle.setVisibility(View.GONE);
		issuerOne.setVisibility(View.GONE);
		issuerTwo.setVisibility(View.GONE);
		issuerThree.setVisibility(View.GONE);
		issuerFour.setVisibility(View.GONE);
		dividerTwo.setVisibility(View.GONE);
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the edit screen started with request code 1 and confirmed with
        // RESULT_OK are handled.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                int position =(Integer) data.getSerializableExtra("alertPosition");
                AlertInboxEntity alert = (AlertInboxEntity) data.getSerializableExtra("alert");
                model.alerts.set(position, alert);
                // Rendering here also overwrites the shared row fields and width and height.
                images[position] = createAlertView(position);
                coverImageAdapter.notifyDataSetChanged();
    			coverFlowPosition = position;
				// The data command is pointed at the edited index; with reloadData set, its
				// response rebuilds every image and reselects coverFlowPosition instead of
				// advancing the cursor.
				dataCommand.alertsCount = position;
				dataCommand.inData = model;
		        dataCommand.outData = model;
		        dataCommand.callerDelegate = this;
		        reloadData = true;
				dataCommand.execute();	
            }
        }
    }

	
}
