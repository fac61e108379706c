/*
 * Drives the AppPreferences screen under Robolectric the way a user would: tapping preference
 * rows, answering dialogs and feeding results back to started activities. It then checks the
 * stored settings, the session and the database. The tests cover the pin lock, currency and date
 * format, reset, the reminder and subscription screens, and backup and restore either on the
 * device or through a shared copy and a picked file. Restores run on another thread, so the tests
 * that restore wait in awaitOwners before asserting. Static helpers from AppData start activities
 * and drain the main looper, while the helpers here find and click rows and dialog buttons.
 */
package com.apps.PropertyManagerRentTracker;

import static com.apps.PropertyManagerRentTracker.AppData.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.apps.PropertyManagerRentTracker.ReminderAndNotification.ReminderActivity;
import com.apps.PropertyManagerRentTracker.subscription.SubscriptionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public final FileProviderCache fileProviderCache = new FileProviderCache();

    private final Application app = RuntimeEnvironment.getApplication();

    // --- helpers ---

    /** Taps the settings row of the preference with this key, as the user would. */
    @SuppressWarnings("deprecation")
    private static void tap(AppPreferences prefs, String key) {
        Preference pref = prefs.findPreference(key);
        ListView list = prefs.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Compares by identity because the list's items are the Preference objects themselves;
            // a key whose preference is not shown falls through to the AssertionError.
            if (adapter.getItem(i) == pref) {
                // Clicking through the list runs the preference's own click handling, and draining
                // the looper lets the dialogs or activities it starts appear.
                list.performItemClick(null, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no row for " + key);
    }

    /** Picks a row of the Backup or Restore dialog (0 device, 1 cloud). */
    private static void chooseRow(int row) {
        // Takes the last platform AlertDialog the app showed and clicks a row of its list view by
        // position.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView rows = (ListView) shadowOf(dialog).getView();
        rows.performItemClick(null, row, row);
        idle();
    }

    private static void enterPin(Activity pin, String value) {
        // Types the value into the pin field and presses OK; callers check the outcome.
        text(pin, R.id.pin_input, value);
        pin.findViewById(R.id.pin_ok).performClick();
    }

    /**
     * Presses the positive button of the latest dialog, which must be an AppCompat AlertDialog,
     * then drains the looper.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private File database() {
        // The app's database file, named dbrenttracker, in the application's databases folder.
        return app.getDatabasePath("dbrenttracker");
    }

    private static void owner(String name) {
        Owner o = new Owner();
        o.setFname(name);
        db().addOwner(o);
    }

    /** Waits for the restore thread to copy the file over the database. */
    private void awaitOwners(int count) throws InterruptedException {
        // Polls every 50 ms for up to 100 rounds, about five seconds, until the owner count
        // matches. The last idle lets UI work finish before the count is asserted, so a slow
        // restore fails rather than hangs.
        for (int i = 0; i < 100 && db().getAllOwners().size() != count; i++) {
            Thread.sleep(50);
        }
        idle();
        assertEquals(count, db().getAllOwners().size());
    }

    // --- jobs ---

    @Test
    public void pinLockOnSetsAPinAndOffClearsIt() throws Exception {
        AppPreferences prefs = start(AppPreferences.class);
        CheckBoxPreference lock = (CheckBoxPreference) prefs.findPreference("PinLock");
        // With no pin set, turning the lock on opens PinLockActivity asking for a new pin.
        tap(prefs, "PinLock");
        Activity pin = follow(prefs);
        assertTrue(pin instanceof PinLockActivity);
        assertEquals(app.getString(R.string.pin_enter_new), textOf(pin, R.id.pin_title));
        enterPin(pin, "1357");
        // One entry of four digits completes the setup and closes the pin screen.
        assertTrue(pin.isFinishing());
        SessionManager session = new SessionManager(app);
        assertTrue(session.getPinLock());
        assertEquals("1357", session.getPassword());
        assertTrue(lock.isChecked());

        // Tapping again turns the lock off with no pin prompt, clearing both the session flag and
        // the check mark.
        tap(prefs, "PinLock");
        assertFalse(session.getPinLock());
        assertFalse(lock.isChecked());
    }

    @Test
    public void changePinAsksTheCurrentPinFirst() throws Exception {
        AppPreferences prefs = start(AppPreferences.class);
        tap(prefs, "changePin");
        // With the lock off, change pin shows only a toast and starts nothing.
        assertEquals(app.getString(R.string.pin_lock_must_selected), ShadowToast.getTextOfLatestToast());
        assertNull(startedClass(prefs));

        SessionManager session = new SessionManager(app);
        session.savePassword("1357");
        session.savePinLock(true);
        tap(prefs, "changePin");
        Activity pin = follow(prefs);
        assertEquals(app.getString(R.string.pin_enter_current), textOf(pin, R.id.pin_title));
        // A wrong current pin keeps the screen open with a toast; the right one leads on to
        // entering the new pin.
        enterPin(pin, "0000");
        assertEquals(app.getString(R.string.pin_wrong), ShadowToast.getTextOfLatestToast());
        enterPin(pin, "1357");
        enterPin(pin, "2468");
        // 2468 replaces 1357 and the lock stays on.
        assertEquals("2468", session.getPassword());
        assertTrue(session.getPinLock());
    }

    @Test
    public void currencyAndDateFormatAreStoredAndShown() throws Exception {
        AppPreferences prefs = start(AppPreferences.class);
        tap(prefs, "country");
        // Row 3 of the currency list stores the pound sign, and row 1 of the date list stores the
        // day-first pattern.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        tap(prefs, "dateformat");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals("£", app.getSharedPreferences("settings", 0).getString("country", null));
        assertEquals("DD/MM/YYYY", app.getSharedPreferences("settings", 0).getString("dateformat", null));

        Tenant ann = tenant("Ann", building("1 Elm St"), 7, "01/01/2024", 1, "01/01/2024", "1 Years");
        payment(ann, "20/03/2024", "2024", 2024);
        Activity list = start(ListPayments.class, new Intent(app, ListPayments.class).putExtra("tenant", ann));
        ListView rows = list.findViewById(R.id.list);
        // The payment list shows the date day first and the amount after the chosen symbol.
        assertEquals("20/03/2024 - £900", rows.getAdapter().getItem(0));
    }

    @Test
    public void resetAsksThenEmptiesTheData() {
        owner("Olga");
        tenant("Ann", building("1 Elm St"), 7, "01/01/2024", 1, "01/01/2024", "1 Years");
        // Renames the late-payment template so the checks below show that reset restores its
        // default title.
        EmailTemplateModel late = db().getTemplate("L");
        late.setTitle("Rent is late");
        db().updateTemplate(late);
        AppPreferences prefs = start(AppPreferences.class);
        tap(prefs, "reset");
        // Reset first asks, using the resetMsg text.
        assertEquals(app.getString(R.string.resetMsg),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        confirm();
        assertTrue(db().getAllOwners().isEmpty());
        assertTrue(db().getAllBuildings().isEmpty());
        assertTrue(db().getAllCurrentTenants().isEmpty());
        // the templates are seeded again
        assertEquals("Late on payment", db().getTemplate("L").getTitle());
        assertEquals("Last Payment Receipt", db().getTemplate("LPR").getTitle());
    }

    @Test
    public void reminderAndSubscriptionsOpenTheirScreens() throws Exception {
        AppPreferences prefs = start(AppPreferences.class);
        tap(prefs, "reminder");
        assertTrue(follow(prefs) instanceof ReminderActivity);

        tap(prefs, "subscriptions");
        Activity plans = follow(prefs);
        assertTrue(plans instanceof SubscriptionActivity);
        // no Google Play here: no plan comes, the app stays unpaid and keeps its ads
        assertEquals(View.VISIBLE, plans.findViewById(R.id.internet_check).getVisibility());
        assertEquals(View.GONE, plans.findViewById(R.id.monthly_cardview).getVisibility());
        assertEquals(app.getString(R.string.not_subscribed), textOf(plans, R.id.monthly_purchase_status));
        assertFalse(new SessionManager(app).getSubscription());
    }

    @Test
    public void backupToDeviceThenRestoreFromIt() throws Exception {
        owner("Olga");
        AppPreferences prefs = start(AppPreferences.class);
        tap(prefs, "list_backup");
        // Row 0 backs up to the device.
        chooseRow(0);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                Global.APP_FOLDER);
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The name is Backup, a four-digit year, then five two-digit fields each after an
        // underscore.
        assertTrue(saved[0].getName().matches("Backup\\d{4}(_\\d\\d){5}"));

        // Emptying the database before restoring means any owner seen afterwards came from the
        // backup.
        db().deleteAll();
        tap(prefs, "list_restore");
        chooseRow(0);
        Intent picker = shadowOf(prefs).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The picker answers with the saved file's URI, and a confirm dialog then asks before the
        // copy.
        shadowOf(prefs).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved[0])));
        confirm();
        awaitOwners(1);
    }

    @Test
    public void backupToCloudSharesACopyAndRestoreTakesAPickedFile() throws Exception {
        owner("Olga");
        // Closes the database first so the bytes read from its file are the ones the shared copy
        // must match.
        db().close();
        byte[] data = Files.readAllBytes(database().toPath());
        AppPreferences prefs = start(AppPreferences.class);
        tap(prefs, "list_backup");
        chooseRow(1);
        Intent chooser = shadowOf(prefs).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri copy = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", copy.getScheme());
        assertTrue(copy.getLastPathSegment().matches("Backup\\d{4}(_\\d\\d){5}"));
        // The shared URI uses the content scheme, and the file of the same name in the external
        // cache folder matches the database bytes exactly.
        assertArrayEquals(data, Files.readAllBytes(new File(app.getExternalCacheDir(), copy.getLastPathSegment()).toPath()));

        // A second owner makes two, so a count of one after the restore shows the picked file
        // replaced the data.
        owner("Oscar");
        tap(prefs, "list_restore");
        chooseRow(1);
        Intent picker = shadowOf(prefs).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://picked.files/Backup1");
        // The picked URI serves the earlier database bytes through the content resolver.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(data));
        shadowOf(prefs).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        confirm();
        awaitOwners(1);

        // the shared copy picked back from the app's provider: the dialog names it
        tap(prefs, "list_restore");
        chooseRow(1);
        picker = shadowOf(prefs).getNextStartedActivityForResult().intent;
        shadowOf(prefs).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(copy));
        // Picking the app's own shared copy leads to a confirm message that ends with the copy's
        // file name.
        assertTrue(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message))
                .getText().toString().endsWith(copy.getLastPathSegment()));
    }

    // --- slips mended ---

    @Test
    public void cancellingTheRestorePickerKeepsTheScreen() {
        AppPreferences prefs = start(AppPreferences.class);
        tap(prefs, "list_restore");
        chooseRow(0);
        Intent picker = shadowOf(prefs).getNextStartedActivityForResult().intent;
        // A cancelled picker returns a null data intent.
        shadowOf(prefs).receiveResult(picker, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(prefs.isFinishing());
        // no restore confirmation: the latest dialog is still the Restore list
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    // The device backup and the restore read the database where the app keeps it. Rows keep their
    // ids across a gap (the payment stays Ann's), and a second restore from the screen works too.
    @Test
    public void grantedStorageListsTheDeviceBackupsAndRestoresTheChosenOne() throws Exception {
        owner("Olga");
        Building elm = building("1 Elm St");
        Tenant gone = tenant("Gone", elm, 7, "01/01/2024", 1, "01/01/2024", "1 Years");
        payment(tenant("Ann", elm, 7, "01/01/2024", 1, "01/01/2024", "1 Years"), "20/03/2024", "2024", 2024);
        // Deleting the first tenant leaves a gap in the tenant ids, so the remaining payment must
        // still be found under its tenant's kept id after the restore.
        db().deleteTenant(gone.getId());
        AppPreferences prefs = start(AppPreferences.class);
        tap(prefs, "list_backup");
        chooseRow(0);
        // Runs the restore twice from the same screen.
        for (int restore = 0; restore < 2; restore++) {
            db().deleteAll();
            // Calls the permission callback directly with request code 2 and read storage granted,
            // which opens the list of device backups.
            prefs.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
            // Row 0 is the backup made above.
            choose.getListView().performItemClick(null, 0, 0);
            idle();
            assertEquals("Olga", db().getAllOwners().get(0).getFname());
            assertEquals(1, db().getAllPayments(db().getAllCurrentTenants().get(0).getId()).size());
        }
    }
}
