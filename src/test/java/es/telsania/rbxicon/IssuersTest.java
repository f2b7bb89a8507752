/*
 * Robolectric tests of the issuer screens for customer 12345678Z, run against the same scripted
 * server as the other tests, whose JSON data some tests change or inspect. Each test logs in,
 * reaches a screen from the menus, an action-bar button or an intent built by hand, and then waits
 * with settled() for the command the screen sends. List contents are compared as one "|"-joined
 * string built by rows(), and forms are filled with type(), select() and pickDate(). The tests end
 * by checking the shown texts, the next started activity, or the records the server stored.
 */
package es.telsania.rbxicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.activities.issuers.IssuerActivity_;
import es.telsania.rbxicon.controller.activities.issuers.IssuerAddNewBillActivity_;
import es.telsania.rbxicon.controller.activities.issuers.IssuerBillFilterActivity_;
import es.telsania.rbxicon.controller.activities.issuers.IssuerLastBillsActivity_;
import es.telsania.rbxicon.controller.activities.issuers.IssuerDetailActivity_;
import es.telsania.rbxicon.controller.activities.issuers.IssuersChangeAccountActivity_;
import es.telsania.rbxicon.controller.activities.issuers.IssuersDontPayBillsActivity_;
import es.telsania.rbxicon.controller.activities.issuers.IssuersFractionReceiptsActivity_;
import es.telsania.rbxicon.controller.activities.issuers.IssuersNewsFilterActivity_;
import es.telsania.rbxicon.controller.activities.receipts.NextReceiptDetailActivity_;
import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.IssuersNewsEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.entities.ThreeString;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.utils.CustomObservableScrollView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.holoeverywhere.app.AlertDialog;
import org.holoeverywhere.app.DatePickerDialog;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 35-46: the issuers, their detail, claim requests, receipts and operatives, news and bills. */
public class IssuersTest extends AppTest {

