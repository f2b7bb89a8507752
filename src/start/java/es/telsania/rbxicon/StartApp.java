/*
 * Starts the splash screen under Robolectric and runs its delayed work, then opens the screen it
 * starts. It prints that screen's class name and its server_url string, then walks its visible
 * views and prints each text view's text and hint. When the run asks for native graphics, it also
 * draws the screen at 540x960 into target/login.png.
 */
package es.telsania.rbxicon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.telsania.rbxicon.controller.activities.login.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The program's start: the splash, then the login screen, whose texts it prints (run by ./start). */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This moves the looper clock ahead by one second and runs the posts that fall due in that
        // time, so a start delayed by the splash can fire before next() looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity login = next(splash);
        View root = login.getWindow().getDecorView();
        System.out.println("Screen: " + login.getClass().getSimpleName() + " (bank server: "
                + login.getString(R.string.server_url) + ")");
        print(root);
        // The picture step runs only when the system property equals "NATIVE". When the property
        // is absent or has any other value, only the text lines are printed.
        if (GraphicsMode.Mode.NATIVE.name().equals(System.getProperty("robolectric.graphicsMode"))) {
            // The view is measured and laid out at a fixed 540x960 before drawing; an unlaid view
            // has zero size and would draw nothing into the bitmap.
            root.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 540, 960);
            Bitmap bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/login.png");
            // The try-with-resources block closes the file even if compress throws.
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        }
    }

    /**
     * A view that is not VISIBLE ends the walk for its whole subtree, so the children of a hidden
     * or gone group are never printed. Buttons and fields extend TextView, so they print too; the
     * bracketed hint is added only when it is not null.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText()
                    + (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
