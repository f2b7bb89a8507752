/*
 * Robolectric tests of the receipts screens: the paged list of charged and upcoming receipts, the
 * filter, a receipt's detail and comment, its domiciliation chart, the delete dialog and a
 * receipt's communiques. Tests reach the list through receipts(), which logs in and opens the
 * receipts entry of the main menu. open() taps a row and starts the intent that tap produced,
 * keeping it in lastStarted so back() can later hand the closed screen's result to its opener.
 * Rows are read as plain text through row() and the read flag through bold(). Stored outcomes are
 * read through receipt(), which looks a receipt up in the test server's data.
 */
package es.telsania.rbxicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import es.telsania.rbxicon.controller.activities.receipts.NextReceiptDetailActivity_;
import es.telsania.rbxicon.controller.activities.receipts.ReceiptDetailActivity_;
import es.telsania.rbxicon.controller.activities.receipts.ReceiptGraphicDetailActivity_;
import es.telsania.rbxicon.controller.activities.receipts.ReceiptsFilteredResultsActivity_;
import es.telsania.rbxicon.model.entities.ReceiptEntity;

import java.io.File;

import org.apache.pdfbox.Loader;
import org.holoeverywhere.app.AlertDialog;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14-22: my receipts, their filter, detail, domiciliation chart and communiques, and their rules. */
public class ReceiptsTest extends AppTest {

    /**
     * Set by each open() and read by back(), so back() must follow the open() that started the
     * screen being closed, with no other open() in between.
     */
    private Intent lastStarted;

    /** The receipts screen, from the main menu after a real login, with its list loaded */
    private Activity receipts(int tab) {
        Activity home = next(LoginTest.login("12345678Z", "1234"));
        // Row 2 of the main menu fragment's list is the receipts entry.
        menuList(home, R.id.mainmenu).performItemClick(null, 2, 2);
        Activity receipts = next(home);
        // Tab 0 selects tab0, the last receipts; any other value selects tab1, the next receipts.
        view(receipts, tab == 0 ? R.id.tab0 : R.id.tab1).performClick();
        idle();
        // The list is filled asynchronously, so the test waits for an adapter count above one
        // before returning.
        waitFor(() -> list(receipts).getAdapter().getCount() > 1);
        return receipts;
    }

    /** Taps a row of the screen's list and starts what it opens */
    private <T extends Activity> T open(Activity from, int position) {
        // Passes no view and uses the position as the row id, which is enough for the row's click
        // listener.
        list(from).performItemClick(null, position, position);
        waitFor(() -> (lastStarted = shadowOf(from).getNextStartedActivity()) != null);
        // The captured intent is started by hand, because Robolectric only records it. Waiting for
        // replies lets the new screen load its data before the test reads it.
        T opened = start(lastStarted);
        waitForReplies();
        return opened;
    }

