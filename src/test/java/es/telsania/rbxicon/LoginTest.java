/*
 * Robolectric tests walk the login screens as a user would, through AppTest's helpers, against a
 * test server whose records each test reads or edits through server.data(). The static login
 * helper is the shared way in: it starts the login screen, types user and PIN and taps the button,
 * and callers pass the returned screen to next() to reach the screen that opened. OperativesTest
 * also uses it to reach the home screen before its own steps. Tests that change the server data do
 * so before the action whose result they check.
 */
package es.telsania.rbxicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import es.telsania.rbxicon.controller.activities.login.ActivateServiceActivity_;
import es.telsania.rbxicon.controller.activities.login.ActivateServiceSelectAccountActivity_;
import es.telsania.rbxicon.controller.activities.login.LoginActivity_;
import es.telsania.rbxicon.controller.activities.login.SplashActivity;
import es.telsania.rbxicon.controller.activities.receipts.MyReceiptsActivity_;
import es.telsania.rbxicon.controller.activities.summary.SummaryActivity_;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.utils.LanguageHelper;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1-5, 71 and 72: start, log in, folders, activation, help, log out, lost session. */
public class LoginTest extends AppTest {

    /**
     * Returns the login screen itself, not the screen it opens, so a caller can check its dialogs
     * and started activities, or follow it with next().
     */
    static Activity login(String user, String pin) {
        Activity login = start(LoginActivity_.class);
        type(login, R.id.user, user);
        type(login, R.id.pin, pin);
        click(login, R.id.loginButton);
        return login;
    }

    @Test
    public void splashLoadsTheLanguageAndOpensTheLogin() {
        // The language is saved before the splash is built, so the locale checked on the splash
        // comes from the splash's own start-up.
        LanguageHelper.setLanguage(RuntimeEnvironment.getApplication(), "ca_ES");
        Configuration config = RuntimeEnvironment.getApplication().getResources().getConfiguration();
        // With the application's locale set to the root locale, a "ca" language on the splash can
        // only come from the splash applying the saved setting.
        config.locale = Locale.ROOT;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("ca", splash.getResources().getConfiguration().locale.getLanguage());
        // Nothing is started while the main looper's clock stands still, so the login opens only
        // after a delay.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // One second of looper time must be enough for the delayed start: if the splash waits
        // longer, getNextStartedActivity is null and the next line fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity_.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void customerLandsOnTheHomePageTheServerNames() {
        // With this user and PIN, login lands on the summary screen, and the user entity then
        // holds the name from the server's reply and the logged flag.
        Activity home = next(login("12345678Z", "1234"));
        assertTrue(home instanceof SummaryActivity_);
        assertEquals("Ana García López", UserEntity_.getInstance_(home).name);
        assertTrue(UserEntity_.getInstance_(home).isUserLogged);
    }

    @Test
    public void folderUserGivesTheFolder() {
        // This user is asked for a folder before going in; typing one and tapping the same login
        // button opens the receipts screen.
        Activity folder = next(login("87654321X", "4321"));
        type(folder, R.id.folder, "0002");
        click(folder, R.id.loginButton);
        assertTrue(next(folder) instanceof MyReceiptsActivity_);
    }

    @Test
    public void newUserActivatesTheServiceWithTheAccountChosen() throws Exception {
        // This user first sees the activation screen; tapping activate there and again on the
        // account choice reaches the summary.
        Activity activate = next(login("11111111H", "1111"));
        assertTrue(activate instanceof ActivateServiceActivity_);
        click(activate, R.id.activate_button);
        Activity select = next(activate);
        assertTrue(select instanceof ActivateServiceSelectAccountActivity_);
        click(select, R.id.activate_button);
        assertTrue(next(select) instanceof SummaryActivity_);
        // Reads the server's own record after the flow, so the check sees what the server stored
        // for the user, not what the client holds.
        assertEquals("2", server.data().getJSONObject("usuarios").getJSONObject("11111111H").getString("estado"));
    }

    @Test
    public void helpLinkOpensTheBrowser() {
        Activity login = start(LoginActivity_.class);
        click(login, R.id.footerRight);
        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.bank.example/fclient_es", browser.getDataString());
    }

    @Test
    public void logoutFromTheMainMenuEndsTheSession() {
        // Logging out from the activation screen's menu both starts the login again and clears the
        // logged flag locally.
        Activity activate = next(login("11111111H", "1111"));
        click(activate, R.id.logout);
        assertEquals(LoginActivity_.class.getName(), shadowOf(activate).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserEntity_.getInstance_(activate).isUserLogged);
        // The logout has to reach the server before the next command is sent, or that command
        // could still be accepted.
        waitForReplies();
        // the server has ended the session: this client's next command is refused
        click(activate, R.id.activate_button);
        assertEquals("Error de precondición. No ha iniciado sesión", dialogMessage());
    }

    @Test
    public void lostSessionBringsTheLoginBack() throws Exception {
        Activity activate = next(login("11111111H", "1111"));
        click(activate, R.id.activate_button);
        Activity select = next(activate);
        // server.reset() drops the session in the middle of the flow, so the next command is
        // refused and the client shows the error_showlogin text.
        server.reset();
        click(select, R.id.activate_button);
        assertEquals(select.getString(R.string.error_showlogin), dialogMessage());
        // The screen starts the login again and finishes itself only once the dialog is closed.
        closeDialog();
        Intent again = shadowOf(select).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), again.getComponent().getClassName());
        assertTrue(select.isFinishing());
    }

    @Test
    public void loginRules() throws Exception {
        // an empty field warns and sends nothing
        Activity login = login("12345678Z", "");
        assertEquals(login.getString(R.string.fragment_login_must), dialogMessage());
        closeDialog();
        // a wrong PIN: the server's refusal shows and the user stays
        login = login("12345678Z", "9999");
        assertEquals("Usuario o PIN incorrectos", dialogMessage());
        // No started activity means the user stays on the login screen after the refusal.
        assertNull(shadowOf(login).getNextStartedActivity());
        closeDialog();
        // a user who is not eligible (estado 999) stays on the login
        login = login("22222222J", "2222");
        assertEquals(login.getString(R.string.login_notext), dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
        closeDialog();
        // an empty answer to the second login is an error
        server.data().getJSONObject("usuarios").getJSONObject("12345678Z").remove("estado");
        // Before this login the estado field was removed from the user's server record; the same
        // user and PIN reach the summary in another test, so only that edit turns this attempt
        // into the error_message dialog.
        login = login("12345678Z", "1234");
        assertEquals(login.getString(R.string.error_message), dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
