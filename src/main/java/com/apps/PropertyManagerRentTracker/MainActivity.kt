/*
 * The home screen of a rent tracker: each button stores a target screen in a shared Intent field
 * and opens it. On every resume, the screen counts alerts and writes the count into the alert
 * button's label. The count adds three groups read through DatabaseHandler: tenants with an unpaid
 * rent period since move-in, tenants whose lease term has run out, and buildings with no current
 * tenant. The late-tenant pass must run first, because it loads the tenant list that the lease
 * check reads. Banner ads load only while the stored subscription flag is off. A BillingManager is
 * created on resume, and its purchase query refreshes that flag and a shared LiveData.
 */
package com.apps.PropertyManagerRentTracker

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.apps.PropertyManagerRentTracker.Global.PAYMENT_TYPE_CONSTANT
import com.apps.PropertyManagerRentTracker.Global.db_changeFormatDate
import com.apps.PropertyManagerRentTracker.Global.printLog
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.ReportPreference
import com.apps.PropertyManagerRentTracker.reportgenerator.ReportActivity
import com.apps.PropertyManagerRentTracker.subscription.BillingManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.io.ByteArrayOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.DAY_OF_YEAR
import java.util.Calendar.MONDAY
import java.util.Calendar.SUNDAY
import java.util.Locale

/**
 * Registers itself as the BillingManager listener, so the billing callbacks below run on this
 * activity instance.
 */
class MainActivity : AppCompatActivity(), BillingManager.BillingUpdatesListener {
    private val MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1
    private var owner: Button? = null
    private var buildings: Button? = null
    private var tenants: Button? = null
    private var vendors: Button? = null
    private var payments: Button? = null
    private var expenses: Button? = null
    private var reports: Button? = null
    private var alert: Button? = null
    private var emailTemplates: Button? = null
    private var documents: Button? = null
    private var SPreports: SharedPreferences? = null
    /**
     * Holds the private "settings" preferences, from which onCreate reads the date format and
     * currency symbol.
     */
    private var SP: SharedPreferences? = null
    private var datefor: String? = null
    private var currency: String? = null
    private var spcompany: String? = null
    private var spdetails: String? = null
    private var spaddress: String? = null
    private var spcity: String? = null
    private var spcountry: String? = null
    private var spzip: String? = null
    private var splogo: String? = null
    private var intentx: Intent? = null
    /**
     * Current tenants as loaded by getLateTenantsx. The expiredLeases getter reads this field and
     * does not load it itself, so it stays null until the late-tenant pass has run.
     */
    private var tenants_: List<Tenant>? = null
    /**
     * Rebuilt on each read of alertCountx. Each branch in getLateTenantsx breaks right after
     * adding a tenant, so one pass adds each tenant at most once.
     */
    private var lateTenants: MutableList<Tenant>? = null
    private var _interstitialAd: InterstitialAd? = null
    /**
     * Last total computed by alertCountx: late tenants plus expired leases plus vacant buildings.
     */
    private var alertCount = 0
    /**
     * Holds the stored subscription flag. onCreate reads it to decide on ads, and
     * onQueryCurrentPurchases writes it.
     */
    private var mSessionManager: SessionManager? = null

    /**
     * The accessors from here to setAlertCount only read or replace the backing fields. None of
     * them reloads views, preferences or data.
     */
    fun getOwner(): Button? {
        return owner
    }

    fun setOwner(owner: Button?) {
        this.owner = owner
    }

    fun getBuildings(): Button? {
        return buildings
    }

    fun setBuildings(buildings: Button?) {
        this.buildings = buildings
    }

    fun getTenants(): Button? {
        return tenants
    }

    fun setTenants(tenants: Button?) {
        this.tenants = tenants
    }

    fun getVendors(): Button? {
        return vendors
    }

    fun setVendors(vendors: Button?) {
        this.vendors = vendors
    }

    fun getPayments(): Button? {
        return payments
    }

    fun setPayments(payments: Button?) {
        this.payments = payments
    }

    fun getExpenses(): Button? {
        return expenses
    }

    fun setExpenses(expenses: Button?) {
        this.expenses = expenses
    }

    fun getReports(): Button? {
        return reports
    }

    fun setReports(reports: Button?) {
        this.reports = reports
    }

    fun getAlert(): Button? {
        return alert
    }

    fun setAlert(alert: Button?) {
        this.alert = alert
    }

    fun getEmailTemplates(): Button? {
        return emailTemplates
    }

    fun setEmailTemplates(emailTemplates: Button?) {
        this.emailTemplates = emailTemplates
    }

    fun getDocuments(): Button? {
        return documents
    }

    fun setDocuments(documents: Button?) {
        this.documents = documents
    }

