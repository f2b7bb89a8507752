/*
 * Robolectric tests that log in as one customer and then walk the summary screen's ViewPager page
 * by page. They check what each page shows and which screen a row tap or button starts, with which
 * extras. login() fills the shared summary and pager fields, so every test calls it before any
 * other helper. page() swipes and then waits until none of the fragment's command fields is still
 * executing. texts() and rows() flatten views into " | "-joined strings, and the started helpers
 * consume the shadow activity's next recorded intent. Some tests change the fake server's data
 * before logging in.
 */
package es.telsania.rbxicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import es.telsania.rbxicon.controller.activities.alerts.AlertsInboxActivity_;
import es.telsania.rbxicon.controller.activities.calendar.CalendarActivity_;
import es.telsania.rbxicon.controller.activities.issuers.IssuerGraphicDetailActivity_;
import es.telsania.rbxicon.controller.activities.receipts.MyReceiptsActivity_;
import es.telsania.rbxicon.controller.activities.receipts.NextReceiptDetailActivity_;
import es.telsania.rbxicon.controller.activities.receipts.ReceiptDetailActivity_;
import es.telsania.rbxicon.controller.activities.receipts.ReceiptsFilteredResultsActivity_;
import es.telsania.rbxicon.controller.activities.summary.SummaryActivity_;
import es.telsania.rbxicon.controller.adapters.ManageReceiptsPipe_;
import es.telsania.rbxicon.controller.adapters.SummaryFragmentAdapter;
import es.telsania.rbxicon.model.commandbags.IssuerGraphicEvolutionBag;
import es.telsania.rbxicon.model.commandbags.ReceiptFilterBag;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.services.communication.RCBCommand;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.holoeverywhere.widget.Spinner;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Jobs 7-13: the summary's six pages after the customer's login, with what each page opens. */
public class SummaryTest extends AppTest {

    /**
     * Null until login() runs; every helper below reads it.
     */
    private SummaryActivity_ summary;
    private ViewPager pager;

    private void login() {
        // The cast assumes the screen reached after a successful login is the summary.
        summary = (SummaryActivity_) next(LoginTest.login("12345678Z", "1234"));
        pager = (ViewPager) summary.findViewById(R.id.viewpager);
    }

    /** Swipes to the page and gives its view once its commands have their answers */
    private View page(int position) {
        // The fragment is looked up after the swipe, at the same position the pager was moved to.
        pager.setCurrentItem(position);
        Fragment page = ((SummaryFragmentAdapter) pager.getAdapter()).getRegisteredFragment(position);
        waitFor(() -> {
            // Only the fields declared by the page's direct superclass are scanned; a null command
            // field fails instanceof and counts as finished.
            for (Field field : page.getClass().getSuperclass().getDeclaredFields()) {
                try {
                    // Opens private fields for reading; if access is still refused, the error is
                    // rethrown unchecked so the test fails instead of waiting.
                    field.setAccessible(true);
                    // One command still executing is enough to keep waiting; the field is read
                    // twice, once for the type test and once for the state.
                    if (field.get(page) instanceof RCBCommand && ((RCBCommand) field.get(page)).isExecuting()) {
                        return false;
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            // Also true when the page has no command fields at all.
            return true;
        });
        return page.getView();
    }

    /** Lets the pager's scroll run its course (nothing draws it here) */
    private void settle() {
        // 50 rounds of 20 ms advance the main looper by one simulated second. computeScroll is
        // called by hand each round because no drawing pass calls it.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pager.computeScroll();
        }
    }

    private String title() {
        // The title belongs to the summary, not to the page, so it follows the pager's current
        // item.
        return ((TextView) summary.findViewById(R.id.slidertitle)).getText().toString();
    }

    /** The texts of a view, in layout order */
    private static String texts(View view) {
        // A TextView is a leaf and gives its text even when empty; the caller drops empty results.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<String>();
        // The loop condition tests for ViewGroup too, so a view that is neither text nor group
        // gives an empty string. For example, children "15/12", "" and a group holding "68,90 €"
        // yield "15/12 | 68,90 €".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (text.length() > 0) {
                texts.add(text);
            }
        }
        return String.join(" | ", texts);
    }

