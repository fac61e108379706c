/*
 * Lets the user create a tenant record or edit an existing one, collecting contact, lease, rent
 * and deposit details, a profile photo and up to five note images, then writing the record through
 * DatabaseHandler. onCreate binds the form, fills the spinners from the stored buildings and,
 * depending on the callingclass extra, preloads either an existing Tenant or a vacant building's
 * address. Photos and note images go out as camera, gallery or photo-picker intents and come back
 * through onActivityResult; for note images, a per-slot flag set on tap decides which of the five
 * slots the returned bitmap lands in. Contact import and gallery access before Android 13 wait on
 * runtime permissions and resume from onRequestPermissionsResult. Saving runs the validators in a
 * fixed order and stops at the first failure.
 */
package com.apps.PropertyManagerRentTracker

import android.Manifest
import android.annotation.SuppressLint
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
import android.provider.ContactsContract
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat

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

/**
 * Implements View.OnClickListener itself so the five note-image views share one onClick, which
 * tells them apart by view id.
 */
class AddTenant : AppCompatActivity(), View.OnClickListener {

    /**
     * Rows holding the five note-image slots; filling slot k reveals the row of slot k+1, so the
     * user always sees one empty slot after the last filled one, up to five.
     */
    private var lnr1: LinearLayout? = null
    private var lnr2: LinearLayout? = null
    private var lnr3: LinearLayout? = null
    private var lnr4: LinearLayout? = null
    private var lnr5: LinearLayout? = null
    /**
     * Image views for the five slots, matching indices 0 to 4 of bitmapArray in order.
     */
    private var iv_One: ImageView? = null
    private var iv_Two: ImageView? = null
    private var iv_Three: ImageView? = null
    private var iv_Four: ImageView? = null
    private var iv_Five: ImageView? = null
    /**
     * Which slot the next returned image belongs to. onClick clears all five and sets exactly one,
     * setBitmapInImage reads the first one set in order and clears them all again, and Cancel in
     * the slot menu also clears them.
     */
    private var firstImage: Boolean = false
    private var secondImage: Boolean = false
    private var thirdImage: Boolean = false
    private var fourthImage: Boolean = false
    private var fifthImage: Boolean = false
    lateinit var etfname: MaterialEditText
    lateinit var etlname: MaterialEditText
    lateinit var etaddr: MaterialEditText
    lateinit var etcity: MaterialEditText
    lateinit var etstate: MaterialEditText
    lateinit var etzip: MaterialEditText
    lateinit var ethphone: MaterialEditText
    lateinit var etwphone: MaterialEditText
    lateinit var etmobile: MaterialEditText
    lateinit var etemail: MaterialEditText
    lateinit var etrent: MaterialEditText
    lateinit var etdep: MaterialEditText
    private lateinit var mPaymentDayLayout: LinearLayout
    lateinit var etdepdate: MaterialEditText
    lateinit var etmovedate: MaterialEditText
    lateinit var etleasedate: MaterialEditText
    lateinit var etleaseperiod: MaterialEditText
    lateinit var etnote: MaterialEditText
    private lateinit var et_emergency_contact: MaterialEditText
    private lateinit var et_emergency_contact_number: MaterialEditText
    private lateinit var et_emergency_contact2: MaterialEditText
    private lateinit var et_emergency_contact_number2: MaterialEditText
    private lateinit var etnote1: MaterialEditText
    private lateinit var etnote2: MaterialEditText
    private lateinit var etnote3: MaterialEditText
    private lateinit var etnote4: MaterialEditText
    private lateinit var etnote5: MaterialEditText
    lateinit var paymenttypespinner: MaterialSpinner
    lateinit var buildspinner: MaterialSpinner
    lateinit var leasespinner: MaterialSpinner
    lateinit var rentdayspinner: MaterialSpinner
    lateinit var cbmoveout: CheckBox
    lateinit var curr1: TextView
    lateinit var curr2: TextView
    /**
     * Only assigned when the activity is opened from ViewTenant, which is also when edit becomes
     * true; being lateinit, reading it while edit is false would throw.
     */
    lateinit var tenantToBeEdited: Tenant
    lateinit var photo: ImageView
    var edit: Boolean = false
    private lateinit var mSessionManager: SessionManager
    /**
     * Built in onCreate from the saved date format setting; the three picker callbacks use it to
     * write dates into their fields.
     */
    private lateinit var dateFormatter: SimpleDateFormat
    private lateinit var leaseDatePickerDialog: DatePickerDialog
    private lateinit var moveInDatePickerDialog: DatePickerDialog
    private lateinit var depDatePickerDialog: DatePickerDialog
    var currency: String? = null
    var datefor: String? = null
    /**
     * Current entries of the note-image menu, kept in a field so the click handler can look up the
     * chosen text by index.
     */
    var items: Array<CharSequence>? = null
    /**
     * JPEG bytes of the tenant's profile photo; null means no photo, in which case the saved
     * tenant gets no photo and the photo menu offers no delete entry.
     */
    var img: ByteArray? = null

    var SP: SharedPreferences? = null

    var buildingList: List<Building>? = null
    /**
     * Keeps the contact picker result across the READ_CONTACTS request, because fillContactData
     * may run later from onRequestPermissionsResult rather than straight away.
     */
    private var intentData: Intent? = null

    /**
     * Permission request codes. They arrive in onRequestPermissionsResult, apart from the activity
     * result codes, so a shared value such as 1, also used by REQUEST_CAMERA, does not collide.
     */
    private val MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1
    private val MY_PERMISSIONS_REQUEST_READ_CONTACTS = 2
    private val SELECT_FILE_PERMISSION = 4
    private val SELECT_FILE_NOTES_PERMISSION = 5

    /**
     * Set to true on every activity result, whatever the request code or outcome.
     */
    var changePicture: Boolean = false

    /**
     * Absolute path of the file the camera was told to write into; both camera result paths read
     * the image back from here.
     */
    private var mCurrentFilePath: String? = null
    private var mFileTemp: File? = null
    private var isFirstLoading = true
    /**
     * Five slots, one per note image, index 0 for iv_One up to 4 for iv_Five; null means the slot
     * is empty.
     */
    private val bitmapArray = ArrayList<Bitmap?>()
    /**
     * Activity result code for a gallery pick meant for a note slot, as opposed to SELECT_FILE,
     * which is used for the profile photo.
     */
    private val SELECT_IMAGE_FILE = 3
    val PICK_IMAGE_CODE = 100

