package es.telsania.rbxicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.activities.issuers.IssuerActivity_;
import es.telsania.rbxicon.controller.activities.issuers.IssuerDetailActivity_;
import es.telsania.rbxicon.model.entities.ThreeString;

import org.holoeverywhere.app.DatePickerDialog;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 35-46: the issuers, their detail, claim requests, receipts and operatives, news and bills. */
public class IssuersTest extends AppTest {

    /** The view of the screen itself (the sliding menus hold views with the same ids) */
    @SuppressWarnings("unchecked")
    static <T extends View> T view(Activity activity, int id) {
        ViewGroup menus = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (T) menus.getChildAt(2).findViewById(id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first column of each row of the screen's list */
    static String rows(Activity activity) {
        ListAdapter adapter = IssuersTest.<ListView>view(activity, R.id.listView).getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i);
            rows.append(i > 0 ? "|" : "").append(row instanceof ThreeString ? ((ThreeString) row).first + " " + ((ThreeString) row).second : row);
        }
        return rows.toString();
    }

    static void tap(Activity activity, int row) {
        ListView list = view(activity, R.id.listView);
        list.performItemClick(null, row, row);
    }

    /** Logs 12345678Z in and opens the issuers from the main menu */
    static Activity issuers() {
        Activity home = next(LoginTest.login("12345678Z", "1234"));
        ViewGroup menus = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        ListView menu = (ListView) menus.getChildAt(0).findViewById(R.id.listView);
        menu.performItemClick(null, 3, 3);
        Activity issuers = next(home);
        assertTrue(issuers instanceof IssuerActivity_);
        waitForReplies();
        idle();
        return issuers;
    }

    static void tab(Activity activity, int id) {
        IssuersTest.<View>view(activity, id).performClick();
        idle();
        waitForReplies();
        idle();
    }

    /** Picks a date in the date editor's picker */
    static void pickDate(View editor, int year, int month, int day) {
        editor.findViewById(R.id.dateedit).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return IssuersTest.<TextView>view(activity, id).getText().toString();
    }

    @Test
    public void job35BrowseMyIssuersInThreeOrders() {
        Activity issuers = issuers();
        // by volume first, then by name and by last charge
        assertEquals("Eléctrica del Norte SA 651,50 €|Telefonía Global 496,80 €|Seguros Hogar Plus 245,60 €|Aguas Municipales 185,95 €|Gimnasio Centro 140,00 €", rows(issuers));
        tab(issuers, R.id.tab0);
        assertEquals("Aguas Municipales 185,95 €|Eléctrica del Norte SA 651,50 €|Gimnasio Centro 140,00 €|Seguros Hogar Plus 245,60 €|Telefonía Global 496,80 €", rows(issuers));
        tab(issuers, R.id.tab2);
        assertEquals("Eléctrica del Norte SA 651,50 €|Aguas Municipales 185,95 €|Telefonía Global 496,80 €|Gimnasio Centro 140,00 €|Seguros Hogar Plus 245,60 €", rows(issuers));
        tap(issuers, 2);
        IssuerDetailActivity_ detail = next(issuers);
        assertEquals("1003", detail.getIssuer().getIssuerId());
    }

    @Test
    public void job36FilterIssuersByAccountAndDates() {
        Activity issuers = issuers();
        ((RCBActivity) issuers).actionbarButtonClicked(4);
        Activity filter = next(issuers);
        waitForReplies();
        idle();
        ((org.holoeverywhere.widget.Spinner) view(filter, R.id.accountfilter).findViewById(R.id.spinner)).setSelection(1);
        idle();
        pickDate(view(filter, R.id.datefrom), 2026, 9, 1);
        pickDate(view(filter, R.id.dateto), 2026, 11, 30);
        click(filter, R.id.applyfilterbutton);
        assertTrue(filter.isFinishing());
        Activity results = next(filter);
        waitForReplies();
        idle();
        assertEquals("Aguas Municipales 27,60 €|Eléctrica del Norte SA 159,55 €|Gimnasio Centro 105,00 €", rows(results));
        tab(results, R.id.tab1);
        assertEquals("Eléctrica del Norte SA 159,55 €|Gimnasio Centro 105,00 €|Aguas Municipales 27,60 €", rows(results));
        tap(results, 1);
        assertEquals("1004", ((IssuerDetailActivity_) next(results)).getIssuer().getIssuerId());
    }

    /** The detail of an issuer as the list opens it */
    static IssuerDetailActivity_ detail(int row) {
        Activity issuers = issuers();
        tap(issuers, row);
        IssuerDetailActivity_ detail = next(issuers);
        waitForReplies();
        idle();
        return detail;
    }

    @Test
    public void job37IssuerContactInformation() {
        IssuerDetailActivity_ detail = detail(0);
        String page = shadowOf((WebView) view(detail, R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("http://localhost:18080/files/logos/1001.png"));
        assertTrue(page, page.contains("<img src = \"http://localhost:18080/files/iconos/telefono.png\"></td><td style=\"width:90%%; margin:10px\">Atención al cliente: 900 100 200"));
        assertEquals(View.VISIBLE, view(detail, R.id.manageButton).getVisibility());
        // an issuer out of the top 50 with no contacts: no claim button, the no-data panel
        detail = detail(4);
        assertEquals(View.GONE, view(detail, R.id.manageButton).getVisibility());
        assertEquals(View.VISIBLE, view(detail, R.id.nodata_container).getVisibility());
    }

    @Test
    public void job38IssuerSpendingAndItsGraphicByAccount() {
        IssuerDetailActivity_ detail = detail(0);
        tab(detail, R.id.tab1);
        assertEquals("55,22", text(detail, R.id.mediaamount));
        click(detail, R.id.graphicButton);
        Activity graphic = next(detail);
        waitForReplies();
        idle();
        assertEquals("55,22", text(graphic, R.id.mediaamount));
        ((org.holoeverywhere.widget.Spinner) view(graphic, R.id.spinner)).setSelection(2);
        waitForReplies();
        idle();
        assertEquals("0", text(graphic, R.id.mediaamount));
    }
}