    /**
     * Rows come from the adapter rather than from the ListView's children, so rows off screen are
     * included too.
     */
    private static List<String> rows(View page) {
        ListView list = (ListView) page.findViewById(R.id.listView);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row view each time.
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    private static boolean bold(ListView list, int row) {
        Typeface typeface = ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.issuer)).getTypeface();
        // A null typeface counts as not bold, and only the plain BOLD style matches; BOLD_ITALIC
        // would not.
        return typeface != null && typeface.getStyle() == Typeface.BOLD;
    }

    private static void tap(View page, int row) {
        ListView list = (ListView) page.findViewById(R.id.listView);
        // Only the position is meaningful: the clicked view is null and the id is 0, even when the
        // list is empty.
        list.performItemClick(null, row, 0);
    }

    private IntentForResult startedForResult(Class<?> screen, int requestCode) {
        // Each call consumes the next started-for-result intent, so checks must come in the same
        // order as the taps.
        IntentForResult started = shadowOf(summary).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    private void started(Class<?> screen, int activeMenu) {
        assertEquals(screen.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
        // The started screen and the user's active menu are checked together after the button
        // click.
        assertEquals(activeMenu, UserEntity_.getInstance_(summary).activeMenu);
    }

    @Test
    public void summaryLoopsOverSixTitledPagesWithDots() {
        login();
        // Positions 1 to 6 hold the six pages, and the first dot is active at start.
        assertEquals("Últimos recibos", title());
        LinearLayout dots = (LinearLayout) summary.findViewById(R.id.sliderdots);
        assertEquals(6, dots.getChildCount());
        assertEquals(R.drawable.sliderdot_active, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        page(2);
        assertEquals("Próximos recibos", title());
        // page 3 was made next to page 2: its title counts the receipts to manage the server gave
        waitFor(() -> ManageReceiptsPipe_.getInstance_(summary).getNumberOfReceipts() == 1);
        page(3);
        assertEquals("Recibos por gestionar (1)", title());
        // Dot index is the position minus one: position 3 lights dot 2.
        assertEquals(R.drawable.sliderdot_active, shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
        page(4);
        assertEquals("Detalle de emisores", title());
        page(5);
        assertEquals("Últimas alertas", title());
        page(6);
        assertEquals("Buscar recibos", title());
        // past the last page comes the first again, and the pager settles on it
        pager.setCurrentItem(7);
        assertEquals("Últimos recibos", title());
        settle();
        // Position 7 shows the first page's title at once, and after settling the pager sits on
        // position 1.
        assertEquals(1, pager.getCurrentItem());
        // Moving to position 0 wraps the other way, to the last page at position 6.
        pager.setCurrentItem(0);
        assertEquals("Buscar recibos", title());
        settle();
        assertEquals(6, pager.getCurrentItem());
    }

    @Test
    public void lastPaidReceiptsOpenTheirDetailAndMyReceipts() {
        login();
        View page = page(1);
        List<String> rows = rows(page);
        // Five rows remain once the returned receipt is left out.
        assertEquals(5, rows.size());
        // newest first, the returned receipt of 01/12 left out
        assertEquals("15/12 | Eléctrica del Norte SA | 68,90 €", rows.get(0));
        assertEquals("02/12 | Telefonía Global | 42,90 €", rows.get(2));
        assertEquals("15/11 | Eléctrica del Norte SA | 61,35 €", rows.get(3));
        tap(page, 1);
        // The last-receipts page asks for the detail with request code 2 and passes the row's
        // position.
        Intent detail = startedForResult(ReceiptDetailActivity_.class, 2).intent;
        assertEquals("R0032", ((ReceiptEntity) detail.getSerializableExtra("receipt")).getId());
        assertEquals(1, detail.getIntExtra("receiptPosition", -1));
        page.findViewById(R.id.moreButton).performClick();
        started(MyReceiptsActivity_.class, 2);
    }

    @Test
    public void upcomingReceiptsByDateOpenTheirDetailAndTheCalendar() {
        login();
        View page = page(2);
        assertEquals(List.of("01 | Vie | 01/2027 | Gimnasio Centro | 35,00 €", "02 | Sáb | 01/2027 | Telefonía Global | 42,90 €",
                "15 | Vie | 01/2027 | Eléctrica del Norte SA | 66,40 €", "05 | Vie | 02/2027 | Aguas Municipales | 30,80 €"),
                rows(page));
        // a pending receipt opens the next-receipt detail, an I receipt the receipt detail, both answering to this page
        tap(page, 0);
        // Tapping a pending receipt starts the next-receipt detail with request code 1.
        assertEquals("R0038", ((ReceiptEntity) startedForResult(NextReceiptDetailActivity_.class, 1).intent
                .getSerializableExtra("receipt")).getId());
        tap(page, 3);
        Intent detail = startedForResult(ReceiptDetailActivity_.class, 1).intent;
        assertEquals(3, detail.getIntExtra("receiptPosition", -1));
        // the detail's answer (request 1) reaches this page: the unread receipt is no longer bold
        ListView list = (ListView) page.findViewById(R.id.listView);
        assertTrue(bold(list, 3));
        // Delivering the answer to the summary with the detail's intent routes it by request code
        // 1 to this page, which restyles row 3.
        shadowOf(summary).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("receiptPosition", 3).putExtra("isViewed", "S"));
        assertFalse(bold(list, 3));
        page.findViewById(R.id.calendarButton).performClick();
        // The calendar button records active menu 1, matching this page's request code.
        started(CalendarActivity_.class, 1);
    }

    @Test
    public void receiptsToManageListTheReturnedOne() {
        login();
        View page = page(3);
        assertEquals(List.of("01/12 | 35,00 € | Devuelto"), rows(page));
        tap(page, 0);
        // Unlike the other lists, this page starts the detail without asking for a result.
        Intent detail = shadowOf(summary).getNextStartedActivity();
        assertEquals(ReceiptDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("R0034", ((ReceiptEntity) detail.getSerializableExtra("receipt")).getId());
    }

    @Test
    public void issuerSpendingShowsPerIssuerAndOpensTheGraphic() {
        login();
        View page = page(4);
        Spinner issuers = (Spinner) page.findViewById(R.id.selectIssuerSpinner);
        // The spinner lists five issuers and starts on the first.
        assertEquals(5, issuers.getAdapter().getCount());
        assertEquals("Eléctrica del Norte SA", issuers.getSelectedItem());
        View mmm = page.findViewById(R.id.mmm);
        // charged receipts only: the upcoming one of January is not spending yet
        assertEquals("Media | 54,29 | Máximo | 68,90 | Diciembre 2026 | Mínimo | 41,80 | Junio 2026", texts(mmm));
        assertTrue(((ViewGroup) page.findViewById(R.id.chart)).getChildAt(0) instanceof GraphicalView);
        issuers.setSelection(1);
        // A new selection reloads the figures, so the check waits until the first issuer's average
        // is gone.
        waitFor(() -> !texts(mmm).startsWith("Media | 54,29"));
        assertEquals("Media | 41,40 | Máximo | 42,90 | Julio 2026 | Mínimo | 39,90 | Enero 2026", texts(mmm));
        page.findViewById(R.id.chart).performClick();
        Intent graphic = shadowOf(summary).getNextStartedActivity();
        assertEquals(IssuerGraphicDetailActivity_.class.getName(), graphic.getComponent().getClassName());
        // The graphic receives the selected second issuer, with id 1003, and its bag carries the
        // same maximum shown on the page.
        assertEquals("1003", ((IssuerEntity) graphic.getSerializableExtra("issuer_entity")).getIssuerId());
        assertEquals("42,90", ((IssuerGraphicEvolutionBag) graphic.getSerializableExtra("bag")).getGraph().getMaximum());
    }

    @Test
    public void latestAlertsShowOneAndMarkItRead() throws Exception {
        login();
        View page = page(5);
        List<String> rows = rows(page);
        assertEquals(4, rows.size());
        // newest first
        assertEquals("15/12/2026 | Nuevo recibo | Eléctrica del Norte SA ha cargado 68,90 €", rows.get(0));
        TextView badge = (TextView) summary.findViewById(R.id.badge);
        // Two unread alerts before the tap.
        assertEquals("2", badge.getText().toString());
        tap(page, 0);
        assertEquals("15/12/2026 | Nuevo recibo | Eléctrica del Norte SA ha cargado 68,90 € | Recibida por SMS"
                + " | Teléfono: 600123456 | Cerrar", texts(shownDialog().findViewById(R.id.closeButton).getRootView()));
        // Reading the alert lowers the badge from 2 to 1 once the server has answered.
        waitFor(() -> "1".equals(badge.getText().toString()));
        // The tapped newest row is element 1 of the server's stored array, so the stored order
        // differs from the newest-first display.
        assertEquals("S", server.data().getJSONObject("avisos").getJSONArray("12345678Z").getJSONObject(1).getString("llegit"));
        page.findViewById(R.id.moreButton).performClick();
        // The alerts inbox leaves the active menu at -1.
        started(AlertsInboxActivity_.class, -1);
    }

    @Test
    public void quickSearchOpensTheResultsWithTheFilter() {
        login();
        View page = page(6);
        ((Spinner) page.findViewById(R.id.accountfilter).findViewById(R.id.spinner)).setSelection(2);
        ((Spinner) page.findViewById(R.id.issuersfilter).findViewById(R.id.spinner)).setSelection(1);
        ((Spinner) page.findViewById(R.id.statesfilter).findViewById(R.id.spinner)).setSelection(1);
        ((TextView) page.findViewById(R.id.fromamount).findViewById(R.id.amountvalue)).setText("30");
        // Runs pending main-looper work so the spinner selections are handled before the click.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.filterbutton).performClick();
        Intent results = shadowOf(summary).getNextStartedActivity();
        assertEquals(ReceiptsFilteredResultsActivity_.class.getName(), results.getComponent().getClassName());
        // A quick search carries the filter bag and no "last" extra.
        assertFalse(results.hasExtra("last"));
        ReceiptFilterBag filter = (ReceiptFilterBag) results.getSerializableExtra("filterbag");
        assertEquals("V002", filter.getRefValCuenta());
        assertEquals("1001", filter.getIssuerID());
        assertEquals("C", filter.getReceiptState());
        // The typed "30" is sent formatted as "30,00"; untouched fields are sent as empty strings,
        // not null.
        assertEquals("30,00", filter.getAmountMin());
        assertEquals("", filter.getAmountMax());
        assertEquals("", filter.getInitialDate());
    }

    @Test
    public void quickSearchChecksTheAmounts() {
        login();
        View page = page(6);
        TextView from = (TextView) page.findViewById(R.id.fromamount).findViewById(R.id.amountvalue);
        TextView to = (TextView) page.findViewById(R.id.toamount).findViewById(R.id.amountvalue);
        from.setText("50");
        // A lower bound above the upper bound (50 against 20) is rejected.
        to.setText("20");
        page.findViewById(R.id.filterbutton).performClick();
        // A rejected form starts nothing and marks both amount fields with the same error.
        assertNull(shadowOf(summary).getNextStartedActivity());
        assertEquals(summary.getString(R.string.component_amountfilter_amounterror), from.getError().toString());
        assertEquals(summary.getString(R.string.component_amountfilter_amounterror), to.getError().toString());
        // 80 is not below 50, so the form is accepted and both errors are cleared.
        to.setText("80");
        page.findViewById(R.id.filterbutton).performClick();
        assertNull(from.getError());
        assertEquals("80,00", ((ReceiptFilterBag) shadowOf(summary).getNextStartedActivity().getSerializableExtra("filterbag"))
                .getAmountMax());
        // the form is emptied once it has been sent: the next search has no amounts
        assertEquals("", from.getText().toString());
        page.findViewById(R.id.filterbutton).performClick();
        ReceiptFilterBag filter = (ReceiptFilterBag) shadowOf(summary).getNextStartedActivity().getSerializableExtra("filterbag");
        // The concatenation is empty only if both amounts are empty.
        assertEquals("", filter.getAmountMin() + filter.getAmountMax());
    }

    @Test
    public void emptyListsSayThereIsNothingAndTapsAreIgnored() throws Exception {
        // Both lists are emptied for this customer before login, so every page loads them empty.
        server.data().getJSONObject("recibos").put("12345678Z", new JSONArray());
        server.data().getJSONObject("avisos").put("12345678Z", new JSONArray());
        login();
        // Pages 4 and 6 are left out because they hold no list.
        int[] pages = { 1, 2, 3, 5 };
        int[] texts = { R.string.fragment_lastreceipts_nodata, R.string.fragment_nextreceipts_nodata,
                R.string.no_receipts_to_manage, R.string.no_alerts };
        for (int i = 0; i < pages.length; i++) {
            View page = page(pages[i]);
            // An empty list shows a single row whose text is that page's no-data message.
            assertEquals(List.of(summary.getString(texts[i])), rows(page));
            tap(page, 0);
        }
        // None of the four taps on a no-data row started any screen.
        assertNull(shadowOf(summary).getNextStartedActivity());
    }
}
