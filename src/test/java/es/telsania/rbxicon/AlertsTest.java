/*
 * Drives the alert screens end to end against BankServer, logged in as one user through
 * LoginTest.login. The private helpers chain the screens: inbox, then configuration, then my
 * alerts, then the editor, each reached by a click and next(). The tests check both what the
 * screens show and what the server stored, read back through server.data() under "avisos",
 * "usuarios" and "alertas". giveResult passes a finished screen's result back by hand, because
 * each screen here is built separately.
 */
package es.telsania.rbxicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import es.telsania.rbxicon.controller.activities.alerts.AlertChannelModificationActivity_;
import es.telsania.rbxicon.controller.activities.alerts.AlertConfigurationActivity_;
import es.telsania.rbxicon.controller.activities.alerts.AlertReceptionDataActivity_;
import es.telsania.rbxicon.controller.activities.alerts.AlertsInboxActivity_;
import es.telsania.rbxicon.controller.activities.alerts.AlertsMyAlertsActivity_;
import es.telsania.rbxicon.controller.activities.alerts.EditAlertActivity_;
import es.telsania.rbxicon.model.entities.AlertInboxEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 51-57 and 73: the alerts inbox, the unread badge, the alerts configured, channel and reception data. */
public class AlertsTest extends AppTest {

    /** The inbox, opened from the bell of the home page after a real login */
    private static Activity inbox() {
        // login gives the login screen, and next() starts the home screen that it opens.
        Activity home = next(LoginTest.login("12345678Z", "1234"));
        // the bell of the home page shows the unread count
        waitFor(() -> home.findViewById(R.id.badge).getVisibility() == View.VISIBLE && badge(home).equals("2"));
        click(home, R.id.icon1);
        Activity inbox = next(home);
        // The wait is on the rows rather than on the request, because the reply reaches the list
        // only while the main looper is being run.
        waitFor(() -> list(inbox).getCount() > 1);
        return inbox;
    }

    /** The unread count the action bar holds (the alert screens show no bell) */
    private static String badge(Activity activity) {
        return ((TextView) activity.findViewById(R.id.badge)).getText().toString();
    }

    /** The inbox list (the main menu holds another listView) */
    private static ListView list(Activity inbox) {
        // The search starts from the parent of unreadButton, so it stays inside the inbox content
        // and does not hit the menu's own listView, which shares the id.
        return ((View) inbox.findViewById(R.id.unreadButton).getParent()).findViewById(R.id.listView);
    }

    private static View row(Activity inbox, int position) {
        // Each call builds a fresh row through the adapter with no view to reuse, so the row
        // reflects the adapter's data at that moment and not an attached child view.
        return list(inbox).getAdapter().getView(position, null, list(inbox));
    }