    /** Hands the closed screen's result to the screen that opened it */
    private void back(Activity from, Activity to) {
        // A screen that finished itself, for example after saving, is not pressed back again; only
        // its result is relayed.
        if (!from.isFinishing()) {
            from.onBackPressed();
        }
        // Robolectric matches lastStarted to the request it was started for, then delivers the
        // closed screen's result code and data to the opener's onActivityResult.
        shadowOf(to).receiveResult(lastStarted, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    private static ListView menuList(Activity activity, int menu) {
        // The menus are fragments, so the list is found inside the fragment with that id.
        return (ListView) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(menu).getView()
                .findViewById(R.id.listView);
    }

    /** A view of the screen itself (the menus beside it hold views with the same ids) */
    private static ListView list(Activity activity) {
        return view(activity, R.id.listView);
    }

    private static String text(Activity activity, int id) {
        View view = view(activity, id);
        // Some fields are compound views whose text sits in a bluelabel child; the cast fails if
        // neither case holds.
        TextView text = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(R.id.bluelabel);
        return text.getText().toString();
    }

    /** The texts of a list row */
    private static String row(Activity activity, int position) {
        StringBuilder texts = new StringBuilder();
        // getView with no recycled view builds a new row from the adapter. The text comes from the
        // adapter's data, whether or not the row is on screen.
        collect(list(activity).getAdapter().getView(position, null, list(activity)), texts);
        // trim drops the space left after the last text.
        return texts.toString().trim();
    }

    private static void collect(View view, StringBuilder texts) {
        // Only visible TextViews count, so hidden labels never enter the row's text. Children are
        // walked depth first, in layout order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.append(((TextView) view).getText()).append(' ');
        }
        // The loop condition stops at once for a view that is not a ViewGroup, so leaves need no
        // separate check.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Whether a row of the list shows its receipt as not read */
    private static boolean bold(Activity activity, int position) {
        Typeface face = ((TextView) list(activity).getAdapter().getView(position, null, list(activity))
                .findViewById(R.id.issuer)).getTypeface();
        // A null typeface counts as not bold, and only the exact BOLD style does; BOLD_ITALIC
        // would not.
        return face != null && face.getStyle() == Typeface.BOLD;
    }

    /** Presses the action bar's button of that label */
    private static void actionbar(Activity activity, int label) {
        View bar = ((SherlockFragmentActivity) activity).getSupportActionBar().getCustomView();
        // Only the three icon slots are searched, and a button matches only if it is visible and
        // its text equals the label. If none matches, the test fails with the label's text.
        for (int id : new int[] { R.id.icon0, R.id.icon1, R.id.icon2 }) {
            TextView button = (TextView) bar.findViewById(id);
            if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals(activity.getString(label))) {
                button.performClick();
                return;
            }
        }
        fail("no button " + activity.getString(label));
    }

    /** Taps the operative of that label in the contextual menu */
    private static void operative(Activity activity, int label) {
        ListView ops = menuList(activity, R.id.contextualmenu);
        for (int i = 0; i < ops.getAdapter().getCount(); i++) {
            // Each row of the contextual menu is built from the adapter just to read its operativa
            // label, and the matching index is then tapped.
            TextView row = (TextView) ops.getAdapter().getView(i, null, ops).findViewById(R.id.operativa);
            if (row.getText().toString().equals(activity.getString(label))) {
                ops.performItemClick(null, i, i);
                return;
            }
        }
        fail("no operative " + activity.getString(label));
    }

    private static void select(Activity activity, int selector, int position) {
        ((org.holoeverywhere.widget.Spinner) view(activity, selector).findViewById(R.id.spinner)).setSelection(position);
        idle();
    }

    private JSONObject receipt(String id) {
        // The customer's receipts on the test server. A receipt that is not found yields null,
        // which the delete tests rely on.
        JSONArray all = server.data().optJSONObject("recibos").optJSONArray("12345678Z");
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optString("id").equals(id)) {
                return all.optJSONObject(i);
            }
        }
        return null;
    }

    /** The communiques of the newest receipt (R0031), from its contextual menu */
    private Activity communiques() {
        // Four is the number of communiques that the newest receipt has in the test data.
        return communiques(4);
    }

    /** The same, once the list shows at least that many rows */
    private Activity communiques(int rows) {
        Activity receipts = receipts(0);
        // Row 0 of the last receipts is the newest one, and its contextual menu holds the
        // communiques operative.
        Activity detail = open(receipts, 0);
        operative(detail, R.string.operative_mr07);
        Activity communiques = next(detail);
        // Waits both for the list to exist and for the required count, since the screen builds the
        // list after its reply.
        waitFor(() -> list(communiques) != null && list(communiques).getAdapter().getCount() >= rows);
        return communiques;
    }

    @Test
    public void job14BrowseLastAndNextReceipts() {
        Activity receipts = receipts(0);
        assertEquals("Eléctrica del Norte SA 15/12 68,90 €", row(receipts, 0));
        assertEquals(11, list(receipts).getAdapter().getCount()); // a page of 10 and the loading cell: 35 in all
        assertLaidOut(receipts);
        // Selecting index 10, the loading cell, asks for the next page: 10 + 10 rows plus the
        // loading cell gives 21.
        list(receipts).setSelection(10);
        idle();
        waitFor(() -> list(receipts).getAdapter().getCount() == 21);
        assertTrue(open(receipts, 0) instanceof ReceiptDetailActivity_);

        // The next receipts tab shows 4 rows, with no loading cell.
        view(receipts, R.id.tab1).performClick();
        idle();
        waitFor(() -> list(receipts).getAdapter().getCount() == 4);
        assertEquals("Gimnasio Centro 01/01 35,00 €", row(receipts, 0));
        assertEquals("Aguas Municipales 05/02 30,80 €", row(receipts, 3));
        assertTrue(open(receipts, 0) instanceof NextReceiptDetailActivity_);
        assertTrue(open(receipts, 3) instanceof ReceiptDetailActivity_); // type I shows as a charged receipt
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        Activity receipts = receipts(0);
        // serverAddress returns the address it replaces, which is kept and put back after the
        // error shows, so the retried request reaches the real server.
        String url = serverAddress("http://127.0.0.1:1/"); // nothing answers there
        list(receipts).setSelection(10);
        idle();
        AlertDialog error = shownDialog();
        serverAddress(url);
        // Dismissing the error with the negative button and selecting the loading cell again must
        // request the same page. The count of 21 shows the failed page came back rather than being
        // skipped.
        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        list(receipts).setSelection(10);
        idle();
        waitFor(() -> list(receipts).getAdapter().getCount() == 21);
    }

    @Test
    public void job15FilterReceipts() {
        Activity receipts = receipts(0);
        actionbar(receipts, R.string.actionbar_search);
        Activity filter = next(receipts);
        // The filter's spinners are filled from a reply, so the test waits for the category
        // spinner's adapter before choosing.
        waitFor(() -> ((org.holoeverywhere.widget.Spinner) view(filter, R.id.categoryfilter).findViewById(R.id.spinner))
                .getAdapter() != null);
        select(filter, R.id.statefilter, 1); // paid
        select(filter, R.id.issuerfilter, 1); // Eléctrica del Norte SA
        type(filter, R.id.amountvalue, "50"); // the minimum
        click(filter, R.id.filterbutton);
        // The filter finishes itself and starts the results screen. Results show the full date
        // with the year, while the main list shows only day and month.
        assertTrue(filter.isFinishing());
        Activity results = next(filter);
        assertTrue(results instanceof ReceiptsFilteredResultsActivity_);
        waitFor(() -> list(results).getAdapter().getCount() == 8);
        assertEquals("Eléctrica del Norte SA 15/12/2026 68,90 €", row(results, 0));
        assertEquals("Eléctrica del Norte SA 15/01/2026 62,10 €", row(results, 7));
        // A result row opens the same detail screen as the main list.
        assertTrue(open(results, 7) instanceof ReceiptDetailActivity_);
    }

    @Test
    public void job16ReceiptDetailSavesItsComment() throws Exception {
        Activity receipts = receipts(0);
        Activity detail = open(receipts, 0);
        assertLaidOut(detail);
        assertEquals("Suministro eléctrico", text(detail, R.id.concept));
        assertEquals("68,90 €", text(detail, R.id.amount));
        assertEquals("ES91 2100 0418 4502 0005 1332", text(detail, R.id.account));
        assertEquals("15/12/2026", text(detail, R.id.date));
        assertEquals("Suministros", text(detail, R.id.category));
        assertEquals("Pagado", text(detail, R.id.status));
        type(detail, R.id.comments, "Revisar la potencia");
        click(detail, R.id.saveButton);
        // Saving finishes the detail screen and shows a toast. The comment is stored on the
        // receipt under comentari, and reopening row 0 shows it again.
        waitFor(detail::isFinishing);
        assertEquals(detail.getString(R.string.fragment_receiptdata_commentssaved), ((TextView) ShadowToast.getLatestToast().getView()).getText());
        assertEquals("Revisar la potencia", receipt("R0031").getString("comentari"));
        assertEquals("Revisar la potencia", text(open(receipts, 0), R.id.comments));
    }

    @Test
    public void job17And18DomiciliationChartAndItsFullScreen() {
        Activity detail = open(receipts(0), 0);
        // tab1 of the detail is the domiciliation. The chart is added as a single child of the
        // chart container once the data arrive.
        view(detail, R.id.tab1).performClick();
        idle();
        waitFor(() -> ((ViewGroup) view(detail, R.id.chart)).getChildCount() == 1);
        assertEquals("Ana García López", text(detail, R.id.holder));
        assertEquals("DOM1001", text(detail, R.id.reference));
        assertEquals("R0031", text(detail, R.id.issuerId));
        assertEquals(detail.getString(R.string.state_order_fraction_inactive), text(detail, R.id.order));
        // the last 12 months of the domiciliation: the highest in December, the lowest in June
        assertEquals("68,90", text(detail, R.id.maxamount));
        assertEquals("Diciembre 2026", text(detail, R.id.maxmonth));
        assertEquals("41,80", text(detail, R.id.minamount));
        assertEquals("54,29", text(detail, R.id.mediaamount));
        assertLaidOut(detail);

        // detailButton starts the full-screen chart. The intent is kept so the same chart can be
        // started again in landscape.
        click(detail, R.id.detailButton);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        Activity graph = start(intent);
        assertTrue(graph instanceof ReceiptGraphicDetailActivity_);
        assertEquals("Eléctrica del Norte SA", text(graph, R.id.issuer));
        assertEquals(12, ((ViewGroup) view(graph, R.id.months)).getChildCount());
        assertLaidOut(graph);
        assertEquals(1, ((ViewGroup) view(graph, R.id.chart)).getChildCount());
        // The rotate action only shows a message; the test then switches the qualifiers to
        // landscape and restarts the screen, which draws into charthorizontal.
        actionbar(graph, R.string.actionbar_rotate);
        assertEquals(graph.getString(R.string.rotate_message), dialogMessage());
        RuntimeEnvironment.setQualifiers("+land");
        Activity turned = start(intent);
        assertEquals(1, ((ViewGroup) view(turned, R.id.charthorizontal)).getChildCount());
        assertEquals("68,90", text(turned, R.id.maxamount));
    }

    @Test
    public void job19NextReceiptAndItsReadFlag() throws Exception {
        Activity detail = open(receipts(1), 0);
        assertEquals("Cuota mensual", text(detail, R.id.issuerconcept));
        assertEquals("01/01/2027", text(detail, R.id.date));
        // The extra data stay hidden until showMoreInfo is tapped.
        assertEquals(View.GONE, view(detail, R.id.moreInfo).getVisibility());
        click(detail, R.id.showMoreInfo);
        assertEquals(View.VISIBLE, view(detail, R.id.moreInfo).getVisibility());
        assertEquals("35,00 €", text(detail, R.id.lastamount));
        assertEquals("35,00 €", text(detail, R.id.averageamount));
        assertLaidOut(detail);
        // Opening the upcoming receipt already stored it as read; checkButton then sends "N", and
        // the test waits because the write is asynchronous.
        assertEquals("S", receipt("R0038").getString("leido")); // opening it read it
        click(detail, R.id.checkButton);
        waitFor(() -> "N".equals(receipt("R0038").optString("leido")));
    }

    @Test
    public void job20DeleteTheWholeDomiciliation() throws Exception {
        // A copy of R0038 with a new id and a later charge date joins the same domiciliation, so
        // the next receipts tab holds 4 + 1 = 5 rows.
        JSONObject another = new JSONObject(receipt("R0038").toString()).put("id", "R0099").put("fechaCargo", "01/02/2027");
        server.data().getJSONObject("recibos").getJSONArray("12345678Z").put(another);
        Activity receipts = receipts(1);
        Activity detail = open(receipts, 0);
        assertLaidOut(detail);
        click(detail, R.id.deleteButton);
        // radio_two chooses to delete the whole domiciliation, which removes both upcoming
        // receipts but not the charged R0034.
        shownDialog().findViewById(R.id.radio_two).performClick();
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        assertNull(receipt("R0038"));
        assertNull(receipt("R0099"));
        assertNotNull(receipt("R0034")); // the charged ones stay
        // the next receipts' list is read again on return
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(receipts);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(receipts);
        waitFor(() -> list(receipts).getAdapter().getCount() == 3);
        assertEquals("Telefonía Global 02/01 42,90 €", row(receipts, 0));
    }

    @Test
    public void aCancelledChoiceOfAllIsNotKeptByTheNextDeleteDialog() throws Exception {
        JSONObject another = new JSONObject(receipt("R0038").toString()).put("id", "R0099").put("fechaCargo", "01/02/2027");
        server.data().getJSONObject("recibos").getJSONArray("12345678Z").put(another);
        Activity detail = open(receipts(1), 0);
        click(detail, R.id.deleteButton);
        // radio_two is chosen and then cancelled. The second dialog is confirmed without choosing,
        // and only R0038 goes, so the cancelled choice was not carried over.
        shownDialog().findViewById(R.id.radio_two).performClick();
        shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        click(detail, R.id.deleteButton);
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        assertNull(receipt("R0038"));
        assertNotNull(receipt("R0099"));
    }

    @Test
    public void job21And22CommuniquesAsPdfHtmlAndPngAndSharedByMail() throws Exception {
        Activity communiques = communiques();
        assertEquals("Factura de diciembre 15/12/2026 68,90 €", row(communiques, 0));
        // PDF: its two pages, built by the server, as images
        list(communiques).performItemClick(null, 0, 0);
        waitFor(() -> view(communiques, R.id.imagecontainer) != null);
        assertEquals(2, ((ViewGroup) view(communiques, R.id.imagecontainer)).getChildCount());
        actionbar(communiques, R.string.actionbar_share);
        Intent chooser = shadowOf(communiques).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        // The shared mail carries the PDF as a file stream, and PDFBox confirms the file has two
        // pages.
        File pdf = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(2, Loader.loadPDF(pdf).getNumberOfPages());
        // HTML: the images of its two pages, downloaded from the server
        communiques.onBackPressed();
        idle();
        list(communiques).performItemClick(null, 1, 1);
        waitFor(() -> view(communiques, R.id.imagecontainer) != null
                && ((ViewGroup) view(communiques, R.id.imagecontainer)).getChildCount() == 2);
        // PNG: one image, a portrait page that fits a landscape screen
        communiques.onBackPressed();
        idle();
        // Row 2 is a PNG, opened in landscape. Its bitmap height must not exceed the display
        // height minus 60 pixels, and the message shows both heights when it does.
        RuntimeEnvironment.setQualifiers("+land");
        list(communiques).performItemClick(null, 2, 2);
        waitFor(() -> view(communiques, R.id.image) != null);
        Bitmap png = ((BitmapDrawable) ((android.widget.ImageView) view(communiques, R.id.image)).getDrawable()).getBitmap();
        DisplayMetrics screen = new DisplayMetrics();
        communiques.getWindowManager().getDefaultDisplay().getMetrics(screen);
        assertTrue(png.getHeight() + " of " + screen.heightPixels, png.getHeight() <= screen.heightPixels - 60);
    }

    @Test
    public void communiquesBeyondTheFirstPageAreListed() throws Exception {
        JSONArray all = server.data().getJSONObject("comunicados").getJSONArray("R0031");
        for (int i = 0; i < 8; i++) {
            // Eight copies of the communique at index 2, each with its own refClave, give 4 + 8 =
            // 12 communiques.
            all.put(new JSONObject(all.getJSONObject(2).toString()).put("refClave", "COM31P" + i));
        }
        // a page of 10 and the loading row, then the last two
        Activity communiques = communiques(11);
        // The first page shows 10 rows plus the loading row, 11 in all. Selecting that row loads
        // the last two, giving 12, and the last row is one of the copies.
        list(communiques).setSelection(10);
        idle();
        waitFor(() -> list(communiques).getAdapter().getCount() == 12);
        assertTrue(row(communiques, 11).startsWith("Aviso de cargo"));
    }

    @Test
    public void upcomingReceiptOfTypeIShowsItsDataAsACharge() {
        // as the issuer's next receipts open it
        ReceiptEntity receipt = new ReceiptEntity();
        receipt.setId("R0039");
        receipt.setType("I");
        receipt.setAccountId("1");
        Activity detail = start(NextReceiptDetailActivity_.intent(next(LoginTest.login("12345678Z", "1234")))
                .receipt(receipt).get());
        waitForReplies();
        assertEquals("Agua y alcantarillado", text(detail, R.id.concept));
        assertEquals("30,80 €", text(detail, R.id.amount));
    }

    @Test
    public void filterRefusesAnAmountRangeTheWrongWayRound() {
        Activity receipts = receipts(0);
        actionbar(receipts, R.string.actionbar_search);
        Activity filter = next(receipts);
        waitForReplies();
        ((TextView) view(filter, R.id.fromamount).findViewById(R.id.amountvalue)).setText("60");
        ((TextView) view(filter, R.id.toamount).findViewById(R.id.amountvalue)).setText("50");
        click(filter, R.id.filterbutton);
        // Both amount fields get an error, the filter stays open, and no results screen is
        // started.
        assertNotNull(((TextView) view(filter, R.id.fromamount).findViewById(R.id.amountvalue)).getError());
        assertNotNull(((TextView) view(filter, R.id.toamount).findViewById(R.id.amountvalue)).getError());
        assertFalse(filter.isFinishing());
        assertNull(shadowOf(filter).getNextStartedActivity());
    }

    @Test
    public void readFlagComesBackToTheListAndIsSaved() {
        Activity receipts = receipts(0);
        // Row 3 is R0034, not yet read, so its issuer is drawn bold.
        assertTrue(bold(receipts, 3)); // R0034: not read
        Activity detail = open(receipts, 3);
        // Opening R0034 stores it as read. The result back() relays lets the list redraw row 3 in
        // normal style.
        back(detail, receipts);
        assertFalse(bold(receipts, 3));
        assertEquals("S", receipt("R0034").optString("leido"));
        // marked unread and saved with a comment
        detail = open(receipts, 3);
        // checkButton marks it unread again, and saving sends the flag together with the comment.
        // Saving finishes the screen, so back() only relays the result.
        click(detail, R.id.checkButton);
        type(detail, R.id.comments, "Reclamado");
        click(detail, R.id.saveButton);
        waitFor(detail::isFinishing);
        back(detail, receipts);
        assertTrue(bold(receipts, 3));
        assertEquals("N", receipt("R0034").optString("leido"));
        assertEquals("Reclamado", receipt("R0034").optString("comentari"));
    }

    @Test
    public void communiqueThatCannotBeDecodedShowsItsError() {
        Activity communiques = communiques();
        // Row 3 is a PDF whose content is not a PDF.
        list(communiques).performItemClick(null, 3, 3); // a PDF whose content is no PDF
        assertEquals(communiques.getString(R.string.communique_error), dialogMessage());
        closeDialog();
        // After the error dialog closes, the same screen shows its 4 rows again and is not
        // finishing.
        assertEquals(4, list(communiques).getAdapter().getCount()); // back on the list
        assertFalse(communiques.isFinishing());
    }
}
