/*
 * Robolectric tests of the expense flow. A building is picked in ListBuildingsForExpenses, and
 * ListExpenses lists, searches, multi-deletes and adds catch-up entries for repeating expenses.
 * AddExpense adds or edits an expense, and ViewExpense shows or deletes one. Data is seeded
 * straight through DatabaseHandler and checked there, while screens are opened with the "building"
 * and "callingclass" extras the app itself passes. Dates are stored day first (dd/MM/yyyy) and
 * shown month first: 05/03/2024 is listed as 03/05/2024, and 03/15/2024 typed into the form is
 * saved as 15/03/2024.
 */
package com.apps.PropertyManagerRentTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ExpensesTest {

    private DatabaseHandler db;

    @Before
    public void setUp() {
        // Opened on the application context, so it reads and writes the same database the
        // activities use.
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // ListExpenses builds its rows in an AsyncTask: run it on the calling thread
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // --- jobs ---

    @Test
    public void chooseBuildingThenListAndSearchItsExpenses() throws Exception {
        seedBuilding("1 Elm St");
        seedBuilding("2 Oak Ave");
        // Buildings come back in insertion order, so position 1 is 2 Oak Ave and Paint goes to the
        // other building.
        int oak = buildingId(1);
        seedExpense(oak, "Roof repair", "05/03/2024", "No");
        seedExpense(oak, "Plumbing", "10/04/2024", "No");
        seedExpense(buildingId(0), "Paint", "01/01/2024", "No");

        ListBuildingsForExpenses pick = Robolectric.buildActivity(ListBuildingsForExpenses.class).setup().get();
        ListView buildings = pick.findViewById(R.id.buildlist);
        assertEquals("2 Oak Ave", buildings.getAdapter().getItem(1));
        shadowOf(buildings).performItemClick(1);
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertEquals(ListExpenses.class.getName(), next.getComponent().getClassName());
        // The extra holds 1, the tapped row's position.
        assertEquals(1, next.getIntExtra("building", -1));

        ListExpenses list = Robolectric.buildActivity(ListExpenses.class, next).setup().get();
        ListView rows = list.findViewById(R.id.expenselist);
        assertEquals(2, rows.getAdapter().getCount());
        // A row is the description, spaces, a hyphen, spaces and the date shown month first. Only
        // Oak's two expenses are listed.
        assertTrue(((String) rows.getAdapter().getItem(0)).matches("Roof repair +- +03/05/2024"));

        // search() waits until exactly one row is left, so Plumbing is the sole match for "plumb".
        search(list, "plumb");
        assertTrue(((String) rows.getAdapter().getItem(0)).startsWith("Plumbing"));
    }

    @Test
    public void addExpenseSavesEveryField() throws Exception {
        seedBuilding("1 Elm St");
        seedVendor("Bob", "Smith");
        seedVendor("Ann", "Lee");
        AddExpense add = openAdd();
        text(add, R.id.etdesc, "Gutter cleaning");
        ((MaterialSpinner) add.findViewById(R.id.payeespinner)).setSelection(2);
        // The payee spinner's position 0 is its hint, so position 2 is the second vendor, Ann Lee.
        // That is why the payee id is checked against getAllVendors().get(1), and why the category
        // position is its array index plus one.
        text(add, R.id.etamount, "120.5");
        text(add, R.id.etdate, "03/15/2024");
        text(add, R.id.etcheck, "1001");
        List<String> cats = Arrays.asList(add.getResources().getStringArray(R.array.categories));
        ((MaterialSpinner) add.findViewById(R.id.categoryspinner)).setSelection(cats.indexOf("Repairs") + 1);
        ((MaterialSpinner) add.findViewById(R.id.repeatspinner)).setSelection(1);
        text(add, R.id.etnote, "Front side");
        int[] slots = {R.id.iv_One, R.id.iv_Two, R.id.iv_Three};
        for (int i = 0; i < 3; i++) {
            // Each photo slot opens a chooser dialog whose item 0 takes an image from the album. A
            // PNG is registered for a per-slot content URI, and the picker started for a result is
            // answered with RESULT_OK and that URI.
            add.findViewById(slots[i]).performClick();
            // "Add from photo album", then the picker returns an image
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
            Uri uri = Uri.parse("content://test.images/" + i);
            shadowOf(add.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png()));
            Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
            shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        }
        // Filling the third slot shows the third note row, so its note field can be typed into.
        assertEquals(View.VISIBLE, add.findViewById(R.id.lnr3).getVisibility());
        text(add, R.id.etnote3, "Receipt");

        clickMenu(add, R.id.action_done);

        List<Expense> saved = db.getAllExpenses(buildingId(0));
        assertEquals(1, saved.size());
        Expense e = saved.get(0);
        assertEquals("Gutter cleaning", e.getDescription());
        assertEquals("1 Elm St", e.getBuilding());
        assertEquals("Ann Lee", e.getPayee());
        assertEquals(db.getAllVendors().get(1).getId(), e.getPayeeId());
        assertEquals(120.5, e.getAmount(), 0.0);
        // Entered as 03/15/2024, stored as 15/03/2024.
        assertEquals("15/03/2024", e.getDate());
        assertEquals("1001", e.getCheckNo());
        assertEquals("Repairs", e.getCategory());
        // Repeat position 1, the first entry after the hint, is saved as Yearly.
        assertEquals("Yearly", e.getRepeat());
        assertEquals("Front side", e.getNote());
        assertEquals("Receipt", e.getNote3());
        assertNotNull(e.getImage1());
        assertNotNull(e.getImage2());
        assertNotNull(e.getImage3());
        assertEquals(ListExpenses.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyDescriptionNoPayeeOrAnUnreadableAmountStopsTheSave() {
        seedBuilding("1 Elm St");
        seedVendor("Bob", "Smith");
        AddExpense add = openAdd();
        // The checks run in order: an empty description is reported first, then the missing payee,
        // then the amount.
        clickMenu(add, R.id.action_done);
        assertEquals("Enter Description", ((MaterialEditText) add.findViewById(R.id.etdesc)).getError().toString());

        text(add, R.id.etdesc, "Gutter cleaning");
        clickMenu(add, R.id.action_done);
        assertEquals(add.getString(R.string.selectPayee),
                ((MaterialSpinner) add.findViewById(R.id.payeespinner)).getError().toString());
        ((MaterialSpinner) add.findViewById(R.id.payeespinner)).setSelection(1);
        ((MaterialSpinner) add.findViewById(R.id.categoryspinner)).setSelection(1);
        text(add, R.id.etdate, "03/15/2024");
        // With description, payee, category and date filled, the comma in 12,50 is what stops this
        // third attempt. No row is stored and no screen is started.
        text(add, R.id.etamount, "12,50");
        clickMenu(add, R.id.action_done);
        assertEquals("Enter Payment Amount", ((MaterialEditText) add.findViewById(R.id.etamount)).getError().toString());
        assertTrue(db.getAllExpenses(buildingId(0)).isEmpty());
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void albumImageWaitsForTheStorageGrant() {
        seedBuilding("1 Elm St");
        AddExpense add = openAdd();
        add.findViewById(R.id.iv_One).performClick();
        // pickAfterGrant fails unless the picker opens only after the storage grant; the filled
        // first slot then shows the second row.
        OwnersTest.pickAfterGrant(add, "Add from photo album");
        assertEquals(View.VISIBLE, add.findViewById(R.id.lnr2).getVisibility());
    }

    @Test
    public void viewThenEditSavesTheChange() {
        seedBuilding("1 Elm St");
        seedVendor("Bob", "Smith");
        seedExpense(buildingId(0), "Roof repair", "05/03/2024", "No");
        ViewExpense view = openView(openList(), 0);
        assertEquals("Roof repair", textOf(view, R.id.etdesc));
        assertEquals("Bob Smith", textOf(view, R.id.etpayee));
        // The stored 05/03/2024 is shown as 03/05/2024.
        assertEquals("03/05/2024", textOf(view, R.id.etdate));

        clickMenu(view, R.id.action_edit);
        Intent next = shadowOf(view).getNextStartedActivity();
        // AddExpense is started with the exact intent the view built, so it opens in edit mode on
        // the same expense.
        AddExpense edit = Robolectric.buildActivity(AddExpense.class, next).setup().get();
        assertEquals("Roof repair", textOf(edit, R.id.etdesc));
        text(edit, R.id.etamount, "300");
        clickMenu(edit, R.id.action_done);

        List<Expense> saved = db.getAllExpenses(buildingId(0));
        // Still one row: the edit updated the expense rather than adding one. Payee, category and
        // stored date survive the round trip.
        assertEquals(1, saved.size());
        assertEquals(300.0, saved.get(0).getAmount(), 0.0);
        assertEquals("Bob Smith", saved.get(0).getPayee());
        assertEquals("Repairs", saved.get(0).getCategory());
        assertEquals("05/03/2024", saved.get(0).getDate());
    }

    @Test
    public void viewDeleteAsksThenDeletes() {
        seedBuilding("1 Elm St");
        seedExpense(buildingId(0), "Roof repair", "05/03/2024", "No");
        ViewExpense view = openView(openList(), 0);
        clickMenu(view, R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(db.getAllExpenses(buildingId(0)).isEmpty());
        assertEquals(ListExpenses.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressSelectSeveralAndDelete() {
        seedBuilding("1 Elm St");
        seedExpense(buildingId(0), "Alpha", "01/01/2024", "No");
        seedExpense(buildingId(0), "Beta", "02/01/2024", "No");
        seedExpense(buildingId(0), "Gamma", "03/01/2024", "No");
        ListExpenses list = openList();
        ListView rows = list.findViewById(R.id.expenselist);
        // The long press on Alpha starts the selection mode, and tapping row 2 adds Gamma to it,
        // so only Beta survives the delete.
        longPress(rows, 0);
        shadowOf(rows).performItemClick(2);
        deleteSelected(rows);
        assertEquals(Arrays.asList("Beta"), descriptions());
        assertEquals(1, rows.getAdapter().getCount());
    }

    // A quarter can be 89 days: the one due today was left out when it was shorter than 92.
    @Test
    public void repeatingExpensesGainTheMissedEntriesOnce() {
        seedBuilding("1 Elm St");
        // Monthly from three months back gains three entries (four dates). Quarterly gains one
        // (two dates). The non-repeating Boiler gains none. That gives 3 + 3 + 1 = 7 rows.
        seedExpense(buildingId(0), "Lawn care", monthsAgo(3), "Monthly");
        seedExpense(buildingId(0), "Gutters", monthsAgo(3), "Quarterly");
        seedExpense(buildingId(0), "Boiler", monthsAgo(5), "No");
        openList();
        assertEquals(7, db.getAllExpenses(buildingId(0)).size());
        assertEquals(4, distinctDates("Lawn care"));
        assertEquals(2, distinctDates("Gutters"));
        // A second opening must add nothing, so the count stays 7.
        openList();
        assertEquals(7, db.getAllExpenses(buildingId(0)).size());
    }

    // --- slips mended and rules the jobs rest on ---

    @Test
    public void openAfterSearchShowsTheMatchedExpense() throws Exception {
        seedBuilding("1 Elm St");
        seedExpense(buildingId(0), "Alpha", "01/01/2024", "No");
        seedExpense(buildingId(0), "Gamma", "03/01/2024", "No");
        ListExpenses list = openList();
        search(list, "gam");
        // Row 0 of the filtered list must open Gamma, not Alpha, which is row 0 of the full list.
        assertEquals("Gamma", textOf(openView(list, 0), R.id.etdesc));
    }

    @Test
    public void multiDeleteAfterSearchDeletesTheMatchedExpense() throws Exception {
        seedBuilding("1 Elm St");
        seedExpense(buildingId(0), "Alpha", "01/01/2024", "No");
        seedExpense(buildingId(0), "Gamma", "03/01/2024", "No");
        ListExpenses list = openList();
        search(list, "gam");
        ListView rows = list.findViewById(R.id.expenselist);
        // Row 0 after the search is Gamma, so Alpha is what must remain.
        longPress(rows, 0);
        deleteSelected(rows);
        assertEquals(Arrays.asList("Alpha"), descriptions());
    }

    @Test
    public void caughtUpSeriesReopenedLaterGainsOnlyNewMonths() {
        // as left by an opening a month ago: the start and its first catch-up
        seedBuilding("1 Elm St");
        seedExpense(buildingId(0), "Lawn care", monthsAgo(4), "Monthly");
        seedExpense(buildingId(0), "Lawn care", monthsAgo(3), "Monthly");
        // the same, its older entry stored last
        seedExpense(buildingId(0), "Water", monthsAgo(3), "Monthly");
        // Written after the newer entry, so the catch-up must not rely on the stored order.
        seedExpense(buildingId(0), "Water", monthsAgo(4), "Monthly");
        openList();
        // Each series goes from two stored months to five (four through zero months ago), so 4
        // seeded rows plus 6 new ones make 10.
        assertEquals(10, db.getAllExpenses(buildingId(0)).size());
        assertEquals(5, distinctDates("Lawn care"));
        assertEquals(5, distinctDates("Water"));
    }

    @Test
    public void buildingWithoutExpensesShowsEmptyTextAndAddsForThatBuilding() {
        seedBuilding("1 Elm St");
        ListExpenses list = openList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.noitems).getVisibility());
        // A query on an empty list must not break the screen before the add action runs.
        list.onQueryTextChange("x");
        clickMenu(list, R.id.action_add);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AddExpense.class.getName(), next.getComponent().getClassName());
        // The add screen gets the same building position, 0, that the list was opened with.
        assertEquals(0, next.getIntExtra("building", -1));
    }

    @Test
    public void backFromAddAsksBeforeLeaving() {
        seedBuilding("1 Elm St");
        AddExpense add = openAdd();
        add.onBackPressed();
        // Back alone starts nothing; only the dialog's positive button leaves, and it returns to
        // ListExpenses.
        assertNull(shadowOf(add).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ListExpenses.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());
    }

    // --- helpers ---

    private void seedBuilding(String addr) {
        // Only the address is set; the id comes from the database.
        Building b = new Building();
        b.setAddr(addr);
        db.addBuilding(b);
    }

    private int buildingId(int pos) {
        // Maps a position in getAllBuildings order to that building's database id.
        return db.getAllBuildings().get(pos).getId();
    }

    private void seedVendor(String fname, String lname) {
        Vendor v = new Vendor();
        v.setFname(fname);
        v.setLname(lname);
        db.addVendor(v);
    }

    private void seedExpense(int buildId, String desc, String date, String repeat) {
        Expense e = new Expense();
        e.setDescription(desc);
        // The building name is always 1 Elm St whatever id is passed; the id alone ties the row to
        // its building.
        e.setBuilding("1 Elm St");
        e.setBuildId(buildId);
        e.setPayee("Bob Smith");
        List<Vendor> vendors = db.getAllVendors();
        // The payee id is that of the first vendor, or 0 when none is seeded. Amount, payee name
        // and category are fixed, so tests vary only description, date and repeat.
        e.setPayeeId(vendors.isEmpty() ? 0 : vendors.get(0).getId());
        e.setAmount(250.0);
        e.setDate(date);
        e.setCategory("Repairs");
        e.setRepeat(repeat);
        db.addExpense(e);
    }

    private List<String> descriptions() {
        List<String> out = new ArrayList<>();
        for (Expense e : db.getAllExpenses(buildingId(0))) {
            out.add(e.getDescription());
        }
        return out;
    }

    /**
     * Counts distinct dates, so two catch-up rows on one date count once; the total row counts
     * catch any duplicates.
     */
    private int distinctDates(String desc) {
        HashSet<String> dates = new HashSet<>();
        for (Expense e : db.getAllExpenses(buildingId(0))) {
            if (e.getDescription().equals(desc)) {
                dates.add(e.getDate());
            }
        }
        return dates.size();
    }

    private static String monthsAgo(int months) {
        // Calendar.add keeps the day but clamps it to the shorter month, so 31 May minus three
        // months gives the last day of February.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -months);
        // The day-first storage format; Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime());
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 4 by 4 PNG, small but decodable, used as every picked image.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static ListExpenses openList() {
        // ListBuildingsForExpenses is set up first, as in the real flow, before ListExpenses opens
        // on building position 0.
        Robolectric.buildActivity(ListBuildingsForExpenses.class).setup();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ListExpenses.class).putExtra("building", 0);
        return Robolectric.buildActivity(ListExpenses.class, i).setup().get();
    }

    private static AddExpense openAdd() {
        Robolectric.buildActivity(ListBuildingsForExpenses.class).setup();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddExpense.class)
                .putExtra("callingclass", "ListExpenses").putExtra("building", 0);
        return Robolectric.buildActivity(AddExpense.class, i).setup().get();
    }

    private static ViewExpense openView(ListExpenses list, int row) {
        // The tap starts ViewExpense, and the started intent, with its extras, is replayed into a
        // new activity.
        shadowOf((ListView) list.findViewById(R.id.expenselist)).performItemClick(row);
        Intent next = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(ViewExpense.class, next).setup().get();
    }

    private static void search(ListExpenses list, String query) throws InterruptedException {
        ListView rows = list.findViewById(R.id.expenselist);
        ((SearchView) menu(list).findItem(R.id.action_search).getActionView()).setQuery(query, false);
        await(() -> rows.getAdapter().getCount() == 1);
    }

    private static void longPress(ListView rows, int pos) {
        // ListView's hidden performLongPress is called with the row view, position and id. This
        // starts the selection action mode that deleteSelected reads back.
        ReflectionHelpers.callInstanceMethod(rows, "performLongPress",
                ClassParameter.from(View.class, rows.getChildAt(pos)),
                ClassParameter.from(int.class, pos),
                ClassParameter.from(long.class, rows.getItemIdAtPosition(pos)));
    }

    private static void deleteSelected(ListView rows) {
        // The list's private mChoiceActionMode holds the running selection mode. Its delete item
        // asks for confirmation, and the positive button carries it out.
        ActionMode mode = ReflectionHelpers.getField(rows, "mChoiceActionMode");
        mode.getMenu().performIdentifierAction(R.id.delete_action, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static Menu menu(Activity a) {
        // Draining the looper first lets any posted work run before the toolbar menu is read.
        idle();
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
    }

    private static void clickMenu(Activity a, int id) {
        // Draining afterwards runs what the menu action posted, such as dialogs and started
        // activities.
        menu(a).performIdentifierAction(id, 0);
        idle();
    }

    private static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the search filter runs on its own thread and posts its result to the main looper
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 polls 10 ms apart, about five seconds; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
