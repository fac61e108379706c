/*
 * Shows the expenses of one building, picked by its position in
 * ListBuildingsForExpenses.buildlist, and first fills in missed copies of repeating expenses.
 * onCreate loads the building's expenses. It uses diff and lastAdded to measure how far each
 * description's latest entry lags behind today, and writes the missing dated copies to the
 * database. It then builds the rows with setUpList and rebuilds them in the autoAdding background
 * task. Rows can be opened, multi-selected for deletion, or narrowed from the search box through
 * the adapter's filter, and expenseIndex maps a shown row back to its index in the shared
 * expenseList.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the search box's text listener, so typing narrows the rows through the adapter's
 * filter.
 */
public class ListExpenses extends AppCompatActivity implements
        SearchView.OnQueryTextListener{

    private static final String TAG = "ListExpenses";
    private SessionManager mSessionManager;

    ListView listview;
    ArrayAdapter<String> adapter;
    /**
     * Static, so it is shared through the class. setUpList replaces it with a fresh database load,
     * and the click and delete handlers index into it.
     */
    static List<Expense> expenseList;
    /**
     * Row strings in expenseList's order. expenseIndex relies on the adapter holding these same
     * String objects.
     */
    List<String> itemslist;
    Building building;
    /**
     * Position of the building in ListBuildingsForExpenses.buildlist, passed on to ViewExpense and
     * AddExpense.
     */
    int mBuildingPosition = 0;
    TextView tvnoitems;
    Filter filter;
    DatabaseHandler dbhandler;
    /**
     * Set to the same list object as expenseList in onCreate, so copies appended during the repeat
     * catch-up are also seen by diff and lastAdded. setUpList later points expenseList at a new
     * list without changing this one.
     */
    List<Expense> allexpenses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_expenses);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.expenses));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSessionManager = new SessionManager(this);
        boolean subscribed = mSessionManager.getSubscription();
        // The ad banner is set up only when the session reports no subscription.
        if(!subscribed) {
            setUpAd();
        }

        listview = (ListView)findViewById(R.id.expenselist);
        tvnoitems = (TextView)findViewById(R.id.noitems);
        dbhandler = new DatabaseHandler(this);

        // getInt gives 0 when the key is missing. The value must be a valid index into
        // ListBuildingsForExpenses.buildlist.
        mBuildingPosition = getIntent().getExtras().getInt("building");
        building = ListBuildingsForExpenses.buildlist.get(mBuildingPosition);

        expenseList = dbhandler.getAllExpenses(building.getId());
        allexpenses = expenseList;

        // With no expenses only the empty notice is shown. No adapter is set, so filter stays null
        // and the multi-choice array gets length 0.
        if(expenseList == null || expenseList.size() == 0) {
            tvnoitems.setVisibility(View.VISIBLE);
        } else {
            // check for repeating expenses//

            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from 0, hence the +1. sysdate is not zero-padded, which the
            // dd/MM/yyyy parser still reads because the numbers are slash-separated.
            month = month + 1;
            String sysdate = String.valueOf(day) + "/" + String.valueOf(month) + "/"
                    + String.valueOf(year);
            // get last update date from SharedPreferences //
            SharedPreferences lastupdate = getSharedPreferences("lastUpdated", Context.MODE_PRIVATE);
            // The stored value is only logged here. It is overwritten with today's date after each
            // expense that runs the catch-up.
            String updateDate = lastupdate.getString("lastUpdated", "NULL");
            Log.d("lastUpdated", updateDate);
            // loop through expenses; when the days since the latest entry cover the repeat
            // period, add the missed entries to the database
            for (int i =0; i < expenseList.size(); i++) {
                // expenseList.size() is read on each pass, so copies appended below are visited
                // too, and for them diff is measured from the newest copy.
                Expense exp = expenseList.get(i);
                // Days since the latest entry with this description across all entries, so an
                // expense with a newer same-named entry is measured from that newer one.
                long diff = diff((exp.getDescription()));
                // Thresholds sit a few days under each period (28 for monthly, 59, 89), so a short
                // month still triggers the catch-up. A repeat value outside these six never
                // matches.
                if((diff > 0 )&&
                        ((exp.getRepeat().equals("Daily") && (diff > 0)) ||
                                (exp.getRepeat().equals("Weekly") && (diff >= 7))||
                                (exp.getRepeat().equals("Monthly") && (diff >= 28))||
                                (exp.getRepeat().equals("Bimonthly") && (diff >= 59)) ||
                                (exp.getRepeat().equals("Quarterly") && (diff >= 89)) ||
                                (exp.getRepeat().equals("Yearly") && (diff >= 365)))) {
                    // add individual expenses
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    // Copies are chained from the latest matching date, not from exp's own date,
                    // so older entries do not restart the sequence.
                    String processdate = lastAdded(exp.getDescription());
                    Date firstDate = null;
                    Date secondDate = null;
                    // Example, Monthly with the latest entry 65 days ago: 65 ≥ 28 enters. Pass one
                    // adds latest+1 month and diff becomes 35. Pass two adds latest+2 months and
                    // diff becomes 5. Pass three computes latest+3 months, which is after today,
                    // so it breaks.
                    while (diff > 0) {
                        Expense newexp = new Expense();
                        newexp.setDescription(exp.getDescription());
                        newexp.setBuilding(exp.getBuilding());
                        newexp.setBuildId(exp.getBuildId());
                        newexp.setPayee(exp.getPayee());
                        newexp.setPayeeId(exp.getPayeeId());
                        newexp.setAmount(exp.getAmount());
                        Calendar cal = Calendar.getInstance();
                        try {
                            // If the stored date does not parse, cal keeps the current time and
                            // the step is taken from now.
                            cal.setTime(formatter.parse(processdate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (exp.getRepeat().equals("Daily")) {
                            cal.add(Calendar.DAY_OF_MONTH, 1);
                        } else if (exp.getRepeat().equals("Weekly")) {
                            cal.add(Calendar.DAY_OF_MONTH, 7);
                        } else if (exp.getRepeat().equals("Monthly")) {
                            // Month steps use calendar months, so a date on the 31st is clamped to
                            // a shorter month's last day.
                            cal.add(Calendar.MONTH, 1);
                        } else if (exp.getRepeat().equals("Bimonthly")) {
                            cal.add(Calendar.MONTH, 2);
                        } else if (exp.getRepeat().equals("Quarterly")) {
                            cal.add(Calendar.MONTH, 3);
                        } else if (exp.getRepeat().equals("Yearly")) {
                            cal.add(Calendar.YEAR, 1);
                        }
                        // Advancing processdate makes each pass start from the copy just made.
                        processdate = formatter.format(cal.getTime());
                        try {
                            firstDate = formatter.parse(processdate);
                            secondDate = formatter.parse(sysdate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // A step that lands after today ends the catch-up even while diff is
                        // positive. A copy dated exactly today is still added.
                        if (secondDate.before(firstDate)) {
                            break;
                        }

                        newexp.setDate(processdate);
                        if (exp.getCheckNo() != null) {
                            newexp.setCheckNo(exp.getCheckNo());
                        }
                        newexp.setCategory(exp.getCategory());
                        newexp.setRepeat(exp.getRepeat());
                        if (exp.getNote() != null) {
                            newexp.setNote(exp.getNote());
                        }
                        // Written to the database and appended to expenseList, and so to
                        // allexpenses, before the next step.
                        dbhandler.addExpense(newexp);
                        expenseList.add(newexp);

                         // diff shrinks by a fixed day count per period (30 for monthly, 92 for
                         // quarterly), which can differ from the calendar step above. Whichever of
                         // this count or the date check runs out first ends the loop.
                         if (exp.getRepeat().equals("Daily")) {
                            diff -= 1;
                         } else if (exp.getRepeat().equals("Weekly")) {
                            diff -= 7;
                         } else if (exp.getRepeat().equals("Monthly")) {
                            diff -= 30;
                         } else if (exp.getRepeat().equals("Bimonthly")) {
                            diff -= 60;
                         } else if (exp.getRepeat().equals("Quarterly")) {
                            diff -= 92;
                         } else if (exp.getRepeat().equals("Yearly")) {
                            diff -= 365;
                         }
                     }
                     lastupdate.edit().putString("lastUpdated", sysdate).apply();
                }
            }
            // Reloads from the database so the added copies appear. autoAdding then rebuilds the
            // rows again behind a progress dialog.
            setUpList();
            new autoAdding().execute();
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(ListExpenses.this, ViewExpense.class);
                // Index in expenseList of the row shown at this (possibly filtered) position.
                intent.putExtra("expense", expenseIndex(position));
                intent.putExtra("building", mBuildingPosition);
                startActivity(intent);
                // finish() drops this list from the back stack.
                finish();
            }
        });

        listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listview.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

            // Sized once, from whatever adapter is set when this listener is built: setUpList's,
            // or none (length 0) for an empty building. Indexes are adapter positions, which may
            // be filtered ones.
            boolean[] positionList = new boolean[listview.getAdapter() == null ? 0 : listview.getAdapter().getCount()];

            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                Log.d(TAG, "onItemCheckedStateChanged");
                final int checkedCount = listview.getCheckedItemCount();
                // Exactly one selection gets the singular title; any other count gets the plural.
                switch (checkedCount) {
                    case 1:
                        mode.setTitle(checkedCount + " item selected");
                        break;
                    default:
                        mode.setTitle(checkedCount + " items selected");
                        break;
                }

                if(checked) {
                    positionList[position] = true;
                } else {
                    positionList[position] = false;
                }
            }

            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                Log.d(TAG, "onCreateActionMode");
                MenuInflater inflater = actionMode.getMenuInflater();
                inflater.inflate(R.menu.menu_contextual_expense, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                Log.d(TAG, "onPrepareActionMode");
                // false, because the menu needs no change after creation.
                return false;
            }

            @Override
            public boolean onActionItemClicked(final ActionMode mode, MenuItem menuItem) {
                Log.d(TAG, "onActionItemClicked");
                switch (menuItem.getItemId()) {
                    case R.id.delete_action:
                        AlertDialog.Builder builder = new AlertDialog.Builder(ListExpenses.this);
                        builder.setTitle("Please confirm");
                        builder.setMessage("Are you sure you want delete the selected item(s)?");
                        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                            @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DatabaseHandler db = new DatabaseHandler(ListExpenses.this);
                            // Index i is a position in the (possibly filtered) adapter.
                            for(int i = 0; i< positionList.length; i++) {
                                if(positionList[i]) {
                                    // Mapping through expenseIndex must happen while the current
                                    // adapter and itemslist still stand. mode.finish below leads
                                    // to onDestroyActionMode, whose setUpList replaces them.
                                    db.deleteExpense(expenseList.get(expenseIndex(i)).getId());
                                }
                            }
                            // Ending the mode clears the selection and reloads the list from the
                            // database, so deleted rows disappear.
                            mode.finish();
                        }
                    });
                        // Cancel leaves the action mode open with the selection intact.
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Do nothing
                            }
                    });
                        builder.create();
                        builder.show();
                        return true;
                    case R.id.select_action:
                        // The icon is set for the state the item is about to take, then the item
                        // is flipped. Checking each row fires onItemCheckedStateChanged, which
                        // keeps positionList in step.
                        menuItem.setIcon(menuItem.isChecked() ? android.R.drawable.checkbox_off_background : android.R.drawable.checkbox_on_background);
                        menuItem.setChecked(!menuItem.isChecked());
                        for(int i = 0; i < listview.getAdapter().getCount(); i++) {
                            listview.setItemChecked(i, menuItem.isChecked());
                        }
                        return true;
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                Log.d(TAG, "onDestroyActionMode");
                clearPosition();
                // The reload gives a new unfiltered adapter, so any search text no longer applies.
                setUpList();
            }

            private void clearPosition() {
                for(int i = 0; i < positionList.length; i++) {
                    positionList[i] = false;
                }
            }

        });
    }

    /**
     * Loads the building's expenses and builds one description - date row for each, in the same
     * order, then sets a new adapter. Taking filter from it keeps onQueryTextChange pointed at the
     * shown rows.
     */
    private void setUpList() {
        expenseList = dbhandler.getAllExpenses(building.getId());
        itemslist = new ArrayList<String>();
        for(int i = 0; i <expenseList.size(); i++) {
            Expense exp = expenseList.get(i);
            String description = exp.getDescription();
            String date = exp.getDate();
            //build item string //
            String itemstring = description + " - " + Global.displayformatDate(this,date) ;
            itemslist.add(itemstring);
        }

        adapter = new ArrayAdapter<String>(this,
                R.layout.expense_list_item,
                R.id.textview,
                itemslist);
        listview.setAdapter(adapter);
        // The ListView's own type-to-filter stays off, and filtering goes through the search box.
        listview.setTextFilterEnabled(false);
        filter = adapter.getFilter();
    }

    /**
     * Index in expenseList of the row at this adapter position. A search filter keeps the same
     * String objects as itemslist, so the row is found by identity.
     */
    private int expenseIndex(int position) {
        String item = adapter.getItem(position);
        for(int i = 0; i < itemslist.size(); i++) {
            // Identity, not equals, so two expenses with the same description and date still map
            // to their own indexes.
            if(itemslist.get(i) == item) {
                return i;
            }
        }
        // If no entry matches, the position is used as is.
        return position;
    }

    /**
     * Shows the banner and requests an ad. The listener hides the view again when loading fails.
     */
    private void setUpAd() {
        final AdView mAdView = (AdView)findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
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
     * Rebuilds the row strings from the current expenseList on a background thread, then swaps in
     * a new adapter on the main thread, with a progress dialog shown meanwhile. Its rows use two
     * spaces on each side of the dash, where setUpList uses one.
     */
    private class autoAdding extends AsyncTask<Void, Void, Void > {
        ProgressDialog pdLoading = new ProgressDialog(ListExpenses.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading.setMessage("\tLoading...");
            pdLoading.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            itemslist = new ArrayList<String>();
            for(int i = 0; i <expenseList.size(); i++) {
                Expense exp = expenseList.get(i);
                String description = exp.getDescription();
                String date = exp.getDate();
                //build item string //
                String itemstring = description + "  -  " + Global.displayformatDate(ListExpenses.this,date) ;
                itemslist.add(itemstring);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            adapter = new ArrayAdapter<String>(ListExpenses.this,
                    R.layout.expense_list_item,
                    R.id.textview,
                    itemslist);
            // A new unfiltered adapter replaces setUpList's, and filter is taken from it so search
            // acts on the shown rows.
            listview.setAdapter(adapter);
            listview.setTextFilterEnabled(false);
            filter = adapter.getFilter();
            pdLoading.dismiss();
        }
    }

    // days since the most recent expense with this description
    public long diff(String filter){
        // Dates parse to local midnight while today carries the time of day, so an entry dated
        // today gives 0 and yesterday gives 1. The division truncates, so a future date gives 0 or
        // a negative count.
        Date today=Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // Stays Long.MAX_VALUE when no matching entry has a parseable date.
        long minDiff = Long.MAX_VALUE;

        for(int i =0; i < allexpenses.size(); i++) {
            if(allexpenses.get(i).getDescription().equals(filter)) {
                try {
                    Date startingDate = formatter.parse(allexpenses.get(i).getDate());
                    long diff = today.getTime() - startingDate.getTime();
                    long days = diff / (24 * 60 * 60 * 1000);

                    if (days < minDiff) {
                        minDiff = days;
                    }
                } catch (ParseException e) {
                    // An unparseable date is skipped.
                    e.printStackTrace();
                }
            }
                }
        Log.d("diff", filter + " " + minDiff + " days ago");
        return minDiff;
    }

    /**
     * Latest date among the matching entries, whatever their list order, or null when none
     * matches.
     */
    public String lastAdded(String filter) {
        String startdate = null;
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        for(int i = allexpenses.size() -1; i >= 0; i--) {
            if (allexpenses.get(i).getDescription().equals(filter)) {
                try {
                    // The first match, taken from the end, is kept without parsing. A later one
                    // replaces it only if strictly later, so among equal dates the one nearest the
                    // end of the list wins.
                    if (startdate == null || formatter.parse(allexpenses.get(i).getDate()).after(formatter.parse(startdate)))
                        startdate = allexpenses.get(i).getDate();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return startdate;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_list_expenses, menu);
        MenuItem itemSearch = menu.findItem(R.id.action_search);

        //search widget
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(itemSearch);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Search configuration comes from this activity's component, and text changes reach
        // onQueryTextChange.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Passes callingclass and the building position along, then finishes this screen.
        if(id == R.id.action_add) {
            Intent intent = new Intent(ListExpenses.this, AddExpense.class);
            //get building to pass into AddExpense //
            intent.putExtra("callingclass", "ListExpenses");
            intent.putExtra("building", mBuildingPosition);
            startActivity(intent);
            finish();
            return true;
        }
        if(id == android.R.id.home) {
            // After onBackPressed the call still falls through to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back returns to the building list as a new activity instead of popping the back stack.
        Intent intent = new Intent(ListExpenses.this, ListBuildingsForExpenses.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // false lets the SearchView apply its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // filter is null when the building had no expenses, so typing then does nothing.
        if(filter != null) {
            filter.filter(newText);
        }
        return true;
    }
}
