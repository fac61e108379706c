/*
 * Backs up the app's SQLite database to the root folder of the user's Google Drive. onCreate
 * builds a GoogleApiClient with the Drive API and its file and app-folder scopes, ties it to this
 * activity's lifecycle, and connects. The onConnected callback then starts CreateFileAsyncTask.
 * That task shows a progress dialog and, off the UI thread, creates new Drive contents, copies the
 * database into them with file2Os, creates a timestamped file and reads back its metadata.
 * Afterwards it dismisses the dialog. It either shows an error toast when any step returned null,
 * or shows a dialog naming filePath that finishes the activity.
 */
package com.apps.PropertyManagerRentTracker

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.drive.Drive
import com.google.android.gms.drive.DriveApi
import com.google.android.gms.drive.Metadata
import com.google.android.gms.drive.MetadataChangeSet

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Implements OnConnectionFailedListener so that it can be passed to both enableAutoManage and
 * addOnConnectionFailedListener.
 */
class CloudExportActivity : AppCompatActivity() ,  GoogleApiClient.OnConnectionFailedListener  {

    /**
     * Google Api Client object
     */
    private var mGoogleApiClient: GoogleApiClient? = null

    /**
     * Progress Dialog binding
     */
    private var mImportDialog: Dialog? = null
    /**
     * Backup title set in doInBackgroundConnected and shown in onPostExecute; it stays empty until
     * the task reaches that step.
     */
    private var filePath:String=""
    /**
     * Reports a failure to create new file contents on Drive
     */
    val driveContentsCallback = ResultCallback<DriveApi.DriveContentsResult> { result ->
        if (!result!!.status.isSuccess) {
            // A successful result does nothing here; the task works from its own awaited result.
            Global.showToastMessage(this@CloudExportActivity, "Error while trying to create new file contents")
            return@ResultCallback
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds the client only once per activity instance; enableAutoManage binds its connection
        // to this activity's lifecycle.
        if (mGoogleApiClient == null) {

            Global.printLog("dialog", "cloudExport called inside if")
            mGoogleApiClient = GoogleApiClient.Builder(this).enableAutoManage(this, this)
                    .addApi(Drive.API).addScope(Drive.SCOPE_FILE).addScope(Drive.SCOPE_APPFOLDER)
                    .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
                        override fun onConnected(bundle: Bundle?) {
                            Global.printLog("onConnected", "====onConnected====")
                            // Runs on every onConnected call, so each connection starts its own
                            // export task.
                            CreateFileAsyncTask(this@CloudExportActivity).execute()
                        }

                        override fun onConnectionSuspended(cause: Int) {
                            Global.printLog("onConnectionSuspended", cause.toString() + "====onConnectionSuspended====")
                        }
                    })
                    .addOnConnectionFailedListener(this)
                    .build()
           }

        mGoogleApiClient!!.connect()
    }


    /**
     * Shows a message dialog that finishes the activity when confirmed
     */
    fun showMsgDialog(title: String?, message: String?) {
        // The dialog is not cancelable, so the activity closes only through the OK button.
        AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(getString(android.R.string.ok)) { dialog, _ ->
            dialog.dismiss()
            finish()
        }.create().show()
    }
    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }
    /**
     * Inner class so that it can write the activity's mImportDialog and filePath and call
     * getDatabasePath.
     */
    inner class CreateFileAsyncTask(context: Context?) : ApiClientAsyncTask<Void?, Void?, Metadata?>(context) {
        override fun onPreExecute() {
            Global.printLog("CreateFileAsyncTask", "onPreExecute")
            // The dialog is dismissed in onPostExecute, whichever way the background work ends.
            mImportDialog = DialogUtils.displayProgressDialog(this@CloudExportActivity)
            if (mImportDialog != null) mImportDialog!!.show()
            super.onPreExecute()
        }

        override fun doInBackgroundConnected(vararg params: Void?): Metadata? {
            Global.printLog("CreateFileAsyncTask", "doInBackgroundConnected")
            // await() blocks the background thread until Drive returns new, empty contents.
            val result = Drive.DriveApi.newDriveContents(googleApiClient).await()
            if (!result.status.isSuccess) {
                Global.printLog("CreateFileAsyncTask", "doInBackgroundConnected--111---FAIL")
                return null
            }
            Drive.DriveApi.newDriveContents(googleApiClient).setResultCallback(driveContentsCallback)
            val driveContents = result!!.driveContents
            // A missing database file makes FileInputStream throw inside file2Os, which returns
            // false, so the task returns null.
            val from: File? = getDatabasePath("dbrenttracker")
            // The pattern gives year_month_day_hour_minute_second in local time, so titles sort
            // chronologically and differ from one second to the next.
            val sdf= SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
            val current=Date()
            filePath="ProperyRentTracker_Backup"+sdf.format(current)
            var changeSet: MetadataChangeSet? = null
            // The copy must succeed before any metadata is built; otherwise the task returns null
            // and onPostExecute reports an error.
            if (driveContents != null && file2Os(driveContents.outputStream, from)) {
                changeSet = MetadataChangeSet.Builder().setTitle(filePath)
                        .setMimeType("application/x-sqlite3").build()
            } else return null
            // Creates the file in the Drive root folder, holding the copied bytes, with the sqlite
            // MIME type set above.
            val fileResult = Drive.DriveApi.getRootFolder(googleApiClient)!!.createFile(googleApiClient, changeSet, driveContents).await()
            if (!fileResult.status.isSuccess) {
                Global.printLog("CreateFileAsyncTask", "doInBackgroundConnected--222---FAIL")
                return null
            }
            // Metadata is read back so that a non-null return means every step of the upload
            // succeeded.
            val metadataResult = fileResult.driveFile.getMetadata(googleApiClient).await()
            if (!metadataResult.status.isSuccess) {
                Global.printLog("CreateFileAsyncTask", "doInBackgroundConnected--333---FAIL")
                return null
            }
            return metadataResult.metadata
        }

        override fun onPostExecute(metadata: Metadata?) {
            super.onPostExecute(metadata)
            Global.printLog("CreateFileAsyncTask", "onPostExecute")
            if (mImportDialog != null && mImportDialog!!.isShowing()) DialogUtils.dismissDialog(mImportDialog)
            // null covers every failure path in doInBackgroundConnected.
            if (metadata == null) {
                Global.showToastMessage(this@CloudExportActivity, "Error while creating the file.")
                return
            }
            // Shows the generated title; confirming the dialog finishes the activity.
            showMsgDialog("Export Application Data", "Application data is exported to Google Drive successfully. " + filePath)
        }

    }



    companion object{
        /**
         * Copies the file into the stream in 4096-byte chunks. It returns false if either argument
         * is null or if any read or write throws. The output stream is closed only when both
         * arguments are non-null.
         */
        fun file2Os(os: OutputStream?, from: File?): Boolean {
            if (from == null || os == null) return false
            var ins: InputStream? = null
            try {
                val buf = ByteArray(4096)
                ins = FileInputStream(from)
                var read: Int
                // read returns -1 at end of file, which ends the loop.
                while (ins.read(buf, 0, buf.size).also { read = it } > 0) {
                    os.write(buf, 0, read)
                }
                // The finally block still runs and flushes and closes the streams before this
                // value is returned.
                return true
            } catch (ex: Exception) {
                ex.printStackTrace()
                return false
            } finally {
                // Errors while closing are only printed and do not change the returned result.
                try {
                    os.flush()
                    os.close()
                    ins?.close()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

    }
}
