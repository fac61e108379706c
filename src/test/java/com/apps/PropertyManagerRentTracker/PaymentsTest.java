/*
 * Robolectric tests walk the payment screens: listing tenants, listing a tenant's payments,
 * adding, viewing, editing, deleting and emailing a receipt. Each test builds a tenant through
 * AppData with a chosen payment type and starts the screen under test. It then drives the widgets
 * and menu items and checks both the screen and the rows the database returns for that tenant. The
 * steps must run in order, because each later screen is reached with follow from the one before
 * it. The later tests pin down the back dialog, photo picking, daily periods and an empty year.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {
    /**
     * Robolectric's application, used as the context for every Intent built here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a tenant with the given first name and payment type and a building named after that
     * name; the other fields are the same in every test, and the payment type decides which period
     * controls the add screen shows.
     */
    private Tenant tenant(String fname, int paymentType) {
        return AppData.tenant(fname, building(fname + " House"), paymentType, "01/01/2024", 5, day(0), "12 Months");
    }

    private AddPayment openAdd(Tenant t) {
        // Opens the add screen with only a tenant extra and no payment extra, so it starts in add
        // mode rather than the edit mode used with a payment extra.
        return start(AddPayment.class, new Intent(app, AddPayment.class).putExtra("tenant", t));
    }

    /**
     * Passing the row as both position and id fires the list's item click for that row without a
     * rendered view.
     */
    private static void tapRow(Activity a, int row) {
        ((ListView) a.findViewById(R.id.list)).performItemClick(null, row, row);
    }

    private static Object row(Activity a, int row) {
        // Reads the adapter's item rather than a rendered view, so rows are compared as the
        // adapter holds them.
        return ((ListView) a.findViewById(R.id.list)).getAdapter().getItem(row);
    }

    /**
     * Clicks a button of the latest dialog, then lets queued work run so its effects are visible
     * to the next assertion.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    // --- jobs ---

    @Test
    public void tenantsListThenTheTenantsPaymentsThenAddOne() throws Exception {
        Tenant ann = tenant("Ann", 4);
        Activity tenants = start(ListTenantsForPayments.class);
        assertEquals("Ann Lee", row(tenants, 0));
        tapRow(tenants, 0);
        Activity payments = follow(tenants);
        assertTrue(payments instanceof ListPayments);
        // With no payments yet, the empty-list view is shown.
        assertEquals(View.VISIBLE, payments.findViewById(R.id.noitems).getVisibility());

        clickMenu(payments, R.id.action_add);
        AddPayment add = (AddPayment) follow(payments);
        // The amount arrives prefilled as "900.0", so a save needs only the date.
        assertEquals("900.0", textOf(add, R.id.etamount));
        // Dates are typed month-first and stored day-first: "03/20/2024" is saved as "20/03/2024".
        text(add, R.id.etdate, "03/20/2024");
        clickMenu(add, R.id.action_done);
        List<Payment> saved = db().getAllPayments(ann.getId());
        assertEquals(1, saved.size());
        assertEquals("20/03/2024", saved.get(0).getDate());
        Activity back = follow(add);
        // The list row shows the date month-first again and the amount with no decimals, "$900".
        assertEquals("03/20/2024 - $900", row(back, 0));
        back.onBackPressed();
        // Back from the payments list goes to the tenant list, not to the add screen.
        assertEquals(ListTenantsForPayments.class.getName(), startedClass(back));
    }

    @Test
    public void aPaymentForEachPaymentTypesPeriod() {
        // Each pair is a payment type and the period string it should save: type 1 saves the typed
        // day, day-first; types 2 to 6 save the spinner's period at position 1 for 2024; type 7
        // saves no period.
        Object[][] cases = {{1, "15/03/2024"}, {2, "Jan 1 - Jan 7"}, {3, "Jan 1 - Jan 15"}, {4, "Jan 5 - Jan 31"},
                {5, "Jan 5 - Mar 31"}, {6, "Jan 5 - Jun 30"}, {7, null}};
        for (Object[] c : cases) {
            Tenant t = tenant("T" + c[0], (Integer) c[0]);
            AddPayment add = openAdd(t);
            text(add, R.id.etyear, "2024");
            MaterialSpinner periods = add.findViewById(R.id.monthspinner);
            // Which controls appear depends on the payment type, so each one is filled only when
            // visible, which keeps one loop for every type.
            if (periods.getVisibility() == View.VISIBLE) {
                periods.setSelection(1);
            }
            if (add.findViewById(R.id.et_payment_for_date).getVisibility() == View.VISIBLE) {
                text(add, R.id.et_payment_for_date, "03/15/2024");
            }
            clickMenu(add, R.id.action_done);
            // Each tenant is new, so its only saved payment is at index 0.
            Payment p = db().getAllPayments(t.getId()).get(0);
            assertEquals("type " + c[0], c[1], p.getMonth());
            assertEquals(2024, p.getYear());
        }
    }

    @Test
    public void viewSendReceiptEditThenDelete() throws Exception {
        Tenant ann = tenant("Ann", 4);
        // Seeds a payment straight into the database, dated day-first, with a monthly period.
        payment(ann, "20/03/2024", "Mar 5 - Mar 31", 2024);
        Activity payments = start(ListPayments.class, new Intent(app, ListPayments.class).putExtra("tenant", ann));
        tapRow(payments, 0);
        Activity view = follow(payments);
        // The view screen shows the amount without decimals and the date month-first.
        assertEquals("900", textOf(view, R.id.etamount));
        assertEquals("03/20/2024", textOf(view, R.id.etdate));
        assertEquals("Mar 5 - Mar 31", textOf(view, R.id.etmonth));
        view.findViewById(R.id.send).performClick();
        // The send button starts an activity whose EXTRA_INTENT extra holds the email intent; the
        // receipt text is checked on that inner intent.
        Intent mail = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Receipt for $900 payment on 03/20/2024.", mail.getStringExtra(Intent.EXTRA_TEXT));

        clickMenu(view, R.id.action_edit);
        AddPayment edit = (AddPayment) follow(view);
        // Edit mode reselects the saved period in the spinner, so a save that changes only the
        // amount keeps the period.
        assertEquals("Mar 5 - Mar 31", ((MaterialSpinner) edit.findViewById(R.id.monthspinner)).getSelectedItem());
        text(edit, R.id.etamount, "950");
        clickMenu(edit, R.id.action_done);
        Payment p = db().getAllPayments(ann.getId()).get(0);
        assertEquals(950.0, p.getAmount(), 0.0);
        assertEquals("Mar 5 - Mar 31", p.getMonth());

        // Saving an edit lands on the payments list, where the row is tapped again to reach a new
        // view screen.
        Activity list = follow(edit);
        tapRow(list, 0);
        view = follow(list);
        clickMenu(view, R.id.action_delete);
        // Confirming the delete dialog removes the payment and returns to the payments list.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(db().getAllPayments(ann.getId()).isEmpty());
        assertEquals(ListPayments.class.getName(), startedClass(view));
    }

    @Test
    public void anEmptyOrUnreadableAmountStopsTheSave() {
        Tenant ann = tenant("Ann", 4);
        AddPayment add = openAdd(ann);
        // An empty amount and one with a comma as the decimal separator both get the same error.
        for (String amount : new String[]{"", "12,50"}) {
            text(add, R.id.etamount, amount);
            clickMenu(add, R.id.action_done);
            assertEquals("Enter Payment Amount", ((MaterialEditText) add.findViewById(R.id.etamount)).getError().toString());
        }
        assertTrue(db().getAllPayments(ann.getId()).isEmpty());
        // No screen is started, so the user stays on the add screen.
        assertNull(startedClass(add));
    }

    // --- slips mended ---

    @Test
    public void backAsksBeforeLeaving() {
        AddPayment add = openAdd(tenant("Ann", 4));
        // Back only opens a confirmation dialog; the activity does not finish until the user
        // confirms.
        add.onBackPressed();
        assertFalse(add.isFinishing());
        // The negative button closes the dialog and keeps the screen.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(add.isFinishing());
        add.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ListPayments.class.getName(), startedClass(add));
        assertTrue(add.isFinishing());
    }

    @Test
    public void aLibraryPhotoWaitsForTheStorageGrantAndIsReadThroughItsUri() {
        AddPayment add = openAdd(tenant("Ann", 4));
        add.findViewById(R.id.photo).performClick();
        // Choosing the library has to wait for the storage grant and then launch with request code
        // SELECT_FILE; afterwards the screen holds the picked image's bytes.
        assertEquals(AddPayment.SELECT_FILE, OwnersTest.pickAfterGrant(add, "Choose from Library"));
        assertTrue(add.getImg().length > 0);
    }

    @Test
    public void viewingOrEditingADailyPaymentShowsItsDay() throws Exception {
        Tenant ann = tenant("Ann", 1);
        // For a daily tenant the period field holds a single day-first date, "15/03/2024".
        payment(ann, "20/03/2024", "15/03/2024", 2024);
        Payment p = db().getAllPayments(ann.getId()).get(0);
        Activity view = start(ViewPayment.class, new Intent(app, ViewPayment.class)
                .putExtra("tenant", ann).putExtra("payment", p));
        // The view and edit screens show that day month-first.
        assertEquals("03/15/2024", textOf(view, R.id.etmonth));
        // The payment and callingclass extras open the add screen in edit mode.
        AddPayment edit = start(AddPayment.class, new Intent(app, AddPayment.class)
                .putExtra("tenant", ann).putExtra("payment", p).putExtra("callingclass", "ViewPayment"));
        assertEquals("03/15/2024", textOf(edit, R.id.et_payment_for_date));
        clickMenu(edit, R.id.action_done);
        // Saving unchanged writes the day back day-first, so the round trip keeps the value.
        assertEquals("15/03/2024", db().getAllPayments(ann.getId()).get(0).getMonth());
    }

    @Test
    public void clearingTheYearOfAWeeklyOrSemiMonthlyTenantKeepsTheScreen() {
        // Weekly and semi-monthly tenants are the types checked here with an empty year.
        for (int type : new int[]{2, 3}) {
            Tenant t = tenant("T" + type, type);
            AddPayment add = openAdd(t);
            text(add, R.id.etyear, "");
            clickMenu(add, R.id.action_done);
            // The empty year is reported on the field instead of ending the screen, and no payment
            // is stored.
            assertEquals("Enter year", ((MaterialEditText) add.findViewById(R.id.etyear)).getError().toString());
            assertTrue(db().getAllPayments(t.getId()).isEmpty());
        }
    }
}
