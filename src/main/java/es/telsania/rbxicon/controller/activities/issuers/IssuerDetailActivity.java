/*
 * Shows one issuer's details under two tabs, contact information as tab 0 and a graphic as tab 1,
 * each hosted as a fragment in fragmentContainer. loadData runs IssuerDetailCommand once per
 * activity instance to fill detailModel, and responseOk refreshes the contact fragment when the
 * data arrives. updateView labels the tabs, selects the saved tab, shows its fragment and sets up
 * the contextual menu for this issuer. Only the selected tab survives recreation, through the
 * instance-state model. Fragments are created on first use and then swapped by detaching and
 * reattaching them.
 */
package es.telsania.rbxicon.controller.activities.issuers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.fragments.issuer.IssuerContactFragment;
import es.telsania.rbxicon.controller.fragments.issuer.IssuerContactFragment_;
import es.telsania.rbxicon.controller.fragments.issuer.IssuerGraphicFragment;
import es.telsania.rbxicon.controller.fragments.issuer.IssuerGraphicFragment_;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.screens.IssuerDetailActivityModel;
import es.telsania.rbxicon.model.screens.IssuerDetailModel;
import es.telsania.rbxicon.services.commands.IssuerDetailCommand;
import es.telsania.rbxicon.view.components.TabComponentListener;
import es.telsania.rbxicon.view.components.TabTabComponent;

import java.util.ArrayList;

@EActivity(R.layout.activity_issuerdetail)
public class IssuerDetailActivity extends RCBActivity implements TabComponentListener {

	@Bean
	IssuerDetailCommand command;
	@StringRes
	String detail_issuer_title;
	@StringRes
	String information_of_contact;
	@StringRes
	String information_of_issuer;

	@ViewById
	TabTabComponent tabs;

	@InstanceState
	IssuerDetailActivityModel model;

	@Extra
	IssuerEntity issuer;

	/**
	 * Not kept in saved state, so a recreated activity runs the detail command again.
	 */
	IssuerDetailModel detailModel;
	Fragment currentFragment;
	IssuerContactFragment contactFragment;
	IssuerGraphicFragment graphicFragment;

	private static final String TAG_CONTACT = "issuerContactFragment";
	private static final String TAG_GRAPHIC = "issuerGraphicFragment";

	@Override
	protected void configurationParams() {
		actionbarTitle = detail_issuer_title;
		actionbarHomeBack = true;
		actionbarContextualMenu = true;
		actionbarIcon0 = 2;
		actionbarIcon1 = 1;
	}

	@Override
	protected void loadData() {
		if (detailModel == null) {
			detailModel = new IssuerDetailModel();
			command.inData = issuer;
			command.outData = detailModel;
			command.callerDelegate = this;
			command.execute();
		}

	}

	@Override
	protected void updateView() {
		// A null model means a first launch, so the starting tab is whatever a new
		// IssuerDetailActivityModel reports.
		if (model == null)
			model = new IssuerDetailActivityModel();
		tabs.setListener(this);
		tabs.setTabText(0, information_of_contact);
		tabs.setTabText(1, information_of_issuer);
		tabs.setTabSelected(model.getSelectedTab());
		setCurrentFragment();

		// PONEMOS LAS OPERATIVAS ACTIVAS EN EL CONTEXTUAL MENU
		ArrayList<String> ops = new ArrayList<String>();
		ops.add("E15");
		setOperatives(ops);
		setIssuerToContextualMenu(issuer);
	}

	private void setCurrentFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// A null current fragment means this is the first call in this activity instance, which is
		// when fragments the system restored under these tags may still be attached.
		if (currentFragment == null) {
			// Fragments restored after the activity is recreated hold a stale model, so they are
			// removed and created again.
			for (String tag : new String[] { TAG_CONTACT, TAG_GRAPHIC }) {
				Fragment restored = fragmentManager.findFragmentByTag(tag);
				if (restored != null)
					transaction.remove(restored);
			}
		}
		if (currentFragment != null) {
			// Detaching keeps the fragment instance in memory, so switching back reattaches it
			// instead of building a new one.
			transaction.detach(currentFragment);
		}
		switch (model.getSelectedTab()) {
		case 0:
			if (contactFragment == null) {
				new IssuerContactFragment_();
				contactFragment = IssuerContactFragment_.builder()
						.issuer(issuer).model(detailModel.contact).build();
				transaction.add(R.id.fragmentContainer, contactFragment, TAG_CONTACT);
			} else {
				transaction.attach(contactFragment);
			}
			currentFragment = contactFragment;
			break;
		case 1:
			if (graphicFragment == null) {
				// The graphic fragment receives only the issuer and loads nothing from
				// detailModel.
				graphicFragment = IssuerGraphicFragment_.builder()
						.issuer(issuer).build();
				transaction.add(R.id.fragmentContainer, graphicFragment, TAG_GRAPHIC);
			} else {
				transaction.attach(graphicFragment);
			}
			currentFragment = graphicFragment;
			break;
		// Any other tab id adds nothing, so the previous fragment stays detached and the container
		// is empty.
		default:
			break;
		}
		// Allows the switch even after the activity has saved its state, at the cost of the change
		// being lost if the activity is then restored.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onTabClicked(int id) {
		// Expects model to exist already, which updateView ensures before it registers this
		// listener.
		model.setSelectedTab(id);
		setCurrentFragment();
	}

	public IssuerEntity getIssuer() {
		return issuer;
	}

	@Override
	public void responseOk(CommandResponseEvent cre) {
		// If tab 1 was shown first the contact fragment does not exist yet; once built it reads
		// the already filled shared contact model.
		if (contactFragment != null)
			contactFragment.updateView();
	}
}
