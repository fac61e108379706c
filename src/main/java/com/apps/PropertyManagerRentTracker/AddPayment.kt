/*
 * Records a new rent payment for a tenant, or edits an existing one, and saves it through
 * DatabaseHandler. onCreate reads the tenant from the intent, and for edits the payment too, then
 * prefills the form according to the "callingclass" extra. The tenant's paymentType decides
 * whether the "payment for" value is a plain date field or a spinner of period ranges. The range
 * builders and the today-range helpers produce identical "MMM d - MMM d" text, so a computed range
 * can be found in the spinner list by string match, and editing the year field rebuilds that list.
 * An optional photo from the camera or picker is held as JPEG bytes in img and survives recreation
 * through the saved-instance bundle. Saving, or confirming the back dialog, returns to
 * LateTenants, ExpiredLeases or ListPayments depending on how the screen was opened.
 */
package com.apps.PropertyManagerRentTracker

import android.app.DatePickerDialog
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
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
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
 * Form state lives in nullable fields that onCreate fills, and the many !! accesses elsewhere
 * depend on onCreate having run first; the OnItemSelectedListener callbacks at the end are empty.
 */
class AddPayment : AppCompatActivity(), AdapterView.OnItemSelectedListener {
    /**
     * The "settings" preferences, read here for "dateformat" and for "country", whose value is
     * shown as the currency symbol in curr1.
     */
    var SP: SharedPreferences? = null
    var etamount: EditText? = null
    var etdate: MaterialEditText? = null
    var et_payment_for_date: MaterialEditText? = null
    var etyear: MaterialEditText? = null
    var etnote: MaterialEditText? = null
    var monthspinner: MaterialSpinner? = null
    var addPhoto: Button? = null
    var photo: ImageView? = null
    var curr1: TextView? = null
    var datefor: String? = null
    var currency: String? = null
    /**
     * JPEG bytes of the attached photo. They are set by the camera or picker result, by the edit
     * prefill and by state restore, and are copied to Payment.photo on save only when non-null.
     */
    var img: ByteArray? = null
    private val MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1
    private val SELECT_FILE_PERMISSION = 4
    /**
     * This flag and callingFromExpiredLeases choose the screen opened after a save or a confirmed
     * back; when both are false, ListPayments is opened with the tenant.
     */
    var callingFromLateTenants = false
    var callingFromExpiredLeases = false
    /**
     * True only when opened from "ViewPayment". It switches saving to updatePayment and makes the
     * period spinner preselect the stored month.
     */
    var edit = false
    /**
     * This never changes from true, so in setPaymentTypeInMonthSpinner the edit flag alone decides
     * whether the stored period is preselected.
     */
    private val isFirstLoad = true
    var paymentToBeEdited: Payment? = null
    /**
     * Supplies id, rent, rentDay and paymentType; it must be set before anything calls
     * setPaymentTypeInMonthSpinner or the range builders.
     */
    var tenant: Tenant? = null
    private var mSessionManager: SessionManager? = null
    /**
     * Built in onCreate from the user's date-format setting and used to write the dates chosen in
     * both pickers.
     */
    private var dateFormatter: SimpleDateFormat? = null
    private var datePickerDialog: DatePickerDialog? = null
    private var paymentForDatePickerDialog: DatePickerDialog? = null
    /**
     * Absolute path of the camera output file, kept so previewCapturedImage can decode it after
     * the camera returns.
     */
    private var mCurrentFilePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_payment)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = resources.getString(R.string.addPayment)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val context: Context = this
        mSessionManager = SessionManager(context)
        // The banner ad is loaded only for users without a subscription; otherwise the ad view
        // keeps its layout visibility.
        if (!mSessionManager!!.subscription) {
            setUpAd()
        }
        SP = getSharedPreferences("settings", Context.MODE_PRIVATE)
        datefor = SP?.getString("dateformat", "MM/DD/YYYY")
        currency = SP?.getString("country", "$")
        etamount = findViewById(R.id.etamount)
        etdate = findViewById(R.id.etdate)
        et_payment_for_date = findViewById(R.id.et_payment_for_date)
        etyear = findViewById(R.id.etyear)
        etnote = findViewById(R.id.etnote)
        // Any change to the year text rebuilds the period spinner, because the week, semi-month
        // and month lists depend on the typed year. The first setText on etyear comes after tenant
        // is assigned, so the !! inside holds.
        etyear!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                setPaymentTypeInMonthSpinner(tenant!!.paymentType)
            }
        })
        monthspinner = findViewById(R.id.monthspinner)
        curr1 = findViewById(R.id.curr1)
        etamount!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Clears the amount error set by validateAmount as soon as any text is
                // entered.
                if (s.toString().length > 0) etamount!!.error = null
            }
        })
        curr1!!.setText(currency)
        addPhoto = findViewById<Button>(R.id.addPhoto)
        photo = findViewById(R.id.photo)
        photo!!.setOnClickListener {
            selectImage()
        }
        // The photo is restored here from the bundle, and again in onRestoreInstanceState.
        if (savedInstanceState != null) {
            if (savedInstanceState.getByteArray("img") != null) {
                val imgs = savedInstanceState.getByteArray("img")
                img = imgs
                val bmp = BitmapFactory.decodeByteArray(imgs, 0, imgs!!.size)
                photo!!.setImageBitmap(bmp)
            }
        }
        // The activity requires a "tenant" parcelable extra; with no extras at all, the !! throws.
        tenant = intent.extras!!.getParcelable("tenant")
        Log.d(TAG, "Payment Type: " + tenant!!.paymentType)
        // A null key listener makes both date fields non-typeable, so their text comes only from
        // the prefill below or from the date pickers.
        etdate!!.setKeyListener(null)
        et_payment_for_date!!.setKeyListener(null)
        // This plain month list is a default; for payment types 2 to 6 it is replaced by a range
        // list once the year has four characters.
        val months = resources.getStringArray(R.array.months)
        val adapter = ArrayAdapter(
            context, android.R.layout.simple_spinner_item,
            months
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        monthspinner!!.setAdapter(adapter)
        val sdf = getSharedPreferences("settings", Context.MODE_PRIVATE).getString("dateformat", "MM/dd/yyyy")
        // Converts the stored pattern to SimpleDateFormat letters, for example "DD/MM/YYYY"
        // becomes "dd/MM/yyyy"; without this, D and Y would mean day-of-year and week-year.
        val date_format_SP = sdf!!.replace("D".toRegex(), "d")
        val date_format_SP1 = date_format_SP.replace("Y".toRegex(), "y")
        dateFormatter = SimpleDateFormat(date_format_SP1)
        val mCalendar = Calendar.getInstance()
        // This setText already fires the year watcher and builds the spinner, and the explicit
        // call below builds it once more.
        etyear!!.setText(mCalendar[Calendar.YEAR].toString())
        setPaymentTypeInMonthSpinner(tenant!!.paymentType)
        // The day is zero-padded but the month is not, for example 5 March 2024 gives "05/3/2024";
        // changeDF converts this text for display.
        val todayDay =
            String.format("%02d", mCalendar[Calendar.DAY_OF_MONTH])
        val todayStr =
            todayDay + "/" + (mCalendar[Calendar.MONTH] + 1) + "/" + mCalendar[Calendar.YEAR]
        val callingclass = intent.extras!!
            .getString("callingclass")
        Log.d(TAG, "onCreate: $callingclass")
        // The "callingclass" extra picks one of four prefill modes: editing ("ViewPayment"),
        // "LateTenants", "ExpiredLeases", or a fresh payment.
        if (intent.extras != null && intent.extras!!.getString("callingclass") == "ViewPayment") {
            // edit is set before the year text is written below, so the rebuild triggered by that
            // setText already preselects the stored period.
            edit = true
            toolbar.title = "Edit Payment"
            paymentToBeEdited = intent.getParcelableExtra("payment")
            etamount!!.setText(paymentToBeEdited!!.amountStr)
            // Stored date and month strings go through changeDF for display; on save they go back
            // through Global.db_changeFormatDate.
            etdate!!.setText(changeDF(paymentToBeEdited!!.date))
            et_payment_for_date!!.setText(changeDF(paymentToBeEdited!!.month))
            etyear!!.setText(paymentToBeEdited!!.year.toString())
            if (paymentToBeEdited!!.note != null) etnote!!.setText(paymentToBeEdited!!.note)
            if (paymentToBeEdited!!.photo != null) {
                img = paymentToBeEdited!!.photo
                photo!!.setImageBitmap(
                    BitmapFactory.decodeByteArray(
                        paymentToBeEdited!!.photo, 0,
                        paymentToBeEdited!!.photo.size
                    )
                )
            }
        } else if (intent.extras != null && intent.extras!!.getString("callingclass") == "LateTenants") {
            // Prefills the tenant's rent, the "year" extra and today's date. The "period" extra is
            // then applied to whichever control the payment type shows.
            callingFromLateTenants = true
            tenant = intent.getParcelableExtra("tenant")
            etamount!!.setText(tenant!!.rent.toString())
            // Writing the year rebuilds the spinner for that year before the period is matched
            // against its items below.
            etyear!!.setText(intent.extras!!["year"].toString())
            etdate!!.setText(changeDF(todayStr))
            val period = intent.extras!!["period"].toString()
            // The period reaches the date field only when the payment type shows that field, which
            // happens only for type 1.
            if (et_payment_for_date!!.visibility == View.VISIBLE) et_payment_for_date!!.setText(
                changeDF(
                    period
                )
            )
            if (monthspinner!!.visibility == View.VISIBLE) {
                Log.d("TESTING1", period)
                val spinnerAdapter = monthspinner!!.getAdapter()
                // Exact string equality against each adapter item; if several items match, the
                // last one ends up selected. The position used is i itself, with no offset.
                for (i in 0 until spinnerAdapter.count) {
                    if (spinnerAdapter.getItem(i) == period) {
                        Log.d("TESTING2", period)
                        monthspinner!!.setSelection(i)
                    }
                }
            }
        } else if (intent.extras != null && intent.extras!!.getString("callingclass") == "ExpiredLeases") {
            // This mode prefills the rent and uses today both as the payment date and as the
            // "payment for" date.
            callingFromExpiredLeases = true
            etamount!!.setText(tenant!!.rent.toString())
            etyear!!.setText(mCalendar[Calendar.YEAR].toString())
            etdate!!.setText(changeDF(todayStr))
            et_payment_for_date!!.setText(changeDF(todayStr))
        } else {
            // A clone, so mCalendar still holds today for todayStr and the picker defaults. The
            // rent date uses the current month and year with the tenant's rent day, for example
            // rentDay 1 in March 2024 gives "01/3/2024".
            val tCal = mCalendar.clone() as Calendar
            tCal[Calendar.DAY_OF_MONTH] = tenant!!.rentDay
            val rentalDay = String.format(
                "%02d",
                tCal[Calendar.DAY_OF_MONTH]
            )
            val rentDate = rentalDay + "/" + (tCal[Calendar.MONTH] + 1) + "/" + tCal[Calendar.YEAR]
            etamount!!.setText(tenant!!.rent.toString())
            etyear!!.setText(mCalendar[Calendar.YEAR].toString())
            et_payment_for_date!!.setText(changeDF(rentDate))
            etdate!!.setText(changeDF(todayStr))
        }
        // Both pickers open on today's date. The chosen day is written in the user's date format,
        // replacing any prefilled text.
        datePickerDialog = DatePickerDialog(
            context,
            { view, year, monthOfYear, dayOfMonth ->
                val mCalendar = Calendar.getInstance()
                // Calendar.set(year, month, day) with a zero-based month, which is the form the
                // picker callback delivers.
                mCalendar[year, monthOfYear] = dayOfMonth
                etdate!!.setText(dateFormatter!!.format(mCalendar.time))
            },
            mCalendar[Calendar.YEAR],
            mCalendar[Calendar.MONTH],
            mCalendar[Calendar.DATE]
        )
        paymentForDatePickerDialog = DatePickerDialog(
            context,
            { view, year, monthOfYear, dayOfMonth ->
                val mCalendar = Calendar.getInstance()
                mCalendar[year, monthOfYear] = dayOfMonth
                et_payment_for_date!!.setText(
                    dateFormatter!!.format(
                        mCalendar.time
                    )
                )
            },
            mCalendar[Calendar.YEAR],
            mCalendar[Calendar.MONTH],
            mCalendar[Calendar.DATE]
        )
        // The fields take no typed input, so the pickers open on focus as well as on click; the
        // click handler covers taps on a field that already has focus.
        etdate!!.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> if (hasFocus) datePickerDialog!!.show() }
        et_payment_for_date!!.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> if (hasFocus) paymentForDatePickerDialog!!.show() }
        etdate!!.setOnClickListener { datePickerDialog!!.show() }
        et_payment_for_date!!.setOnClickListener { paymentForDatePickerDialog!!.show() }
    }

    /**
     * The ad view is made visible before loading and hidden again if the load fails, so a failed
     * ad leaves no empty space.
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
     * Switches on the tenant's paymentType. Type 1 shows the date field, types 2 to 6 fill the
     * spinner with week, semi-month, month, quarter or semi-annual ranges, and type 7 hides both.
     * Any other value leaves the spinner as it was.
     */
    private fun setPaymentTypeInMonthSpinner(position: Int) {
        Global.printLog("setPaymentTypeInMonthSpinner", "==position==$position")
        // The date field is hidden first, so type 1 is the only case that leaves it visible.
        et_payment_for_date!!.visibility = View.GONE
        when (position) {
            1 -> {
                monthspinner!!.setVisibility(View.GONE)
                et_payment_for_date!!.visibility = View.VISIBLE
            }

            2 -> {
                Log.d(TAG, "setPaymentTypeInMonthSpinner: ")
                setDatesForWeek()
                monthspinner!!.setHint("Select Week")
                monthspinner!!.setFloatingLabelText(resources.getString(R.string.paymentForWeek))
                monthspinner!!.setVisibility(View.VISIBLE)
                // When editing, the stored month string is matched against the rebuilt list;
                // otherwise the range containing today is computed in the same text form and
                // looked up.
                if (edit && isFirstLoad) {
                    Global.printLog("getmonth", "======" + paymentToBeEdited!!.month)
                    getIndex(monthspinner, paymentToBeEdited!!.month)
                    Global.printLog("monthspinner getSelection", "======" + monthspinner!!.selectedItem)
                } else {
                    val today = Calendar.getInstance()
                    val day = today[Calendar.DAY_OF_MONTH]
                    val month = today[Calendar.MONTH]
                    val year = today[Calendar.YEAR]
                    getIndex(monthspinner, getStringWeek(day, month, year))
                }
            }

            3 -> {
                setDatesForSemiMonth()
                monthspinner!!.setHint("Select Semi-Month")
                monthspinner!!.setFloatingLabelText(resources.getString(R.string.paymentForSemiMonth))
                monthspinner!!.setVisibility(View.VISIBLE)
                if (edit && isFirstLoad) {
                    Global.printLog("getmonth", "======" + paymentToBeEdited!!.month)
                    getIndex(monthspinner, paymentToBeEdited!!.month)
                    Global.printLog("monthspinner getSelection", "======" + monthspinner!!.selectedItem)
                } else {
                    val today = Calendar.getInstance()
                    val day = today[Calendar.DAY_OF_MONTH]
                    val month = today[Calendar.MONTH]
                    val year = today[Calendar.YEAR]
                    getIndex(monthspinner, getStringSemiMonth(day, month, year))
                }
            }

            4 -> {
                setDatesForMonth()
                monthspinner!!.setHint("Select Month")
                monthspinner!!.setFloatingLabelText(resources.getString(R.string.paymentForMonth))
                monthspinner!!.setVisibility(View.VISIBLE)
                if (edit && isFirstLoad) {
                    Global.printLog("getmonth", "======" + paymentToBeEdited!!.month)
                    getIndex(monthspinner, paymentToBeEdited!!.month)
                    Global.printLog("monthspinner getSelection", "======" + monthspinner!!.selectedItem)
                } else {
                    val today = Calendar.getInstance()
                    // Months use a fixed offset instead of a lookup: today's zero-based month plus
                    // one, so March (index 2) selects position 3. getIndex applies the same +1
                    // offset.
                    monthspinner!!.setSelection(today[Calendar.MONTH] + 1)
                }
            }

            5 -> {
                setDatesForQuarter()
                monthspinner!!.setHint("Select Quarter")
                monthspinner!!.setFloatingLabelText(resources.getString(R.string.paymentForQuarter))
                monthspinner!!.setVisibility(View.VISIBLE)
                if (edit && isFirstLoad) {
                    Global.printLog("getmonth", "======" + paymentToBeEdited!!.month)
                    getIndex(monthspinner, paymentToBeEdited!!.month)
                    Global.printLog("monthspinner getSelection", "======" + monthspinner!!.selectedItem)
                } else {
                    val today = Calendar.getInstance()
                    val day = today[Calendar.DAY_OF_MONTH]
                    val month = today[Calendar.MONTH]
                    val year = today[Calendar.YEAR]
                    getIndex(monthspinner, getStringQuarter(day, month, year))
                }
            }

            6 -> {
                setDatesForSemiAnnually()
                monthspinner!!.setHint("Select Semi Annual")
                monthspinner!!.setFloatingLabelText(resources.getString(R.string.paymentForSemiAnnual))
                monthspinner!!.setVisibility(View.VISIBLE)
                if (edit && isFirstLoad) {
                    Global.printLog("getmonth", "======" + paymentToBeEdited!!.month)
                    getIndex(monthspinner, paymentToBeEdited!!.month)
                    Global.printLog("monthspinner getSelection", "======" + monthspinner!!.selectedItem)
                } else {
                    val today = Calendar.getInstance()
                    val day = today[Calendar.DAY_OF_MONTH]
                    val month = today[Calendar.MONTH]
                    val year = today[Calendar.YEAR]
                    getIndex(monthspinner, getStringSemiAnnual(day, month, year))
                }
            }

            // The date field was already hidden above, so type 7 shows neither control, and saving
            // leaves Payment.month unset.
            7 -> monthspinner!!.setVisibility(View.GONE)
        }
    }

    /**
     * Rounds the given date down to its half-year and formats it as the semi-annual list does. For
     * example, 10 Aug with rentDay 5 gives start month 7, so the result is "Jul 5 - Dec 31".
     */
    private fun getStringSemiAnnual(day: Int, month: Int, year: Int): String {
        val sdf = SimpleDateFormat("MMM d", Locale.US)
        val startDate = Calendar.getInstance()
        startDate[year, month] = day
        var startMonth = startDate[Calendar.MONTH] + 1
        startMonth = if (startMonth < 7) {
            1
        } else if (startMonth < 13) {
            7
        } else {
            startMonth
        }
        startDate[Calendar.MONTH] = startMonth - 1
        // The start uses the tenant's rent day, while the end is always the last day of the sixth
        // month.
        startDate[Calendar.DAY_OF_MONTH] = tenant!!.rentDay
        val startRange = sdf.format(startDate.time)
        startDate[Calendar.MONTH] = startMonth + 5 - 1
        startDate[Calendar.DAY_OF_MONTH] = startDate.getActualMaximum(Calendar.DAY_OF_MONTH)
        val endRange = sdf.format(startDate.time)
        return "$startRange - $endRange"
    }

    /**
     * Rounds the given month down to the first month of its quarter and formats the range as
     * setDatesForQuarter does. For example, 20 May with rentDay 1 gives "Apr 1 - Jun 30".
     */
    private fun getStringQuarter(day: Int, month: Int, year: Int): String {
        val sdf = SimpleDateFormat("MMM d", Locale.US)
        val startDate = Calendar.getInstance()
        startDate[year, month] = day
        var startMonth = 0
        startMonth = startDate[Calendar.MONTH] + 1
        if (startMonth >= 1 && startMonth < 4) {
            startMonth = 1
        } else if (startMonth >= 4 && startMonth < 7) {
            startMonth = 4
        } else if (startMonth >= 7 && startMonth < 10) {
            startMonth = 7
        } else if (startMonth >= 10 && startMonth < 13) {
            startMonth = 10
        }
        startDate[Calendar.MONTH] = startMonth - 1
        startDate[Calendar.DAY_OF_MONTH] = tenant!!.rentDay
        val startRange = sdf.format(startDate.time)
        startDate[Calendar.MONTH] = startMonth + 2 - 1
        startDate[Calendar.DAY_OF_MONTH] = startDate.getActualMaximum(Calendar.DAY_OF_MONTH)
        val endRange = sdf.format(startDate.time)
        val range = "$startRange - $endRange"
        Log.d(TAG, "getStringQuarter: $range")
        return range
    }

    /**
     * Returns the Monday-to-Sunday week containing the given day, in the same form as the
     * setDatesForWeek entries. For example, Thursday 14 Mar 2024 walks back to Monday and returns
     * "Mar 11 - Mar 17".
     */
    private fun getStringWeek(day: Int, month: Int, year: Int): String {
        var startRange = ""
        var endRange = ""
        val cal = Calendar.getInstance()
        cal[year, month] = day
        cal.firstDayOfWeek = Calendar.MONDAY
        var prev_date = cal[Calendar.DAY_OF_YEAR]
        // walk back from the given day to the Monday that starts its week
        for (i in 0..6) {
            val day_of_year = prev_date - 1
            cal[Calendar.DAY_OF_YEAR] = prev_date
            if (cal[Calendar.DAY_OF_WEEK] == Calendar.MONDAY) {
                startRange =
                    cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US) + " " + cal[Calendar.DAY_OF_MONTH]
                // day_of_year is the Monday's day minus one, so adding 7 lands on the Sunday six
                // days after that Monday.
                cal[Calendar.DAY_OF_YEAR] = day_of_year + 7
                endRange =
                    cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US) + " " + cal[Calendar.DAY_OF_MONTH]
                break
            }
            prev_date = day_of_year
        }
        return "$startRange - $endRange"
    }

    /**
     * Picks the half of the month containing the day, with the same split as setDatesForSemiMonth.
     * Months of 30 or 31 days split after the 15th and February splits after the 14th, so 20 Feb
     * 2024 gives "Feb 15 - Feb 29".
     */
    private fun getStringSemiMonth(day: Int, month: Int, year: Int): String {
        val startDate = Calendar.getInstance()
        startDate[year, month] = day
        val maxDay = startDate.getActualMaximum(Calendar.DAY_OF_MONTH)
        val monthStr = SimpleDateFormat("MMM", Locale.US).format(startDate.time)
        return when (maxDay) {
            31, 30 -> {
                val firstRange = "$monthStr 1 - $monthStr 15"
                val secondRange = "$monthStr 16 - $monthStr $maxDay"
                if (day >= 16) secondRange else firstRange
            }

            29, 28 -> {
                val firstRange = "$monthStr 1 - $monthStr 14"
                val secondRange = "$monthStr 15 - $monthStr $maxDay"
                if (day >= 15) secondRange else firstRange
            }

            else -> ""
        }
    }

    private fun setDatesForSemiMonth() {
        // The year is read from the field, not from today, so the list follows whatever year the
        // user typed.
        val year = etyear!!.getText().toString().trim { it <= ' ' }
        // As in setDatesForMonth, anything but a four-character year keeps the previous list.
        if (year.length != 4) {
            return
        }
        val dateArrayList = ArrayList<String>()
        val startDate = Calendar.getInstance()
        for (i in 0..11) {
            // This builds two entries per month, 24 in all.
            startDate[year.toInt(), i] = 1
            val maxDay = startDate.getActualMaximum(Calendar.DAY_OF_MONTH)
            val monthStr = SimpleDateFormat("MMM", Locale.US).format(startDate.time)
            var first = ""
            var second = ""
            when (maxDay) {
                31, 30 -> {
                    first = "$monthStr 1 - $monthStr 15"
                    second = "$monthStr 16 - $monthStr $maxDay"
                }

                29, 28 -> {
                    first = "$monthStr 1 - $monthStr 14"
                    second = "$monthStr 15 - $monthStr $maxDay"
                }
            }
            dateArrayList.add(first)
            dateArrayList.add(second)
        }
        val values = dateArrayList.toTypedArray()
        val amountAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item, values
        )
        amountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        monthspinner!!.setAdapter(amountAdapter)
    }

    /**
     * Builds twelve entries running from the tenant's rent day to the end of each month of the
     * typed year; rentDay 5 in 2024 gives "Jan 5 - Jan 31" through "Dec 5 - Dec 31". Like the
     * other year-based builders, it keeps the previous list unless the year text is exactly four
     * characters.
     */
    private fun setDatesForMonth() {
        val year = etyear!!.getText().toString().trim { it <= ' ' }
        if (year.length != 4) {
            return
        }
        val dateArrayList = ArrayList<String>()
        val absMD = SimpleDateFormat("MMM d", Locale.US)
        val startDate = Calendar.getInstance()
        for (i in 0..11) {
            startDate[year.toInt(), i] = tenant!!.rentDay
            val startRange = absMD.format(startDate.time)
            startDate[Calendar.DAY_OF_MONTH] = startDate.getActualMaximum(Calendar.DAY_OF_MONTH)
            val endRange = absMD.format(startDate.time)
            dateArrayList.add("$startRange - $endRange")
        }
        val values = dateArrayList.toTypedArray()
        val amountAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item, values
        )
        amountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        monthspinner!!.setAdapter(amountAdapter)
    }

    /**
     * Builds four quarters from the rent day of the first month to the last day of the third
     * month, using the current calendar year rather than the year field. i takes the values 1, 4,
     * 7 and 10; rentDay 1 gives "Jan 1 - Mar 31", "Apr 1 - Jun 30" and so on.
     */
    private fun setDatesForQuarter() {
        val values = arrayOfNulls<String>(4)
        var ii = 0
        val tCal = Calendar.getInstance()
        val dtFormat = SimpleDateFormat("MMM d", Locale.US)
        var i = Calendar.JANUARY + 1
        while (i <= Calendar.DECEMBER + 1) {
            tCal[Calendar.MONTH] = i - 1
            tCal[Calendar.DAY_OF_MONTH] = tenant!!.rentDay
            values[ii] = dtFormat.format(tCal.time)
            tCal[Calendar.MONTH] = i + 2 - 1
            tCal[Calendar.DAY_OF_MONTH] = tCal.getActualMaximum(Calendar.DAY_OF_MONTH)
            values[ii] = values[ii] + " - " + dtFormat.format(tCal.time)
            ii++
            i = i + 3
        }
        val amountAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item, values
        )
        amountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        monthspinner!!.setAdapter(amountAdapter)
    }

    /**
     * Builds two halves for the current calendar year, with i taking the values 1 and 7; rentDay 1
     * gives "Jan 1 - Jun 30" and "Jul 1 - Dec 31".
     */
    private fun setDatesForSemiAnnually() {
        val values = arrayOfNulls<String>(2)
        var ii = 0
        val tCal = Calendar.getInstance()
        val dtFormat = SimpleDateFormat("MMM d", Locale.US)
        var i = Calendar.JANUARY + 1
        while (i <= Calendar.DECEMBER + 1) {
            tCal[Calendar.MONTH] = i - 1
            tCal[Calendar.DAY_OF_MONTH] = tenant!!.rentDay
            values[ii] = dtFormat.format(tCal.time)
            tCal[Calendar.MONTH] = i + 5 - 1
            tCal[Calendar.DAY_OF_MONTH] = tCal.getActualMaximum(Calendar.DAY_OF_MONTH)
            values[ii] = values[ii] + " - " + dtFormat.format(tCal.time)
            ii++
            i = i + 6
        }
        val amountAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item, values
        )
        amountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        monthspinner!!.setAdapter(amountAdapter)
    }

    /**
     * Lists every week of the typed year that starts on a Monday, paired with its Sunday. In 2024
     * the starts run from Jan 1 to Dec 30, for 53 entries.
     */
    private fun setDatesForWeek() {
        val year = etyear!!.getText().toString().trim { it <= ' ' }
        if (year.length != 4) {
            return
        }
        val weekArrayList = ArrayList<String>()
        val startArray = ArrayList<String>()
        val endArray = ArrayList<String>()
        val startDate = Calendar.getInstance()
        startDate.firstDayOfWeek = Calendar.MONDAY
        startDate[year.toInt(), Calendar.JANUARY] = 1
        val LastDOY = startDate.getActualMaximum(Calendar.DAY_OF_YEAR)
        for (i in 1..LastDOY) {
            startDate[Calendar.DAY_OF_YEAR] = i
            // Sundays count only after the first Monday has been seen, so a Sunday before the
            // first Monday of the year never pairs with a start.
            if (startDate[Calendar.DAY_OF_WEEK] == Calendar.MONDAY) {
                startArray.add(
                    startDate.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US) + " " + startDate[Calendar.DAY_OF_MONTH]
                )
            } else if (startDate[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY && startArray.size > 0) {
                endArray.add(
                    startDate.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US) + " " + startDate[Calendar.DAY_OF_MONTH]
                )
            }
        }
        // the last week ends in the following year
        if (startArray.size != endArray.size) {
            // For 2024 the Monday Dec 30 has no Sunday within the year, so the first Sunday of
            // 2025 is appended, giving "Dec 30 - Jan 5".
            startDate[Calendar.YEAR] = year.toInt() + 1
            startDate[Calendar.MONTH] = Calendar.JANUARY
            startDate[Calendar.DATE] = 1
            for (i in 1..7) {
                startDate[Calendar.DAY_OF_YEAR] = i
                if (startDate[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) {
                    endArray.add(
                        startDate.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US) + " " + startDate[Calendar.DAY_OF_MONTH]
                    )
                    break
                }
            }
        }
        // Starts and ends are paired by index, which relies on the two lists being the same length
        // after the step above.
        for (i in startArray.indices) {
            val startRange1 = startArray[i]
            val endRange1 = endArray[i]
            weekArrayList.add("$startRange1 - $endRange1")
        }
        val values = weekArrayList.toTypedArray()
        val amountAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item, values
        )
        amountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        monthspinner!!.setAdapter(amountAdapter)
    }

    /**
     * Delegates display formatting to Global.displayformatDate with this activity as the context.
     */
    fun changeDF(d: String?): String {
        return Global.displayformatDate(this, d)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_payment, menu)
        return true
    }

    /**
     * Home triggers the same confirmation as the back button. Done validates the form, builds and
     * saves a Payment, then opens the screen this activity came from.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                this.onBackPressed()
            }

            R.id.action_done -> {
                // These log lines run every validator once, and the condition below runs them
                // again.
                Global.printLog("validateAmount()", "=====" + validateAmount().toString())
                Global.printLog("validateDate()", "=====" + validateDate().toString())
                Global.printLog("validateMonth()", "=====" + validateMonth().toString())
                Global.printLog("validateYear()", "=====" + validateYear().toString())
                // && stops at the first failing check, so only that field shows its error on this
                // press.
                if (validateAmount() && validateDate() && validateMonth() && validateYear()) {
                    val p = Payment()
                    p.tenId = tenant!!.id
                    p.amount = etamount!!.getText().toString().toDouble()
                    val context: Context = this
                    p.date = Global.db_changeFormatDate(context, etdate!!.getText().toString())
                    // The period comes from the spinner text when it is visible, otherwise from
                    // the date field converted to the database format; when neither is visible,
                    // month is not set.
                    if (monthspinner!!.visibility == View.VISIBLE) p.month =
                        monthspinner!!.selectedItem.toString().trim { it <= ' ' } else if (et_payment_for_date!!.visibility == View.VISIBLE) p.month =
                        Global.db_changeFormatDate(context, et_payment_for_date!!.getText().toString().trim { it <= ' ' })
                    p.year = etyear!!.getText().toString().toInt()
                    if (img != null) p.photo = img
                    // An empty note is not stored at all.
                    if (etnote!!.getText().toString() != "") p.note =
                        etnote!!.getText().toString()
                    val db = DatabaseHandler(context)
                    // An update reuses the edited payment's id, so the existing row is changed
                    // instead of a new one being added.
                    if (!edit) db.addPayment(p) else {
                        p.id = paymentToBeEdited!!.id
                        db.updatePayment(p)
                    }
                    if (callingFromLateTenants) {
                        startActivity(Intent(context, LateTenants::class.java))
                        finish()
                    } else if (callingFromExpiredLeases) {
                        startActivity(Intent(context, ExpiredLeases::class.java))
                        finish()
                    } else {
                        val i = Intent(context, ListPayments::class.java)
                        i.putExtra("tenant", tenant)
                        startActivity(i)
                        finish()
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * super is not called, so back never closes the screen directly. Only "yes" leaves, going to
     * the same destination as a save, and "no" just closes the dialog.
     */
    override fun onBackPressed() {
        val context: Context = this
        val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    dialog.dismiss()
                    if (callingFromLateTenants) {
                        startActivity(Intent(context, LateTenants::class.java))
                        finish()
                    } else if (callingFromExpiredLeases) {
                        startActivity(Intent(context, ExpiredLeases::class.java))
                        finish()
                    } else {
                        val i = Intent(context, ListPayments::class.java)
                        i.putExtra("tenant", tenant)
                        startActivity(i)
                        finish()
                    }
                }

                DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
            }
        }
        val builder = AlertDialog.Builder(context)
        builder.setMessage(resources.getString(R.string.warning1))
            .setPositiveButton(resources.getString(R.string.yes), dialogClickListener)
            .setNegativeButton(resources.getString(R.string.no), dialogClickListener).show()
    }

    /**
     * Any trimmed text that does not parse as a Double fails: "" and "12a" fail, while "12.50"
     * passes. The error stays until the amount watcher clears it.
     */
    private fun validateAmount(): Boolean {
        val amount = etamount!!.getText().toString().trim { it <= ' ' }
        if (amount.toDoubleOrNull() == null) {
            etamount!!.error = "Enter Payment Amount"
            etamount!!.clearFocus()
            etamount!!.requestFocus()
            etamount!!.beginBatchEdit()
            return false
        }
        return true
    }

    /**
     * The field can only be empty when nothing was prefilled or picked. The \d+ validator then
     * fails on the empty text and shows "Enter Payment Date".
     */
    private fun validateDate(): Boolean {
        val date = etdate!!.getText().toString().trim { it <= ' ' }
        if (date == "") {
            etdate!!.validateWith(RegexpValidator("Enter Payment Date", "\\d+"))
            etdate!!.clearFocus()
            etdate!!.requestFocus()
            etdate!!.beginBatchEdit()
            return false
        }
        return true
    }

    /**
     * While no period is chosen, the spinner's selected item is its hint, which starts with
     * "Select", so that text marks an empty choice. A hidden spinner always passes.
     */
    private fun validateMonth(): Boolean {
        if (monthspinner!!.visibility == View.VISIBLE) {
            val month = monthspinner!!.selectedItem.toString().trim { it <= ' ' }
            Global.printLog("build", "==$month")
            if (month.contains("Select")) {
                monthspinner!!.error = "Select this Field"
                monthspinner!!.requestFocus()
                return false
            }
        }
        return true
    }

    /**
     * Only emptiness is checked here; the year builders separately ignore years that are not four
     * characters long.
     */
    private fun validateYear(): Boolean {
        val year = etyear!!.getText().toString().trim { it <= ' ' }
        if (year == "") {
            etyear!!.validateWith(RegexpValidator("Enter year", "\\d+"))
            etyear!!.clearFocus()
            etyear!!.requestFocus()
            etyear!!.beginBatchEdit()
            return false
        }
        return true
    }

    /**
     * The tapped entry is found by comparing its label with the string resources, so each label
     * must stay distinct.
     */
    private fun selectImage() {
        val items = arrayOf<CharSequence>(
            resources.getString(R.string.takePhoto),
            resources.getString(R.string.chooseFromLibrary),
            resources.getString(R.string.cancel)
        )
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.addPhoto))
        builder.setItems(
            items
        ) { dialog, item ->
            if (items[item] == resources.getString(R.string.takePhoto)) {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // The camera writes to a fixed file in the app's internal files directory, which
                // is overwritten on each capture. getUriForFile needs a FileProvider declared with
                // this authority and covering that directory.
                val file = createImageFile("temp_image.jpg")
                mCurrentFilePath = file.absolutePath
                if (file != null) {
                    val imageUri = FileProvider.getUriForFile(
                        this,
                        "com.apps.PropertyManagerRentTracker.provider", file
                    )
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                    startActivityForResult(intent, REQUEST_CAMERA)
                }
            } else if (items[item] == resources.getString(R.string.chooseFromLibrary)) {
                chooseFromLibrary()
            } else if (items[item] == resources.getString(R.string.cancel)) {
                dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * The file is only described here, not created; the camera app creates it through the granted
     * URI.
     */
    private fun createImageFile(fileName: String): File {
        return File(filesDir, fileName)
    }

    private fun chooseFromLibrary() {
        // On API 33 and above the system photo picker is used with no storage permission request.
        if (isRunningOnAndroid13) {
            importImage(applicationContext)
        } else {
            // A missing permission is requested under SELECT_FILE_PERMISSION, and the picker opens
            // once it is granted, from onRequestPermissionsResult.
            if (!PermissionUtil().isStorageGranted(this@AddPayment) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                    PermissionUtil().PERMISSION_STORAGE,
                    SELECT_FILE_PERMISSION
                )
            } else importImage(applicationContext)
        }
    }

    val PICK_IMAGE_CODE = 100
    /**
     * Starts the system photo picker on API 33 and above, or ACTION_PICK before that; the result
     * returns to onActivityResult under SELECT_FILE.
     */
    fun importImage(context: Context) {
        Log.d("TAG", "importImage: isRunningOnAndroid13() $isRunningOnAndroid13")
        val intent = if (isRunningOnAndroid13) {
            Intent(MediaStore.ACTION_PICK_IMAGES)
        } else {
            Intent(Intent.ACTION_PICK)
        }
        intent.type = "image/*"
        // The crop and size extras are only passed along to the picker; the result handler reads
        // just the returned data URI and does its own downsampling.
        intent.putExtra("crop", "true")
        intent.putExtra("outputX", 300)
        intent.putExtra("outputY", 300)
        intent.putExtra("scale", true)
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("return-data", true)
        startActivityForResult(intent, SELECT_FILE)
    }

    // True on API level 33 (Android 13) and above, where ACTION_PICK_IMAGES exists
    val isRunningOnAndroid13: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /**
     * Handles results for the two storage request codes; a grant under SELECT_FILE_PERMISSION
     * continues straight into the picker.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // When MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE is granted, nothing happens; only a
        // denial produces a reaction.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                showPermissionDeniedMessage(permissions)
            }
        } else if (requestCode == SELECT_FILE_PERMISSION) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                importImage(applicationContext)
            }
        }
    }

    /**
     * Shows the denial toast once, at the first permission for which the system would no longer
     * show a rationale, and then stops checking.
     */
    private fun showPermissionDeniedMessage(permissions: Array<String>) {
        var showRationale = false
        for (permission in permissions) {
            showRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
            if (!showRationale) {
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

    /**
     * Cancelled or failed results are ignored, so the photo and img keep their previous values.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CAMERA -> onCaptureImageResult(data)

                SELECT_FILE -> onSelectFromGalleryResult(data)
            }
        }
    }

    /**
     * The intent data is not used, because with EXTRA_OUTPUT the photo is read from
     * mCurrentFilePath.
     */
    private fun onCaptureImageResult(data: Intent?) {
        previewCapturedImage()
    }

    /**
     * Previewing captured image
     */
    private fun previewCapturedImage() {
        try {
            val options = BitmapFactory.Options()
            // A sample size of 8 decodes every eighth pixel in each direction, so a 4000x3000
            // capture becomes 500x375 before being compressed at quality 90 into img.
            options.inSampleSize = 8
            val bitmap = BitmapFactory.decodeFile(mCurrentFilePath, options)
            val bos = ByteArrayOutputStream()
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, bos)
            img = bos.toByteArray()
            photo!!.setImageBitmap(bitmap)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the bitmap behind the intent's URI, compresses it at JPEG quality 10, and passes the
     * bytes to AddDocuments.setBytePic instead of img. Any exception is shown as a toast.
     */
    fun onSelectChosseFromGallery(data: Intent?) {
        var bitmap: Bitmap? = null
        try {
            val context: Context = this
            Toast.makeText(context, data?.data.toString(), Toast.LENGTH_SHORT).show()
            var selectedImagePath = data!!.data.toString()
            Global.printLog("selectedImagePath", "====$selectedImagePath")
            val originalUri = Uri.parse(selectedImagePath)
            try {
                // The resolved file path only changes selectedImagePath for logging and the File
                // object; the bitmap itself is read from originalUri.
                if (AppPreferences.getFilePath(this@AddPayment, originalUri) != null) {
                    selectedImagePath =
                        AppPreferences.getFilePath(this@AddPayment, originalUri)!!
                }
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }
            Global.printLog("selectedImagePath", "====$selectedImagePath")
            val fileName = File(selectedImagePath)
            try {
                bitmap = MediaStore.Images.Media.getBitmap(contentResolver, originalUri)
                val out = ByteArrayOutputStream()
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 10, out)
                AddDocuments.setBytePic(out.toByteArray())
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            photo?.setImageBitmap(bitmap)
        } catch (e: Exception) {
            Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    /**
     * Reads the picked image through the content resolver, downsamples it, and stores it in img as
     * quality-90 JPEG bytes for saving.
     */
    private fun onSelectFromGalleryResult(data: Intent?) {
        // the picked image is read through its URI, which need not have a file path
        val selectedImageUri = data!!.data

        // decode a downsampled bitmap of at least 200px per side
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // The first pass reads only the dimensions. A second stream is opened below because this
        // one has been consumed, and use closes each stream after decoding.
        contentResolver.openInputStream(selectedImageUri!!).use { BitmapFactory.decodeStream(it, null, options) }
        var scale = 1
        // The scale doubles while both halved sides stay at 200 or more; a 4032x3024 image stops
        // at 8, because 3024/8/2 is 189, and decodes to about 504x378.
        while (options.outWidth / scale / 2 >= 200 && options.outHeight / scale / 2 >= 200) {
            scale *= 2
        }
        options.inSampleSize = scale
        options.inJustDecodeBounds = false
        val bm = contentResolver.openInputStream(selectedImageUri).use { BitmapFactory.decodeStream(it, null, options) }
        val bos = ByteArrayOutputStream()
        bm?.compress(Bitmap.CompressFormat.JPEG, 90, bos)
        img = bos.toByteArray()
        photo!!.setImageBitmap(bm)
    }

    /**
     * Only the photo bytes are saved here; the other fields rely on the framework's view state or
     * on the prefill in onCreate.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)

        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        if (img != null) {
            savedInstanceState.putByteArray("img", img)
        }
    }

    /**
     * This runs after onCreate, so when the bundle holds a photo it is decoded a second time.
     */
    protected override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.getByteArray("img") != null) {
            val imgs = savedInstanceState.getByteArray("img")
            img = imgs
            val bmp = BitmapFactory.decodeByteArray(imgs, 0, imgs!!.size)
            photo!!.setImageBitmap(bmp)
        }
    }

    /**
     * Selects the first item whose text equals myString ignoring case, and leaves the selection
     * unchanged when nothing matches. If reading a position throws ArrayIndexOutOfBoundsException,
     * the previous position's item is compared instead.
     */
    private fun getIndex(spinner: MaterialSpinner?, myString: String) {
        Log.d(TAG, "getIndex: " + spinner!!.count + "  " + myString)
        for (i in 0 until spinner.count) {
            val item: Any = try {
                spinner.getItemAtPosition(i)
            } catch (e: ArrayIndexOutOfBoundsException) {
                spinner.getItemAtPosition(i - 1)
            }
            Log.d(TAG, "getIndex: position: $i : $item")
            if (item.toString().equals(myString, ignoreCase = true)) {
                Global.printLog("selectedType", "$i===getIndex====$item==myString==$myString")
                // The selection is set one past the matched index, the same offset case 4 uses for
                // today's month.
                monthspinner!!.setSelection(i + 1)
                return
            }
        }
    }

    private fun getnTypeIdex(spinner: MaterialSpinner, myString: String) {}

    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {}
    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * REQUEST_CAMERA and SELECT_FILE are the request codes onActivityResult uses to route camera
     * and picker results.
     */
    companion object {
        const val TAG = "AddPayment"
        const val REQUEST_CAMERA = 1
        const val SELECT_FILE = 2
        const val MEDIA_TYPE_IMAGE = 1
        private const val IMAGE_DIRECTORY_NAME = "Rent Tracker"
    }
}
