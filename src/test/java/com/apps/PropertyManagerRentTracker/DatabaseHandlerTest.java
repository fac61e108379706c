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
        o.setPhoto(new byte[]{1, 2, 3});
        db.addOwner(o);
        List<Owner> owners = db.getAllOwners();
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

    private int addTenant(int buildingId, String fname, int movedOut) {
        Tenant t = new Tenant();
        t.setFname(fname);
        t.setLname("Doe");
        t.setBuildingId(buildingId);
        t.setRent(1200.5);
        t.setRentStr("1200.50");
        t.setPaymentType(4);
        t.setMovedOut(movedOut);
        db.addTenant(t);
        List<Tenant> all = movedOut == 0 ? db.getAllCurrentTenants() : db.getAllPastTenants();
        return all.get(all.size() - 1).getId();
    }

    private void addPayment(int tenId, String date, double amount) {
        Payment p = new Payment();
        p.setTenId(tenId);
        p.setDate(date);
        p.setAmount(amount);
        p.setMonth("Jan 1 - Jan 31");
        db.addPayment(p);
    }

    private int addVendor(String fname) {
        Vendor v = new Vendor();
        v.setFname(fname);
        v.setInsured(1);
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
    public void ownersBuildingsTenantsVendorsAddUpdateListDelete() {
        int ownId = addOwner("Ann");
        Owner owner = db.getAllOwners().get(0);
        assertEquals(3, owner.getPhoto().length);
        owner.setFname("Anna");
        db.updateOwner(owner);
        assertEquals("Anna Lee", db.getOwnerNameById(ownId).trim());

        int bid = addBuilding(ownId, "1 Main St");
        Building building = db.getAllBuildings().get(0);
        assertEquals(Long.valueOf(4), building.getUnits());
        building.setAddr("2 Main St");
        db.updateBuilding(building);
        assertEquals("2 Main St", db.getAllBuildings().get(0).getAddr());

        int current = addTenant(bid, "Tom", 0);
        int past = addTenant(bid, "Old", 1);
        assertEquals(1, db.getAllCurrentTenants().size());
        assertEquals("Old", db.getAllPastTenants().get(0).getFname());
        assertEquals(Double.valueOf(1200.5), db.getAllCurrentTenants().get(0).getRent());
        Tenant tom = db.getAllCurrentTenants().get(0);
        tom.setMovedOut(1);
        db.updateTenant(tom);
        assertEquals(0, db.getAllCurrentTenants().size());
        db.deleteTenant(past);
        assertEquals(1, db.getAllPastTenants().size());
        assertEquals(current, db.getAllPastTenants().get(0).getId());

        int vid = addVendor("Bob");
        Vendor vendor = db.getAllVendors().get(0);
        assertEquals(1, vendor.getInsured());
        vendor.setWebsite("example.org");
        db.updateVendor(vendor);
        assertEquals("example.org", db.getAllVendors().get(0).getWebsite());
        db.deleteVendor(vid);
        assertEquals(0, db.getAllVendors().size());

        db.deleteBuilding(bid);
        db.deleteOwner(ownId);
        assertEquals(0, db.getAllBuildings().size());
        assertEquals(0, db.getAllOwners().size());
    }

    @Test
    public void paymentsPerTenantAndExpensesPerBuilding() {
        int bid = addBuilding(addOwner("Ann"), "1 Main St");
        int t1 = addTenant(bid, "Tom", 0);
        int t2 = addTenant(bid, "Sue", 0);
        addPayment(t1, "05/01/2026", 100);
        addPayment(t1, "05/02/2026", 100);
        addPayment(t2, "05/01/2026", 50);
        List<Payment> payments = db.getAllPayments(t1);
        assertEquals(2, payments.size());
        Payment p = payments.get(0);
        p.setAmount(150.25);
        db.updatePayment(p);
        assertEquals("150.25", db.getAllPayments(t1).get(0).getAmountStr());
        db.deletePayment(p.getId());
        assertEquals(1, db.getAllPayments(t1).size());

        int vid = addVendor("Bob");
        addExpense(bid, vid, "03/03/2026");
        addExpense(bid + 1, vid, "03/03/2026");
        List<Expense> expenses = db.getAllExpenses(bid);
        assertEquals(1, expenses.size());
        Expense e = expenses.get(0);
        e.setDescription("Roof");
        db.updateExpense(e);
        assertEquals("Roof", db.getAllExpenses(bid).get(0).getDescription());
        db.deleteExpense(e.getId());
        assertEquals(0, db.getAllExpenses(bid).size());
    }

    @Test
    public void documentsRowIsAddedThenUpdatedAndDeleted() {
        assertEquals(0, db.getDocumentRecords());
        Documents d = new Documents();
        d.setImage1(new byte[]{9});
        d.setNote1("Lease");
        db.addDocuments(d);
        assertEquals(1, db.getDocumentRecords());
        Documents stored = db.getDocument();
        assertEquals("Lease", stored.getNote1());
        stored.setNote2("Deed");
        stored.setImage2(new byte[]{7, 7});
        db.updateDocuments(stored);
        assertEquals("Deed", db.getDocument().getNote2());
        assertEquals(1, db.getDocument().getImage1().length);
        db.deleteDocuments(0);
        assertEquals(0, db.getDocumentRecords());
    }

    @Test
    public void templatesAreSeededEditedAndReseededByDeleteAll() {
        String[][] seeded = {{"L", "Late on payment"}, {"E", "Expired Lease"}, {"P", "Payment Made"},
                {"EI", "Expense Invoice"}, {"ER", "Expense Receipt"}, {"LPR", "Last Payment Receipt"}};
        for (String[] t : seeded) {
            assertEquals(t[1], db.getTemplate(t[0]).getTitle());
        }
        EmailTemplateModel late = db.getTemplate("L");
        late.setTitle("Rent is late");
        db.updateTemplate(late);
        assertEquals("Rent is late", db.getTemplate("L").getTitle());
        assertEquals("Expired Lease", db.getTemplate("E").getTitle());

        int bid = addBuilding(addOwner("Ann"), "1 Main St");
        addPayment(addTenant(bid, "Tom", 0), "05/01/2026", 100);
        addVendor("Bob");
        db.deleteAll();
        assertEquals(0, db.getAllOwners().size());
        assertEquals(0, db.getAllBuildings().size());
        assertEquals(0, db.getAllCurrentTenants().size());
        assertEquals(0, db.getAllVendors().size());
        assertEquals(0, db.getAllPayments().size());
        assertEquals("Late on payment", db.getTemplate("L").getTitle());
        assertEquals("Last Payment Receipt", db.getTemplate("LPR").getTitle());
    }

    @Test
    public void reportQueriesKeepDatesInsideTheInclusiveRange() {
        int ownId = addOwner("Ann");
        int bid = addBuilding(ownId, "1 Main St");
        int tid = addTenant(bid, "Tom", 0);
        int vid = addVendor("Bob");
        for (String date : new String[]{"31/12/2025", "01/01/2026", "15/06/2026", "31/12/2026", "01/01/2027"}) {
            addPayment(tid, date, 100);
            addExpense(bid, vid, date);
        }
        String from = "01/01/2026", to = "31/12/2026";
        assertEquals(3, db.IncomeReportByBuilding(bid, from, to).size());
        assertEquals(3, db.IncomeReportByOwner(ownId, from, to).size());
        assertEquals(3, db.TenantPaymentReport(tid, from, to).size());
        assertEquals(3, db.RentRollPaymentReport(tid, from, to).size());
        assertEquals(3, db.ExpenseReportByBuilding(bid, from, to).size());
        assertEquals(3, db.ExpenseReportByOwner(ownId, from, to).size());
        assertEquals(3, db.ExpenseReportByVendor(vid, from, to).size());
        // a one-day range holds that day; an unparsable bound holds nothing
        assertEquals(1, db.TenantPaymentReport(tid, "15/06/2026", "15/06/2026").size());
        assertTrue(db.TenantPaymentReport(tid, "", to).isEmpty());
    }
}
