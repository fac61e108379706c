/*
 * Lists the owners from the database as first-and-last names, lets the search box narrow them
 * through the adapter's filter, and opens ViewOwner for the tapped row. onCreate loads ownerslist,
 * builds nameslist from it in the same order and wires up the adapter. The click handler maps a
 * possibly filtered row back to its index in ownerslist. The menu opens AddOwner or, for the up
 * button, runs the inherited back handling.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

public class ListOwners extends AppCompatActivity implements
        SearchView.OnQueryTextListener{

    private SessionManager mSessionManager;
    ListView listview;
    ArrayAdapter<String> adapter;
    /**
     * Display names, one per owner in ownerslist's order. The adapter holds these same String
     * objects.
     */
    List<String> nameslist;
    /**
     * Static, so it is reachable from other classes. nameslist's positions follow this list's
     * order, because it is built from it in the same order (the rows shown do not, once filtered).
     */
    static List<Owner> ownerslist;
    TextView tvnoowners;
    Filter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_owners);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.owner));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSessionManager = new SessionManager(this);
        boolean subscribed = mSessionManager.getSubscription();
        // The ad banner is set up only when the session reports no subscription.
        if(!subscribed) {
            setUpAd();
        }

        listview = (ListView)findViewById(R.id.ownlist);
        tvnoowners = (TextView)findViewById(R.id.noowners);
        DatabaseHandler dbhandler = new DatabaseHandler(this);
        ownerslist = dbhandler.getAllOwners();
        // With no owners only the notice shows. adapter and filter stay null, which
        // onQueryTextChange guards against.
        if(ownerslist == null || ownerslist.size() == 0) {
            tvnoowners.setVisibility(View.VISIBLE);
        } else {
            nameslist = new ArrayList<String>();
            for(int i =0; i < ownerslist.size(); i++) {
                Owner own = ownerslist.get(i);
                // Owners with the same first and last name give equal strings, but still separate
                // objects.
                String name = own.getFname() + " " + own.getLname();
                nameslist.add(name);
            }
            adapter = new ArrayAdapter<String>(this, R.layout.list_item, nameslist);
            listview.setAdapter(adapter);
            // The built-in type-to-filter is off, and the search box drives filter instead.
            listview.setTextFilterEnabled(false);
            //Filter
            filter = adapter.getFilter();
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //view owner
                Intent intent = new Intent(ListOwners.this, ViewOwner.class);
                // The row holds the very name built for its owner: find it in nameslist (in
                // ownerslist's order), so a row still opens its own owner after a search.
                String name = adapter.getItem(position);
                // Matching is by reference, so owners sharing a full name still resolve to their
                // own index.
                int index = 0;
                while (nameslist.get(index) != name) index++;
                intent.putExtra("owner", index);
                startActivity(intent);
                // finish() removes this list from the back stack.
                finish();
            }
        });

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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_list_owners, menu);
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
        if(id == R.id.action_add) {
            Intent intent = new Intent(ListOwners.this, AddOwner.class);
            // Tells AddOwner which screen opened it, then closes this one.
            intent.putExtra("callingclass", "ListOwners");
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
    public boolean onQueryTextSubmit(String s) {
        // false lets the SearchView apply its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // filter is null when there are no owners, so typing then does nothing.
        if(filter != null) {
            filter.filter(s);
        }
        return true;
    }
}