    /** The view of the screen itself (the sliding menus hold views with the same ids) */
    /** The rows of the screen's list (its adapter adds a loading or no-data row after them) */
    static String rows(Activity activity) {
        // Rows are read through the adapter, not the child views, so rows that are off the screen
        // count too.
        ListAdapter adapter = IssuersTest.<ListView>view(activity, R.id.listView).getAdapter();
        StringBuilder rows = new StringBuilder();
        // A null adapter, or an empty one, gives "".
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object row;
            try {
                // The adapter's extra loading or no-data row has no item behind it, and its
                // getItem throws, which ends the list.
                row = adapter.getItem(i);
            } catch (IndexOutOfBoundsException end) {
                break;
            }
            // ThreeString and TwoString rows give "first second", receipts give their id, and
            // cards give "name account". Any other row is read as a news item, so a row of another
            // type fails the cast.
            rows.append(i > 0 ? "|" : "").append(row instanceof ThreeString ? ((ThreeString) row).first + " " + ((ThreeString) row).second
                    : row instanceof TwoString ? ((TwoString) row).first + " " + ((TwoString) row).second
                    : row instanceof ReceiptEntity ? ((ReceiptEntity) row).getId()
                    : row instanceof CardEntity ? ((CardEntity) row).getName() + " " + ((CardEntity) row).getAccount()
                    : ((IssuersNewsEntity) row).getTitle());
        }
        return rows.toString();
    }

    static void tap(Activity activity, int row) {
        ListView list = view(activity, R.id.listView);
        // No row view is passed; the position also serves as the row id, as the screens' item
        // listeners receive it.
        list.performItemClick(null, row, row);
    }

    /** Logs 12345678Z in and opens the issuers from the main menu */
    static Activity issuers() {
        Activity home = next(LoginTest.login("12345678Z", "1234"));
        // The first child of the content view holds the sliding menus, and the first of those
        // holds the main menu's list.
        ViewGroup menus = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        ListView menu = (ListView) menus.getChildAt(0).findViewById(R.id.listView);
        // Position 3 of the main menu is the issuers entry.
        menu.performItemClick(null, 3, 3);
        Activity issuers = opened(home);
        assertTrue(issuers instanceof IssuerActivity_);
        return issuers;
    }

    /** Waits for the blocking command the screen has sent: its loader shows once the main looper runs */
    static <T> T settled(T screen) {
        // The first idle lets the screen post its command, waitForReplies waits for the answer,
        // and the second idle runs the UI updates that the answer posts.
        idle();
        waitForReplies();
        idle();
        return screen;
    }

    static <T extends Activity> T started(Intent intent) {
        return settled(start(intent));
    }

    /** Waits for the activity to start another one, starts it and waits for its command */
    static <T extends Activity> T opened(Activity from) {
        // Starts the activity that the given one asked for, then settles it.
        return settled(next(from));
    }

    /** Presses the view and waits for the command it sends */
    static void press(Activity activity, int id) {
        IssuersTest.<View>view(activity, id).performClick();
        // Settles the screen itself: the click may send a command without starting another
        // activity.
        settled(activity);
    }

    /** Picks a date in the date editor's picker (or erases it with the picker's other button) */
    static void pickDate(View editor, int year, int month, int day, int button) {
        editor.findViewById(R.id.dateedit).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is 1-based, as on a calendar, and the picker's month is zero-based,
        // so (2026, 9, 1) becomes updateDate(2026, 8, 1).
        picker.updateDate(year, month - 1, day);
        picker.getButton(button).performClick();
        idle();
    }

    static void pickDate(View editor, int year, int month, int day) {
        pickDate(editor, year, month, day, DialogInterface.BUTTON_POSITIVE);
    }

    static void select(View selector, int item) {
        ((org.holoeverywhere.widget.Spinner) selector.findViewById(R.id.spinner)).setSelection(item);
        // Runs the main looper so that the spinner's selection listener runs before the next step.
        idle();
    }

    static String text(Activity activity, int id) {
        return IssuersTest.<TextView>view(activity, id).getText().toString();
    }

    @Test
    public void job35BrowseMyIssuersInThreeOrders() {
        Activity issuers = issuers();
        assertLaidOut(issuers);
        // by volume first, then by name and by last charge
        assertEquals("Eléctrica del Norte SA 651,50 €|Telefonía Global 496,80 €|Seguros Hogar Plus 245,60 €|Aguas Municipales 185,95 €|Gimnasio Centro 140,00 €", rows(issuers));
        press(issuers, R.id.tab0);
        assertEquals("Aguas Municipales 185,95 €|Eléctrica del Norte SA 651,50 €|Gimnasio Centro 140,00 €|Seguros Hogar Plus 245,60 €|Telefonía Global 496,80 €", rows(issuers));
        press(issuers, R.id.tab2);
        assertEquals("Eléctrica del Norte SA 651,50 €|Aguas Municipales 185,95 €|Telefonía Global 496,80 €|Gimnasio Centro 140,00 €|Seguros Hogar Plus 245,60 €", rows(issuers));
        // Row 2 of the last-charge order is Telefonía Global, whose detail carries issuer id 1003.
        tap(issuers, 2);
        IssuerDetailActivity_ detail = next(issuers);
        assertEquals("1003", detail.getIssuer().getIssuerId());
    }

    @Test
    public void job36FilterIssuersByAccountAndDates() throws Exception {
        Activity issuers = issuers();
        ((RCBActivity) issuers).actionbarButtonClicked(4);
        Activity filter = opened(issuers);
        select(view(filter, R.id.accountfilter), 1);
        pickDate(view(filter, R.id.datefrom), 2026, 9, 1);
        pickDate(view(filter, R.id.dateto), 2026, 11, 30);
        assertLaidOut(filter);
        click(filter, R.id.applyfilterbutton);
        // Applying the filter finishes the filter screen and starts the results screen.
        assertTrue(filter.isFinishing());
        Activity results = opened(filter);
        assertLaidOut(results);
        assertEquals("Aguas Municipales 27,60 €|Eléctrica del Norte SA 159,55 €|Gimnasio Centro 105,00 €", rows(results));
        // tab1 reorders the same three issuers by their amount in the range, highest first.
        press(results, R.id.tab1);
        assertEquals("Eléctrica del Norte SA 159,55 €|Gimnasio Centro 105,00 €|Aguas Municipales 27,60 €", rows(results));
        tap(results, 1);
        assertEquals("1004", ((IssuerDetailActivity_) next(results)).getIssuer().getIssuerId());
        // the account's receipts are gone: the next order finds no issuer
        server.data().getJSONObject("recibos").put("12345678Z", new JSONArray());
        // A new order asks the server again, so the emptied receipts leave no row.
        press(results, R.id.tab2);
        assertEquals("", rows(results));
    }

    @Test
    public void issuerFilterLeavesOutTheDatesNotSet() {
        Activity issuers = issuers();
        ((RCBActivity) issuers).actionbarButtonClicked(4);
        Activity filter = opened(issuers);
        pickDate(view(filter, R.id.datefrom), 2026, 12, 1);
        pickDate(view(filter, R.id.dateto), 2026, 12, 31);
        // erased: no upper bound
        pickDate(view(filter, R.id.dateto), 2026, 12, 31, DialogInterface.BUTTON_NEGATIVE);
        click(filter, R.id.applyfilterbutton);
        Activity results = opened(filter);
        // Only the lower bound applies, so each issuer with a December charge is listed.
        assertEquals("Aguas Municipales 33,20 €|Eléctrica del Norte SA 68,90 €|Gimnasio Centro 35,00 €|Telefonía Global 42,90 €", rows(results));
        // back to the filter from the results, nothing set: every issuer
        ((RCBActivity) results).actionbarButtonClicked(4);
        assertTrue(results.isFinishing());
        filter = opened(results);
        click(filter, R.id.applyfilterbutton);
        results = opened(filter);
        // With no filter set, the list has 5 rows, as many as the unfiltered issuers list.
        assertEquals(5, rows(results).split("\\|").length);
    }

    /** The detail of an issuer as the list opens it */
    static IssuerDetailActivity_ detail(int row) {
        Activity issuers = issuers();
        // The row is taken in the default order by amount, so row 0 is Eléctrica del Norte SA and
        // row 4 is Gimnasio Centro.
        tap(issuers, row);
        return opened(issuers);
    }

    @Test
    public void job37IssuerContactInformation() {
        IssuerDetailActivity_ detail = detail(0);
        assertLaidOut(detail);
        // The contact page is built as HTML and loaded with loadDataWithBaseURL, so the shadow's
        // last loaded data holds it.
        String page = shadowOf((WebView) view(detail, R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("http://localhost:18080/files/logos/1001.png"));
        assertTrue(page, page.contains("<img src = \"http://localhost:18080/files/iconos/telefono.png\"></td><td style=\"width:90%; margin:10px\">Atención al cliente: 900 100 200"));
        assertEquals(View.VISIBLE, view(detail, R.id.manageButton).getVisibility());
        // an issuer out of the top 50 with no contacts: no claim button, the no-data panel
        detail = detail(4);
        assertEquals(View.GONE, view(detail, R.id.manageButton).getVisibility());
        assertEquals(View.VISIBLE, view(detail, R.id.nodata_container).getVisibility());
    }

    @Test
    public void job38IssuerSpendingAndItsGraphicByAccount() {
        IssuerDetailActivity_ detail = detail(0);
        press(detail, R.id.tab1);
        // charged receipts only: the upcoming one of January is not spending yet
        assertEquals("54,29", text(detail, R.id.mediaamount));
        assertLaidOut(detail);
        click(detail, R.id.graphicButton);
        Activity graphic = opened(detail);
        assertEquals("54,29", text(graphic, R.id.mediaamount));
        assertLaidOut(graphic);
        // the savings account: no charges of this issuer
        select(view(graphic, R.id.spinner), 2);
        settled(graphic);
        assertEquals("0", text(graphic, R.id.mediaamount));
    }

    /** The claim form of Eléctrica del Norte, filled in */
    static Activity claimForm(String phone, String mail) {
        IssuerDetailActivity_ detail = detail(0);
        // The manage button opens the claim form, whose command is awaited by opened().
        click(detail, R.id.manageButton);
        Activity claim = opened(detail);
        type(claim, R.id.phone_text, phone);
        type(claim, R.id.mail_text, mail);
        type(claim, R.id.comment_text, "Me cobran dos veces");
        return claim;
    }

    @Test
    public void job39ClaimRequestWithTheTerms() throws Exception {
        Activity claim = claimForm("600123456", "ana@correo.example");
        assertLaidOut(claim);
        // drop picks the claim type that is stored as "Baja".
        click(claim, R.id.drop);
        click(claim, R.id.terms_pdf);
        // the terms come from https://docs.bank.example/, the server's document, saved for sharing
        waitFor(() -> view(claim, R.id.pdfimage) != null && IssuersTest.<ImageView>view(claim, R.id.pdfimage).getDrawable() != null);
        waitFor(() -> new File(claim.getFilesDir(), "condiciones.pdf").length() > 0);
        ((RCBActivity) claim).actionbarButtonClicked(6);
        Intent mail = shadowOf(claim).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail is typed message/rfc822 and attaches the saved condiciones.pdf from the app's
        // files directory.
        assertEquals("message/rfc822 " + new File(claim.getFilesDir(), "condiciones.pdf").toURI().getPath(),
                mail.getType() + " " + ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // Going back closes the terms view and returns to the form.
        claim.onBackPressed();
        idle();
        IssuersTest.<CompoundButton>view(claim, R.id.terms_switch).setChecked(true);
        // Continuing shows a summary that repeats the comment before confirmation.
        press(claim, R.id.cont);
        assertEquals("Me cobran dos veces", text(claim, R.id.comment));
        assertLaidOut(claim);
        press(claim, R.id.confirm);
        // The server numbers the first request 000001, and the stored record joins the issuer,
        // claim type, channel, phone and mail.
        assertEquals("Solicitud registrada con el número 000001", text(claim, R.id.messageTV));
        JSONObject request = server.data().getJSONArray("solicitudesEmisores").getJSONObject(0);
        assertEquals("1001 Baja Por teléfono 600123456 ana@correo.example", request.getString("issuerId") + " "
                + request.getString("tipogestion") + " " + request.getString("radioCanalContacto") + " "
                + request.getString("telefono") + " " + request.getString("email"));
    }

    @Test
    public void claimNeedsPhoneMailAndTheTermsRead() {
        Activity claim = claimForm("", "ana@correo.example");
        IssuersTest.<CompoundButton>view(claim, R.id.terms_switch).setChecked(true);
        // the terms never opened
        click(claim, R.id.cont);
        // The terms were never opened, so a dialog with terms_error stops the form even with the
        // switch on.
        assertEquals(claim.getString(R.string.terms_error), dialogMessage());
        closeDialog();
        // The phone field gets an empty, non-null error, since String.valueOf would give "null"
        // for none. The mail, checked later, has no error yet.
        assertEquals("", String.valueOf(IssuersTest.<TextView>view(claim, R.id.phone_text).getError()));
        assertNull(IssuersTest.<TextView>view(claim, R.id.mail_text).getError());
        // Opening the terms once is what clears the terms check.
        click(claim, R.id.terms_pdf);
        waitFor(() -> view(claim, R.id.pdfimage) != null && IssuersTest.<ImageView>view(claim, R.id.pdfimage).getDrawable() != null);
        claim.onBackPressed();
        idle();
        // the empty phone, then the empty mail, keep the form
        click(claim, R.id.cont);
        type(claim, R.id.phone_text, "600123456");
        type(claim, R.id.mail_text, "");
        click(claim, R.id.cont);
        // With the phone filled in, the empty mail now gets the empty error, and no confirm view
        // appears.
        assertEquals("", String.valueOf(IssuersTest.<TextView>view(claim, R.id.mail_text).getError()));
        idle();
        assertNull(view(claim, R.id.confirm));
        // the terms switched off
        type(claim, R.id.mail_text, "ana@correo.example");
        // With the switch turned off after the terms were read, the terms_error dialog shows
        // again.
        IssuersTest.<CompoundButton>view(claim, R.id.terms_switch).setChecked(false);
        click(claim, R.id.cont);
        assertEquals(claim.getString(R.string.terms_error), dialogMessage());
        // No request reached the server in any of these attempts.
        assertFalse(server.data().has("solicitudesEmisores"));
    }

    @Test
    public void job40IssuerReceiptsFromTheContextualMenu() {
        IssuerDetailActivity_ detail = detail(0);
        // Button 2 opens the contextual menu. Its list sits in the second child of the
        // sliding-menus container, and item 0 opens the issuer's receipts.
        detail.actionbarButtonClicked(2);
        ViewGroup menus = (ViewGroup) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) menus.getChildAt(1).findViewById(R.id.listView)).performItemClick(null, 0, 0);
        Activity receipts = next(detail);
        // The first page holds 10 receipts, newest first.
        waitFor(() -> rows(receipts).split("\\|").length == 10);
        assertEquals("R0031|R0028|R0024|R0021|R0018|R0016|R0013|R0011|R0008|R0006", rows(receipts));
        assertLaidOut(receipts);
        // the end of the list asks for the next page, once
        ListView list = view(receipts, R.id.listView);
        ((AbsListView.OnScrollListener) receipts).onScroll(list, 5, 6, 11);
        ((AbsListView.OnScrollListener) receipts).onScroll(list, 5, 6, 11);
        waitFor(() -> rows(receipts).endsWith("R0001"));
        assertEquals(12, rows(receipts).split("\\|").length);
        press(receipts, R.id.tab1);
        // tab1 lists the upcoming receipt R0036 alone, and tapping it opens the next-receipt
        // detail.
        assertEquals("R0036", rows(receipts));
        tap(receipts, 0);
        Intent open = shadowOf(receipts).getNextStartedActivity();
        assertEquals(NextReceiptDetailActivity_.class.getName(), open.getComponent().getClassName());
        assertEquals("R0036", ((ReceiptEntity) open.getSerializableExtra("receipt")).getId());
    }

    /** An operative of the contextual menu on Eléctrica del Norte's last receipt, as the receipt's detail starts it */
    static Activity operative(Class<? extends Activity> screen) {
        // The login is only there for the session; the screen is started directly with a receipt
        // built to match R0031.
        next(LoginTest.login("12345678Z", "1234"));
        ReceiptEntity receipt = new ReceiptEntity();
        receipt.setId("R0031");
        receipt.setRefAccount("C001");
        receipt.setRefReceipt("RR0031");
        receipt.setType("R");
        receipt.setTypeNextLast("Last");
        return started(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("receipt", receipt));
    }

    /** The texts of the views inside */
    static String texts(View view) {
        // Each TextView adds its text and a space, hidden or not, so expected strings end in a
        // space. A view that is neither a TextView nor a ViewGroup adds nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    JSONObject receipt(String id) throws Exception {
        JSONArray receipts = server.data().getJSONObject("recibos").getJSONArray("12345678Z");
        // No bound: an unknown id runs past the array, where getJSONObject throws a JSONException.
        for (int i = 0;; i++) {
            if (receipts.getJSONObject(i).getString("id").equals(id)) {
                return receipts.getJSONObject(i);
            }
        }
    }

    @Test
    public void job41ChangeTheChargeAccount() throws Exception {
        Activity change = operative(IssuersChangeAccountActivity_.class);
        assertEquals("ES91 2100 0418 4502 0005 1332", text(change, R.id.actualaccount));
        assertLaidOut(change);
        // Row 0 picks the new account, and settled() waits for the summary that the screen then
        // loads.
        tap(change, 0);
        settled(change);
        assertLaidOut(change);
        assertEquals("Cuenta actual ES91 2100 0418 4502 0005 1332 Emisor Eléctrica del Norte SA Referencia del emisor DOM1001 Cuenta nueva ES79 2100 0813 6101 2345 6789 ",
                texts(view(change, R.id.container)));
        press(change, R.id.confirm);
        // The confirmation text is the string resource with its #N marker removed.
        assertEquals(change.getString(R.string.fragment_issuerschangeaccount_confirm).replace("#N", ""), text(change, R.id.messageTV));
        // the domiciliation's next receipt is charged to the new account
        assertEquals("C002", receipt("R0036").getString("refCuenta"));
        assertEquals("C001", receipt("R0031").getString("refCuenta"));
    }

    @Test
    public void job42StopPayingTheNextBills() throws Exception {
        Activity dontPay = operative(IssuersDontPayBillsActivity_.class);
        assertEquals("Cuenta ES91 2100 0418 4502 0005 1332 Emisor Eléctrica del Norte SA Importe 68,90 € Referencia DOM1001 Coste 0,00 € ",
                texts(view(dontPay, R.id.container)));
        type(dontPay, R.id.pin, "5678");
        // The confirmation needs the PIN, and on success the next receipt's type is stored as "I".
        press(dontPay, R.id.confirm);
        assertEquals(dontPay.getString(R.string.fragment_issuersdontpaybills_confirm).replace("#N", ""), text(dontPay, R.id.messageTV));
        assertEquals("I", receipt("R0036").getString("tipo"));
    }

    @Test
    public void job43FractionateTheNextReceipts() throws Exception {
        Activity fractionate = operative(IssuersFractionReceiptsActivity_.class);
        assertEquals("VISA Classic 4940 1900 0000 1234|MasterCard 5540 5000 0000 5678|VISA Oro 4940 1900 0000 9012", rows(fractionate));
        assertLaidOut(fractionate);
        // Choosing a card loads its terms, in 3, 6 and 12 months.
        tap(fractionate, 0);
        settled(fractionate);
        assertEquals("3 meses 6 meses 12 meses ", texts(view(fractionate, R.id.list)));
        ((View) IssuersTest.<ViewGroup>view(fractionate, R.id.list).getChildAt(1)).performClick();
        type(fractionate, R.id.amountvalue, "30");
        ((TextView) view(fractionate, R.id.toamount).findViewById(R.id.amountvalue)).setText("100");
        press(fractionate, R.id.cont);
        assertTrue(texts(view(fractionate, R.id.container2)), texts(view(fractionate, R.id.container2)).contains("6 meses"));
        type(fractionate, R.id.pin, "5678");
        press(fractionate, R.id.confirm);
        assertEquals(fractionate.getString(R.string.fragment_issuersfractionreceipts_confirm).replace("#N", ""), text(fractionate, R.id.messageTV));
        // The stored split records the first card, T001, and the term as the two-digit "06".
        assertEquals("{\"tarjeta\":\"T001\",\"plazo\":\"06\"}", receipt("R0036").getJSONObject("fraccionamiento").toString());
    }

    @Test
    public void aPageOfCardsThatFailedIsAskedForAgain() throws Exception {
        JSONArray cards = server.data().getJSONObject("tarjetas").getJSONArray("12345678Z");
        // Nine copies of the first card, with refVal T10 to T19, make 12 cards, more than one
        // page.
        for (int i = 0; i < 9; i++) {
            cards.put(new JSONObject(cards.getJSONObject(0).toString()).put("refVal", "T1" + i));
        }
        Activity fractionate = operative(IssuersFractionReceiptsActivity_.class);
        ListView list = view(fractionate, R.id.listView);
        // serverAddress returns the address it replaces, which is kept for restoring it.
        String url = serverAddress("http://127.0.0.1:1/"); // nothing answers there
        // Selecting row 10 reaches the end of the first page and asks for the next one, which
        // fails and shows an error dialog.
        list.setSelection(10);
        idle();
        AlertDialog error = shownDialog();
        serverAddress(url);
        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the dialog is closed with the address restored, reaching the end again asks for
        // the same page, and all 12 cards load.
        list.setSelection(10);
        idle();
        waitFor(() -> rows(fractionate).split("\\|").length == 12);
    }

    static IssuerEntity issuer(String id, String name) {
        IssuerEntity issuer = new IssuerEntity();
        issuer.setIssuerId(id);
        // The news id is set to the issuer id, so the news filter can match news by it.
        issuer.setIssuerIdNews(id);
        issuer.setIssuerName(name);
        return issuer;
    }

    @Test
    public void job44IssuerNewsFilteredAndRead() {
        next(LoginTest.login("12345678Z", "1234"));
        // the issuers the news list hands on to its filter
        ArrayList<IssuerEntity> issuers = new ArrayList<IssuerEntity>();
        issuers.add(issuer("1001", "Eléctrica del Norte SA"));
        issuers.add(issuer("1003", "Telefonía Global"));
        // The filter is started with the two issuers as the news list would hand them over, and an
        // empty command name.
        Activity filter = start(IssuersNewsFilterActivity_.intent(RuntimeEnvironment.getApplication()).commandName("").issuers(issuers).get());
        type(filter, R.id.wordedit, "tarifa");
        // The word "tarifa" together with the issuer at spinner position 1 leaves one news item.
        select(view(filter, R.id.issuerfilter), 1);
        assertLaidOut(filter);
        click(filter, R.id.applyfilterbutton);
        Activity results = opened(filter);
        assertEquals("Nueva tarifa nocturna", rows(results));
        tap(results, 0);
        Activity news = opened(results);
        assertEquals("Eléctrica del Norte SA 10/12/2026 Eléctrica del Norte rebaja el precio de la energía por la noche",
                text(news, R.id.issuer) + " " + text(news, R.id.date) + " " + text(news, R.id.description));
        // The news image loads after the texts, so the test polls for its drawable.
        waitFor(() -> IssuersTest.<ImageView>view(news, R.id.image).getDrawable() != null);
        click(news, R.id.issuerbar);
        assertEquals("1001", ((IssuerDetailActivity_) next(news)).getIssuer().getIssuerId());
    }

    @Test
    public void job45IssuerBillsFilteredAndShownAsPdf() {
        next(LoginTest.login("12345678Z", "1234"));
        Activity bills = started(IssuerLastBillsActivity_.intent(RuntimeEnvironment.getApplication()).issuer(issuer("1001", "Eléctrica del Norte SA")).get());
        // Bills show as "issuer dd/MM", the most recent first.
        assertEquals("Eléctrica del Norte SA 15/12|Eléctrica del Norte SA 15/11", rows(bills));
        assertLaidOut(bills);
        tap(bills, 0);
        Activity bill = opened(bills);
        // the bill's PDF, one page
        assertEquals(1, IssuersTest.<ViewGroup>view(bill, R.id.imagecontainer).getChildCount());
        // a swipe to the next page stays on the only one
        CustomObservableScrollView pages = view(bill, R.id.observablescroll);
        // A leftward swipe (x from 300 to 100) in 20 ms, fed as down, move and up events to the
        // page scroller.
        long t = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        // The bill has one page, so the swipe leaves the current page at 0.
        assertEquals(0, pages.getCurrentItem());
        // one issuer and a range: only its bills in that range
        Activity filter = billFilter();
        select(view(filter, R.id.issuerfilter), 1);
        assertLaidOut(filter);
        click(filter, R.id.buttonfilter);
        assertEquals("Eléctrica del Norte SA 15/12", rows(opened(filter)));
        // no issuer chosen: every issuer's bills in the range
        filter = billFilter();
        click(filter, R.id.buttonfilter);
        // With no issuer chosen, the December range also brings in Telefonía Global's bill.
        assertEquals("Eléctrica del Norte SA 15/12|Telefonía Global 02/12", rows(opened(filter)));
    }

    /** The bills filter with December 2026 picked */
    static Activity billFilter() {
        // The filter starts with an empty command name.
        Activity filter = started(IssuerBillFilterActivity_.intent(RuntimeEnvironment.getApplication()).commandName("").get());
        pickDate(view(filter, R.id.datefrom), 2026, 12, 1);
        pickDate(view(filter, R.id.dateto), 2026, 12, 31);
        return filter;
    }

    /** The media scanner the platform asks about the camera's output file: it keeps the file's address */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            // The answer carries a file Uri of the path it is asked about, under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        public boolean onCreate() {
            // The remaining ContentProvider methods do nothing: queries return null and changes
            // affect 0 rows.
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void job46AddABillWithItsPhoto() throws Exception {
        next(LoginTest.login("12345678Z", "1234"));
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Camera";
        // Registering a camera activity for ACTION_IMAGE_CAPTURE lets the attach button offer a
        // capture intent in its chooser.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The provider is registered under the MediaStore authority so that calls to that
        // authority reach MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Activity add = started(IssuerAddNewBillActivity_.intent(RuntimeEnvironment.getApplication()).get());
        type(add, R.id.issuer_text, "Gimnasio Centro");
        select(view(add, R.id.account_list), 1);
        pickDate(view(add, R.id.date_charge_text), 2026, 12, 1);
        type(add, R.id.comment_text, "Cuota de diciembre");
        // an amount that is no number keeps the form open
        type(add, R.id.amountvalue, "doce");
        press(add, R.id.add);
        // An amount that is not a number keeps the form open.
        assertFalse(add.isFinishing());
        type(add, R.id.amountvalue, "35,5");
        // the camera of the chooser takes the photo into the file it is given
        click(add, R.id.attachbill);
        Intent chooser = shadowOf(add).getNextStartedActivity();
        // The first initial intent of the chooser is the camera capture, and its EXTRA_OUTPUT
        // names the file the photo should be written to.
        Intent shot = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // Copying an existing PNG to that file plays the camera's part.
        Files.copy(new File("stubs/server/www/files/logos/1001.png").toPath(), new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // An OK result with no data tells the screen to read the photo from the output file.
        shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, null);
        assertNotNull(IssuersTest.<ImageView>view(add, R.id.photo).getDrawable());
        assertLaidOut(add);
        press(add, R.id.add);
        assertEquals(add.getString(R.string.bill_add_success), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // Index 3 follows the customer's three stored bills; the new bill is numbered F004 and its
        // account is stored without the country and check digits.
        JSONObject bill = server.data().getJSONObject("facturas").getJSONArray("12345678Z").getJSONObject(3);
        assertEquals("F004 Gimnasio Centro 01/12/2026 21000418450200051332 Cuota de diciembre 35.5", bill.getString("idFactura") + " "
                + bill.getString("emissor") + " " + bill.getString("dataCarrec") + " " + bill.getString("cuenta") + " " + bill.getString("comentari")
                + " " + bill.getDouble("importe"));
    }
}
