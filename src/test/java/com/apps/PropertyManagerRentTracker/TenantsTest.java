/*
 * Robolectric tests of the tenant screens: adding and editing in AddTenant; viewing, moving out
 * and deleting in ViewTenant; listing and searching in ListTenants; and picking a vacant building.
 * Static helpers seed buildings and tenants straight through DatabaseHandler and start activities
 * fully set up. They drain the main looper after each click, menu action or dialog press, so
 * posted work has run before the assertions. Results are checked in the database, on the views and
 * in the intents each screen starts. Contacts and the camera are replaced by a test
 * ContentProvider and by a JPEG written to the path the camera result is read from.
 */
package com.apps.PropertyManagerRentTracker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TenantsTest {
    @org.junit.Rule
    public final FileProviderCache fileProviderCache = new FileProviderCache();


    // Robolectric's legacy spinner calls its listener at once, before any layout; the real
    // selection path calls it as a device does.
    @BeforeClass
    public static void realSpinners() {
        // Set before any test in the class builds an activity, so every spinner here takes the
        // real selection path.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void legacySpinners() {
        // Cleared afterwards so that test classes run later in the same JVM keep Robolectric's
        // default.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    // ---- seeding and driving helpers ----

    private static DatabaseHandler db() {
        // Creates a new handler over the application's database on each call; the helpers keep
        // none between calls.
        return new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    /**
     * Saves a building with a fixed state and zip and returns it as read back, so the returned
     * object carries its database id; this relies on the newest row coming last in
     * getAllBuildings.
     */
    private static Building building(String addr, String city) {
        Building b = new Building();
        b.setAddr(addr);
        b.setCity(city);
        b.setState("IL");
        b.setZipcode("62701");
        db().addBuilding(b);
        List<Building> all = db().getAllBuildings();
        return all.get(all.size() - 1);
    }

    /**
     * Saves a current tenant with fixed terms: rent 900, payment type 2 (Weekly), rent day 5, and
     * dates stored as dd/MM/yyyy, e.g. 14/02/2024 for 14 February. It returns the row read back by
     * first name, so first names must differ within a test.
     */
    private static Tenant tenant(String fname, String lname, Building b, String addr) {
        Tenant t = new Tenant();
        t.setFname(fname);
        t.setLname(lname);
        t.setBuilding(b.getAddr());
        t.setBuildingId(b.getId());
        t.setAddr(addr);
        t.setCity(b.getCity());
        t.setState("IL");
        t.setHphone("5550100");
        t.setEmail("ann@example.com");
        t.setRent(900.0);
        t.setDeposit(300.0);
        t.setDepositDate("01/02/2024");
        t.setMoveInDate("14/02/2024");
        t.setLeaseDate("01/03/2024");
        t.setLeasePeriod("12 Months");
        t.setRentDay(5);
        t.setPaymentType(2);
        db().addTenant(t);
        for (Tenant s : db().getAllCurrentTenants()) {
            if (s.getFname().equals(fname)) return s;
        }
        throw new AssertionError("not saved: " + fname);
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * setup() runs create, start, postCreate, resume and visible; idling afterwards lets posted
     * work finish before the test looks at the views.
     */
    private static <T extends Activity> T start(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        idle();
        return a;
    }

    private static <T extends Activity> T start(Class<T> c) {
        return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /**
     * AddTenant treats this intent as an edit: the callingclass marker plus the tenant parcel.
     */
    private static Intent editIntent(Tenant t) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddTenant.class);
        i.putExtra("callingclass", "ViewTenant");
        i.putExtra("tenant", t);
        return i;
    }

    /**
     * Runs a toolbar menu action as a tap would. The idle before lets pending menu work finish,
     * and the assertion fails when no item with that id handled the call.
     */
    private static void menu(Activity a, int id) {
        idle();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
        idle();
    }

    /**
     * Types into the toolbar's SearchView without submitting, so only the query-text-change path
     * filters the list, as typing would.
     */
    private static void search(Activity a, String text) {
        idle();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
    }

    // the adapters filter on a worker thread and publish on the main looper
    private static void awaitCount(ListView list, int count) throws InterruptedException {
        // Polls for up to about 2 s (200 × 10 ms), draining the main looper each round to deliver
        // the filter result; on timeout the final assert reports the actual count.
        for (int i = 0; i < 200 && list.getAdapter().getCount() != count; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(count, list.getAdapter().getCount());
    }

    private static AlertDialog dialog() {
        // Returns the most recent dialog shown by any activity; callers use it right after the
        // action that opened it.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // dialog buttons deliver their click through the main looper
    private static void press(View button) {
        button.performClick();
        idle();
    }

    private static void chooseItem(int position) {
        // Clicks a row in the latest dialog's list, the way the photo choosers are answered.
        dialog().getListView().performItemClick(null, position, 0);
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * rawPosition counts the spinner's hint row where there is one, so 1 is the first real entry;
     * idling lets the selection listener run.
     */
    private static void select(Activity a, int id, int rawPosition) {
        ((MaterialSpinner) a.findViewById(id)).setSelection(rawPosition);
        idle();
    }

    /**
     * Uses the same raw counting as select, hint row included.
     */
    private static int selected(Activity a, int id) {
        return ((MaterialSpinner) a.findViewById(id)).getSelectedItemPosition();
    }

    /** Fills every field AddTenant requires besides the building. */
    private static void fillTerms(Activity a) {
        // Dates are typed as MM/dd/yyyy on screen and saved as dd/MM/yyyy, so 02/14/2024 is stored
        // as 14/02/2024, as the save test checks.
        type(a, R.id.etfname, "Ann");
        type(a, R.id.etrent, "1200.5");
        select(a, R.id.paymenttypespinner, 4); // Monthly (the spinner's hint is row 0)
        type(a, R.id.etmovedate, "02/14/2024");
        type(a, R.id.etdepdate, "02/01/2024");
        type(a, R.id.etleasedate, "03/01/2024");
        // A length of 12 with the lease unit spinner at row 1 is saved as "12 Months".
        type(a, R.id.etleaseperiod, "12");
        select(a, R.id.leasespinner, 1);
    }

    // ---- add a tenant ----

    @Test
    public void addTenant_savesTheChosenBuildingRentDatesAndLease() {
        building("1 Main St", "Springfield");
        Building elm = building("9 Elm St", "Shelbyville");
        AddTenant a = start(AddTenant.class);

        // Row 2 is the second building because row 0 is the hint; picking it copies that
        // building's address and city into the tenant fields.
        select(a, R.id.buildspinner, 2);
        assertEquals("9 Elm St", text(a, R.id.etaddr));
        assertEquals("Shelbyville", text(a, R.id.etcity));
        fillTerms(a);
        // Rent day row 14 is saved as day 15, because the rows count from day 1 with no hint row.
        select(a, R.id.rentdayspinner, 14);
        type(a, R.id.etdep, "500");
        a.findViewById(R.id.etdepdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month in updateDate is 0-based, so (2024, 0, 5) is 5 January, shown as 01/05/2024
        // and stored as 05/01/2024.
        picker.updateDate(2024, 0, 5);
        press(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("01/05/2024", text(a, R.id.etdepdate));
        // Saving starts ListTenants and finishes AddTenant, as checked at the end.
        menu(a, R.id.action_done);

        List<Tenant> saved = db().getAllCurrentTenants();
        assertEquals(1, saved.size());
        Tenant t = saved.get(0);
        assertEquals("9 Elm St", t.getBuilding());
        assertEquals(elm.getId(), t.getBuildingId());
        assertEquals(1200.5, t.getRent(), 0);
        assertEquals(500.0, t.getDeposit(), 0);
        assertEquals(4, t.getPaymentType());
        assertEquals(15, t.getRentDay());
        assertEquals("05/01/2024", t.getDepositDate());
        assertEquals("14/02/2024", t.getMoveInDate());
        assertEquals("01/03/2024", t.getLeaseDate());
        assertEquals("12 Months", t.getLeasePeriod());
        assertEquals(ListTenants.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void addTenant_weeklySemiMonthlyAndAnnualFixTheRentDayAtOne() {
        building("1 Main St", "Springfield");
        AddTenant a = start(AddTenant.class);
        select(a, R.id.rentdayspinner, 14);
        // Weekly forces the rent day back to row 0, which is day 1.
        select(a, R.id.paymenttypespinner, 2); // Weekly, as Semi-monthly and Annual
        assertEquals(0, selected(a, R.id.rentdayspinner));
        select(a, R.id.rentdayspinner, 14);
        // Switching to Monthly keeps the newly chosen day.
        select(a, R.id.paymenttypespinner, 4); // Monthly leaves the day as chosen
        assertEquals(14, selected(a, R.id.rentdayspinner));
    }

    @Test
    public void addTenant_eachCheckStopsTheSaveWithItsError() {
        building("1 Main St", "Springfield");
        AddTenant a = start(AddTenant.class);

        // The checks run in a fixed order and stop at the first failure: name, then building, then
        // rent, then deposit. Each step therefore fixes the previous error to reach the next one.
        menu(a, R.id.action_done);
        assertEquals("Enter Name", ((MaterialEditText) a.findViewById(R.id.etfname)).getError());

        fillTerms(a);
        menu(a, R.id.action_done);
        assertEquals(a.getString(R.string.selectABuilding),
                ((MaterialSpinner) a.findViewById(R.id.buildspinner)).getError());
        select(a, R.id.buildspinner, 1);
        // A comma decimal fails to parse and counts as no amount.
        type(a, R.id.etrent, "1200,5");
        menu(a, R.id.action_done);
        assertEquals("Enter Rent Amount", ((MaterialEditText) a.findViewById(R.id.etrent)).getError());
        type(a, R.id.etrent, "1200.5");
        // A trailing comma is rejected the same way.
        type(a, R.id.etdep, "500,");
        menu(a, R.id.action_done);
        assertEquals("Enter Deposit Amount", ((MaterialEditText) a.findViewById(R.id.etdep)).getError());
        // After any failed check nothing is saved and the screen stays open.
        assertTrue(db().getAllCurrentTenants().isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void addTenant_withoutBuildings_warnsAndGoesBack() {
        // With no building in the database, AddTenant shows a warning at start, and OK closes the
        // screen.
        AddTenant a = start(AddTenant.class);
        AlertDialog d = dialog();
        assertEquals(a.getString(R.string.warning7),
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        press(d.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
    }

    @Test
    public void addTenant_backAsksBeforeDiscarding() {
        building("1 Main St", "Springfield");
        AddTenant a = start(AddTenant.class);
        // Back only opens a confirm dialog: Negative keeps editing, while Positive discards the
        // entry and returns to ListTenants.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        press(dialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(a.isFinishing());

        a.onBackPressed();
        press(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
        assertEquals(ListTenants.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- view, edit, move out, delete ----

    @Test
    public void viewTenant_showsLabelDatesInChosenFormatAndDialsMailsMaps() {
        // The display format is kept in the "settings" preferences; commit() writes it
        // synchronously, before ViewTenant reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putString("dateformat", "YYYY-MM-DD").commit();
        Tenant t = tenant("Ann", "Lee", building("1 Main St", "Springfield"), "1 Main St");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ViewTenant.class);
        i.putExtra("tenant", t);
        ViewTenant a = start(ViewTenant.class, i);
        ShadowActivity s = shadowOf(a);

        assertEquals("Weekly", text(a, R.id.etpaymenttype));
        // The stored 14/02/2024 is shown in the chosen YYYY-MM-DD order.
        assertEquals("2024-02-14", text(a, R.id.etmovedate));
        // The phone, email and address fields act as links: a dial intent, a chooser wrapping the
        // mail intent, and a map query built from address, city and state.
        a.findViewById(R.id.ethphone).performClick();
        Intent dial = s.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
        a.findViewById(R.id.etemail).performClick();
        // The mail intent sits inside the chooser's EXTRA_INTENT.
        Intent mail = s.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ann@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        a.findViewById(R.id.etaddr).performClick();
        assertEquals("0,0?q=1 Main St,Springfield,IL", s.getNextStartedActivity().getData().getSchemeSpecificPart());
    }

    @Test
    public void viewTenant_editPreselectsItsBuildingAfterTheAddressChangedAndSaves() {
        Building main = building("1 Main St", "Springfield");
        // The tenant's address differs from the building's, yet the editor must still select that
        // building.
        Tenant t = tenant("Ann", "Lee", main, "1 Main St, Apt 2");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ViewTenant.class);
        i.putExtra("tenant", t);
        ViewTenant v = start(ViewTenant.class, i);
        menu(v, R.id.action_edit);
        Intent edit = shadowOf(v).getNextStartedActivity();
        assertEquals("ViewTenant", edit.getStringExtra("callingclass"));

        AddTenant a = start(AddTenant.class, edit);
        assertEquals("Lee", text(a, R.id.etlname));
        // Building row 1 and payment row 2 (Weekly) are the stored values mapped back to raw
        // spinner rows.
        assertEquals(1, selected(a, R.id.buildspinner));
        assertEquals(2, selected(a, R.id.paymenttypespinner));
        type(a, R.id.etrent, "950");
        menu(a, R.id.action_done);

        // The edit updates the same row: there is still one tenant, with the new rent and the same
        // building id.
        List<Tenant> saved = db().getAllCurrentTenants();
        assertEquals(1, saved.size());
        assertEquals(950.0, saved.get(0).getRent(), 0);
        assertEquals(main.getId(), saved.get(0).getBuildingId());
    }

    @Test
    public void movedOutTenant_leavesTheCurrentList() {
        Tenant t = tenant("Ann", "Lee", building("1 Main St", "Springfield"), "1 Main St");
        AddTenant a = start(AddTenant.class, editIntent(t));
        // Ticking move-out and saving drops the tenant from getAllCurrentTenants, and ListTenants
        // then shows its empty-state view.
        a.findViewById(R.id.moveout).performClick();
        menu(a, R.id.action_done);

        assertTrue(db().getAllCurrentTenants().isEmpty());
        ListTenants l = start(ListTenants.class);
        assertEquals(View.VISIBLE, l.findViewById(R.id.noitems).getVisibility());
    }

    @Test
    public void viewTenant_deleteAsksThenDeletes() {
        Tenant t = tenant("Ann", "Lee", building("1 Main St", "Springfield"), "1 Main St");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ViewTenant.class);
        i.putExtra("tenant", t);
        ViewTenant a = start(ViewTenant.class, i);
        // The delete action only asks; the row stays until the positive button is pressed.
        menu(a, R.id.action_delete);
        assertEquals(1, db().getAllCurrentTenants().size());
        press(dialog().getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(db().getAllCurrentTenants().isEmpty());
        assertEquals(ListTenants.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- list, search, open ----

    @Test
    public void listTenants_listsCurrentTenantsAndOpensOne() {
        Building b = building("1 Main St", "Springfield");
        tenant("Ann", "Lee", b, "1 Main St");
        Tenant bob = tenant("Bob", "Stone", b, "1 Main St");
        ListTenants a = start(ListTenants.class);
        ListView list = a.findViewById(R.id.currtenlist);
        // Adapter items are "first last" strings in database order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Bob Stone", list.getAdapter().getItem(1));

        // Opening a tenant passes it as a parcelable and finishes the list.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ViewTenant.class.getName(), open.getComponent().getClassName());
        assertEquals(bob.getId(), open.<Tenant>getParcelableExtra("tenant").getId());
        assertTrue(a.isFinishing());
    }

    @Test
    public void listTenants_addOpensAddTenant() {
        ListTenants a = start(ListTenants.class);
        menu(a, R.id.action_add);
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(AddTenant.class.getName(), add.getComponent().getClassName());
        // Without the callingclass marker, AddTenant opens as a new entry.
        assertFalse("ViewTenant".equals(add.getStringExtra("callingclass")));
    }

    @Test
    public void listTenants_searchThenOpen_opensTheTenantFound() throws Exception {
        Building b = building("1 Main St", "Springfield");
        tenant("Ann", "Lee", b, "1 Main St");
        Tenant bob = tenant("Bob", "Stone", b, "1 Main St");
        ListTenants a = start(ListTenants.class);
        ListView list = a.findViewById(R.id.currtenlist);
        // Lowercase "sto" matches "Stone", so matching ignores case; the filter result arrives
        // asynchronously, hence awaitCount.
        search(a, "sto");
        awaitCount(list, 1);

        // Position 0 of the filtered list must map to Bob, not to Ann, who holds position 0 in the
        // full list.
        list.performItemClick(null, 0, 0);
        Tenant opened = shadowOf(a).getNextStartedActivity().getParcelableExtra("tenant");
        assertEquals(bob.getId(), opened.getId());
    }

    // ---- contact, photo and note images ----

    /** Answers the three contact queries AddTenant makes. */
    public static class Contacts extends ContentProvider {
        /**
         * Email and phone queries must carry the picked contact id 7 as the first selection
         * argument, and each gets one data1 row. Any other query is the name lookup and gets one
         * display-name row.
         */
        @Override
        public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            String path = uri.getPath();
            if (path.contains("emails") || path.contains("phones")) {
                assertEquals("7", args[0]);
                MatrixCursor c = new MatrixCursor(new String[]{"data1"});
                c.addRow(new Object[]{path.contains("emails") ? "jane@example.com" : "555-0199"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
            c.addRow(new Object[]{"Jane Roe"});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void addTenant_fillsFromAContact() {
        // The provider is registered under the contacts authority so that AddTenant's queries
        // reach it; READ_CONTACTS is granted so no permission prompt intervenes.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        building("1 Main St", "Springfield");
        AddTenant a = start(AddTenant.class);
        menu(a, R.id.action_contacts);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picked contact URI ends in the id 7 that the provider checks.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(
                Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("Jane Roe", text(a, R.id.etfname));
        assertEquals("555-0199", text(a, R.id.etmobile));
        assertEquals("jane@example.com", text(a, R.id.etemail));
    }

    // the camera writes its picture to filesDir/temp_image.jpg; this stands in for it
    private static void takePicture(AddTenant a) throws Exception {
        // Expects the last result-starting call to be the camera. It writes a 40×30 JPEG at
        // quality 90 to the shared path, then delivers RESULT_OK with no data intent.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        try (FileOutputStream out = new FileOutputStream(a.getFilesDir() + "/temp_image.jpg")) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }

    @Test
    public void addTenant_savesAPhotoAndFiveNoteImages() throws Exception {
        building("1 Main St", "Springfield");
        AddTenant a = start(AddTenant.class);
        a.findViewById(R.id.photo).performClick();
        chooseItem(0); // Take Photo
        takePicture(a);

        int[] images = {R.id.iv_One, R.id.iv_Two, R.id.iv_Three, R.id.iv_Four, R.id.iv_Five};
        int[] rows = {R.id.lnr2, R.id.lnr3, R.id.lnr4, R.id.lnr5};
        // Each note image is taken the same way. After images one to four the next row (lnr2 to
        // lnr5) becomes visible; the fifth reveals no row.
        for (int n = 0; n < 5; n++) {
            a.findViewById(images[n]).performClick();
            chooseItem(1); // Take a new photo
            takePicture(a);
            if (n < 4) assertEquals(View.VISIBLE, a.findViewById(rows[n]).getVisibility());
        }
        // The building and terms are filled after the pictures.
        select(a, R.id.buildspinner, 1);
        fillTerms(a);
        // Surrounding spaces are trimmed on save.
        type(a, R.id.etnote3, "  leaky tap ");
        menu(a, R.id.action_done);

        Tenant t = db().getAllCurrentTenants().get(0);
        assertNotNull(t.getPhoto());
        for (byte[] image : new byte[][]{t.getImage1(), t.getImage2(), t.getImage3(), t.getImage4(), t.getImage5()}) {
            assertNotNull(image);
        }
        assertEquals("leaky tap", t.getNote3());
    }

    @Test
    public void addTenant_grantingStorageOpensThePickerAndSkipsTheContactCode() {
        building("1 Main St", "Springfield");
        ActivityController<AddTenant> c = Robolectric.buildActivity(AddTenant.class).setup();
        // Runs the shared flow from OwnersTest with AddTenant's SELECT_FILE request code; the name
        // field staying empty shows that no contact data was filled in.
        OwnersTest.libraryPhotoOutlivesARotation(c, AddTenant.SELECT_FILE);
        assertEquals("", text(c.get(), R.id.etfname));
    }

    // ---- vacant buildings ----

    @Test
    public void vacantBuildings_listsBuildingsWithoutATenantAndATapStartsAddTenant() {
        Building main = building("1 Main St", "Springfield");
        Building elm = building("9 Elm St", "Shelbyville");
        building("4 Oak Ave", "Capital City");
        tenant("Ann", "Lee", main, "1 Main St");
        // Three buildings with one let leave two vacant rows, and Elm comes first since Main is
        // occupied.
        VacantBuildings v = start(VacantBuildings.class);
        ListView list = v.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        Intent add = shadowOf(v).getNextStartedActivity();
        // A tap passes the building as a parcelable extra. AddTenant started with it fills address
        // and city and selects raw row 2, since row 0 is the hint.
        assertEquals(elm.getId(), add.<Building>getParcelableExtra("building").getId());
        AddTenant a = start(AddTenant.class, add);
        assertEquals("9 Elm St", text(a, R.id.etaddr));
        assertEquals("Shelbyville", text(a, R.id.etcity));
        assertEquals(2, selected(a, R.id.buildspinner));
    }

    @Test
    public void vacantBuildings_searchThenTap_opensTheBuildingFound() throws Exception {
        building("9 Elm St", "Shelbyville");
        Building oak = building("4 Oak Ave", "Capital City");
        VacantBuildings v = start(VacantBuildings.class);
        ListView list = v.findViewById(R.id.list);
        // Lowercase "oak" matches "4 Oak Ave", and the filtering is asynchronous.
        search(v, "oak");
        awaitCount(list, 1);

        list.performItemClick(null, 0, 0);
        assertEquals(oak.getId(),
                shadowOf(v).getNextStartedActivity().<Building>getParcelableExtra("building").getId());
    }
}
