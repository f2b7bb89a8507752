/*
 * Robolectric tests that log the test customer in, then drive the help dialog, profile, settings,
 * language, start-page and discover screens through taps and back presses. Each test checks what
 * the screens show and, through customer(), what the test server stored for that customer. A test
 * often waits until that record holds a changed value before going on. Each screen is taken with
 * next() on the screen whose tap opened it, so the tap has to come first. WebView pages and
 * started intents are checked through Robolectric shadows.
 */
package es.telsania.rbxicon;

import static es.telsania.rbxicon.LoginTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import es.telsania.rbxicon.controller.activities.OperativeActivity;
import es.telsania.rbxicon.controller.activities.calendar.CalendarActivity_;
import es.telsania.rbxicon.controller.activities.discover.DiscoverActivity_;
import es.telsania.rbxicon.controller.activities.login.LoginActivity_;
import es.telsania.rbxicon.controller.activities.profile.ProfileActivity_;
import es.telsania.rbxicon.controller.activities.profile.ProfileChangeContactDataActivity_;
import es.telsania.rbxicon.controller.activities.settings.SettingsActivity_;
import es.telsania.rbxicon.controller.activities.settings.SettingsBasicActivity_;
import es.telsania.rbxicon.controller.activities.settings.SettingsCustomCareActivity_;
import es.telsania.rbxicon.controller.activities.settings.SettingsCustomHomePageActivity_;
import es.telsania.rbxicon.controller.activities.settings.SettingsLanguageActivity_;
import es.telsania.rbxicon.controller.activities.settings.SettingsLegalAdviceActivity_;
import es.telsania.rbxicon.controller.activities.settings.SettingsTermsActivity_;
import es.telsania.rbxicon.model.screens.ProfileContactDataModel;
import es.telsania.rbxicon.utils.LanguageHelper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 6 and 58-70: help, profile, settings and the discover tour; then the language and start-page rules. */
public class ProfileSettingsTest extends AppTest {

