/*
 * Shows three buttons, each of which starts one alert list screen, and a banner ad unless the
 * session reports a subscription. The layout comes through view binding, so the toolbar, the ad
 * view and the buttons are fields of the generated binding rather than findViewById lookups, and
 * the up arrow goes back the way the system back key does.
 */
package com.apps.PropertyManagerRentTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apps.PropertyManagerRentTracker.databinding.ActivityAlertsBinding;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * The home screen's "Alerts": opens the late tenants, the expired leases and the vacant buildings.
 * It stays on the back stack under the screen it opens.
 */
public class Alerts extends AppCompatActivity {

    /**
     * Set in onCreate before the toolbar, ad or listeners are touched, because setUpAd and every
     * button reference are read from it.
     */
    private ActivityAlertsBinding binding;
    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAlertsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Toolbar toolbar = binding.toolbar.toolbar;
        toolbar.setTitle(getResources().getString(R.string.alerts));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSessionManager = new SessionManager(this);
        if (!mSessionManager.getSubscription()) {
            setUpAd();
        }

        binding.btnLateTen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Alerts.this, LateTenants.class));
            }
        });
        binding.btnExpLeases.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Alerts.this, ExpiredLeases.class));
            }
        });
        binding.btnVacantBuilding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Alerts.this, VacantBuildings.class));
            }
        });
    }

    private void setUpAd() {
        final AdView mAdView = binding.adView;
        // The view is made visible before the request so the banner space appears at once; the
        // listener below hides it again if loading fails, so a failed ad leaves no empty gap.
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
        // Home is not consumed here: after onBackPressed the call still falls through to the
        // superclass, and its result is what gets returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
