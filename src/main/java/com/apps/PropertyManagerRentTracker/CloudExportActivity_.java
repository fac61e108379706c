/*
 * Backs up the app's SQLite database to the root of the user's Google Drive. onCreate builds a
 * Drive API client with file and app-folder scopes and connects. Each onConnected callback starts
 * a CreateFileAsyncTask. That task shows a progress dialog, copies the "dbrenttracker" database
 * file into new Drive contents, and creates a file in the root folder under a timestamped title.
 * It then reads the new file's metadata back. The filePath field carries the title from the
 * background step to onPostExecute, which shows either an error toast or a success dialog whose OK
 * button finishes the activity.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResource;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataChangeSet;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CloudExportActivity_ extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClient mGoogleApiClient;
    private Dialog mImportDialog;

    // Copies the file into the stream and closes the stream afterwards
    static boolean file2Os(OutputStream os, File file) {
        InputStream is = null;
        boolean status = false;
        if (file == null || os == null) {
            return status;
        }
        try {
            is = new FileInputStream(file);
            byte data[] = new byte[4096];
            int count = 0;
            // read returns -1 at end of file, which ends the loop; the 4096-byte buffer bounds
            // each write.
            while ((count = is.read(data, 0, data.length)) > 0) {
                os.write(data, 0, count);
            }
            status = true;
        } catch (Exception e) {
            status = false;
            e.printStackTrace();
        } finally {
            try {
                os.flush();
                os.close();
                if (is != null)
                    is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is built only once per activity instance; enableAutoManage ties connect and
        // disconnect to the activity lifecycle and reports unresolved failures to
        // onConnectionFailed.
        if (mGoogleApiClient == null) {
            Global.printLog("dialog", "cloudExport called inside if");
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_FILE)
                    .addScope(Drive.SCOPE_APPFOLDER)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnectionSuspended(int i) {
                            Global.printLog("onConnectionSuspended", i + "====onConnectionSuspended====");
                        }

                        @Override
                        public void onConnected(Bundle arg0) {
                            Global.printLog("onConnected", "====onConnected====");
                            // A new task, and so a new backup file, starts on every onConnected
                            // callback.
                            new CreateFileAsyncTask(CloudExportActivity_.this).execute();
                        }
                    })
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        mGoogleApiClient.connect();
    }

    /**
     * Declared as an inner class so it can reach the dialog field, filePath and getDatabasePath of
     * the enclosing activity.
     */
    public class CreateFileAsyncTask extends ApiClientAsyncTask<Void, Void, Metadata> {

        @Override
        protected void onPreExecute() {
            Global.printLog("CreateFileAsyncTask", "onPreExecute");
            mImportDialog = DialogUtils.displayProgressDialog(CloudExportActivity_.this);
            mImportDialog.show();
            super.onPreExecute();
        }

        public CreateFileAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected Metadata doInBackgroundConnected(Void... args) {
            Global.printLog("CreateFileAsyncTask", "doInBackgroundConnected");
            // await blocks the calling thread until Drive returns the new contents; these are the
            // contents the database is written into.
            DriveApi.DriveContentsResult result = Drive.DriveApi.newDriveContents(getGoogleApiClient()).await();
            if (!result.getStatus().isSuccess()) {
                Global.printLog("CreateFileAsyncTask", "doInBackgroundConnected--111---FAIL");
                return null;
            }
            // A second contents request whose result goes only to driveContentsCallback, which
            // shows a toast if that request fails.
            Drive.DriveApi.newDriveContents(getGoogleApiClient()).setResultCallback(driveContentsCallback);
            DriveContents content = result.getDriveContents();
            // The app's "dbrenttracker" database file.
            File file = getDatabasePath("dbrenttracker");
            // The second-resolution pattern gives titles that differ between exports made in
            // different seconds and sort in time order.
            SimpleDateFormat s = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            Date date = new Date();
            filePath = "ProperyRentTracker_Backup" + s.format(date);
            MetadataChangeSet changeSet = null;
            // A null contents object or a failed copy returns null, which onPostExecute reports as
            // "Error while creating the file.".
            if (null != content && file2Os(content.getOutputStream(), file)) {
                changeSet = new MetadataChangeSet.Builder().setTitle(filePath).setMimeType("application/x-sqlite3").build();
            } else return null;
            DriveFolder.DriveFileResult fileResult = Drive.DriveApi.getRootFolder(getGoogleApiClient()).createFile(getGoogleApiClient(), changeSet, content).await();

            if (!fileResult.getStatus().isSuccess()) {
                Global.printLog("CreateFileAsyncTask", "doInBackgroundConnected--222---FAIL");
                return null;
            }
            Global.printLog("result=getDriveId===", "====" + fileResult.getDriveFile().getDriveId());
            // The metadata read is the final check: a non-null result is what onPostExecute treats
            // as success.
            DriveResource.MetadataResult metadataResult = fileResult.getDriveFile().getMetadata(getGoogleApiClient()).await();
            if (!metadataResult.getStatus().isSuccess()) {
                Global.printLog("CreateFileAsyncTask", "doInBackgroundConnected--333---FAIL");
                return null;
            }
            return metadataResult.getMetadata();
        }

        @Override
        protected void onPostExecute(Metadata result) {
            super.onPostExecute(result);
            Global.printLog("CreateFileAsyncTask", "onPostExecute");
            // The dialog is dismissed only when it exists and is still showing.
            if (null != mImportDialog && mImportDialog.isShowing())
                DialogUtils.dismissDialog(mImportDialog);
            if (result == null) {
                Global.showToastMessage(CloudExportActivity_.this, "Error while creating the file.");
                return;
            }
            showMsgDialog("Export Application Data", "Application data is exported to Google Drive successfully." + filePath);
        }

    }

    public void showMsgDialog(String title, String msg) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create().show();
    }

    /**
     * Empty until the background step sets the title; onPostExecute reads it for the success
     * message.
     */
    private String filePath = "";

    final ResultCallback<DriveApi.DriveContentsResult> driveContentsCallback =
            new ResultCallback<DriveApi.DriveContentsResult>() {
                @Override
                public void onResult(DriveApi.DriveContentsResult result) {
                    if (!result.getStatus().isSuccess()) {
                        Global.showToastMessage(CloudExportActivity_.this, "Error while trying to create new file contents");
                    }
                }
            };

    /**
     * Does nothing, so a failed connection leaves the activity open with no task started and no
     * message.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }
}
