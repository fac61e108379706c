/*
 * Exercises the report feature under Robolectric against a database seeded before each test. It
 * covers the DataHelper tables and totals for each report type, PDFView pagination inside
 * ReportActivity, and the save, print and share menu actions. It also covers the Reports picker
 * screen and the ReportsSettings header and logo. Two shadows replace platform parts the JVM
 * cannot run: PdfWriter gives PdfDocument bitmap canvases and a short text output, and
 * PrintSpooler records the print job instead of printing. Helpers open a ReportActivity from a
 * ReportPreference extra, drain the main looper, tap toolbar menu items and flatten tables or view
 * trees into strings the assertions search.
 */
package com.apps.PropertyManagerRentTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;


import com.apps.PropertyManagerRentTracker.reportgenerator.MyPrintDocumentAdapter;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.Column;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.DataHelper;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.Header;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.ReportPreference;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.Row;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.Table;
import com.apps.PropertyManagerRentTracker.reportgenerator.ReportActivity;
import com.apps.PropertyManagerRentTracker.reportgenerator.views.PDFView;
import com.shopgun.android.zoomlayout.ZoomLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ReportsTest.PdfWriter.class, ReportsTest.PrintSpooler.class})
public class ReportsTest {
    @org.junit.Rule
    public final FileProviderCache fileProviderCache = new FileProviderCache();


    // PdfDocument's pages and writer are native code that the JVM lacks: each page gets a plain
    // canvas and writeTo puts out a small "%PDF" text naming the number of pages.
    @Implements(PdfDocument.class)
    public static class PdfWriter {
        private static final List<Canvas> canvases = new ArrayList<>();
        /**
         * Counts finished pages of this document instance; nativeWriteTo writes this count, which
         * the save test compares with the number of pages the PDFView built.
         */
        private int pages;

        @Implementation
        protected long nativeCreateDocument() {
            return 1;
        }

        @Implementation
        protected static long nativeStartPage(long doc, int w, int h, int l, int t, int r, int b) {
            // A real bitmap of the requested page width and height backs the canvas so drawing on
            // a page has pixels to land on; the handle returned is read from that canvas by
            // reflection.
            Canvas canvas = new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
            canvases.add(canvas);
            return ReflectionHelpers.getField(canvas, "mNativeCanvasWrapper");
        }

        @Implementation
        protected void nativeFinishPage(long doc) {
            // Incremented once per finished page, so the written output reports how many pages the
            // report produced.
            pages++;
        }

        @Implementation
        protected void nativeWriteTo(long doc, OutputStream out, byte[] chunk) throws Exception {
            // Ignores the chunk buffer and writes only the marker and the count: three finished
            // pages give the bytes of "%PDF pages=3".
            out.write(("%PDF pages=" + pages).getBytes());
        }
    }

