/*
 * Shows the current notification channel, phone and mail taken from the launching intent's extras,
 * and opens three settings screens, two of them for a result. Request code 1 opens channel
 * modification and 2 opens reception data. onActivityResult uses those codes to refresh only the
 * matching texts from the extras each screen returns.
 */
package es.telsania.rbxicon.controller.activities.alerts;

import android.content.Intent;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;

@EActivity(R.layout.activity_alertconfiguration)
public class AlertConfigurationActivity extends RCBActivity {

    @StringRes String configuration_title, actually_is, phone_title, email_title;

    @Extra String channel,phone, mail;

    @ViewById TextView notification_channel_text, phone_text, mail_text;

    @Override
    protected void configurationParams() {

        actionbarTitle = configuration_title;
        actionbarHomeBack = true;
    }

    @Override
    protected void updateView() {

        // Each text is its caption, a space and the value, e.g. a channel extra of "SMS" is shown
        // after the actually_is caption.
        String strChannel = actually_is + " " + channel;
        notification_channel_text.setText(strChannel);

        String strPhone = phone_title + " " + phone;
        phone_text.setText(strPhone);

        String strMail = email_title + " " + mail;
        mail_text.setText(strMail);
    }

    @Click(R.id.my_alerts_button)
    void goToMyAlerts() {

        AlertsMyAlertsActivity_.intent(this).start();
    }

    @Click(R.id.notification_channel_button)
    void goToNotificationChannel() {

        // Request code 1 must match the first branch of onActivityResult.
        AlertChannelModificationActivity_.intent(this).startForResult(1);
    }

    @Click(R.id.reception_data_button)
    void goToReceptionData() {

        // Request code 2 selects the phone and mail branch of onActivityResult.
        AlertReceptionDataActivity_.intent(this).startForResult(2);
    }

    /** On activity result override for updating the channel or the reception data when modified **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1) {

            // Any result other than RESULT_OK, such as going back without a completed change,
            // leaves the texts as they were.
            if (resultCode == RESULT_OK) {

                // strType is the key that the channel activity puts in its result.
                channel = data.getStringExtra("strType");

                String strChannel = actually_is + " " + channel;
                notification_channel_text.setText(strChannel);
            }
        } else if (requestCode == 2) {

            if (resultCode == RESULT_OK) {

                // strPhone and strMail are the keys that the reception data activity puts in its
                // result.
                phone = data.getStringExtra("strPhone");
                mail = data.getStringExtra("strMail");

                String strPhone = phone_title + " " + phone;
                phone_text.setText(strPhone);

                String strMail = email_title + " " + mail;
                mail_text.setText(strMail);
            }
        }
    }
}
