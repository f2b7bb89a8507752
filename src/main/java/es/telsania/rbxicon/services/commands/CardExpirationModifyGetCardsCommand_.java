/*
 * Subclass of CardExpirationModifyGetCardsCommand that is bound to a Context, fills its resources
 * and communication object from it, and reroutes the response callbacks. Instances come from
 * getInstance_ or are re-pointed with rebind, and both run init_. The two overridden callbacks
 * post the superclass handling to handler_, so parsing into outData runs on the thread whose
 * Looper the Handler was created on.
 */
package es.telsania.rbxicon.services.commands;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.services.communication.Communication_;

import org.json.JSONObject;

public final class CardExpirationModifyGetCardsCommand_ extends CardExpirationModifyGetCardsCommand {
	private Context context_;
	/**
	 * Created along with the instance, so it binds to the Looper of the thread that constructs the
	 * command.
	 */
	private Handler handler_ = new Handler();

	private CardExpirationModifyGetCardsCommand_(Context context) {
		context_ = context;
		init_();
	}

	public void afterSetContentView_() {
		if (context_ instanceof Activity) {
			((Communication_) communication).afterSetContentView_();
		}
	}

	/**
	 * Casts context_ to Activity, so this only works when the command was built with an Activity.
	 */
	public View findViewById(int id) {
		Activity activity_ = (Activity) context_;
		return activity_.findViewById(id);
	}

	private void init_() {
		if (context_ instanceof Activity) {
			Activity activity_ = (Activity) context_;
		}
		Resources resources_ = context_.getResources();
		// card_available is loaded here as well, because responseSuccess stamps it onto every
		// card.
		this.card_available = resources_.getString(R.string.card_available);
		this.error_network_message = resources_.getString(R.string.error_network_message);
		this.communication = es.telsania.rbxicon.services.communication.Communication_.getInstance_(context_);
	}

	public static CardExpirationModifyGetCardsCommand_ getInstance_(Context context) {
		return new CardExpirationModifyGetCardsCommand_(context);
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	@Override
	public void responseFailure(final CommandError error) {
		handler_.post(new Runnable() {
			@Override
			public void run() {
				// A RuntimeException from the superclass is logged instead of escaping the posted
				// Runnable.
				try {
					CardExpirationModifyGetCardsCommand_.super.responseFailure(error);
				} catch (RuntimeException e) {
					Log.e("CardExpirationModifyGetCardsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
				}
			}
		}
		);
	}

	@Override
	public void internalResponseSuccess(final JSONObject response) {
		handler_.post(new Runnable() {
			@Override
			public void run() {
				try {
					CardExpirationModifyGetCardsCommand_.super.internalResponseSuccess(response);
				} catch (RuntimeException e) {
					Log.e("CardExpirationModifyGetCardsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
				}
			}
		}
		);
	}
}
