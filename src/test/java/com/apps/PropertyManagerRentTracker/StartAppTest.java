/*
 * Builds the launcher's activity and follows one hand-over when that activity finishes after
 * starting another. It then prints the resulting screen as lines gathered from the toolbar and
 * from a walk of the view tree. The test passes only when more than one line is gathered, so a
 * screen with just a title fails.
 */
package com.apps.PropertyManagerRentTracker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a launcher would: the launch intent comes from the app's own manifest, and
 * the screen it leads to is printed (title, texts, buttons, menu). With -Dstartapp.pin=NNNN the
 * PIN lock is turned on with that PIN first, so the PIN screen is what shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The empty default means no PIN, and the lock settings are left untouched.
        String pin = System.getProperty("startapp.pin", "");
        if (!pin.isEmpty()) {
            SessionManager session = new SessionManager(app);
            session.savePassword(pin);
            session.savePinLock(true);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        Activity screen = open(launch);
        System.out.println("Launcher activity: " + launch.getComponent().getShortClassName());
        // the launcher activity may hand over to the screen it opens
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Only one hand-over is followed, and only when the first screen both started another and
        // is finishing; a screen that starts something but stays open is described itself.
        if (next != null && screen.isFinishing()) {
            screen = open(next);
        }
        List<String> shown = describe(screen);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String line : shown) {
            System.out.println("  " + line);
        }
        // More than one line means something besides the toolbar title was found.
        assertTrue(shown.size() > 1);
    }

    /**
     * Resolves the activity class from the intent's component name and runs it through setup with
     * that intent. Idling the main looper then runs work posted during setup, so the views
     * described are settled.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * The toolbar title and menu items come first, then every visible text in the window; the
     * toolbar is passed as the view to skip so its title is not listed twice.
     */
    private static List<String> describe(Activity a) {
        List<String> lines = new ArrayList<>();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        if (toolbar != null) {
            lines.add("[title] " + toolbar.getTitle());
            Menu menu = toolbar.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                lines.add("[menu] " + menu.getItem(i).getTitle());
            }
        }
        collect(a.getWindow().getDecorView(), toolbar, lines);
        return lines;
    }

    private static void collect(View v, View skip, List<String> lines) {
        // An invisible or gone view hides its whole subtree, so the walk stops there.
        if (v.getVisibility() != View.VISIBLE || v == skip) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Button and EditText both extend TextView, so they are tagged here rather than in
            // branches of their own.
            String kind = v instanceof android.widget.Button ? "[button] " : v instanceof EditText ? "[field] " : "";
            // The hint stands in when the text is empty; an EditText is listed even with neither,
            // as an empty field.
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0 || v instanceof EditText) {
                lines.add(kind + (text == null ? "" : text));
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), skip, lines);
            }
        }
    }
}
