/*
 * Gives the home, settings, payments and alerts tests one set of static helpers for seeding the
 * database and driving activities under Robolectric. The seeding helpers write through a fresh
 * DatabaseHandler on each call, so they share only the stored rows. Each then reads the row back
 * so callers get its stored id. The date helpers format "dd/MM/yyyy" strings from today's clock.
 * The activity helpers run the main looper after each step, so posted work and dialogs exist
 * before a test asserts on them.
 */
package com.apps.PropertyManagerRentTracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Seeding and driving helpers shared by the home, settings, payments and alerts tests. */
final class AppData {
    private AppData() {
    }

    /**
     * Each call opens a new handler on the Robolectric application, so every helper sees the same
     * stored tables without holding a connection.
     */
    static DatabaseHandler db() {
        return new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    static Building building(String addr) {
        Building b = new Building();
        b.setAddr(addr);
        b.setCity("Springfield");
        b.setState("IL");
        b.setZipcode("62701");
        // The building passed in carries no stored id. The last entry of the full list is taken as
        // the row just added, so callers can use its id as the tenant's building id.
        db().addBuilding(b);
        List<Building> all = db().getAllBuildings();
        return all.get(all.size() - 1);
    }

    /** A current tenant; dates are "dd/MM/yyyy" as stored. */
    static Tenant tenant(String fname, Building b, int paymentType, String moveIn, int rentDay,
                         String leaseDate, String leasePeriod) {
        Tenant t = new Tenant();
        t.setFname(fname);
        t.setLname("Lee");
        t.setBuilding(b.getAddr());
        t.setBuildingId(b.getId());
        t.setAddr("Unit 1");
        t.setCity(b.getCity());
        t.setState("IL");
        t.setZipcode("62701");
        t.setHphone("5550100");
        t.setEmail(fname.toLowerCase(Locale.US) + "@example.com");
        t.setRent(900.0);
        t.setDeposit(300.0);
        t.setMoveInDate(moveIn);
        t.setDepositDate(moveIn);
        t.setLeaseDate(leaseDate);
        t.setLeasePeriod(leasePeriod);
        t.setRentDay(rentDay);
        t.setPaymentType(paymentType);
        db().addTenant(t);
        // The tenant is found again by first name among current tenants, and the first match wins.
        // Two seeded tenants with the same first name would both resolve to the earlier one.
        for (Tenant s : db().getAllCurrentTenants()) {
            if (s.getFname().equals(fname)) return s;
        }
        throw new AssertionError("not saved: " + fname);
    }

    static void payment(Tenant t, String date, String period, int year) {
        Payment p = new Payment();
        p.setTenId(t.getId());
        p.setAmount(900.0);
        p.setDate(date);
        p.setMonth(period);
        p.setYear(year);
        db().addPayment(p);
    }

    /** Today moved by the given days, as "dd/MM/yyyy". */
    static String day(int offset) {
        // The offset moves through Calendar, so crossing a month or year boundary is handled. For
        // example, -1 on the 1st of March gives the last day of February.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime());
    }

    static String firstOfThisMonth() {
        Calendar c = Calendar.getInstance();
        // Only the day is reset to 1; today's month and year are kept.
        c.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime());
    }

    static int thisYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    static void idle() {
        // Runs every task already queued on the paused main looper, so posted UI work has finished
        // before the caller reads state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        // setup() takes the activity through create, start, post-create, resume and visible. The
        // looper is then idled for anything those steps posted.
        T a = Robolectric.buildActivity(c, i).setup().get();
        idle();
        return a;
    }

    static <T extends Activity> T start(Class<T> c) {
        // Builds an explicit intent to the same class, for screens that need no extras.
        return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** Builds the activity that a just started. */
    static Activity follow(Activity a) throws ClassNotFoundException {
        // Robolectric removes the intent from the started queue when it is read. Calling
        // startedClass first would leave nothing here to follow.
        Intent next = shadowOf(a).getNextStartedActivity();
        if (next == null) throw new AssertionError("nothing started by " + a.getClass().getSimpleName());
        // The target class is loaded by the name in the intent's component. The same intent, with
        // its extras, is then passed to the new activity.
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /**
     * Returns null when nothing was started. Like follow, it consumes the intent it reads.
     */
    static String startedClass(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static Menu menu(Activity a) {
        // Idles first so pending menu work has run before the toolbar's menu is read.
        idle();
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
    }

    static void clickMenu(Activity a, int id) {
        // Flag 0 performs the item as a plain selection. The idle that follows lets any dialog or
        // activity it posts appear.
        menu(a).performIdentifierAction(id, 0);
        idle();
    }

    /**
     * The view with this id must be a TextView or subclass, otherwise the cast throws.
     */
    static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
