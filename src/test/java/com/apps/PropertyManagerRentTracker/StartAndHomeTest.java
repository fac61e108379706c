/*
 * Robolectric tests of app start-up and the home screen. They launch through the package's
 * launcher intent with the PIN lock off and on, click the ten home buttons and the report and
 * settings menu actions, and check the alert count shown on the Alerts button for seeded tenants,
 * payments and buildings. Data is seeded and screens are driven through the statically imported
 * AppData helpers. Each started screen is reached by following the intent the previous one issued.
 * The last three tests pin down the late-rent rules for monthly and weekly tenants and a start
 * without a mobile network.
 */
package com.apps.PropertyManagerRentTracker;

import static com.apps.PropertyManagerRentTracker.AppData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;

import com.apps.PropertyManagerRentTracker.reportgenerator.ReportActivity;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.DataHelper;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.ReportPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts PinLockActivity with the launch intent the package manager reports for this package,
     * so the manifest's launcher entry is what is exercised.
     */
    private Activity launch() {
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(PinLockActivity.class, main);
    }

    /**
     * The generic findViewById lets callers use the view as a Button without a cast.
     */
    private static Button button(Activity a, int id) {
        return a.findViewById(id);
    }

    // --- jobs ---

    @Test
    public void pinOff_launcherOpensHomeWithTenButtonsAndAlertCount() throws Exception {
        // one late tenant (this month unpaid), one expired lease, one vacant building
        tenant("Ann", building("1 Elm St"), 4, firstOfThisMonth(), 1, day(0), "12 Months");
        // With a lease dated 800 days back and a "2 Years" period, Bob is the expired lease; the
        // payment recorded for this year keeps him out of the late count.
        Tenant bob = tenant("Bob", building("2 Oak Ave"), 7, "01/01/" + thisYear(), 1, day(-800), "2 Years");
        payment(bob, day(0), String.valueOf(thisYear()), thisYear());
        // No tenant points at this building, which makes it the vacant one.
        building("3 Pine Rd");

        // With no PIN saved, the lock screen finishes itself at once and hands over to the next
        // screen.
        Activity pin = launch();
        assertTrue(pin.isFinishing());
        Activity home = follow(pin);
        assertTrue(home instanceof MainActivity);
        // Each of the ten buttons must be shown, not merely present in the layout.
        int[] ids = {R.id.owner, R.id.buildings, R.id.tenants, R.id.vendors, R.id.payments, R.id.expenses,
                R.id.reports, R.id.alert, R.id.emailTemplates, R.id.documents};
        for (int id : ids) {
            assertTrue(button(home, id).isShown());
        }
        // The count is 3: Ann late, Bob's expired lease and the vacant building.
        assertEquals("Alerts (3)", button(home, R.id.alert).getText().toString());
    }

    @Test
    public void pinOn_wrongPinIsRefusedAndTheRightOneOpensHome() throws Exception {
        // The PIN and the lock switch are saved before launch so that PinLockActivity reads them
        // when it starts.
        SessionManager session = new SessionManager(app);
        session.savePassword("2468");
        session.savePinLock(true);
        Activity pin = launch();
        text(pin, R.id.pin_input, "1111");
        pin.findViewById(R.id.pin_ok).performClick();
        // A wrong PIN only raises a toast: nothing is started and the lock screen stays open.
        assertEquals(app.getString(R.string.pin_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(startedClass(pin));
        assertFalse(pin.isFinishing());

        text(pin, R.id.pin_input, "2468");
        pin.findViewById(R.id.pin_ok).performClick();
        // The right PIN starts MainActivity and finishes the lock screen.
        assertTrue(follow(pin) instanceof MainActivity);
        assertTrue(pin.isFinishing());
    }

    @Test
    public void eachHomeButtonOpensItsScreen() throws Exception {
        building("1 Elm St");
        MainActivity home = start(MainActivity.class);
        Object[][] cases = {{R.id.owner, ListOwners.class}, {R.id.buildings, ListBuildings.class},
                {R.id.tenants, ListTenants.class}, {R.id.vendors, ListVendors.class},
                {R.id.payments, ListTenantsForPayments.class}, {R.id.expenses, ListBuildingsForExpenses.class},
                {R.id.reports, Reports.class}, {R.id.alert, Alerts.class},
                {R.id.emailTemplates, EmailTemplates.class}, {R.id.documents, ViewDocuments.class}};
        // Each click starts its target without finishing home, so the loop keeps clicking on the
        // same activity; the class name serves as the failure message.
        for (Object[] c : cases) {
            button(home, (Integer) c[0]).performClick();
            Activity opened = follow(home);
            assertEquals(c[1], opened.getClass());
            assertFalse(((Class<?>) c[1]).getSimpleName(), opened.isFinishing());
        }
    }

    @Test
    public void menuSettingsOpensSettingsAndReportTheYearInTheDisplayFormat() throws Exception {
        Tenant ann = tenant("Ann", building("1 Elm St"), 7, "01/01/" + thisYear(), 1, day(0), "1 Years");
        // One payment falls this year and one last year; only the first lies inside the report
        // range, hence the size of 1 below.
        payment(ann, "15/06/" + thisYear(), String.valueOf(thisYear()), thisYear());
        payment(ann, "15/06/" + (thisYear() - 1), String.valueOf(thisYear() - 1), thisYear() - 1);
        MainActivity home = start(MainActivity.class);
        clickMenu(home, R.id.action_report);
        assertFalse(home.isFinishing());
        Activity report = follow(home);
        assertTrue(report instanceof ReportActivity);
        // The report screen receives its range as a parcelable ReportPreference extra: type 0,
        // running from this year's first day to its last.
        ReportPreference range = report.getIntent().getParcelableExtra("ReportPreference");
        assertEquals(0, range.getType());
        // the default display format is MM/DD/YYYY
        assertEquals("01/01/" + thisYear(), range.getStartDate());
        assertEquals("12/31/" + thisYear(), range.getEndDate());
        assertEquals(1, new DataHelper(report, range).getTenantPaymentReport().getData().size());

        // Unlike the report action, settings finishes home.
        clickMenu(home, R.id.action_settings);
        assertTrue(follow(home) instanceof AppPreferences);
        assertTrue(home.isFinishing());
    }

    // --- slips mended ---

    // Payments store "Mar 5 - Mar 31"; the home count and the late-tenants report must read the same.
    @Test
    public void monthlyTenantPaidUpIsNotLate() {
        // Day 5 two months back: on 20 May this gives 5 March, which is the move-in date and the
        // start of the first rent period.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 5);
        c.add(Calendar.MONTH, -2);
        String moveIn = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime());
        Tenant ann = tenant("Ann", building("1 Elm St"), 4, moveIn, 5, day(0), "12 Months");
        SimpleDateFormat label = new SimpleDateFormat("MMM d", Locale.US);
        // Pays three periods, from two months ago up to this month, each labelled from day 5 to
        // the month's last day, e.g. "Mar 5 - Mar 31", "Apr 5 - Apr 30", "May 5 - May 31". The
        // year is read after moving to the period's end, so a December period keeps its own year.
        for (int i = 0; i < 3; i++) {
            String from = label.format(c.getTime());
            c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
            payment(ann, day(0), from + " - " + label.format(c.getTime()), c.get(Calendar.YEAR));
            c.add(Calendar.MONTH, 1);
            c.set(Calendar.DAY_OF_MONTH, 5);
        }
        assertEquals("Alerts (0)", button(start(MainActivity.class), R.id.alert).getText().toString());
        // The report built from ReportPreference type 9 has no table when nobody is late.
        assertNull(new DataHelper(app, new ReportPreference(9, "", "")).getTable());
    }

    // Moved in on 1 January before the year's first Monday: the weeks from January on are due.
    @Test
    public void weeklyTenantMovedInOnNewYearsDayIsLate() {
        // Payment type 2 is the weekly plan; with no payment recorded, the weeks due since 1
        // January make Wes the single alert.
        tenant("Wes", building("1 Elm St"), 2, "01/01/" + thisYear(), 1, day(0), "12 Months");
        assertEquals("Alerts (1)", button(start(MainActivity.class), R.id.alert).getText().toString());
    }

    // A Wi-Fi-only tablet has no mobile network.
    @Test
    public void homeOpensWithoutAMobileNetwork() {
        // Clearing the mobile network info makes lookups of that network return null; home must
        // still open and count alerts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals("Alerts (0)", button(start(MainActivity.class), R.id.alert).getText().toString());
    }
}
