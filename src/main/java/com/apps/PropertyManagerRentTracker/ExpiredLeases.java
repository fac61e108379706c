/*
 * Lists the current tenants whose lease has run out, and lets the user search them by name, open
 * one to record a payment, or email one from the lease-expiry template. onCreate loads the current
 * tenants into tenants, getExpiredLeases keeps those whose elapsed days since the lease date reach
 * the lease length, and the result feeds ExpiredLeasesAdapter. The adapter's Filter is kept in
 * filter, and onQueryTextChange pushes each search string through it, which swaps the list the
 * adapter shows. Ads load only when the session has no subscription.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnQueryTextListener so the SearchView in the menu can drive the list filter.
 */
public class ExpiredLeases extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Read only for the subscription check; sessionManager below is a second instance of the same
     * class.
     */
    private SessionManager mSessionManager;

    ListView listview;
    TextView tvnoitems;
    List<Tenant> tenants;
    List<String> itemslist;
    ArrayAdapter<String> adapter;
    /**
     * Stays null when there are no expired leases, which onQueryTextChange checks before
     * filtering.
     */
    Filter filter;
    SessionManager sessionManager;
    DatabaseHandler databaseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expired_leases);
        sessionManager = new SessionManager(this);
        databaseHandler = new DatabaseHandler(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_activity_expired_leases));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mSessionManager = new SessionManager(this);
        if (!mSessionManager.getSubscription())
            setUpAd();
        listview = (ListView) findViewById(R.id.list);
        tvnoitems = (TextView) findViewById(R.id.noitems);
        // Must be filled before getExpiredLeases runs, since that method iterates this list.
        tenants = new DatabaseHandler(this).getAllCurrentTenants();
        final ArrayList<Tenant> expLeases = getExpiredLeases();
        // With no expired leases no adapter is set, so the list stays empty and only the no-items
        // text shows.
        if (expLeases.size() == 0) {
            tvnoitems.setVisibility(View.VISIBLE);
        } else {
            itemslist = new ArrayList<>();
            for (int i = 0; i < expLeases.size(); i++) {

                final Tenant tenant = expLeases.get(i);
                String fullname = tenant.getFname() + " " + tenant.getLname();
                itemslist.add(fullname);
            }
            ExpiredLeasesAdapter expiredLeasesAdapter = new ExpiredLeasesAdapter(ExpiredLeases.this, expLeases);
            listview.setAdapter(expiredLeasesAdapter);

            // Turns off the ListView's built-in text filter; searching goes through filter from
            // onQueryTextChange instead.
            listview.setTextFilterEnabled(false);
            filter = expiredLeasesAdapter.getFilter();

        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition reads the adapter's filtered list, so the tenant matches the
                // row shown even while a search is active.
                final Tenant tenant = (Tenant) parent.getItemAtPosition(position);
                Intent intent = new Intent(ExpiredLeases.this, AddPayment.class);
                // AddPayment receives the tenant object and the name of the calling screen.
                intent.putExtra("callingclass", "ExpiredLeases");
                intent.putExtra("tenant", tenant);
                startActivity(intent);
                // Finishing here means back from AddPayment does not return to this list.
                finish();
            }
        });
    }

    /**
     * The banner is shown at once and hidden only if loading fails.
     */
    private void setUpAd() {
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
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
     * Example: a tenant whose lease date is 200 days ago with period "6 Months" gets leaseuntil =
     * 6 * 30 = 180, and 200 >= 180 so the tenant is listed; with "1 Years" the limit is 365 and
     * the tenant is not listed.
     */
    private ArrayList<Tenant> getExpiredLeases() {
        ArrayList<Tenant> myprocessleases = new ArrayList<>();
        Date current_date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        for (int i = 0; i < tenants.size(); i++) {
            try {
                // Lease dates must be day/month/year with slashes; Locale.US keeps the parsing
                // independent of the device language.
                Date leaseDate = dateFormat.parse(tenants.get(i).getLeaseDate());
                long difference = current_date.getTime() - leaseDate.getTime();
                // Whole days by integer division of milliseconds, so a partial day rounds down and
                // a lease date in the future gives a negative count.
                long days = difference / (24 * 60 * 60 * 1000);
                // Lease period is stored as "<count> <unit>", e.g. "6 Months"
                String period = tenants.get(i).getLeasePeriod();
                String[] arr = period.split(" ");
                int leaseuntil;
                // Any unit other than Days or Months is counted as years of 365 days.
                if (arr[1].equals("Days"))
                    leaseuntil = Integer.parseInt(arr[0]);
                else if (arr[1].equals("Months"))
                    leaseuntil = Integer.parseInt(arr[0]) * 30;
                else
                    leaseuntil = Integer.parseInt(arr[0]) * 365;

                // The day the count reaches the length already counts as expired.
                if (days >= leaseuntil) {
                    myprocessleases.add(tenants.get(i));
                }

            } catch (ParseException e) {
                // A tenant whose lease date cannot be parsed is left out of the list.
                e.printStackTrace();
            }
        }
        return myprocessleases;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_expired_leases, menu);
        SearchView searchView;
        MenuItem item = menu.findItem(R.id.action_search);
        // The search action's view is a SearchView; attaching this activity as listener makes each
        // keystroke reach onQueryTextChange.
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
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
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // follows each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filter runs the matching off the UI thread and delivers the result to publishResults.
        if (filter != null)
            filter.filter(newText);
        return true;
    }

    /**
     * filteredTenants is what the list shows. allTenants keeps the full set,
     * so clearing the search restores every row.
     */
    public class ExpiredLeasesAdapter extends BaseAdapter implements Filterable {
        public ArrayList<Tenant> filteredTenants;
        public ArrayList<Tenant> allTenants;
        Context context;

        private LayoutInflater inflater = null;

        public ExpiredLeasesAdapter(Context context, ArrayList<Tenant> expiredLeases) {
            this.context = context;
            // Both fields start as the same list object; filtering later points filteredTenants at
            // a new list but never changes allTenants.
            allTenants = expiredLeases;
            filteredTenants = expiredLeases;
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
            // Row ids are just positions in the current filtered list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;
            // A recycled row keeps its holder in the view tag, so the child views are looked up
            // only once per row.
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
            // A new listener is set on every bind, so the share icon acts on whichever tenant the
            // row currently shows.
            holder.iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendEmail(filteredTenants.get(position));
                }
            });


            return vi;
        }

        /**
         * Joins prefix, body and postfix with spaces, splits into words, and replaces any word
         * containing a placeholder in any letter case with its canonical form before substituting.
         * Example: "Dear <TENANT_FIRST_NAME> <tenant_last_name>" becomes " Dear
         * <Tenant_First_Name> <Tenant_Last_Name>," and then " Dear Ann Smith,". The whole word is
         * replaced, so text stuck to a placeholder is dropped, and the last name always gains a
         * trailing comma.
         */
        private void sendEmail(Tenant mTenant) {
            // Type "E" is the lease-expiry template, the same code SessionEmailTemplateDialog uses
            // for expiring leases.
            EmailTemplateModel templateModel = databaseHandler.getTemplate("E");
            String templates = templateModel.getPrefix() + " " + templateModel.getBody() + " " + templateModel.getPostfix();
            String[] words = templates.split(" ");
            String temp_body = "";
            // Normalise placeholders regardless of their case before substituting tenant data
            for (int i = 0; i < words.length; i++) {
                Global.printLog("words===[i]==", "==" + words[i] + "++++++++++++");
                if (words[i].toLowerCase().trim().contains("<tenant_first_name>")) {
                    Global.printLog("words===[i]==", "=found=" + words[i] + "++++++++++++");

                    temp_body = temp_body + " <Tenant_First_Name>";
                } else if (words[i].toLowerCase().trim().contains("<tenant_last_name>")) {
                    Global.printLog("words===[i]==", "=found=" + words[i] + "++++++++++++");
                    temp_body = temp_body + " <Tenant_Last_Name>,";
                } else if (words[i].toLowerCase().trim().contains("<time_period>")) {
                    Global.printLog("words===[i]==", "=found=" + words[i] + "++++++++++++");
                    temp_body = temp_body + " <Time_Period>";
                } else
                    temp_body = temp_body + " " + words[i];
            }
            Global.printLog("words===temp_body==", "==" + temp_body + "++++++++++++");
            // The <Time_Period> slot is filled with the tenant's deposit date in display format,
            // not with the lease period.
            String content = temp_body.replaceAll("<Tenant_First_Name>", mTenant.getFname()).replaceAll("<Tenant_Last_Name>", mTenant.getLname()).replaceAll("<Time_Period>", changeDF(mTenant.getDepositDate()));

            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            // EXTRA_EMAIL takes an array of addresses, here holding just the tenant's.
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{mTenant.getEmail()});
            i.putExtra(Intent.EXTRA_SUBJECT, templateModel.getTitle());
            i.putExtra(Intent.EXTRA_TEXT, content);
            // The chooser offers every app that accepts a plain-text send, under request code 101.
            startActivityForResult(Intent.createChooser(i, "Send Email via:"), 101);
        }

        public String changeDF(String date_value) {
            String date = "";
            // Formatting is delegated to Global.displayformatDate with this activity as context.
            date = Global.displayformatDate(ExpiredLeases.this, date_value);
            return date;
        }

        private class ViewHolder {
            private TextView list_item;
            private ImageView iv_share;


        }

        @Override
        public Filter getFilter() {

            // Each call builds a new Filter; onCreate keeps the one from its own call.
            return new Filter() {
                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {

                    // Runs on the UI thread and replaces the shown list; an empty query hands back
                    // allTenants itself.
                    filteredTenants = (ArrayList<Tenant>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    FilterResults results = new FilterResults();
                    ArrayList<Tenant> filteredArray = new ArrayList<>();
                    // The query is lowercased once and each full name is lowercased before
                    // matching, so search ignores case.
                    constraint = constraint.toString().toLowerCase();
                    if (constraint == null || constraint.length() == 0) {
                        results.values = allTenants;
                        results.count = allTenants.size();
                    } else {
                        for (int i = 0; i < allTenants.size(); i++) {
                            // Matches anywhere in "first last", so a query can span the space: "n
                            // s" matches "Ann Smith".
                            String dataNames = allTenants.get(i).getFname() + " " + allTenants.get(i).getLname();
                            if (dataNames == null)
                                dataNames = "";
                            try {
                                if (dataNames.toLowerCase().contains(constraint.toString())) {

                                    filteredArray.add(allTenants.get(i));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        results.count = filteredArray.size();
                        results.values = filteredArray;
                    }

                    return results;
                }
            };
        }
    }
}
