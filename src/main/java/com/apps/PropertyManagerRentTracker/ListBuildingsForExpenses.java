/*
 * Loads every building from DatabaseHandler into the static buildlist, shows their addresses in a
 * plain list, and passes the tapped row's position to ListExpenses as the "building" extra. The
 * extra is only an index, so it has meaning only against buildlist as loaded here, and onCreate
 * replaces that list each time the screen is built. An ad banner is shown unless SessionManager
 * reports a subscription.
 */
package com.apps.PropertyManagerRentTracker;

import android.content.Intent;
import android.os.Bundle;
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
 * Lists all buildings by address; a tapped row opens ListExpenses for that building.
 */
public class ListBuildingsForExpenses extends AppCompatActivity {

    private SessionManager mSessionManager;
    ListView listview;
    /**
     * Static, so ListExpenses, ViewExpense and AddExpense can read it. The "building" extra they
     * pass around is a position in this list.
     */
    static List<Building> buildlist;
    TextView tvnoitems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_buildings_for_expenses);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.expenses));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSessionManager = new SessionManager(this);
        boolean subscribed = mSessionManager.getSubscription();
        // Ads are set up only when getSubscription() is false; for a subscriber setUpAd is never
        // called, so the banner keeps the visibility the layout gives it.
        if(!subscribed) {
            setUpAd();
        }

        listview = (ListView)findViewById(R.id.buildlist);
        tvnoitems = (TextView)findViewById(R.id.noitems);
        DatabaseHandler dbhandler = new DatabaseHandler(this);
        buildlist = dbhandler.getAllBuildings();
        // A null or empty result shows the empty message and sets no adapter, so the list has no
        // rows and the click listener below never fires.
        if(buildlist == null || buildlist.size() == 0) {
            tvnoitems.setVisibility(View.VISIBLE);
        } else {
            List<String> addrlist = new ArrayList<String>();
            for(int i = 0; i < buildlist.size(); i++) {
                addrlist.add(buildlist.get(i).getAddr());
            }
            // R.id.textview names the TextView inside expense_list_item that each address is
            // written into, so that TextView need not be the root of the row layout.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    R.layout.expense_list_item, R.id.textview, addrlist);
            listview.setAdapter(adapter);
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ListBuildingsForExpenses.this, ListExpenses.class);
                // No filter here, so the row position is the index in buildlist.
                intent.putExtra("building", position);
                startActivity(intent);
                // finish() drops this list from the back stack once ListExpenses has been started.
                finish();
            }
        });
    }

    private void setUpAd() {
        final AdView mAdView = (AdView)findViewById(R.id.adView);
        // The banner is shown before the request completes; the listener keeps it visible on
        // success and sets it to GONE on failure, so a failed ad takes no room in the layout.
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
}
