/*
 * Runs the settings screen. It loads preferences from XML, adds a toolbar above the list and, for
 * users without a subscription, a banner ad, then wires each preference to its action. Pin lock,
 * country and date format are saved through SessionManager or the "settings" shared preferences,
 * while reset, reminder and subscription hand off to DatabaseHandler or other activities. Backup
 * and restore open small list dialogs, and a choice may first request storage permission;
 * onRequestPermissionsResult then picks the follow-up step by request code. Documents the user
 * picks or creates come back through onActivityResult, where the database file "dbrenttracker" is
 * overwritten from, or copied into, the chosen stream. Companion helpers resolve document URIs to
 * paths and copy streams, and an inner AsyncTask uploads the database to Google Drive.
 */
package com.apps.PropertyManagerRentTracker

import android.Manifest
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.preference.CheckBoxPreference
import android.preference.ListPreference
import android.preference.MultiSelectListPreference
import android.preference.Preference
import android.preference.Preference.OnPreferenceChangeListener
import android.preference.Preference.OnPreferenceClickListener
import android.preference.PreferenceActivity
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.apps.PropertyManagerRentTracker.ReminderAndNotification.ReminderActivity
import com.apps.PropertyManagerRentTracker.others.ExportImportOperation
import com.apps.PropertyManagerRentTracker.subscription.SubscriptionActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.drive.Drive
import com.google.android.gms.drive.DriveApi
import com.google.android.gms.drive.DriveFolder
import com.google.android.gms.drive.Metadata
import com.google.android.gms.drive.MetadataChangeSet

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Implements OnConnectionFailedListener so that a GoogleApiClient failing to connect reports to
 * onConnectionFailed below.
 */
class AppPreferences : PreferenceActivity(), GoogleApiClient.OnConnectionFailedListener {
    /**
     * Assigned in onCreate after the backup and restore listeners are attached. Used for export,
     * restore, reset and the file copy in exportToCloud.
     */
    var dbhandler: DatabaseHandler? = null
    /**
     * Kept as a field so onResume can set the checkbox again from the saved pin lock state.
     */
    var chb_pin: CheckBoxPreference? = null
    var reminderActivationPreference: CheckBoxPreference? = null
    var daysPreference: MultiSelectListPreference? = null
    /**
     * Two SessionManager instances are created from this activity: this one is read only for the
     * subscription flag, the other for pin lock.
     */
    private var mSessionManager: SessionManager? = null
    private var sessionManager: SessionManager? = null
    var timePreference: TimePreference? = null
    private var FilePath: String? = null
    /**
     * Set in onActivityResult to the URI of the latest restore result, or to null when none came
     * back.
     */
    private var dataUri: Uri? = null
    private var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Progress dialog shared by CreateFileAsyncTask, shown in onPreExecute and dismissed in
     * onPostExecute.
     */
    private var mImportDialog: Dialog? = null

    @SuppressLint("ResourceType", "Range")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(R.xml.preferences)

        setContentView(R.layout.preferencelistview)

        // backup() and restore() only attach click listeners. They can run before sessionManager
        // and dbhandler are assigned, because no click can be handled until onCreate returns.
        backup()
        restore()

        sessionManager = SessionManager(this)

        // Climbs three parents from the list view to an enclosing layout. The cast throws
        // ClassCastException if that ancestor is not a LinearLayout.
        val linearLayoutParent =
            findViewById<View>(android.R.id.list).parent.parent.parent as LinearLayout
        val toolbar = LayoutInflater.from(this).inflate(
            R.layout.settings_title_bar, linearLayoutParent, false
        ) as Toolbar
        // Index 0 puts the toolbar above everything else in that layout.
        linearLayoutParent.addView(toolbar, 0)
        // Navigation restarts MainActivity and finishes this screen, the same as onBackPressed.
        toolbar.setNavigationOnClickListener { startActivity(Intent(this@AppPreferences, MainActivity::class.java)) ; finish() }

        mSessionManager = SessionManager(this)

        // Ads appear only for non-subscribers. The banner goes in at index 1, right under the
        // toolbar, so the preference list follows both.
        if (!mSessionManager!!.subscription) {
            val linearLayout = LayoutInflater.from(this).inflate(
                R.layout.banner_ad, linearLayoutParent, false
            ) as LinearLayout
            val adview = linearLayout.findViewById<AdView>(R.id.adview)
            adview.visibility = View.VISIBLE
            val adRequest = AdRequest.Builder().build()
            adview.loadAd(adRequest)
            linearLayoutParent.addView(linearLayout, 1)
        }