    /** Unread alerts have a bold title */
    private static boolean bold(Activity inbox, int position) {
        TextView title = row(inbox, position).findViewById(R.id.title);
        // Two signs count as bold: the paint's fake-bold flag, or the typeface's BOLD style bit.
        // Because && binds tighter than ||, the null check guards only the typeface part.
        return title.getPaint().isFakeBoldText() || title.getTypeface() != null && (title.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    private JSONObject notice(int index) throws Exception {
        // The index is the position in the server's array, which does not match the list row; the
        // tests below check list row 0 against index 1.
        return server.data().getJSONObject("avisos").getJSONArray("12345678Z").getJSONObject(index);
    }

    private JSONObject user() throws Exception {
        return server.data().getJSONObject("usuarios").getJSONObject("12345678Z");
    }

    private JSONObject alert(int index) throws Exception {
        // The index here matches the card position in my alerts; card 3 is checked against
        // alert(3).
        return server.data().getJSONObject("alertas").getJSONObject("12345678Z").getJSONArray("configuradas").getJSONObject(index);
    }

    private static Activity configuration() {
        Activity inbox = inbox();
        click(inbox, R.id.configurationButton);
        return next(inbox);
    }

    private static AdapterView<?> carousel(Activity myAlerts) {
        AdapterView<?> coverflow = myAlerts.findViewById(R.id.coverflow);
        // The carousel gets its adapter only once the alerts arrive, so a null adapter means they
        // have not arrived yet.
        waitFor(() -> coverflow.getAdapter() != null);
        return coverflow;
    }

    /** The edit screen of the card tapped in "my alerts" */
    private static Activity editor(Activity myAlerts, int card) {
        AdapterView<?> coverflow = carousel(myAlerts);
        // The item view comes from the adapter, and the card index serves as both position and id.
        coverflow.performItemClick(coverflow.getAdapter().getView(card, null, coverflow), card, card);
        return next(myAlerts);
    }

    private static Activity myAlerts() {
        Activity configuration = configuration();
        click(configuration, R.id.my_alerts_button);
        return next(configuration);
    }

    /** Hands the result of a finished screen to the one that started it */
    private static void giveResult(Activity from, Activity to) {
        ShadowActivity shadow = shadowOf(from);
        // The finish check makes sure a result was actually recorded before it is delivered.
        assertTrue(from.isFinishing());
        // receiveResult matches the earlier request by the intent that started from, then hands
        // the recorded code and data to to.
        shadowOf(to).receiveResult(from.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void bellShowsTheUnreadCountAndOpensTheInbox() {
        Activity inbox = inbox();
        assertTrue(inbox instanceof AlertsInboxActivity_);
        assertEquals("2", badge(inbox));
        // the count goes at logout
        click(inbox, R.id.logout);
        assertEquals("0", badge(inbox));
    }

    @Test
    public void inboxShowsTheAlertsPageByPageAndTheirDetail() {
        Activity inbox = inbox();
        // newest first, a first page of 10, then a loading row
        assertEquals(11, list(inbox).getCount());
        TextView title = row(inbox, 0).findViewById(R.id.title);
        assertEquals("Nuevo recibo", title.getText().toString());
        assertEquals("15/12/2026", ((TextView) row(inbox, 0).findViewById(R.id.date)).getText().toString());
        assertTrue(bold(inbox, 0));
        assertFalse(bold(inbox, 1));
        // the end of the list asks for the next page
        list(inbox).setSelection(10);
        waitFor(() -> list(inbox).getCount() == 12);
        assertEquals("01/10/2026", ((TextView) row(inbox, 10).findViewById(R.id.date)).getText().toString());
        // a tap shows the detail
        list(inbox).performItemClick(row(inbox, 0), 0, 0);
        TextView received = shownDialog().findViewById(R.id.received);
        assertEquals("Recibida por SMS", received.getText().toString());
        assertEquals("Teléfono: 600123456", ((TextView) shownDialog().findViewById(R.id.number)).getText().toString());
        assertEquals("Eléctrica del Norte SA ha cargado 68,90 €",
                ((TextView) shownDialog().findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void checkedAlertsAreMarkedAsNotRead() throws Exception {
        Activity inbox = inbox();
        // Tapping a row's image toggles its mark. Row 3 is tapped twice and so ends unmarked,
        // which leaves rows 1 and 4 marked.
        row(inbox, 1).findViewById(R.id.image).performClick();
        row(inbox, 3).findViewById(R.id.image).performClick();
        row(inbox, 3).findViewById(R.id.image).performClick();
        row(inbox, 4).findViewById(R.id.image).performClick();
        // Marking two alerts unread raises the badge from 2 to 4. On the server, indices 2 and 6
        // become "N", while index 3 keeps "S".
        click(inbox, R.id.unreadButton);
        waitFor(() -> badge(inbox).equals("4"));
        assertEquals("N", notice(2).getString("llegit"));
        assertEquals("S", notice(3).getString("llegit"));
        assertEquals("N", notice(6).getString("llegit"));
        assertTrue(bold(inbox, 4));
    }

    @Test
    public void badgeGoesDownWhenAnAlertIsRead() throws Exception {
        Activity inbox = inbox();
        // Opening an unread alert marks it read: the badge drops from 2 to 1, and the row's title
        // is no longer bold.
        list(inbox).performItemClick(row(inbox, 0), 0, 0);
        waitFor(() -> badge(inbox).equals("1"));
        assertEquals("S", notice(1).getString("llegit"));
        assertFalse(bold(inbox, 0));
    }

    @Test
    public void configurationShowsTheChannelAndTheReceptionData() {
        Activity configuration = configuration();
        assertTrue(configuration instanceof AlertConfigurationActivity_);
        assertEquals("Actualmente: SMS", ((TextView) configuration.findViewById(R.id.notification_channel_text)).getText().toString());
        assertEquals("Teléfono: 600123456", ((TextView) configuration.findViewById(R.id.phone_text)).getText().toString());
        assertEquals("Correo: ana.garcia@correo.example", ((TextView) configuration.findViewById(R.id.mail_text)).getText().toString());
    }

    @Test
    public void myAlertsShowsACardPerAlertWithItsData() {
        Activity myAlerts = myAlerts();
        assertTrue(myAlerts instanceof AlertsMyAlertsActivity_);
        // The carousel shows one card for each configured alert, four in all for this user.
        assertEquals(4, carousel(myAlerts).getAdapter().getCount());
        Activity edit = editor(myAlerts, 1);
        assertTrue(edit instanceof EditAlertActivity_);
        // The editor receives the alert as the serializable extra "alert", including the marked
        // flags of its accounts and issuers.
        AlertInboxEntity alert = (AlertInboxEntity) edit.getIntent().getSerializableExtra("alert");
        assertEquals("Nuevo recibo", alert.getTitle());
        assertEquals(2, alert.getType());
        assertTrue(alert.accounts.get(0).isMarked());
        assertFalse(alert.accounts.get(1).isMarked());
        assertEquals(5, alert.issuers.size());
        assertTrue(alert.issuers.get(2).isMarked());
    }

    @Test
    public void editedAlertIsSavedAndItsCardRedrawn() throws Exception {
        Activity myAlerts = myAlerts();
        Activity edit = editor(myAlerts, 3);
        assertEquals("150", ((EditText) edit.findViewById(R.id.amountvalue)).getText().toString());
        // The amount goes from 150 to 200 and SMS notice is turned on. Accept saves both and
        // finishes the screen, and the server then holds "200" and "S".
        type(edit, R.id.amountvalue, "200");
        ((android.widget.Checkable) edit.findViewById(R.id.smsswitch)).setChecked(true);
        click(edit, R.id.accept);
        waitFor(edit::isFinishing);
        assertEquals("200", alert(3).getString("importe"));
        assertEquals("S", alert(3).getString("notificacion"));
        // the card is drawn again once the alert is fetched again
        Object cards = carousel(myAlerts).getAdapter();
        giveResult(edit, myAlerts);
        waitFor(() -> carousel(myAlerts).getAdapter() != cards);
        assertEquals(4, carousel(myAlerts).getAdapter().getCount());
    }

    @Test
    public void editRules() throws Exception {
        // alert "6": a percentage over 999 is refused and nothing is saved
        Activity myAlerts = myAlerts();
        Activity edit = editor(myAlerts, 2);
        assertEquals("10", ((EditText) edit.findViewById(R.id.percentagevalue)).getText().toString());
        // The value 1000 is one over the limit of 999; the error dialog shows, and the screen
        // stays open.
        type(edit, R.id.percentagevalue, "1000");
        click(edit, R.id.accept);
        assertEquals(edit.getString(R.string.activity_editalert_percentage_error_msg), dialogMessage());
        closeDialog();
        assertFalse(edit.isFinishing());
        // Exactly 999 is accepted and stored as "porcentaje".
        type(edit, R.id.percentagevalue, "999");
        click(edit, R.id.accept);
        waitFor(edit::isFinishing);
        assertEquals("999", alert(2).getString("porcentaje"));
        // alert "9": an amount under 80 is refused
        edit = editor(myAlerts, 3);
        // The value uses a decimal comma. 79,99 is below 80, so it is refused, and the server
        // keeps 150.
        type(edit, R.id.amountvalue, "79,99");
        click(edit, R.id.accept);
        assertEquals(edit.getString(R.string.activity_editalert_amount_error_msg), dialogMessage());
        assertEquals("150", alert(3).getString("importe"));
    }

    @Test
    public void channelChangesToMail() throws Exception {
        Activity configuration = configuration();
        click(configuration, R.id.notification_channel_button);
        Activity channel = next(configuration);
        assertTrue(channel instanceof AlertChannelModificationActivity_);
        // The mail option appears only after the screen's data arrives.
        waitFor(() -> channel.findViewById(R.id.linearLayout3_mail) != null);
        assertLaidOut(channel);
        click(channel, R.id.linearLayout3_mail);
        click(channel, R.id.cont);
        waitFor(() -> channel.findViewById(R.id.confirm) != null);
        // The pin container stays hidden, so no PIN is asked for when the channel changes.
        assertEquals(View.GONE, channel.findViewById(R.id.pincontainer).getVisibility());
        click(channel, R.id.confirm);
        // the confirmation replaces the summary
        waitFor(() -> channel.findViewById(R.id.confirm) == null);
        assertEquals("M", user().getString("canalalerta"));
        // Pressing back finishes the screen with its result. Once that result is delivered, the
        // configuration screen shows E-Mail.
        channel.onBackPressed();
        giveResult(channel, configuration);
        assertEquals("Actualmente: E-Mail", ((TextView) configuration.findViewById(R.id.notification_channel_text)).getText().toString());
    }

    /** The reception data screen with its fields filled from the server */
    private static Activity receptionData(Activity configuration) {
        click(configuration, R.id.reception_data_button);
        Activity reception = next(configuration);
        assertTrue(reception instanceof AlertReceptionDataActivity_);
        // The wait covers both that the field exists and that the server data has filled it.
        waitFor(() -> reception.findViewById(R.id.phone_text) != null
                && ((TextView) reception.findViewById(R.id.phone_text)).length() > 0);
        return reception;
    }

    @Test
    public void receptionDataChangesWithTheSignature() throws Exception {
        Activity configuration = configuration();
        Activity reception = receptionData(configuration);
        // A changed phone number leads to a summary that asks for the PIN before confirming.
        type(reception, R.id.phone_text, "699000111");
        click(reception, R.id.cont);
        waitFor(() -> reception.findViewById(R.id.pin) != null);
        type(reception, R.id.pin, "5678");
        click(reception, R.id.confirm);
        waitFor(() -> reception.findViewById(R.id.confirm) == null);
        assertEquals("699000111", user().getString("mobil"));
        reception.onBackPressed();
        giveResult(reception, configuration);
        assertEquals("Teléfono: 699000111", ((TextView) configuration.findViewById(R.id.phone_text)).getText().toString());
    }

    @Test
    public void receptionDataRules() throws Exception {
        Activity reception = receptionData(configuration());
        // an empty field is flagged and nothing is sent
        type(reception, R.id.mail_text, " ");
        click(reception, R.id.cont);
        assertNull(reception.findViewById(R.id.confirm));
        assertEquals("", ((EditText) reception.findViewById(R.id.mail_text)).getError().toString());
        // unchanged data asks for no PIN and is saved as it is
        type(reception, R.id.mail_text, "ana.garcia@correo.example");
        click(reception, R.id.cont);
        waitFor(() -> reception.findViewById(R.id.confirm) != null);
        assertEquals(View.GONE, reception.findViewById(R.id.pincontainer).getVisibility());
        click(reception, R.id.confirm);
        waitFor(() -> reception.findViewById(R.id.confirm) == null);
        assertEquals("600123456", user().getString("mobil"));
    }
}
