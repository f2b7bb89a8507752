/*
 * Shows a four-page swipeable intro with a dot indicator, and the activate button runs the
 * service-activation command. The pager loops: the adapter offers six positions, onPageSelected
 * folds the index into 0..3 for the dots and stores where to jump, and onPageScrollStateChanged
 * makes that jump once scrolling settles. After activation succeeds, responseOk either selects the
 * stored account directly or hands the shared bag to the account-selection screen, and a
 * successful selection leads to the summary. A failure clears the session, logs out and returns to
 * login once its dialog is dismissed.
 */
package es.telsania.rbxicon.controller.activities.login;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.activities.summary.SummaryActivity_;
import es.telsania.rbxicon.model.commandbags.ActivateServiceBag;
import es.telsania.rbxicon.model.entities.AccountEntity;
import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.services.commands.ActivateServiceCommand;
import es.telsania.rbxicon.services.commands.LogoutCommand;
import es.telsania.rbxicon.services.commands.SelectAccountActivateServiceCommand;
import es.telsania.rbxicon.view.components.DialogComponent;
import es.telsania.rbxicon.view.components.DialogComponent_;
import es.telsania.rbxicon.view.components.DialogListener;

@EActivity(R.layout.activity_activateservice)
public class ActivateServiceActivity extends RCBActivity implements ViewPager.OnPageChangeListener {

	@ViewById
	ViewPager viewpager;

	@ViewById
	LinearLayout sliderbuttons;

	PagerAdapter pageAdapter;
	
	@Bean
	SelectAccountActivateServiceCommand selectCommand;
	
	@Bean
	LogoutCommand logoutCommand;
	
	@Bean
	ActivateServiceCommand command;
	
	@StringRes
	String fragment_login_error;
	
	@StringRes
	String fragment_login_accept;
	
	@StringRes
	String activate_service_one;
	
	@StringRes
	String activate_service_two;
	
	@StringRes
	String activate_service_three;
	
	@StringRes
	String activate_service_four;
	
	/**
	 * Pager position to jump to when a swipe settles; it starts at 0, and after any onPageSelected
	 * it lies in 1 to 4, with 4 used in place of 0.
	 */
	private int selected = 0;
	
	private final int numberOfPages = 4;
	
	/**
	 * Bag shared across the flow: it is given to the activation command as outData, read in
	 * responseOk and passed as an extra to the account-selection screen.
	 */
	ActivateServiceBag model = new ActivateServiceBag();

	@Override
	protected void updateView() {
		// The adapter is built once and reused, while the pager is bound to it again on every
		// updateView call.
		if (pageAdapter == null) {
			pageAdapter = new ActivateServiceFragmentAdapter(getSupportFragmentManager(),
					activate_service_one,
					activate_service_two,
					activate_service_three,
					activate_service_four);
		}
		viewpager.setAdapter(pageAdapter);
		viewpager.setOnPageChangeListener(this);
		viewpager.setCurrentItem(selected, false);
		// selected may be 4 here, so it is reduced modulo 4 to light dot 0.
		setActiveDot(selected % numberOfPages);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// State 0 is idle, so once a swipe settles the pager jumps without animation to the
		// position onPageSelected chose. For example, landing on 5 jumps to 1 and landing on 0
		// jumps to 4, and each pair shows the same title, which makes the four pages loop.
		if (arg0 == 0)
			viewpager.setCurrentItem(selected, false);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int i) {
		// Folds the six adapter positions onto four dots: 5 gives 1 and 4 gives 0. A result of 0
		// is then replaced by 4, so the idle jump lands on the second copy of page one and there
		// is still a page to swipe to on its left.
		selected = i % numberOfPages;
		setActiveDot(selected);
		if (selected == 0)
			selected = numberOfPages;
	}

	/**
	 * All four dots are rebuilt on each call rather than toggling one, so position must be in 0..3
	 * for a dot to show as active; any other value leaves every dot inactive.
	 */
	private void setActiveDot(int position) {
		sliderbuttons.removeAllViews();
		for (int i = 0; i < numberOfPages; i++) {
			ImageView dot = new ImageView(this);
			if (i != position)
				dot.setImageDrawable(getResources().getDrawable(R.drawable.sliderdot_inactive));
			else
				dot.setImageDrawable(getResources().getDrawable(R.drawable.installment_dot));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(5, 0, 5, 0);
			dot.setLayoutParams(lp);
			sliderbuttons.addView(dot);
		}
	}
	
	@Override
	protected void responseOk(CommandResponseEvent cre) {
		
		// After activation, a non-empty refValCuenta in the bag selects that account directly;
		// otherwise the user picks one on the next screen, which receives the same bag.
		if (cre.getCommandName().equals("ActivateService")) {
			
			if (model.refValCuenta != null && model.refValCuenta.length() > 0) {
				AccountEntity account = new AccountEntity();
				account.setRefAccount(model.refValCuenta);
				// The same entity is both input and output of the select command, whose success
				// comes back here under the name checked below.
				selectCommand.inData = account;
				selectCommand.outData = account;
				selectCommand.callerDelegate = this;
				selectCommand.execute();
			} else {
				ActivateServiceSelectAccountActivity_.intent(this).model(model).start();
				finish();
			}
		} else if (cre.getCommandName().equals("SelectAccountActivateService")) {
			SummaryActivity_.intent(this).start();
			finish();
		}
	}
	
	@Override
	public void responseFailure(CommandError cerror) {
		DialogComponent dialog = DialogComponent_.build(this);
		String mensaje = cerror.getCustomMessage();
		if (null == mensaje || mensaje.length() == 0) {
			mensaje = error_message;
		}
		// The session is cleared and logout is sent before the dialog shows; the move to login
		// waits until the user dismisses it.
		userEntity.reset();
		userEntity.setupOperatives();
		logoutCommand.callerDelegate = this;
		logoutCommand.execute();
		dialog.showDialog(fragment_login_error, mensaje, fragment_login_accept,
				null, new DialogListener() {

					@Override
					public void dialogDismissed(int button, String dialogId) {
						goToLogin();
					}
				});
	}
	
	private void goToLogin() {
		LoginActivity_.intent(this).start();
		finish();
	}

	@Click(R.id.activate_button)
	void activate() {
		// The bag is passed as outData, and responseOk later reads refValCuenta from this same
		// object.
		command.outData = model;
		command.callerDelegate = this;
		command.execute();
	}

}