    // No print service runs here: the job handed to PrintManager is kept for the test.
    @Implements(PrintManager.class)
    public static class PrintSpooler {
        static String jobName;
        /**
         * Both fields hold only the latest print call, and the tests read them right after tapping
         * Print.
         */
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobName = name;
            adapter = documentAdapter;
            // Returns no PrintJob; the tests use only the saved name and adapter.
            return null;
        }
    }

    private static final String FROM = "01/01/2024", TO = "12/31/2024"; // the default MM/dd/yyyy
    private Context context;
    private DatabaseHandler db;

    // One owner with two buildings, one current tenant in the first paying 10.50 twice in
    // March 2024 (annual rent, nothing paid since, so late), one vendor paid 4.25 in March 2024.
    @Before
    public void seed() {
        context = RuntimeEnvironment.getApplication();
        // Rows are added in a fixed order, so the first owner, building, tenant and vendor each
        // get id 1, which the id setters below and in the helpers refer to.
        db = new DatabaseHandler(context);
        Owner o = new Owner();
        o.setFname("Olga");
        o.setLname("Owner");
        o.setAddr("5 Park Rd");
        o.setCity("Leeds");
        o.setState("WY");
        o.setZipcode("LS1");
        db.addOwner(o);
        addBuilding("12 Main St");
        addBuilding("9 Side St");
        Tenant t = new Tenant();
        t.setFname("Tom");
        t.setLname("Tenant");
        t.setBuilding("12 Main St");
        // The tenant is tied to the first building both by its address and by id 1.
        t.setBuildingId(1);
        t.setAddr("12 Main St");
        t.setCity("Leeds");
        t.setState("WY");
        t.setZipcode("LS2");
        t.setRent(10.5);
        t.setDeposit(0.0);
        t.setMoveInDate("01/01/2024");
        // Dates are stored day first: this deposit date appears as 01/15/2024 in the type 10
        // table, whose default format is month first.
        t.setDepositDate("15/01/2024");
        // Payment type 7 is what the type 10 table prints as Annual.
        t.setPaymentType(7);
        db.addTenant(t);
        Vendor v = new Vendor();
        v.setFname("Vic");
        v.setLname("Vendor");
        v.setAddr("3 Yard");
        v.setCity("York");
        v.setState("NY");
        v.setZipcode("Y1");
        db.addVendor(v);
        // Two payments of 10.50, on 5 and 20 March, give the 21.0 totals that types 1, 2, 8 and 12
        // expect.
        addPayment("05/03/2024");
        addPayment("20/03/2024");
        // This 4.25 expense is the only one until the cents check in the first test adds two more.
        addExpense(4.25);
    }

    // Every expense goes to building 1 and vendor 1 on 10/03/2024, so only the amount varies
    // between calls.
    private void addExpense(double amount) {
        Expense e = new Expense();
        e.setDescription("Plumbing");
        e.setBuilding("12 Main St");
        e.setBuildId(1);
        e.setPayee("Vic Vendor");
        e.setPayeeId(1);
        e.setAmount(amount);
        e.setDate("10/03/2024");
        e.setCategory("Repairs");
        db.addExpense(e);
    }

    private void addBuilding(String addr) {
        Building b = new Building();
        b.setAddr(addr);
        b.setOwnId(1);
        b.setOwner("Olga Owner");
        b.setUnits(1L);
        b.setCity("Leeds");
        b.setState("WY");
        b.setZipcode("LS2");
        db.addBuilding(b);
    }

    // Each payment is 10.5 for tenant 1, filed under March 2024 whatever day is given.
    private void addPayment(String date) {
        Payment p = new Payment();
        p.setTenId(1);
        p.setAmount(10.5);
        p.setDate(date);
        p.setMonth("March");
        p.setYear(2024);
        db.addPayment(p);
    }

    // Runs the main-looper tasks due within the next five seconds of the paused clock, so delayed
    // layout and drawing work posted by the activities finishes before any assertion.
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    // Flattens a table row by row, with '|' after each cell and a newline after each row. A row of
    // March, 21.0, 4.25 and 16.75 becomes "March|21.0|4.25|16.75|\n", so expectations can match
    // part of a row or a run of whole rows.
    private static String text(Table table) {
        StringBuilder sb = new StringBuilder();
        for (Row row : table.getData()) {
            for (Column c : row.getColumns()) sb.append(c.getData()).append('|');
            sb.append('\n');
        }
        return sb.toString();
    }

    // Walks the view tree depth first and appends every TextView's text in child order, with no
    // separator.
    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    // Passes the preference as a parcelable extra under the key "ReportPreference". The activity
    // is run through create, start and resume, and the looper is then drained so the pages are
    // laid out.
    private ReportActivity openReport(int type, String from, String to) {
        Intent i = new Intent(context, ReportActivity.class)
                .putExtra("ReportPreference", new ReportPreference(type, from, to));
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, i).setup().get();
        idle();
        return activity;
    }

    // the views' text run together: a heading at a page end may be split over two pages
    private static String pagesText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.findViewById(R.id.pdf_view), sb);
        return sb.toString();
    }

    // Looks the item up in the toolbar's menu, so the id must be one that this menu holds, then
    // drains the looper so the work the item starts completes.
    private static void menu(Activity activity, int id) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        activity.onOptionsItemSelected(menu.findItem(id));
        idle();
    }

    // Types 1..12 (type 0 is the preview test): rows, a row's cells, the total line and the
    // subtitle. Amounts of 10.50 catch sums kept in int or long (they printed 20).
    @Test
    public void eachReportTypeBuildsItsTableAndTotal() {
        // Each row holds the report type, the expected row count, a text the flattened table must
        // contain, the total title or null when the report has no total, and the subtitle. Types 6
        // and 7 have twelve month rows plus the Sum row, making 13; March there shows 21.0
        // received minus 4.25 spent = 16.75.
        Object[][] cases = {
                {1, 2, "March|2024|Tom Tenant|10.5|", "Total: $21.0", "Report For Building: 12 Main St"},
                {2, 2, "|March|2024|Tom Tenant|10.5|", "Total: $21.0", "Report For Owner: Olga Owner"},
                {3, 1, "|Plumbing|Vic Vendor||Repairs|4.25|", "Total: $4.25", "Report For Building: 12 Main St"},
                {4, 1, "12 Main St; Leeds; WY; LS2|03/10/2024|Plumbing|", "Total: $4.25", "Report For Owner: Olga Owner"},
                {5, 1, "3 Yard; York; NY; Y1|03/10/2024|Plumbing||Repairs|4.25|", "Total: $4.25", "Report For Vendor: Vic Vendor"},
                {6, 13, "March|21.0|4.25|16.75|\nApril|0.0|0.0|0.0|", null, "Report For Building: 12 Main St"},
                {7, 13, "December|0.0|0.0|0.0|\nSum|$21.0|$4.25|$16.75|", null, "Report For Owner: Olga Owner"},
                {8, 2, "Tom Tenant|03/05/2024|10.5|March|2024||", "Total: $21.0", "Report For Tenant: Tom Tenant"},
                {9, 1, "Tom Tenant|12 Main St; Leeds; WY; LS2|", null, ""},
                {10, 1, "Tom Tenant|12 Main St; Leeds; WY; LS2|Rent: 10.5; Payment Type: Annual; Deposit Amount: 0.0; Deposit Paid Date: 01/15/2024; Move In Date: 01/01/2024", null, ""},
                {11, 1, "Vic Vendor|3 Yard; York; NY; Y1|", null, ""},
                {12, 2, "Tom Tenant|03/20/2024|March|2024||10.5|", "Total: $21.0", ""},
        };
        for (Object[] c : cases) {
            DataHelper helper = new DataHelper(context, new ReportPreference((int) c[0], FROM, TO));
            Table table = helper.getTable();
            String where = "type " + c[0] + ": ";
            // The flattened table goes into the message so a failure shows what was built.
            assertEquals(where + text(table), c[1], table.getData().size());
            assertTrue(where + text(table), text(table).contains((String) c[2]));
            Header total = helper.getTotal();
            assertEquals(where, c[3], total == null ? null : total.getTitle());
            assertEquals(where, c[4], helper.getReportSubtitle().getTitle());
        }
        // sums of amounts with cents show in cents (they printed 439.70000000000005)
        addExpense(125.40);
        // 4.25 + 125.40 + 310.05 add up to 439.70, which must print as 439.7.
        addExpense(310.05);
        DataHelper expenses = new DataHelper(context, new ReportPreference(3, FROM, TO));
        // getTable is called before getTotal here, as in the loop above; its result is not needed.
        expenses.getTable();
        assertEquals("Total: $439.7", expenses.getTotal().getTitle());
        String finance = text(new DataHelper(context, new ReportPreference(6, FROM, TO)).getTable());
        // March now shows 21.0 received and 439.7 spent, so net 21.0 − 439.7 = −418.7; the Sum row
        // repeats these figures with a dollar sign.
        assertTrue(finance, finance.contains("March|21.0|439.7|-418.7|"));
        assertTrue(finance, finance.contains("Sum|$21.0|$439.7|$-418.7|"));
    }

    // Type 9: a weekly tenant who moved in on 1 January before the year's first Monday owes the
    // weeks from January on.
    @Test
    public void weeklyTenantMovedInOnNewYearsDayIsALateTenant() {
        AppData.tenant("Wes", db.getAllBuildings().get(0), 2, "01/01/" + AppData.thisYear(), 1, AppData.day(0), "12 Months");
        String late = text(new DataHelper(context, new ReportPreference(9, FROM, TO)).getTable());
        assertTrue(late, late.contains("Wes Lee|"));
    }

    // Type 0: every section laid out on the zoomable pages; a zoomed page is set back to scale 1
    // before the export starts, and zooming it later starts no export again (it did).
    @Test
    public void previewLaysOutAllSectionsAndUnzoomsBeforeExport() {
        // Type 0 is the all-records preview over the 2024 range.
        ReportActivity activity = openReport(0, FROM, TO);
        PDFView pdfView = activity.findViewById(R.id.pdf_view);
        String text = pagesText(activity);
        for (String s : new String[]{"All Records", "From 01/01/2024 to 12/31/2024", "BUILDINGS", "9 Side St",
                "OWNERS", "Olga Owner", "TENANTS", "Tom Tenant", "EXPENSES", "Plumbing", "VENDORS", "Vic Vendor",
                "PAYMENTS", "03/20/2024"}) {
            assertTrue(s + " in " + text, text.contains(s));
        }
        // Buildings come before payments in the laid-out text, so the sections keep their order.
        assertTrue(text.indexOf("BUILDINGS") < text.indexOf("PAYMENTS"));
        // More than one page means pagination ran, and the first page is a zoomable layout the
        // test can scale.
        assertTrue(pdfView.getPages().size() > 1);
        ZoomLayout page = (ZoomLayout) pdfView.getPages().get(0);
        page.setScale(2f);
        menu(activity, R.id.create_pdf);
        // Scale is compared exactly, with zero tolerance.
        assertEquals(1f, page.getScale(), 0f);
        // Save opens the system document creator.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, shadowOf(activity).getNextStartedActivity().getAction());
        page.setScale(2f);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // A row taller than a whole page (a long expense note) keeps a page of its own and the drawing
    // ends (the row was moved to a fresh page again and again, so idle() never returned).
    @Test
    public void aRowTallerThanAPageKeepsAPageOfItsOwn() {
        // The seeded expense is read back, given a note of 200 lines and stored again, so the
        // expense table has one very tall row.
        Expense e = db.getAllExpenses(1).get(0);
        e.setNote(String.join("\n", Collections.nCopies(200, "Leak fixed")));
        db.updateExpense(e);
        // The type 9 report serves only as a host activity; its content is replaced below by a
        // fresh PDFView holding the expense table.
        ReportActivity activity = openReport(9, FROM, TO);
        PDFView pdfView = new PDFView(activity);
        // Holds the latest dialog from opening the report; the drawing counts as finished once
        // that dialog is hidden.
        Dialog progress = ShadowDialog.getLatestDialog();
        pdfView.addContent(new DataHelper(activity, new ReportPreference(3, FROM, TO)).getTable());
        activity.setContentView(pdfView);
        pdfView.construct();
        // Runs one main-looper task at a time, at most 500, so a layout that keeps moving the row
        // fails the assertions instead of hanging the test.
        for (int n = 0; n < 500 && progress.isShowing(); n++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(progress.isShowing());
        assertEquals(2, pdfView.getPages().size());
    }

    @Test
    public void emptyRangeShowsNoRecordsMessage() {
        // A 2020 range holds none of the seeded 2024 payments.
        String text = pagesText(openReport(1, "01/01/2020", "12/31/2020"));
        assertTrue(text, text.contains("No Such Records Found!!!"));
        // No total line is drawn when there are no rows.
        assertFalse(text, text.contains("Total:"));
    }

    @Test
    public void saveAsPdfWritesTheChosenDocument() throws Exception {
        // Type 8 is the tenant payment report, whose title begins the suggested file name.
        ReportActivity activity = openReport(8, FROM, TO);
        menu(activity, R.id.create_pdf);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("application/pdf", request.getType());
        assertTrue(request.getStringExtra(Intent.EXTRA_TITLE).startsWith("Tenant Payment Report"));
        File chosen = new File(context.getCacheDir(), "chosen.pdf");
        // Answers the create-document request with a file URI in the cache folder, as a picker
        // returning RESULT_OK would.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        idle();
        // The file holds exactly what the PdfWriter shadow wrote, so its page count must equal the
        // number of pages the view built.
        assertEquals("%PDF pages=" + ((PDFView) activity.findViewById(R.id.pdf_view)).getPages().size(),
                new String(Files.readAllBytes(chosen.toPath())));
        // a document provider's buffered stream gets the whole file once it is closed (it was not)
        ByteArrayOutputStream provider = new ByteArrayOutputStream();
        Uri document = Uri.parse("content://documents/report.pdf");
        // The content URI is served by a buffered stream, so the bytes reach the backing array
        // only once the app flushes or closes it.
        shadowOf(context.getContentResolver()).registerOutputStream(document, new BufferedOutputStream(provider));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(document));
        idle();
        assertTrue(provider.toString(), provider.toString().startsWith("%PDF"));
    }

    @Test
    public void printHandsReportsPdfToThePrintManager() throws Exception {
        ReportActivity activity = openReport(8, FROM, TO);
        // PrintSpooler keeps its fields in statics; clearing the adapter first means the check
        // below sees only this tap's job.
        PrintSpooler.adapter = null;
        menu(activity, R.id.print_pdf);
        assertEquals("Property Manager Rent Tracker Document", PrintSpooler.jobName);
        assertTrue(PrintSpooler.adapter instanceof MyPrintDocumentAdapter);
        // Printing first writes reports.pdf into the files folder, and the adapter reads that file
        // when asked to write.
        File pdf = new File(activity.getFilesDir(), "reports.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath())).startsWith("%PDF"));
        // a file that cannot be read fails the print job (it was left waiting)
        pdf.delete();
        String[] failure = {null};
        // Calls onWrite directly with all pages, a fresh spool file opened for writing and a
        // callback that records only a failure message.
        PrintSpooler.adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES},
                ParcelFileDescriptor.open(new File(context.getCacheDir(), "spool"), ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY),
                new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFailed(CharSequence error) {
                        failure[0] = error.toString();
                    }
                });
        // A non-null message shows that onWriteFailed was called.
        assertNotNull(failure[0]);
    }

    @Test
    public void shareSendsTheFileProviderUri() {
        ReportActivity activity = openReport(8, FROM, TO);
        // Share wraps an ACTION_SEND intent in a chooser.
        menu(activity, R.id.share_pdf);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is the app's FileProvider URI for reports.pdf under the provider's files
        // path, and the file it names is not empty.
        assertEquals(Uri.parse("content://com.apps.PropertyManagerRentTracker.provider/files/reports.pdf"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(activity.getFilesDir(), "reports.pdf").length() > 0);
    }

    // Rent roll (type 12) prints one tenant's payments, so the screen offers the tenants.
    @Test
    public void runPassesTypeAndSubtypeAndRentRollOffersTenants() {
        // The report picker screen. Here a spinner position equals its report type number:
        // position 12 is rent roll, and the screen passes it on as type 12.
        Reports activity = Robolectric.buildActivity(Reports.class).setup().get();
        Spinner type = activity.findViewById(R.id.typespinner);
        Spinner extra = activity.findViewById(R.id.extraspinner);
        TextView label = activity.findViewById(R.id.extratv);
        // type 1 after another type names its own list (it kept "Select Vendor:")
        type.setSelection(5);
        idle();
        type.setSelection(1);
        idle();
        assertEquals("Select Building:", label.getText().toString());
        type.setSelection(12);
        idle();
        // Only one current tenant is seeded, so the list has one entry.
        assertEquals(1, extra.getAdapter().getCount());
        assertEquals("Tom Tenant", extra.getAdapter().getItem(0));
        assertEquals("Select Tenant:", label.getText().toString());
        activity.findViewById(R.id.run).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        ReportPreference p = started.getParcelableExtra("ReportPreference");
        assertEquals(12, p.getType());
        // Subtype 0 is the first and only tenant entry, left selected.
        assertEquals(0, p.getSubType());
        // The start date defaults to 1 January in month-first form; the year is not checked.
        assertTrue(p.getStartDate().startsWith("01/01/"));
    }

    // Under a day-first date format the finance tables read the month of each range end
    // through that format (the day was read as the month: 30 crashed).
    @Test
    public void financeByBuildingReadsTheRangeThroughADayFirstFormat() {
        // Stores the day-first pattern under the "dateformat" key of the "settings" preferences,
        // the same key the settings screen writes.
        context.getSharedPreferences("settings", 0).edit().putString("dateformat", "DD/MM/YYYY").commit();
        // Read day first, 01/03/2024 to 30/04/2024 covers March and April. The table therefore has
        // exactly those two month rows plus Sum, with March at 21.0 − 4.25 = 16.75.
        Table table = new DataHelper(context, new ReportPreference(6, "01/03/2024", "30/04/2024")).getTable();
        assertEquals("March|21.0|4.25|16.75|\nApril|0.0|0.0|0.0|\nSum|$21.0|$4.25|$16.75|\n", text(table));
    }

    @Test
    public void settingsAreSavedAndHeadTheReport() {
        ReportsSettings settings = Robolectric.buildActivity(ReportsSettings.class).setup().get();
        int[] ids = {R.id.etcompany, R.id.etdetails, R.id.etaddr, R.id.etcity, R.id.etcountry, R.id.etzip};
        String[] values = {"Acme Lettings", "Landlords", "1 High St", "Springfield", "Utopia", "12345"};
        // Fills company, details, address, city, country and zip in that order.
        for (int i = 0; i < ids.length; i++) ((TextView) settings.findViewById(ids[i])).setText(values[i]);
        idle();
        menu(settings, R.id.action_done);
        // Done returns to the Reports screen.
        assertEquals(Reports.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        String text = pagesText(openReport(11, FROM, TO));
        // The header joins company and details with " , ", then puts address, city and country on
        // the next line with spaces and the zip after " - ".
        assertTrue(text, text.contains("Acme Lettings , Landlords\n1 High St Springfield Utopia - 12345"));
    }

    // Taps Done so the screen writes its state, then reads the Base64 logo string from the
    // "reportsettings" preferences, or null if none was written.
    private String savedLogo(ReportsSettings settings) {
        menu(settings, R.id.action_done);
        return context.getSharedPreferences("reportsettings", 0).getString("logo", null);
    }

    private static int savedWidth(String logo) {
        // Decodes the stored string back to a bitmap so the tests compare widths rather than
        // bytes.
        return ReportsSettings.Companion.decodeBase64(logo).getWidth();
    }

    // Opens the photo source dialog and clicks one of its rows by position.
    private static void pickFromDialog(ReportsSettings settings, int item) {
        settings.findViewById(R.id.choosePhoto).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
        idle();
    }

    // Writes a square JPEG of the given side at quality 90 and returns the file, to play the part
    // of a camera shot or a gallery image.
    private static File jpeg(File file, int width) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void logoFromAppIconCameraGalleryAndDelete() throws Exception {
        ReportsSettings settings = Robolectric.buildActivity(ReportsSettings.class).setup().get();
        ImageView photo = settings.findViewById(R.id.photo);

        settings.findViewById(R.id.appLogo).performClick();
        // Choosing the app icon saves a logo 48 pixels wide.
        assertEquals(48, savedWidth(savedLogo(settings)));

        pickFromDialog(settings, 0); // Take Photo
        Intent camera = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result is read from temp_image.jpg in the files folder, so the shot is
        // written there before the result arrives with no data intent.
        jpeg(new File(settings.getFilesDir(), "temp_image.jpg"), 160);
        shadowOf(settings).receiveResult(camera, Activity.RESULT_OK, null);
        // 160 / 8 = 20 pixels.
        assertEquals(20, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth()); // 1/8 per side
        assertEquals(20, savedWidth(savedLogo(settings)));

        pickFromDialog(settings, 1); // Choose from Library
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        // the photo picker serves the image only through its URI, with no file path column
        Uri picked = Uri.parse("content://picked.images/1");
        byte[] image = Files.readAllBytes(jpeg(new File(settings.getCacheDir(), "g.jpg"), 400).toPath());
        shadowOf(settings.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(image));
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // 400 halves once to 200; a second halving would give 100, below the 200 floor.
        assertEquals(200, savedWidth(savedLogo(settings))); // halved while both sides stay >= 200

        settings.findViewById(R.id.deletePhoto).performClick();
        // Delete stores an empty string rather than removing the key.
        assertEquals("", savedLogo(settings));
    }

    // A photo taken while the screen turns, then turned again before Done, is the saved logo (the
    // camera file path was lost, then an empty logo was saved under the shown image).
    @Test
    public void aPhotoOutlivesScreenRotation() throws Exception {
        ActivityController<ReportsSettings> controller = Robolectric.buildActivity(ReportsSettings.class).setup();
        pickFromDialog(controller.get(), 0); // Take Photo
        jpeg(new File(controller.get().getFilesDir(), "temp_image.jpg"), 160);
        // Recreating between the camera request and its result makes the new instance rebuild its
        // state from the saved bundle.
        controller.recreate();
        // The result goes straight to the new instance with the camera request code and no data
        // intent.
        controller.get().onActivityResult(ReportsSettings.REQUEST_CAMERA, Activity.RESULT_OK, null);
        controller.recreate();
        // After a second recreate, the 160-pixel shot must still save at 20 pixels.
        assertEquals(20, savedWidth(savedLogo(controller.get())));
    }

    // Done without a new pick keeps the stored logo (it was saved as "").
    @Test
    public void doneKeepsTheStoredLogo() {
        // Seeds a 30-pixel logo before the screen opens, so a changed width or an empty string
        // would show that Done overwrote it.
        String logo = ReportsSettings.Companion.encodeTobase64(Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
        context.getSharedPreferences("reportsettings", 0).edit().putString("logo", logo).commit();
        ReportsSettings settings = Robolectric.buildActivity(ReportsSettings.class).setup().get();
        String saved = savedLogo(settings);
        assertFalse(saved.isEmpty());
        assertEquals(30, savedWidth(saved));
    }
}