    /**
     * Binds every view, applies settings, builds spinners and date pickers from the stored
     * buildings, then preloads an edited tenant or a vacant building, and last restores a saved
     * photo and slot images; later steps overwrite what earlier ones set, so the order decides
     * which values win.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_tenant)
        var toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(resources.getString(R.string.addTenant))
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        var dbhelper = DatabaseHandler(this)
        mSessionManager = SessionManager(this)
        // An empty builder yields a VM policy with no checks enabled, and setting it replaces any
        // VM policy set before.
        var builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        // Uses the shared external storage directory when it is mounted and the app's private
        // files directory otherwise.
        mFileTemp = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME)
        } else {
            File(getFilesDir(), TEMP_PHOTO_FILE_NAME)
        }

        // Ads are loaded only for users without a subscription.
        if (!mSessionManager.subscription) {
            setUpAd()
        }
        SP = getSharedPreferences("settings", Activity.MODE_PRIVATE)
        // Both settings fall back to defaults when never stored: MM/DD/YYYY for the date format
        // and $ for the currency symbol shown next to the rent and deposit fields.
        datefor = SP?.getString("dateformat", "MM/DD/YYYY")
        currency = SP?.getString("country", "$")
        // Pre-fills five nulls so the index-based writes to slots 0 through 4, in the edit load
        // and in setBitmapInImage, have entries to replace.
        if (isFirstLoading) {
            isFirstLoading = false
            for (i in 0..4) {
                bitmapArray.add(null)
            }
        }

        etfname = findViewById(R.id.etfname)
        etlname = findViewById(R.id.etlname)
        etaddr = findViewById(R.id.etaddr)
        etcity = findViewById(R.id.etcity)
        etstate = findViewById(R.id.etstate)
        etzip = findViewById(R.id.etzip)
        ethphone = findViewById(R.id.ethphone)
        etwphone = findViewById(R.id.etwphone)
        etmobile = findViewById(R.id.etmobile)
        etemail = findViewById(R.id.etemail)

        etrent = findViewById(R.id.etrent)
        etdep = findViewById(R.id.etdep)
        mPaymentDayLayout = findViewById(R.id.payment_day_layout)

        etdepdate = findViewById(R.id.etdepdate)
        etmovedate = findViewById(R.id.etmovedate)
        etleasedate = findViewById(R.id.etleasedate)

        etleaseperiod = findViewById(R.id.etleaseperiod)
        etnote = findViewById(R.id.etnote)
        et_emergency_contact = findViewById(R.id.et_emergency_contact)
        et_emergency_contact2 = findViewById(R.id.et_emergency_contact2)
        et_emergency_contact_number = findViewById(R.id.et_emergency_contact_number)
        et_emergency_contact_number2 = findViewById(R.id.et_emergency_contact_number2)

        lnr1 = findViewById(R.id.lnr1)
        lnr2 = findViewById(R.id.lnr2)
        lnr3 = findViewById(R.id.lnr3)
        lnr4 = findViewById(R.id.lnr4)
        lnr5 = findViewById(R.id.lnr5)
        etnote1 = findViewById(R.id.etnote1)
        etnote2 = findViewById(R.id.etnote2)
        etnote3 = findViewById(R.id.etnote3)
        etnote4 = findViewById(R.id.etnote4)
        etnote5 = findViewById(R.id.etnote5)

        iv_One = findViewById(R.id.iv_One)
        iv_Two = findViewById(R.id.iv_Two)
        iv_Three = findViewById(R.id.iv_Three)
        iv_Four = findViewById(R.id.iv_Four)
        iv_Five = findViewById(R.id.iv_Five)
        iv_One!!.setOnClickListener(this)
        iv_Two!!.setOnClickListener(this)
        iv_Three!!.setOnClickListener(this)
        iv_Four!!.setOnClickListener(this)
        iv_Five!!.setOnClickListener(this)

        buildspinner = findViewById(R.id.buildspinner)
        leasespinner = findViewById(R.id.leasespinner)
        rentdayspinner = findViewById(R.id.rentdayspinner)
        paymenttypespinner = findViewById(R.id.paymenttypespinner)
        cbmoveout = findViewById(R.id.moveout)
        photo = findViewById(R.id.photo)
        curr1 = findViewById(R.id.curr1)
        curr2 = findViewById(R.id.curr2)
        curr1.setText(currency)
        curr2.setText(currency)

        // With no key listener the three date fields cannot be typed into; dates only come from
        // the picker dialogs wired up further down.
        etdepdate.setKeyListener(null)
        etmovedate.setKeyListener(null)
        etleasedate.setKeyListener(null)
        // Payment types at positions 1, 2 and 6 pin the rent day to its first entry and lock it by
        // consuming every touch; positions 0, 3, 4 and 5 put back a touch listener that lets
        // touches through.
        paymenttypespinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                when (position) {
                    0, 3, 4, 5 -> rentdayspinner.setOnTouchListener { v, event -> false }
                    1, 2, 6 -> {
                        rentdayspinner.setSelection(0)
                        rentdayspinner.setOnTouchListener{ v, event -> true }
                    }
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {

            }
        })

        // Clears the error shown by validateRent as soon as any text is typed; the deposit watcher
        // below does the same for validateDeposit.
        etrent.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
                if (s.toString().length > 0) {
                    etrent.error = null
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        etdep.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
                if (s.toString().length > 0) {
                    etdep.error = null
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // With no buildings at all a tenant cannot be linked to one, so a non-cancelable dialog
        // offers only to go back; every spinner, picker and preload step after this runs only in
        // the else branch.
        buildingList = dbhelper.allBuildings

        if (buildingList != null && buildingList!!.size == 0) {
            AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(resources.getString(R.string.warning7))
                    .setPositiveButton(resources.getString(R.string.goBack)) { dialog, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog.dismiss()
                            finish()
                        }
                    }.show()
        } else {

            // Spinner items are building addresses in buildingList order, so entry i here matches
            // buildingList[i]; the save path relies on this when it maps the spinner position back
            // to a building.
            val list: MutableList<String> = ArrayList()
            for (i in buildingList?.indices!!) {
                buildingList?.get(i)?.addr?.let { list.add(it) }
            }
            val dataAdapter = ArrayAdapter(this,
                    android.R.layout.simple_spinner_item, list)
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            buildspinner.adapter = dataAdapter
            // Picking a building copies its address, city, state and zip into the form, where they
            // can still be edited before saving.
            buildspinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, pos: Int, id: Long) {
                    if (pos != -1) {
                        etaddr.setText(buildingList?.get(pos)?.addr)
                        etcity.setText(buildingList?.get(pos)?.city)
                        etstate.setText(buildingList?.get(pos)?.state)
                        etzip.setText(buildingList?.get(pos)?.zipcode)
                    }
                }

                override fun onNothingSelected(arg0: AdapterView<*>?) {

                }
            })

            // Lease units sit at indices 0, 1 and 2 in this order; the edit load maps a stored
            // period back to these indices and the save path appends the chosen text to the
            // number.
            var listit = arrayOf("Years", "Months", "Days")
            val dataAdapter1 = ArrayAdapter(this,
                    android.R.layout.simple_spinner_item, listit)
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            leasespinner.adapter = dataAdapter1

            // Rent day choices 1 to 31 as text; the save path parses the selected text back to an
            // Int.
            val list1: MutableList<String> = ArrayList()
            for (i in 1..31) {
                list1.add(Integer.toString(i))
            }
            val dataAdapter2 = ArrayAdapter(this,
                    android.R.layout.simple_spinner_item, list1)
            dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            rentdayspinner.adapter = dataAdapter2

            val paymentTypes: MutableList<String> = ArrayList()
            for (type in Global.PAYMENT_TYPE) {
                paymentTypes.add(type)
            }
            val dataAdapter3 = ArrayAdapter(this,
                    android.R.layout.simple_spinner_item, paymentTypes)
            dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            paymenttypespinner.adapter = dataAdapter3

            var dateformat = getSharedPreferences("settings", Activity.MODE_PRIVATE)
                .getString("dateformat", "MM/dd/yyyy")

            // SimpleDateFormat needs lower-case day and year letters
            dateformat = dateformat!!.replace("D".toRegex(), "d")
            dateformat = dateformat.replace("Y".toRegex(), "y")
            // For example a stored MM/DD/YYYY reaches here as MM/dd/yyyy; left upper-case, D would
            // mean day of year and Y week year.
            dateFormatter = SimpleDateFormat(dateformat)
            val newCalendar = Calendar.getInstance()

            // All three dialogs open on today's date; each callback formats the chosen day with
            // dateFormatter into its own field.
            depDatePickerDialog = DatePickerDialog(
                this,
                { view, year, monthOfYear, dayOfMonth ->
                    val newDate = Calendar.getInstance()
                    // Calendar months are zero-based, the same way the dialog reports them, so
                    // monthOfYear passes straight through.
                    newDate.set(year, monthOfYear, dayOfMonth)
                    etdepdate.setText(dateFormatter.format(newDate.time))
                },
                newCalendar.get(Calendar.YEAR),
                newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH))

            moveInDatePickerDialog = DatePickerDialog(
                this,
                { view, year, monthOfYear, dayOfMonth ->
                    val newDate = Calendar.getInstance()
                    newDate.set(year, monthOfYear, dayOfMonth)
                    etmovedate.setText(dateFormatter.format(newDate.time))
                },
                newCalendar.get(Calendar.YEAR),
                newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH))

            leaseDatePickerDialog = DatePickerDialog(
                this,
                { view, year, monthOfYear, dayOfMonth ->
                    val newDate = Calendar.getInstance()
                    newDate.set(year, monthOfYear, dayOfMonth)
                    etleasedate.setText(dateFormatter.format(newDate.time))
                },
                newCalendar.get(Calendar.YEAR),
                newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH))

            // Both listeners are set because the first tap on a focusable field gives it focus
            // rather than a click; later taps on the already focused field arrive as clicks.
            etdepdate.setOnFocusChangeListener { _, b -> if (b) depDatePickerDialog!!.show() }
            etdepdate.setOnClickListener { depDatePickerDialog!!.show() }
            etmovedate.setOnFocusChangeListener { _, b -> if (b) moveInDatePickerDialog!!.show() }
            etmovedate.setOnClickListener { moveInDatePickerDialog!!.show() }
            etleasedate.setOnFocusChangeListener { _, b -> if (b) leaseDatePickerDialog!!.show() }
            etleasedate.setOnClickListener { leaseDatePickerDialog!!.show() }

            // Opened from ViewTenant: switches to edit mode and copies the passed Tenant into
            // every field.
            if (intent.extras != null) {
                val extras = intent.extras

                // Check Calling
                if (extras!!.getString("callingclass") == "ViewTenant") {
                    edit = true
                    toolbar.setTitle(resources.getString(R.string.editTenant))
                    // getParcelableExtra with !! throws if the caller did not put a tenant under
                    // the tenant key.
                    tenantToBeEdited = intent.getParcelableExtra("tenant")!!
                    etfname.setText(tenantToBeEdited.fname)
                    etlname.setText(tenantToBeEdited.lname)
                    etaddr.setText(tenantToBeEdited.addr)
                    etcity.setText(tenantToBeEdited.city)
                    etstate.setText(tenantToBeEdited.state)
                    etzip.setText(tenantToBeEdited.zipcode)
                    ethphone.setText(tenantToBeEdited.hphone)
                    etwphone.setText(tenantToBeEdited.wphone)
                    etmobile.setText(tenantToBeEdited.mobile)
                    etemail.setText(tenantToBeEdited.email)
                    // Rent and deposit are shown through toString, for example 1200.0, a form
                    // validateRent and validateDeposit accept unchanged.
                    etrent.setText(tenantToBeEdited.rent.toString())
                    etdep.setText(tenantToBeEdited.deposit.toString())

                    // Stored dates are converted to the display format through
                    // Global.displayformatDate; the save path turns them back with changeDF.
                    etdepdate.setText(Global.displayformatDate(this, tenantToBeEdited.depositDate))
                    etmovedate.setText(Global.displayformatDate(this, tenantToBeEdited.moveInDate))
                    etleasedate.setText(Global.displayformatDate(this, tenantToBeEdited.leaseDate))

                    // Stored periods look like "12 Months": the text before the first space goes
                    // into the number field, and the unit picks the spinner entry, Years at 0,
                    // Months at 1 and anything else Days at 2.
                    val leasePeriod = tenantToBeEdited.leasePeriod
                    val temp = leasePeriod!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    etleaseperiod.setText(temp[0])

                    // The stored payment type is a position in this spinner; touches are then
                    // consumed so it cannot be changed while editing.
                    paymenttypespinner.setSelection(tenantToBeEdited.paymentType)
                    paymenttypespinner.setOnTouchListener{ v, event -> true }

                    if (tenantToBeEdited.leasePeriod!!.contains("Years")) {
                        leasespinner.setSelection(0)
                    } else if (tenantToBeEdited.leasePeriod!!.contains("Months")) {
                        leasespinner.setSelection(1)
                    } else {
                        leasespinner.setSelection(2)
                    }

                    etnote.setText(tenantToBeEdited.note)
                    et_emergency_contact.setText(tenantToBeEdited.emergencyContact)
                    et_emergency_contact2.setText(tenantToBeEdited.emergencyContact2)
                    et_emergency_contact_number.setText(tenantToBeEdited.emergencyContactNumber)
                    et_emergency_contact_number2.setText(tenantToBeEdited.emergencyContactNumber2)

                    // A rentDay of 15 selects index 14, whose text is "15"; the rent day spinner
                    // is then locked the same way as the payment type.
                    rentdayspinner.setSelection(tenantToBeEdited.rentDay - 1)
                    rentdayspinner.setOnTouchListener { v, event -> true }
                    // Only the value 1 checks the box; any other value leaves it unchecked.
                    if (tenantToBeEdited.movedOut == 1) {
                        cbmoveout.isChecked = true
                    }

                    // The +1 matches the save path, which subtracts 1 from the spinner position
                    // before indexing buildingList; a building name not in the list leaves the
                    // spinner as it is.
                    if (list.indexOf(tenantToBeEdited.building) >= 0) { // building
                        // exists
                        buildspinner.setSelection(
                            list.indexOf(tenantToBeEdited.building) + 1)
                    }
                    // Note rows are shown only for notes that have text, so empty notes stay
                    // hidden.
                    if (!tenantToBeEdited.note1.isNullOrEmpty()) {
                        lnr1!!.visibility = View.VISIBLE
                        etnote1!!.setText(tenantToBeEdited.note1)
                    }
                    if (!tenantToBeEdited.note2.isNullOrEmpty()) {
                        lnr2!!.visibility = View.VISIBLE
                        etnote2!!.setText(tenantToBeEdited.note2)
                    }
                    if (!tenantToBeEdited.note3.isNullOrEmpty()) {
                        lnr3!!.visibility = View.VISIBLE
                        etnote3!!.setText(tenantToBeEdited.note3)
                    }
                    if (!tenantToBeEdited.note4.isNullOrEmpty()) {
                        lnr4!!.visibility = View.VISIBLE
                        etnote4!!.setText(tenantToBeEdited.note4)
                    }
                    if (!tenantToBeEdited.note5.isNullOrEmpty()) {
                        lnr5!!.visibility = View.VISIBLE
                        etnote5!!.setText(tenantToBeEdited.note5)
                    }
                    // The existing photo's bytes become img, so saving without touching the photo
                    // writes the same bytes back.
                    if (tenantToBeEdited.photo != null) {
                        img = tenantToBeEdited.photo!!
                        val imgeBitmap = BitmapFactory.decodeByteArray(img, 0,
                            img!!.size)
                        photo.setImageBitmap(imgeBitmap)
                    }

                    // Each stored image fills its slot directly, without the resize in
                    // setBitmapInImage, and shows its own row and the next, so image2 reveals rows
                    // 2 and 3; slot five has no next row.
                    if (tenantToBeEdited.image1 != null) {
                        lnr1!!.visibility = LinearLayout.VISIBLE
                        lnr2!!.visibility = LinearLayout.VISIBLE
                        bitmapArray.set(0, BitmapFactory.decodeByteArray(
                            tenantToBeEdited.image1, 0,
                            tenantToBeEdited.image1!!.size))
                        iv_One!!.setImageBitmap(bitmapArray.get(0))
                    }

                    if (tenantToBeEdited.image2 != null) {
                        lnr2!!.visibility = LinearLayout.VISIBLE
                        lnr3!!.visibility = LinearLayout.VISIBLE
                        bitmapArray.set(1, BitmapFactory.decodeByteArray(
                            tenantToBeEdited.image2, 0,
                            tenantToBeEdited.image2!!.size))
                        iv_Two!!.setImageBitmap(bitmapArray.get(1))
                    }

                    if (tenantToBeEdited.image3 != null) {
                        lnr3!!.visibility = LinearLayout.VISIBLE
                        lnr4!!.visibility = LinearLayout.VISIBLE
                        bitmapArray.set(2, BitmapFactory.decodeByteArray(
                            tenantToBeEdited.image3, 0,
                            tenantToBeEdited.image3!!.size))
                        iv_Three!!.setImageBitmap(bitmapArray.get(2))
                    }

                    if (tenantToBeEdited.image4 != null) {
                        lnr4!!.visibility = LinearLayout.VISIBLE
                        lnr5!!.visibility = LinearLayout.VISIBLE
                        bitmapArray.set(3, BitmapFactory.decodeByteArray(
                            tenantToBeEdited.image4, 0,
                            tenantToBeEdited.image4!!.size))
                        iv_Four!!.setImageBitmap(bitmapArray.get(3))
                    }

                    if (tenantToBeEdited.image5 != null) {
                        bitmapArray.set(4, BitmapFactory.decodeByteArray(
                            tenantToBeEdited.image5, 0,
                            tenantToBeEdited.image5!!.size))
                        iv_Five!!.setImageBitmap(bitmapArray.get(4))
                    }
                }
            }

            // Opened from VacantBuildings: prefills the address from the passed building and
            // preselects it in the spinner when its address is listed, with the same +1 offset.
            if (intent.extras != null) {
                // Get Extras from Intent
                val extras = intent.extras

                // Check Calling Class
                if (extras!!.getString("callingclass") == "VacantBuildings") {
                    val thisBuilding: Building = intent.getParcelableExtra("building")!!
                    etaddr.setText(thisBuilding.addr)
                    etcity.setText(thisBuilding.city)
                    etstate.setText(thisBuilding.state)
                    etzip.setText(thisBuilding.zipcode)
                    if (list.indexOf(thisBuilding.addr) >= 0) { // addr
                        // exists
                        buildspinner.setSelection(
                            list.indexOf(thisBuilding.addr) + 1)
                    }
                }
            }

            // A photo saved before the activity was recreated replaces whatever the preload above
            // set, so a photo changed during editing survives recreation.
            if (savedInstanceState != null && savedInstanceState.getByteArray("img") != null) {
                img = savedInstanceState.getByteArray("img")

                val imgeBitmap = BitmapFactory.decodeByteArray(img, 0, img!!.size)
                photo.setImageBitmap(imgeBitmap)
            }
            // Each restored slot image sets its flag first, because setBitmapInImage picks the
            // slot from the flags and clears all of them after every call; without the flag the
            // image would land in no slot.
            if (savedInstanceState != null) {
                val image1 = savedInstanceState.getParcelable<Bitmap>("image1")
                if (image1 != null) {
                    lnr1!!.visibility = View.VISIBLE
                    firstImage = true
                    setBitmapInImage(image1)
                }
                val image2 = savedInstanceState.getParcelable<Bitmap>("image2")
                if (image2 != null) {
                    lnr2!!.visibility = View.VISIBLE
                    secondImage = true
                    setBitmapInImage(image2)
                }
                val image3 = savedInstanceState.getParcelable<Bitmap>("image3")
                if (image3 != null) {
                    lnr3!!.visibility = View.VISIBLE
                    thirdImage = true
                    setBitmapInImage(image3)
                }
                val image4 = savedInstanceState.getParcelable<Bitmap>("image4")
                if (image4 != null) {
                    lnr4!!.visibility = View.VISIBLE
                    fourthImage = true
                    setBitmapInImage(image4)
                }
                val image5 = savedInstanceState.getParcelable<Bitmap>("image5")
                if (image5 != null) {
                    lnr5!!.visibility = View.VISIBLE
                    this.fifthImage = true
                    setBitmapInImage(image5)
                }
            }

            // Tapping the profile photo opens the take, choose, delete and cancel menu.
            photo.setOnClickListener { selectImage() }
        }
    }

    /**
     * Shows the banner, requests an ad and hides the banner again if loading fails, so no empty
     * space is left behind.
     */
    private fun setUpAd(){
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
     * Converts a date shown in the display format into the storage format through
     * Global.db_changeFormatDate.
     */
    fun changeDF(d: String?): String {
        return Global.db_changeFormatDate(this@AddTenant, d)
    }

    /**
     * Adds the done and contacts actions handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_tenant, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId

        when (id) {
            // Validators run in form order and the first failure returns at once, leaving that
            // field focused with its error; returning true marks the click as handled either way.
            R.id.action_done -> {
                if (!validateName()) return true
                if (!validateBuilding()) return true
                if (!validateRent()) return true
                if (!validateDeposit()) return true
                if (!validatePaymentType()) return true
                if (!validateDepDate()) return true
                if (!validateMoveinDate()) return true
                if (!validateLeaseDate()) return true
                if (!validateLeaseperiod()) return true
                if (!validateEmail()) return true
                // Spinner positions run one ahead of buildingList, as the +1 in the preload steps
                // shows; for example the third address, at position 3, maps to buildingList[2].
                val buildposition = buildspinner.selectedItemPosition - 1

                // A fresh Tenant is filled from the form, so any field without an assignment below
                // keeps whatever Tenant() starts with.
                val thisTenant = Tenant()

                thisTenant.fname = etfname.text.toString()
                thisTenant.lname = etlname.text.toString()
                // buildingId comes from the same list entry and links the record to that building;
                // the address fields below are saved as typed and may differ from it.
                thisTenant.building = buildingList!!.get(buildposition).addr
                thisTenant.buildingId = buildingList!!.get(buildposition).id
                thisTenant.addr = etaddr.text.toString()
                thisTenant.city = etcity.text.toString()
                thisTenant.state = etstate.text.toString()
                thisTenant.zipcode = etzip.text.toString()
                thisTenant.hphone = ethphone.text.toString()
                thisTenant.wphone = etwphone.text.toString()
                thisTenant.mobile = etmobile.text.toString()
                thisTenant.emergencyContact = et_emergency_contact.text.toString()
                thisTenant.emergencyContactNumber = et_emergency_contact_number.text.toString()
                thisTenant.emergencyContact2 = et_emergency_contact2.text.toString()
                thisTenant.emergencyContactNumber2 = et_emergency_contact_number2.text.toString()

                thisTenant.email = etemail.text.toString()
                // validateRent and validateDeposit have made sure both parse as a double.
                thisTenant.rent = java.lang.Double.parseDouble(etrent.text.toString())

                if (etdep.text.toString() != "") {
                    thisTenant.deposit = java.lang.Double.parseDouble(etdep.text.toString())
                } else {
                    thisTenant.deposit = 0.0
                }
                // The three dates were checked as non-blank and come from the pickers in the
                // display format, which changeDF turns into the storage format.
                thisTenant.depositDate = changeDF(etdepdate.text.toString())
                thisTenant.moveInDate = changeDF(etmovedate.text.toString())
                thisTenant.leaseDate = changeDF(etleasedate.text.toString())
                // Rebuilds the period as number, space, unit, so 12 and Months give "12 Months",
                // the form the edit load splits apart again.
                thisTenant.leasePeriod = etleaseperiod.text.toString() + " " + leasespinner.selectedItem
                // Parses the spinner's text, so "15" gives 15.
                thisTenant.rentDay = Integer.parseInt(rentdayspinner.selectedItem.toString())
                // Moved-out status is stored as 1 or 0.
                if (cbmoveout.isChecked) {
                    thisTenant.movedOut = 1
                } else {
                    thisTenant.movedOut = 0
                }
                thisTenant.note = etnote.text.toString()
                // Without a photo the field is left as Tenant() sets it.
                if (img != null)
                    thisTenant.photo = img
                // Stored as the spinner position, the same value the edit load passes to
                // setSelection.
                thisTenant.paymentType = paymenttypespinner.selectedItemPosition
                // Slot i maps to imageN with N equal to i + 1; empty slots are skipped and their
                // fields left as Tenant() sets them.
                for (i in bitmapArray.indices) {
                    if (bitmapArray[i] != null) {
                        when (i) {
                            0 -> thisTenant.image1 = Global.convertBitmapToByte(bitmapArray[i]!!)
                            1 -> thisTenant.image2 = Global.convertBitmapToByte(bitmapArray[i]!!)
                            2 -> thisTenant.image3 = Global.convertBitmapToByte(bitmapArray[i]!!)
                            3 -> thisTenant.image4 = Global.convertBitmapToByte(bitmapArray[i]!!)
                            4 -> thisTenant.image5 = Global.convertBitmapToByte(bitmapArray[i]!!)
                        }
                    }
                }
                // Trimming with it <= ' ' drops leading and trailing spaces and control characters
                // from each note.
                thisTenant.note1 = etnote1!!.text.toString().trim { it <= ' ' }
                thisTenant.note2 = etnote2!!.text.toString().trim { it <= ' ' }
                thisTenant.note3 = etnote3!!.text.toString().trim { it <= ' ' }
                thisTenant.note4 = etnote4!!.text.toString().trim { it <= ' ' }
                thisTenant.note5 = etnote5!!.text.toString().trim { it <= ' ' }

                val dbhandler = DatabaseHandler(this)

                // A new record is added; an edit reuses the original id so updateTenant replaces
                // that record instead of creating another.
                if (!edit) dbhandler.addTenant(thisTenant) else {
                    thisTenant.id = tenantToBeEdited.id
                    dbhandler.updateTenant(thisTenant)
                }
                Log.d(TAG, "onOptionsItemSelected: $thisTenant")
                // Returns to the tenant list and finishes this screen, so back from the list does
                // not reopen the form.
                startActivity(Intent(this@AddTenant, ListTenants::class.java))
                finish()
                return true
            }

            // Opens the contacts picker; the chosen contact comes back in onActivityResult under
            // CONTACT_PICKER_RESULT.
            R.id.action_contacts -> {
                val contactPickerIntent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                startActivityForResult(contactPickerIntent, CONTACT_PICKER_RESULT)
                return true
            }

            // Routes the toolbar up arrow through the discard confirmation; control then falls
            // through to the result of super.
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Blank text can never match \d+, so validateWith here only puts the message on the field as
     * its error; the other text validators use the same pattern the same way.
     */
    private fun validateName(): Boolean {
        if (etfname.text.toString().trim { it <= ' ' } == "") {
            etfname.validateWith(
                    RegexpValidator(
                    "Enter Name", "\\d+"))
            etfname.clearFocus()
            etfname.requestFocus()
            etfname.beginBatchEdit()
            return false
        }
        return true
    }

    /**
     * The spinner still showing the select-building prompt text means no building was chosen.
     */
    private fun validateBuilding(): Boolean {
        if (buildspinner.selectedItem.toString().trim { it <= ' ' } == resources.getString(R.string.selectBuilding)) {
            buildspinner.setError(resources.getString(R.string.selectABuilding))
            buildspinner.requestFocus()
            return false
        }
        return true
    }

    /**
     * Text that does not parse as a Double after trimming fails, such as an empty field or 12,5,
     * while 12.5 passes.
     */
    private fun validateRent(): Boolean {
        if (etrent.text.toString().trim { it <= ' ' }.toDoubleOrNull() == null) {
            etrent.validateWith(
                    RegexpValidator(
                    "Enter Rent Amount",
                    "\\d+"))
            etrent.clearFocus()
            etrent.requestFocus()
            return false
        }
        return true
    }

    // An empty deposit is saved as 0.0; any other text must parse as a number.
    private fun validateDeposit(): Boolean {
        if (etdep.text.toString() != "" && etdep.text.toString().toDoubleOrNull() == null) {
            etdep.validateWith(RegexpValidator("Enter Deposit Amount", "\\d+"))
            etdep.clearFocus()
            etdep.requestFocus()
            return false
        }
        return true
    }

    /**
     * Position 0 of the payment type spinner counts as no choice.
     */
    private fun validatePaymentType(): Boolean {
        if (paymenttypespinner.selectedItemPosition == 0) {
            paymenttypespinner.setError(resources.getString(R.string.selectPaymentType))
            paymenttypespinner.requestFocus()
            return false
        }
        return true
    }

    /**
     * The date fields only fill from the picker, so the only way this and the next two checks fail
     * is that no date was picked yet.
     */
    private fun validateDepDate(): Boolean {
        if (etdepdate.text.toString().trim { it <= ' ' } == "") {
            etdepdate.validateWith(
                    RegexpValidator(
                    "Enter Deposit Paid Date", "\\d+"))
            etdepdate.clearFocus()
            etdepdate.requestFocus()
            etdepdate.beginBatchEdit()
            return false
        }
        return true
    }

    private fun validateMoveinDate(): Boolean {
        if (etmovedate.text.toString().trim { it <= ' ' } == "") {
            etmovedate.validateWith(
                    RegexpValidator(
                    "Enter Move In Date", "\\d+"))
            etmovedate.clearFocus()
            etmovedate.requestFocus()
            etmovedate.beginBatchEdit()
            return false
        }
        return true
    }

    private fun validateLeaseDate(): Boolean {
        if (etleasedate.text.toString().trim { it <= ' ' } == "") {
            etleasedate.validateWith(
                    RegexpValidator(
                    "Enter Lease Start Date",
                    "\\d+"))
            etleasedate.clearFocus()
            etleasedate.requestFocus()
            etleasedate.beginBatchEdit()
            return false
        }
        return true
    }

    /**
     * Only checks that something was entered; the period number is saved as typed.
     */
    private fun validateLeaseperiod(): Boolean {
        if (etleaseperiod.text.toString().trim { it <= ' ' } == "") {
            etleaseperiod.validateWith(
                    RegexpValidator("Enter Lease Period", "\\d+"))
            etleaseperiod.clearFocus()
            etleaseperiod.requestFocus()
            etleaseperiod.beginBatchEdit()
            return false
        }
        return true
    }

    /**
     * An empty email passes; any other text must match Patterns.EMAIL_ADDRESS.
     */
    private fun validateEmail(): Boolean {
        val email = etemail.text.toString().trim { it <= ' ' }
        if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etemail.validateWith(
                    RegexpValidator("Invalid Email",
                    "\\d+"))
            etemail.clearFocus()
            etemail.requestFocus()
            etemail.beginBatchEdit()
            return false
        }
        return true
    }

