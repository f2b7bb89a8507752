/*
 * Robolectric tests carry each receipt operative and each order screen from a real login through
 * to the result stored on the test server. The helpers chain together: receipts() logs in and
 * opens a tab of the receipts screen, detail() opens one of its rows, intent() and operative() tap
 * an entry of a screen's contextual menu and start what it opens, and sign() types the second PIN
 * and waits until the operative reports that it has completed. Each job then reads the customer's
 * server records through item(), receipt() and account(). Screens load their data asynchronously,
 * so every step waits (waitFor, waitForReplies, idle) before the next one touches views. Several
 * tests edit server data before a screen reads it.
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
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import es.telsania.rbxicon.controller.activities.OperativeActivity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

import org.holoeverywhere.app.AlertDialog;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;

/** Jobs 23-34: the operatives of a receipt, the fractioning and pay orders and the account changes, and their rules. */
public class OperativesTest extends AppTest {

    /** The receipts screen after a real login, on its tab (0 last, 1 next), its list loaded */
    private static Activity receipts(int tab) {
        // Each call logs in anew, so every test starts from a fresh session; the main menu item at
        // position 2 opens the receipts screen.
        Activity home = next(LoginTest.login("12345678Z", "1234"));
        menu(home, R.id.mainmenu).performItemClick(null, 2, 2);
        Activity receipts = next(home);
        // Tab 0 or tab 1 is chosen by the argument; idle lets the main looper handle the tap
        // before the wait starts.
        view(receipts, tab == 0 ? R.id.tab0 : R.id.tab1).performClick();
        idle();
        // The list only counts as loaded once it holds more than one row; while it holds a single
        // row the wait goes on.
        waitFor(() -> ((ListView) view(receipts, R.id.listView)).getAdapter().getCount() > 1);
        return receipts;
    }

    /** The detail of a row of the receipts screen's tab */
    private static Activity detail(int tab, int row) {
        // The row number is an index into that tab's list as loaded from the server.
        Activity receipts = receipts(tab);
        ((ListView) view(receipts, R.id.listView)).performItemClick(null, row, row);
        Activity detail = next(receipts);
        // Lets the detail's replies arrive; those replies fill the contextual menu that intent()
        // searches.
        waitForReplies();
        return detail;
    }

    /** Taps the entry of that label in the screen's contextual menu and starts what it opens */
    private static Activity operative(Activity screen, int label) {
        // intent() only records the screen the tap opens; start() brings it up, and the wait lets
        // its first replies land.
        Activity opened = start(intent(screen, label));
        waitForReplies();
        return opened;
    }

    /** Taps the entry of that label in the screen's contextual menu: what it opens */
    private static Intent intent(Activity screen, int label) {
        // The contextual menu is a fragment whose inner list shares the listView id with the
        // screen's own list, so menu() looks inside that fragment.
        ListView ops = menu(screen, R.id.contextualmenu);
        for (int i = 0; i < ops.getAdapter().getCount(); i++) {
            // A row view is built from the adapter only to read its text; the label must match the
            // localized string resource exactly.
            TextView row = (TextView) ops.getAdapter().getView(i, null, ops).findViewById(R.id.operativa);
            if (row.getText().toString().equals(screen.getString(label))) {
                ops.performItemClick(null, i, i);
                // A one-element array lets the waitFor lambda hand the intent back, since a lambda
                // can only capture effectively final locals.
                Intent[] started = new Intent[1];
                // Polls until the screen has recorded a started activity; the caller decides
                // whether and when to start it.
                waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
                return started[0];
            }
        }
        // fail() throws, so the return below it is never reached; it is only there to satisfy the
        // compiler.
        fail("no operative " + screen.getString(label));
        return null;
    }

    /** Types the second PIN, confirms and waits for the operative to end */
    private static void sign(Activity operative, String pin) {
        // The PIN field exists only once the operative reaches its signing step.
        waitFor(() -> view(operative, R.id.pin) != null);
        ((TextView) view(operative, R.id.pin)).setText(pin);
        view(operative, R.id.confirm).performClick();
        // Completion is read from OperativeActivity's own flag, so sign() only works on screens of
        // that class.
        waitFor(((OperativeActivity) operative)::getOperativeCompleted);
    }

