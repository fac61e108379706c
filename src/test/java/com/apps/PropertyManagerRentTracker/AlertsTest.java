/*
 * Robolectric tests for the Alerts screen and the three lists it opens. Each test seeds records
 * through AppData's static helpers, starts a screen, taps rows or icons, then checks the intent
 * started or the activity that followed. The local helper share asserts a row's share icon is
 * drawn and labelled, taps it, and unwraps the mail intent from the chooser the tap started.
 */
package com.apps.PropertyManagerRentTracker;

import static com.apps.PropertyManagerRentTracker.AppData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    private static ListView list(Activity a) {
        return a.findViewById(R.id.list);
    }

    /** Taps the share icon of a row; returns the message inside the chooser. */
    private static Intent share(Activity a, int row) {
        ListView rows = list(a);
        // getView with no recycled view builds a fresh row, so the icon's click runs the adapter's
        // own listener without the row being on screen.
        ImageView icon = rows.getAdapter().getView(row, null, rows).findViewById(R.id.iv_share);
        // the icon shows and says what it does
        assertNotNull(icon.getDrawable());
        assertEquals("Send e-mail", icon.getContentDescription());
        icon.performClick();
        // The chooser intent carries the mail intent in EXTRA_INTENT; taking the next started
        // activity also removes it from the queue.
        return shadowOf(a).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    // --- jobs ---

    @Test
    public void alertsOpensItsThreeScreensAndStays() throws Exception {
        building("1 Elm St");
        Activity alerts = start(Alerts.class);
        Object[][] cases = {{R.id.btnLateTen, LateTenants.class}, {R.id.btnExpLeases, ExpiredLeases.class},
                {R.id.btnVacantBuilding, VacantBuildings.class}};
        for (Object[] c : cases) {
            alerts.findViewById((Integer) c[0]).performClick();
            assertEquals(c[1], follow(alerts).getClass());
            // Alerts must stay open so the next button in the loop can still be tapped.
            assertFalse(alerts.isFinishing());
        }
    }

    @Test
    public void lateTenantIsListedMailedWithTemplateLAndPayingFromTheRowRemovesIt() throws Exception {
        Tenant ann = tenant("Ann", building("1 Elm St"), 4, firstOfThisMonth(), 1, day(0), "12 Months");
        Activity late = start(LateTenants.class);
        assertEquals(1, list(late).getAdapter().getCount());
        Intent mail = share(late, 0);
        assertEquals("Late on payment", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("ann@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // (?s) lets . span line breaks; the two replacements keep only the text between "period:"
        // and " Please", which is the period the mail names.
        String period = mail.getStringExtra(Intent.EXTRA_TEXT).replaceAll("(?s).*period:\\s+", "").replaceAll("(?s) Please.*", "");
        // Expects this year, a colon, then a three-letter month with day 1, a dash, and a month
        // with a two-digit day.
        assertTrue(period, period.matches(thisYear() + ": [A-Z][a-z]{2} 1 - [A-Z][a-z]{2} \\d\\d"));

        list(late).performItemClick(null, 0, 0);
        Activity pay = follow(late);
        clickMenu(pay, R.id.action_done);
        List<Payment> paid = db().getAllPayments(ann.getId());
        // The recorded payment must carry the same period the mail named, so the pay screen got
        // the row's period.
        assertEquals(period, paid.get(0).getYear() + ": " + paid.get(0).getMonth());
        Activity again = follow(pay);
        assertTrue(again instanceof LateTenants);
        // Back on a new LateTenants, the empty view shows, so the paid tenant no longer counts as
        // late.
        assertEquals(View.VISIBLE, again.findViewById(R.id.noitems).getVisibility());
    }

    @Test
    public void expiredLeaseIsMailedWithTemplateEAndATapRecordsAPayment() throws Exception {
        Tenant bob = tenant("Bob", building("1 Elm St"), 7, "01/01/2020", 1, "01/01/2020", "1 Years");
        Activity expired = start(ExpiredLeases.class);
        assertEquals(1, list(expired).getAdapter().getCount());
        Intent mail = share(expired, 0);
        assertEquals("Expired Lease", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).contains("Hi Bob Lee, Your lease is expired as of: 01/01/2020 Please"));

        list(expired).performItemClick(null, 0, 0);
        Activity pay = follow(expired);
        clickMenu(pay, R.id.action_done);
        assertEquals(thisYear(), db().getAllPayments(bob.getId()).get(0).getYear());
        assertTrue(follow(pay) instanceof ExpiredLeases);
    }

    @Test
    public void vacantBuildingTapAddsATenantThere() throws Exception {
        Building elm = building("1 Elm St");
        Activity vacant = start(VacantBuildings.class);
        list(vacant).performItemClick(null, 0, 0);
        Intent add = shadowOf(vacant).getNextStartedActivity();
        assertEquals(AddTenant.class.getName(), add.getComponent().getClassName());
        // The building extra carries the tapped building's id.
        assertEquals(elm.getId(), add.<Building>getParcelableExtra("building").getId());
    }

    // --- slips mended ---

    // A daily tenant's first unpaid day after New Year goes out with the new year.
    @Test
    public void dailyTenantsUnpaidDayInALaterYearCarriesThatYear() {
        int last = thisYear() - 1;
        Tenant dan = tenant("Dan", building("1 Elm St"), 1, "30/12/" + last, 1, day(0), "12 Months");
        // The last two days of last year are paid, so the first unpaid day is 1 January of this
        // year.
        payment(dan, "30/12/" + last, "30/12/" + last, last);
        payment(dan, "31/12/" + last, "31/12/" + last, last);
        Activity late = start(LateTenants.class);
        assertTrue(share(late, 0).getStringExtra(Intent.EXTRA_TEXT).contains(thisYear() + ": 01/01/" + thisYear()));
        list(late).performItemClick(null, 0, 0);
        // The pay screen receives this year as a string in its year extra.
        assertEquals(String.valueOf(thisYear()), shadowOf(late).getNextStartedActivity().getStringExtra("year"));
    }

    // Moved in on 1 January before the year's first Monday: the weeks from January on are due.
    @Test
    public void weeklyTenantMovedInOnNewYearsDayIsLateFromJanuary() {
        tenant("Wes", building("1 Elm St"), 2, "01/01/" + thisYear(), 1, day(0), "12 Months");
        Activity late = start(LateTenants.class);
        assertEquals(1, list(late).getCount());
        list(late).performItemClick(null, 0, 0);
        assertTrue(shadowOf(late).getNextStartedActivity().getStringExtra("period").startsWith("Jan "));
    }
}
