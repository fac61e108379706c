/*
 * Tests DatabaseHandler's report queries and its reading of payment amounts on a real Robolectric
 * database. Private helpers build the chain owner, building, tenant, payment, plus vendor and
 * expense. Each helper that returns an id re-reads the full list and takes its last entry as the
 * row just stored, and that id links the next row. The setUp method gives each test a fresh
 * handler on the application context.
 */
package com.apps.PropertyManagerRentTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    private Context context;
    private DatabaseHandler db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        db = new DatabaseHandler(context);
    }

    private int addOwner(String fname) {
        Owner o = new Owner();
        o.setFname(fname);
        o.setLname("Lee");
        db.addOwner(o);
        List<Owner> owners = db.getAllOwners();
        // The owner id comes from the last listed owner, on the basis that the new row is listed
        // last.
        return owners.get(owners.size() - 1).getId();
    }

    private int addBuilding(int ownId, String addr) {
        Building b = new Building();
        b.setOwnId(ownId);
        b.setAddr(addr);
        b.setUnits(4L);
        db.addBuilding(b);
        List<Building> all = db.getAllBuildings();
        return all.get(all.size() - 1).getId();
    }

    private int addTenant(int buildingId, String fname) {
        Tenant t = new Tenant();
        t.setFname(fname);
        t.setLname("Doe");
        t.setBuildingId(buildingId);
        t.setRent(1200.5);
        // The rent is set both as a number and as the string "1200.50".
        t.setRentStr("1200.50");
        t.setPaymentType(4);
        db.addTenant(t);
        List<Tenant> all = db.getAllCurrentTenants();
        return all.get(all.size() - 1).getId();
    }

    private void addPayment(int tenId, String date, double amount) {
        Payment p = new Payment();
        p.setTenId(tenId);
        p.setDate(date);
        p.setAmount(amount);
        // Every payment gets the same period text, so the tests only vary date and amount.
        p.setMonth("Jan 1 - Jan 31");
        db.addPayment(p);
    }

    private int addVendor(String fname) {
        Vendor v = new Vendor();
        v.setFname(fname);
        db.addVendor(v);
        List<Vendor> all = db.getAllVendors();
        return all.get(all.size() - 1).getId();
    }

    private void addExpense(int buildId, int payeeId, String date) {
        Expense e = new Expense();
        e.setBuildId(buildId);
        e.setPayeeId(payeeId);
        e.setDescription("Paint");
        e.setAmount(10.5);
        e.setDate(date);
        db.addExpense(e);
    }

    @Test
    public void reportQueriesKeepDatesInsideTheInclusiveRange() {
        int ownId = addOwner("Ann");
        int bid = addBuilding(ownId, "1 Main St");
        int tid = addTenant(bid, "Tom");
        int vid = addVendor("Bob");
        // Each date gets one payment and one expense. Two dates sit one day outside the 2026
        // range, one on each side. The other three are the range's first day, a middle day and its
        // last day, so an inclusive range must return exactly 3.
        for (String date : new String[]{"31/12/2025", "01/01/2026", "15/06/2026", "31/12/2026", "01/01/2027"}) {
            addPayment(tid, date, 100);
            addExpense(bid, vid, date);
        }
        String from = "01/01/2026", to = "31/12/2026";
        // All seven reports must apply the same bounds whether they filter by building, owner,
        // tenant or vendor.
        assertEquals(3, db.IncomeReportByBuilding(bid, from, to).size());
        assertEquals(3, db.IncomeReportByOwner(ownId, from, to).size());
        assertEquals(3, db.TenantPaymentReport(tid, from, to).size());
        assertEquals(3, db.RentRollPaymentReport(tid, from, to).size());
        assertEquals(3, db.ExpenseReportByBuilding(bid, from, to).size());
        assertEquals(3, db.ExpenseReportByOwner(ownId, from, to).size());
        assertEquals(3, db.ExpenseReportByVendor(vid, from, to).size());
        // a one-day range holds that day; an unparsable bound holds nothing
        assertEquals(1, db.TenantPaymentReport(tid, "15/06/2026", "15/06/2026").size());
        // An empty "from" bound yields an empty result rather than an open-ended range.
        assertTrue(db.TenantPaymentReport(tid, "", to).isEmpty());
    }

    @Test
    public void allPaymentsKeepsFractionalAmountsUnderACommaLocale() {
        Locale saved = Locale.getDefault();
        // The German locale formats 12.5 as "12,5". Reading the payment back must still return
        // 12.5 exactly (delta 0). The default locale is restored in finally so later tests run
        // under the original one.
        Locale.setDefault(Locale.GERMANY);
        try {
            addPayment(addTenant(addBuilding(addOwner("Ann"), "1 Main St"), "Tom"), "01/01/2026", 12.5);
            assertEquals(12.5, db.getAllPayments().get(0).getAmount(), 0);
        } finally {
            Locale.setDefault(saved);
        }
    }
}
