/*
 * Robolectric tests of the receipts calendar, driven against a server whose JSON data each test
 * edits before the screen loads it. Helpers move a receipt or a manual charge of customer
 * 12345678Z to a chosen day, or trim the receipts, and then log in and open the calendar from the
 * main menu. The tests drive the week, month and day tabs, the filter screen and the add-charge
 * screen, then check the visible texts, the grid's day marks and the stored server data.
 * calendar() must run before back(), because back() uses the controller and started fields that
 * calendar() and opened() fill in.
 */
package es.telsania.rbxicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import es.telsania.rbxicon.controller.activities.calendar.CalendarActivity_;
import es.telsania.rbxicon.controller.activities.calendar.CalendarAddChargeActivity_;
import es.telsania.rbxicon.controller.activities.calendar.CalendarFilterActivity_;
import es.telsania.rbxicon.controller.activities.receipts.ChargeReceiptDetailActivity_;
import es.telsania.rbxicon.controller.activities.receipts.NextReceiptDetailActivity_;
import es.telsania.rbxicon.controller.activities.receipts.ReceiptDetailActivity_;
import es.telsania.rbxicon.controller.fragments.menus.MainMenuFragment;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.CalendarService_;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.holoeverywhere.app.DatePickerDialog;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 47-50: the receipts calendar, its receipts, its filter and the charges added by hand. */
public class CalendarTest extends AppTest {

    /**
     * Indexed by weekday(): position 0 is the Monday strip of the week view, position 6 the Sunday
     * strip.
     */
    private static final int[] WEEKDAYS = { R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday,
            R.id.saturday, R.id.sunday };

    /**
     * Set by calendar() so that back() can pause and resume the same calendar instance.
     */
    private ActivityController<CalendarActivity_> controller;
    /**
     * The intent last found by opened(). back() passes it to receiveResult so that the calendar
     * treats the result as the answer to that launch.
     */
    private Intent started;

    static Calendar today(int plus) {
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over month and year, so with today on 31 January, plus 1 gives 1
        // February.
        day.add(Calendar.DATE, plus);
        return day;
    }