    fun getSPreports(): SharedPreferences? {
        return SPreports
    }

    fun setSPreports(SPreports: SharedPreferences?) {
        this.SPreports = SPreports
    }

    fun getSP(): SharedPreferences? {
        return SP
    }

    fun setSP(SP: SharedPreferences?) {
        this.SP = SP
    }

    fun getDatefor(): String? {
        return datefor
    }

    fun setDatefor(datefor: String?) {
        this.datefor = datefor
    }

    fun getCurrency(): String? {
        return currency
    }

    fun setCurrency(currency: String?) {
        this.currency = currency
    }

    fun getSpcompany(): String? {
        return spcompany
    }

    fun setSpcompany(spcompany: String?) {
        this.spcompany = spcompany
    }

    fun getSpdetails(): String? {
        return spdetails
    }

    fun setSpdetails(spdetails: String?) {
        this.spdetails = spdetails
    }

    fun getSpaddress(): String? {
        return spaddress
    }

    fun setSpaddress(spaddress: String?) {
        this.spaddress = spaddress
    }

    fun getSpcity(): String? {
        return spcity
    }

    fun setSpcity(spcity: String?) {
        this.spcity = spcity
    }

    fun getSpcountry(): String? {
        return spcountry
    }

    fun setSpcountry(spcountry: String?) {
        this.spcountry = spcountry
    }

    fun getSpzip(): String? {
        return spzip
    }

    fun setSpzip(spzip: String?) {
        this.spzip = spzip
    }

    fun getSplogo(): String? {
        return splogo
    }

    fun setSplogo(splogo: String?) {
        this.splogo = splogo
    }

    fun getIntentx(): Intent? {
        return intentx
    }

    fun setIntentx(intentx: Intent?) {
        this.intentx = intentx
    }

    fun get_interstitialAd(): InterstitialAd? {
        return _interstitialAd
    }

    fun set_interstitialAd(_interstitialAd: InterstitialAd?) {
        this._interstitialAd = _interstitialAd
    }

    fun getAlertCount(): Int {
        return alertCount
    }

    fun setAlertCount(alertCount: Int) {
        this.alertCount = alertCount
    }

