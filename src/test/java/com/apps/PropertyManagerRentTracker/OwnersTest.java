/*
 * Robolectric tests of the owner screens ListOwners, AddOwner and ViewOwner, plus static helpers
 * that other test classes call, ExpensesTest's use of pickAfterGrant among them. The helpers tap
 * menus, dialog items and buttons, fill the search box, answer activity results and grant
 * permissions, and nearly every one drains the main looper after acting so the next check sees the
 * outcome. Picked images are PNG bytes served through content URIs registered on the shadow
 * content resolver. The FileProviderCache rule resets FileProvider's static roots before each
 * test.
 */
package com.apps.PropertyManagerRentTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OwnersTest {
    /**
     * As a JUnit rule, the cache is cleared before every test of this class.
     */
    @org.junit.Rule
    public final FileProviderCache fileProviderCache = new FileProviderCache();


    // ---- helpers shared with BuildingsVendorsTest ----

    static DatabaseHandler db() {
        // A new handler on the application context each call, over the same database the screens
        // use.
        return new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Menu menu(Activity a) {
        idle();
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
    }

    static void menuClick(Activity a, int id) {
        // performIdentifierAction returns false when no item handled the id, so a missing or
        // disabled item fails here.
        assertTrue(menu(a).performIdentifierAction(id, 0));
        idle();
    }

    static AlertDialog dialog() {
        // The looper is drained first, so a dialog the last action posted is already showing.
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message() {
        // Reads the platform message view of the latest dialog.
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void button(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    // taps the dialog list item with this text
    static void item(String label) {
        // Compares each entry's toString with the label and taps the first match, passing its
        // position as the id as well. An absent label fails with the label named.
        ListView list = dialog().getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    // types in the toolbar's search box and waits for the list filter (it runs on its own thread)
    static ListView search(Activity a, String query, int rows) throws InterruptedException {
        ((SearchView) menu(a).findItem(R.id.action_search).getActionView()).setQuery(query, false);
        ListView list = a.findViewById(R.id.ownlist);
        // Up to 300 polls 10 ms apart wait for the filter to leave exactly the asked number of
        // rows.
        for (int i = 0; i < 300 && list.getAdapter().getCount() != rows; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(rows, list.getAdapter().getCount());
        return list;
    }

    static Intent next(Activity a, Class<?> cls) {
        // Takes the next started activity and checks its target class; the intent is returned so
        // it can be replayed with start().
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), in.getComponent().getClassName());
        return in;
    }

    static <T extends Activity> T start(Class<T> cls, Intent in) {
        // The intent may be null for screens that need no extras.
        return Robolectric.buildActivity(cls, in).setup().get();
    }

    static byte[] png() {
        // 8 by 6 and filled with one colour, so the width of 8 can later show that this image, not
        // another, was decoded.
        Bitmap bm = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xFF3366CC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    // a picker's content URI that no provider resolves to a file path
    static Uri image(Activity a, String name) {
        Uri uri = Uri.parse("content://media/picker/0/" + name);
        // The supplier gives a new stream on each open, so the same URI can be read more than
        // once.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png()));
        return uri;
    }

    // answers the last startActivityForResult and returns its request code
    static int answer(Activity a, Intent data) {
        // Pops the next for-result start, answers it with RESULT_OK and the given data, and
        // returns its request code so callers can tell which picker was answered.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, data);
        idle();
        return r.requestCode;
    }

    // grants what the screen asked for, as on a device below API 30, and returns the request code
    static int grantStorageBelowApi30(Activity a, Runnable action) {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered to 29 only while the action runs; the finally block restores it even
        // when the action throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            action.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
        // A new int array holds zeros, which is PERMISSION_GRANTED, so every requested permission
        // is reported as granted.
        int[] granted = new int[req.requestedPermissions.length];
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, granted);
        idle();
        return req.requestCode;
    }

    // as grantStorageBelowApi30, but no picker may open before the grant; answers the picker that
    // opens after it with an image and returns its request code
    static int pickAfterGrant(Activity a, String label) {
        // Inside the lowered SDK, tapping the item may start only the permission request, with no
        // picker behind it; the picker that opens after the grant is answered with image "g".
        grantStorageBelowApi30(a, () -> {
            item(label);
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
            assertNull(shadowOf(a).getNextStartedActivityForResult());
        });
        return answer(a, new Intent().setData(image(a, "g")));
    }

    // a library photo (below API 33 once storage is granted) is read through the picker's Uri
    // and outlives a rotation
    static void libraryPhotoOutlivesARotation(ActivityController<? extends Activity> c, int selectFile) {
        c.get().findViewById(R.id.photo).performClick();
        assertEquals(selectFile, pickAfterGrant(c.get(), "Choose from Library"));
        // The picked bytes are held in the activity's private img field.
        assertTrue(ReflectionHelpers.<byte[]>getField(c.get(), "img").length > 0);
        // the picked 8 px image itself, not a stand-in decoded from the Uri's text as a path
        assertEquals(8, ((BitmapDrawable) ((ImageView) c.get().findViewById(R.id.photo)).getDrawable()).getBitmap().getWidth());
        // recreate() rebuilds the activity as on rotation, and img must still be set afterwards.
        assertNotNull(ReflectionHelpers.getField(c.recreate().get(), "img"));
    }

    static Owner addOwner(String first, String last) {
        // Only the names are set; the returned object is the one passed to addOwner.
        Owner o = new Owner();
        o.setFname(first);
        o.setLname(last);
        db().addOwner(o);
        return o;
    }

    // ---- owners ----

    @Test
    public void listSearchAndOpenTheOwnerOfTheTappedRow() throws Exception {
        addOwner("Alice", "Smith");
        addOwner("Bob", "Jones");
        addOwner("Carol", "Brown");
        ListOwners list = start(ListOwners.class, null);
        // ListOwners is started with no extras and lists all three owners.
        assertEquals(3, ((ListView) list.findViewById(R.id.ownlist)).getCount());

        // "car" leaves only Carol Brown, whose index in the full list is 2.
        ListView rows = search(list, "car", 1);
        rows.performItemClick(null, 0, 0);
        Intent in = next(list, ViewOwner.class);
        // the index in the full list, not the filtered row's position
        assertEquals(2, in.getIntExtra("owner", -1));
        ViewOwner view = start(ViewOwner.class, in);
        // The toolbar title joins first and last name.
        assertEquals("Carol Brown", ((Toolbar) view.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Carol", text(view, R.id.etfname));
    }

    @Test
    public void emptyListShowsTheNoticeAndAddOpensAddOwner() {
        ListOwners list = start(ListOwners.class, null);
        assertEquals(View.VISIBLE, list.findViewById(R.id.noowners).getVisibility());
        menuClick(list, R.id.action_add);
        // The add screen is told it was opened from ListOwners, which decides where it returns.
        assertEquals("ListOwners", next(list, AddOwner.class).getStringExtra("callingclass"));
    }

    @Test
    public void addRequiresAFirstNameAndAValidEmailWhenGiven() {
        AddOwner add = start(AddOwner.class, null);
        menuClick(add, R.id.action_done);
        // The first name is checked first. An email given without a valid form blocks the save
        // too, and nothing is stored.
        assertEquals("Enter Name", ((MaterialEditText) add.findViewById(R.id.etfname)).getError().toString());
        type(add, R.id.etfname, "Dana");
        type(add, R.id.etemail, "dana@");
        menuClick(add, R.id.action_done);
        assertEquals("Invalid Email", ((MaterialEditText) add.findViewById(R.id.etemail)).getError().toString());
        assertTrue(db().getAllOwners().isEmpty());

        type(add, R.id.etemail, "dana@example.com");
        type(add, R.id.etnote, "  pays late ");
        // The note is saved trimmed, "  pays late " becoming "pays late", and the screen then
        // finishes and returns to ListOwners.
        menuClick(add, R.id.action_done);
        Owner saved = db().getAllOwners().get(0);
        assertEquals("Dana", saved.getFname());
        assertEquals("dana@example.com", saved.getEmail());
        assertEquals("pays late", saved.getNote());
        next(add, ListOwners.class);
        assertTrue(add.isFinishing());
    }

    @Test
    public void editFromTheViewUpdatesThatOwner() {
        addOwner("Alice", "Smith");
        addOwner("Bob", "Jones");
        // ListOwners is set up first, as in the real flow, before ViewOwner opens owner index 1,
        // Bob Jones.
        start(ListOwners.class, null);
        ViewOwner view = start(ViewOwner.class, new Intent().putExtra("owner", 1));
        menuClick(view, R.id.action_edit);
        Intent in = next(view, AddOwner.class);
        AddOwner edit = start(AddOwner.class, in);
        assertEquals("Jones", text(edit, R.id.etlname));
        type(edit, R.id.etlname, "Jonas");
        menuClick(edit, R.id.action_done);
        List<Owner> all = db().getAllOwners();
        // Still two owners, and only the second changed, so the edit updated the row rather than
        // adding one.
        assertEquals(2, all.size());
        assertEquals("Smith", all.get(0).getLname());
        assertEquals("Jonas", all.get(1).getLname());
    }

    @Test
    public void deleteAsksFirstAndRemovesOnYes() {
        addOwner("Alice", "Smith");
        start(ListOwners.class, null);
        ViewOwner view = start(ViewOwner.class, new Intent().putExtra("owner", 0));
        menuClick(view, R.id.action_delete);
        // The negative button keeps the owner; the positive one removes it and returns to the
        // list.
        button(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, db().getAllOwners().size());
        menuClick(view, R.id.action_delete);
        button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(db().getAllOwners().isEmpty());
        next(view, ListOwners.class);
    }

    public static class FakeContacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"display_name", "data1"});
            String path = uri.getPath();
            if (path.startsWith("/contacts/")) c.addRow(new Object[] {"Erin Fox", null});
            if (path.equals("/data/emails") && "7".equals(a[0])) c.addRow(new Object[] {null, "erin@example.com"});
            if (path.equals("/data/phones") && "7".equals(a[0])) c.addRow(new Object[] {null, "555-0107"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void fillsNameMobileAndEmailFromAPickedContact() {
        // Registered under the authority the picked URI uses, so AddOwner's queries reach
        // FakeContacts.
        Robolectric.setupContentProvider(FakeContacts.class, "com.android.contacts");
        AddOwner add = start(AddOwner.class, null);
        type(add, R.id.etlname, "kept");
        menuClick(add, R.id.action_contacts);
        // The contact comes back from the picker first; READ_CONTACTS is then granted by hand, and
        // only after that are the fields filled.
        answer(add, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        // READ_CONTACTS is asked for first
        ShadowActivity.PermissionsRequest req = shadowOf(add).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
        add.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // The whole display name lands in the first-name field, while the last name already typed
        // is left as is.
        assertEquals("Erin Fox", text(add, R.id.etfname));
        assertEquals("555-0107", text(add, R.id.etmobile));
        assertEquals("erin@example.com", text(add, R.id.etemail));
        assertEquals("kept", text(add, R.id.etlname));
    }

    @Test
    public void mainPhotoFromCameraOrGalleryAndDelete() throws Exception {
        AddOwner add = start(AddOwner.class, null);
        type(add, R.id.etfname, "Gil");
        add.findViewById(R.id.photo).performClick();
        item("Take Photo");
        // The camera path reads the photo from temp_image.jpg in the files folder, so the PNG is
        // written there before the camera result, which carries no data, is answered.
        try (FileOutputStream out = new FileOutputStream(new File(add.getFilesDir(), "temp_image.jpg"))) {
            out.write(png());
        }
        answer(add, null);
        assertTrue(add.getImg().length > 0);

        File picked = new File(add.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(png());
        }
        add.findViewById(R.id.photo).performClick();
        item("Choose from Library");
        // A file URI from the library is answered and identified by the SELECT_FILE request code.
        assertEquals(AddOwner.SELECT_FILE, answer(add, new Intent().setData(Uri.fromFile(picked))));
        assertTrue(add.getImg().length > 0);
        menuClick(add, R.id.action_done);
        assertNotNull(db().getAllOwners().get(0).getPhoto());

        start(ListOwners.class, null);
        // Reopened in edit mode for owner index 0. Delete in the photo menu followed by done
        // clears the stored photo.
        AddOwner edit = start(AddOwner.class, new Intent().putExtra("callingclass", "ViewOwner").putExtra("owner", 0));
        edit.findViewById(R.id.photo).performClick();
        item("Delete");
        menuClick(edit, R.id.action_done);
        assertNull(db().getAllOwners().get(0).getPhoto());
    }

    @Test
    public void threeNoteImagesEachRevealTheNextRow() {
        AddOwner add = start(AddOwner.class, null);
        type(add, R.id.etfname, "Hal");
        // The second note row is hidden until the first slot holds an image; each album pick shows
        // the next row.
        assertEquals(View.GONE, add.findViewById(R.id.lnr2).getVisibility());
        int[] slots = {R.id.iv_One, R.id.iv_Two, R.id.iv_Three};
        for (int i = 0; i < 3; i++) {
            add.findViewById(slots[i]).performClick();
            item("Add from photo album");
            answer(add, new Intent().setData(image(add, "n" + i)));
        }
        assertEquals(View.VISIBLE, add.findViewById(R.id.lnr3).getVisibility());
        type(add, R.id.etnote2, "roof");
        menuClick(add, R.id.action_done);
        Owner saved = db().getAllOwners().get(0);
        assertNotNull(saved.getImage1());
        assertNotNull(saved.getImage2());
        assertNotNull(saved.getImage3());
        assertEquals("roof", saved.getNote2());
        // Note images go to the three note slots and leave the main photo unset.
        assertNull(saved.getPhoto());
    }

    @Test
    public void viewDialsMailsAndLocates() {
        Owner o = new Owner();
        o.setFname("Ivy");
        o.setHphone("555-0100");
        o.setEmail("ivy@example.com");
        o.setAddr("12 Main St #4");
        o.setCity("Springfield");
        db().addOwner(o);
        start(ListOwners.class, null);
        ViewOwner view = start(ViewOwner.class, new Intent().putExtra("owner", 0));

        // The home phone opens the dialler with a tel URI. The empty mobile starts nothing.
        view.findViewById(R.id.ethphone).performClick();
        Intent dial = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0100", dial.getDataString());
        view.findViewById(R.id.etmobile).performClick();
        assertNull(shadowOf(view).getNextStartedActivity());
        view.findViewById(R.id.etemail).performClick();
        // The email opens a chooser wrapping the send intent, which carries the address in
        // EXTRA_EMAIL.
        Intent mail = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ivy@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        view.findViewById(R.id.etaddr).performClick();
        // The address opens a location query built from the street address and city, joined by a
        // comma.
        assertEquals("0,0?q=12 Main St #4,Springfield", shadowOf(view).getNextStartedActivity().getData().getSchemeSpecificPart());
    }

    @Test
    public void backAsksBeforeDiscardingChanges() {
        AddOwner add = start(AddOwner.class, null);
        add.onBackPressed();
        // Back first shows a dialog whose message mentions discarding, and the negative button
        // keeps the screen open.
        assertFalse(add.isFinishing());
        assertTrue(message().contains("Discard"));
        button(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(add.isFinishing());
        add.onBackPressed();
        button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(add.isFinishing());
        next(add, ListOwners.class);
    }

    @Test
    public void grantingStorageOpensThePickerNotTheContactFill() {
        ActivityController<AddOwner> c = Robolectric.buildActivity(AddOwner.class, null).setup();
        libraryPhotoOutlivesARotation(c, AddOwner.SELECT_FILE);
        // The first name stays empty, so the storage grant led to the image picker and not to the
        // contact fill.
        assertEquals("", text(c.get(), R.id.etfname));
    }

    @Test
    public void noteImageFromTheAlbumBelowApi30GoesToItsSlot() {
        AddOwner add = start(AddOwner.class, null);
        type(add, R.id.etfname, "Jo");
        add.findViewById(R.id.iv_One).performClick();
        // The note slot's pick is answered under the PICK_IMAGE_CODE request code, not
        // SELECT_FILE, so the image lands in image1 and the main photo stays null.
        assertEquals(add.getPICK_IMAGE_CODE(), pickAfterGrant(add, "Add from photo album"));
        menuClick(add, R.id.action_done);
        Owner saved = db().getAllOwners().get(0);
        assertNotNull(saved.getImage1());
        assertNull(saved.getPhoto());
    }
}