    private static ListView menu(Activity activity, int menu) {
        // Searching inside the fragment's view keeps the lookup away from the screen's own
        // listView.
        return (ListView) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(menu).getView()
                .findViewById(R.id.listView);
    }

    /** A view of the screen itself (the menus beside it hold views with the same ids) */
    private static String label(Activity activity, int id) {
        // When the id names a container rather than a TextView, the text is read from its
        // bluelabel child.
        View view = view(activity, id);
        return ((TextView) (view instanceof TextView ? view : view.findViewById(R.id.bluelabel))).getText().toString();
    }

    private JSONObject item(String key, String field, String value) throws Exception {
        // Searches the list stored under the key for customer 12345678Z and returns the first
        // element whose field equals the value as a string, or null when none does.
        JSONArray all = server.data().getJSONObject(key).getJSONArray("12345678Z");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString(field).equals(value)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject receipt(String id) throws Exception {
        return item("recibos", "id", id);
    }

    @Test
    public void job23ReturnAChargedReceipt() throws Exception {
        // Row 0 of tab 0 is receipt R0031, as the checks on R0031 below show.
        Activity ret = operative(detail(0, 0), R.string.operative_mr10);
        // The issuer label is filled by a reply, so it is polled until it has text.
        waitFor(() -> label(ret, R.id.issuer).length() > 0);
        assertEquals("Eléctrica del Norte SA", label(ret, R.id.issuer));
        assertEquals("68,90 €", label(ret, R.id.amount));
        // The first reason is chosen; the server then stores motivoDevolucion "1" for the receipt.
        view(ret, R.id.reason1).performClick();
        view(ret, R.id.next).performClick();
        sign(ret, "5678");
        assertEquals("D", receipt("R0031").getString("estado"));
        assertEquals("1", receipt("R0031").getString("motivoDevolucion"));
        // Accept after a completed operative finishes the screen.
        view(ret, R.id.accept).performClick();
        assertTrue(ret.isFinishing());
    }

    @Test
    public void job24AvoidTheRefundOfAReturnedReceipt() throws Exception {
        // Row 3 of tab 0 is R0034; its summary, shown before signing, must contain the
        // reason_error text.
        Activity avoid = operative(detail(0, 3), R.string.operative_mr13);
        waitFor(() -> view(avoid, R.id.pin) != null);
        assertTrue(summary(avoid).contains(avoid.getString(R.string.reason_error)));
        sign(avoid, "5678");
        assertEquals("C", receipt("R0034").getString("estado"));
    }

    @Test
    public void job25FractionateAReceiptOntoACard() throws Exception {
        Activity fractionate = operative(detail(0, 0), R.string.operative_mr15);
        ListView cards = view(fractionate, R.id.listView);
        // Exactly three cards must be offered before one is chosen.
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3);
        assertLaidOut(fractionate);
        // Choosing the first card shows the popup, which holds the full card number and three
        // terms.
        cards.performItemClick(null, 0, 0);
        View popup = view(fractionate, R.id.popup);
        waitFor(() -> popup.getVisibility() == View.VISIBLE);
        assertLaidOut(fractionate);
        assertEquals("4940190000001234", ((TextView) popup.findViewById(R.id.cardnumber)).getText().toString());
        ListView terms = (ListView) popup.findViewById(R.id.listView);
        assertEquals(3, terms.getAdapter().getCount());
        // The second term is chosen; the summary then reads "6 meses" and the server stores
        // codFrac "06" in the new order F003.
        terms.performItemClick(null, 1, 1);
        popup.findViewById(R.id.accept).performClick();
        waitFor(() -> view(fractionate, R.id.pin) != null);
        assertLaidOut(fractionate);
        assertTrue(summary(fractionate).contains("6 meses"));
        sign(fractionate, "5678");
        assertEquals("S", receipt("R0031").getString("fraccionado"));
        // The card's available amount on the server is checked to three decimals.
        assertEquals(1431.10, item("tarjetas", "refVal", "T001").getDouble("disponible"), 0.001);
        assertEquals("06", item("ordenesFraccionamiento", "refOrden", "F003").getString("codFrac"));
    }

