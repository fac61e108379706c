/*
 * Tests the Drive backup screens and the file picker. Two export activity classes go through one
 * shared check: the database is seeded, uploaded, and the stored copy is compared byte for byte
 * with the database file. AsyncTask work runs inline on the calling thread, so one looper idle
 * completes the upload before the assertions. The uploads are read back from the files/drive
 * folder. The picker tests build real folders on disk, then check the listing, the climb on back
 * and the path returned for a picked file.
 */
package com.apps.PropertyManagerRentTracker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.apps.PropertyManagerRentTracker.others.FilePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DriveExportAndFilePickerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the upload task's background work runs when it is started
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private File[] driveFiles() {
        File[] files = new File(app.getFilesDir(), "drive").listFiles();
        // listFiles returns null when the folder does not exist, so no upload is reported as an
        // empty array.
        return files == null ? new File[0] : files;
    }

    @Test
    public void driveExportUploadsTheDatabaseWithProgressThenSuccess() throws Exception {
        assertUploadsDatabase(CloudExportActivity_.class);
    }

    @Test
    public void kotlinDriveExportUploadsTheDatabaseFileToo() throws Exception {
        assertUploadsDatabase(CloudExportActivity.class);
    }

    private void assertUploadsDatabase(Class<? extends Activity> screen) throws Exception {
        DatabaseHandler db = new DatabaseHandler(app);
        Owner owner = new Owner();
        owner.setFname("Ann");
        db.addOwner(owner);
        // The handler is closed after the owner is written and before the file is read. The bytes
        // compared later come from the database file on disk.
        db.close();
        byte[] database = Files.readAllBytes(app.getDatabasePath("dbrenttracker").toPath());

        Activity activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The first dialog shown must be the progress dialog with its loader view. It has to be
        // hidden once the inline upload finishes.
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertNotNull(progress.findViewById(R.id.loader));
        assertFalse(progress.isShowing());
        File[] uploaded = driveFiles();
        assertEquals(1, uploaded.length);
        // The uploaded name is the prefix followed by a four-digit year and five "_" plus
        // two-digit groups.
        assertTrue(uploaded[0].getName().matches("ProperyRentTracker_Backup\\d{4}(_\\d\\d){5}"));
        assertArrayEquals(database, Files.readAllBytes(uploaded[0].toPath()));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        // The success message ends with the uploaded file's name. Its positive button finishes the
        // activity.
        assertTrue(shadowOf(done).getMessage().toString().endsWith(uploaded[0].getName()));

        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private static List<String> names(FilePickerActivity picker) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < picker.getListAdapter().getCount(); i++) {
            // Adapter items are File objects, and only their names are compared.
            names.add(((File) picker.getListAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static void click(FilePickerActivity picker, int position) {
        ListView list = picker.getListView();
        // A real row view is built for the position so the click passes a view, the position and
        // the id, as a user tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void filePickerListsTheAppFolderClimbsOnBackAndReturnsThePickedPath() throws Exception {
        // The picker's default start folder is Documents/APP_FOLDER. It holds a subfolder and one
        // .bak file.
        File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        File folder = new File(documents, Global.APP_FOLDER);
        new File(folder, "old").mkdirs();
        File backup = new File(folder, "01-02-2024-10-00-00.bak");
        backup.createNewFile();

        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class).setup().get();
        // The subfolder is listed before the file.
        assertEquals(Arrays.asList("old", backup.getName()), names(picker));

        // Back climbs to Documents instead of closing, and that listing shows only the app folder.
        picker.onBackPressed();
        assertEquals(Arrays.asList(Global.APP_FOLDER), names(picker));
        assertFalse(picker.isFinishing());

        // Position 0 reopens the app folder, and position 1 in it is the backup file. Picking it
        // sets RESULT_OK with the file's absolute path and finishes the picker.
        click(picker, 0);
        click(picker, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(backup.getAbsolutePath(),
                shadowOf(picker).getResultIntent().getStringExtra(FilePickerActivity.EXTRA_FILE_PATH));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void filePickerShowsFoldersAndOnlyTheAcceptedExtensions() throws Exception {
        File dir = new File(app.getFilesDir(), "pick");
        new File(dir, "Sub").mkdirs();
        new File(dir, "b.bak").createNewFile();
        new File(dir, "notes.txt").createNewFile();
        new File(dir, "A.bak").createNewFile();
        Intent intent = new Intent(app, FilePickerActivity.class)
                .putExtra(FilePickerActivity.EXTRA_FILE_PATH, dir.getPath())
                .putStringArrayListExtra(FilePickerActivity.EXTRA_ACCEPTED_FILE_EXTENSIONS,
                        new ArrayList<>(Arrays.asList(".bak")));

        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, intent).setup().get();

        // With ".bak" as the only accepted extension, notes.txt is hidden. The folder comes before
        // the files, and the two backups are listed with A.bak before b.bak.
        assertEquals(Arrays.asList("Sub", "A.bak", "b.bak"), names(picker));
    }
}
