/*
 * Loads the current tenants from DatabaseHandler, shows each one as first and last name, and opens
 * ListPayments with the tapped Tenant as the "tenant" extra. tenantslist and nameslist are filled
 * in the same order and never filtered, so a row position indexes tenantslist directly. The screen
 * finishes when it opens ListPayments, and ListPayments starts a new instance on Back, so the list
 * is read from the database again each time it is reached that way.
 */
package com.apps.PropertyManagerRentTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's "Payments": lists the current tenants by full name and opens ListPayments for
 * a tapped tenant.
 */
public class ListTenantsForPayments extends AppCompatActivity {

    private SessionManager mSessionManager;
    ListView listview;
    ArrayAdapter<String> adapter;
    List<String> nameslist;
    /**
     * Row positions follow this list's order, because nameslist is built from it in the same order.
     */
    List<Tenant> tenantslist;
    TextView tvnoitems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_tenants_for_payments);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.home_payments));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSessionManager = new SessionManager(this);
        boolean subscribed = mSessionManager.getSubscription();
        // Ads are set up only when the user has no subscription.
        if (!subscribed) {
            setUpAd();
        }

        listview = (ListView) findViewById(R.id.list);
        tvnoitems = (TextView) findViewById(R.id.noitems);
        DatabaseHandler dbhandler = new DatabaseHandler(this);
        tenantslist = dbhandler.getAllCurrentTenants();
        // A null or empty result shows the empty message and leaves the list without an adapter,
        // so no row can be tapped.
        if (tenantslist == null || tenantslist.size() == 0) {
            tvnoitems.setVisibility(View.VISIBLE);
        } else {
            nameslist = new ArrayList<String>();
            for (int i = 0; i < tenantslist.size(); i++) {
                Tenant tenant = tenantslist.get(i);
                // Two tenants with the same names give two identical rows, yet each row still maps
                // to its own Tenant by position.
                nameslist.add(tenant.getFname() + " " + tenant.getLname());
            }
            // simple_list_item_1 is the platform's row layout made of a single TextView.
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, nameslist);
            listview.setAdapter(adapter);
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ListTenantsForPayments.this, ListPayments.class);
                // The Tenant object itself is passed, and ListPayments reads it back with
                // getParcelable, so Tenant must be Parcelable.
                intent.putExtra("tenant", tenantslist.get(position));
                startActivity(intent);
                // ListPayments comes back here by starting a new list.
                finish();
            }
        });
    }

    private void setUpAd() {
        // The banner is made visible before loading and set to GONE if the load fails.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // No options menu is inflated here, so the up arrow is the only item handled; it takes the
        // default Back path, since onBackPressed is not overridden.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