        //Database Handler
        dbhandler = DatabaseHandler(this)
        // findPreference returns null when the XML has no "PinLock" key, and the !! below would
        // then throw.
        val chb_pin = preferenceManager.findPreference("PinLock") as CheckBoxPreference?
        this.chb_pin = chb_pin

        // Starts the box from the saved state. onResume repeats this each time the screen comes
        // back.
        chb_pin!!.isChecked = sessionManager!!.pinLock

        chb_pin.onPreferenceChangeListener =
            OnPreferenceChangeListener { preference, o ->
                val active = o.toString().toBoolean()
                if (active) {
                    // Checking does not save pin lock here; it only opens PinLockActivity.
                    // onResume later reads sessionManager.pinLock again, so after returning the
                    // box shows whatever was saved in the meantime.
                    this.chb_pin!!.isChecked = true
                    startActivity(Intent(this, PinLockActivity::class.java))
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                } else {
                    this.chb_pin!!.isChecked = false
                    // Unchecking saves false at once, with no PIN asked.
                    sessionManager!!.savePinLock(false)
                }
                // Returning true lets the preference also store the new value under its own key.
                true
            }

        val changePin = findPreference("changePin")

        changePin.setOnPreferenceClickListener {
            // Change PIN works only while pin lock is saved as on. The static
            // PinLockActivity.isFromChangePassword is set before the launch, so the flag is
            // already true when that activity starts.
            if (sessionManager!!.pinLock) {
                PinLockActivity.isFromChangePassword = true
                startActivity(
                    Intent(
                        this@AppPreferences,
                        PinLockActivity::class.java
                    )
                )
                overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            } else {
                Global.showToastMessage(
                    this@AppPreferences,
                    resources.getString(R.string.pin_lock_must_selected)
                )
            }
            true
        }


        // Country setting
        val country = preferenceManager.findPreference("country") as ListPreference?
        val countrylist: Array<CharSequence> =
            resources.getStringArray(R.array.countryvalues) as Array<CharSequence>
        // The same array serves as labels and values, so the stored value is exactly the text the
        // user picked.
        country!!.entries = countrylist
        country.entryValues = countrylist
        country.onPreferenceChangeListener =
            OnPreferenceChangeListener { preference: Preference?, newValue: Any ->
                val prf = getSharedPreferences(
                    "settings",
                    MODE_PRIVATE
                )
                val ed = prf.edit()
                val valueS = newValue as String
                // Only the last space-separated word goes to "settings": a value "A B C" saves "C"
                // under "country". The preference itself still keeps the full text, because the
                // listener returns true.
                val portions =
                    valueS.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                ed.putString("country", portions[portions.size - 1])
                ed.apply()
                true
            }

        // date format setting
        val dateformat = preferenceManager.findPreference("dateformat") as ListPreference?
        dateformat!!.onPreferenceChangeListener =
            OnPreferenceChangeListener { preference: Preference?, newValue: Any ->
                val prf = getSharedPreferences(
                    "settings",
                    MODE_PRIVATE
                )
                val ed = prf.edit()
                val valueS = newValue as String
                // The chosen format is copied unchanged into "settings" as well as into the
                // preference's own storage.
                ed.putString("dateformat", valueS)
                ed.apply()
                true
            }

        val reset = findPreference("reset")