    /**
     * Order matters here: the ads SDK is initialised before any ad loads, and the layout is set
     * before the views are looked up. The subscription check uses the flag saved by the last
     * purchase query, so a new subscription hides ads only from the next onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MobileAds.initialize(this)
        mSessionManager = SessionManager(this)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        SP = getSharedPreferences("settings", Context.MODE_PRIVATE)
        // datefor falls back to "MM/DD/YYYY" and currency to "$" when the settings have never been
        // saved.
        datefor = SP?.getString("dateformat", "MM/DD/YYYY")
        currency = SP?.getString("country", "$")
        if (!mSessionManager!!.subscription) {
            SetupInterstitialAd()
            setUpAd()
        }

        // The buttons are bound here, before onResume runs. onResume dereferences alert with !!,
        // so it relies on this binding.
        owner = findViewById<View>(R.id.owner) as Button
        buildings = findViewById<View>(R.id.buildings) as Button
        tenants = findViewById<View>(R.id.tenants) as Button
        vendors = findViewById<View>(R.id.vendors) as Button
        payments = findViewById<View>(R.id.payments) as Button
        expenses = findViewById<View>(R.id.expenses) as Button
        reports = findViewById<View>(R.id.reports) as Button
        alert = findViewById<View>(R.id.alert) as Button
        emailTemplates = findViewById<View>(R.id.emailTemplates) as Button
        documents = findViewById<View>(R.id.documents) as Button
        // Every button follows the same pattern: store the destination in intentx, then call
        // startAnotherActivity, which launches whatever intentx holds at that moment.
        owner!!.setOnClickListener {
            intentx = Intent(this@MainActivity, ListOwners::class.java)
            startAnotherActivity()
        }
        buildings!!.setOnClickListener {
            intentx = Intent(this@MainActivity, ListBuildings::class.java)
            startAnotherActivity()
        }
        tenants!!.setOnClickListener {
            intentx = Intent(this@MainActivity, ListTenants::class.java)
            startAnotherActivity()
        }
        vendors!!.setOnClickListener {
            intentx = Intent(this@MainActivity, ListVendors::class.java)
            startAnotherActivity()
        }
        payments!!.setOnClickListener {
            intentx = Intent(this@MainActivity, ListTenantsForPayments::class.java)
            startAnotherActivity()
        }
        expenses!!.setOnClickListener {
            intentx = Intent(this@MainActivity, ListBuildingsForExpenses::class.java)
            startAnotherActivity()
        }
        reports!!.setOnClickListener {
            intentx = Intent(this@MainActivity, com.apps.PropertyManagerRentTracker.Reports::class.java)
            startAnotherActivity()
        }
        alert!!.setOnClickListener {
            intentx = Intent(this@MainActivity, Alerts::class.java)
            startAnotherActivity()
        }
        emailTemplates!!.setOnClickListener {
            intentx = Intent(this@MainActivity, EmailTemplates::class.java)
            startAnotherActivity()
        }
        documents!!.setOnClickListener {
            intentx = Intent(this@MainActivity, ViewDocuments::class.java)
            startAnotherActivity()
        }
    }

    /**
     * The banner is made visible before its load result is known. The listener keeps it shown on
     * success and removes it from the layout with GONE when loading fails, so a failed ad takes no
     * space.
     */
    private fun setUpAd() {
        val mAdView = findViewById<View>(R.id.adView) as AdView
        mAdView.visibility = View.VISIBLE
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        mAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                mAdView.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                mAdView.visibility = View.GONE
            }
        }
    }

    private fun SetupInterstitialAd() {}
    private fun requestNewInterstitial() {}

    override fun onSkuDetailsResponse(skuDetailsList: List<SkuDetails>?) {
    }

    /**
     * Sets the user as subscribed when any purchase lists either the monthly or the yearly
     * ad-removal SKU. A null list, or purchases with other SKUs only, give false.
     */
    override fun onQueryCurrentPurchases(purchases: List<Purchase>?) {

        val skus: MutableList<String> = ArrayList()
        skus.add("remove.advertisement.monthly")
        skus.add("remove.advertisement.yearly")
        var isSubscribed = false
        purchases?.forEach {
            if (it?.skus?.contains(skus[0]) == true || it?.skus?.contains(skus[1]) == true)
                isSubscribed = true
        }
        // postValue hands the value to the main thread, so observers are updated even if billing
        // calls back from another thread. The value is also saved in the session, which onCreate
        // reads later.
        isSubscribedLive.postValue(isSubscribed)

        mSessionManager!!.subscription = isSubscribed
    }

    /**
     * Queries current purchases through the manager stored by setBillingInfo. The answer arrives
     * in onQueryCurrentPurchases.
     */
    override fun onBillingClientSetupFinished() {
        mBillingManager!!.queryPurchases()
    }

    private var mBillingManager: BillingManager? = null
    /**
     * Called on every resume, so each resume with a connection creates a new BillingManager. With
     * no connection no manager is made, and the saved subscription flag stays as it was.
     */
    private fun setBillingInfo() {
        if (isConnectedToInternet()) {
            mBillingManager = BillingManager(this, this)

        }
    }


    /**
     * Connected means the mobile or the Wi-Fi network reports CONNECTED. getNetworkInfo can return
     * null for a missing network type, and the safe call then makes that side false.
     */
    private fun isConnectedToInternet(): Boolean {
        val conMgr = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        return conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.state == NetworkInfo.State.CONNECTED || conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.state == NetworkInfo.State.CONNECTED
    }


    fun getTenants_(): List<Tenant>? {
        return tenants_
    }

    fun setTenants_(tenants_: List<Tenant>?) {
        this.tenants_ = tenants_
    }

    fun getLateTenants(): MutableList<Tenant>? {
        return lateTenants
    }

    fun setLateTenants(lateTenants: MutableList<Tenant>?) {
        this.lateTenants = lateTenants
    }

    /**
     * The list is reset before getLateTenantsx runs, because that method appends to the field. The
     * late-tenant pass must come before expiredLeases, since it loads tenants_. A tenant can count
     * both as late and as expired. Example: 2 late, 1 expired and 3 vacant gives 6.
     */
    private val alertCountx: Int
        private get() {
            lateTenants = ArrayList()
            lateTenants = getLateTenantsx()
            val expLeases = expiredLeases
            val vacantBuildingList = vacantBuildins
            printLog("lateTenants======", "" + lateTenants!!.size)
            printLog("expLeases======", "" + expLeases.size)
            alertCount = lateTenants!!.size + expLeases.size + vacantBuildingList.size
            return alertCount
        }

    /**
     * A building is vacant when no current tenant has its id as buildingId. The scan stops at the
     * first match for each building. Example: buildings 1, 2 and 3 with tenants in 1 and 3 gives a
     * list holding only building 2.
     */
    private val vacantBuildins: List<Building>
        private get() {
            val db = DatabaseHandler(this)
            val tenantsx = db.allCurrentTenants
            val buildings = db.allBuildings
            val buildingList = ArrayList<Building>()
            for (j in buildings.indices) {
                var bFlag = false
                for (i in tenantsx.indices) {
                    if (tenantsx[i].buildingId == buildings[j].id) {
                        bFlag = true
                        break
                    }
                }
                if (!bFlag) buildingList.add(buildings[j])
            }
            return buildingList
        }

    /**
     * For each current tenant, walks the rent periods from move-in up to now, using the period
     * shape set by paymentType. The tenant is added at the first period with no matching payment
     * record. If loading tenants throws, tenants_ becomes null, the loop is skipped, and the list
     * passed in is returned unchanged.
     */
    private fun getLateTenantsx(): MutableList<Tenant>? {
        val db = DatabaseHandler(this)
        tenants_ = try {
            db.allCurrentTenants
        } catch (e: Exception) {
            Log.e("TAG", "getLateTenantsx: " + e.message)
            null
        }
        val now = Calendar.getInstance()
        val currentYear = now[Calendar.YEAR]
        if (!tenants_.isNullOrEmpty()) for (i in tenants_!!.indices) {
            val d = tenants_!![i]
            val date = d.moveInDate
            // Loads this tenant's payment records. Every branch below matches against their year
            // and month fields, and month holds a date or a period label.
            val payments = db.getAllPayments(d.id)
            val c = Calendar.getInstance()
            val until = Calendar.getInstance()
            // moveInDate is split on "/" as day/month/year. Part 2 is the year, part 1 is the
            // 1-based month (lowered by one because Calendar months start at 0),
            // and part 0 is the day of month. "15/03/2020" gives c = 15 March 2020, 00:00:00.
            var year = date!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[2].toInt()
            var month =
                date.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].toInt() - 1
            c.set(year, month,
                date.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toInt(), 0, 0, 0)
            c[Calendar.MILLISECOND] = 0
            // Daily rent: steps one day at a time from move-in to now. Each day's "dd/MM/yyyy"
            // string must equal some payment's month field. With payments for 15/03 and 16/03
            // only, the tenant is late at 17/03. A move-in date after now never enters the loop,
            // so that tenant is not late.
            if (d.paymentType == PAYMENT_TYPE_CONSTANT[0]) {
                //everyday
                until.timeInMillis = c.timeInMillis
                while (until.timeInMillis < now.timeInMillis) {
                    val date_ = getDate(until)
                    var flagPaid = false
                    for (x in payments.indices) {
                        Log.d("MainActivity", date_ + "  " + payments[x].month)
                        if (date_ == payments[x].month) {
                            flagPaid = true
                            break
                        }
                    }
                    if (!flagPaid) {
                        lateTenants!!.add(d)
                        break
                    }
                    // Calendar is lenient by default, so stepping past the last day of the year
                    // rolls into January 1 of the next year.
                    until[DAY_OF_YEAR] = until[DAY_OF_YEAR] + 1
                }

            } else if (d.paymentType == PAYMENT_TYPE_CONSTANT[1]) {
                //weekly
                val list = ArrayList<String>()
                // Weekly rent: for each year from move-in to now, builds that year's
                // Monday-to-Sunday labels. A label counts as paid only if some payment has both
                // the same year and the same label. The first unpaid week adds the tenant and ends
                // both loops.
                for (y in year..currentYear) {
                    var flagPaid = false
                    list.clear()
                    list.addAll(getWeeksByYear(y, c))
                    for (z in list.indices) {
                        var flagIn = false
                        for (x in payments.indices) {
                            if (payments[x].year == y &&
                                    payments[x].month == list[z]
                            ) {
                                flagIn = true
                                break
                            }
                        }
                        if (!flagIn) {
                            flagPaid = true
                            lateTenants!!.add(d)
                            break
                        }
                    }
                    if (flagPaid) break
                }
            } else if (d.paymentType == PAYMENT_TYPE_CONSTANT[2]) {
                //semi-monthly
                val list = ArrayList<String>()
                // Semi-monthly rent uses the same year-by-year label check, with half-month labels
                // from getSemiMonthsByYear. rentDay plays no part in this branch.
                for (y in year..currentYear) {
                    var flagPaid = false
                    list.clear()
                    list.addAll(getSemiMonthsByYear(y, c))
                    for (z in list.indices) {
                        var flagIn = false
                        for (x in payments.indices) {
                            if (payments[x].year == y && payments[x].month == list[z]) {
                                flagIn = true
                                break
                            }
                        }
                        if (!flagIn) {
                            flagPaid = true
                            lateTenants!!.add(d)
                            break
                        }
                    }
                    if (flagPaid) break
                }
            } else if (d.paymentType == PAYMENT_TYPE_CONSTANT[3]) {
                //monthly
                val list = ArrayList<String>()
                // Monthly rent uses the same check, with labels that start on the tenant's rentDay
                // in each month.
                for (y in year..currentYear) {
                    var flagPaid = false
                    list.clear()
                    list.addAll(getMonthsByYear(y, c, d.rentDay))
                    for (z in list.indices) {
                        var flagIn = false
                        for (x in payments.indices) {
                            if (payments[x].year == y && payments[x].month == list[z]) {
                                flagIn = true
                                break
                            }
                        }
                        if (!flagIn) {
                            flagPaid = true
                            lateTenants!!.add(d)
                            break
                        }
                    }
                    if (flagPaid) break
                }
            } else if (d.paymentType == PAYMENT_TYPE_CONSTANT[4]) {
                //quarter
                val list = ArrayList<String>()
                // Quarterly rent uses the same check. The move-in year starts from the quarter
                // that contains the move-in month.
                for (y in year..currentYear) {
                    var flagPaid = false
                    list.clear()
                    list.addAll(getQuarterByYear(y, c, d.rentDay))
                    for (z in list.indices) {
                        var flagIn = false
                        for (x in payments.indices) {
                            if (payments[x].year == y && payments[x].month == list[z]) {
                                flagIn = true
                                break
                            }
                        }
                        if (!flagIn) {
                            flagPaid = true
                            lateTenants!!.add(d)
                            break
                        }
                    }
                    if (flagPaid) break
                }
            } else if (d.paymentType == PAYMENT_TYPE_CONSTANT[5]) {
                //semiAnually
                val list = ArrayList<String>()
                // Semi-annual rent uses the same check. The move-in year starts from the half-year
                // that contains the move-in month.
                for (y in year..currentYear) {
                    var flagPaid = false
                    list.clear()
                    list.addAll(getSemiAnnualByYear(y, c, d.rentDay))
                    for (z in list.indices) {
                        var flagIn = false
                        for (x in payments.indices) {
                            if (payments[x].year == y && payments[x].month == list[z]) {
                                flagIn = true
                                break
                            }
                        }
                        if (!flagIn) {
                            flagPaid = true
                            lateTenants!!.add(d)
                            break
                        }
                    }
                    if (flagPaid) break
                }
            } else if (d.paymentType == PAYMENT_TYPE_CONSTANT[6]) {
                //Annually
                for (y in year..currentYear) {
                    var flagPaid = false
                    for (x in payments.indices) {
                        if (payments[x].year == y) {
                            flagPaid = true
                            break
                        }
                    }
                    if (!flagPaid) {
                        lateTenants!!.add(d)
                        break
                    }
                }
            }
        }

        return lateTenants
    }

    /**
     * Labels read "MMM d - MMM d", from rentDay to the month's last day, as payments store them:
     * rentDay 5 in March gives "Mar 5 - Mar 31". minFor and maxFor are 1-based. They start at the
     * move-in month in the move-in year and end at the current month in the current year; other
     * years span January to December.
     */
    private fun getMonthsByYear(y: Int, c: Calendar, rentDay: Int): ArrayList<String> {
        val lst = ArrayList<String>()
        val dateFormat = SimpleDateFormat("MMM d", Locale.US)
        val calendar = Calendar.getInstance()
        // maxFor stops at the current month in the current year and at December in other years.
        // minFor starts at the move-in month only in the move-in year.
        var maxFor = Calendar.DECEMBER + 1
        if (y == calendar[Calendar.YEAR]) {
            maxFor = calendar[Calendar.MONTH] + 1
        }
        var minFor = Calendar.JANUARY + 1
        if (y == c[Calendar.YEAR]) {
            minFor = c[Calendar.MONTH] + 1
        }
        Log.d(javaClass.simpleName, "getMonthsByYear: " + minFor + "  " + c.time)
        for (i in minFor..maxFor) {
            // Sets year y, month i - 1 and rentDay on one reused Calendar. Every iteration sets
            // all three, so nothing carries over from the previous month.
            calendar[y, i - 1] = rentDay
            val startDate = dateFormat.format(calendar.time)
            // The end of the label is the actual last day of the month that calendar now holds.
            // This gives 28 or 29 for February, depending on the year.
            calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            val endDate = dateFormat.format(calendar.time)
            lst.add("$startDate - $endDate")
        }
        return lst
    }

    /**
     * Builds labels for six-month spans that start in January or July, from rentDay to the last
     * day of the span's sixth month. Example: move-in August in an earlier year with rentDay 1
     * gives minFor 7 and the single label "Jul 1 - Dec 31". In the current year, a span is listed
     * once the current month reaches its first month.
     */
    private fun getSemiAnnualByYear(y: Int, c: Calendar, rentDay: Int): ArrayList<String> {
        val lst = ArrayList<String>()
        val dateFormat = SimpleDateFormat("MMM d", Locale.US)
        val calendar = Calendar.getInstance()
        var maxFor = Calendar.DECEMBER + 1
        if (y == calendar[Calendar.YEAR]) {
            maxFor = calendar[Calendar.MONTH] + 1
        }
        var minFor = Calendar.JANUARY + 1
        if (y == c[Calendar.YEAR]) {
            minFor = c[Calendar.MONTH] + 1
            if (minFor in 1..6) {
                minFor = Calendar.JANUARY + 1
            } else if (minFor >= 7 && minFor <= 12) {
                minFor = Calendar.JULY + 1
            }
        }
        // i moves in steps of 6, so at most two spans are listed per year. When the snapped minFor
        // is after maxFor, the list is empty.
        var i = minFor
        while (i <= maxFor) {
            calendar[Calendar.MONTH] = i - 1
            calendar[Calendar.DAY_OF_MONTH] = rentDay
            val startDate = dateFormat.format(calendar.time)
            calendar[Calendar.MONTH] = i + 5 - 1
            calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            val endDate = dateFormat.format(calendar.time)
            lst.add("$startDate - $endDate")
            i += 6
        }
        return lst
    }

    /**
     * Builds quarter labels that start in January, April, July or October, from rentDay to the
     * last day of the quarter's third month. Example: move-in May 2023 with rentDay 1 gives, for
     * an earlier year, "Apr 1 - Jun 30", "Jul 1 - Sep 30" and "Oct 1 - Dec 31".
     */
    private fun getQuarterByYear(y: Int, c: Calendar, rentDay: Int): ArrayList<String> {
        val lst = ArrayList<String>()
        val dateFormat = SimpleDateFormat("MMM d", Locale.US)
        val calendar = Calendar.getInstance()
        var maxFor = Calendar.DECEMBER + 1
        if (y == calendar[Calendar.YEAR]) {
            maxFor = calendar[Calendar.MONTH] + 1
        }
        var minFor = Calendar.JANUARY + 1
        if (y == c[Calendar.YEAR]) {
            minFor = c[Calendar.MONTH] + 1
            if (minFor in 1..3) {
                minFor = Calendar.JANUARY + 1
            } else if (minFor >= 4 && minFor <= 6) {
                minFor = Calendar.APRIL + 1
            } else if (minFor >= 7 && minFor <= 9) {
                minFor = Calendar.JULY + 1
            } else if (minFor in 10..12) {
                minFor = Calendar.OCTOBER + 1
            }
        }
        var i = minFor
        while (i <= maxFor) {
            calendar[Calendar.MONTH] = i - 1
            calendar[Calendar.DAY_OF_MONTH] = rentDay
            val startDate = dateFormat.format(calendar.time)
            calendar[Calendar.MONTH] = i + 2 - 1
            calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            val endDate = dateFormat.format(calendar.time)
            lst.add("$startDate - $endDate")
            i += 3
        }
        return lst
    }

    /**
     * Unlike the other label builders, minFor and maxFor here are 0-based months, used with until.
     * Each month is split into two halves: 1-14 and 15-end for February, 1-15 and 16-end for 30-
     * or 31-day months. The move-in month adds both halves whatever the move-in day.
     */
    private fun getSemiMonthsByYear(y: Int, c: Calendar): ArrayList<String> {
        val list = ArrayList<String>()
        val now = Calendar.getInstance()
        var minFor = Calendar.JANUARY
        if (c[Calendar.YEAR] == y) {
            minFor = c[Calendar.MONTH]
        }
        var maxFor = Calendar.DECEMBER + 1
        // j is the day of month used to decide whether the current month's second half has begun.
        // 99 for past years means a second half is never dropped.
        var j = 99
        if (y == now[Calendar.YEAR]) {
            maxFor = now[Calendar.MONTH] + 1
            j = now[Calendar.DAY_OF_MONTH]
        }
        for (i in minFor until maxFor) {
            val dArr = arrayOf("", "")
            // Reuses now as the working calendar, set to the first of month i in year y. maxFor
            // and j were read from it before the loop, so moving it does not change them.
            now[y, i] = 1
            val daysInMonth = now.getActualMaximum(Calendar.DAY_OF_MONTH)
            val month = SimpleDateFormat("MMM", Locale.US).format(now.time)
            when (daysInMonth) {
                28, 29 -> {
                    dArr[0] = "$month 1 - $month 14"
                    dArr[1] = "$month 15 - $month $daysInMonth"
                    // In the current month, the second half is listed only once today reaches its
                    // first day. Example: on 10 April only "Apr 1 - Apr 15" is added for April,
                    // and from 16 April "Apr 16 - Apr 30" is added too.
                    if (i == maxFor - 1 && j < 15) dArr[1] = ""
                }
                30, 31 -> {
                    dArr[0] = "$month 1 - $month 15"
                    dArr[1] = "$month 16 - $month $daysInMonth"
                    if (i == maxFor - 1 && j < 16) dArr[1] = ""
                }
            }
            list.add(dArr[0])
            if (dArr[1] != "") list.add(dArr[1])
        }
        return list
    }

    /**
     * Builds "MMM d - MMM d" labels for Monday-to-Sunday weeks in the given year, in US month
     * names. The labels run up to today in the current year, or to December 31 in other years. In
     * the move-in year they start at the Monday of the move-in week.
     */
    private fun getWeeksByYear(year: Int, c: Calendar): ArrayList<String> {
        val listFrom = ArrayList<String>()
        val listTo = ArrayList<String>()
        val res = ArrayList<String>()
        val cal = Calendar.getInstance()
        cal.firstDayOfWeek = Calendar.MONDAY
        val maxDay: Int
        var thisYear = true
        if (year == cal[Calendar.YEAR]) {
            maxDay = cal[Calendar.DAY_OF_YEAR]
        } else {
            thisYear = false
            cal[year, Calendar.JANUARY] = 1
            maxDay = cal.getActualMaximum(DAY_OF_YEAR)
        }
        var minDay = 1
        // c is changed in place. In later years of the same tenant loop its year no longer equals
        // y, so this block is skipped for them.
        if (c[Calendar.YEAR] == year) {
            // Step the move-in date back to the Monday that starts its week
            for (i in 0..6) {
                if (c[DAY_OF_WEEK] == MONDAY) {
                    // a Monday in the December before leaves minDay at January 1
                    if (c[Calendar.YEAR] == year) minDay = c[DAY_OF_YEAR]
                    break
                }
                c[DAY_OF_YEAR] = c[DAY_OF_YEAR] - 1
            }
        }
        var i = minDay
        while (i <= maxDay) {
            cal[DAY_OF_YEAR] = i
            val day = cal[DAY_OF_WEEK]
            // A Sunday closes a week only after some Monday has been listed. A Sunday before the
            // first Monday of the range adds no label, so listFrom and listTo stay paired.
            if (day == MONDAY) {
                listFrom.add(
                    cal.getDisplayName(
                        Calendar.MONTH, Calendar.SHORT,
                        Locale.US
                    ) + " " + cal[Calendar.DAY_OF_MONTH]
                )
            } else if (day == SUNDAY && listFrom.size > 0) {
                listTo.add(
                    cal.getDisplayName(
                        Calendar.MONTH, Calendar.SHORT,
                        Locale.US
                    ) + " " + cal[Calendar.DAY_OF_MONTH]
                )
            }
            i++
        }
        // The last week is still open: find the Sunday that closes it
        if (listFrom.size != listTo.size) {
            // For a past year, the closing Sunday is searched for in January 1 to 7 of the next
            // year. For the current year, the search steps forward from today. Example: 2024 ends
            // on Tuesday, December 31, so the last week reads "Dec 30 - Jan 5".
            if (!thisYear) cal[year + 1, Calendar.JANUARY] = 1
            for (i in 1..7) {
                if (!thisYear) cal[DAY_OF_YEAR] = i else cal[DAY_OF_YEAR] = cal[DAY_OF_YEAR] + 1
                if (cal[DAY_OF_WEEK] == SUNDAY) {
                    listTo.add(
                        cal.getDisplayName(
                            Calendar.MONTH, Calendar.SHORT,
                            Locale.US
                        ) + " " + cal[Calendar.DAY_OF_MONTH]
                    )
                    break
                }
            }
        }
        // Relies on listTo having caught up to listFrom's size, so every Monday label has its
        // Sunday at the same index.
        for (i in listFrom.indices) {
            res.add(listFrom[i] + " - " + listTo[i])
        }
        return res
    }


    /**
     * Uses the default locale. The output must equal the month field of daily-rent payments, such
     * as "17/03/2020".
     */
    private fun getDate(tempCalendar: Calendar): String {
        val f = SimpleDateFormat("dd/MM/yyyy")
        return f.format(tempCalendar.time)
    }

    /**
     * A lease has run out once the whole days since leaseDate, parsed as "dd/MM/yyyy", reach the
     * length of leasePeriod. leasePeriod has the form "N Days", "N Months" or "N <other unit>".
     * Months count as 30 days, and any other unit as 365 days. Example: leaseDate 01/01/2023 with
     * "6 Months" gives 180 days, reached on 30/06/2023.
     */
    private val expiredLeases: List<Tenant>
        private get() {
            val expired = ArrayList<Tenant>()
            var todaysDate = Calendar.getInstance().time //Current date
            val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
            if (!tenants_.isNullOrEmpty()) for (i in tenants_!!.indices) {
                try {
                    val firstDate = dateFormat.parse(tenants_!![i].leaseDate!!)
                    val diff = todaysDate.time - firstDate.time
                    // The integer division drops partial days. The divisor, 86,400,000
                    // milliseconds in a day, fits in an Int.
                    val dayCount = diff / (60 * 60 * 24 * 1000)
                    val leasePeriod = tenants_!![i].leasePeriod
                    val leaseDays = leasePeriod!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val leaseDay: Long = if (leaseDays[1] == "Days") leaseDays[0].toInt().toLong() else if (leaseDays[1] == "Months")
                        (leaseDays[0].toInt() * 30).toLong() else
                        (leaseDays[0].toInt() * 365).toLong()
                    printLog("diff", "====$dayCount")
                    printLog("leaseDays", "====$leaseDay")
                    if (dayCount >= leaseDay) {
                        expired.add(tenants_!![i])
                    }
                } catch (exception: ParseException) {
                    exception.printStackTrace()
                }
            }
            return expired
        }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        val id = item.itemId
        // Settings opens the preferences screen and finishes this activity, so returning from
        // settings does not land back on this instance.
        if (id == R.id.action_settings) {
            val intent = Intent(this, AppPreferences::class.java)
            startActivity(intent)
            finish()
            return true
        } else if (id == R.id.action_report) {
            // The report covers the whole current calendar year, in the display format. Unlike
            // settings, this branch falls through to super and keeps MainActivity open.
            val intent = Intent(this, ReportActivity::class.java)
            val calendar = Calendar.getInstance()
            intent.putExtra(
                "ReportPreference",
                ReportPreference(0, Global.displayformatDate(this, "01/01/" + calendar[Calendar.YEAR]),
                    Global.displayformatDate(this, "31/12/" + calendar[Calendar.YEAR]))
            )
            startActivity(intent)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Trims leading and trailing characters up to the space code, then drops the last remaining
     * character. Example: "  ab, " becomes "ab". A blank or empty input returns an empty string.
     */
    private fun removeLastCharecterFromString(address: String): String {
        var address1 = address
        address1 = address1.trim { it <= ' ' }
        val newAddress = StringBuilder(address1)
        if (newAddress.length != 0) newAddress.deleteCharAt(newAddress.length - 1)
        address1 = newAddress.toString()
        return address1
    }

    /**
     * Passes the date string to Global's date conversion with this activity as the Context.
     */
    fun changeDF(d: String?): String {
        return db_changeFormatDate(this@MainActivity, d)
    }

    companion object {
        /**
         * Lives in the companion object, so it is shared by all instances. onQueryCurrentPurchases
         * posts the latest subscription state here.
         */
        var isSubscribedLive = MutableLiveData(false)

        var isBillingClientSetupFinished = MutableLiveData(false)

        var isSkuDetailsResponse = MutableLiveData(emptyList<SkuDetails>())

        /**
         * Compresses the bitmap as PNG, which is lossless, so the quality value of 100 has no
         * effect. The bytes are then Base64-encoded with DEFAULT flags, which insert line breaks.
         */
        fun encodeTobase64(image: Bitmap): String {
            val baos = ByteArrayOutputStream()
            image.compress(Bitmap.CompressFormat.PNG, 100, baos)
            val b = baos.toByteArray()
            return Base64.encodeToString(b, Base64.DEFAULT)
        }

        // Method to decode string to image
        fun decodeBase64(input: String?): Bitmap {
            // Flag 0 is Base64.DEFAULT, which matches the encoding used by encodeTobase64.
            val decodedBytes = Base64.decode(input, 0)
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        }
    }

    /**
     * Runs each time the screen comes back to the front, so the alert count picks up changes made
     * in other screens. The count runs its database queries right here, on the main thread.
     */
    override fun onResume() {
        super.onResume()
        setBillingInfo()
        alert!!.text = resources.getString(R.string.alerts) + " (" +
                generateNumberForMultiLanguage(
                        alertCountx
                ) + ")"
    }

    /**
     * Maps each decimal digit of num to the entry at that index in R.array.number and joins the
     * results. Example: 12 gives numbers[1] + numbers[2]. The array needs entries for indexes 0
     * through 9.
     */
    private fun generateNumberForMultiLanguage(num: Int): String {
        var number = ""
        val numberS = "" + num
        val numbers = resources.getStringArray(R.array.number)
        for (element in numberS) {
            val t = element + ""
            val num1 = t.toInt()
            number += numbers[num1]
        }
        return number
    }

    override fun onPurchasesUpdated(purchases: List<Purchase>?) {


    }

    /**
     * Launches the Intent most recently stored by a button click.
     */
    private fun startAnotherActivity() {
        if (_interstitialAd == null) {
            startActivity(intentx)
        } else {
            startActivity(intentx)
        }
    }
}
