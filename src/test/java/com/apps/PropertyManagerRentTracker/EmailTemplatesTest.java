/*
 * Drives the EmailTemplates screen under Robolectric. Each test taps a row of the template list,
 * edits the EmailTemplateDialog that opens, presses the share view, then reads the stored template
 * back through DatabaseHandler. The activity and its list view are built fresh before every test.
 * open() is the one way the tests reach a dialog, so every check goes through the same click,
 * looper drain and latest-dialog lookup.
 */
package com.apps.PropertyManagerRentTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EmailTemplatesTest {

    private EmailTemplates activity;
    private ListView list;

    @Before
    public void setUp() {
        // setup() runs the full create, start and resume cycle, so the template list is filled
        // before any test reads it.
        activity = Robolectric.buildActivity(EmailTemplates.class).setup().get();
        list = activity.findViewById(R.id.lv_templates);
    }

    private EmailTemplateDialog open(int position) {
        // No row view is passed; the position alone picks the template. Draining the main looper
        // then runs whatever the click posted, so the dialog is showing before it is fetched.
        list.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (EmailTemplateDialog) ShadowDialog.getLatestDialog();
    }

    private static EditText field(EmailTemplateDialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void editTemplate_savedTextIsLoadedOnReopen() {
        // The list has six rows and row 1 is titled Expired Lease. Saving closes the dialog, and
        // reopening the same row must show the saved title and body, not the defaults.
        assertEquals(6, list.getCount());
        assertEquals("Expired Lease", list.getItemAtPosition(1));
        EmailTemplateDialog dialog = open(1);
        assertEquals("Expired Lease", field(dialog, R.id.et_title).getText().toString());
        field(dialog, R.id.et_title).setText("Lease ended");
        field(dialog, R.id.et_body).setText("Please renew your lease.");
        dialog.findViewById(R.id.tv_share).performClick();
        assertFalse(dialog.isShowing());

        EmailTemplateDialog reopened = open(1);
        assertEquals("Lease ended", field(reopened, R.id.et_title).getText().toString());
        assertEquals("Please renew your lease.", field(reopened, R.id.et_body).getText().toString());
        // only the "E" row was updated
        assertEquals("Late on payment", new DatabaseHandler(activity).getTemplate("L").getTitle());
    }

    @Test
    public void emptyField_stopsTheSaveWithItsMessage() {
        // Row 0 is the template stored as type L with title Late on payment. Clearing its closing
        // field keeps the dialog open and sets that field's error, and the edited title is never
        // written.
        EmailTemplateDialog dialog = open(0);
        field(dialog, R.id.et_title).setText("Rent is late");
        field(dialog, R.id.et_postfix).setText("");
        dialog.findViewById(R.id.tv_share).performClick();

        assertTrue(dialog.isShowing());
        assertEquals("please enter Details", field(dialog, R.id.et_postfix).getError().toString());
        assertEquals("Late on payment", new DatabaseHandler(activity).getTemplate("L").getTitle());
    }

    @Test
    public void templateMissingFromTheTable_isCreatedOnSave() {
        // With the LPR row deleted from the templates table, row 5 opens with empty fields, so
        // saving has to insert a row of that type rather than update one.
        new DatabaseHandler(activity).getWritableDatabase()
                .delete("templates", "temp_type = ?", new String[]{"LPR"});
        EmailTemplateDialog dialog = open(5);
        assertEquals("", field(dialog, R.id.et_title).getText().toString());
        field(dialog, R.id.et_title).setText("Receipt");
        field(dialog, R.id.et_prefix).setText("Hi,");
        field(dialog, R.id.et_body).setText("Thank you.");
        field(dialog, R.id.et_postfix).setText("Thanks.");
        dialog.findViewById(R.id.tv_share).performClick();

        EmailTemplateModel saved = new DatabaseHandler(activity).getTemplate("LPR");
        assertEquals("LPR", saved.getType());
        assertEquals("Receipt", saved.getTitle());
        assertEquals("Thank you.", saved.getBody());
    }
}
