package es.telsania.rbxicon;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import bankserver.BankServer;

import com.slidingmenu.lib.app.SlidingFragmentActivity;

import es.telsania.rbxicon.services.communication.Communication;
import es.telsania.rbxicon.services.communication.Communication_;

import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.achartengine.GraphicalView;
import org.holoeverywhere.app.AlertDialog;
import org.holoeverywhere.app.ProgressDialog;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app against the bank's server stand-in on this machine, at the address the app's setting names. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    private static final String[] SINGLETONS = { "model.entities.UserEntity_", "services.communication.Communication_",
            "services.notifications.NotificationsServiceHelper_", "services.MenuManager_", "services.CalendarService_",
            "controller.adapters.ManageReceiptsPipe_", "utils.RefreshHelper_", "utils.RCBFormatter_" };

    protected BankServer server;

    @Before
    public void freshAppAndServer() throws Exception {
        // each test is a fresh start of the app: no singleton, no cookie of an earlier test
        for (String name : SINGLETONS) {
            Field instance = Class.forName("es.telsania.rbxicon." + name).getDeclaredField("instance_");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        CookieHandler.setDefault(null);
        server = BankServer.start(new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
        server.reset();
    }

    /** Runs the main looper until the condition holds: the replies come from worker threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the activity to start another one and starts it. */
    protected static <T extends Activity> T next(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Points the app at another server address, such as one where nothing answers, and gives back the one it had. */
    protected static String serverAddress(String url) throws Exception {
        Field address = Communication.class.getDeclaredField("server_url");
        address.setAccessible(true);
        Communication communication = Communication_.getInstance_(RuntimeEnvironment.getApplication());
        String was = (String) address.get(communication);
        address.set(communication, url);
        return was;
    }

    /** A view of the screen's own content: the menus beside it have ids of their own, such as listView. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Activity activity, int id) {
        return (T) ((SlidingFragmentActivity) activity).getSlidingMenu().getChildAt(2).findViewById(id);
    }

    /** Waits for the blocking commands: their loader hides when their reply is handled. */
    protected static void waitForReplies() {
        shadowOf(Looper.getMainLooper()).idle(); // the loader shows from a posted runnable
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The message dialog that shows, once one does (the loader is a dialog too). */
    protected static AlertDialog shownDialog() {
        AlertDialog[] shown = new AlertDialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                    shown[0] = (AlertDialog) dialog;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    protected static String dialogMessage() {
        TextView message = (TextView) shownDialog().findViewById(R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /**
     * The screen laid out in a 540x960 window: each view it shows lies inside the view that holds it, or in
     * the content of one that scrolls, and what can be tapped, the lists, fields, charts and texts with words have a size.
     */
    protected static void assertLaidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 540, 960);
        StringBuilder faults = new StringBuilder();
        laidOut(root, faults);
        if (faults.length() > 0) {
            fail(activity.getClass().getSimpleName() + ":" + faults);
        }
    }

    private static void laidOut(View view, StringBuilder faults) {
        if (!view.isShown()) {
            return;
        }
        boolean shows = view.isClickable() || view instanceof AdapterView || view instanceof EditText || view instanceof GraphicalView
                || view instanceof TextView && ((TextView) view).getText().length() > 0;
        ViewParent parent = view.getParent();
        boolean scrolls = parent instanceof ScrollView || parent instanceof HorizontalScrollView || parent instanceof AdapterView
                || parent instanceof ViewPager;
        boolean outside = parent instanceof View && !scrolls && (view.getLeft() < 0 || view.getTop() < 0
                || view.getRight() > ((View) parent).getWidth() || view.getBottom() > ((View) parent).getHeight());
        if (outside || shows && (view.getWidth() == 0 || view.getHeight() == 0)) {
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
            faults.append("\n  ").append(name).append(" at ").append(view.getLeft()).append(',').append(view.getTop())
                    .append(' ').append(view.getWidth()).append('x').append(view.getHeight()).append(" in ")
                    .append(((View) parent).getWidth()).append('x').append(((View) parent).getHeight());
            if (view instanceof TextView) {
                faults.append(" \"").append(((TextView) view).getText()).append('"');
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            laidOut(((ViewGroup) view).getChildAt(i), faults);
        }
    }

    /** Presses the first button of the dialog that shows. */
    protected static void closeDialog() {
        shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
