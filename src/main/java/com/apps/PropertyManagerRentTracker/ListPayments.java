/*
 * Reads the tenant from the intent, loads that tenant's payments from DatabaseHandler and shows
 * one row per payment. Each row is built from the stored date converted to the user's display
 * pattern, the currency symbol and the amount. paymentslist and itemslist are filled in the same
 * order and never filtered, so a row position picks its Payment directly. Each way out of the
 * screen starts the next screen and finishes this one: a tap goes to ViewPayment, the add item to
 * AddPayment, and Back or the up arrow to a new ListTenantsForPayments.
 */
package com.apps.PropertyManagerRentTracker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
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
 * Shows the payments of one tenant (the Parcelable extra "tenant", which every caller passes) as
 * "date - amount" rows. A tap opens ViewPayment, the add item opens AddPayment, and Back returns
 * to ListTenantsForPayments.
 */
public class ListPayments extends AppCompatActivity {

    private SessionManager mSessionManager;
    ListView listview;
    ArrayAdapter<String> adapter;
    /**
     * Row positions follow this list's order, because itemslist is built from it in the same order.
     */
    List<Payment> paymentslist;
    List<String> itemslist;
    Tenant tenant;
    TextView tvnoitems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_payments);

        // getExtras() and its "tenant" entry must both be present, because the toolbar title and
        // the database query below read the tenant straight away.
        tenant = getIntent().getExtras().getParcelable("tenant");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(tenant.getFname() + " " + tenant.getLname());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSessionManager = new SessionManager(this);
        boolean subscribed = mSessionManager.getSubscription();
        if (!subscribed) {
            setUpAd();
        }

        SharedPreferences SP = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The "country" setting holds the symbol put before each amount, and it is "$" when
        // nothing has been saved.
        String currency = SP.getString("country", "$");

        listview = (ListView) findViewById(R.id.list);
        tvnoitems = (TextView) findViewById(R.id.noitems);
        DatabaseHandler dbhandler = new DatabaseHandler(this);
        // Only this tenant's payments are requested, keyed by getId().
        paymentslist = dbhandler.getAllPayments(tenant.getId());
        if (paymentslist == null || paymentslist.size() == 0) {
            tvnoitems.setVisibility(View.VISIBLE);
        } else {
            itemslist = new ArrayList<String>();
            for (int i = 0; i < paymentslist.size(); i++) {
                Payment payment = paymentslist.get(i);
                // For example, with currency "$" and getAmountStr() returning "250", the row ends
                // in " - $250"; a date that does not parse in the stored pattern is shown as
                // stored.
                itemslist.add(Global.displayformatDate(this, payment.getDate()) + " - "
                        + currency + payment.getAmountStr());
            }
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, itemslist);
            listview.setAdapter(adapter);
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ListPayments.this, ViewPayment.class);
                intent.putExtra("tenant", tenant);
                // The Payment is passed whole along with its tenant, so ViewPayment needs no index
                // into this list.
                intent.putExtra("payment", paymentslist.get(position));
                startActivity(intent);
                // ViewPayment comes back by starting a new list.
                finish();
            }
        });
    }

    private void setUpAd() {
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
        getMenuInflater().inflate(R.menu.menu_list_payments, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_add) {
            Intent intent = new Intent(ListPayments.this, AddPayment.class);
            // The tenant goes along, so the add screen gets the same "tenant" extra that this
            // screen was given.
            intent.putExtra("tenant", tenant);
            startActivity(intent);
            finish();
            return true;
        }
        if (id == android.R.id.home) {
            // onBackPressed is overridden below, so the up arrow also opens a new
            // ListTenantsForPayments.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // ListTenantsForPayments finishes itself when it opens this screen, so Back starts a new
        // copy, which reloads the tenants from the database, instead of returning to an old one.
        Intent intent = new Intent(ListPayments.this, ListTenantsForPayments.class);
        startActivity(intent);
        finish();
    }
}
