/*
 * Builds the content of a PDF report from the database: text headers (title, entity subtitle, date
 * range, creation time, total, empty-data message), company details, a file name, and one Table of
 * Row and Column cells chosen by the report type held in ReportPreference. getTable dispatches on
 * that type to a private builder, which reads through DatabaseHandler, converts the preference's
 * start and end dates with changeDF for queries and formats stored dates with displayDF for
 * display. The builders leave a sum in mTotal that getTotal reads afterwards, so getTotal reflects
 * whichever table was built last, and -1 there means no total line. The subtype in the preference
 * is a position in the list of buildings, owners, vendors or current tenants, and the subtitle and
 * the table each look it up in a fresh copy of that list. The late-tenant report derives, per
 * payment type, the period labels a tenant should have paid for since moving in and flags the
 * first one with no matching payment.
 */
package com.apps.PropertyManagerRentTracker.reportgenerator.Object;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;

import com.apps.PropertyManagerRentTracker.Building;
import com.apps.PropertyManagerRentTracker.DatabaseHandler;
import com.apps.PropertyManagerRentTracker.Expense;
import com.apps.PropertyManagerRentTracker.Global;
import com.apps.PropertyManagerRentTracker.Owner;
import com.apps.PropertyManagerRentTracker.Payment;
import com.apps.PropertyManagerRentTracker.R;
import com.apps.PropertyManagerRentTracker.Tenant;
import com.apps.PropertyManagerRentTracker.Vendor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each instance serves one ReportPreference; the currency symbol is read once in the constructor,
 * and the shared fields mTotal and monthRange carry results from one call to the next.
 */
public class DataHelper {

    private static final String TAG = "DataHelper";
    /**
     * Sum of the amounts listed by the last builder that totals; getTotal prints it. Totalling
     * builders reset it to 0 before summing, and the month-by-month, late tenant, tenant
     * information and vendor information tables set it to -1 to suppress the total line. Builders
     * that return null before the reset, and getBuildings and getOwners, which never touch it,
     * leave the earlier value, 0 on a new instance.
     */
    private double mTotal;
    private Context mContext;
    private ReportPreference mReportPreference;
    private DatabaseHandler dbhandler;
    /**
     * SP is the app-wide "settings" file, read here for the currency; SPreports is the
     * "reportsettings" file with the company details read by getCompanyInformation.
     */
    private SharedPreferences SP, SPreports;
    private String currency;
    /**
     * Flags indexed by calendar month 1 to 12, so index 0 is never used; setMonthRange sets them
     * and the two month-by-month finance tables read them with index i + 1.
     */
    boolean monthRange[] = new boolean[13];

    /**
     * Opens its own DatabaseHandler and both preference files at construction, so the Context must
     * be able to supply them before any report method is called.
     */
    public DataHelper(Context context, ReportPreference reportPreference) {
        mContext = context;
        this.mReportPreference = reportPreference;
        dbhandler = new DatabaseHandler(context);
        SP = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SPreports = context.getSharedPreferences("reportsettings", Context.MODE_PRIVATE);
        // Falls back to "$" when no currency is stored; the symbol is spliced into amount column
        // titles and in front of totals.
        currency = SP.getString("country", "$");
    }

    /**
     * Lists every building regardless of the preference's type, subtype or dates. It returns null
     * when there are none, and otherwise one row per building in the order getAllBuildings gives,
     * with five columns of width 0.2 each, summing to 1.0.
     */
    public Table getBuildings() {
        List<Building> building_list = dbhandler.getAllBuildings();

        if (building_list.size() == 0)
            return null;

        int noOfRows = building_list.size();
        int noOfColumns = 5;

        ArrayList<Column> mColumns = new ArrayList<>();
        String columnTitle[] = {"Address", "Owner's Name", "City", "State", "Zipcode"};
        for (int i = 0; i < noOfColumns; i++) {
            Column mColumn = new Column(columnTitle[i], 0.2f);
            mColumn.setTypeface(Typeface.DEFAULT_BOLD);
            mColumns.add(mColumn);
        }

        Row header = new Row(mColumns);

        ArrayList<Row> mRows = new ArrayList<>();

        for (int i = 0; i < noOfRows; i++) {
            ArrayList<Column> rows = new ArrayList<>();

            // Declared per row and filled only while building column 0.
            String address = "";

            for (int j = 0; j < noOfColumns; j++) {
                String columnData = "";


                switch (j) {
                    case 0:
                        // Only nonempty parts are joined, so an absent city or state leaves no
                        // doubled separator; the check uses equals("") without trim, so a part
                        // made only of spaces is still added.
                        if (!building_list.get(i).getAddr().equals(""))
                            address += building_list.get(i).getAddr() + "; ";
                        if (!building_list.get(i).getCity().equals(""))
                            address += building_list.get(i).getCity() + "; ";
                        if (!building_list.get(i).getState().equals(""))
                            address += building_list.get(i).getState() + "; ";
                        if (!building_list.get(i).getZipcode().equals(""))
                            address += building_list.get(i).getZipcode() + ";";
                        // The zip part ends in ";" without a space while the others end in "; ",
                        // and the helper trims and drops one character, so both endings come out
                        // clean: "A; B; C; D;" becomes "A; B; C; D", and with no zip "A; B; C; "
                        // becomes "A; B; C".
                        address = removeLastCharecterFromString(address);
                        columnData = address;
                        break;
                    case 1:
                        columnData = building_list.get(i).getOwner();
                        break;

                    case 2:
                        columnData = building_list.get(i).getCity();
                        break;

                    case 3:
                        columnData = building_list.get(i).getState();
                        break;

                    case 4:
                        columnData = building_list.get(i).getZipcode();
                        break;
                }

                Column mColumn = new Column(columnData, 0.2f);

                rows.add(mColumn);

            }
            Row mRow = new Row(rows);
            mRows.add(mRow);
        }

        // The row count passed excludes the header, which travels separately.
        return new Table(noOfRows, noOfColumns, header, mRows);
    }

    /**
     * Lists every owner as a name plus the raw address fields, or null when there are none; it
     * does not touch mTotal.
     */
    public Table getOwners() {
        List<Owner> owners = dbhandler.getAllOwners();
        if (owners.size() == 0)
            return null;
        int noOfRows = owners.size();
        int noOfColumns = 5;

        ArrayList<Column> mColumns = new ArrayList<>();
        String columnTitle[] = {"Owner's Name", "Address", "City", "State", "Zipcode"};
        for (int i = 0; i < noOfColumns; i++) {
            Column mColumn = new Column(columnTitle[i], 0.2f);
            mColumn.setTypeface(Typeface.DEFAULT_BOLD);
            mColumns.add(mColumn);
        }

        Row header = new Row(mColumns);

        ArrayList<Row> mRows = new ArrayList<>();

        for (int i = 0; i < noOfRows; i++) {
            ArrayList<Column> rows = new ArrayList<>();

            for (int j = 0; j < noOfColumns; j++) {
                String columnData = "";
                switch (j) {
                    case 0:
                        // First and last names are joined by one space, so an owner with an empty
                        // last name gets a trailing space.
                        columnData = owners.get(i).getFname() + " " + owners.get(i).getLname();
                        break;
                    case 1:
                        columnData = owners.get(i).getAddr();
                        break;

                    case 2:
                        columnData = owners.get(i).getCity();
                        break;

                    case 3:
                        columnData = owners.get(i).getState();
                        break;

                    case 4:
                        columnData = owners.get(i).getZipcode();
                        break;
                }

                Column mColumn = new Column(columnData, 0.2f);

                rows.add(mColumn);

            }
            Row mRow = new Row(rows);
            mRows.add(mRow);
        }

        return new Table(noOfRows, noOfColumns, header, mRows);
    }

    /**
     * Lists all expenses with no date or entity filter and totals them in mTotal; the six widths,
     * 0.17 x4 + 0.20 + 0.12, add to 1.0.
     */
    public Table getExpenses() {
        List<Expense> expenses = dbhandler.getAllExpenses();
        if (expenses.size() == 0)
            return null;

        ArrayList<Column> mColumns = new ArrayList<>();
        String columnTitle[] = {"Expense Date", "Description", "Payee", "Note", "Category", "Expense Amount (" + currency + ")"};
        // Widths are fractions of the table width and are reused for the matching data cells
        // below, so body and header line up.
        float columnWidth[] = {0.17f, 0.17f, 0.17f, 0.17f, 0.20f, 0.12f};

        int noOfRows = expenses.size();
        int noOfColumns = 6;

        for (int i = 0; i < noOfColumns; i++) {
            Column mColumn = new Column(columnTitle[i], columnWidth[i]);
            mColumn.setTypeface(Typeface.DEFAULT_BOLD);
            mColumns.add(mColumn);
        }

        Row header = new Row(mColumns);

        ArrayList<Row> mRows = new ArrayList<>();

        // Reset before summing so the total covers only this table's rows.
        mTotal = 0;
        for (int i = 0; i < noOfRows; i++) {
            ArrayList<Column> rows = new ArrayList<>();

            for (int j = 0; j < noOfColumns; j++) {
                String columnData = "";
                switch (j) {

                    case 0:
                        // The stored date goes through displayDF so the cell shows the user's
                        // chosen date format.
                        columnData = displayDF(expenses.get(i).getDate());
                        break;

                    case 1:
                        columnData = expenses.get(i).getDescription();
                        break;

                    case 2:
                        columnData = String.valueOf(expenses.get(i).getPayee());
                        break;

                    case 3:
                        // A null note becomes an empty cell rather than the text null.
                        if (expenses.get(i).getNote() != null)
                            columnData = expenses.get(i).getNote();
                        break;

                    case 4:
                        columnData = expenses.get(i).getCategory();
                        break;
                    case 5:
                        // Amounts are printed as String.valueOf gives them, e.g. 50.0, while the
                        // total is rounded by cents when getTotal formats it.
                        columnData = String.valueOf(expenses.get(i).getAmount());
                        break;
                }

                Column mColumn = new Column(columnData, columnWidth[j]);

                rows.add(mColumn);

            }
            mTotal += expenses.get(i).getAmount();
            Row mRow = new Row(rows);
            mRows.add(mRow);
        }

        return new Table(noOfRows, noOfColumns, header, mRows);
    }

