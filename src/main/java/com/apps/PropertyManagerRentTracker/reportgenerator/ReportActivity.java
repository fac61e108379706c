/*
 * Builds an on-screen report from the ReportPreference passed in the launching intent, then
 * exports it as a PDF to save, print or share. onCreate adds title, company, date and table
 * contents to a PDFView in a fixed order and then calls construct. A menu action first resets
 * every zoomed page to scale 1 and only then renders the pages into a PDF through PDFUtils. Saving
 * goes through the system document picker and onActivityResult, while printing and sharing write a
 * fixed reports.pdf in internal storage and act on it once writing completes.
 */
package com.apps.PropertyManagerRentTracker.reportgenerator;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.apps.PropertyManagerRentTracker.R;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.DataHelper;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.Header;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.ReportPreference;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.Spacing;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.Table;
import com.apps.PropertyManagerRentTracker.reportgenerator.views.PDFView;
import com.shopgun.android.zoomlayout.ZoomLayout;

import java.io.File;
import java.util.List;

public class ReportActivity extends AppCompatActivity {
    private static final String TAG = "ReportActivity";
    /**
     * Tags the document picker request so onActivityResult can recognise its result.
     */
    private static final int REQUEST_CODE_SAVE_REPORT_FILE = 101;
    private PDFView pdfView;

    private DataHelper dataHelper;
    private ReportPreference reportPreference;
    private Spacing spacing;