    /**
     * Replaces the default back action with a confirmation: yes opens the tenant list and
     * finishes, discarding the form, and no just closes the dialog.
     */
    override fun onBackPressed() {
        val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    dialog.dismiss()
                    startActivity(Intent(this@AddTenant, ListTenants::class.java))
                    finish()
                }

                DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
            }
        }
        val builder = AlertDialog.Builder(this)
        builder.setMessage(resources.getString(R.string.warning1))
                .setPositiveButton(resources.getString(R.string.yes), dialogClickListener)
                .setNegativeButton(resources.getString(R.string.no), dialogClickListener).show()
    }


    /**
     * Offers delete only when a profile photo is set; the handler compares the chosen text against
     * the same resource strings to pick the action.
     */
    private fun selectImage() {
        val optionsMenu =
                if (img == null) {
                    arrayOf<CharSequence?>(
                            resources.getString(R.string.takePhoto),
                            resources.getString(R.string.chooseFromLibrary), resources.getString(R.string.cancel)
                    )
                } else {
                    arrayOf<CharSequence?>(
                            resources.getString(R.string.takePhoto),
                            resources.getString(R.string.chooseFromLibrary), resources.getString(R.string.delete),
                            resources.getString(R.string.cancel)
                    )
                }

        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.addPhoto))
        builder.setItems(optionsMenu) { dialog, which ->
            if (optionsMenu[which] == resources.getString(R.string.takePhoto)) {
                // The camera writes the full-size image to filesDir/temp_image.jpg through a
                // FileProvider uri; the authority string must match the provider declared for the
                // app. Note-image captures use the same file, so each capture overwrites the last.
                val intent = Intent("android.media.action.IMAGE_CAPTURE")
                val imageFile = createImageFile("temp_image.jpg")
                mCurrentFilePath = imageFile.absolutePath
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this@AddTenant,
                        "com.apps.PropertyManagerRentTracker.provider", imageFile
                    ))
                startActivityForResult(intent, REQUEST_CAMERA)
            } else if (optionsMenu[which] == resources.getString(R.string.chooseFromLibrary)) {
                chooseFromLibrary()
            } else if (optionsMenu[which] == resources.getString(R.string.delete)) {
                // Deleting clears img, so the saved record's photo field is left as Tenant() sets
                // it.
                img = null
                photo.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.profile, null))
            } else if (optionsMenu[which] == resources.getString(R.string.cancel)) {
                dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * Returns a File in the private files directory without creating it; the camera app writes its
     * contents.
     */
    private fun createImageFile(filename: String): File {
        val dir = filesDir
        val image = File(dir, filename)
        Log.d(TAG, "createImageFile: " +image.absolutePath)
        return image
    }

    private fun chooseFromLibrary() {
        // On API 33 and above (see isRunningOnAndroid13) the system photo picker is used and no
        // storage permission is requested.
        if(isRunningOnAndroid13()) {
            importImage(applicationContext)
            return
        }
        // Below that, storage permission is requested if missing, and the picker is launched
        // only once it is granted, from onRequestPermissionsResult.
        if (!PermissionUtil().isStorageGranted(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(PermissionUtil().PERMISSION_STORAGE,
                        SELECT_FILE_PERMISSION)
            }
        } else importImage(applicationContext)
    }

    /**
     * Uses the system photo picker from API 33 and ACTION_PICK before that; the crop and size
     * extras are passed as they are, and the receiving app may ignore them. The result comes back
     * under SELECT_FILE, which is handled as the profile photo.
     */
    fun importImage(context: Context) {
        Log.d("TAG", "importImage: isRunningOnAndroid13() "+ isRunningOnAndroid13())
        var intent: Intent  = if(isRunningOnAndroid13()){
            Intent(MediaStore.ACTION_PICK_IMAGES)
        }else{
            Intent(Intent.ACTION_PICK)
        }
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
     * Same flow as chooseFromLibrary but for a note slot: results come back under
     * SELECT_IMAGE_FILE, and a denied permission shows no message.
     */
    private fun chooseFromLibraryForNotes() {
        if(isRunningOnAndroid13()) {
            importImageForNotes(applicationContext)
            return
        }

        if (!PermissionUtil().isStorageGranted(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(PermissionUtil().PERMISSION_STORAGE,
                    SELECT_FILE_NOTES_PERMISSION)
            }
        } else importImageForNotes(applicationContext)
    }

    fun importImageForNotes(context: Context) {
        Log.d("TAG", "importImage: isRunningOnAndroid13() "+ isRunningOnAndroid13())
        var intent: Intent  = if(isRunningOnAndroid13()){
            Intent(MediaStore.ACTION_PICK_IMAGES)
        }else{
            Intent(Intent.ACTION_PICK)
        }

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
     * True from API level 33 (TIRAMISU) upward, where ACTION_PICK_IMAGES exists.
     */
    fun isRunningOnAndroid13(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    /**
     * Camera capture for a note slot: same temp file as the profile photo capture, but
     * REQUEST_CAMERA1 routes the result to the slot path in onActivityResult.
     */
    private fun takeANewPhoto() {
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        val imageFile = createImageFile("temp_image.jpg")
        mCurrentFilePath = imageFile.absolutePath
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this@AddTenant,
                        "com.apps.PropertyManagerRentTracker.provider", imageFile
                ))
        startActivityForResult(intent, REQUEST_CAMERA1)
    }

    /**
     * The image is read from mCurrentFilePath rather than the returned Intent, because with
     * EXTRA_OUTPUT set the camera writes into that file.
     */
    private fun onCaptureImageResult(data: Intent?) {
        previewCapturedImage()
    }

    /**
     * Decodes the captured file at one eighth of its width and height, so 4000 x 3000 becomes 500
     * x 375, then stores it in img as JPEG at quality 90 and shows it. If decoding fails the
     * bitmap is null, nothing is compressed and img becomes an empty byte array.
     */
    private fun previewCapturedImage() {
        try {

            val options = BitmapFactory.Options()
            options.inSampleSize = 8
            var thumbnail: Bitmap? = null
            thumbnail = BitmapFactory.decodeFile(mCurrentFilePath, options)

            val byteArrayOutputStream = ByteArrayOutputStream()
            thumbnail?.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream)

            img = byteArrayOutputStream.toByteArray()

            photo.setImageBitmap(thumbnail)
        } catch (npe: NullPointerException) {
            npe.printStackTrace()
        }

    }

    /**
     * Two passes over the picked uri: the first reads only the bounds, the second decodes with a
     * power-of-two sample size that keeps both sides at least 200 px. For 1600 x 1200 the scale
     * goes 1, 2, 4 and stops there because 1200 / 4 / 2 = 150 is below 200, giving about 400 x
     * 300. The result goes into img as JPEG at quality 90.
     */
    @Suppress("DEPRECATION")
    private fun onSelectFromGalleryResult(data: Intent?) {
        val bm: Bitmap?
        // The image is read through the picked uri, which need not have a file path.
        val selectedImageUri = data!!.data
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // use closes each stream; a second stream is opened for the real decode because the first
        // was consumed reading the bounds.
        contentResolver.openInputStream(selectedImageUri!!).use { BitmapFactory.decodeStream(it, null, options) }
        val REQUIRED_SIZE = 200
        var scale = 1
        while (options.outWidth / scale / 2 >= REQUIRED_SIZE
                && options.outHeight / scale / 2 >= REQUIRED_SIZE)
            scale *= 2
        options.inSampleSize = scale
        options.inJustDecodeBounds = false
        bm = contentResolver.openInputStream(selectedImageUri).use { BitmapFactory.decodeStream(it, null, options) }
        val byteArrayOutputStream = ByteArrayOutputStream()
        bm?.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream)

        img = byteArrayOutputStream.toByteArray()

        photo.setImageBitmap(bm)
    }

    /**
     * Contact reading needs READ_CONTACTS; if it is missing, the request goes out and
     * fillContactData runs later from onRequestPermissionsResult once granted, reading the intent
     * saved in intentData.
     */
    fun fillContact(data: Intent?) {
        intentData = data

        // Request permission

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.READ_CONTACTS),
                MY_PERMISSIONS_REQUEST_READ_CONTACTS)
        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            fillContactData()
        }
    }

    /**
     * Each request code resumes the action that asked for it once the permission is granted; a
     * denial shows the denied message, except for note-image storage, where it is silent.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDeniedMessage(permissions)
                }
                return
            }
            MY_PERMISSIONS_REQUEST_READ_CONTACTS -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fillContactData()
                } else {
                    showPermissionDeniedMessage(permissions)
                }
                return
            }
            SELECT_FILE_PERMISSION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    importImage(applicationContext)
                } else {
                    showPermissionDeniedMessage(permissions)
                }
                return
            }
            SELECT_FILE_NOTES_PERMISSION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    importImageForNotes(applicationContext)
                }
                return
            }
        }
    }

    /**
     * Shows at most one toast, and only when the system would not show a rationale for the first
     * requested permission, which after a denial usually means it was denied for good; an empty
     * array shows nothing.
     */
    private fun showPermissionDeniedMessage(permissions: Array<String>) {
        for (element in permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permissions[0])) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.permissionDenied),
                    Toast.LENGTH_LONG).show()
                break
            }
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // The photo bytes, read back in onCreate. The slot bitmaps stay out: one bitmap of 600 px
        // alone is about the 1 MB limit of a saved state.
        savedInstanceState.putByteArray("img", img)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

    }

    /**
     * Reads only the first row of each query: the display name of the picked contact, then the
     * first email and the first phone whose CONTACT_ID equals the contact id. Column data1 holds
     * the address for email rows and the number for phone rows. The whole display name goes into
     * the first-name field, and any value not found is written as empty text.
     */
    private fun fillContactData() {
        // Get all data from intentData
        val contactUri = intentData!!.data
        // The contact id is the last segment of the picked contact uri and is used to match the
        // email and phone rows.
        val contactId = intentData!!.data!!.lastPathSegment

        var name = ""
        var mobileNo = ""
        var emailId = ""
        val cursor = contentResolver.query(contactUri!!, null, null, null, null)!!

        if (cursor.moveToFirst()) {
            name = cursor.getString(cursor
                    .getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME))
        }

        val emailCursor = contentResolver
                .query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", arrayOf(contactId),
                        null)!!

        if (emailCursor.moveToFirst()) {
            emailId = emailCursor.getString(emailCursor.getColumnIndexOrThrow("data1"))
        }

        val phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(contactId),
                null)!!

        if (phoneCursor.moveToFirst()) {
            mobileNo = phoneCursor.getString(phoneCursor.getColumnIndexOrThrow("data1"))
        }


        // All three cursors are closed before the fields are written.
        cursor.close()
        emailCursor.close()
        phoneCursor.close()
        // Assign to editText
        etfname.setText(name)
        etmobile.setText(mobileNo)
        etemail.setText(emailId)
    }
    /**
     * Each slot view clears all flags, sets its own and opens the slot menu; the flag stays set
     * until the chosen image or a deletion reaches setBitmapInImage, or the user cancels.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_One -> {
                resetImageFlags()
                firstImage = true
                selectImageForNotes()
            }R.id.iv_Two -> {
                resetImageFlags()
                secondImage = true
                selectImageForNotes()
            }R.id.iv_Three -> {
                resetImageFlags()
                thirdImage = true
                selectImageForNotes()
            }R.id.iv_Four -> {
                resetImageFlags()
                fourthImage = true
                selectImageForNotes()
            }R.id.iv_Five -> {
                resetImageFlags()
                fifthImage = true
                selectImageForNotes()
            }
        }
    }

    private fun resetImageFlags(){
        firstImage = false
        secondImage = false
        thirdImage = false
        fourthImage = false
        fifthImage = false
    }
    /**
     * Set from a note-slot gallery result: the picked uri, replaced by a file path when
     * getFilePath resolves one.
     */
    var selectedImagePath: String = ""
    /**
     * Delete is listed only when the tapped slot already holds an image; the flag set by onClick
     * decides which slot is checked.
     */
    private fun selectImageForNotes() {
        if (firstImage && bitmapArray[0] != null) {
            items = arrayOf<CharSequence>(
                    getString(R.string.add_from_photo_album),
                    getString(R.string.take_a_new_photo), resources.getString(R.string.delete), getString(R.string.cancel))
        } else if (secondImage && bitmapArray[1] != null) {
            items = arrayOf<CharSequence>(
                    getString(R.string.add_from_photo_album),
                    getString(R.string.take_a_new_photo), resources.getString(R.string.delete), getString(R.string.cancel))
        } else if (thirdImage && bitmapArray[2] != null) {
            items = arrayOf<CharSequence>(
                    getString(R.string.add_from_photo_album),
                    getString(R.string.take_a_new_photo), resources.getString(R.string.delete), getString(R.string.cancel))
        } else if (fourthImage && bitmapArray[3] != null) {
            items = arrayOf<CharSequence>(
                    getString(R.string.add_from_photo_album),
                    getString(R.string.take_a_new_photo), resources.getString(R.string.delete), getString(R.string.cancel))
        } else if (fifthImage && bitmapArray[4] != null) {
            items = arrayOf<CharSequence>(
                    getString(R.string.add_from_photo_album),
                    getString(R.string.take_a_new_photo), resources.getString(R.string.delete), getString(R.string.cancel))
        } else {
            items = arrayOf<CharSequence>(
                    getString(R.string.add_from_photo_album),
                    getString(R.string.take_a_new_photo), getString(R.string.cancel))
        }
        val dialogBuilder = AlertDialog.Builder(this)

        // Take a photo and choose from album keep the flag set while the other activity runs;
        // Cancel clears it; an entry whose text is "Delete" sends null to setBitmapInImage, which
        // empties the flagged slot.
        dialogBuilder.setItems(items) { dialog, which ->
            if (items!![which] == getString(R.string.take_a_new_photo)) {
                takeANewPhoto()
            } else if (items!![which] == getString(R.string.add_from_photo_album)) {
                chooseFromLibraryForNotes()
            } else if (items!![which] == getString(R.string.cancel)) {
                resetImageFlags()
                dialog.dismiss()
            } else if (items!![which] == "Delete") {
                setBitmapInImage(null)
                dialog.dismiss()
            }
        }
        dialogBuilder.show()
    }

    /**
     * Every result sets changePicture; only RESULT_OK results are acted on, and the request code
     * selects profile photo, note slot or contact handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        changePicture = true
        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {
                REQUEST_CAMERA -> onCaptureImageResult(data)
                SELECT_FILE -> onSelectFromGalleryResult(data)
                CONTACT_PICKER_RESULT -> fillContact(data)
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            // Note-slot camera result: decodes the full file in ARGB_8888, keeps a JPEG at quality
            // 10 in the shared bytePic and hands the bitmap to setBitmapInImage for the flagged
            // slot; any failure is printed and the slot keeps its old image.
            if (requestCode == REQUEST_CAMERA1) {
                try {
                    val options = BitmapFactory.Options()
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888
                    val profilePicBitmap = BitmapFactory.decodeFile(
                        mCurrentFilePath, options)
                    Global.printLog("profilePicBitmap", "====$profilePicBitmap")
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    profilePicBitmap!!.compress(Bitmap.CompressFormat.JPEG,
                            10, byteArrayOutputStream)
                    bytePic = byteArrayOutputStream.toByteArray()
                    setBitmapInImage(profilePicBitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data)
            } else if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data)
            } else if (requestCode == SELECT_IMAGE_FILE) {
                try {
                    val resultUri = data!!.data
                    selectedImagePath = resultUri.toString()
                    Global.printLog("selectedImagePath", "====$selectedImagePath")
                    var filePath: String? = null
                    val uri = Uri.parse(selectedImagePath)
                    try {
                        filePath = getFilePath(this, uri)
                        if (filePath != null)
                            selectedImagePath = filePath
                    } catch (e1: URISyntaxException) {
                        e1.printStackTrace()
                    }

                    Global.printLog("selectedImagePath", "====$selectedImagePath")
                    val file = File(selectedImagePath)
                    var bitmap: Bitmap? = null
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(
                            contentResolver,
                            uri)
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 10,
                                byteArrayOutputStream)
                        bytePic = byteArrayOutputStream.toByteArray()
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    setBitmapInImage(bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (requestCode == CONTACT_PICKER_RESULT) {
                fillContact(data)
            }
        }

    }

    /**
     * Puts the resized image into the one slot whose flag is set, checked in order from one to
     * five, reveals the next row and stores the bitmap in bitmapArray; a null result empties the
     * slot and shows the add-photo icon. With no flag set nothing changes. All flags are cleared
     * at the end, so each call uses up one selection.
     */
    private fun setBitmapInImage(profilePicBitmap: Bitmap?) {
        val finalBitmap = Global.getResizedBitmap(profilePicBitmap);
        if (firstImage) {
            if (finalBitmap != null) {
                iv_One!!.setImageBitmap(finalBitmap)
            } else {
                iv_One!!.setImageDrawable(resources.getDrawable(R.drawable.ic_add_a_photo_white))
            }
            lnr2!!.visibility = View.VISIBLE
            bitmapArray[0] = finalBitmap
        } else if (secondImage) {
            if (finalBitmap != null) {
                iv_Two!!.setImageBitmap(finalBitmap)
            } else {
                iv_Two!!.setImageDrawable(resources.getDrawable(R.drawable.ic_add_a_photo_white))
            }
            lnr3!!.visibility = View.VISIBLE
            bitmapArray[1] = finalBitmap
        } else if (thirdImage) {
            if (finalBitmap != null) {
                iv_Three!!.setImageBitmap(finalBitmap)
            } else {
                iv_Three!!.setImageDrawable(resources.getDrawable(R.drawable.ic_add_a_photo_white))
            }
            lnr4!!.visibility = View.VISIBLE
            bitmapArray[2] = finalBitmap
        } else if (fourthImage) {
            if (finalBitmap != null) {
                iv_Four!!.setImageBitmap(finalBitmap)
            } else {
                iv_Four!!.setImageDrawable(resources.getDrawable(R.drawable.ic_add_a_photo_white))
            }
            lnr5!!.visibility = View.VISIBLE
            bitmapArray[3] = finalBitmap
        } else if (fifthImage) {
            if (finalBitmap != null) {
                iv_Five!!.setImageBitmap(finalBitmap)
            } else {
                iv_Five!!.setImageDrawable(resources.getDrawable(R.drawable.ic_add_a_photo_white))
            }
            bitmapArray[4] = finalBitmap
        }
        resetImageFlags()
    }

    companion object {

        /**
         * Activity result codes: REQUEST_CAMERA and SELECT_FILE for the profile photo and
         * REQUEST_CAMERA1 for a note slot; they must differ from each other and from
         * SELECT_IMAGE_FILE and CONTACT_PICKER_RESULT, because onActivityResult dispatches on the
         * code alone.
         */
        const val REQUEST_CAMERA = 1
        const val REQUEST_CAMERA1 = 11

        const val SELECT_FILE = 2

        private const val CONTACT_PICKER_RESULT = 1001

        private const val TAG = "AddTenant"

        var mImageCaptureUri: Uri? = null

        private const val IMAGE_DIRECTORY_NAME = "Rent Tracker"
        const val MEDIA_TYPE_IMAGE = 1

        /**
         * File name used for mFileTemp in onCreate.
         */
        var TEMP_PHOTO_FILE_NAME = "temp.jpg"
        /**
         * Held in the companion, so it is shared by every AddTenant instance; the note-slot
         * results write their latest quality-10 JPEG here.
         */
        var bytePic: ByteArray? = null

        /**
         * Tries to turn a uri into a file-system path and returns null when it cannot. An
         * external-storage document "primary:Pictures/a.jpg" becomes the external storage root
         * plus /Pictures/a.jpg, a downloads document id is appended to the public downloads uri,
         * and a media document "image:42" becomes a query on the images table for _id 42. Content
         * uris are then queried for the DATA column, and file uris return their path.
         */
        @SuppressLint("NewApi")
        @Throws(URISyntaxException::class)
        fun getFilePath(context: Context, uri: Uri): String? {

            var uri = uri
            var selection: String? = null
            var selectionArgs: Array<String>? = null
            // Document URIs have to be resolved to a queryable content URI first
            if (DocumentsContract.isDocumentUri(context.applicationContext, uri)) {
                if (isExternalStorageDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split((":").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                } else if (isDownloadsDocument(uri)) {
                    val id = DocumentsContract.getDocumentId(uri)
                    // Long.valueOf throws NumberFormatException for a non-numeric id, and nothing
                    // in this method catches it.
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id)!!)
                } else if (isMediaDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split((":").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val type = split[0]

                    when (type) {
                        "image" -> uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    // Restricts the query to the one row whose _id is the number after the colon;
                    // for types other than image, video and audio the document uri itself is
                    // queried with this selection.
                    selection = "_id=?"
                    selectionArgs = arrayOf(split[1])
                }
            }
            // Only the DATA value of the first row is used, and any query error is swallowed,
            // giving null.
            if ("content".equals(uri.scheme, ignoreCase = true)) {
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                try {
                    val cursor = context.contentResolver.query(uri, projection,
                        selection, selectionArgs, null)
                    val column_index = cursor!!
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    if (cursor.moveToFirst()) {
                        return cursor.getString(column_index)
                    }
                } catch (e: Exception) { // Eat it
                }

            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                return uri.path
            }

            return null
        }

        /**
         * Each of the three helpers matches the uri's authority against one system document
         * provider.
         */
        fun isExternalStorageDocument(uri: Uri): Boolean {
            return "com.android.externalstorage.documents" == uri.authority
        }


        fun isDownloadsDocument(uri: Uri): Boolean {
            return "com.android.providers.downloads.documents" == uri.authority
        }


        fun isMediaDocument(uri: Uri): Boolean {
            return "com.android.providers.media.documents" == uri.authority
        }
    }

}