    /**
     * The title text comes from getTitle, the reports string array indexed by the report type, set
     * in bold.
     */
    public Header getReportTitle() {
        Header mHeader = new Header();
        mHeader.setTitle(getTitle());
        mHeader.setTypeface(Typeface.DEFAULT_BOLD);
        return mHeader;
    }

    /**
     * Names the entity the report is for. The subtype is used as a position in the same list the
     * table builder fetches: current tenants for type 8, buildings for 1, 3 and 6, owners for 2, 4
     * and 7, vendors for 5. The name therefore matches the table only while both reads return the
     * same order. Other types, including 12, give an empty subtitle, and an empty list gives just
     * the prefix.
     */
    public Header getReportSubtitle() {
        String subTitle = "";
        List<Tenant> allTenant;
        List<Building> allBuilding;
        List<Owner> allOwner;
        List<Vendor> allVendor;
        Header mHeader = new Header();

        Log.d(TAG, "getReportSubtitle: " + mReportPreference.getType() + "  " + mReportPreference.getSubType());

        switch (mReportPreference.getType()) {
            case 8:
                allTenant = dbhandler.getAllCurrentTenants();
                subTitle = "Report For Tenant: ";
                // Guards only the empty list; a subtype at or past the list's size throws
                // IndexOutOfBoundsException.
                if (allTenant.size() > 0) {
                    subTitle += allTenant.get(mReportPreference.getSubType()).getFname() + " " + allTenant.get(mReportPreference.getSubType()).getLname();
                }
                break;
            case 1:
            case 3:
            case 6:
                allBuilding = dbhandler.getAllBuildings();
                subTitle = "Report For Building: ";
                if (allBuilding.size() > 0) {
                    subTitle += allBuilding.get(mReportPreference.getSubType()).getAddr();
                }
                break;
            case 2:
            case 4:
            case 7:
                allOwner = dbhandler.getAllOwners();
                subTitle = "Report For Owner: ";
                if (allOwner.size() > 0) {
                    subTitle += allOwner.get(mReportPreference.getSubType()).getFname() + " " + allOwner.get(mReportPreference.getSubType()).getLname();
                }
                break;
            case 5:
                allVendor = dbhandler.getAllVendors();
                subTitle = "Report For Vendor: ";
                if (allVendor.size() > 0) {
                    subTitle += allVendor.get(mReportPreference.getSubType()).getFname() + " " + allVendor.get(mReportPreference.getSubType()).getLname();
                }
                break;
        }
        mHeader.setTitle(subTitle);
        return mHeader;
    }

    /**
     * Types 9, 10 and 11 are the late tenant, tenant information and vendor information tables in
     * getTable, which ignore the dates, so they get no date line (null). Other types show the
     * preference dates as stored, without changeDF or displayDF.
     */
    public Header getDateRange() {
        if (mReportPreference.getType() != 9 && mReportPreference.getType() != 10 && mReportPreference.getType() != 11) {
            Header mHeader = new Header();
            mHeader.setTitle("From " + mReportPreference.getStartDate() + " to " + mReportPreference.getEndDate());
            return mHeader;
        }
        return null;
    }

    /**
     * Stamps the current time, using the date format from settings with MM/dd/yyyy as the default.
     */
    public Header getCreatedAt() {
        Header mHeader = new Header();
        // Reads the settings file again into a local that shadows the field of the same name.
        SharedPreferences SP = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);

        String df = SP.getString("dateformat", "MM/dd/yyyy");
        // SimpleDateFormat reads upper-case D as day of year and Y as week year, so a setting such
        // as DD/MM/YYYY is lowered to dd/MM/yyyy first; M is left alone because lower-case m means
        // minutes.
        df = df.replaceAll("D", "d");
        df = df.replaceAll("Y", "y");
        // The pattern puts the short weekday name before the date and a 12-hour time with an AM/PM
        // marker after it; Locale.US keeps those names in English whatever the device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat("E " + df + " 'at' hh:mm:ss a ", Locale.US);

        Date d = new Date();

