/*
 * Shows a form for adding a new expense to a building or editing an existing one, and writes the
 * result through DatabaseHandler before reopening ListExpenses. onCreate fills the form from
 * intent extras and from the lists held by ListBuildingsForExpenses and ListExpenses. The Done
 * menu item runs the validators in sequence and then builds an Expense from the fields. Up to
 * three receipt images live in bitmapArray: tapping an image view sets one of three flags, the
 * chosen camera or gallery action returns through onActivityResult, and setBitmapInImage uses that
 * flag to pick the slot and then clears all flags. Storage permission requests come back through
 * onRequestPermissionsResult, which opens the matching picker.
 */
package com.apps.PropertyManagerRentTracker

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import com.apps.PropertyManagerRentTracker.utils.PermissionUtil
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.rengwuxian.materialedittext.MaterialEditText
import com.rengwuxian.materialedittext.validation.RegexpValidator

import fr.ganfra.materialspinner.MaterialSpinner

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Acts as the click listener for the three image views, so onClick tells them apart by view id.
 */
class AddExpense : AppCompatActivity(), View.OnClickListener {
    /**
     * Request codes and URI helpers sit in the companion so getFilePath can be called without an
     * instance; any var declared here is shared by every instance and outlives any one activity.
     */
    companion object {

        private const val IMAGE_DIRECTORY_NAME = "Rent Tracker"

        //ImagePicker
        const val REQUEST_CAMERA = 1
        /**
         * onActivityResult routes on the activity request codes REQUEST_CAMERA, REQUEST_CAMERA1,
         * SELECT_FILE and SELECT_IMAGE_FILE alone, so they must stay distinct. REQUEST_CAMERA1 is
         * the one whose result is decoded from the file at mCurrentFilePath.
         */
        const val REQUEST_CAMERA1 = 11
        const val SELECT_FILE = 2
        const val MEDIA_TYPE_IMAGE = 1
        var mImageCaptureUri: Uri? = null
        /**
         * Name given to mFileTemp, which onCreate places on external storage or in filesDir
         * depending on whether storage is mounted.
         */
        var TEMP_PHOTO_FILE_NAME: String = "temp.jpg"
        /**
         * Holds the last captured or picked image as a JPEG at quality 10; because it lives in the
         * companion, a new activity instance still sees the value an earlier one left.
         */
        var bytePic: ByteArray? = null


        /**
         * Maps a document, content or file URI to a filesystem path, or returns null when none is
         * found. Document URIs from the external storage, downloads and media providers are first
         * turned into a path, or into a query against a plain content URI. Content URIs are then
         * queried for the DATA column, and file URIs give their path directly. Exceptions from the
         * query are swallowed and yield null, but parsing errors in the document branches
         * propagate to the caller.
         */
        @Throws(URISyntaxException::class)
        fun getFilePath(context: Context, uri: Uri): String? {
            var uriNew = uri
            var selection: String? = null
            var selectionArgs: Array<String>? = null
            // Document URIs are resolved against the provider that owns them
            if (DocumentsContract.isDocumentUri(
                    context.applicationContext,
                    uriNew
                )
            ) {
                if (isExternalStorageDocument(uriNew)) {
                    val docId = DocumentsContract.getDocumentId(uriNew)
                    // Example: an id of primary:DCIM/a.jpg splits into primary and DCIM/a.jpg, and
                    // the second piece is appended to the external storage root. An id without a
                    // colon leaves only one piece, so split[1] throws.
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    return (Environment.getExternalStorageDirectory()
                        .toString() + "/" + split[1])
                } else if (isDownloadsDocument(uriNew)) {
                    val docId = DocumentsContract.getDocumentId(uriNew)
                    // The downloads id is read as a number and appended to the public downloads
                    // URI. A non-numeric id makes Long.valueOf throw NumberFormatException, and
                    // that exception is not caught in this method.
                    uriNew = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        java.lang.Long.valueOf(docId)
                    )
                } else if (isMediaDocument(uriNew)) {
                    val docId = DocumentsContract.getDocumentId(uriNew)
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    // The part before the colon picks the media collection and the part after it
                    // becomes the _id argument. For a type other than image, video or audio, the
                    // document URI itself is queried with that selection.
                    val type = split[0]
                    if ("image" == type) {
                        uriNew = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    } else if ("video" == type) {
                        uriNew = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else if ("audio" == type) {
                        uriNew = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    selection = "_id=?"
                    selectionArgs = arrayOf(
                        split[1]
                    )
                }
            }
            // Non-document URIs reach this check directly, and so do the rewritten downloads and
            // media URIs.
            if ("content".equals(uriNew.scheme, ignoreCase = true)) {
                val projection = arrayOf(
                    MediaStore.Images.Media.DATA
                )
                try {
                    // A null cursor means the provider gave no answer, so the method returns null.
                    // cursor.use closes the cursor on every exit, including the early return
                    // inside it.
                    val cursor = context.contentResolver.query(
                        uriNew, projection, selection, selectionArgs,
                        null
                    ) ?: return null
                    cursor.use {
                        // Throws when the provider has no DATA column; the catch below turns that
                        // into a null result.
                        val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                        // An empty cursor falls through to the final return null.
                        if (cursor.moveToFirst()) {
                            return cursor.getString(column_index)
                        }
                    }
                } catch (e: Exception) {
                }
            } else if ("file".equals(uriNew.scheme, ignoreCase = true)) {
                return uriNew.path
            }
            return null
        }

        /**
         * getFilePath uses this check and the two below to pick its document branch; each one
         * compares only the URI authority.
         */
        fun isExternalStorageDocument(uri: Uri): Boolean {
            return "com.android.externalstorage.documents" == uri.authority
        }

        fun isDownloadsDocument(uri: Uri): Boolean {
            return "com.android.providers.downloads.documents" == uri.authority
        }

        /**
         * @param uri The Uri to check.
         * @return Whether the Uri authority is MediaProvider.
         */
        fun isMediaDocument(uri: Uri): Boolean {
            return "com.android.providers.media.documents" == uri.authority
        }

    }

    /**
     * Permission request codes come back through onRequestPermissionsResult, not onActivityResult,
     * so sharing the value 1 with REQUEST_CAMERA causes no clash. SELECT_FILE_PERMISSION and
     * SELECT_FILE_NOTES_PERMISSION tell that callback which picker to open after a grant.
     */
    private val MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: Int = 1
    private val SELECT_FILE_PERMISSION = 4
    private val SELECT_FILE_NOTES_PERMISSION = 5
    var etdesc: MaterialEditText? = null
    var etbuilding: MaterialEditText? = null
    var etamount: MaterialEditText? = null
    var etdate: MaterialEditText? = null
    var etcheck: MaterialEditText? = null
    var vendorlist: List<Vendor>? = null //contains the list of available vendors
    var payeespinner: MaterialSpinner? = null
    var repeatspinner: MaterialSpinner? = null
    var etnote: MaterialEditText? = null
    /**
     * True only when the form was opened from ViewExpense; on save it chooses between addExpense
     * and updateExpense.
     */
    var edit: Boolean = false
    var categoryspinner: MaterialSpinner? = null
    var expenseToBeEdited: Expense? = null
    /**
     * Index into ListExpenses.expenseList of the expense being edited.
     */
    private var mPosition: Int = 0
    /**
     * Index into ListBuildingsForExpenses.buildlist. It is passed back to ListExpenses on save or
     * on leaving, so the list for the same building reopens.
     */
    private var mBuildingPosition: Int = 0
    var building: Building? = null

    var datefor: String? = null
    /**
     * Currency symbol from the country setting, shown beside the amount; it defaults to $.
     */
    var currency: String? = null
    private lateinit var datePickerDialog: DatePickerDialog
    private lateinit var dateFormatter: SimpleDateFormat
    var curr1: TextView? = null
    private lateinit var etnote1: MaterialEditText
    private lateinit var etnote2: MaterialEditText
    private lateinit var etnote3: MaterialEditText
    var SP: SharedPreferences? = null
    var selectedImagePath: String = ""
    /**
     * Guards the one-time filling of bitmapArray with three null slots.
     */
    private var isFirstLoading = true
    private lateinit var mSessionManager: SessionManager
    /**
     * Indices 0, 1 and 2 belong to iv_One, iv_Two and iv_Three. A null slot means there is no
     * image there, and the save step skips it.
     */
    private val bitmapArray = ArrayList<Bitmap?>()
    /**
     * At most one of these three flags is set at a time. It names the slot that the next image
     * result fills, and setBitmapInImage clears all three.
     */
    private var firstImage = false
    private var secondImage = false
    private var thirdImage = false

    //*************FILE SELECT
    private val SELECT_IMAGE_FILE = 3
    var changePicture = false
    /**
     * Absolute path handed to the camera as its output file; the REQUEST_CAMERA1 result decodes
     * the image from this path.
     */
    private var mCurrentFilePath: String? = null
    private lateinit var iv_One: ImageView
    private lateinit var iv_Two: ImageView
    private lateinit var iv_Three: ImageView
    /**
     * Labels of the dialog last built by selectImageForNotes; that dialog's click handler looks up
     * the chosen label here.
     */
    var items: Array<CharSequence>? = null
    /**
     * Rows holding each extra note field and its image. A row is revealed when its note is
     * non-empty, or when the previous slot receives an image.
     */
    private lateinit var lnr1: LinearLayout
    private lateinit var lnr2: LinearLayout
    private lateinit var lnr3: LinearLayout
    private var mFileTemp: File? = null

    val PICK_IMAGE_CODE = 100
    /**
     * Builds the form in a fixed order. Views are bound first, then the building and vendor lists
     * are loaded and the spinners get their adapters, and only then are edit-mode values selected,
     * because setSelection needs the adapters in place. The intent must carry extras, or bundle!!
     * throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_expense)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = resources.getString(R.string.addExpense)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val context = this@AddExpense
        mSessionManager = SessionManager(context)
        // Replaces the VM policy with one built from an empty builder, which enables no checks.
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())

        // The temporary photo file goes on external storage when it is mounted, and into the app's
        // private files directory otherwise.
        mFileTemp = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            File(
                Environment.getExternalStorageDirectory(),
                TEMP_PHOTO_FILE_NAME
            )
        } else {
            File(filesDir, TEMP_PHOTO_FILE_NAME)
        }
        // Ads load only for users without a subscription.
        if (!mSessionManager.getSubscription()) {
            setUpAd()
        }
        SP = getSharedPreferences("settings", Context.MODE_PRIVATE)

        datefor = SP?.getString("dateformat", "MM/DD/YYYY")
        currency = SP?.getString("country", "$")
        etdesc = findViewById(R.id.etdesc)
        etbuilding = findViewById(R.id.etbuilding)
        etamount = findViewById(R.id.etamount)
        etdate = findViewById(R.id.etdate)
        etcheck = findViewById(R.id.etcheck)
        etnote = findViewById(R.id.etnote)
        payeespinner = findViewById(R.id.payeespinner)
        categoryspinner = findViewById(R.id.categoryspinner)
        repeatspinner = findViewById(R.id.repeatspinner)
        curr1 = findViewById(R.id.curr1)
        // Clears the amount error as soon as any text is typed, so the message set by
        // validateAmount does not linger.
        etamount!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty()) {
                    etamount!!.error = null
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        curr1!!.text = currency
        // Three null placeholders give bitmapArray fixed indices 0 to 2 before anything writes to
        // it by index.
        if (isFirstLoading) {
            isFirstLoading = false
            for (i in 0 until 3) {
                bitmapArray.add(null)
            }
        }

        lnr1 = findViewById(R.id.lnr1)
        lnr2 = findViewById(R.id.lnr2)
        lnr3 = findViewById(R.id.lnr3)
        etnote1 = findViewById(R.id.etnote1)
        etnote2 = findViewById(R.id.etnote2)
        etnote3 = findViewById(R.id.etnote3)
        iv_One = findViewById(R.id.iv_One)
        iv_Two = findViewById(R.id.iv_Two)
        iv_Three = findViewById(R.id.iv_Three)
        iv_One.setOnClickListener(this)
        iv_Two.setOnClickListener(this)
        iv_Three.setOnClickListener(this)

        val bundle = intent.extras
        // The building extra is required. Its index selects the building whose address fills
        // etbuilding in add mode and whose id is stored on save.
        mBuildingPosition = bundle!!.getInt("building")
        building = ListBuildingsForExpenses.buildlist[mBuildingPosition]
        // With the key listeners removed, the keyboard cannot edit these fields; the date changes
        // only through the picker.
        etbuilding!!.keyListener = null
        etdate!!.keyListener = null
        //get all vendors
        val dbhandler = DatabaseHandler(context)
        vendorlist = dbhandler.allVendors
        // paList keeps the order of vendorlist, so a spinner position maps back to the same vendor
        // on save. Each entry is the vendor's fname and lname joined by a space.
        val paList = ArrayList<String>()
        for (v: Vendor in vendorlist!!) {
            paList.add(v.fname + " " + v.lname)
        }

        val dataAdapter = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_item, paList
        )
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        //set it into the spinner to let it appear as drop down list
        payeespinner!!.adapter = dataAdapter

        val cat = resources.getStringArray(R.array.categories)
        val dataAdapterCat = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_item, cat
        )
        dataAdapterCat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        //set it into the spinner to let it appear as drop down list
        categoryspinner!!.adapter = dataAdapterCat
        // The order here fixes the indices used by the edit-mode when block below: No 0, Yearly 1,
        // Quarterly 2, Monthly 3, Bimonthly 4, Weekly 5.
        val rep = arrayOf("No", "Yearly", "Quarterly", "Monthly", "Bimonthly", "Weekly")
        val dataAdapterrep = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_item, rep
        )
        dataAdapterrep.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        //set it into the spinner to let it appear as drop down list
        repeatspinner!!.adapter = dataAdapterrep
        val format =
            context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("dateformat", "MM/dd/yyyy")!!
        // SimpleDateFormat needs lowercase d and y for day and year, so only those letters are
        // lowered. Example: DD/MM/YYYY becomes dd/MM/yyyy, and MM stays as month.
        val dateFormat = format.replace("D".toRegex(), "d").replace("Y".toRegex(), "y")

        dateFormatter = SimpleDateFormat(dateFormat)
        val calendar = Calendar.getInstance()
        // Builds today's date as day/month/year, with MONTH made 1-based and no zero padding. For
        // DAY_OF_MONTH 7 and MONTH 2 it starts 7/3/. In add mode it is passed through changeDF for
        // display.
        var datetxt =
            "${calendar[Calendar.DAY_OF_MONTH]}" + "/" + "${calendar[Calendar.MONTH] + 1}" + "/" + "${calendar[Calendar.YEAR]}"
        when {
            // Edit mode starts only when callingclass equals ViewExpense; any other caller gets a
            // blank form for the selected building.
            intent.extras != null && intent.extras!!.getString("callingclass") == "ViewExpense" -> {
                edit = true
                toolbar.title = resources.getString(R.string.editExpense)
                val bundle1 = intent.extras
                mPosition = bundle1!!.getInt("expense")
                expenseToBeEdited = ListExpenses.expenseList[mPosition]

                etdesc!!.setText(expenseToBeEdited?.description)
                etbuilding!!.setText(expenseToBeEdited?.building)
                // The stored payee name is looked up in paList, and the selection is shifted by
                // one. The save step undoes this shift with selectedItemPosition - 1. A payee that
                // is not in the list leaves the spinner unselected.
                if (paList.indexOf(expenseToBeEdited?.payee) >= 0) {
                    payeespinner!!.setSelection(paList.indexOf(expenseToBeEdited?.payee) + 1)
                }

                // The amount is shown the way Kotlin renders the Double, for example 12.5 or
                // 100.0.
                etamount!!.setText(String.format(Locale.US, "${expenseToBeEdited?.amount}"))
                etdate!!.setText(changeDF(expenseToBeEdited?.date))
                if (expenseToBeEdited?.checkNo != null) {
                    etcheck!!.setText(expenseToBeEdited?.checkNo)
                }
                val catlist = ArrayList<String>()
                for (s: String in cat) {
                    catlist.add(s)
                }
                // Uses the same one-position shift as the payee spinner. A category that is not in
                // the array leaves the spinner untouched.
                if (catlist.indexOf(expenseToBeEdited?.category) >= 0) {
                    categoryspinner!!.setSelection(catlist.indexOf(expenseToBeEdited?.category) + 1)
                }
                // A repeat value that matches none of these labels leaves the spinner at its
                // current position.
                when (expenseToBeEdited?.repeat) {
                    "Weekly" -> repeatspinner!!.setSelection(5)
                    "Yearly" -> repeatspinner!!.setSelection(1)
                    "Monthly" -> repeatspinner!!.setSelection(3)
                    "No" -> repeatspinner!!.setSelection(0)
                    "Bimonthly" -> repeatspinner!!.setSelection(4)
                    "Quarterly" -> repeatspinner!!.setSelection(2)
                }
                // Each note row is shown only for a non-empty note, so empty rows stay hidden.
                if (expenseToBeEdited?.note1 != null) {
                    if (expenseToBeEdited?.note1!!.isNotEmpty()) {
                        lnr1.visibility = View.VISIBLE
                        etnote1.setText(expenseToBeEdited?.note1)
                    }
                }
                if (expenseToBeEdited?.note2 != null) {
                    if (expenseToBeEdited?.note2!!.isNotEmpty()) {
                        lnr2.visibility = View.VISIBLE
                        etnote2.setText(expenseToBeEdited?.note2)
                    }
                }
                if (expenseToBeEdited?.note3 != null) {
                    if (expenseToBeEdited?.note3!!.isNotEmpty()) {
                        lnr3.visibility = View.VISIBLE
                        etnote3.setText(expenseToBeEdited?.note3)
                    }
                }
                val imageBytes1 = expenseToBeEdited?.image1
                val imageBytes2 = expenseToBeEdited?.image2
                val imageBytes3 = expenseToBeEdited?.image3

                // Each stored image is decoded into its slot, and the row after it is also
                // revealed so the next empty slot can be tapped. Example: with only image1, rows 1
                // and 2 show and row 3 stays hidden.
                if (imageBytes1 != null) {
                    bitmapArray[0] = BitmapFactory.decodeByteArray(imageBytes1, 0, imageBytes1.size)
                    iv_One.setImageBitmap(bitmapArray[0])
                    lnr1.visibility = View.VISIBLE
                    lnr2.visibility = View.VISIBLE
                }
                if (imageBytes2 != null) {

                    lnr2.visibility = View.VISIBLE
                    lnr3.visibility = View.VISIBLE

                    bitmapArray[1] = BitmapFactory.decodeByteArray(imageBytes2, 0, imageBytes2.size)
                    iv_Two.setImageBitmap(bitmapArray[1])
                }
                if (imageBytes3 != null) {
                    lnr3.visibility = View.VISIBLE
                    bitmapArray[2] = BitmapFactory.decodeByteArray(imageBytes3, 0, imageBytes3.size)
                    iv_Three.setImageBitmap(bitmapArray[2])
                }
                if (expenseToBeEdited?.note != null) {
                    etnote!!.setText(expenseToBeEdited?.note)
                }
            }
            else -> {
                etdate!!.setText(changeDF(datetxt))
                etbuilding!!.setText(building?.addr)
            }
        }

        // The picker opens on today's date, in edit mode as well. Its month is zero-based on both
        // ends, so it passes straight to Calendar.set.
        datePickerDialog = DatePickerDialog(
            context, { _, mYear, mMonth, mDay ->
                val newDate = Calendar.getInstance()
                newDate.set(mYear, mMonth, mDay)
                etdate!!.setText(dateFormatter.format(newDate.time))
            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        // The first tap focuses the field and opens the picker through this listener. Taps while
        // the field already has focus reach the click listener set at the end of onCreate.
        etdate!!.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus -> if (hasFocus) datePickerDialog.show() }
        //restore the previous state
        if (savedInstanceState != null) {
            // Each restored bitmap sets its slot flag just before setBitmapInImage, because that
            // method routes by flag and clears all flags when it is done.
            val image1 = savedInstanceState.getParcelable<Bitmap>("image1")

            if (image1 != null) {
                lnr1.visibility = View.VISIBLE
                firstImage = true
                setBitmapInImage(image1)
            }
            val image2 = savedInstanceState.getParcelable<Bitmap>("image2")
            if (image2 != null) {
                lnr2.visibility = View.VISIBLE
                secondImage = true
                setBitmapInImage(image2)
            }
            val image3 = savedInstanceState.getParcelable<Bitmap>("image3")
            if (image3 != null) {
                lnr3.visibility = View.VISIBLE
                thirdImage = true
                setBitmapInImage(image3)
            }
        }
        etdate!!.setOnClickListener { datePickerDialog.show() }

    }

    /**
     * Shows the banner and hides it again if loading fails, so no empty space is left behind.
     */
    private fun setUpAd() {
        val mAdView = findViewById<AdView>(R.id.adView)
        mAdView.visibility = View.VISIBLE
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        mAdView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                mAdView.visibility = View.GONE
            }
        }
    }

    /**
     * Called after every slot write and before each tap sets a new flag, which keeps at most one
     * flag true.
     */
    private fun resetImageFlags() {
        firstImage = false
        secondImage = false
        thirdImage = false
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick leaves the slot and its flag as they were.
     * changePicture is set before the result code is checked, so it becomes true even on cancel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        changePicture = true

        when {
            resultCode == Activity.RESULT_OK -> when (requestCode) {
                // Camera result: the file that the camera app wrote at mCurrentFilePath is decoded
                // in ARGB_8888. If decoding yields null, compress throws, the catch logs it, and
                // no slot changes.
                REQUEST_CAMERA1 -> try {
                    val option = BitmapFactory.Options()
                    option.inPreferredConfig = Bitmap.Config.ARGB_8888
                    val profilePicBitmap = BitmapFactory.decodeFile(mCurrentFilePath, option)

                    Global.printLog("profilePicBitmap", "====$profilePicBitmap")
                    val stream = ByteArrayOutputStream()
                    profilePicBitmap.compress(Bitmap.CompressFormat.JPEG, 10, stream)
                    bytePic = stream.toByteArray()
                    setBitmapInImage(profilePicBitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                REQUEST_CAMERA -> onCaptureImageResult(data)
                SELECT_FILE -> onSelectFromGalleryResult(data)
                // Gallery result for an image slot. The URI is also turned into a path through
                // getFilePath, but that path is only logged; the bitmap itself is read from the
                // URI.
                SELECT_IMAGE_FILE -> try {
                    val selectedImageObject = data!!.data
                    selectedImagePath = selectedImageObject.toString()
                    Global.printLog("selectedImagePath", "====$selectedImagePath")
                    val uri2 = Uri.parse(selectedImagePath)
                    try {
                        if (getFilePath(this, uri2) != null) {
                            selectedImagePath = getFilePath(this, uri2)!!
                        }
                    } catch (e1: URISyntaxException) {
                        e1.printStackTrace()
                    }
                    Global.printLog("selectedImagePath", "====$selectedImagePath")
                    File(selectedImagePath)
                    var bm: Bitmap? = null
                    try {
                        // If the provider reports the file as missing, bm stays null, and
                        // setBitmapInImage(null) puts the placeholder back into the flagged slot.
                        bm = MediaStore.Images.Media.getBitmap(contentResolver, uri2)
                        val stream = ByteArrayOutputStream()
                        bm!!.compress(Bitmap.CompressFormat.JPEG, 10, stream)
                        bytePic = stream.toByteArray()
                    } catch (e1: FileNotFoundException) {
                        e1.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    setBitmapInImage(bm)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Writes the bitmap returned by Global.getResizedBitmap into the slot named by the first set
     * flag, or shows the placeholder icon when that result is null. It then reveals the next row
     * and clears all flags. Example: after a tap on iv_Two, a picked image lands in bitmapArray[1]
     * and row 3 becomes visible. With no flag set, only the flags are cleared.
     */
    private fun setBitmapInImage(profilePicBitmap: Bitmap?) {
        val bitmap = Global.getResizedBitmap(profilePicBitmap)
        if (firstImage) {
            if (bitmap != null) {
                iv_One.setImageBitmap(bitmap)
            } else {
                iv_One.setImageDrawable(resources.getDrawable(R.drawable.ic_add_a_photo_white))
            }
            bitmapArray[0] = bitmap
            lnr2.visibility = View.VISIBLE
        } else if (secondImage) {
            if (bitmap != null) {
                iv_Two.setImageBitmap(bitmap)
            } else {
                iv_Two.setImageDrawable(resources.getDrawable(R.drawable.ic_add_a_photo_white))
            }
            bitmapArray[1] = bitmap
            lnr3.visibility = View.VISIBLE
        } else if (thirdImage) {
            if (bitmap != null) {
                iv_Three.setImageBitmap(bitmap)

            } else {
                iv_Three.setImageDrawable(resources.getDrawable(R.drawable.ic_add_a_photo_white))
            }
            // The third slot reveals nothing, because there is no fourth row.
            bitmapArray[2] = bitmap
        }
        resetImageFlags()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_expense, menu)
        return true
    }

    /**
     * Delegates to Global.displayformatDate with this activity as context. It is used both for the
     * stored date in edit mode and for today's date in add mode.
     */
    fun changeDF(d: String?): String {
        return Global.displayformatDate(this, d)
    }

    /**
     * Home goes through onBackPressed, so leaving always asks first. Done saves only when every
     * validator passes. Because && stops at the first failure, only that field is flagged, in the
     * order description, payee, amount, date, category.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_done -> {
                if (validateDesc() && validatePayee() && validateAmount() && validateDate() && validateCategory()) {
                    val context = this@AddExpense
                    val e = Expense()
                    e.description = etdesc!!.text.toString()
                    e.building = etbuilding!!.text.toString()
                    e.buildId = building!!.id
                    e.payee = payeespinner!!.selectedItem.toString()
                    // selectedItemPosition - 1 undoes the one-position shift used when a payee is
                    // selected. validatePayee has already rejected the entry whose text equals
                    // selectPayee.
                    e.payeeId = vendorlist!![payeespinner!!.selectedItemPosition - 1].id
                    // parseDouble accepts surrounding whitespace; validateAmount has already
                    // rejected text it cannot parse.
                    e.amount = java.lang.Double.parseDouble(etamount!!.text.toString())
                    // Global.db_changeFormatDate converts the displayed date back into the storage
                    // format.
                    e.date = Global.db_changeFormatDate(context, etdate!!.text.toString())
                    // A blank check number or note is left unset on the Expense rather than stored
                    // as an empty string.
                    if (etcheck!!.text.toString() != "") {
                        e.checkNo = etcheck!!.text.toString()
                    }
                    e.category = categoryspinner!!.selectedItem.toString()
                    e.repeat = repeatspinner!!.selectedItem.toString()
                    if (etnote!!.text.toString() != "") {
                        e.note = etnote!!.text.toString()
                    }
                    // Only non-null slots are converted to bytes, and index j picks image1, image2
                    // or image3.
                    val picknum = bitmapArray.size
                    for (j in 0 until picknum) {
                        when (j) {
                            0 -> if (bitmapArray[j] != null) {
                                e.image1 = Global.convertBitmapToByte(bitmapArray[j])
                            }
                            1 -> if (bitmapArray[j] != null) {
                                e.image2 = Global.convertBitmapToByte(bitmapArray[j])
                            }
                            2 -> if (bitmapArray[j] != null) {
                                e.image3 = Global.convertBitmapToByte(bitmapArray[j])
                            }
                        }
                    }
                    // The extra notes are trimmed of spaces and control characters and are always
                    // assigned, whether empty or not.
                    e.note1 = etnote1.text.toString().trim { it <= ' ' }
                    e.note2 = etnote2.text.toString().trim { it <= ' ' }
                    e.note3 = etnote3.text.toString().trim { it <= ' ' }
                    val dbHandler = DatabaseHandler(context)
                    // In edit mode the new Expense takes the old id, so updateExpense targets the
                    // same record.
                    if (!edit) {
                        //add
                        dbHandler.addExpense(e)
                    } else {
                        //edit
                        e.id = expenseToBeEdited!!.id
                        dbHandler.updateExpense(e)
                    }

                    // ListExpenses is started afresh for the same building, and this activity
                    // finishes instead of returning to its caller.
                    val i = Intent(context, ListExpenses::class.java)
                    i.putExtra("building", mBuildingPosition)
                    startActivity(i)
                    finish()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Replaces the default back action with a yes/no dialog. super is never called, so back leaves
     * only through Yes, which reopens ListExpenses for the same building. No just closes the
     * dialog and keeps the form.
     */
    override fun onBackPressed() {
        val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    dialog.dismiss()
                    val i = Intent(this@AddExpense, ListExpenses::class.java)
                    i.putExtra("building", mBuildingPosition)
                    startActivity(i)
                    finish()
                }
                DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
            }
        }
        AlertDialog.Builder(this@AddExpense)
            .setMessage(resources.getString(R.string.warning1))
            .setPositiveButton(
                resources.getString(R.string.yes), dialogClickListener
            )
            .setNegativeButton(resources.getString(R.string.no), dialogClickListener)
            .show()
    }

    /**
     * Fails on a blank or whitespace-only description. The pattern \d+ cannot match empty text, so
     * the validator fails and its message becomes the field's error. Focus is then moved to the
     * field.
     */
    private fun validateDesc(): Boolean {
        if (etdesc!!.text.toString().trim { it <= ' ' } == "") {
            val regexpValidator = RegexpValidator("Enter Description", "\\d+")

            etdesc!!.validateWith(regexpValidator)
            etdesc!!.clearFocus()
            etdesc!!.requestFocus()
            etdesc!!.beginBatchEdit()
            return false
        }
        return true
    }

    /**
     * Passes only when the trimmed text parses as a Double: 12.5 and 1e3 pass, while empty text
     * and abc fail.
     */
    private fun validateAmount(): Boolean {
        if (etamount!!.text.toString().trim { it <= ' ' }.toDoubleOrNull() == null) {
            val regexpValidator = RegexpValidator("Enter Payment Amount", "\\d+")

            etamount!!.validateWith(regexpValidator)
            etamount!!.clearFocus()
            etamount!!.requestFocus()
            etamount!!.beginBatchEdit()
            return false
        }
        return true
    }

    /**
     * Checks only for blank text. The field is prefilled and changes only through the picker, so
     * its format is not checked here.
     */
    private fun validateDate(): Boolean {
        if (etdate!!.text.toString().trim { it <= ' ' } == "") {
            val regexpValidator = RegexpValidator("Enter Payment Date", "\\d+")

            etdate!!.validateWith(regexpValidator)
            etdate!!.clearFocus()
            etdate!!.requestFocus()
            etdate!!.beginBatchEdit()
            return false
        }
        return true
    }

    /**
     * Fails while the spinner's selected text equals the selectPayee string; the error is then
     * shown on the spinner, which takes focus.
     */
    private fun validatePayee(): Boolean {

        return if (payeespinner!!.selectedItem.toString().trim { it <= ' ' } == resources.getString(R.string.selectPayee)) {
            payeespinner!!.error = resources.getString(R.string.selectPayee)
            payeespinner!!.requestFocus()
            false
        } else {
            true
        }
    }

    /**
     * Uses the same rule as validatePayee, with the selectCategory string.
     */
    private fun validateCategory(): Boolean {

        return if (categoryspinner!!.selectedItem.toString().trim { it <= ' ' } == resources.getString(R.string.selectCategory)) {
            categoryspinner!!.error = resources.getString(R.string.selectCategory)
            categoryspinner!!.requestFocus()
            false
        } else {
            true
        }
    }

    /**
     * Options are matched by label text, so their order in the array does not affect which action
     * runs.
     */
    private fun selectImage() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.addPhoto))
        val options = arrayOf<CharSequence>(
            resources.getString(R.string.takePhoto),
            resources.getString(R.string.chooseFromLibrary),
            resources.getString(R.string.cancel)
        )
        builder.setItems(options) { dialog, item ->
            when {
                options[item] == resources.getString(R.string.takePhoto) -> {
                    val takePicture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    val f = createImageFile("temp_image.jpg")
                    // The path is stored before the camera launches so that the result handler can
                    // find the file.
                    mCurrentFilePath = f.absolutePath
                    // Continue only if the File was successfully created
                    if (f != null) {
                        takePicture.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(
                                this,
                                "com.apps.PropertyManagerRentTracker.provider",
                                f
                            )
                        )
                        // REQUEST_CAMERA routes this capture to onCaptureImageResult, not to the
                        // REQUEST_CAMERA1 branch that decodes the file.
                        startActivityForResult(takePicture, REQUEST_CAMERA)
                    }
                }
                options[item] == resources.getString(R.string.chooseFromLibrary) -> chooseFromLibrary()
                options[item] == resources.getString(R.string.cancel) -> dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * Only builds a File object in filesDir and creates nothing on disk. Because the name is
     * fixed, each capture overwrites the last.
     */
    private fun createImageFile(filename: String): File {
        return File(filesDir, filename)
    }

    /**
     * Launches the camera with a FileProvider URI for the temp file as output and with
     * REQUEST_CAMERA1, whose result decodes that file into the flagged slot. getUriForFile throws
     * unless the authority matches a FileProvider configured to share that file.
     */
    private fun takeANewPhoto() {
        val takePicture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val f = createImageFile("temp_image.jpg")
        mCurrentFilePath = f.absolutePath
        // Continue only if the File was successfully created
        if (f != null) {
            takePicture.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    this,
                    "com.apps.PropertyManagerRentTracker.provider",
                    f
                )
            )
            startActivityForResult(takePicture, REQUEST_CAMERA1)
        }
    }

    private fun chooseFromLibrary() {
        // On API level TIRAMISU and above no storage permission is requested. Below it, a
        // missing permission is requested and the picker starts once it is granted, from
        // onRequestPermissionsResult.
        if (isRunningOnAndroid13()) {
            importImage(applicationContext)
        } else {
            if (!PermissionUtil().isStorageGranted(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.requestPermissions(PermissionUtil().PERMISSION_STORAGE, SELECT_FILE_PERMISSION)
                }
            } else {
                importImage(applicationContext)
            }
        }
    }

    /**
     * Uses ACTION_PICK_IMAGES on TIRAMISU and above and ACTION_PICK below it. The result returns
     * with request code SELECT_FILE.
     */
    fun importImage(context: Context) {
        Log.d("TAG", "importImage: isRunningOnAndroid13() " + isRunningOnAndroid13())
        val intent: Intent = if (isRunningOnAndroid13()) Intent(MediaStore.ACTION_PICK_IMAGES) else Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        intent.putExtra("crop", "true")
        intent.putExtra("outputX", 300)
        intent.putExtra("outputY", 300)
        intent.putExtra("scale", true)
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("return-data", true)
        startActivityForResult(intent, SELECT_FILE)

    }

    /**
     * Follows the same permission flow as chooseFromLibrary, but a grant resumes at
     * importImageForNotes through SELECT_FILE_NOTES_PERMISSION.
     */
    private fun chooseFromLibraryForNotes() {
        if (isRunningOnAndroid13()) {
            importImageForNotes(applicationContext)
        } else {
            if (!PermissionUtil().isStorageGranted(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.requestPermissions(
                        PermissionUtil().PERMISSION_STORAGE,
                        SELECT_FILE_NOTES_PERMISSION
                    )
                }
            } else {
                importImageForNotes(applicationContext)
            }
        }
    }
    /**
     * Sends the same picker intent as importImage but with SELECT_IMAGE_FILE, so the chosen image
     * goes into the slot whose flag onClick set. That flag must still be set when the result
     * arrives.
     */
    fun importImageForNotes(context: Context) {
        Log.d("TAG", "importImage: isRunningOnAndroid13() " + isRunningOnAndroid13())
        val intent: Intent =
            if (isRunningOnAndroid13()) Intent(MediaStore.ACTION_PICK_IMAGES) else Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        intent.putExtra("crop", "true")
        intent.putExtra("outputX", 300)
        intent.putExtra("outputY", 300)
        intent.putExtra("scale", true)
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("return-data", true)
        startActivityForResult(intent, SELECT_IMAGE_FILE)

    }
    /**
     * True on API level TIRAMISU (33) and above, where ACTION_PICK_IMAGES exists.
     */
    fun isRunningOnAndroid13(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }


    /**
     * An empty grantResults array is treated as not granted. For the write request, a grant starts
     * nothing further, so the photo option must be chosen again; a denial can show a toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {

            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDeniedMessage(permissions)
                }
            }
            // Opens the picker once the permission is granted.
            SELECT_FILE_PERMISSION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    importImage(applicationContext)
                }
            }
            SELECT_FILE_NOTES_PERMISSION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    importImageForNotes(applicationContext)
                }
            }
        }
    }

    /**
     * shouldShowRequestPermissionRationale returns false after a denial once the system will no
     * longer prompt, so the toast appears only then. The break keeps it to a single toast.
     */
    private fun showPermissionDeniedMessage(permissions: Array<String>) {
        for (permission in permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                // user checked the callbackCheckBox.
                // show the error message
                Toast.makeText(
                    this,
                    resources.getString(R.string.permissionDenied),
                    Toast.LENGTH_LONG
                )
                    .show()
                break
            }
        }
    }

    private fun onCaptureImageResult(data: Intent?) {
        previewCapturedImage()
    }

    private fun previewCapturedImage() {
    }

    private fun onSelectFromGalleryResult(data: Intent?) {
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }
    /**
     * Each image view clears the flags and sets its own flag before the dialog opens, so the later
     * result lands in that view's slot.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_One -> {
                resetImageFlags()
                firstImage = true
                selectImageForNotes()
            }
            R.id.iv_Two -> {
                resetImageFlags()
                secondImage = true
                selectImageForNotes()
            }
            R.id.iv_Three -> {
                resetImageFlags()
                thirdImage = true
                selectImageForNotes()
            }
        }
    }
    /**
     * Delete is offered only when the tapped slot already holds an image. Choices are matched by
     * label text. Cancel clears the flags, so setBitmapInImage afterwards would write to no slot.
     */
    private fun selectImageForNotes() {
        if (firstImage && bitmapArray[0] != null) {
            items = arrayOf(getString(R.string.add_from_photo_album), getString(R.string.take_a_new_photo), resources.getString(R.string.delete), getString(R.string.cancel))
        } else if (secondImage && bitmapArray[1] != null) {
            items = arrayOf(getString(R.string.add_from_photo_album), getString(R.string.take_a_new_photo), resources.getString(R.string.delete), getString(R.string.cancel))
        } else if (thirdImage && bitmapArray[2] != null) {
            items = arrayOf(getString(R.string.add_from_photo_album), getString(R.string.take_a_new_photo), resources.getString(R.string.delete), getString(R.string.cancel))
        } else {
            items = arrayOf(getString(R.string.add_from_photo_album), getString(R.string.take_a_new_photo), getString(R.string.cancel))
        }
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setItems(
            items
        ) { dialog, which ->
            when {
                items!![which] == getString(R.string.take_a_new_photo) -> {
                    // The camera starts only when PermissionHelper reports the write permission as
                    // held; otherwise nothing is launched from this branch.
                    if (PermissionHelper.getInstance().checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE)) {
                        takeANewPhoto()
                    }
                }
                items!![which] == getString(R.string.add_from_photo_album) -> {
                    chooseFromLibraryForNotes()
                }
                items!![which] == getString(R.string.cancel) -> {
                    resetImageFlags()
                    dialog.dismiss()
                }
                items!![which] == "Delete" -> {
                    // Passing null puts the placeholder back and empties the slot, while rows
                    // already revealed stay visible.
                    setBitmapInImage(null)
                    dialog.dismiss()
                }
            }
        }
        dialogBuilder.show()
    }


}
