/*
 * Tests the documents screens: adding pictures with notes, viewing them, editing, deleting one
 * slot and deleting everything. Pictures come from a generated PNG, fed in either as a registered
 * content URI for the album path or as a file written where the camera result is read. Each add
 * screen lays out rows in the lnr_documents container. A tap on a row's image opens a list dialog
 * whose entries the tests choose by position. After saving, a fresh ViewDocuments or
 * DatabaseHandler confirms what was stored.
 */
package com.apps.PropertyManagerRentTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
    /**
     * JUnit applies this rule around each test in the class.
     */
    @org.junit.Rule
    public final FileProviderCache fileProviderCache = new FileProviderCache();


    private static byte[] picture() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An empty 40x30 bitmap is compressed to PNG at quality 100, giving decodable image bytes
        // without any asset file.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static View row(Activity activity, int slot) {
        // Slot numbers are child positions in the container, so slot 0 is the first row.
        return ((LinearLayout) activity.findViewById(R.id.lnr_documents)).getChildAt(slot);
    }

    /** Taps the slot's image and picks the given entry of its dialog. */
    private static void choose(Activity activity, int slot, int item) {
        row(activity, slot).findViewById(R.id.iv_document).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Entries are chosen by position: 0 leads to the album pick, 1 to the camera capture, and
        // 2 to Delete, as the tests below use them.
        dialog.getListView().performItemClick(null, item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickFromGallery(AddDocuments activity, int slot, String note) {
        choose(activity, slot, 0);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Each slot gets its own content URI, so two picks in one test do not share a registered
        // stream.
        Uri uri = Uri.parse("content://media/external/images/media/" + slot);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture()));
        // The result goes to the exact intent the activity started for a result, so the activity's
        // request code matches.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ((EditText) row(activity, slot).findViewById(R.id.etnote)).setText(note);
    }

    private static void menu(Activity activity, int id) {
        // Idles before reading the menu and again after the action, so the menu exists and any
        // dialog or finish it triggers has run.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String listedNote(ViewDocuments activity, int index) {
        return ((TextView) row(activity, index).findViewById(R.id.tv_note)).getText().toString();
    }

    @Test
    public void addTwoImagesWithNotes_listedWithTheirNotes() {
        AddDocuments add = Robolectric.buildActivity(AddDocuments.class).setup().get();
        pickFromGallery(add, 0, "Lease");
        pickFromGallery(add, 1, "Insurance");
        // one empty row stays open after the last picture
        assertEquals(View.VISIBLE, row(add, 2).getVisibility());
        assertEquals(View.GONE, row(add, 3).getVisibility());
        menu(add, R.id.action_done);
        assertTrue(add.isFinishing());

        ViewDocuments view = Robolectric.buildActivity(ViewDocuments.class).setup().get();
        // The view lists only the two filled slots, in slot order, each with its note.
        assertEquals(2, ((LinearLayout) view.findViewById(R.id.lnr_documents)).getChildCount());
        assertEquals("Lease", listedNote(view, 0));
        assertEquals("Insurance", listedNote(view, 1));
        row(view, 1).findViewById(R.id.iv_document).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changeOneNoteAndRemoveOne_fromViewDocuments() {
        Documents stored = new Documents();
        stored.setImage1(picture());
        stored.setNote1("Lease");
        stored.setImage2(picture());
        stored.setNote2("Insurance");
        DatabaseHandler handler = new DatabaseHandler(org.robolectric.RuntimeEnvironment.getApplication());
        // Seeds the documents row directly, with two pictures and notes, instead of going through
        // the add screen.
        handler.addDocuments(stored);

        ViewDocuments view = Robolectric.buildActivity(ViewDocuments.class).setup().get();
        menu(view, R.id.action_edit);
        Intent next = shadowOf(view).getNextStartedActivity();
        assertEquals(AddDocuments.class.getName(), next.getComponent().getClassName());
        AddDocuments add = Robolectric.buildActivity(AddDocuments.class, next).setup().get();
        assertEquals("Insurance", ((EditText) row(add, 1).findViewById(R.id.etnote)).getText().toString());
        ((EditText) row(add, 0).findViewById(R.id.etnote)).setText("Signed lease");
        // Deleting slot 1's picture while renaming slot 0's note must leave one document record.
        // It must also clear image 2.
        choose(add, 1, 2); // Delete: offered because the slot holds a picture
        menu(add, R.id.action_done);

        Documents saved = new DatabaseHandler(add).getDocument();
        assertEquals("Signed lease", saved.getNote1());
        assertNull(saved.getImage2());
        assertEquals(1, new DatabaseHandler(add).getDocumentRecords());
        ViewDocuments again = Robolectric.buildActivity(ViewDocuments.class).setup().get();
        assertEquals(1, ((LinearLayout) again.findViewById(R.id.lnr_documents)).getChildCount());
        assertEquals("Signed lease", listedNote(again, 0));
    }

    @Test
    public void cameraPicture_isReadFromTheFileTheCameraWrote() throws Exception {
        AddDocuments add = Robolectric.buildActivity(AddDocuments.class).setup().get();
        choose(add, 0, 1);
        ShadowActivity.IntentForResult started = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertNotNull(started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera is not run, so the picture is written to temp_image.jpg in the app's files
        // directory. The result then arrives with no data intent and is read from that file.
        try (FileOutputStream out = new FileOutputStream(new File(add.getFilesDir(), "temp_image.jpg"))) {
            out.write(picture());
        }
        shadowOf(add).receiveResult(started.intent, Activity.RESULT_OK, null);
        menu(add, R.id.action_done);

        assertNotNull(new DatabaseHandler(add).getDocument().getImage1());
    }

    @Test
    public void deleteAll_emptiesTheDocumentsRow() {
        Documents stored = new Documents();
        stored.setImage1(picture());
        stored.setNote1("Lease");
        new DatabaseHandler(org.robolectric.RuntimeEnvironment.getApplication()).addDocuments(stored);

        ViewDocuments view = Robolectric.buildActivity(ViewDocuments.class).setup().get();
        menu(view, R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, new DatabaseHandler(view).getDocumentRecords());
        assertEquals(0, ((LinearLayout) view.findViewById(R.id.lnr_documents)).getChildCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_empty).getVisibility());
    }
}