        mHeader.setTitle("Generated On " + dateFormat.format(d));
        return mHeader;
    }

    /**
     * Joins the report title and a 24-hour timestamp, whose year, month, day, hour, minute and
     * second fields are separated by underscores, then adds ".pdf". Nothing separates the title
     * from the timestamp, and two calls within the same second give the same name.
     */
    public String getFileName() {
        String fileName = "";

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);

        Date d = new Date();

        fileName = getTitle() + dateFormat.format(d) + ".pdf";

        return fileName;
    }

    /**
     * Dispatches on the report type; a type outside 1 to 12 leaves mTable null. A null result also
     * means the chosen builder found no data, and mTotal then holds whatever was last set.
     */
    public Table getTable() {
        Table mTable = null;

        switch (mReportPreference.getType()) {
            case 1:
                mTable = getIncomeReportByBuilding();
                break;
            case 2:
                mTable = getIncomeReportByOwner();
                break;
            case 3:
                mTable = getExpenseReportByBuilding();
                break;
            case 4:
                mTable = getExpenseReportByOwner();
                break;
            case 5:
                mTable = getExpenseReportByVendor();
                break;
            case 6:
                mTable = getTotalFinanceByBuilding();
                break;
            case 7:
                mTable = getTotalFinanceByOwner();
                break;
            case 8:
                mTable = getTenantPaymentReport();
                break;
            case 9:
                mTable = getLateTenantReport();
                break;
            case 10:
                mTable = getTenantsInformation();
                break;
            case 11:
                mTable = getVendorInformation();
                break;
            case 12:
                mTable = getRentRoll();
                break;
        }

        return mTable;
    }

    /**
     * Payments received for the building at position subtype, between the preference dates after
     * changeDF. Returns null when there are no buildings or no payments; the widths, 0.22 x3 +
     * 0.17 x2, add to 1.0.
     */
    private Table getIncomeReportByBuilding() {
        Table mTable = null;
        List<Building> building_list = dbhandler.getAllBuildings();

        if (building_list.size() == 0) return null;

        // The building index lookup runs before the check on payments, so an out-of-range subtype
        // throws here rather than returning null.
        List<Payment> payment = dbhandler.IncomeReportByBuilding(building_list.get(mReportPreference.getSubType()).getId(), changeDF(mReportPreference.getStartDate()), changeDF(mReportPreference.getEndDate()));

        if (payment.size() == 0)
            return null;

        int noOfRows = payment.size();
        int noOfColumns = 5;

        ArrayList<Column> mColumns = new ArrayList<>();
        String columnTitle[] = {"Date Paid", "For Period", "For Year", "Tenant's Name", "Amount Paid (" + currency + ")"};
        float columnWidth[] = {0.22f, 0.22f, 0.17f, 0.22f, 0.17f};

        for (int i = 0; i < noOfColumns; i++) {
            Column mColumn = new Column(columnTitle[i], columnWidth[i]);
            mColumn.setTypeface(Typeface.DEFAULT_BOLD);
            mColumns.add(mColumn);
        }

        Row header = new Row(mColumns);

        ArrayList<Row> mRows = new ArrayList<>();

        mTotal = 0;
        for (int i = 0; i < noOfRows; i++) {
            ArrayList<Column> rows = new ArrayList<>();

            for (int j = 0; j < noOfColumns; j++) {
                String columnData = "";
                switch (j) {

                    case 0:
                        columnData = displayDF(payment.get(i).getDate());
                        break;

                    case 1:
                        // For Period shows the payment's stored period label as is; getLateTenants
                        // matches against the same labels.
                        columnData = payment.get(i).getMonth();
                        break;

                    case 2:
                        columnData = String.valueOf(payment.get(i).getYear());
                        break;

                    case 3:
                        // One database lookup per row turns the tenant id into a name.
                        columnData = dbhandler.getTenantNameById(payment.get(i).getTenId());
                        break;

                    case 4:
                        columnData = String.valueOf(payment.get(i).getAmount());
                        break;
                }

                Column mColumn = new Column(columnData, columnWidth[j]);

                rows.add(mColumn);
            }

            // Summed as a raw double; rounding happens only when getTotal formats it through
            // cents.
            mTotal += payment.get(i).getAmount();

            Row mRow = new Row(rows);
            mRows.add(mRow);
        }

        mTable = new Table(noOfRows, noOfColumns,
                header, mRows);

        return mTable;
    }

    /**
     * Like the building income report, but across the buildings of the owner at position subtype,
     * with an address column first. The widths, 0.22 + 0.18 x3 + 0.11 + 0.13, add to 1.0.
     */
    private Table getIncomeReportByOwner() {
        Table mTable = null;
        List<Owner> owners = dbhandler.getAllOwners();

        if (owners.size() == 0)
            return null;

        List<Payment> payment = dbhandler.IncomeReportByOwner(owners.get(mReportPreference.getSubType()).getId(), changeDF(mReportPreference.getStartDate()), changeDF(mReportPreference.getEndDate()));

        if (payment.size() == 0)
            return null;

        int noOfRows = payment.size();
        int noOfColumns = 6;

        ArrayList<Column> mColumns = new ArrayList<>();
        String columnTitle[] = {"Address", "Date Paid", "For Period", "For Year", "Tenant's Name", "Amount Paid (" + currency + ")"};
        float columnWidth[] = {0.22f, 0.18f, 0.18f, 0.11f, 0.18f, 0.13f};

        for (int i = 0; i < noOfColumns; i++) {
            Column mColumn = new Column(columnTitle[i], columnWidth[i]);
            mColumn.setTypeface(Typeface.DEFAULT_BOLD);
            mColumns.add(mColumn);
        }

        Row header = new Row(mColumns);

        ArrayList<Row> mRows = new ArrayList<>();

        mTotal = 0;
        for (int i = 0; i < noOfRows; i++) {
            ArrayList<Column> rows = new ArrayList<>();

            for (int j = 0; j < noOfColumns; j++) {
                String columnData = "";
                switch (j) {
                    case 0:
                        // The building string for the tenant is trimmed and its last character
                        // dropped, which removes a trailing separator; an empty string stays
                        // empty.
                        columnData = removeLastCharecterFromString(dbhandler.getBuildingByTenId(payment.get(i).getTenId()));
                        break;
                    case 1:
                        columnData = displayDF(payment.get(i).getDate());
                        break;

                    case 2:
                        columnData = payment.get(i).getMonth();
                        break;

                    case 3:
                        columnData = String.valueOf(payment.get(i).getYear());
                        break;

                    case 4:
                        columnData = dbhandler.getTenantNameById(payment.get(i).getTenId());
                        break;

                    case 5:
                        columnData = String.valueOf(payment.get(i).getAmount());
                        // A nonempty note is put under the amount on a new line in the same cell,
                        // since this layout has no separate note column.
                        if (payment.get(i).getNote() != null && !payment.get(i).getNote().isEmpty()) {
                            columnData += "\n" + payment.get(i).getNote();
                        }
                        break;
                }

                Column mColumn = new Column(columnData, columnWidth[j]);
                rows.add(mColumn);

            }
            mTotal += payment.get(i).getAmount();
            Row mRow = new Row(rows);
            mRows.add(mRow);
        }

        mTable = new Table(noOfRows, noOfColumns,
                header, mRows);

        return mTable;
    }

    /**
     * Expenses for the building at position subtype within the converted preference dates. It uses
     * the same columns and widths as getExpenses, except that the first title reads Date Paid.
     */
    private Table getExpenseReportByBuilding() {
        Table mTable = null;
        List<Building> building_list = dbhandler.getAllBuildings();
        if (building_list.size() == 0)
            return null;
        List<Expense> expense = dbhandler.ExpenseReportByBuilding(building_list.get(mReportPreference.getSubType()).getId(), changeDF(mReportPreference.getStartDate()), changeDF(mReportPreference.getEndDate()));

        if (expense.size() == 0)
            return null;

        int noOfRows = expense.size();
        int noOfColumns = 6;

        ArrayList<Column> mColumns = new ArrayList<>();
        String columnTitle[] = {"Date Paid", "Description", "Payee", "Note", "Category", "Expense Amount (" + currency + ")"};
        float columnWidth[] = {0.17f, 0.17f, 0.17f, 0.17f, 0.20f, 0.12f};

        for (int i = 0; i < noOfColumns; i++) {
            Column mColumn = new Column(columnTitle[i], columnWidth[i]);
            mColumn.setTypeface(Typeface.DEFAULT_BOLD);
            mColumns.add(mColumn);
        }

        Row header = new Row(mColumns);

        ArrayList<Row> mRows = new ArrayList<>();

        mTotal = 0;
        for (int i = 0; i < noOfRows; i++) {
            ArrayList<Column> rows = new ArrayList<>();

            for (int j = 0; j < noOfColumns; j++) {
                String columnData = "";
                switch (j) {

                    case 0:
                        columnData = displayDF(expense.get(i).getDate());
                        break;

                    case 1:
                        columnData = expense.get(i).getDescription();
                        break;

                    case 2:
                        columnData = String.valueOf(expense.get(i).getPayee());
                        break;

                    case 3:
                        if (expense.get(i).getNote() != null)
                            columnData = expense.get(i).getNote();
                        break;

                    case 4:
                        columnData = expense.get(i).getCategory();
                        break;

                    case 5:
                        columnData = String.valueOf(expense.get(i).getAmount());
                        break;
                }

                Column mColumn = new Column(columnData, columnWidth[j]);

                rows.add(mColumn);

            }

            mTotal += expense.get(i).getAmount();

            Row mRow = new Row(rows);
            mRows.add(mRow);
        }

        mTable = new Table(noOfRows, noOfColumns,
                header, mRows);
        return mTable;
    }

    /**
     * Expenses for the owner at position subtype, with the address of each expense's building in
     * front. Its seven columns have widths 0.14 x6 + 0.16, adding to 1.0.
     */
    private Table getExpenseReportByOwner() {
        Table mTable = null;
        List<Owner> owners = dbhandler.getAllOwners();
        if (owners.size() == 0)
            return null;
        List<Expense> expense = dbhandler.ExpenseReportByOwner(owners.get(mReportPreference.getSubType()).getId(), changeDF(mReportPreference.getStartDate()), changeDF(mReportPreference.getEndDate()));

        if (expense.size() == 0)
            return null;

        int noOfRows = expense.size();
        int noOfColumns = 7;

        ArrayList<Column> mColumns = new ArrayList<>();
        String columnTitle[] = {"Address", "Date Paid", "Description", "Payee", "Notes", "Category", "Expense Amount (" + currency + ")"};
        float columnWidth[] = {0.14f, 0.14f, 0.16f, 0.14f, 0.14f, 0.14f, 0.14f};

        for (int i = 0; i < noOfColumns; i++) {
            Column mColumn = new Column(columnTitle[i], columnWidth[i]);
            mColumn.setTypeface(Typeface.DEFAULT_BOLD);
            mColumns.add(mColumn);
        }

        Row header = new Row(mColumns);

        ArrayList<Row> mRows = new ArrayList<>();
        mTotal = 0;
        // Fetched once outside the row loop, so each row scans this in-memory list instead of
        // querying again.
        List<Building> building_list = dbhandler.getAllBuildings();
        for (int i = 0; i < noOfRows; i++) {
            ArrayList<Column> rows = new ArrayList<>();

            Expense mExpense = expense.get(i);
            String addr = "";
            // A linear search for the building whose id equals the expense's building id; when
            // none matches, addr stays empty and the helper leaves it empty.
            for (int j = 0; j < building_list.size(); j++) {
                Log.d(TAG, "getExpenseReportByOwner: " + building_list.get(j).getId() + "   " + mExpense.getBuildId());
                if (building_list.get(j).getId() == mExpense.getBuildId()) {
                    // Parts are trimmed for the emptiness check, so blank parts are skipped; each
                    // kept part ends in "; ", whose trailing space the helper trims before
                    // dropping the semicolon.
                    if (!building_list.get(j).getAddr().trim().equals(""))
                        addr += building_list.get(j).getAddr() + "; ";
                    if (!building_list.get(j).getCity().trim().equals(""))
                        addr += building_list.get(j).getCity() + "; ";
                    if (!building_list.get(j).getState().trim().equals(""))
                        addr += building_list.get(j).getState() + "; ";
                    if (!building_list.get(j).getZipcode().trim().equals(""))
                        addr += building_list.get(j).getZipcode() + "; ";
                    // Stops at the first building with the matching id.
                    break;
                }
            }

            addr = removeLastCharecterFromString(addr);

            for (int j = 0; j < noOfColumns; j++) {
                String columnData = "";

                switch (j) {
                    case 0:
                        columnData = addr;
                        break;

                    case 1:
                        columnData = displayDF(mExpense.getDate());
                        break;

                    case 2:
                        columnData = mExpense.getDescription();
                        break;

                    case 3:
                        columnData = mExpense.getPayee();
                        break;

                    case 4:
                        if (mExpense.getNote() == null)
                            columnData = "";
                        else
                            columnData = mExpense.getNote();
                        break;

                    case 5:
                        columnData = mExpense.getCategory();
                        break;

                    case 6:
                        columnData = String.valueOf(mExpense.getAmount());
                        break;
                }

                Column mColumn = new Column(columnData, columnWidth[j]);
                rows.add(mColumn);

            }
            mTotal += expense.get(i).getAmount();
            Row mRow = new Row(rows);
            mRows.add(mRow);
        }

        mTable = new Table(noOfRows, noOfColumns,
                header, mRows);

        return mTable;
    }

    /**
     * Expenses paid to the vendor at position subtype within the converted dates. The first column
     * holds the vendor's own address, found by matching the vendor id to the expense's payee id.
     * The widths, 0.16 x5 + 0.20, add to 1.0.
     */
    private Table getExpenseReportByVendor() {
        Table mTable = null;
        List<Vendor> vendors = dbhandler.getAllVendors();
        if (vendors.size() == 0)
            return null;

        // The full vendor list is kept and reused below to look up each expense's payee.
        List<Expense> expense = dbhandler.ExpenseReportByVendor(vendors.get(mReportPreference.getSubType()).getId(), changeDF(mReportPreference.getStartDate()), changeDF(mReportPreference.getEndDate()));

        if (expense.size() == 0)
            return null;


        int noOfRows = expense.size();
        int noOfColumns = 6;

        ArrayList<Column> mColumns = new ArrayList<>();
        String columnTitle[] = {"Address", "Date", "Description", "Notes", "Category", "Expense Amount (" + currency + ")"};
        float columnWidth[] = {0.16f, 0.16f, 0.20f, 0.16f, 0.16f, 0.16f};

        for (int i = 0; i < noOfColumns; i++) {
            Column mColumn = new Column(columnTitle[i], columnWidth[i]);
            mColumn.setTypeface(Typeface.DEFAULT_BOLD);
            mColumns.add(mColumn);
        }

        Row header = new Row(mColumns);

        ArrayList<Row> mRows = new ArrayList<>();

        mTotal = 0;
        for (int i = 0; i < noOfRows; i++) {
            ArrayList<Column> rows = new ArrayList<>();

            Expense mExpense = expense.get(i);
            String addr = "";
            for (int j = 0; j < vendors.size(); j++) {
                if (vendors.get(j).getId() == mExpense.getPayeeId()) {
                    if (!vendors.get(j).getAddr().trim().equals(""))
                        addr += vendors.get(j).getAddr() + "; ";
                    if (!vendors.get(j).getCity().trim().equals(""))
                        addr += vendors.get(j).getCity() + "; ";
                    if (!vendors.get(j).getState().trim().equals(""))
                        addr += vendors.get(j).getState() + "; ";
                    if (!vendors.get(j).getZipcode().trim().equals(""))
                        addr += vendors.get(j).getZipcode() + "; ";
                    break;
                }
            }

            addr = removeLastCharecterFromString(addr);

            for (int j = 0; j < noOfColumns; j++) {
                String columnData = "";

                switch (j) {
                    case 0:
                        columnData = addr;
                        break;

                    case 1:
                        columnData = displayDF(mExpense.getDate());
                        break;

                    case 2:
                        columnData = mExpense.getDescription();
                        break;

                    case 3:
                        if (mExpense.getNote() == null)
                            columnData = "";
                        else
                            columnData = mExpense.getNote();
                        break;

                    case 4:
                        columnData = mExpense.getCategory();
                        break;

                    case 5:
                        columnData = String.valueOf(mExpense.getAmount());
                        break;
                }

                Column mColumn = new Column(columnData, columnWidth[j]);

                rows.add(mColumn);

            }

            mTotal += expense.get(i).getAmount();

            Row mRow = new Row(rows);
            mRows.add(mRow);
        }

        mTable = new Table(noOfRows, noOfColumns,
                header, mRows);

        return mTable;
    }

    /**
     * Month-by-month income, expense and net for the building at position subtype. Payments and
     * expenses are bucketed by the month field of their stored dates, one row is emitted for each
     * month setMonthRange marks, and a Sum row follows. Unlike the list reports, it never returns
     * null for missing records: with none, every shown month reads 0.0.
     */
    private Table getTotalFinanceByBuilding() {

        Table mTable = null;
        List<Building> building_list = dbhandler.getAllBuildings();

        if (building_list.size() == 0)
            return null;

        List<Payment> payment = dbhandler.IncomeReportByBuilding(building_list.get(mReportPreference.getSubType()).getId(), changeDF(mReportPreference.getStartDate()), changeDF(mReportPreference.getEndDate()));
        List<Expense> expense = dbhandler.ExpenseReportByBuilding(building_list.get(mReportPreference.getSubType()).getId(), changeDF(mReportPreference.getStartDate()), changeDF(mReportPreference.getEndDate()));

        // Passed to Table as 12 whatever the month range; the row list itself holds the marked
        // months plus the Sum row, e.g. 4 + 1 = 5 rows for a four-month range.
        int noOfRows = 12;
        int noOfColumns = 4;

        ArrayList<Column> mColumns = new ArrayList<>();
        String columnTitle[] = {"Month", "Income (" + currency + ")", "Expense (" + currency + ")", "Total (" + currency + ")"};
        float columnWidth[] = {0.25f, 0.25f, 0.25f, 0.25f};

        for (int i = 0; i < noOfColumns; i++) {
            Column mColumn = new Column(columnTitle[i], columnWidth[i]);
            mColumn.setTypeface(Typeface.DEFAULT_BOLD);
            mColumns.add(mColumn);
        }

        Row header = new Row(mColumns);

        String month[] = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        // Index 0 is January, one below the 1-based month numbers used by monthRange.
        double monthPayment[] = new double[12];
        double monthExpense[] = new double[12];
        double rowSum[] = new double[12];

        for (int i = 0; i < 12; i++) {
            monthPayment[i] = 0;
            monthExpense[i] = 0;
            rowSum[i] = 0;
        }

        // Totals over every fetched record, kept apart from finalSum, which adds only the nets of
        // the months that are shown.
        double incomeSum = 0, expSum = 0;

        for (int i = 0; i < payment.size(); i++) {
            // Stored payment dates are split on "/" and the second field is taken as the month, so
            // a date whose second field is 03 lands in index 2, March. setMonthRange reads the
            // range the same way, after changeDF.
            String[] date = payment.get(i).getDate().split("/");
            int m = Integer.parseInt(date[1]) - 1;
            monthPayment[m] += payment.get(i).getAmount();
            incomeSum += payment.get(i).getAmount();
        }

        for (int i = 0; i < expense.size(); i++) {
            String[] date = expense.get(i).getDate().split("/");
            // A non-numeric middle field throws NumberFormatException and a month outside 1 to 12
            // throws ArrayIndexOutOfBoundsException, aborting the whole table.
            int m = Integer.parseInt(date[1]) - 1;
            monthExpense[m] += expense.get(i).getAmount();
            expSum += expense.get(i).getAmount();
        }

        ArrayList<Row> mRows = new ArrayList<>();
        // -1 makes getTotal return null, because the Sum row already carries the totals.
        mTotal = -1;
        double finalSum = 0;
        // Must run before the row loop, which reads the flags it sets.
        setMonthRange();

        for (int i = 0; i < 12; i++) {

            // monthRange is 1-based and the arrays here are 0-based, hence i + 1: array index 2 is
            // March, flag 3.
            if (!monthRange[i + 1])
                continue;

            // Net for the month, which may be negative: 1200.0 income and 350.5 expense give
            // 849.5.
            rowSum[i] = monthPayment[i] - monthExpense[i];

            ArrayList<Column> rows = new ArrayList<>();

            for (int j = 0; j < noOfColumns; j++) {
                String columnData = "";
                switch (j) {

                    case 0:
                        columnData = month[i];
                        break;

                    case 1:
                        // Month cells are rounded to cents without a currency sign, since the
                        // column titles carry the symbol.
                        columnData = cents(monthPayment[i]);
                        break;

                    case 2:
                        columnData = cents(monthExpense[i]);
                        break;

                    case 3:
                        columnData = cents(rowSum[i]);
                        break;
                }

                Column mColumn = new Column(columnData, columnWidth[j]);

                rows.add(mColumn);

            }

            Row mRow = new Row(rows);
            mRows.add(mRow);

            // Sums the nets of shown months only, so it equals incomeSum - expSum when every
            // record falls in a marked month.
            finalSum += rowSum[i];
        }

        ArrayList<Column> rows = new ArrayList<>();
        rows.add(new Column("Sum", columnWidth[0]));
        // Sum cells put the currency symbol before the rounded figure, e.g. "$849.5".
        rows.add(new Column(currency + cents(incomeSum), columnWidth[1]));
        rows.add(new Column(currency + cents(expSum), columnWidth[2]));
        rows.add(new Column(currency + cents(finalSum), columnWidth[3]));
        mRows.add(new Row(rows));

        mTable = new Table(noOfRows, noOfColumns,
                header, mRows);

        return mTable;
    }

    /**
     * Marks in monthRange every calendar month covered by the preference's start and end dates.
     * Both dates are read through the chosen date format (changeDF gives dd/MM/yyyy): the month
     * is the middle field and the year the last; the day is ignored. Example: month 11 of one
     * year to month 2 of the next marks 11, 12, 1 and 2. Months from different years share one
     * slot, so a range longer than a year marks all twelve. Entries are only ever set to true and
     * never cleared, so a second call on the same instance keeps the months marked by the first.
     */
    private void setMonthRange() {
        String startDate = changeDF(mReportPreference.getStartDate());
        String endDate = changeDF(mReportPreference.getEndDate());

        int startM = Integer.parseInt(startDate.split("/")[1]);
        int endM = Integer.parseInt(endDate.split("/")[1]);

        int startY = Integer.parseInt(startDate.substring(startDate.lastIndexOf('/') + 1));
        int endY = Integer.parseInt(endDate.substring(endDate.lastIndexOf('/') + 1));

        // Within one year, months startM to endM are marked; a start month after the end month
        // marks nothing.
        if (startY == endY) {
            for (int i = startM; i <= endM; i++) {
                monthRange[i] = true;
            }
        } else {
            // Walks the years from start to end. The start year is marked from startM through
            // December, each later year in full because startM resets to 1, and the end year from
            // January through endM.
            while (startY <= endY) {
                if (startY < endY) {
                    while (startM <= 12) {
                        monthRange[startM] = true;
                        startM++;
                    }
                    startY++;
                    startM = 1;
                } else if (startY == endY) {
                    for (int i = 1; i <= endM; i++) {
                        monthRange[i] = true;
                    }
                    // Moves startY past endY so the outer loop ends.
                    startY++;
                }
            }
        }

        // In the multi-year case startM and startY have been advanced by the walk, so these lines
        // log the values after it, not the range start.
        Log.d(TAG, "isInRange: " + startM + " " + startY);
        Log.d(TAG, "isInRange: " + endM + " " + endY);

    }

    /**
     * Uses the same month bucketing, rows and Sum line as getTotalFinanceByBuilding, over the
     * income and expense queries for the owner at position subtype.
     */
    private Table getTotalFinanceByOwner() {
        Table mTable = null;
        List<Owner> owners = dbhandler.getAllOwners();
        if (owners.size() == 0)
            return null;

        List<Payment> payment = dbhandler.IncomeReportByOwner(owners.get(mReportPreference.getSubType()).getId(), changeDF(mReportPreference.getStartDate()), changeDF(mReportPreference.getEndDate()));
        List<Expense> expense = dbhandler.ExpenseReportByOwner(owners.get(mReportPreference.getSubType()).getId(), changeDF(mReportPreference.getStartDate()), changeDF(mReportPreference.getEndDate()));

        int noOfRows = 12;
        int noOfColumns = 4;

        ArrayList<Column> mColumns = new ArrayList<>();
        String columnTitle[] = {"Month", "Income (" + currency + ")", "Expense (" + currency + ")", "Total (" + currency + ")"};
        float columnWidth[] = {0.25f, 0.25f, 0.25f, 0.25f};

        for (int i = 0; i < noOfColumns; i++) {
            Column mColumn = new Column(columnTitle[i], columnWidth[i]);
            mColumn.setTypeface(Typeface.DEFAULT_BOLD);
            mColumns.add(mColumn);
        }

        Row header = new Row(mColumns);

        String month[] = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        double monthPayment[] = new double[12];
        double monthExpense[] = new double[12];
        double rowSum[] = new double[12];

        for (int i = 0; i < 12; i++) {
            monthPayment[i] = 0;
            monthExpense[i] = 0;
            rowSum[i] = 0;
        }

        double incomeSum = 0, expSum = 0;

        for (int i = 0; i < payment.size(); i++) {
            String[] date = payment.get(i).getDate().split("/");
            // The month is the second slash-separated field of the stored date minus one, as in
            // the building version.
            int m = Integer.parseInt(date[1]) - 1;
            monthPayment[m] += payment.get(i).getAmount();
            incomeSum += payment.get(i).getAmount();
        }

        for (int i = 0; i < expense.size(); i++) {
            String[] date = expense.get(i).getDate().split("/");
            int m = Integer.parseInt(date[1]) - 1;
            monthExpense[m] += expense.get(i).getAmount();
            expSum += expense.get(i).getAmount();
        }

        ArrayList<Row> mRows = new ArrayList<>();
        // -1 suppresses the separate total line, as in the building version.
        mTotal = -1;
        double finalSum = 0;
        setMonthRange();

        for (int i = 0; i < 12; i++) {
            if (!monthRange[i + 1])
                continue;

            rowSum[i] = monthPayment[i] - monthExpense[i];

            ArrayList<Column> rows = new ArrayList<>();

            for (int j = 0; j < noOfColumns; j++) {
                String columnData = "";
                switch (j) {

                    case 0:
                        columnData = month[i];
                        break;

                    case 1:
                        columnData = cents(monthPayment[i]);
                        break;

                    case 2:
                        columnData = cents(monthExpense[i]);
                        break;

                    case 3:
                        columnData = cents(rowSum[i]);
                        break;
                }

                Column mColumn = new Column(columnData, columnWidth[j]);

                rows.add(mColumn);

            }

            Row mRow = new Row(rows);
            mRows.add(mRow);

            finalSum += rowSum[i];
        }

        ArrayList<Column> rows = new ArrayList<>();
        rows.add(new Column("Sum", columnWidth[0]));
        rows.add(new Column(currency + cents(incomeSum), columnWidth[1]));
        rows.add(new Column(currency + cents(expSum), columnWidth[2]));
        rows.add(new Column(currency + cents(finalSum), columnWidth[3]));
        mRows.add(new Row(rows));

        mTable = new Table(noOfRows, noOfColumns,
                header, mRows);

        return mTable;
    }

    /**
     * Payments by the current tenant at position subtype within the converted dates, or null when
     * there are no current tenants or no payments. The widths, 0.17 x4 + 0.16 x2, add to 1.0.
     * getRentRoll runs the same query with a different column order.
     */
    public Table getTenantPaymentReport() {
        Table mTable = null;
        List<Tenant> tenants = dbhandler.getAllCurrentTenants();
        if (tenants.size() == 0)
            return null;
        List<Payment> payment = dbhandler.TenantPaymentReport(tenants.get(mReportPreference.getSubType()).getId(), changeDF(mReportPreference.getStartDate()), changeDF(mReportPreference.getEndDate()));

        if (payment.size() == 0)
            return null;

        int noOfRows = payment.size();
        int noOfColumns = 6;

        ArrayList<Column> mColumns = new ArrayList<>();
        String columnTitle[] = {"Tenant's Name", "Date Paid", "Amount Paid (" + currency + ")", "For Period", "For Year", "Note"};
        float columnWidth[] = {0.17f, 0.17f, 0.17f, 0.17f, 0.16f, 0.16f};

        for (int i = 0; i < noOfColumns; i++) {
            Column mColumn = new Column(columnTitle[i], columnWidth[i]);
            mColumn.setTypeface(Typeface.DEFAULT_BOLD);
            mColumns.add(mColumn);
        }

        Row header = new Row(mColumns);

        ArrayList<Row> mRows = new ArrayList<>();

        mTotal = 0;
        for (int i = 0; i < noOfRows; i++) {
            ArrayList<Column> rows = new ArrayList<>();

            for (int j = 0; j < noOfColumns; j++) {
                String columnData = "";
                switch (j) {
                    case 0:
                        columnData = dbhandler.getTenantNameById(payment.get(i).getTenId());
                        break;
                    case 1:
                        columnData = displayDF(payment.get(i).getDate());
                        break;

                    case 2:
                        columnData = String.valueOf(payment.get(i).getAmount());
                        break;

                    case 3:
                        columnData = payment.get(i).getMonth();
                        break;

                    case 4:
                        columnData = String.valueOf(payment.get(i).getYear());
                        break;

                    case 5:
                        if (payment.get(i).getNote() != null)
                            columnData = payment.get(i).getNote();
                        break;
                }

                Column mColumn = new Column(columnData, columnWidth[j]);

                rows.add(mColumn);

            }
            // Summed for getTotal.
            mTotal += payment.get(i).getAmount();
            Row mRow = new Row(rows);
            mRows.add(mRow);
        }

        mTable = new Table(noOfRows, noOfColumns,
                header, mRows);

        return mTable;
    }

    /**
     * One row per tenant returned by getLateTenants, giving the name, the joined address and a
     * free-text summary of contact, rent, lease and move-out data. The preference dates play no
     * part, and mTotal is set to -1 so no total line appears.
     */
    private Table getLateTenantReport() {
        Table mTable = null;
        List<Tenant> tenants = getLateTenants();
        Log.d(TAG, "getLateTenantReport: " + tenants.size());

        if (tenants.size() == 0)
            return null;

        ArrayList<Column> mColumns = new ArrayList<>();
        String columnTitle[] = {"Tenant's Name", "Address", "Other Information"};
        float columnWidth[] = {0.20f, 0.20f, 0.60f};

        int noOfRows = tenants.size();
        int noOfColumns = 3;

        for (int i = 0; i < noOfColumns; i++) {
            Column mColumn = new Column(columnTitle[i], columnWidth[i]);
            mColumn.setTypeface(Typeface.DEFAULT_BOLD);
            mColumns.add(mColumn);
        }

        Row header = new Row(mColumns);

        ArrayList<Row> mRows = new ArrayList<>();

        mTotal = -1;
        for (int i = 0; i < noOfRows; i++) {
            Tenant tenant = tenants.get(i);
            ArrayList<Column> rows = new ArrayList<>();

            String addr = "", more = "";
            for (int j = 0; j < noOfColumns; j++) {
                String columnData = "";
                switch (j) {

                    case 0:
                        columnData = tenant.getFname() + " " + tenant.getLname();
                        break;

                    case 1:
                        // Parts that are blank after trim are skipped; the zip ends in ";" and the
                        // others in "; ", and the helper strips either ending.
                        if (!tenant.getAddr().trim().equals(""))
                            addr += tenant.getAddr() + "; ";
                        if (!tenant.getCity().trim().equals(""))
                            addr += tenant.getCity() + "; ";
                        if (!tenant.getState().trim().equals(""))
                            addr += tenant.getState() + "; ";
                        if (!tenant.getZipcode().trim().equals(""))
                            addr += tenant.getZipcode() + ";";
                        addr = removeLastCharecterFromString(addr);
                        columnData = addr;
                        break;

                    case 2:

                        // Each field that is present is added as "Label: value; ", so a tenant
                        // with only an email E and a rent R gives "Email: E; Rent: R" once the
                        // trailing "; " is trimmed and dropped.
                        if (tenant.getEmail() != null && !tenant.getEmail().trim().isEmpty()) {
                            more += "Email: " + tenant.getEmail() + "; ";
                        }

                        if (tenant.getHphone() != null && !tenant.getHphone().trim().isEmpty()) {
                            more += "Home Phone: " + tenant.getHphone() + "; ";
                        }

                        if (tenant.getWphone() != null && !tenant.getWphone().trim().isEmpty()) {
                            more += "Work Phone: " + tenant.getWphone() + "; ";
                        }

                        if (tenant.getMobile() != null && !tenant.getMobile().trim().isEmpty()) {
                            more += "Mobile Phone: " + tenant.getMobile() + "; ";
                        }

                        // Rent, deposit and lease period are tested only for null, so an empty
                        // string still adds its label.
                        if (tenant.getRent() != null) {
                            more += "Rent: " + tenant.getRent() + "; ";
                        }

                        if (tenant.getPaymentType() != -1) {
                            // Payment type codes are 1-based against PAYMENT_TYPE, so code 1 reads
                            // element 0; -1 means none and is skipped, and a code of 0 would index
                            // -1 and throw.
                            more += "Payment Type: " + Global.PAYMENT_TYPE[tenant.getPaymentType() - 1] + "; ";
                        }

                        if (tenant.getDeposit() != null) {
                            more += "Deposit Amount: " + tenant.getDeposit() + "; ";
                        }

                        if (tenant.getDepositDate() != null) {
                            // Each date goes through displayDF to match the user's format.
                            more += "Deposit Paid Date: " + displayDF(tenant.getDepositDate()) + "; ";
                        }

                        if (tenant.getMoveInDate() != null) {
                            more += "Move In Date: " + displayDF(tenant.getMoveInDate()) + "; ";
                        }

                        if (tenant.getLeaseDate() != null) {
                            more += "Lease Start Date: " + displayDF(tenant.getLeaseDate()) + "; ";
                        }

                        if (tenant.getLeasePeriod() != null) {
                            more += "Lease Period: " + tenant.getLeasePeriod() + "; ";
                        }

                        // 1 reads YES, 0 reads NO, and any other value adds nothing.
                        if (tenant.getMovedOut() == 1) {
                            more += "Tenant Moved Out: YES; ";
                        } else if (tenant.getMovedOut() == 0) {
                            more += "Tenant Moved Out: NO; ";
                        }

                        // Trims the trailing "; " and removes the semicolon; with no fields
                        // present the cell is empty.
                        more = removeLastCharecterFromString(more);
                        columnData = more;
                        break;
                }

                Column mColumn = new Column(columnData, columnWidth[j]);
                rows.add(mColumn);

            }
            Row mRow = new Row(rows);
            mRows.add(mRow);
        }

        mTable = new Table(noOfRows, noOfColumns,
                header, mRows);

        return mTable;
    }

    /**
     * Uses the same three-column layout and summary text as getLateTenantReport, but for every
     * current tenant rather than only the late ones.
     */
    public Table getTenantsInformation() {
        Table mTable = null;
        List<Tenant> tenants = dbhandler.getAllCurrentTenants();
        if (tenants.size() == 0)
            return null;

        ArrayList<Column> mColumns = new ArrayList<>();
        String columnTitle[] = {"Tenant's Name", "Address", "Other Information"};
        float columnWidth[] = {0.20f, 0.20f, 0.60f};

        int noOfRows = tenants.size();
        int noOfColumns = 3;

        for (int i = 0; i < noOfColumns; i++) {
            Column mColumn = new Column(columnTitle[i], columnWidth[i]);
            mColumn.setTypeface(Typeface.DEFAULT_BOLD);
            mColumns.add(mColumn);
        }

        Row header = new Row(mColumns);

        ArrayList<Row> mRows = new ArrayList<>();

        // -1 because a contact listing has no total.
        mTotal = -1;
        for (int i = 0; i < noOfRows; i++) {
            Tenant tenant = tenants.get(i);
            ArrayList<Column> rows = new ArrayList<>();

            String addr = "", more = "";
            for (int j = 0; j < noOfColumns; j++) {
                String columnData = "";
                switch (j) {

                    case 0:
                        columnData = tenant.getFname() + " " + tenant.getLname();
                        break;

                    case 1:
                        if (!tenant.getAddr().trim().equals(""))
                            addr += tenant.getAddr() + "; ";
                        if (!tenant.getCity().trim().equals(""))
                            addr += tenant.getCity() + "; ";
                        if (!tenant.getState().trim().equals(""))
                            addr += tenant.getState() + "; ";
                        if (!tenant.getZipcode().trim().equals(""))
                            addr += tenant.getZipcode() + ";";
                        addr = removeLastCharecterFromString(addr);
                        columnData = addr;
                        break;

                    case 2:

                        if (tenant.getEmail() != null && !tenant.getEmail().trim().isEmpty()) {
                            more += "Email: " + tenant.getEmail() + "; ";
                        }

                        if (tenant.getHphone() != null && !tenant.getHphone().trim().isEmpty()) {
                            more += "Home Phone: " + tenant.getHphone() + "; ";
                        }

                        if (tenant.getWphone() != null && !tenant.getWphone().trim().isEmpty()) {
                            more += "Work Phone: " + tenant.getWphone() + "; ";
                        }

                        if (tenant.getMobile() != null && !tenant.getMobile().trim().isEmpty()) {
                            more += "Mobile Phone: " + tenant.getMobile() + "; ";
                        }

                        if (tenant.getRent() != null) {
                            more += "Rent: " + tenant.getRent() + "; ";
                        }

                        if (tenant.getPaymentType() != -1) {
                            more += "Payment Type: " + Global.PAYMENT_TYPE[tenant.getPaymentType() - 1] + "; ";
                        }

                        if (tenant.getDeposit() != null) {
                            more += "Deposit Amount: " + tenant.getDeposit() + "; ";
                        }

                        if (tenant.getDepositDate() != null) {
                            more += "Deposit Paid Date: " + displayDF(tenant.getDepositDate()) + "; ";
                        }

                        if (tenant.getMoveInDate() != null) {
                            more += "Move In Date: " + displayDF(tenant.getMoveInDate()) + "; ";
                        }

                        if (tenant.getLeaseDate() != null) {
                            more += "Lease Start Date: " + displayDF(tenant.getLeaseDate()) + "; ";
                        }

                        if (tenant.getLeasePeriod() != null) {
                            more += "Lease Period: " + tenant.getLeasePeriod() + "; ";
                        }

                        if (tenant.getMovedOut() == 1) {
                            more += "Tenant Moved Out: YES; ";
                        } else if (tenant.getMovedOut() == 0) {
                            more += "Tenant Moved Out: NO; ";
                        }

                        more = removeLastCharecterFromString(more);
                        columnData = more;
                        break;
                }

                Column mColumn = new Column(columnData, columnWidth[j]);
                rows.add(mColumn);

            }
            Row mRow = new Row(rows);
            mRows.add(mRow);
        }

        mTable = new Table(noOfRows, noOfColumns,
                header, mRows);

        return mTable;
    }

    /**
     * One row per vendor with the name, the joined address and the three phone numbers; a null
     * phone gives an empty cell, and mTotal is -1 so no total line appears.
     */
    public Table getVendorInformation() {
        Table mTable = null;
        List<Vendor> vendors = dbhandler.getAllVendors();
        if (vendors.size() == 0)
            return null;

        ArrayList<Column> mColumns = new ArrayList<>();
        String columnTitle[] = {"Vendor's Name", "Address", "Home Phone", "Work Phone", "Mobile Phone"};
        float columnWidth[] = {0.20f, 0.20f, 0.20f, 0.20f, 0.20f};

        int noOfRows = vendors.size();
        int noOfColumns = 5;

        for (int i = 0; i < noOfColumns; i++) {
            Column mColumn = new Column(columnTitle[i], columnWidth[i]);
            mColumn.setTypeface(Typeface.DEFAULT_BOLD);
            mColumns.add(mColumn);
        }

        Row header = new Row(mColumns);

        ArrayList<Row> mRows = new ArrayList<>();

        mTotal = -1;
        for (int i = 0; i < noOfRows; i++) {
            Vendor vendor = vendors.get(i);
            ArrayList<Column> rows = new ArrayList<>();

            String addr = "";
            for (int j = 0; j < noOfColumns; j++) {
                String columnData = "";
                switch (j) {

                    case 0:
                        columnData = vendor.getFname() + " " + vendor.getLname();
                        break;

                    case 1:
                        if (!vendor.getAddr().trim().equals(""))
                            addr += vendor.getAddr() + "; ";
                        if (!vendor.getCity().trim().equals(""))
                            addr += vendor.getCity() + "; ";
                        if (!vendor.getState().trim().equals(""))
                            addr += vendor.getState() + "; ";
                        if (!vendor.getZipcode().trim().equals(""))
                            addr += vendor.getZipcode() + ";";
                        addr = removeLastCharecterFromString(addr);
                        columnData = addr;
                        break;

                    case 2:
                        // Only null is checked, so a blank phone number is shown as its blank
                        // text.
                        if (vendor.getHphone() != null)
                            columnData = vendor.getHphone();
                        break;

                    case 3:
                        if (vendor.getWphone() != null)
                            columnData = vendor.getWphone();
                        break;
                    case 4:
                        if (vendor.getMobile() != null)
                            columnData = vendor.getMobile();
                        break;
                }

                Column mColumn = new Column(columnData, columnWidth[j]);

                rows.add(mColumn);

            }
            Row mRow = new Row(rows);
            mRows.add(mRow);
        }

        mTable = new Table(noOfRows, noOfColumns,
                header, mRows);

        return mTable;
    }


    /**
     * Uses the same query and null exits as getTenantPaymentReport. The columns are reordered to
     * end with the amount, and a null note shows as an empty cell.
     */
    private Table getRentRoll() {
        Table mTable = null;
        List<Tenant> tenants = dbhandler.getAllCurrentTenants();
        if (tenants.size() == 0)
            return null;
        List<Payment> payment = dbhandler.TenantPaymentReport(tenants.get(mReportPreference.getSubType()).getId(), changeDF(mReportPreference.getStartDate()), changeDF(mReportPreference.getEndDate()));

        if (payment.size() == 0)
            return null;

        int noOfRows = payment.size();
        int noOfColumns = 6;

        ArrayList<Column> mColumns = new ArrayList<>();
        String columnTitle[] = {"Tenant's Name", "Date Paid", "For Period", "For Year", "Note", "Amount Paid (" + currency + ")"};
        float columnWidth[] = {0.17f, 0.17f, 0.17f, 0.17f, 0.16f, 0.16f};

        for (int i = 0; i < noOfColumns; i++) {
            Column mColumn = new Column(columnTitle[i], columnWidth[i]);
            mColumn.setTypeface(Typeface.DEFAULT_BOLD);
            mColumns.add(mColumn);
        }

        Row header = new Row(mColumns);

        ArrayList<Row> mRows = new ArrayList<>();

        mTotal = 0;
        for (int i = 0; i < noOfRows; i++) {
            ArrayList<Column> rows = new ArrayList<>();

            for (int j = 0; j < noOfColumns; j++) {
                String columnData = "";
                switch (j) {
                    case 0:
                        columnData = dbhandler.getTenantNameById(payment.get(i).getTenId());
                        break;
                    case 1:
                        columnData = displayDF(payment.get(i).getDate());
                        break;

                    case 2:
                        columnData = payment.get(i).getMonth();
                        break;

                    case 3:
                        columnData = String.valueOf(payment.get(i).getYear());
                        break;

                    case 4:
                        if (payment.get(i).getNote() != null)
                            columnData = payment.get(i).getNote();
                        break;

                    case 5:
                        columnData = String.valueOf(payment.get(i).getAmount());
                        break;
                }

                Column mColumn = new Column(columnData, columnWidth[j]);

                rows.add(mColumn);

            }
            // Summed for getTotal.
            mTotal += payment.get(i).getAmount();
            Row mRow = new Row(rows);
            mRows.add(mRow);
        }

        mTable = new Table(noOfRows, noOfColumns,
                header, mRows);

        return mTable;
    }

    /**
     * Returns null after tables that set -1; otherwise it shows the sum rounded by cents with the
     * symbol in front, e.g. 1200.0 + 35.45 gives "Total: $1235.45". The test is an exact double
     * comparison with -1.
     */
    public Header getTotal() {
        if (mTotal == -1) return null;
        Header mHeader = new Header();
        mHeader.setTitle("Total: " + currency + cents(mTotal));
        return mHeader;
    }

    // A sum of amounts rounded to cents, e.g. 435.45 rather than 435.45000000000005.
    private String cents(double sum) {
        // Math.round rounds half up to whole cents, e.g. 7.125 becomes 712.5 and then 713, giving
        // 7.13. String.valueOf drops trailing zeros, so 12.5 prints as "12.5" and 1200 as
        // "1200.0".
        return String.valueOf(Math.round(sum * 100) / 100.0);
    }

    /**
     * Fixed text, the same whatever the report type.
     */
    public Header getEmptyMsg() {
        Header mHeader = new Header();
        mHeader.setTitle("No Such Records Found!!!");
        return mHeader;
    }

    private String getTitle() {
        // The type is a direct index into the reports string array, so the array needs an entry at
        // each type value, and a larger type throws ArrayIndexOutOfBoundsException. getReportTitle
        // and getFileName both use this.
        return mContext.getResources().getStringArray(R.array.reports)[mReportPreference.getType()];
    }

    public String changeDF(String date) {
        // Every preference date passes through Global.db_changeFormatDate here before it reaches a
        // query or setMonthRange.
        return Global.db_changeFormatDate(mContext, date);
    }

    public String displayDF(String date) {
        // Stored dates pass through Global.displayformatDate here before they are shown in cells.
        return Global.displayformatDate(mContext, date);
    }

    private String removeLastCharecterFromString(String input) {
        // Trims first, so a trailing space does not count as the last character. Null input throws
        // NullPointerException, and empty or all-space input returns "".
        StringBuilder sb = new StringBuilder(input.trim());
        if (sb.length() != 0)
            sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Builds the company block from the report settings, each key defaulting to "". The
     * description is the name, then " , " and the details when present, a newline, the address, a
     * space and the city, a space and the country, and " - " and the zip, each part only when
     * nonempty. Name N, address A and zip Z give "N\nA - Z". The logo string is passed on
     * unchanged.
     */
    public Company getCompanyInformation() {
        Company company = new Company();

        String name, details, address, city, country, zip, logo;

        name = SPreports.getString("company", "");
        details = SPreports.getString("details", "");
        address = SPreports.getString("address", "");
        city = SPreports.getString("city", "");
        country = SPreports.getString("country", "");
        zip = SPreports.getString("zip", "");
        logo = SPreports.getString("logo", "");

        String description = "";
        if (!details.isEmpty())
            description = name + " , " + details + "\n";
        else
            description = name + "\n";

        if (!address.isEmpty())
            description = description + address;
        if (!city.isEmpty())
            description = description + " " + city;
        if (!country.isEmpty())
            description = description + " " + country;
        if (!zip.isEmpty())
            description = description + " - " + zip;

        company.setImage(logo);
        company.setDescription(description);

        return company;
    }

    /**
     * Returns the current tenants that have at least one expected rent period since move-in
     * without a matching payment, in getAllCurrentTenants order and each at most once. The
     * expected periods depend on the tenant's payment type, one branch per element 0 to 6 of
     * PAYMENT_TYPE_CONSTANT; a type matching none of them is never flagged. Each tenant's payments
     * are fetched in full, not limited to the preference's range.
     */
    private List<Tenant> getLateTenants() {
        // A fresh DatabaseHandler from the same context, separate from the dbhandler field.
        DatabaseHandler mDatabaseHandler = new DatabaseHandler(mContext);
        List<Tenant> tenants = mDatabaseHandler.getAllCurrentTenants();
        List<Tenant> laterTenants = new ArrayList<>();


        Calendar todayC = Calendar.getInstance();
        int todayY = todayC.get(Calendar.YEAR);

        for (int i = 0; i < tenants.size(); i++) {
            Tenant tenant = tenants.get(i);
            String date = tenant.getMoveInDate();
            List<Payment> payments = mDatabaseHandler.getAllPayments(tenant.getId());

            Log.d(getClass().getSimpleName(), "getLateTenants: " + tenant.getFname() + "  " + date);

            Calendar moveInC = Calendar.getInstance();
            Calendar cur = Calendar.getInstance();

            // The move-in date is read as day/month/year split on "/": field 2 is the year, field
            // 1 the month and field 0 the day.
            int year = Integer.parseInt(date.split("/")[2]);

            // Calendar months are 0-based, hence the minus one; the time is zeroed so the day walk
            // starts at midnight of the move-in day.
            moveInC.set(year, Integer.parseInt(date.split("/")[1]) - 1, Integer.parseInt(date.split("/")[0]), 0, 0, 0);
            moveInC.set(Calendar.MILLISECOND, 0);

            // One label per day: each day from move-in up to now, formatted by getDate as
            // dd/MM/yyyy, must equal some payment's period label, with no year check.
            if (tenant.getPaymentType() == Global.PAYMENT_TYPE_CONSTANT[0]) {
                cur.setTimeInMillis(moveInC.getTimeInMillis());
                boolean found;
                // Today is included because its midnight is earlier than the current time; a
                // move-in date in the future skips the loop, so such a tenant is not flagged here.
                while (cur.getTimeInMillis() < todayC.getTimeInMillis()) {
                    String datee = getDate(cur);
                    found = false;

                    for (int j = 0; j < payments.size(); j++) {
                        Log.d("MainActivity", datee + "  " + payments.get(j).getMonth());
                        if (datee.equals(payments.get(j).getMonth())) {
                            found = true;
                            break;
                        }
                    }

                    // The first unpaid day adds the tenant and ends the walk.
                    if (!found) {
                        laterTenants.add(tenants.get(i));
                        break;
                    }

                    // Calendar is lenient, so stepping DAY_OF_YEAR past the last day rolls into
                    // January of the next year.
                    cur.set(Calendar.DAY_OF_YEAR, cur.get(Calendar.DAY_OF_YEAR) + 1);
                }
            } else if (tenant.getPaymentType() == Global.PAYMENT_TYPE_CONSTANT[1]) {//weekly
                boolean found;
                ArrayList<String> weeks = new ArrayList<>();

                // For each year from move-in to now, every week label of that year must match a
                // payment with the same year and label; a move-in year after the current year runs
                // no iteration.
                for (int y = year; y <= todayY; y++) {
                    weeks.clear();
                    // getWeeksByYear moves moveInC back to a Monday, and the same Calendar object
                    // is passed again for the following years.
                    weeks.addAll(getWeeksByYear(y, moveInC));
                    // Starts true so that a year with no labels counts as paid.
                    found = true;

                    for (int k = 0; k < weeks.size(); k++) {
                        found = false;

                        for (int j = 0; j < payments.size(); j++) {
                            if (payments.get(j).getYear() == y && payments.get(j).getMonth().equals(weeks.get(k))) {
                                found = true;
                                break;
                            }
                        }

                        if (!found) {
                            laterTenants.add(tenant);
                            Log.d("TAGII", "getLateTenants: " + weeks.get(k) + "  " + y);
                            break;
                        }
                    }

                    // Stops the year loop after the first miss, so the tenant is added once.
                    if (!found) break;
                }

            } else if (tenant.getPaymentType() == Global.PAYMENT_TYPE_CONSTANT[2]) {//semi-monthly
                boolean found;
                ArrayList<String> months = new ArrayList<>();

                for (int y = year; y <= todayY; y++) {
                    months.clear();
                    // Labels are the half-month ranges from getSemiMonthsByYear; as for weeks,
                    // each needs a payment with the same year and label.
                    months.addAll(getSemiMonthsByYear(y, moveInC));
                    found = true;

                    for (int k = 0; k < months.size(); k++) {
                        found = false;

                        for (int j = 0; j < payments.size(); j++) {
                            if (payments.get(j).getYear() == y && payments.get(j).getMonth().equals(months.get(k))) {
                                found = true;
                                break;
                            }
                        }

                        if (!found) {
                            laterTenants.add(tenant);
                            break;
                        }
                    }

                    if (!found) break;
                }


            } else if (tenant.getPaymentType() == Global.PAYMENT_TYPE_CONSTANT[3]) {//monthly
                boolean found = false;

                int rentDay = tenant.getRentDay();
                ArrayList<String> months = new ArrayList<>();
                for (int y = year; y <= todayY; y++) {
                    months.clear();
                    // Monthly labels start on the tenant's rent day, e.g. "Mar 5 - Mar 31" for
                    // rent day 5, and must match a stored label exactly.
                    months.addAll(getMonthsByYear(y, moveInC, rentDay));
                    found = true;

                    for (int k = 0; k < months.size(); k++) {
                        found = false;

                        for (int j = 0; j < payments.size(); j++) {
                            if (payments.get(j).getYear() == y && payments.get(j).getMonth().equals(months.get(k))) {
                                found = true;
                                break;
                            }
                        }

                        if (!found) {
                            laterTenants.add(tenant);
                            break;
                        }
                    }

                    if (!found) break;
                }


            } else if (tenant.getPaymentType() == Global.PAYMENT_TYPE_CONSTANT[4]) {//quarterly
                boolean found;
                int rentDay = tenant.getRentDay();
                ArrayList<String> quarter = new ArrayList<>();

                for (int y = year; y <= todayY; y++) {
                    quarter.clear();
                    // Quarter labels come from getQuarterByYear, each starting on the rent day of
                    // its first month.
                    quarter.addAll(getQuarterByYear(y, moveInC, rentDay));
                    found = true;

                    for (int k = 0; k < quarter.size(); k++) {
                        found = false;

                        for (int j = 0; j < payments.size(); j++) {
                            if (payments.get(j).getYear() == y && payments.get(j).getMonth().equals(quarter.get(k))) {
                                found = true;
                                break;
                            }
                        }

                        if (!found) {
                            laterTenants.add(tenant);
                            break;
                        }
                    }

                    if (!found) break;
                }

            } else if (tenant.getPaymentType() == Global.PAYMENT_TYPE_CONSTANT[5]) {//semi-annually
                boolean found;
                int rentDay = tenant.getRentDay();
                ArrayList<String> semiAnnual = new ArrayList<>();

                for (int y = year; y <= todayY; y++) {
                    semiAnnual.clear();
                    // Six-month labels come from getSemiAnnualByYear.
                    semiAnnual.addAll(getSemiAnnualByYear(y, moveInC, rentDay));
                    found = true;

                    for (int k = 0; k < semiAnnual.size(); k++) {
                        found = false;

                        for (int j = 0; j < payments.size(); j++) {
                            if (payments.get(j).getYear() == y && payments.get(j).getMonth().equals(semiAnnual.get(k))) {
                                found = true;
                                break;
                            }
                        }

                        if (!found) {
                            laterTenants.add(tenant);
                            break;
                        }
                    }

                    if (!found) break;
                }


            } else if (tenant.getPaymentType() == Global.PAYMENT_TYPE_CONSTANT[6]) {//annually
                // Annual rent needs no label match: any payment recorded for a calendar year
                // counts for that year, from the move-in year to the current one.
                boolean found = false;

                for (int y = year; y <= todayY; y++) {
                    found = false;

                    for (int k = 0; k < payments.size(); k++) {
                        if (payments.get(k).getYear() == y) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        laterTenants.add(tenant);
                        break;
                    }
                }
            }
        }


        return laterTenants;
    }

    /**
     * One label per month, "MMM d - MMM d", from rentDay to that month's last day as payments
     * store them (rentDay 5 in March: "Mar 5 - Mar 31"). Months run from the move-in month (in the
     * move-in year, else January) to the current month (in the current year, else December).
     * Calendar is lenient, so a rentDay past the month's end rolls forward: 31 in April formats as
     * "May 1".
     */
    private ArrayList<String> getMonthsByYear(int year, Calendar moveInC, int rentDay) {
        ArrayList<String> months = new ArrayList<>();
        SimpleDateFormat formatter = new SimpleDateFormat("MMM d", Locale.US);
        int max = 12;
        int min = 1;
        Calendar cur = Calendar.getInstance();

        if (cur.get(Calendar.YEAR) == year)
            max = cur.get(Calendar.MONTH) + 1;
        if (moveInC.get(Calendar.YEAR) == year) {
            min = moveInC.get(Calendar.MONTH) + 1;
        }

        Log.d(getClass().getSimpleName(), "getMonthsByYear: " + min + "  " + moveInC.getTime());

        for (int i = min; i <= max; i++) {
            cur.set(year, i - 1, rentDay);
            String start = formatter.format(cur.getTime());
            // The end is the last day of whichever month the start landed in, so after a
            // roll-over, rent day 31 in April gives "May 1 - May 31".
            cur.set(Calendar.DAY_OF_MONTH, cur.getActualMaximum(Calendar.DAY_OF_MONTH));
            String end = formatter.format(cur.getTime());

            months.add(start + " - " + end);
        }

        return months;
    }

    /**
     * One label per half-year block, starting on the rent day of month i. The end label comes from
     * moving cur to month i + 5 and then to that month's last day. In the move-in year the first
     * block is snapped to the half containing the move-in month, and in the current year a block
     * is listed once its first month has begun.
     */
    private ArrayList<String> getSemiAnnualByYear(int year, Calendar moveInC, int rentDay) {
        ArrayList<String> semiAnnual = new ArrayList<>();
        SimpleDateFormat formatter = new SimpleDateFormat("MMM d", Locale.US);
        int max = 12, min = 1;
        Calendar cur = Calendar.getInstance();

        if (cur.get(Calendar.YEAR) == year)
            max = cur.get(Calendar.MONTH) + 1;

        if (moveInC.get(Calendar.YEAR) == year) {
            min = moveInC.get(Calendar.MONTH) + 1;
            // Move-in months 1 to 6 start at block 1 and months 7 to 12 at block 7, so a September
            // move-in gives min 7.
            if (min < 7)
                min = 1;
            else if (min < 13)
                min = 7;
        }

        for (int i = min; i <= max; i++) {
            cur.set(Calendar.MONTH, i - 1);
            cur.set(Calendar.DAY_OF_MONTH, rentDay);
            String start = formatter.format(cur.getTime());
            cur.set(Calendar.MONTH, i + 5 - 1);
            cur.set(Calendar.DAY_OF_MONTH, cur.getActualMaximum(Calendar.DAY_OF_MONTH));

            String end = formatter.format(cur.getTime());

            semiAnnual.add(start + " - " + end);
            // Together with the loop's own increment this advances i by 6, so i only takes 1 and
            // 7; in month 5 of the current year, max is 5 and only the block starting in month 1
            // is listed.
            i += 5;
        }

        return semiAnnual;
    }

    /**
     * Same scheme in three-month blocks: min is snapped to 1, 4, 7 or 10 in the move-in year, i
     * steps by 3, and the end label comes from month i + 2. A move-in in May, with the current
     * month August of the same year, gives min 4 and max 8, so blocks start in April and July.
     */
    private ArrayList<String> getQuarterByYear(int year, Calendar moveInC, int rentDay) {
        ArrayList<String> quarters = new ArrayList<>();
        SimpleDateFormat formatter = new SimpleDateFormat("MMM d", Locale.US);
        int max = 12;
        int min = 1;
        Calendar cur = Calendar.getInstance();

        if (cur.get(Calendar.YEAR) == year) {
            max = cur.get(Calendar.MONTH) + 1;
        }

        if (moveInC.get(Calendar.YEAR) == year) {
            min = moveInC.get(Calendar.MONTH) + 1;

            if (min >= 1 && min < 4)
                min = 1;
            else if (min >= 4 && min < 7)
                min = 4;
            else if (min >= 7 && min < 10)
                min = 7;
            else if (min >= 10 && min < 13)
                min = 10;
        }

        for (int i = min; i <= max; i++) {
            cur.set(Calendar.MONTH, i - 1);
            cur.set(Calendar.DAY_OF_MONTH, rentDay);
            String start = formatter.format(cur.getTime());
            cur.set(Calendar.MONTH, i + 2 - 1);
            cur.set(Calendar.DAY_OF_MONTH, cur.getActualMaximum(Calendar.DAY_OF_MONTH));

            String end = formatter.format(cur.getTime());

            quarters.add(start + " - " + end);
            i += 2;
        }

        return quarters;
    }

    /**
     * Splits each month into two labelled halves: "MMM 1 - MMM 14" and "MMM 15 - MMM last" for
     * months of 28 or 29 days, and a split at 15/16 for longer months. Months are counted 0-based
     * from the move-in month, or January, up to the current month, or December.
     */
    private ArrayList<String> getSemiMonthsByYear(int year, Calendar moveInC) {
        ArrayList<String> month = new ArrayList<>();

        Calendar todayC = Calendar.getInstance();
        // today 99 is a sentinel for past years, larger than any day, so the last month of a past
        // year always gets its second half.
        int end = 12, today = 99;

        if (todayC.get(Calendar.YEAR) == year) {
            end = todayC.get(Calendar.MONTH) + 1;
            today = todayC.get(Calendar.DATE);
        }

        int start = 0;
        if (moveInC.get(Calendar.YEAR) == year) {
            start = moveInC.get(Calendar.MONTH);
        }

        for (int i = start; i < end; i++) {
            // Reuses todayC after today's date has been read; setting day 1 keeps the month from
            // rolling over.
            todayC.set(year, i, 1);
            int maxDay = todayC.getActualMaximum(Calendar.DAY_OF_MONTH);

            SimpleDateFormat sdf = new SimpleDateFormat("MMM", Locale.US);
            String _month = sdf.format(todayC.getTime());

            String first = "", second = "";

            if (maxDay == 28 || maxDay == 29) {
                first = _month + " 1" + " - " + _month + " 14";
                // In the current month the second half is listed only once its first day has
                // arrived; on day 10 of March, only "Mar 1 - Mar 15" is expected.
                if (i != end - 1 || today >= 15) {
                    second = _month + " 15" + " - " + _month + " " + maxDay;
                }
            } else if (maxDay == 30 || maxDay == 31) {
                first = _month + " 1" + " - " + _month + " 15";
                if (i != end - 1 || today >= 16) {
                    second = _month + " 16" + " - " + _month + " " + maxDay;
                }
            }

            month.add(first);
            if (!second.equals("")) month.add(second);
        }
        return month;
    }

    /**
     * Week labels run Monday to Sunday for year lYear, formatted "MMM d - MMM d". They start at
     * January 1, or at the Monday on or before move-in, and end at today in the current year or at
     * the year's last day otherwise.
     */
    private ArrayList<String> getWeeksByYear(int lYear, Calendar moveInC) {
        ArrayList<String> weeks = new ArrayList<>();
        ArrayList<String> startDate = new ArrayList<>();
        ArrayList<String> endDate = new ArrayList<>();

        Calendar todayC = Calendar.getInstance();
        todayC.setFirstDayOfWeek(Calendar.MONDAY);
        int end, today;

        boolean current = false;

        if (todayC.get(Calendar.YEAR) == lYear) {
            end = todayC.get(Calendar.DAY_OF_YEAR);
            // Here today is the first day of year to scan, 1 unless the move-in Monday below
            // raises it, not today's date.
            today = 1;
            current = true;
        } else {
            todayC.set(lYear, Calendar.JANUARY, 1);
            end = todayC.getActualMaximum(Calendar.DAY_OF_YEAR);
            today = 1;
        }

        // start from the Monday on or before the move-in date when it falls in this year
        if (moveInC.get(Calendar.YEAR) == todayC.get(Calendar.YEAR)) {
            for (int i = 0; i < 7; i++) {
                if (moveInC.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                    // a Monday in the December before leaves the start at January 1
                    if (moveInC.get(Calendar.YEAR) == lYear)
                        today = moveInC.get(Calendar.DAY_OF_YEAR);
                    break;
                }
                // Steps moveInC, the caller's Calendar, back one day at a time, at most six steps,
                // until it lands on a Monday.
                moveInC.set(Calendar.DAY_OF_YEAR, moveInC.get(Calendar.DAY_OF_YEAR) - 1);
            }
        }

        // Labels are collected in two lists: a Monday opens a week and a Sunday closes it.
        for (int i = today; i <= end; i++) {
            todayC.set(Calendar.DAY_OF_YEAR, i);
            int day = todayC.get(Calendar.DAY_OF_WEEK);

            if (day == Calendar.MONDAY) {
                startDate.add(todayC.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US) + " " + todayC.get(Calendar.DATE));
            } else if (day == Calendar.SUNDAY && startDate.size() > 0) {
                endDate.add(todayC.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US) + " " + todayC.get(Calendar.DATE));
            }
        }

        // A start without an end means the scan stopped inside a week, so its closing Sunday is
        // found beyond the scanned range.
        if (startDate.size() != endDate.size()) {
            if (!current)
                todayC.set(lYear + 1, Calendar.JANUARY, 1);

            for (int i = 1; i <= 7; i++) {
                if (current) {
                    // Current year: steps forward day by day from the last scanned day, up to
                    // seven days, to the next Sunday; the lenient Calendar may cross into January.
                    todayC.set(Calendar.DAY_OF_YEAR, todayC.get(Calendar.DAY_OF_YEAR) + 1);
                } else {
                    // Past year: checks days 1 to 7 of the next year, whose first Sunday closes
                    // the last week with a "Jan d" label.
                    todayC.set(Calendar.DAY_OF_YEAR, i);
                }

                int day = todayC.get(Calendar.DAY_OF_WEEK);

                if (day == Calendar.SUNDAY) {
                    endDate.add(todayC.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US) + " " + todayC.get(Calendar.DATE));
                    break;
                }
            }
        }

        // Starts and ends are paired by position.
        for (int i = 0; i < startDate.size(); i++) {
            weeks.add(startDate.get(i) + " - " + endDate.get(i));
        }

        return weeks;
    }

    /**
     * Formats a day as dd/MM/yyyy in the default locale; the per-day branch of getLateTenants
     * compares this against payment period labels.
     */
    private String getDate(Calendar cal) {
        SimpleDateFormat simpl = new SimpleDateFormat("dd/MM/yyyy");
        return simpl.format(cal.getTime());
    }

}