        reset.setOnPreferenceClickListener {
            // One listener serves both buttons and tells them apart by which.
            val dialogClickListener =
                DialogInterface.OnClickListener { dialog, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            dialog.dismiss()
                            // deleteAll runs on the main thread, right after the dialog is
                            // dismissed.
                            dbhandler!!.deleteAll()
                        }

                        DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
                    }
                }

            val builder1: AlertDialog.Builder =
                AlertDialog.Builder(this@AppPreferences)
            builder1.setMessage(getString(R.string.resetMsg))
                .setPositiveButton(
                    resources.getString(R.string.yes),
                    dialogClickListener
                )
                .setNegativeButton(
                    resources.getString(R.string.no),
                    dialogClickListener
                ).show()
            true
        }


        val reminderPreference = findPreference("reminder")

        reminderPreference.onPreferenceClickListener =
            OnPreferenceClickListener {
                val intent = Intent(applicationContext, ReminderActivity::class.java)
                startActivity(intent)
                // Returning false leaves the click unhandled, so any default action the preference
                // has still runs after this activity starts.
                false
            }
        val subscribePreference = findPreference("subscriptions")

        subscribePreference.onPreferenceClickListener =
            OnPreferenceClickListener {
                val intent = Intent(applicationContext, SubscriptionActivity::class.java)
                startActivity(intent)
                false
            }



    }
    private val MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1
    private val MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 2
    private val MY_PERMISSIONS_REQUEST_CLOUD = 3

    /**
     * Acts only on failure, with a toast; a successful result is ignored. CreateFileAsyncTask
     * attaches it to its second newDriveContents request.
     */
    val driveContentsCallback: ResultCallback<DriveApi.DriveContentsResult> =
        ResultCallback<DriveApi.DriveContentsResult> { result ->
            if (!result.status.isSuccess) {
                Global.showToastMessage(this, "Error while trying to create new file contents")
            }
        }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Request code 1 comes from BACKUP_CODE after the Context overload of verifyPermissions
        // maps it, and runs dbhandler.export. Code 2 comes from a mapped RESTORE_CODE and runs
        // dbhandler.restore. Code 3 runs exportToCloud without looking at grantResults.
        // RESTORE_CODE_CLOUD runs importFromCloud, and an unmapped RESTORE_CODE reopens the device
        // picker.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            // grantResults is empty when the request was interrupted, and that counts as a denial.
            // Only the first entry is checked; for requests from verifyPermissions that entry is
            // READ_EXTERNAL_STORAGE.
            if (grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                dbhandler!!.export()
            } else {
                showPermissionDeniedMessage(permissions)
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE) {
            if (grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                dbhandler!!.restore()
            } else {
                showPermissionDeniedMessage(permissions)
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_CLOUD) {
            exportToCloud()
        } else if (requestCode == RESTORE_CODE_CLOUD) {
            if (grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                importFromCloud()
            } else {
                showPermissionDeniedMessage(permissions)
            }
        } else if (requestCode == RESTORE_CODE) {
            if (grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                // Called with no argument, so the default position 0 opens the device picker
                // again.
                handleImportView()
            } else {
                showPermissionDeniedMessage(permissions)
            }
        }
    }

    private fun showPermissionDeniedMessage(permissions: Array<String>) {
        // The break limits this to one toast. shouldShowRequestPermissionRationale returns false
        // after a denial once the user has asked not to be asked again, and that is when the toast
        // appears.
        for (permission in permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    permissions[0]
                )
            ) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.permissionDenied),
                    Toast.LENGTH_LONG
                ).show()
                break
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Disconnects the Drive client only if one exists.
        if (mGoogleApiClient != null) {
            mGoogleApiClient!!.disconnect()
        }
        super.onPause()
    }

    override fun onConnectionFailed(result: ConnectionResult) {
        // Called whenever the API client fails to connect.
        if (!result.hasResolution()) {
            // show the localized error dialog.
            GoogleApiAvailability.getInstance()
                .getErrorDialog(this, result.errorCode, 0)!!.show()
            return
        }
        try {
            // The outcome of the resolution comes back to onActivityResult under
            // REQUEST_CODE_RESOLUTION.
            result.startResolutionForResult(this, REQUEST_CODE_RESOLUTION)
        } catch (e: IntentSender.SendIntentException) {
        }
    }

    private fun getFolder(): DriveFolder {
        // Root folder of the Drive account that mGoogleApiClient is connected to.
        return Drive.DriveApi.getRootFolder(mGoogleApiClient)
    }

    override fun onBackPressed() {
        startActivity(Intent(this@AppPreferences, MainActivity::class.java))
        finish()
    }

    override fun onResume() {
        super.onResume()
        // chb_pin was set in onCreate, which always runs before onResume, so the !! holds here.
        chb_pin!!.isChecked = sessionManager!!.pinLock
    }

    @SuppressLint("ResourceType")
    private fun backup() {
        val backup = findPreference("list_backup")

        backup.onPreferenceClickListener = OnPreferenceClickListener {
            // Uses the framework AlertDialog, not the appcompat one used for reset and restore
            // confirmation.
            val builder = android.app.AlertDialog.Builder(this)
            builder.setTitle("Backup")
            val view = ListView(this)
            // Rows come from pref_backup_titles. Position 0 is handled as device export and 1 as
            // cloud export below.
            val list_backup = ArrayAdapter<Any?>(
                this,
                R.layout.list_item_settings,
                resources.getStringArray(R.array.pref_backup_titles)
            )
            view.setAdapter(list_backup)
            builder.setView(view)
            builder.setNegativeButton(resources.getString(R.string.cancel)) { dialog: DialogInterface?, which: Int -> }
            val dialog = builder.show()
            // The listener is set after show() so that it can dismiss the dialog it belongs to
            // once a row is picked.
            view.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                val context: Context = this
                ExportImportOperation(context)
                when (position) {
                    0 -> {
                        // Before Android 11 (API 30), permission is checked first. The Context
                        // overload is chosen because applicationContext is typed Context.
                        // exportToDevice runs right after, whatever the check returns, and a grant
                        // that arrives later runs dbhandler.export again through request code 1.
                        if (!isRunningOnAndroid11) {
                            verifyPermissions(context.applicationContext, BACKUP_CODE)
                        }
                        exportToDevice()
                    }
                    1 -> {
                        if (!isRunningOnAndroid11) {
                            // Code 3 passes through unmapped, so the later permission answer calls
                            // exportToCloud again, granted or not.
                            verifyPermissions(context.applicationContext, MY_PERMISSIONS_REQUEST_CLOUD)
                        }
                        exportToCloud()
                    }
                }
                dialog.dismiss()
            }
            true
        }
    }

    @SuppressLint("ResourceType")
    private fun restore() {
        val restore = findPreference("list_restore")

        restore.onPreferenceClickListener = OnPreferenceClickListener {
            val builder = android.app.AlertDialog.Builder(this)
            builder.setTitle("Restore")
            val view = ListView(this)
            // Uses the same titles as the backup dialog. The picked position goes straight to
            // handleImportView, where 0 is device and 1 is cloud.
            val list_restore = ArrayAdapter<Any?>(
                this,
                R.layout.list_item_settings,
                resources.getStringArray(R.array.pref_backup_titles)
            )
            view.setAdapter(list_restore)
            builder.setView(view)
            builder.setNegativeButton(resources.getString(R.string.cancel)) { dialog: DialogInterface?, which: Int -> }
            val dialog = builder.show()
            view.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                handleImportView(position)
                dialog.dismiss()
            }
            true
        }
    }

    /**
     * Returns true at once when isRunningOnAndroid11 holds. Otherwise it returns true only if READ
     * and WRITE are both granted. If not, it requests both under the unchanged code and returns
     * false, and the outcome arrives later in onRequestPermissionsResult.
     */
    fun verifyPermissions(context: Activity, code: Int): Boolean {
        if (isRunningOnAndroid11) {
            return true
        }
        var permissionWrite = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        if (permissionWrite == PackageManager.PERMISSION_GRANTED) {
            permissionWrite =
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )

            if (permissionWrite == PackageManager.PERMISSION_GRANTED) {
                return true
            }
        }
        ActivityCompat.requestPermissions(
            context,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            code
        )
        return false
    }

    private fun exportToDevice() {
        val s = SimpleDateFormat("dd-MM-yyyy-HH-mm-ss")
        val myDate = Calendar.getInstance().time
        val dateString = s.format(myDate)

        // The write is left entirely to DatabaseHandler.export, the same call a granted write
        // permission triggers in onRequestPermissionsResult.
        dbhandler!!.export()
    }

    // Function to produce intent for the user to pick a location and filename
    private fun allowUserToCreateFile(filename: String) {
        // Lets the user choose where to save. The result arrives in onActivityResult under
        // REQUEST_CODE_FILE_CREATED, which copies the database into that document.
        // CATEGORY_OPENABLE asks only for locations that can be opened as streams.
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.setType(FILE_MIME)
        intent.putExtra(Intent.EXTRA_TITLE, filename)

        startActivityForResult(intent, REQUEST_CODE_FILE_CREATED)
    }

    private fun exportToCloud() {
        // Resolves "dbrenttracker" inside the app's databases directory. The restore thread and
        // the Drive upload use the same name.
        val dataFile = getDatabasePath("dbrenttracker")
        // The backup is staged in the app's external cache directory, which is created first if it
        // is missing.
        val f = File(externalCacheDir?.path)
        if (!f.exists()) {
            f.mkdirs()
        }
        val s = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
        val myDate = Date()
        // Named "Backup" plus a timestamp in yyyy_MM_dd_HH_mm_ss, with no extension. Two backups
        // in the same second share a name; createNewFile then returns false without error and the
        // existing file is reused.
        val backupFile = File(f, "Backup" + s.format(myDate))
        try {
            backupFile.createNewFile()
            // With no dbhandler the copy is skipped, but the staged file's path is still passed
            // on.
            if (dbhandler != null) {
                dbhandler!!.copyFile(dataFile, backupFile)
            }

            val operation = ExportImportOperation(this)
            operation.exportOperationCloud(backupFile.path)
            // The toast appears as soon as exportOperationCloud returns without an IOException.
            // Only IOException is caught here.
            Toast.makeText(this, "Backup is successful to cloud", Toast.LENGTH_SHORT).show()
        } catch (e: IOException) {
            Log.e("export", e.message, e)
            Toast.makeText(
                this,
                "Something went wrong!!! " + e.message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun checkPermission(code: Int): Boolean {
        // Only WRITE_EXTERNAL_STORAGE is checked. BACKUP_CODE is requested as code 1, while
        // RESTORE_CODE and code 3 keep their value. The result is true only when the permission is
        // already held; for any other code nothing is requested and the result is false.
        if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
            if (code == BACKUP_CODE) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(WRITE_EXTERNAL_STORAGE),
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
                )
            } else if (code == RESTORE_CODE) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(WRITE_EXTERNAL_STORAGE),
                    RESTORE_CODE
                )
            } else if (code == MY_PERMISSIONS_REQUEST_CLOUD) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(WRITE_EXTERNAL_STORAGE),
                    MY_PERMISSIONS_REQUEST_CLOUD
                )
            }
        } else if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED) {
            return true
        }
        return false
    }


    companion object {
        /**
         * Request codes for permission requests and activity results, matched in
         * onRequestPermissionsResult and onActivityResult.
         */
        const val RESTORE_CODE = 11
        const val RESTORE_CODE_CLOUD = 12
        const val BACKUP_CODE = 10


        val TAG = AppPreferences::class.java.name
        const val REQUEST_CODE_RESTORE = 14
        private const val REQUEST_CODE_RESOLUTION = 2
        /**
         * Type given to the create-document and GET_CONTENT pickers, so they offer files typed as
         * SQLite.
         */
        private const val FILE_MIME = "application/x-sqlite3"
        const val REQUEST_CODE_FILE_CREATED = 121
        private const val PICKFILE_RESULT_CODE = 1
        const val REQUEST_FILE_PICKER = 80
        const val REQUEST_CLOUD_CODE_RESTORE = 141

        const val PACKAGE_NAME = "stillwaiting.stillwaiting"
        const val DATABASE_TABLE = "transactions"
        const val DATABASE_NAME = "alltransactions.db"

        /**
         * Computed once, when the companion object is first initialised.
         */
        protected val DATABASE_DIRECTORY =
            File(Environment.getExternalStorageDirectory(), "RentTracker")
        protected val IMPORT_FILE = File(DATABASE_DIRECTORY, "alltransactions.db")
        /**
         * Built as the data directory plus "/data/" + PACKAGE_NAME + "/databases/" +
         * DATABASE_NAME.
         */
        private val DATA_DIRECTORY_DATABASE =
            File(
                (Environment.getDataDirectory()
                    .toString() + "/data/" + PACKAGE_NAME
                    ).toString() + "/databases/" + DATABASE_NAME
            )

        @Throws(URISyntaxException::class)
        fun getFilePath(context: Context, uri: Uri?): String? {
            var uri = uri
            var selection: String? = null
            val selectionArgs: Array<String>? = null
            // Document URIs from the external storage, downloads and media providers are resolved
            // separately. A non-primary volume or any other provider falls through to the scheme
            // checks below.
            if (DocumentsContract.isDocumentUri(
                    context.applicationContext,
                    uri
                )
            ) {
                if (isExternalStorageDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split =
                        docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    // A document id such as "primary:Download/x.db" splits on ":" into "primary"
                    // and "Download/x.db", which gives the external storage root +
                    // "/Download/x.db".
                    val type = split[0]
                    if ("primary".equals(type, ignoreCase = true)) {
                        return Environment.getExternalStorageDirectory()
                            .toString() + "/" + split[1]
                    }
                } else if (isDownloadsDocument(uri)) {
                    // The id is parsed as a Long, so a non-numeric id throws
                    // NumberFormatException, which this method does not catch.
                    val id = DocumentsContract.getDocumentId(uri)
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        java.lang.Long.valueOf(id)
                    )
                    return getDataColumn(context, contentUri, null, null)
                } else if (isMediaDocument(uri)) {
                    // An id such as "image:42" switches to the images content URI and queries
                    // "_id=?" with "42". Types other than image, video or audio keep the document
                    // URI itself.
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split =
                        docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    val type = split[0]
                    if ("image" == type) {
                        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    } else if ("video" == type) {
                        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else if ("audio" == type) {
                        uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    selection = "_id=?"
                    return getDataColumn(context, uri, selection, arrayOf(split[1]))
                }
            }
            // Here selection is still null, because the media branch has already returned. Any
            // exception during the query, including a missing "_data" column, ends in null.
            if ("content".equals(uri!!.scheme, ignoreCase = true)) {
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                var cursor: Cursor? = null
                try {
                    cursor = context.contentResolver.query(
                        uri,
                        projection, selection, selectionArgs, null
                    )
                    val column_index = cursor!!.getColumnIndexOrThrow(
                        MediaStore.Images.Media.DATA
                    )
                    if (cursor.moveToFirst()) {
                        return cursor.getString(column_index)
                    }
                } catch (e: Exception) {
                }
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                // File URIs carry the path directly.
                return uri.path
            }
            return null
        }

        /**
         * @param uri The Uri to check.
         * @return Whether the Uri authority is ExternalStorageProvider.
         */
        fun isExternalStorageDocument(uri: Uri?): Boolean {
            return "com.android.externalstorage.documents" == uri!!.authority
        }

        /**
         * @param uri The Uri to check.
         * @return Whether the Uri authority is DownloadsProvider.
         */
        fun isDownloadsDocument(uri: Uri?): Boolean {
            return "com.android.providers.downloads.documents" == uri!!.authority
        }

        /**
         * @param uri The Uri to check.
         * @return Whether the Uri authority is MediaProvider.
         */
        fun isMediaDocument(uri: Uri?): Boolean {
            return "com.android.providers.media.documents" == uri!!.authority
        }

        fun getDataColumn(
            context: Context, uri: Uri?, selection: String?,
            selectionArgs: Array<String>?
        ): String? {
            var cursor: Cursor? = null
            val column = "_data"
            val projection = arrayOf(
                column
            )
            try {
                cursor = context.contentResolver.query(
                    uri!!, projection, selection, selectionArgs,
                    null
                )
                // Returns the first row's "_data" value, or null when the cursor is null or empty.
                // The cursor is closed in finally on every path, while exceptions from the query
                // propagate.
                if (cursor != null && cursor.moveToFirst()) {
                    val index = cursor.getColumnIndexOrThrow(column)
                    return cursor.getString(index)
                }
            } finally {
                cursor?.close()
            }
            return null
        }

        @Throws(IOException::class)
        private fun copyStream(`in`: InputStream?, out: OutputStream?) {
            // Copies in 1 KiB chunks until read returns -1. Neither stream is closed here, so
            // callers own them.
            val buffer = ByteArray(1024)
            var read: Int
            while (`in`!!.read(buffer).also { read = it } != -1) {
                out!!.write(buffer, 0, read)
            }
        }


        fun file2Os(os: OutputStream?, file: File?): Boolean {
            var `is`: FileInputStream? = null
            // Returns false at once if either argument is null.
            if (file == null || os == null) return false
            try {
                val bs = ByteArray(4096)
                `is` = FileInputStream(file)
                var i: Int
                // Reads in 4 KiB chunks and stops when read returns 0 or -1.
                while (`is`.read(bs, 0, 4096).also { i = it } > 0) {
                    os.write(bs, 0, i)
                }

                // The finally block still runs after this return: it flushes and closes os, so the
                // caller gets the stream back already closed. true means the whole file was
                // written.
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    os.flush()
                    os.close()
                    `is`?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return false
        }
    }

    /**
     * Uploads the database to the Drive root folder. onPreExecute shows the progress dialog, and
     * doInBackgroundConnected creates contents, writes the file, creates it on Drive and reads its
     * metadata back. A null at any step reaches onPostExecute as an error toast; otherwise it
     * shows a success dialog.
     */
    inner class CreateFileAsyncTask(context: Context) : ApiClientAsyncTask<Void, Void, Metadata>(context) {
        override fun onPreExecute() {
            Global.printLog("CreateFileAsyncTask", "onPreExecute")
            // Stored in the activity field so onPostExecute can find and dismiss it.
            mImportDialog = DialogUtils.displayProgressDialog(
                this@AppPreferences
            )
            if (mImportDialog != null) mImportDialog!!.show()
            super.onPreExecute()
        }

        override fun doInBackgroundConnected(vararg params: Void?): Metadata? {
            Global.printLog("CreateFileAsyncTask", "doInBackgroundConnected")
            // create new contents resource
            val result = Drive.DriveApi.newDriveContents(getGoogleApiClient()).await()

            // await blocks the background thread until the request completes.
            if (!result.status.isSuccess) {
                Global.printLog("CreateFileAsyncTask", "doInBackgroundConnected--111---FAIL")
                return null
            }
            // This second request is separate from result. Only its failure is reported, through
            // driveContentsCallback, and its contents are not used.
            Drive.DriveApi.newDriveContents(getGoogleApiClient())
                .setResultCallback(driveContentsCallback)
            // write content to DriveContents
            val driveContents = result.driveContents
            val dataFile = getDatabasePath("dbrenttracker")

            val s = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
            val myDate = Date()
            var changeSet: MetadataChangeSet? = null
            // If the copy fails or no contents came back, no file is created and null is returned.
            if (driveContents != null && file2Os(driveContents.outputStream, dataFile)) {
                // The title is "ProperyRentTracker_Backup" followed by the yyyy_MM_dd_HH_mm_ss
                // timestamp, with the SQLite MIME type.
                changeSet = MetadataChangeSet.Builder()
                    .setTitle("ProperyRentTracker_Backup" + s.format(myDate))
                    .setMimeType("application/x-sqlite3")
                    .build()
            } else return null


            // create a file on root folder
            val fileResult = Drive.DriveApi.getRootFolder(getGoogleApiClient())!!
                .createFile(
                    getGoogleApiClient(), changeSet,
                    driveContents
                ).await()
            if (!fileResult.status.isSuccess) {
                Global.printLog("CreateFileAsyncTask", "doInBackgroundConnected--222---FAIL")
                return null
            }
            Global.printLog("result=getDriveId===", "====" + fileResult.driveFile.driveId)
            // The metadata is read back, so a non-null result means Drive confirmed the created
            // file.
            val metadataResult = fileResult.driveFile.getMetadata(getGoogleApiClient()).await()
            if (!metadataResult.status.isSuccess) {
                Global.printLog("CreateFileAsyncTask", "doInBackgroundConnected--333---FAIL")
                return null
            }
            return metadataResult.metadata
        }

        override fun onPostExecute(result: Metadata?) {
            super.onPostExecute(result)
            Global.printLog("CreateFileAsyncTask", "onPostExecute")
            // Dismisses only if the dialog still exists and is showing.
            if (mImportDialog != null && mImportDialog!!.isShowing) {
                DialogUtils.dismissDialog(mImportDialog)
            }
            if (result == null) {
                Global.showToastMessage(
                    this@AppPreferences,
                    "Error while creating the file."
                )
            } else {
                DialogUtils.showMsgDialog(
                    this@AppPreferences,
                    "Export Application Data",
                    "Application data is exported to Google Drive successfully."
                )
            }
        }
    }

    private fun importFromCloud() {
        // Same picker as position 1 of handleImportView, with a different chooser title. The
        // result comes back under REQUEST_CODE_RESTORE.
        var i: Intent = Intent(Intent.ACTION_GET_CONTENT)
        i.setType(FILE_MIME)
        startActivityForResult(Intent.createChooser(i, "RESTORE"), REQUEST_CODE_RESTORE)
    }

    /**
     * Appends ".bak", so "/x/y.db" becomes the file "/x/y.db.bak". FileProvider throws
     * IllegalArgumentException unless the manifest's provider (authority packageName + ".provider")
     * has paths that cover this file.
     */
    fun getDocumentUri(filePath: String): Uri {
        val file = File(filePath + ".bak")
        return FileProvider.getUriForFile(applicationContext, "$packageName.provider", file)
    }

    /**
     * data is null when a picker is cancelled. Both restore sources share the confirmation dialog
     * below.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if ((requestCode == REQUEST_CODE_RESTORE || requestCode == REQUEST_FILE_PICKER) && resultCode == RESULT_OK) {
            // The pickers return the chosen URI in data.data. REQUEST_FILE_PICKER instead carries
            // a "file_path" extra that getDocumentUri turns into a FileProvider URI for that path
            // plus ".bak"; a missing extra gives just ".bak".
            val uri: Uri? = if (requestCode == REQUEST_CODE_RESTORE) {
                data?.data
            } else {
                getDocumentUri(data?.getStringExtra("file_path") ?: "")
            }

            Log.d(
                TAG, "onActivityResult: " + "\n" +
                        " uri is " + uri
            )

            dataUri = uri
            if (uri != null) {
                // With no cursor, the name and extension are cut from the path after the last "/"
                // and the last ".". For example, "/a/b/data.db" gives "data.db" and "db". A path
                // without "." makes lastIndexOf return -1, so the whole path becomes the
                // extension. An empty cursor does the same; otherwise the name is the provider's
                // display name and the extension is cut from it.
                val cursor = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                val displayName: String
                val fullExtension: String
                if (cursor == null || !cursor.moveToFirst()) {
                    cursor?.close()
                    displayName = uri.path!!.substring(uri.path!!.lastIndexOf("/") + 1)
                    fullExtension = uri.path!!.substring(uri.path!!.lastIndexOf(".") + 1)
                } else {
                    displayName = cursor.getString(0)
                    fullExtension = displayName.substring(displayName.lastIndexOf(".") + 1)
                    cursor.close()
                }
                // Confirmation uses the appcompat AlertDialog under the AlertDialogCustom theme.
                // The file's name is appended to the message.
                val builder =
                    AlertDialog.Builder(ContextThemeWrapper(this, R.style.AlertDialogCustom))
                builder.setTitle(getString(R.string.restore))
                builder.setMessage(getString(R.string.restoreMsg) + displayName)
                builder.setPositiveButton(getString(R.string.restore)) { dialog, which ->
                    Log.d(TAG, "onClick: $fullExtension")

                    // The copy runs on a worker thread so the UI is not blocked. Opening a
                    // FileOutputStream on the database file empties it before the new bytes are
                    // written.
                    val mythread = Thread {
                        try {
                            var out: OutputStream = FileOutputStream(
                                getDatabasePath("dbrenttracker")
                            )

                            Log.d("TAGx", "onActivityResult:" + "\n " + data?.data + "\n " + out)

                            // The source is data.data, read through the content resolver.
                            copyStream(contentResolver.openInputStream(data?.data!!), out)
                            // Toasts must be shown from the UI thread, hence runOnUiThread. An
                            // IOException only prints a stack trace and shows nothing.
                            runOnUiThread { Toast.makeText(this, "File restored successfully", Toast.LENGTH_SHORT).show() }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    mythread.start()
                }
                builder.setNegativeButton(
                    resources.getString(R.string.cancel)
                ) { dialog: DialogInterface?, which: Int -> }
                builder.create()
                builder.show()
            }
        } else if (requestCode == REQUEST_CODE_FILE_CREATED && resultCode == RESULT_OK) {
            // Copies the database file into the document the user created through
            // allowUserToCreateFile. Errors only print a stack trace.
            val targetFile = getDatabasePath("dbrenttracker")
            try {
                // Open the file using the returned Uri
                val out = contentResolver.openOutputStream(data?.data!!)
                val input: InputStream = FileInputStream(targetFile.path)

                copyStream(input, out)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun showSomethingWentWrong() {
        // Shows a fixed, generic error toast.
        Toast.makeText(this, "Something went wrong!!!", Toast.LENGTH_SHORT).show()
    }

    private fun handleImportView(pos: Int = 0){

        // pos defaults to 0, so onRequestPermissionsResult's call without an argument opens the
        // device picker.
        when(pos){
            0 -> {
                // Resolves to the Activity overload because this is an Activity. On Android 11 and
                // later it passes at once. Otherwise a false result waits for the RESTORE_CODE
                // answer, which calls back into this method.
                if (verifyPermissions(this, RESTORE_CODE)) {
                    Toast.makeText(this, "Choose from device", Toast.LENGTH_SHORT).show();

                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    // Suggests the Documents folder on primary storage as the starting place.
                    // EXTRA_INITIAL_URI exists only from API 26, hence the version check.
                    val uri: Uri = Uri.parse("content://com.android.externalstorage.documents/document/primary:Documents")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.putExtra("android.provider.extra.INITIAL_URI", uri);
                    }
                    startActivityForResult(intent, REQUEST_CODE_RESTORE);
                }
            };

            1 -> {
                Toast.makeText(this, "Choose from Cloud", Toast.LENGTH_SHORT).show();
                //import from cloud
                val intent = Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(FILE_MIME);
                // Shares REQUEST_CODE_RESTORE with the device picker, so both land in the same
                // branch of onActivityResult.
                startActivityForResult(Intent.createChooser(intent, "RESTORE Cloud"), REQUEST_CODE_RESTORE);
            }
        }
    }

    /**
     * Maps BACKUP_CODE to 1 and RESTORE_CODE to 2. Other codes, such as 3, pass through unchanged.
     * The permission checks use the given context, but the request is always made on this
     * activity, so the answer arrives in this class's onRequestPermissionsResult. Unlike the
     * Activity overload, there is no isRunningOnAndroid11 shortcut here; backup() checks that
     * itself first.
     */
    fun verifyPermissions(context: Context, code: Int): Boolean {
        var code = code
        when (code) {
            BACKUP_CODE -> {
                code = MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
            }

            RESTORE_CODE -> {
                code = MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE
            }
        }

        var permissionWrite = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        if (permissionWrite == PackageManager.PERMISSION_GRANTED) {

            permissionWrite =
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )

            if (permissionWrite == PackageManager.PERMISSION_GRANTED) {
                return true
            }
        }
        // Requested on this activity even when context is the application context, because only an
        // activity can show the request.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            code
        )

        return false
    }

    val isRunningOnAndroid11: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            true;

        } else{
            false
        }
}