    @Test
    public void job26PayAnUpcomingReceiptNow() throws Exception {
        // Row 0 of tab 1 is R0038.
        Activity detail = detail(1, 0);
        // the reply's operatives bring "Opciones" to the action bar
        assertEquals(View.VISIBLE, detail.findViewById(R.id.icon0).getVisibility());
        assertEquals(detail.getString(R.string.actionbar_contextual), ((TextView) detail.findViewById(R.id.icon0)).getText());
        Activity pay = operative(detail, R.string.operative_mr17);
        sign(pay, "5678");
        assertEquals("C", receipt("R0038").getString("estado"));
        // account(0) is the first account in the customer's cuentas array on the server.
        assertEquals(2415.75, account(0).getDouble("saldo"), 0.001);
    }

    @Test
    public void job27PayAnUpcomingReceiptFromAnotherAccount() throws Exception {
        // Row 2 of tab 1 is R0036; exactly one other account must be offered.
        Activity pay = operative(detail(1, 2), R.string.operative_mr16);
        ListView accounts = view(pay, R.id.listView);
        waitFor(() -> accounts.getAdapter() != null && accounts.getAdapter().getCount() == 1);
        assertLaidOut(pay);
        accounts.performItemClick(null, 0, 0);
        sign(pay, "5678");
        // After signing, the receipt is charged to account C002, the second account in the
        // server's list.
        assertEquals("C002", receipt("R0036").getString("refCuenta"));
        assertEquals(8833.60, account(1).getDouble("saldo"), 0.001);
    }

    @Test
    public void job28CancelThePaymentOfAnUpcomingReceipt() throws Exception {
        // paid ahead from the other account
        receipt("R0037").put("estado", "C").put("refCuentaDomiciliada", "C002").put("refCuenta", "C001").put("idCuenta", "1");
        // The receipt was edited on the server before detail() loads it, so the detail shows it as
        // paid ahead and offers the cancel operative.
        Activity cancel = operative(detail(1, 1), R.string.operative_mr18);
        sign(cancel, "5678");
        assertEquals("P", receipt("R0037").getString("estado"));
        assertEquals("C002", receipt("R0037").getString("refCuenta"));
        assertEquals(2493.65, account(0).getDouble("saldo"), 0.001);
    }

    /** The list screen of an entry of the receipts screen's menu, its first page loaded */
    private static Activity orders(int label, int rows) {
        // Opened from the contextual menu of the receipts screen's tab 0; rows is the exact row
        // count the first page must reach.
        Activity list = operative(receipts(0), label);
        waitFor(() -> ((ListView) view(list, R.id.listView)).getAdapter().getCount() == rows);
        return list;
    }

    /** Taps a row of the screen's list and starts what it opens */
    private static Activity open(Activity list, int row) {
        ((ListView) view(list, R.id.listView)).performItemClick(null, row, row);
        // next() hands back the screen that the tap started.
        Activity opened = next(list);
        waitForReplies();
        return opened;
    }

    /** The fraction order F001's detail */
    private static Activity fractionOrder() {
        // Two fraction orders must be listed before row 0 is opened.
        Activity orders = orders(R.string.operative_mr01a, 2);
        // texts() puts a '|' after each visible text, so the string ends with '|'.
        assertEquals("Telefonía Global|6 meses|XXXX XXXX XXXX 1234|", texts(row(orders, 0)));
        assertLaidOut(orders);
        return open(orders, 0);
    }

    @Test
    public void job29FractionOrdersAndOneOfThem() {
        Activity detail = fractionOrder();
        assertLaidOut(detail);
        assertEquals(detail.getString(R.string.fractionorder_state_current), label(detail, R.id.state_one));
        assertEquals("ES79 2100 0813 6101 2345 6789", label(detail, R.id.account_one));
        assertEquals("A01003003 - 000", label(detail, R.id.issuerid_one));
        // The second tab must show scroll_two, which holds the card, rate, amount range and dates.
        view(detail, R.id.tab1).performClick();
        assertEquals(View.VISIBLE, view(detail, R.id.scroll_two).getVisibility());
        assertEquals("4940 1900 0000 1234", label(detail, R.id.card_two));
        assertEquals("9,38 %", label(detail, R.id.tae_two));
        assertEquals("30,00 - 300,00 €", label(detail, R.id.range_two));
        assertEquals("10/01/2026", label(detail, R.id.start_two));
        assertEquals(detail.getString(R.string.undefined), label(detail, R.id.end_two));
        assertEquals(View.VISIBLE, view(detail, R.id.button_two).getVisibility());
        assertLaidOut(detail);
    }