    private Dialog mProgressDialog;
    /**
     * Remembers which menu action started the export, because onComplete runs later and decides
     * from it whether to print, share or do nothing more.
     */
    private int mMenuResId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        setupToolbar();
        setupLayout();
    }

    private void setupLayout() {

        // The extra key must match the one used by the launching code; a missing extra leaves
        // reportPreference null, and the getType call below then throws.
        reportPreference = getIntent().getParcelableExtra("ReportPreference");

        dataHelper = new DataHelper(this, reportPreference);
        pdfView = findViewById(R.id.pdf_view);

        // A 50-unit gap that separates the header block from the report body.
        spacing = new Spacing();
        spacing.height = 50;

        pdfView.addContent(dataHelper.getReportTitle());

        // The subtitle is added only when its title text is non-empty; getTitle must not return
        // null here.
        if (!dataHelper.getReportSubtitle().getTitle().isEmpty()) {
            pdfView.addContent(dataHelper.getReportSubtitle());
        }

        pdfView.addContent(dataHelper.getCompanyInformation());

        if (dataHelper.getDateRange() != null){
            pdfView.addContent(dataHelper.getDateRange());
        }
        pdfView.addContent(dataHelper.getCreatedAt());
        pdfView.addContent(spacing);

        // Type 0 means every section is included in the report
        if (reportPreference.getType() == 0) {
            displayAllReport();
        } else {
            // A single-section report shows the empty message when there is no table, and a total
            // is added only after a table that exists.
            Table table = dataHelper.getTable();

            if (table == null) {
                pdfView.addContent(dataHelper.getEmptyMsg());
            } else {
                pdfView.addContent(table);
                if (dataHelper.getTotal() != null)
                    pdfView.addContent(dataHelper.getTotal());
            }
        }

        // construct comes after every addContent call, and the order of the addContent calls is
        // the order the items appear in the report.
        pdfView.construct();
    }

    private void displayAllReport(){

        // The six sections always appear in this order, and each one gets a header even when it
        // has no data.
        setTable("BUILDINGS", dataHelper.getBuildings());
        setTable("OWNERS", dataHelper.getOwners());
        setTable("TENANTS", dataHelper.getTenantsInformation());
        setTable("EXPENSES", dataHelper.getExpenses());
        setTable("VENDORS", dataHelper.getVendorInformation());
        setTable("PAYMENTS", dataHelper.getTenantPaymentReport());

    }


    /**
     * Adds a header, then a 10-unit gap, then either the table or the empty message followed by a
     * second 10-unit gap.
     */
    private void setTable(String headerName, Table table){
        Header header = new Header();
        header.setTitle(headerName);
        pdfView.addContent(header);

        Spacing spacing = new Spacing();
        spacing.height = 10;
        pdfView.addContent(spacing);



        if (table == null) {
            pdfView.addContent(dataHelper.getEmptyMsg());
            spacing = new Spacing();
            spacing.height = 10;
            pdfView.addContent(spacing);
        } else {
            pdfView.addContent(table);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.reports));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_report, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home behaves like back, and the three PDF items share one path that passes the item id
        // along.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.create_pdf:
            case R.id.print_pdf:
            case R.id.share_pdf:
                processPDFView(item.getItemId());
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Resets every page to scale 1 and runs the menu operation once all pages are unzoomed
    private void processPDFView(final int menuResId){

        // One flag per page, set to true once that page is known to be at scale 1.
        boolean count[] = new boolean[pdfView.getPages().size()];
        for (int i=0; i<count.length; i++){
            count[i] = false;
        }
        for (int i=0; i<pdfView.getPages().size(); i++){
            final int finalCount = i;
            // Every page must be a ZoomLayout for this cast to succeed.
            final ZoomLayout page = (ZoomLayout) pdfView.getPages().get(i);
            // A page already at scale 1 is flagged at once. Otherwise it is zoomed back and
            // flagged in onZoomEnd. For example, with three pages where only page 1 is zoomed,
            // pages 0 and 2 are flagged now, the check below fails, and page 1's onZoomEnd runs
            // the export.
            if (page.getScale() != 1){
             page.setScale(1);
             page.addOnZoomListener(new ZoomLayout.OnZoomListener() {
                 @Override
                 public void onZoomBegin(ZoomLayout scaleLayout, float value) {

                 }

                 @Override
                 public void onZoom(ZoomLayout scaleLayout, float value) {

                 }

                 @Override
                 public void onZoomEnd(ZoomLayout scaleLayout, float value) {
                     // Only the zoom back to scale 1 counts; later zooms must not rerun the export.
                     scaleLayout.removeOnZoomListener(this);
                     // After flagging this page, the scan stops at the first unflagged page, so i
                     // reaches count.length only when every page is at scale 1.
                     count[finalCount] = true;
                     int i=0;
                     for (; i<count.length; i++){
                         if (!count[i]){
                             break;
                         }
                     }
                     if (i == count.length){
                         processMenuOperation(menuResId);
                     }
                 }
             });
            }else {
                count[i] = true;
            }
        }

        // Covers the case where no page needed zooming, so the export runs right away.
        int i=0;
        for (; i<count.length; i++){
            if (!count[i]){
                break;
            }
        }
        if (i == count.length){
            processMenuOperation(menuResId);
        }
    }

    /**
     * Creating a file goes through the document picker, while print and share both write the
     * internal file; mMenuResId decides what happens after writing.
     */
    private void processMenuOperation(int menuId){
        mMenuResId = menuId;
        switch (menuId){
            case R.id.create_pdf:
                createReportFile();
                break;

            case R.id.share_pdf:
                createReportFileInternalStorage();
                break;

            case R.id.print_pdf:
                createReportFileInternalStorage();
                break;
        }
    }


    /**
     * Prints the internal reports.pdf, so this path must match the file that
     * createReportFileInternalStorage writes.
     */
    private void printPDF(){
        PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
        String documentName = getString(R.string.app_name) + " Document";
        String pdfFilePath =  getFilesDir().getAbsolutePath() + File.separator +"reports.pdf";
        PrintDocumentAdapter pda = new MyPrintDocumentAdapter(this,pdfFilePath);
        printManager.print(documentName, pda, null);
    }

    /**
     * Writes to reports.pdf under getFilesDir, the same path that printPDF and sharePdfFile read
     * back.
     */
    private void createReportFileInternalStorage(){
        String filename = "reports.pdf";
        File file = new File(getFilesDir(), filename);

        writeContentsToFile(Uri.fromFile(file));
    }

    /**
     * Shares the internal PDF through a FileProvider whose authority is the package name plus
     * ".provider", so a provider with that authority must be declared for the app.
     */
    private void sharePdfFile(){
        String pdfFilePath =  getFilesDir().getAbsolutePath() + File.separator +"reports.pdf";

        Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to email-style handlers, with the PDF sent as
        // an attachment stream.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

        Uri pdfFileURI = FileProvider.getUriForFile(this, getPackageName()+".provider", new File(pdfFilePath));
        Log.d(TAG, "sharePdfFile: "+pdfFileURI +"  "+pdfFilePath);
        email.putExtra(Intent.EXTRA_STREAM, pdfFileURI );
        email.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent intent = Intent.createChooser(email,"Select Application.");
        List<ResolveInfo> resInfoList = getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        // Grants read and write access on the file URI to each package the query returns.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, pdfFileURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivity(intent);
    }

    /**
     * Opens the system save dialog, suggesting the file name from dataHelper; the chosen location
     * comes back through onActivityResult.
     */
    private void createReportFile() {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);

        // Filter to only show results that can be "opened", such as
        // a file (as opposed to a list of contacts or timezones)
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // Create a file with the requested MIME type.
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, dataHelper.getFileName());
        startActivityForResult(intent, REQUEST_CODE_SAVE_REPORT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {

        super.onActivityResult(requestCode, resultCode, resultData);
        // A cancelled picker or a null URI produces no export.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SAVE_REPORT_FILE:
                    Uri uri = resultData.getData();
                    // Perform operations on the document using its URI.
                    if (uri != null) {
                        writeContentsToFile(uri);
                    }
                    break;
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog and starts the export only after the dialog is shown
     * and a further 100 ms have passed. When the export completes, it waits 500 ms, dismisses the
     * dialog, prints or shares according to mMenuResId, and shows a toast in every case.
     */
    private void writeContentsToFile(final Uri uri){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyCustomTheme);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_progress, null);
        builder.setView(dialogView);
        mProgressDialog = builder.create();
        mProgressDialog.setCancelable(false);
        mProgressDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // Give the progress dialog a moment to appear before exporting the pages
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PDFUtils.getInstance(ReportActivity.this).createPdfFromViews(pdfView.getPages(), uri, new PDFCreationListener() {
                            @Override
                            public void onComplete() {
                                //notify user
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The dialog is dismissed before printing or sharing
                                        // starts so it does not cover those screens.
                                        mProgressDialog.dismiss();
                                        switch (mMenuResId){
                                            case R.id.print_pdf:
                                                printPDF();
                                                break;

                                            case R.id.share_pdf:
                                                sharePdfFile();
                                                break;

                                            case R.id.create_pdf:
                                                break;

                                        }
                                        Toast.makeText(ReportActivity.this, "PDF generated successfully", Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                }, 500);
                            }
                        });
                    }
                },100);
            }
        });
        mProgressDialog.show();
    }
}
