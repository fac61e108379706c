/*
 * Builds a screen listing current tenants who have at least one unpaid rent period since they
 * moved in. onCreate loads every current tenant through DatabaseHandler, and getLateTenants walks
 * each tenant's periods by payment type. The period-label helpers build those periods, and each
 * one is compared against the tenant's stored payment strings. For each late tenant, the earliest
 * unpaid period is recorded in three parallel lists. The inner adapter shows the late tenants'
 * names, narrows them by search-box text and emails a reminder from a stored template when the
 * share icon is tapped. Tapping a row opens AddPayment for that tenant and period, then closes
 * this screen.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class LateTenants extends AppCompatActivity implements SearchView.OnQueryTextListener {
    ListView listview;
    TextView tvnoitems;
    /**
     * Every current tenant returned by the database; getLateTenants fills this before scanning.
     */
    List<Tenant> tenants;
    /**
     * lateTenants, latePeriods and lateyears are parallel lists that are always appended together,
     * so index i in each describes the same late tenant. Each pass over a tenant adds at most one
     * entry, because every branch stops at the first unpaid period.
     */
    ArrayList<Tenant> lateTenants;
    /**
     * Holds the label of each late tenant's earliest unpaid period, in the same text form the
     * period builders produce and payments store.
     */
    ArrayList<String> latePeriods;
    /**
     * Holds the year of each late period as a string; for annual tenants it repeats the period
     * value.
     */
    ArrayList<String> lateyears;
    ArrayList<String> itemslist;
    DatabaseHandler databaseHandler;
    SessionManager sessionManager;
    /**
     * Is set only when at least one late tenant exists; onQueryTextChange checks it for null
     * before use.
     */
    Filter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_late_tenants);
        sessionManager = new SessionManager(this);
        databaseHandler = new DatabaseHandler(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_activity_late_tenants));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Subscribers get no ad; for everyone else the ad view is loaded and shown or hidden by
        // its listener.
        if (!sessionManager.getSubscription()) {
            setUpAd();
        }

        listview = (ListView) findViewById(R.id.list);
        tvnoitems = (TextView) findViewById(R.id.noitems);

        lateTenants = new ArrayList<>();
        // Fills lateTenants, latePeriods and lateyears as side effects; the returned list is the
        // same lateTenants field, so the return value is not needed here.
        getLateTenants();
        // With no late tenants, only the empty-list message is shown: no adapter is set and filter
        // stays null, so typing in the search box does nothing.
        if (lateTenants.size() == 0) {
            tvnoitems.setVisibility(View.VISIBLE);
        }else{
            // The adapter keeps references to these same lists rather than copies, so its full
            // list is lateTenants itself and its period and year lookups share indexes with the
            // activity.
            LateTenantsAdapter adapter = new LateTenantsAdapter(this, lateTenants, latePeriods, lateyears);
            listview.setAdapter(adapter);
            // List filtering is turned off here because search text reaches the adapter's Filter
            // through onQueryTextChange.
            listview.setTextFilterEnabled(false);
            filter = adapter.getFilter();
        }
        for (int i = 0; i < latePeriods.size(); i++) {
            Log.d(getClass().getSimpleName(), "lateperiods: " + i + "  " + latePeriods.get(i));
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list may be filtered, so map the row back to its index in the full lists
                Tenant selectedTenant = (Tenant) parent.getItemAtPosition(position);
                // The tapped object is the same instance held in lateTenants, so indexOf finds its
                // slot in the unfiltered lists, and that slot gives the matching period and year.
                int index = lateTenants.indexOf(selectedTenant);
                Intent intent = new Intent(LateTenants.this, AddPayment.class);
                intent.putExtra("callingclass", "LateTenants");
                // Passes the earliest unpaid period label and its year from the parallel lists, so
                // the payment screen opens on the period found late.
                intent.putExtra("period", latePeriods.get(index));
                intent.putExtra("year", lateyears.get(index));
                intent.putExtra("tenant", selectedTenant);
                startActivity(intent);
                // Closes this list after starting the payment screen, so returning here later runs
                // onCreate again and recomputes who is late.
                finish();
            }
        });
    }

    /**
     * Loads one banner request into the layout's ad view; the view becomes visible when an ad
     * arrives and is removed from layout when loading fails.
     */
    private void setUpAd() {
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Scans every current tenant from the move-in date up to now, in steps of the tenant's payment
     * type, and stops at the first period with no matching payment. A period is paid only when
     * some payment's month string equals the period label and, for all types except daily, its
     * year equals the period's year. For annual tenants only the year is compared. Each late
     * tenant is appended once, with its period label and year, to the three parallel lists.
     */
    private List<Tenant> getLateTenants() {
        DatabaseHandler db = new DatabaseHandler(this);
        tenants = db.getAllCurrentTenants();
        latePeriods = new ArrayList<>();
        lateyears = new ArrayList<>();

        // currentDate is the moment of the scan and serves as the upper bound for the daily walk;
        // the other types bound themselves to the current year and month inside their helpers.
        Calendar currentDate = Calendar.getInstance();
        int thisyear = currentDate.get(currentDate.YEAR);
        int thismonth = currentDate.get(currentDate.MONTH); // note: zero based!
        int thisday = currentDate.get(currentDate.DAY_OF_MONTH);
        for (int i = 0; i < tenants.size(); i++) {
            Tenant tenant = tenants.get(i);
            String movedindate = tenant.getMoveInDate();
            List<Payment> payments = db.getAllPayments(tenant.getId());
            Log.d(getClass().getSimpleName(), "getLateTenants: " + tenant.getFname() + "  " + movedindate);

            /**
             * Convert the move-in date from string to a calendar, then check
             * each period from then until today for a payment
             */
            Calendar startdatecal = Calendar.getInstance();
            Calendar thismonthcal = Calendar.getInstance();

            // The move-in date is read as day/month/year split on slashes. For example,
            // "15/03/2021" gives year 2021, zero-based month 2 (March) and day 15.
            int startingyear = Integer.parseInt(movedindate.split("/")[2]);
            int month = Integer.parseInt(movedindate.split("/")[1]) - 1;
            int day = Integer.parseInt(movedindate.split("/")[0]);

            // The start is pinned to midnight with zero milliseconds, so the daily walk begins at
            // the start of the move-in day. Today is included as well, because today's midnight is
            // earlier than the current time.
            startdatecal.set(startingyear, month, day, 0, 0, 0);
            startdatecal.set(Calendar.MILLISECOND, 0);

            /**
             * Daily
             */
            if (tenant.getPaymentType() == Global.PAYMENT_TYPE_CONSTANT[0]) {
                // Daily: the walk goes one day at a time from move-in day to now, and each day
                // formatted as dd/MM/yyyy must equal some payment's month string. For example,
                // with a move-in of 01/03/2024 and payments for 01/03 and 02/03, the result is
                // "03/03/2024" with year "2024".
                thismonthcal.setTimeInMillis(startdatecal.getTimeInMillis());
                while (thismonthcal.getTimeInMillis() < currentDate.getTimeInMillis()) {
                    String checkDate = getDate(thismonthcal);
                    boolean paidperiod = false;
                    for (int x = 0; x < payments.size(); x++) {
                        Log.d("MainActivity", checkDate + "  " + payments.get(x).getMonth());
                        if (checkDate.equals(payments.get(x).getMonth())) {
                            paidperiod = true;
                            break;
                        }
                    }

                    if (paidperiod == false) {
                        lateTenants.add(tenant);
                        latePeriods.add(checkDate);
                        // The year comes from the walking calendar, so a late day in January after
                        // a December move-in is filed under the new year.
                        lateyears.add(String.valueOf(thismonthcal.get(Calendar.YEAR)));
                        break;
                    }
                    // Adding one to DAY_OF_YEAR on the lenient Calendar rolls past December 31
                    // into January 1 of the next year, so the walk crosses year ends.
                    thismonthcal.set(currentDate.DAY_OF_YEAR, thismonthcal.get(Calendar.DAY_OF_YEAR) + 1);
                }
            }
            /**
             * Weekly
             */
            else if (tenant.getPaymentType() == Global.PAYMENT_TYPE_CONSTANT[1]) {
                // Weekly: each year from the move-in year to the current year gets its
                // Monday-to-Sunday week labels. The first label with no payment of the same year
                // and label is late.
                ArrayList<String> periods = new ArrayList<>();
                for (int y = startingyear; y <= thisyear; y++) {
                    periods.clear();
                    // In the move-in year, getWeeksByYear moves startdatecal back to the Monday on
                    // or before it. Later years do not match that year, so the shift has no effect
                    // on them.
                    periods.addAll(getWeeksByYear(y, startdatecal));
                    boolean latefound = false;
                    for (int p = 0; p < periods.size(); p++) {
                        boolean paidperiod = false;
                        for (int x = 0; x < payments.size(); x++) {
                            // Both year and label must match, because the same label, such as "Mar
                            // 4 - Mar 10", can recur in different years.
                            if (payments.get(x).getYear() == y && payments.get(x).getMonth().equals(periods.get(p))) {
                                paidperiod = true;
                                break;
                            }
                        }
                        if (paidperiod == false) {
                            lateTenants.add(tenant);
                            latePeriods.add(periods.get(p));
                            lateyears.add(String.valueOf(y));
                            Log.d("TAGII", "getLateTenants: " + periods.get(p) + "  " + y);
                            latefound = true;
                            break;
                        }
                    }
                    // Ends the year loop once a late week is recorded, so only the earliest unpaid
                    // week is reported per tenant.
                    if (latefound) {
                        break;
                    }
                }
            }
            /**
             * Semi-Monthly
             */
            else if (tenant.getPaymentType() == Global.PAYMENT_TYPE_CONSTANT[2]) {
                // Semi-monthly: each month is split into two halves, labelled as
                // getSemiMonthsByYear builds them, and the first half-month with no payment for
                // that year and label is late.
                ArrayList<String> periods = new ArrayList<>();
                for (int y = startingyear; y <= thisyear; y++) {
                    periods.clear();
                    periods.addAll(getSemiMonthsByYear(y, startdatecal));
                    boolean latefound = false;
                    for (int p = 0; p < periods.size(); p++) {
                        boolean paidperiod = false;
                        for (int x = 0; x < payments.size(); x++) {
                            if (payments.get(x).getYear() == y && payments.get(x).getMonth().equals(periods.get(p))) {
                                paidperiod = true;
                                break;
                            }
                        }
                        if (paidperiod == false) {
                            lateTenants.add(tenant);
                            latePeriods.add(periods.get(p));
                            lateyears.add(String.valueOf(y));
                            latefound = true;
                            break;
                        }
                    }
                    if (latefound) {
                        break;
                    }
                }
            }
            /**
             * Monthly
             */
            else if (tenant.getPaymentType() == Global.PAYMENT_TYPE_CONSTANT[3]) {
                // Monthly: each month's period runs from the tenant's rent day to the month's last
                // day. The first month with no payment for that year and label is late.
                ArrayList<String> periods = new ArrayList<>();
                for (int y = startingyear; y <= thisyear; y++) {
                    periods.clear();
                    periods.addAll(getMonthsByYear(y, startdatecal, tenant.getRentDay()));
                    boolean latefound = false;
                    for (int p = 0; p < periods.size(); p++) {
                        boolean paidperiod = false;
                        for (int x = 0; x < payments.size(); x++) {
                            if (payments.get(x).getYear() == y && payments.get(x).getMonth().equals(periods.get(p))) {
                                paidperiod = true;
                                break;
                            }
                        }
                        if (paidperiod == false) {
                            lateTenants.add(tenant);
                            latePeriods.add(periods.get(p));
                            lateyears.add(String.valueOf(y));
                            latefound = true;
                            break;
                        }
                    }
                    if (latefound) {
                        break;
                    }
                }
            }
            /**
             * Quarterly
             */
            else if (tenant.getPaymentType() == Global.PAYMENT_TYPE_CONSTANT[4]) {
                // Quarterly: periods are the calendar quarters starting on the rent day of their
                // first month. The first such quarter with no payment for that year and label is
                // late.
                ArrayList<String> periods = new ArrayList<>();
                for (int y = startingyear; y <= thisyear; y++) {
                    periods.clear();
                    periods.addAll(getQuarterByYear(y, startdatecal, tenant.getRentDay()));
                    boolean latefound = false;
                    for (int p = 0; p < periods.size(); p++) {
                        boolean paidperiod = false;
                        for (int x = 0; x < payments.size(); x++) {
                            if (payments.get(x).getYear() == y && payments.get(x).getMonth().equals(periods.get(p))) {
                                paidperiod = true;
                                break;
                            }
                        }
                        if (paidperiod == false) {
                            lateTenants.add(tenant);
                            latePeriods.add(periods.get(p));
                            lateyears.add(String.valueOf(y));
                            latefound = true;
                            break;
                        }
                    }
                    if (latefound) {
                        break;
                    }
                }
            }
            /**
             * Semi-annualy
             */
            else if (tenant.getPaymentType() == Global.PAYMENT_TYPE_CONSTANT[5]) {
                // Semi-annual: periods are January to June and July to December, each starting on
                // the rent day. The first half-year with no payment for that year and label is
                // late.
                ArrayList<String> periods = new ArrayList<>();
                for (int y = startingyear; y <= thisyear; y++) {
                    periods.clear();
                    periods.addAll(getSemiAnnualByYear(y, startdatecal, tenant.getRentDay()));
                    boolean latefound = false;
                    for (int p = 0; p < periods.size(); p++) {
                        boolean paidperiod = false;
                        for (int x = 0; x < payments.size(); x++) {
                            if (payments.get(x).getYear() == y && payments.get(x).getMonth().equals(periods.get(p))) {
                                paidperiod = true;
                                break;
                            }
                        }
                        if (paidperiod == false) {
                            lateTenants.add(tenant);
                            latePeriods.add(periods.get(p));
                            lateyears.add(String.valueOf(y));
                            latefound = true;
                            break;
                        }
                    }
                    if (latefound) {
                        break;
                    }
                }
            }
            /**
             * Annualy
             */
            else if (tenant.getPaymentType() == Global.PAYMENT_TYPE_CONSTANT[6]) {
                // Annual: any payment recorded with that year counts as paying the whole year,
                // whatever its label. The first year with none is late, and the year text is
                // stored as both period and year.
                for (int y = startingyear; y <= thisyear; y++) {
                    boolean paidperiod = false;
                    for (int x = 0; x < payments.size(); x++) {
                        if (payments.get(x).getYear() == y) {
                            paidperiod = true;
                            break;
                        }
                    }
                    if (paidperiod == false) {
                        lateTenants.add(tenant);
                        latePeriods.add(String.valueOf(y));
                        lateyears.add(String.valueOf(y));
                        break;
                    }
                }
            }
        }
        return lateTenants;
    }

    /**
     * Returns labels such as "Mar 5 - Mar 31", one per month, running from the rent day to the
     * month's last day. Months run from the move-in month (in the move-in year) or January, up to
     * the current month (in the current year) or December. A rent day past a month's end rolls
     * into the next month on the lenient Calendar. For example, 31 in April yields "May 1 - May
     * 31", because the end date is then taken from May.
     */
    private ArrayList<String> getMonthsByYear(int year, Calendar startdatecal, int rentday) {
        ArrayList<String> months = new ArrayList<>();
        SimpleDateFormat dfdm = new SimpleDateFormat("MMM d", Locale.US);
        Calendar calendar = Calendar.getInstance();
        int maxmon = 12;
        // maxmon is a one-based month number: in the current year it is the current month, so a
        // month is listed once it has begun.
        if (year == calendar.get(calendar.YEAR)) {
            maxmon = calendar.get(calendar.MONTH);
            maxmon = maxmon + 1;
        }
        int startingmonth = 1;
        if (year == startdatecal.get(startdatecal.YEAR)) {
            startingmonth = startdatecal.get(startdatecal.MONTH);
            startingmonth = startingmonth + 1;
        }
        Log.d(getClass().getSimpleName(), "getMonthsByYear: " + startingmonth + "  " + startdatecal.getTime());
        for (int j = 1; j <= 12; j++) {
            if (j < startingmonth) {
                continue;
            }
            if (j > maxmon) {
                break;
            }
            // Year, zero-based month and rent day are set together, and the same calendar is then
            // moved to that month's last day for the end of the label.
            calendar.set(year, j - 1, rentday);
            String dd1 = dfdm.format(calendar.getTime());

            calendar.set(calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            String dd2 = dfdm.format(calendar.getTime());

            String display_date = dd1 + " - " + dd2;
            months.add(display_date);
        }
        return months;
    }

    /**
     * Returns up to two labels, one per half-year starting in January or July, each running from
     * the rent day of its first month to the last day of its sixth month. In the move-in year, the
     * start snaps to the half-year holding the move-in month. For example, a move-in in September
     * with rent day 1 gives only "Jul 1 - Dec 31".
     */
    private ArrayList<String> getSemiAnnualByYear(int year, Calendar startdatecal, int rentday) {
        ArrayList<String> months = new ArrayList<>();
        SimpleDateFormat dfdm = new SimpleDateFormat("MMM d", Locale.US);
        Calendar calendar = Calendar.getInstance();
        int maxmon = 12;
        if (year == calendar.get(calendar.YEAR)) {
            maxmon = calendar.get(calendar.MONTH);
            maxmon = maxmon + 1;
        }
        int starting = 1;
        if (year == startdatecal.get(startdatecal.YEAR)) {
            starting = startdatecal.get(startdatecal.MONTH);
            starting = starting + 1;
            if (starting >= 7) {
                if (starting < 13) {
                    starting = 7;
                }
            } else {
                starting = 1;
            }
        }
        // Together with the j++ of the loop, the j = j + 5 at the end steps j by six. In the
        // current year, a half-year is listed once its first month has begun: with May as the
        // current month, only the January half is produced.
        for (int j = starting; j <= 12; j++) {
            if (j > maxmon) {
                break;
            }
            calendar.set(calendar.MONTH, j - 1);
            calendar.set(calendar.DAY_OF_MONTH, rentday);
            String dd1 = dfdm.format(calendar.getTime());

            // (j + 5) - 1 is the zero-based sixth month of the period, June or December, whose
            // actual maximum gives the end day.
            calendar.set(calendar.MONTH, ((j + 5) - 1));
            calendar.set(calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            String dd2 = dfdm.format(calendar.getTime());

            String display_date = dd1 + " - " + dd2;
            months.add(display_date);
            j = j + 5;
        }
        return months;
    }

    /**
     * Returns up to four quarter labels starting in January, April, July or October, each from the
     * rent day of the first month to the last day of the third. In the move-in year, the start
     * snaps to the quarter containing the move-in month. For example, a May move-in with rent day
     * 5 begins with "Apr 5 - Jun 30".
     */
    private ArrayList<String> getQuarterByYear(int year, Calendar startdatecal, int rentday) {
        ArrayList<String> months = new ArrayList<>();
        SimpleDateFormat dfdm = new SimpleDateFormat("MMM d", Locale.US);
        Calendar calendar = Calendar.getInstance();
        int maxmon = 12;
        if (year == calendar.get(calendar.YEAR)) {
            maxmon = calendar.get(calendar.MONTH);
            maxmon = maxmon + 1;
        }
        int starting = 1;
        if (year == startdatecal.get(startdatecal.YEAR)) {
            starting = startdatecal.get(startdatecal.MONTH);
            starting = starting + 1;

            if (starting >= 1 && starting < 4) {
                starting = 1;
            } else if (starting >= 4 && starting < 7) {
                starting = 4;
            } else if (starting >= 7 && starting < 10) {
                starting = 7;
            } else if (starting >= 10 && starting < 13) {
                starting = 10;
            }
        }

        // Together with the j++ of the loop, the j = j + 2 at the end steps j by three months. A
        // quarter is included only when its first month is not after the current month of the
        // current year.
        for (int j = starting; j <= 12; j++) {
            if (j > maxmon) {
                break;
            }
            calendar.set(calendar.MONTH, j - 1);
            calendar.set(calendar.DAY_OF_MONTH, rentday);
            String dd1 = dfdm.format(calendar.getTime());

            calendar.set(calendar.MONTH, ((j + 2) - 1));
            calendar.set(calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            String dd2 = dfdm.format(calendar.getTime());

            String display_date = dd1 + " - " + dd2;
            months.add(display_date);
            j = j + 2;
        }
        return months;
    }

    /**
     * Returns half-month labels from the move-in month (in the move-in year) or January, through
     * the current month (in the current year) or December. Months of 28 or 29 days split at the
     * 14th and 15th; months of 30 or 31 days split at the 15th and 16th. In the current month, the
     * second half is listed only once today reaches its first day. For example, on March 10 the
     * last label is "Mar 1 - Mar 15".
     */
    private ArrayList<String> getSemiMonthsByYear(int year, Calendar startdatecal) {
        ArrayList<String> months = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int maxmon = 12;
        // 99 exceeds any day of the month, so in past years both halves of every month are always
        // listed.
        int maxday = 99;
        if (year == calendar.get(calendar.YEAR)) {
            maxmon = calendar.get(calendar.MONTH);
            maxmon = maxmon + 1;
            maxday = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // Zero-based here, unlike the other builders. Only the move-in month counts, so the first
        // half of that month is listed even when the move-in day falls in its second half.
        int startingmonth = 0;
        if (startdatecal.get(startdatecal.YEAR) == year) {
            startingmonth = startdatecal.get(startdatecal.MONTH);
        }
        for (int j = startingmonth; j < maxmon; j++) {
            // The year is set explicitly, so February's length follows that year's leap status
            // when the split point is chosen.
            calendar.set(year, j, 1);
            int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            SimpleDateFormat df = new SimpleDateFormat("MMM", Locale.US);
            String displayMonth = df.format(calendar.getTime());
            String display_date = "";
            String display_date2 = "";
            if (days == 28 || days == 29) {
                display_date = displayMonth + " 1" + " - " + displayMonth + " " + "14";
                if (j == maxmon - 1 && maxday < 15) {
                } else {
                    display_date2 = displayMonth + " 15 - " + displayMonth + " " + days;
                }
            } else if (days == 30 || days == 31) {
                display_date = displayMonth + " 1" + " - " + displayMonth + " " + "15";
                if (j == maxmon - 1 && maxday < 16) {
                } else {
                    display_date2 = displayMonth + " 16 - " + displayMonth + " " + days;
                }
            }
            months.add(display_date);
            if (!display_date2.equals("")) {
                months.add(display_date2);
            }
        }
        return months;
    }

    /**
     * Returns Monday-to-Sunday week labels such as "Dec 30 - Jan 5" for the given year. Past years
     * run to the year's last day, and the current year runs to today. In the move-in year, the
     * list begins at the move-in week. Mondays are collected as starts and later Sundays as ends,
     * and the two lists are then paired by index.
     */
    private ArrayList<String> getWeeksByYear(int year, Calendar startdate) {
        ArrayList<String> mStartWeekday = new ArrayList<>();
        ArrayList<String> mEndWeekday = new ArrayList<>();
        ArrayList<String> finalDates = new ArrayList<>();

        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        boolean thisyeal = false;
        int maxday = 7;
        // The current year uses today's day-of-year as the end and leaves cal on today. A past
        // year moves cal to January 1 and ends at that year's length, 365 or 366.
        if (year == cal.get(cal.YEAR)) {
            maxday = cal.get(cal.DAY_OF_YEAR);
            thisyeal = true;
        } else {
            cal.set(year, Calendar.JANUARY, 1);
            maxday = cal.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        int minday = 1;
        if (startdate.get(startdate.YEAR) == cal.get(cal.YEAR)) {
            for (int l = 0; l < 7; l++) {
                if (startdate.get(startdate.DAY_OF_WEEK) == Calendar.MONDAY) {
                    // A Monday in the December before leaves minday at January 1.
                    if (startdate.get(startdate.YEAR) == year)
                        minday = startdate.get(startdate.DAY_OF_YEAR);
                    break;
                } else {
                    // This moves the caller's calendar back to the Monday on or before the move-in
                    // date, and the change stays on it. The first week listed is therefore the one
                    // containing the move-in day, or the year's first week when that one starts in
                    // the year before.
                    startdate.set(startdate.DAY_OF_YEAR, startdate.get(startdate.DAY_OF_YEAR) - 1);
                }
            }
        }
        // A Sunday seen before the first collected Monday is skipped, so every end belongs to an
        // earlier start.
        for (int i = minday; i <= maxday; i++) {
            cal.set(Calendar.DAY_OF_YEAR, i);
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                mStartWeekday.add(cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US)
                        + " " + cal.get(Calendar.DAY_OF_MONTH));
            } else if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && mStartWeekday.size() > 0) {
                mEndWeekday.add(cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US)
                        + " " + cal.get(Calendar.DAY_OF_MONTH));
            }
        }
        // One fewer end than starts means the last week's Sunday lies beyond the scanned range.
        // For a past year, the first Sunday in January 1 to 7 of the next year closes it; for
        // example, "Dec 30" in 2024 pairs with "Jan 5". For the current year, cal steps forward
        // from today until it reaches the next Sunday.
        if (mStartWeekday.size() != mEndWeekday.size()) {
            if (thisyeal == false) {
                cal.set(year + 1, Calendar.JANUARY, 1);
            }
            for (int n = 1; n <= 7; n++) {
                if (thisyeal == false)
                    cal.set(cal.DAY_OF_YEAR, n);
                else {
                    int currentDay = cal.get(cal.DAY_OF_YEAR) + 1;
                    cal.set(cal.DAY_OF_YEAR, currentDay);
                }
                if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    mEndWeekday.add(cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US)
                            + " " + cal.get(Calendar.DAY_OF_MONTH));
                    break;
                }
            }
        }
        // Starts and ends are paired by position, which relies on the counts matching after the
        // extra Sunday above.
        for (int k = 0; k < mStartWeekday.size(); k++) {
            String date = mStartWeekday.get(k) + " - " + mEndWeekday.get(k);
            finalDates.add(date);
        }
        return finalDates;
    }

    /**
     * Formats a day as dd/MM/yyyy, which is the form daily payments are matched against. For
     * example, 3 March 2024 becomes "03/03/2024".
     */
    private String getDate(Calendar thismonth) {
        SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy");
        String display_date = dateformat.format(thismonth.getTime());
        return display_date;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_late_tenants, menu);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The search view comes from the menu's search item and is bound to this activity's
        // searchable configuration. Each text change is then passed to onQueryTextChange.
        SearchView searchView =
                (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(this);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Runs the adapter's filter on every keystroke; when no late tenants were found, filter is
        // null and the text is ignored.
        if (filter != null) {
            filter.filter(newText);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the search view's default handling, since filtering
        // already happens as the text changes.
        return false;
    }

    /**
     * allTenants is the full list, the activity's own lateTenants.
     * filteredTenants is what is shown. Both start as the same list, and filtering
     * replaces only the shown one, so view positions refer to the filtered list.
     */
    public class LateTenantsAdapter extends BaseAdapter implements Filterable {
        public ArrayList<Tenant> allTenants;
        public ArrayList<Tenant> filteredTenants;
        Context context;
        private LayoutInflater inflater = null;
        private ArrayList<String> latePeriods;
        private ArrayList<String> lateYears;

        /**
         * Both list fields start as the same lateTenants reference; the period and year lists are
         * the activity's own parallel lists.
         */
        public LateTenantsAdapter(Context context, ArrayList<Tenant> lateTenants,
                                  ArrayList<String> latePeriods, ArrayList<String> lateYear) {
            this.context = context;
            this.allTenants = lateTenants;
            this.filteredTenants = lateTenants;
            this.latePeriods = latePeriods;
            this.lateYears = lateYear;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return filteredTenants.size();
        }

        @Override
        public Object getItem(int position) {
            return filteredTenants.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row position in the currently shown list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            final ViewHolder holder;
            // Rows are recycled through ViewHolder, so a row is inflated and looked up only on
            // first use. A fresh share listener is still attached on every bind, so it captures
            // the current position.
            if (convertView == null) {

                holder = new ViewHolder();
                vi = inflater.inflate(R.layout.list__share_item, null);
                holder.iv_share = (ImageView) vi.findViewById(R.id.iv_share);
                holder.list_item = (TextView) vi.findViewById(R.id.list_item);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            holder.list_item.setText(filteredTenants.get(position).getFname() + " " + filteredTenants.get(position).getLname());

            holder.iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // periods and years are indexed by the unfiltered list
                    Tenant tenantModel = filteredTenants.get(position);
                    sendEmail(tenantModel, allTenants.indexOf(tenantModel));
                }
            });
            return vi;
        }

        /**
         * Builds a reminder from the stored template with key "L", using its prefix, body and
         * postfix joined by spaces. The text is split into words, and any word containing a
         * placeholder, compared case-insensitively, is replaced whole by the canonical token; the
         * last-name token gets a trailing comma. The tokens are then filled with the tenant's
         * names and "year: period", for example "2024: Mar 5 - Mar 31". The result is sent as
         * plain text through a chooser, with the template title as subject.
         */
        private void sendEmail(Tenant tenantModel, int position) {

            EmailTemplateModel tempmodel = databaseHandler.getTemplate("L");

            String temp_body = tempmodel.getPrefix() + " " + tempmodel.getBody() + " " + tempmodel.getPostfix();
            Global.printLog("body==", "==" + temp_body + "++++++++++++");
            String words[] = temp_body.split(" ");
            String body = "";
            for (int i = 0; i < words.length; i++) {
                Global.printLog("words===[i]==", "==" + words[i] + "++++++++++++");
                if (words[i].toLowerCase().trim().contains("<tenant_first_name>")) {
                    Global.printLog("words===[i]==", "=found=" + words[i] + "++++++++++++");
                    body += " <Tenant_First_Name>";
                } else if (words[i].toLowerCase().trim().contains("<tenant_last_name>")) {
                    Global.printLog("words===[i]==", "=found=" + words[i] + "++++++++++++");
                    body += " <Tenant_Last_Name>,";
                } else if (words[i].toLowerCase().trim().contains("<time_period>")) {
                    Global.printLog("words===[i]==", "=found=" + words[i] + "++++++++++++");
                    body += " <Time_Period>";
                } else {
                    body += " " + words[i];
                }
            }
            Global.printLog("words===temp_body==", "==" + body + "++++++++++++");

            // position here is the tenant's index in the unfiltered list, which is what the
            // parallel period and year lists need.
            String timePeriod = lateYears.get(position) + ": " + latePeriods.get(position);
            body = body.trim().replaceAll("<Tenant_First_Name>", tenantModel.getFname()).replaceAll("<Tenant_Last_Name>", tenantModel.getLname()).replaceAll("<Time_Period>", timePeriod);

            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("text/plain");
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{tenantModel.getEmail()});
            email.putExtra(Intent.EXTRA_SUBJECT, tempmodel.getTitle());
            email.putExtra(Intent.EXTRA_TEXT, body);
            startActivityForResult(Intent.createChooser(email, "Send Email via:"), 101);
        }

        /**
         * Builds the same kind of reminder, but reads the prefix, body and postfix from
         * SessionManager and takes only the subject title from the "L" template. The time-period
         * token becomes the tenant's deposit date passed through changeDF, and the message is sent
         * with ACTION_SENDTO to a mailto URI.
         */
        private void sendSessionTemplateEmail(Tenant tenantModel) {

            EmailTemplateModel tempmodel = databaseHandler.getTemplate("L");

            String temp_body = sessionManager.getLatePrefix() + " " + sessionManager.getLateBody() + " " + sessionManager.getLatePostfix();
            String words[] = temp_body.split(" ");
            String body = "";
            for (int i = 0; i < words.length; i++) {
                Global.printLog("words===[i]==", "==" + words[i] + "++++++++++++");
                if (words[i].toLowerCase().trim().contains("<tenant_first_name>")) {
                    Global.printLog("words===[i]==", "=found=" + words[i] + "++++++++++++");
                    body += " <Tenant_First_Name>";
                } else if (words[i].toLowerCase().trim().contains("<tenant_last_name>")) {
                    Global.printLog("words===[i]==", "=found=" + words[i] + "++++++++++++");
                    body += " <Tenant_Last_Name>,";
                } else if (words[i].toLowerCase().trim().contains("<time_period>")) {
                    Global.printLog("words===[i]==", "=found=" + words[i] + "++++++++++++");
                    body += " <Time_Period>";
                } else {
                    body += " " + words[i];
                }
            }
            Global.printLog("words===temp_body==", "==" + body + "++++++++++++");

            body = body.trim().replaceAll("<Tenant_First_Name>", tenantModel.getFname()).replaceAll("<Tenant_Last_Name>", tenantModel.getLname()).replaceAll("<Time_Period>", changeDF(tenantModel.getDepositDate()));

            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{tenantModel.getEmail()});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, tempmodel.getTitle());
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
            startActivityForResult(Intent.createChooser(emailIntent, "Send Email via:"), 101);
        }

        public String changeDF(String date) {
            // Reformats a stored date through Global.displayformatDate, using the activity as
            // context.
            return Global.displayformatDate(LateTenants.this, date);
        }

        private class ViewHolder {
            private TextView list_item;
            private ImageView iv_share;
        }

        @Override
        public Filter getFilter() {
            // Each call returns a new Filter over allTenants; the activity keeps the one created
            // in onCreate.
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Per the Filter contract, this runs on a worker thread and publishResults
                    // runs on the UI thread. A non-empty query keeps tenants whose lowercased
                    // "first last" contains the lowercased query, so "SMI" matches "Ann Smith". An
                    // empty query restores the full list.
                    FilterResults oReturn = new FilterResults();
                    final ArrayList<Tenant> custom_filtered_array = new ArrayList<>();
                    String seqString = constraint.toString();
                    seqString = seqString.toLowerCase();
                    if (seqString != null && seqString.length() != 0) {
                        for (int i = 0; i < allTenants.size(); i++) {
                            String filterableString = allTenants.get(i).getFname() + " " + allTenants.get(i).getLname();
                            if (filterableString == null) {
                                filterableString = "";
                            }
                            try {
                                if (filterableString.toLowerCase().contains(seqString.toString()))
                                    custom_filtered_array.add(allTenants.get(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        oReturn.count = custom_filtered_array.size();
                        oReturn.values = custom_filtered_array;
                    } else {
                        oReturn.values = allTenants;
                        oReturn.count = allTenants.size();
                    }
                    return oReturn;
                }

                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {
                    //noinspection unchecked
                    filteredTenants = (ArrayList<Tenant>) results.values;
                    notifyDataSetChanged();
                }
            };
            return filter;

        }
    }
}