    @Test
    public void fractionOrdersAreAskedForAgainAfterANetworkError() throws Exception {
        Activity receipts = receipts(0);
        // serverAddress() returns the address it replaces, so it can be restored below; the list's
        // first request fails and shows an error dialog.
        String url = serverAddress("http://127.0.0.1:1/"); // nothing answers there
        Activity list = start(intent(receipts, R.string.operative_mr01a));
        AlertDialog error = shownDialog();
        // The address is restored before the negative button is tapped, so the retry reaches the
        // test server; two rows prove that the list was asked for again.
        serverAddress(url);
        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> ((ListView) view(list, R.id.listView)).getAdapter().getCount() == 2);
    }

    @Test
    public void job30StopFractionating() throws Exception {
        Activity detail = fractionOrder();
        // button_one opens the screen that stops the fractioning.
        view(detail, R.id.button_one).performClick();
        Activity stop = next(detail);
        sign(stop, "5678");
        // The server marks order F001 with indEstado "B" once the stop is signed.
        assertEquals("B", item("ordenesFraccionamiento", "refOrden", "F001").getString("indEstado"));
        // the detail is read again on return
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(detail);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(detail);
        waitFor(() -> label(detail, R.id.state_one).equals(detail.getString(R.string.fractionorder_state_low)));
    }

    @Test
    public void job31ModifyAFractionOrder() throws Exception {
        Activity detail = fractionOrder();
        view(detail, R.id.tab1).performClick();
        view(detail, R.id.button_two).performClick();
        Activity modify = next(detail);
        ListView cards = view(modify, R.id.listView);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3);
        // The third card (index 2) is chosen, after which the term list and the continue button
        // appear.
        cards.performItemClick(null, 2, 2);
        waitFor(() -> view(modify, R.id.cont) != null);
        ((ViewGroup) view(modify, R.id.list)).getChildAt(2).performClick(); // 12 months
        // Both amounts lie inside the chosen card's range.
        amounts(modify, "40", "200");
        ((ViewGroup) view(modify, R.id.options)).getChildAt(1).performClick(); // an end date
        // The end date is one year from today; the server stores it as fechaCaducidad in ddMMyyyy
        // form.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 1);
        CalendarTest.pick(modify, end);
        view(modify, R.id.cont).performClick();
        sign(modify, "5678");
        JSONObject order = item("ordenesFraccionamiento", "refOrden", "F001");
        // The fields are joined with spaces so that one assertion shows every stored value at
        // once; the amounts are stored with two decimals.
        assertEquals("T003 12 40.00 200.00 S " + new SimpleDateFormat("ddMMyyyy").format(end.getTime()),
                order.getString("refVal") + " " + order.getString("codFrac") + " " + order.getString("importeMinimo") + " "
                        + order.getString("importeMaximo") + " " + order.getString("indEstado") + " " + order.getString("fechaCaducidad"));
    }

    /** Types the amounts (as typing does, it clears their error marks) */
    private static void amounts(Activity modify, String from, String to) {
        // The two arrays pair up by index: from goes into fromamount and to into toamount, each
        // into its amountvalue child.
        String[] amounts = { from, to };
        int[] fields = { R.id.fromamount, R.id.toamount };
        for (int i = 0; i < 2; i++) {
            TextView field = (TextView) view(modify, fields[i]).findViewById(R.id.amountvalue);
            field.setText(amounts[i]);
            field.setError(null);
        }
    }

    @Test
    public void job32PayOrdersAndOneOfThem() {
        // Row 0 of the pay orders list must show its issuer.
        Activity orders = orders(R.string.operative_mr01b, 2);
        assertTrue(texts(row(orders, 0)).contains("Aguas Municipales"));
        assertLaidOut(orders);
        Activity detail = open(orders, 0);
        assertLaidOut(detail);
        assertEquals("ES91 2100 0418 4502 0005 1332", label(detail, R.id.account));
        assertEquals("DOM1002", label(detail, R.id.reference));
        assertEquals(View.VISIBLE, view(detail, R.id.button).getVisibility());
    }

    @Test
    public void job33CancelAPayOrder() throws Exception {
        Activity orders = orders(R.string.operative_mr01b, 2);
        Activity detail = open(orders, 0);
        view(detail, R.id.button).performClick();
        // The cancel screen is started by hand from the recorded intent, and the same intent goes
        // back with its result below.
        Intent started = shadowOf(detail).getNextStartedActivity();
        Activity cancel = start(started);
        sign(cancel, "5678");
        // Signing removes pay order P001 from the server.
        assertNull(item("ordenesPago", "refOrden", "P001"));
        view(cancel, R.id.accept).performClick();
        assertTrue(cancel.isFinishing());
        // Passes the cancel screen's result code back to the detail, which finishes when it gets
        // it.
        shadowOf(detail).receiveResult(started, shadowOf(cancel).getResultCode(), null);
        assertTrue(detail.isFinishing());
        // the list is read again on return
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(orders);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(orders);
        waitFor(() -> ((ListView) view(orders, R.id.listView)).getAdapter().getCount() == 1);
    }

    @Test
    public void job34AccountChangesAndOneOfThem() {
        Activity changes = orders(R.string.operative_mr01c, 2);
        assertLaidOut(changes);
        Activity detail = open(changes, 0);
        assertLaidOut(detail);
        assertEquals("Telefonía Global", label(detail, R.id.issuer));
        assertEquals("15/03/2025", label(detail, R.id.date));
        assertEquals("ES79 2100 0813 6101 2345 6789", label(detail, R.id.newaccount));
        assertEquals("ES91 2100 0418 4502 0005 1332", label(detail, R.id.previous));
    }

    @Test
    public void aWrongPinIsRefusedAndEndsTheOperative() throws Exception {
        // PIN 5679 differs from 5678, the PIN every passing signature here uses.
        Activity pay = operative(detail(1, 0), R.string.operative_mr17);
        waitFor(() -> view(pay, R.id.pin) != null);
        ((TextView) view(pay, R.id.pin)).setText("5679");
        view(pay, R.id.confirm).performClick();
        assertEquals("La firma no es correcta", dialogMessage());
        closeDialog();
        // After the refusal is closed the operative finishes, and receipt R0038 keeps estado "P".
        assertTrue(pay.isFinishing());
        assertEquals("P", receipt("R0038").getString("estado"));
    }

    @Test
    public void eachValidationTypeAsksForItsOwnPin() throws Exception {
        // The validation object in the customer's server record; its tipo selects which kind of
        // second PIN the operative asks for.
        JSONObject validation = server.data().getJSONObject("usuarios").getJSONObject("12345678Z").getJSONObject("validacion");
        JSONObject coordinates = validation.getJSONObject("tarjeta").getJSONObject("coordenadas");
        // The intent is recorded once and started again for each kind by validated().
        Intent avoid = intent(detail(0, 3), R.string.operative_mr13);
        // a coordinates card asks for 4 digits, the TCO_CG one for 3, the TCO_CSOL one for any
        String[][] cards = { { "TCO", "123" }, { "TCO_CG", "1234" }, { "TCO_CSOL", "" } };
        // Each pair is a validation kind and a PIN of the wrong length, which must be marked with
        // an error before the right value is typed.
        for (String[] card : cards) {
            // Before TCO_CG, each coordinate value loses its first character (a 4-character value
            // becomes 3), and the values stay shortened for TCO_CSOL.
            if (card[0].equals("TCO_CG")) {
                for (int i = 0; i < coordinates.names().length(); i++) {
                    String name = coordinates.names().getString(i);
                    coordinates.put(name, coordinates.getString(name).substring(1));
                }
            }
            validation.put("tipo", "TIPO_VALIDACION_" + card[0]);
            Activity operative = validated(avoid);
            TextView pin = view(operative, R.id.pin);
            pin.setText(card[1]);
            view(operative, R.id.confirm).performClick();
            assertNotNull(card[0], pin.getError());
            // The xx view shows the name of the coordinate asked for; its value in the server's
            // coordinates is the right answer.
            pin.setText(coordinates.getString(((TextView) view(operative, R.id.xx)).getText().toString()));
            signed(operative);
        }
        // CAN asks for some digits of the partial PIN, CANARIAS for some of each of its two
        JSONArray secrets = validation.getJSONArray("pinesParciales");
        // secrets holds one partial PIN per index, and pass k reads secret k.
        for (String type : new String[] { "CAN", "CANARIAS" }) {
            validation.put("tipo", "TIPO_VALIDACION_" + type);
            Activity operative = validated(avoid);
            String prefix = type.equals("CAN") ? "navpinEdit" : "pinEdit";
            // CAN takes one pass over the navpinEdit boxes; CANARIAS takes two passes over the
            // pinEdit boxes.
            for (int k = 0; k < (type.equals("CAN") ? 1 : 2); k++) {
                Map<Integer, TextView> boxes = boxes(operative, prefix);
                assertTrue(boxes.size() > 1);
                view(operative, R.id.confirm).performClick();
                // Confirming with empty boxes must mark an error on the first box in position
                // order.
                assertNotNull(type, boxes.values().iterator().next().getError());
                for (Map.Entry<Integer, TextView> box : boxes.entrySet()) {
                    // Box positions start at 1, so box 3 gets the third character of secret k.
                    box.getValue().setText("" + secrets.getString(k).charAt(box.getKey() - 1));
                }
                // The boxes for the second partial PIN are read again by boxes() on the next pass.
                if (k == 0 && type.equals("CANARIAS")) {
                    view(operative, R.id.confirm).performClick(); // the second partial PIN is asked next
                }
            }
            signed(operative);
        }
    }

    /** The avoid-refund operative of R0034, returned once more, up to its PIN entry */
    private Activity validated(Intent avoid) throws Exception {
        // Setting R0034 back to estado "D" makes it possible to avoid the refund again in every
        // round.
        receipt("R0034").put("estado", "D");
        Activity operative = start(avoid);
        // The confirm button appears only once the PIN step is shown.
        waitFor(() -> view(operative, R.id.confirm) != null);
        return operative;
    }

    private void signed(Activity operative) throws Exception {
        view(operative, R.id.confirm).performClick();
        waitFor(((OperativeActivity) operative)::getOperativeCompleted);
        // Each round must leave R0034 with estado "C" on the server.
        assertEquals("C", receipt("R0034").getString("estado"));
    }

    /** The boxes of a partial PIN that ask for a digit, by their position */
    private static Map<Integer, TextView> boxes(Activity operative, String prefix) throws Exception {
        // A TreeMap keeps positions in ascending order, so the entries and the first box follow
        // the order of the digits.
        Map<Integer, TextView> boxes = new TreeMap<Integer, TextView>();
        // Looks up the ids prefix1 to prefix10 in R.id by reflection; getField throws if a name is
        // missing.
        for (int p = 1; p <= 10; p++) {
            TextView box = view(operative, R.id.class.getField(prefix + p).getInt(null));
            // Only visible boxes ask for a digit; hidden ones are left out of the map.
            if (box.getVisibility() == View.VISIBLE) {
                boxes.put(p, box);
            }
        }
        return boxes;
    }

    @Test
    public void aCardWithLessThan100AvailableIsNotTaken() {
        Activity fractionate = operative(detail(0, 0), R.string.operative_mr15);
        ListView cards = view(fractionate, R.id.listView);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3);
        // Choosing this card shows the fractionate_errordesc dialog, and the popup stays gone.
        cards.performItemClick(null, 1, 1); // 80 € available
        assertEquals(fractionate.getString(R.string.fragment_fractionate_errordesc), dialogMessage());
        closeDialog();
        assertEquals(View.GONE, view(fractionate, R.id.popup).getVisibility());
    }

    @Test
    public void orderModificationChecksItsAmountsAndEndDate() {
        Activity detail = fractionOrder();
        view(detail, R.id.button_two).performClick();
        Activity modify = next(detail);
        ListView cards = view(modify, R.id.listView);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3);
        cards.performItemClick(null, 2, 2); // 650 € available: instalments from 30 to 650
        waitFor(() -> view(modify, R.id.cont) != null);
        // Each triple gives the from and to amounts and which fields must be marked: "from", "to"
        // or "fromto" for both; for example 300 to 200 marks both.
        String[][] wrong = { { "20", "100", "from" }, { "40", "700", "to" }, { "300", "200", "fromto" } };
        for (String[] amounts : wrong) {
            amounts(modify, amounts[0], amounts[1]);
            view(modify, R.id.cont).performClick();
            // startsWith("from") and endsWith("to") turn the third entry into one expected flag
            // per field.
            assertEquals(amounts[2].startsWith("from"), error(modify, R.id.fromamount));
            assertEquals(amounts[2].endsWith("to"), error(modify, R.id.toamount));
        }
        // an end date chosen must be given
        amounts(modify, "40", "650");
        ((ViewGroup) view(modify, R.id.options)).getChildAt(1).performClick();
        // With the end-date option on but no date picked, continuing shows no PIN field and no
        // amount errors, so only the missing date holds the operative back.
        view(modify, R.id.cont).performClick();
        waitForReplies();
        assertNull(view(modify, R.id.pin));
        assertFalse(error(modify, R.id.fromamount) || error(modify, R.id.toamount));
        ((ViewGroup) view(modify, R.id.options)).getChildAt(0).performClick(); // no end date
        view(modify, R.id.cont).performClick();
        // Once the no-end-date option is chosen, the same amounts lead on to the PIN step.
        waitFor(() -> view(modify, R.id.pin) != null);
    }

    private static boolean error(Activity modify, int amount) {
        // An amount field counts as marked when its amountvalue child carries an error.
        return ((TextView) view(modify, amount).findViewById(R.id.amountvalue)).getError() != null;
    }

    @Test
    public void anOperativeCancelledBeforeItsEndCannotBeSignedLater() throws Exception {
        Activity pay = operative(detail(1, 0), R.string.operative_mr17);
        waitFor(() -> view(pay, R.id.pin) != null);
        pay.onBackPressed();
        // The positive button confirms leaving the operative, which then sends its cancel command.
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(pay.isFinishing());
        // cancelCommand is a private field of OperativeActivity, so it is read by reflection; the
        // wait lasts until that command has stopped executing.
        Field cancel = OperativeActivity.class.getDeclaredField("cancelCommand");
        cancel.setAccessible(true);
        waitFor(() -> {
            try {
                return !((RCBCommand) cancel.get(pay)).isExecuting();
            } catch (IllegalAccessException e) {
                // The checked exception is wrapped because the waitFor lambda cannot throw it.
                throw new IllegalStateException(e);
            }
        });
        // a late signature finds nothing waiting for it
        ((TextView) view(pay, R.id.pin)).setText("5678");
        // The finished screen's views still take the click; the server answers that nothing is
        // waiting for a signature, and R0038 keeps estado "P".
        view(pay, R.id.confirm).performClick();
        assertEquals("No hay ninguna operación pendiente de firma", dialogMessage());
        assertEquals("P", receipt("R0038").getString("estado"));
    }

    private static View row(Activity list, int position) {
        ListView view = view(list, R.id.listView);
        // Builds a fresh row view from the adapter, whatever the list has laid out.
        return view.getAdapter().getView(position, null, view);
    }

    private JSONObject account(int index) throws Exception {
        return server.data().getJSONObject("usuarios").getJSONObject("12345678Z").getJSONArray("cuentas").getJSONObject(index);
    }

    /** The texts of the summary */
    private static String summary(Activity operative) {
        // The summary is every visible text in the panel that holds the confirm button.
        return texts((View) view(operative, R.id.confirm).getParent());
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // Only each TextView's own visibility is checked; groups are walked whatever their
        // visibility, depth first and in child order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.append(((TextView) view).getText()).append('|');
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