    /** Monday 0 ... Sunday 6 */
    static int weekday(Calendar day) {
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7. For Monday, 2 gives (2+5)%7 = 0; for
        // Sunday, 1 gives 6%7 = 6.
        return (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    /** A receipt or manual charge of the customer in the server's data */
    JSONObject item(String id) throws Exception {
        // Receipts are searched first, by their "id" field, then manual charges, by "idfactura".
        // The first match is returned, and the object can be edited in place.
        for (String key : new String[] { "recibos", "cargos" }) {
            JSONArray all = server.data().getJSONObject(key).getJSONArray("12345678Z");
            for (int i = 0; i < all.length(); i++) {
                if (id.equals(all.getJSONObject(i).optString(key.equals("recibos") ? "id" : "idfactura"))) {
                    return all.getJSONObject(i);
                }
            }
        }
        // An id found in neither list ends the test with this exception.
        throw new IllegalArgumentException(id);
    }

    /** Moves a receipt (or a manual charge) of the customer to another day */
    void move(String id, Calendar day) throws Exception {
        // Ids starting with F are manual charges, whose date field is dataCarrec; receipts use
        // fechaCargo. Both are written as dd/MM/yyyy, so 5 March 2026 becomes 05/03/2026.
        item(id).put(id.startsWith("F") ? "dataCarrec" : "fechaCargo", new SimpleDateFormat("dd/MM/yyyy").format(day.getTime()));
    }

    /** Leaves the customer only these receipts */
    void only(String... ids) throws Exception {
        // Each id is looked up through item(), so an unknown id throws, and a charge id would add
        // the charge to the receipts list. The "cargos" list is left as it is.
        JSONArray kept = new JSONArray();
        for (String id : ids) {
            kept.put(item(id));
        }
        server.data().getJSONObject("recibos").put("12345678Z", kept);
    }

    /** The calendar, from the main menu after the customer logs in */
    CalendarActivity_ calendar() {
        // Logs in, then taps the calendar entry of the main menu on the screen that the login
        // opens.
        Activity summary = next(LoginTest.login("12345678Z", "1234"));
        ((ListView) summary.findViewById(R.id.listView)).performItemClick(null, MainMenuFragment.CALENDAR, 0);
        // The activity is built from the intent that the summary tried to start, so it receives
        // the same extras, and setup() takes it through create, start and resume.
        controller = Robolectric.buildActivity(CalendarActivity_.class, opened(summary)).setup();
        settle();
        return controller.get();
    }

    /** The intent of the screen the activity opens */
    Intent opened(Activity from) {
        // Polls until the shadow reports a started activity. The assignment inside the condition
        // records that intent for back().
        waitFor(() -> (started = shadowOf(from).getNextStartedActivity()) != null);
        return started;
    }

    /** The calendar gets the result of the screen it opened last and comes back to the front */
    void back(Activity from) {
        // The result is delivered between pause and resume, the order a returning activity sees,
        // and settle() then waits for any reload the calendar sends.
        controller.pause();
        shadowOf(controller.get()).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        controller.resume();
        settle();
    }

    /** The replies are in and the screen is drawn */
    static void settle() {
        // Waits for the server replies first, then runs the main looper so that the views they
        // update are drawn.
        waitForReplies();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tab(Activity calendar, int id) {
        click(calendar, id);
        settle();
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // Only visible TextViews count, so hidden labels in a cell never match. Children are then
        // visited depth-first, in layout order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The day's cell in the grid of its month */
    static View cell(Activity calendar, Calendar day) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DATE, 1);
        // The index assumes the grid's first child is the Monday that starts the first week row,
        // with no header cells. If the 1st is a Wednesday (weekday 2), day 10 is child 2+10-1 =
        // 11.
        return ((GridView) calendar.findViewById(R.id.calendar_grid)).getChildAt(weekday(first) + day.get(Calendar.DATE) - 1);
    }

    static List<String> day(Activity calendar, Calendar day) {
        return texts(calendar.findViewById(WEEKDAYS[weekday(day)]));
    }

    /** Taps the receipt cell that shows the text */
    static boolean tap(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // The matching TextView itself is rarely clickable, so the loop climbs through its
            // parents to the first view that has a click listener and clicks that one.
            for (View cell = view; cell != null; cell = (View) cell.getParent()) {
                if (cell.hasOnClickListeners()) {
                    return cell.performClick();
                }
            }
        }
        // Depth-first search. The first match whose ancestor could be clicked stops it; otherwise
        // the result is false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void browsesWeekMonthAndDay() throws Exception {
        // The next Monday: with today a Wednesday (weekday 2) this adds 5 days, and on a Monday it
        // adds 7.
        Calendar monday = today(7 - weekday(today(0)));
        Calendar second = (Calendar) monday.clone();
        // The 2nd of the month after the next Monday's month, so it is reached by one "next" in
        // the month tab.
        second.set(Calendar.DATE, 2);
        second.add(Calendar.MONTH, 1);
        move("R0036", today(0));
        move("R0037", today(7));
        move("R0038", monday);
        move("R0039", second);
        CalendarActivity_ calendar = calendar();
        assertTrue(day(calendar, today(0)).contains("Eléctrica del Norte SA"));
        assertLaidOut(calendar);
        // One week forward. Today+7 and the next Monday both fall in that week.
        click(calendar, R.id.next);
        settle();
        assertTrue(day(calendar, today(7)).contains("Telefonía Global"));
        assertTrue(day(calendar, monday).contains("Gimnasio Centro"));

        tab(calendar, R.id.tab2);
        assertTrue(texts(calendar.findViewById(R.id.list)).contains("Gimnasio Centro"));
        assertLaidOut(calendar);
        click(calendar, R.id.next);
        settle();
        assertFalse(texts(calendar.findViewById(R.id.list)).contains("Aguas Municipales"));
        // Tapping the cell selects the day, and the list below the grid then shows that day's
        // receipts.
        assertTrue(cell(calendar, second).performClick());
        assertTrue(texts(calendar.findViewById(R.id.list)).contains("Aguas Municipales"));

        tab(calendar, R.id.tab0);
        // The day tab opens on the day selected in the month tab (the 2nd), and "next" moves it to
        // the 3rd.
        assertTrue(((TextView) calendar.findViewById(R.id.dayTitle)).getText().toString().contains(". 2 de "));
        assertTrue(texts(calendar.findViewById(R.id.list)).contains("Aguas Municipales"));
        click(calendar, R.id.next);
        assertTrue(((TextView) calendar.findViewById(R.id.dayTitle)).getText().toString().contains(". 3 de "));
    }

    @Test
    public void opensReceiptsAndManualCharges() throws Exception {
        move("R0036", today(0));
        move("R0037", today(0));
        move("F0001", today(0));
        // With status D, this receipt is expected to open the next-receipt detail rather than the
        // plain receipt detail.
        item("R0037").put("estado", "D");
        // Only the two receipts stay in the list; the manual charge F0001, also moved to today,
        // remains among the charges.
        only("R0036", "R0037");
        CalendarActivity_ calendar = calendar();
        View strip = calendar.findViewById(WEEKDAYS[weekday(today(0))]);
        assertTrue(tap(strip, "Eléctrica del Norte SA"));
        Intent intent = shadowOf(calendar).getNextStartedActivity();
        assertEquals(ReceiptDetailActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals("R0036", ((ReceiptEntity) intent.getSerializableExtra("receipt")).getId());
        assertTrue(tap(strip, "Telefonía Global"));
        intent = shadowOf(calendar).getNextStartedActivity();
        assertEquals(NextReceiptDetailActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals("R0037", ((ReceiptEntity) intent.getSerializableExtra("receipt")).getId());

        tab(calendar, R.id.tab0);
        // The day tab lists the manual charge of today, which opens the charge detail screen.
        assertTrue(tap(calendar.findViewById(R.id.list), "Academia de Idiomas"));
        Activity charge = next(calendar);
        assertTrue(charge instanceof ChargeReceiptDetailActivity_);
        waitForReplies();
        // Read once the charge detail's own request is answered; it shows the account, the "Cargo
        // manual" label and the charge's comment.
        List<String> shown = texts(charge.findViewById(R.id.fragmentContainer));
        assertTrue(shown.toString(), shown.contains("ES91 2100 0418 4502 0005 1332"));
        assertTrue(shown.contains("Cargo manual"));
        assertTrue(shown.contains("Cuota de diciembre"));
    }

    /** Picks a status and an account (0 = all) on the filter screen and applies them */
    Activity filter(Activity calendar, int status, int account) {
        // icon2 opens the filter screen, which is built from the intent the calendar started, as
        // calendar() does.
        click(calendar, R.id.icon2);
        Activity filter = Robolectric.buildActivity(CalendarFilterActivity_.class, opened(calendar)).setup().get();
        click(filter, status);
        ((org.holoeverywhere.widget.Spinner) filter.findViewById(R.id.spinner)).setSelection(account);
        // Runs the main looper so that the spinner's selection is handled before the filter is
        // applied.
        shadowOf(Looper.getMainLooper()).idle();
        click(filter, R.id.filter);
        // back() hands the filter's result to the calendar and waits for it to redraw.
        back(filter);
        return filter;
    }

    @Test
    public void filtersByStatus() throws Exception {
        move("R0036", today(0));
        move("F0001", today(0));
        CalendarActivity_ calendar = calendar();
        // checkButton7 leaves today's manual charge and hides today's receipt R0036.
        assertLaidOut(filter(calendar, R.id.checkButton7, 0));
        List<String> shown = day(calendar, today(0));
        assertTrue(shown.contains("Academia de Idiomas"));
        assertFalse(shown.contains("Eléctrica del Norte SA"));
        // Once a filter applies, the action-bar button shows the filtered label.
        assertEquals(calendar.getString(R.string.actionbar_filtered), ((TextView) calendar.findViewById(R.id.icon2)).getText());
    }

    /** Picks the day on the date picker of the add-charge screen */
    static Calendar pick(Activity add, Calendar day) {
        // Tapping the date field opens a date picker dialog, which only appears after the main
        // looper runs.
        click(add, R.id.dateedit);
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, like the month that updateDate takes, so no shift is
        // needed.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return day;
    }

    @Test
    public void addsAManualCharge() throws Exception {
        CalendarActivity_ calendar = calendar();
        click(calendar, R.id.icon0);
        Activity add = Robolectric.buildActivity(CalendarAddChargeActivity_.class, opened(calendar)).setup().get();
        waitForReplies();
        type(add, R.id.issuer_text, "Colegio Mayor");
        // The comma is the decimal mark, so "120,5" is expected to be stored as 120.5.
        type(add, R.id.amountvalue, "120,5");
        Calendar today = pick(add, today(0));
        ((org.holoeverywhere.widget.Spinner) add.findViewById(R.id.spinner)).setSelection(2);
        // Lets the spinner's selection of the account at position 2 take effect before the comment
        // is typed.
        shadowOf(Looper.getMainLooper()).idle();
        type(add, R.id.comment_text, "Matrícula");
        assertLaidOut(add);
        click(add, R.id.add_account_button);
        // The screen finishes only after the server has stored the charge, hence the wait.
        waitFor(add::isFinishing);
        // Index 1, because the customer's existing charge F0001 is at index 0.
        JSONObject added = server.data().getJSONObject("cargos").getJSONArray("12345678Z").getJSONObject(1);
        assertEquals("ES7921000813610123456789", added.getString("iban"));
        assertEquals(120.5, added.getDouble("import"), 0.001);
        ReceiptEntity charge = (ReceiptEntity) shadowOf(add).getResultIntent().getSerializableExtra("receipt");
        // The stored IBAN, ES7921000813610123456789, comes back split after "ES79" into entity
        // 2100, office 0813, check digits 61 and contract 0123456789.
        assertEquals("2100 0813 61 0123456789", charge.getEntity() + " " + charge.getOffice() + " " + charge.getDc() + " " + charge.getContract());
        back(add);
        // After the result is handed back, the week strip of today shows the new charge's issuer.
        assertTrue(day(calendar, today).contains("Colegio Mayor"));
    }

    /** Whether the month grid marks the day */
    static boolean marked(Activity calendar, Calendar day) {
        // A day counts as marked when the dot view in its month cell is visible.
        return cell(calendar, day).findViewById(R.id.dot).getVisibility() == View.VISIBLE;
    }

    @Test
    public void filterLeavesOnlyTheDaysThatPass() throws Exception {
        // Keeps the three days in today's month: on the 2nd they are the 2nd, 3rd and 4th, and on
        // the 20th they are the 20th, 19th and 18th.
        int step = today(0).get(Calendar.DATE) > 3 ? -1 : 1;
        move("R0036", today(0));
        move("F0001", today(step));
        move("R0037", today(2 * step));
        only("R0036", "R0037");
        CalendarActivity_ calendar = calendar();
        tab(calendar, R.id.tab2);
        // Before any filter, each of the three days has an item and is marked.
        assertTrue(marked(calendar, today(0)) && marked(calendar, today(step)) && marked(calendar, today(2 * step)));
        filter(calendar, R.id.checkButton7, 0);
        assertFalse(marked(calendar, today(0)));
        assertTrue(marked(calendar, today(step)));
        assertFalse(marked(calendar, today(2 * step)));
        // checkButton0 with the account at position 2 leaves only the day of R0037.
        filter(calendar, R.id.checkButton0, 2);
        assertFalse(marked(calendar, today(0)));
        assertFalse(marked(calendar, today(step)));
        assertTrue(marked(calendar, today(2 * step)));
    }

    @Test
    public void aDayIsMarkedByItsFirstReceiptThatTheFilterShows() throws Exception {
        move("R0036", today(0));
        move("R0037", today(0));
        item("R0037").put("estado", "D");
        only("R0036", "R0037");
        CalendarActivity_ calendar = calendar();
        tab(calendar, R.id.tab2);
        filter(calendar, R.id.checkButton4, 0);
        // With R0036 and R0037 (status D) on the same day, the day stays marked under
        // checkButton4.
        assertTrue(marked(calendar, today(0)));
    }

    @Test
    public void addChargeNeedsAnIssuerAndAnIban() throws Exception {
        CalendarActivity_ calendar = calendar();
        click(calendar, R.id.icon0);
        Activity add = Robolectric.buildActivity(CalendarAddChargeActivity_.class, opened(calendar)).setup().get();
        settle();
        type(add, R.id.account_text, "ES12 3456 7890");
        // With no issuer and a short account, both fields get these errors and nothing is sent.
        click(add, R.id.add_account_button);
        assertEquals("Indica el emisor", ((TextView) add.findViewById(R.id.issuer_text)).getError().toString());
        assertEquals("Elige una cuenta", ((TextView) add.findViewById(R.id.account_text)).getError().toString());
        type(add, R.id.issuer_text, "Colegio Mayor");
        pick(add, today(3));
        type(add, R.id.account_text, "ES12 3456 7890 1234 5678 90AB");
        // A 28-character account with letters among its last digits is not accepted: the screen
        // stays open and no charge is stored.
        click(add, R.id.add_account_button);
        assertFalse(add.isFinishing());
        assertEquals(1, server.data().getJSONObject("cargos").getJSONArray("12345678Z").length());
        type(add, R.id.account_text, "ES12 3456 7890 1234 5678 9012");
        // A valid account but an amount that is not a number also stores nothing.
        type(add, R.id.amountvalue, "doce");
        click(add, R.id.add_account_button);
        settle();
        assertFalse(add.isFinishing());
        assertEquals(1, server.data().getJSONObject("cargos").getJSONArray("12345678Z").length());
        type(add, R.id.amountvalue, "12");
        click(add, R.id.add_account_button);
        waitFor(add::isFinishing);
        // The charge is stored as F0002 with the account's spaces removed.
        assertEquals("ES1234567890123456789012", item("F0002").getString("iban"));
    }

    @Test
    public void receiptWithAnUnreadableDateIsSkipped() throws Exception {
        // A yyyy-MM-dd date instead of the dd/MM/yyyy that move() writes.
        item("F0001").put("dataCarrec", new SimpleDateFormat("yyyy-MM-dd").format(today(0).getTime()));
        move("R0037", today(0));
        CalendarActivity_ calendar = calendar();
        CalendarService_ service = CalendarService_.getInstance_(calendar);
        List<String> ids = new ArrayList<String>();
        // The service is asked for everything between its first and last dates, so the charge
        // could only be missing because its date could not be read.
        for (ReceiptEntity receipt : service.getRange(service.getFirstDate(), service.getLastDate())) {
            ids.add(receipt.getId());
        }
        assertTrue(ids.contains("R0037"));
        assertFalse(ids.contains("F0001"));
    }
}
