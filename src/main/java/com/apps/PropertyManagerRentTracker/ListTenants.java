/*
 * Shows the tenant list held by the CurrentTenants view in the layout and adds a toolbar search
 * widget and an add button around it. Search text goes to the static CurrentTenants.filter, which
 * is the only state this screen shares with that view. The add item hands control to AddTenant and
 * closes this screen.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Hosts the CurrentTenants list (declared in the layout). The search widget narrows it through
 * CurrentTenants.filter, and the add item opens AddTenant.
 */
public class ListTenants extends AppCompatActivity implements
        SearchView.OnQueryTextListener {

    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_tenants);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.title_activity_list_tenants));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSessionManager = new SessionManager(this);
        // The ad banner is set up only for users without a subscription.
        if (!mSessionManager.getSubscription()) {
            setUpAd();
        }
    }

    private void setUpAd() {
        // The banner is made visible before loading; the listener sets it to GONE if the load
        // fails, so it then takes no space.
        final AdView mAdView = (AdView) findViewById(R.id.adView);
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
        getMenuInflater().inflate(R.menu.menu_list_tenants, menu);
        MenuItem itemSearch = menu.findItem(R.id.action_search);

        //search widget
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(itemSearch);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The searchable configuration is looked up through SearchManager for this activity's own
        // component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_add) {
            Intent intent = new Intent(ListTenants.this, AddTenant.class);
            // AddTenant receives "ListTenants" under the "callingclass" extra.
            intent.putExtra("callingclass", "ListTenants");
            startActivity(intent);
            // Finishing removes this screen from the back stack once AddTenant is started.
            finish();
            return true;
        }
        if (id == android.R.id.home) {
            // onBackPressed is not overridden here, so the default Back behaviour closes the
            // screen; the call still falls through to super below.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves a submitted query to the SearchView's default handling; filtering
        // already happens on every change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Null until a CurrentTenants list with tenants has been shown.
        if (CurrentTenants.filter != null) {
            // Each keystroke filters the list again, and returning true marks the change as
            // handled.
            CurrentTenants.filter.filter(s);
        }
        return true;
    }
}