    /**
     * Casts the found view to TextView, so the id must name a TextView in that activity's layout;
     * an id that is absent or names another kind of view makes the call throw.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id that Robolectric recorded when the image's drawable was built, so
     * tests can tell which state image is showing by comparing ids. An image without a drawable
     * makes the shadow lookup fail.
     */
    private static int drawn(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the last URL that the activity's webview was asked to load. In-page navigation and the
     * link handling in job66 and job69 show up here without any real browser.
     */
    private static String url(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /**
     * Returns the test customer's record as the test server holds it now, so assertions see what
     * the app actually sent. A missing key makes optJSONObject return null, and the chained call
     * then throws.
     */
    private JSONObject customer() {
        return server.data().optJSONObject("usuarios").optJSONObject("12345678Z");
    }

    /** Logs the customer in and opens an entry of the main menu (4 = settings). */
    private static Activity mainMenu(int position) {
        // Waits for the login screen to reply and takes the screen it opened, so the main menu's
        // list is filled before a row is tapped.
        Activity summary = next(login("12345678Z", "1234"));
        waitForReplies();
        ListView list = (ListView) summary.findViewById(R.id.listView);
        // Passes the list itself as the clicked view and the position as the row id, which is
        // enough for the menu's click listener to pick the entry.
        list.performItemClick(list, position, position);
        return next(summary);
    }

    private static String startedClass(Activity from) {
        // A one-element array because the lambda may only capture effectively final locals. The
        // condition stores the intent it found there, and it is read after waitFor returns.
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // so the same start cannot be seen by a second call.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0].getComponent().getClassName();
    }

    @Test
    public void job6HelpShowsThreeImagesInTurn() {
        Activity summary = next(login("12345678Z", "1234"));
        waitForReplies();
        // icon0 on the summary opens the help. Each tap on the help image closes the current
        // dialog, and the next loop turn reads whatever dialog is latest by then.
        click(summary, R.id.icon0);
        int[] steps = { R.drawable.help_one_es, R.drawable.help_two_es, R.drawable.help_three_es };
        for (int step : steps) {
            Dialog help = ShadowDialog.getLatestDialog();
            assertTrue(help.isShowing());
            // The help image's background, not its drawable, carries the step's picture, so the
            // background's source resource id is what identifies the step.
            assertEquals(step, shadowOf(help.findViewById(R.id.help_image).getBackground()).getCreatedFromResId());
            // Only the third step hides help_button; the first two keep it visible.
            assertEquals(step == R.drawable.help_three_es ? View.GONE : View.VISIBLE,
                    help.findViewById(R.id.help_button).getVisibility());
            help.findViewById(R.id.help_image).performClick();
            // Each image is its own dialog: after the tap it is no longer showing, and the next
            // step expects a new one.
            assertFalse(help.isShowing());
        }
    }

    @Test
    public void job58ProfileShowsTheContactData() {
        Activity summary = next(login("12345678Z", "1234"));
        waitForReplies();
        click(summary, R.id.profile);
        Activity profile = next(summary);
        assertTrue(profile instanceof ProfileActivity_);
        // The contact data arrive after the screen opens, so the test waits until the mobile
        // number appears instead of reading it at once.
        waitFor(() -> text(profile, R.id.mobile_text).equals("600123456"));
        assertEquals("ana.garcia@correo.example", text(profile, R.id.mail_text));
        assertLaidOut(profile);
    }

    @Test
    public void job59ChangedContactDataAreSignedAndKept() throws Exception {
        next(login("12345678Z", "1234"));
        // The old values are what the change screen compares against. Here only the mobile
        // differs, since the new phone equals the old one, and that is what makes the SMS notice
        // show.
        ProfileContactDataModel model = new ProfileContactDataModel();
        model.setOldPhone("934001122");
        model.setOldMobile("600123456");
        model.setOldMail("ana.garcia@correo.example");
        String[][] changes = { { "phone", "934001122" }, { "mobile", "611222333" }, { "mail", "ana@nuevo.example" },
                { "twitter", "@ana" }, { "facebook", "" } };
        for (String[] change : changes) {
            // The new values are written straight into the model's declared fields by reflection,
            // using the same field names as the changes table.
            Field field = ProfileContactDataModel.class.getDeclaredField(change[0]);
            field.setAccessible(true);
            field.set(model, change[1]);
        }
        // The change screen is started from the prepared model alone, after a login, so it needs
        // no earlier profile screen.
        Activity change = start(ProfileChangeContactDataActivity_.intent(RuntimeEnvironment.getApplication()).model(model).get());
        waitFor(() -> change.findViewById(R.id.pin) != null);
        // the mobile changes: the SMS notice shows
        assertEquals(change.getString(R.string.profile_contactdata_comment), text(change, R.id.previoustitle));
        assertTrue(text(change, R.id.subtitle1).contains("611222333"));
        // The PIN is typed and confirmed. The result is then read from the server record under its
        // own keys, which differ from the model's field names.
        type(change, R.id.pin, "5678");
        click(change, R.id.confirm);
        // The operative finishes asynchronously, so the test waits for the completed flag before
        // reading the server.
        waitFor(() -> ((OperativeActivity) change).getOperativeCompleted());
        assertEquals("611222333", customer().getString("mobil"));
        assertEquals("ana@nuevo.example", customer().getString("email"));
        assertEquals("@ana", customer().getString("twitter"));
    }

    @Test
    public void job60AccountsWorkingWithReceiptsAreChosenOneByOne() throws Exception {
        Activity summary = next(login("12345678Z", "1234"));
        waitForReplies();
        click(summary, R.id.profile);
        Activity profile = next(summary);
        ((ViewPager) profile.findViewById(R.id.viewpager)).setCurrentItem(1);
        ViewGroup list = (ViewGroup) profile.findViewById(R.id.container);
        // Four children: an office header at 0 and 2, and an account at 1 and 3. Counting any
        // earlier would read a half-built list.
        waitFor(() -> list.getChildCount() == 4);
        // one office header per account here, each account with its checkbox
        assertEquals("Oficina 0418", ((TextView) list.getChildAt(0).findViewById(R.id.titletext)).getText().toString());
        assertEquals("Cuenta ahorro", ((TextView) list.getChildAt(3).findViewById(R.id.name)).getText().toString());
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.check)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(3).findViewById(R.id.check)).isChecked());
        // The cell is kept so the test can tell when the list is replaced. Checking the box sends
        // the change, and the whole list is redrawn from the server's answer.
        View cell = list.getChildAt(3);
        ((CheckBox) cell.findViewById(R.id.check)).setChecked(true);
        // the list is drawn again from the server's answer
        waitFor(() -> list.getChildAt(3) != cell);
        assertTrue(((CheckBox) list.getChildAt(3).findViewById(R.id.check)).isChecked());
        // The second account in the server's data is the one at child 3, and its flag is now "S".
        assertEquals("S", customer().getJSONArray("cuentas").getJSONObject(1).getString("operaConRecibos"));
    }

    @Test
    public void job61SettingsBeforeAndAfterLogin() {
        Activity login = start(LoginActivity_.class);
        // Before login, footerLeft on the login screen opens the basic settings, which show the
        // language and the legal entries.
        click(login, R.id.footerLeft);
        Activity basic = next(login);
        assertTrue(basic instanceof SettingsBasicActivity_);
        assertEquals("Español", text(basic, R.id.language_text));
        assertEquals("Aviso legal", text(basic, R.id.legal_title));
        // Back on the basic settings starts the login screen again and finishes itself, rather
        // than only closing.
        basic.onBackPressed();
        assertEquals(LoginActivity_.class.getName(), startedClass(basic));
        assertTrue(basic.isFinishing());

        // After login, the main menu's row 4 opens the full settings, which add the start-page and
        // MiFID entries.
        Activity settings = mainMenu(4);
        assertTrue(settings instanceof SettingsActivity_);
        assertEquals("Página inicial", text(settings, R.id.custom_title));
        assertEquals("Información MiFID", text(settings, R.id.mifid_title));
    }

    @Test
    public void job62LanguageChangedOnTheServerWhenLoggedIn() throws Exception {
        Activity settings = mainMenu(4);
        click(settings, R.id.language_container);
        Activity language = next(settings);
        // When logged in, opening the language screen finishes the settings screen. Contrast
        // languageChosenLoggedOutChangesOnlyTheApp, where the basic settings stay alive.
        assertTrue(settings.isFinishing());
        assertEquals(R.drawable.checkbutton_checked, drawn((ImageView) language.findViewById(R.id.spanish_image)));
        click(language, R.id.catalan_image);
        // The change goes through the server first, so the test waits until LanguageHelper reports
        // the new language before checking the stored value and the app's locale.
        waitFor(() -> LanguageHelper.getLanguage(language).equals("ca_ES"));
        assertEquals("01", customer().getString("idioma"));
        assertEquals("ca", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
        // Because the settings screen was finished, back from the language screen starts a new
        // SettingsActivity_, and that one is drawn in Catalan.
        language.onBackPressed();
        Activity again = next(language);
        assertTrue(again instanceof SettingsActivity_);
        assertEquals("Català", text(again, R.id.language_text));
        assertEquals("Avís legal", text(again, R.id.legal_title));
    }

    @Test
    public void job63StartPageIsSavedOnlyOnBackAndUsedAtTheNextLogin() throws Exception {
        Activity settings = mainMenu(4);
        click(settings, R.id.custom_container);
        Activity home = next(settings);
        assertTrue(home instanceof SettingsCustomHomePageActivity_);
        assertEquals(R.drawable.checkbutton_checked, drawn((ImageView) home.findViewById(R.id.summary_image)));
        // Tapping an option only moves the checked image to that option's image.
        click(home, R.id.calendar_image);
        assertEquals(R.drawable.checkbutton_checked, drawn((ImageView) home.findViewById(R.id.calendar_image)));
        // a tap alone saves nothing
        assertEquals("DAS", customer().getString("pnInicio"));
        // The start page is held twice, on the server and under the "home" key of the default
        // shared preferences. Neither is written before back is pressed.
        assertNull(PreferenceManager.getDefaultSharedPreferences(home).getString("home", null));
        // Back saves both. The server write is asynchronous, hence the wait on pnInicio before the
        // preference is read.
        home.onBackPressed();
        waitFor(() -> "MBR".equals(customer().optString("pnInicio")));
        assertEquals("calendar", PreferenceManager.getDefaultSharedPreferences(home).getString("home", null));
        assertTrue(home.isFinishing());
        // At the next login, the saved start page decides the first screen: it is the calendar,
        // not the summary.
        assertEquals(CalendarActivity_.class.getName(), startedClass(login("12345678Z", "1234")));
    }

    @Test
    public void job64AboutShowsTheVersion() {
        Activity settings = start(SettingsBasicActivity_.class);
        click(settings, R.id.about_container);
        // The about entry opens a screen whose version text is checked directly.
        assertEquals("Versión 1.0", text(next(settings), R.id.version));
    }

    @Test
    public void job65PagesOpenInTheSettingsInTheLanguage() throws Exception {
        Activity settings = start(SettingsBasicActivity_.class);
        int[] entries = { R.id.legal_container, R.id.rates_container, R.id.mifid_container, R.id.apps_container };
        String[] pages = { "legal_es", "rates_es", "mifid_es", "apps" };
        // entries and pages are parallel arrays. Each entry loads its page into the same settings
        // screen's webview without starting another screen, and three of the four pages carry the
        // Spanish suffix.
        for (int i = 0; i < entries.length; i++) {
            click(settings, entries[i]);
            assertEquals("http://localhost:18080/pages/" + pages[i], url(settings));
            // Fetches the page from the test server. A first byte above zero fails on an empty
            // page (read returns -1) and on a page starting with a zero byte.
            try (InputStream page = new URL(url(settings)).openStream()) {
                assertTrue(page.read() > 0);
            }
        }
    }

    @Test
    public void job66CustomerCareCallsFromItsPage() {
        Activity settings = start(SettingsBasicActivity_.class);
        click(settings, R.id.care_container);
        Activity care = next(settings);
        assertTrue(care instanceof SettingsCustomCareActivity_);
        WebView web = (WebView) care.findViewById(R.id.webview);
        assertEquals("http://localhost:18080/pages/customcare", url(care));
        // An http link returns false, so the webview itself loads it.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:18080/pages/apps"));
        // A tel: link returns true and is handed to the dialer: the next started intent is
        // ACTION_DIAL with the same number.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:900100200"));
        Intent dial = shadowOf(care).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:900100200", dial.getDataString());
    }

    @Test
    public void job67RecommendByMail() {
        Activity settings = start(SettingsActivity_.class);
        // Recommending starts a chooser whose inner intent is a message/rfc822 mail, with its
        // subject taken from mail_title.
        click(settings, R.id.recommend_container);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(settings.getString(R.string.mail_title), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void job68TermsPagesAreShownAndShared() {
        Activity terms = start(SettingsTermsActivity_.class);
        ViewGroup pages = (ViewGroup) terms.findViewById(R.id.imagecontainer);
        // The three terms pages are added as image views, one per page, and the test waits until
        // all of them exist.
        waitFor(() -> pages.getChildCount() == 3);
        click(terms, R.id.icon0);
        Intent chooser = shadowOf(terms).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // icon0 shares the pages as one ACTION_SEND_MULTIPLE intent inside a chooser, with one
        // stream per page.
        assertEquals(3, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void job69LegalAdviceKeepsItsLinks() {
        Activity legal = start(SettingsLegalAdviceActivity_.class);
        WebView web = (WebView) legal.findViewById(R.id.webview);
        assertEquals("http://localhost:18080/pages/legal_es", url(legal));
        // Unlike customer care, the legal page's client returns true for an http link yet loads it
        // into its own webview, so the URL changes and no activity is started.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:18080/pages/rates_es"));
        assertEquals("http://localhost:18080/pages/rates_es", url(legal));
        assertNull(shadowOf(legal).getNextStartedActivity());
    }

    @Test
    public void job70DiscoverTour() {
        Activity login = start(LoginActivity_.class);
        // The discover tour is reached from the login screen without logging in.
        click(login, R.id.discoverButton);
        Activity discover = next(login);
        assertTrue(discover instanceof DiscoverActivity_);
        ViewGroup dots = (ViewGroup) discover.findViewById(R.id.buttons);
        waitFor(() -> discover.findViewById(R.id.image) != null);
        ImageView image = (ImageView) discover.findViewById(R.id.image);
        assertEquals(R.drawable.discover_page_one_es, drawn(image));
        // Each tap on the container is expected to move the tour on. After three taps in all, the
        // third page's image shows.
        click(discover, R.id.container);
        assertEquals(R.drawable.discover_page_two_es, drawn(image));
        click(discover, R.id.container);
        click(discover, R.id.container);
        assertEquals(R.drawable.discover_page_three_es, drawn(image));
        ((ViewPager) discover.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Setting the pager to page 1 leaves four dots, and the second dot shows the active image.
        assertEquals(4, dots.getChildCount());
        assertEquals(R.drawable.sliderdot_active, drawn((ImageView) dots.getChildAt(1)));
        // The back image finishes the tour screen.
        click(discover, R.id.back_image);
        assertTrue(discover.isFinishing());
    }

    @Test
    public void languageChosenLoggedOutChangesOnlyTheApp() {
        Activity basic = start(SettingsBasicActivity_.class);
        click(basic, R.id.language_container);
        Activity language = next(basic);
        assertTrue(language instanceof SettingsLanguageActivity_);
        // Logged out, the basic settings stay open under the language screen.
        assertFalse(basic.isFinishing());
        click(language, R.id.catalan_image);
        // no server to ask: the language is in force at once
        assertEquals("ca_ES", LanguageHelper.getLanguage(language));
        // No dialog is shown, since no server call is made.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        language.onBackPressed();
        // Back only closes the language screen; nothing new is started, so a fresh basic settings
        // screen is started by hand to see the new texts.
        assertNull(shadowOf(language).getNextStartedActivity());
        Activity again = start(SettingsBasicActivity_.class);
        assertEquals("Català", text(again, R.id.language_text));
        assertEquals("Atenció al client", text(again, R.id.care_title));
    }
}
