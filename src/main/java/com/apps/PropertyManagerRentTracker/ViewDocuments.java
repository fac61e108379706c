/*
 * Rebuilds the picture list each time the screen resumes. showDocuments reads the one documents
 * record through DatabaseHandler and splits it with AddDocuments.imagesOf and notesOf into arrays
 * indexed by slot. It then adds a row for each slot that has bytes, and each row's picture opens
 * popUpBox with that slot's bytes. The delete item asks first, then deletes through the handler
 * and calls showDocuments again, because a dialog does not pause the activity and onResume would
 * not run. Ads are set up only when the stored subscription flag is false.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Shows the pictures of the documents row with their notes (tap one to enlarge); the menu opens
 * AddDocuments to add or change them, or deletes them all.
 */
public class ViewDocuments extends AppCompatActivity {

    /**
     * Emptied and refilled by showDocuments; its child count afterwards decides whether tvEmpty
     * shows.
     */
    private LinearLayout lnrDocuments;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_documents);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.documents_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (!new SessionManager(this).getSubscription()) {
            setUpAd();
        }
        lnrDocuments = (LinearLayout) findViewById(R.id.lnr_documents);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reloaded here so that what AddDocuments saved shows on return
        showDocuments();
    }

    private void setUpAd() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new AddDocumentsAdListener(mAdView));
    }

    /**
     * One row for each slot that holds a picture; empty slots are left out.
     */
    private void showDocuments() {
        // Cleared first because onResume calls this on every return; without it each return would
        // append another copy of every row.
        lnrDocuments.removeAllViews();
        Documents documents = new DatabaseHandler(this).getDocument();
        byte[][] images = AddDocuments.imagesOf(documents);
        // notes[i] is read for images[i], so notesOf must give at least as many entries as
        // imagesOf or the loop throws.
        String[] notes = AddDocuments.notesOf(documents);
        for (int i = 0; i < images.length; i++) {
            // Each click listener captures its own slot's bytes through this final local.
            final byte[] image = images[i];
            // Empty slots add nothing: images {a, null, c} give two rows, for slots 0 and 2, each
            // with the note of its own slot.
            if (image == null) {
                continue;
            }
            // attachToRoot is false so the row gets the container's layout params but is attached
            // only once, by addView.
            View row = getLayoutInflater().inflate(R.layout.row_view_document, lnrDocuments, false);
            ImageView ivDocument = (ImageView) row.findViewById(R.id.iv_document);
            // BitmapFactory returns null for bytes it can't decode, and the row then shows no
            // picture.
            ivDocument.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
            ivDocument.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpBox(image);
                }
            });
            ((TextView) row.findViewById(R.id.tv_note)).setText(notes[i]);
            lnrDocuments.addView(row);
        }
        // Visible exactly when the loop added no row.
        tvEmpty.setVisibility(lnrDocuments.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the picture in a title-less dialog.
     */
    private void popUpBox(byte[] image) {
        Dialog dialog = new Dialog(this);
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.image_layout, null);
        ImageView imageView = view.findViewById(R.id.image_view);
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_documents, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_edit) {
            startActivity(new Intent(this, AddDocuments.class));
            return true;
        } else if (id == R.id.action_delete) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // One listener serves both buttons: only Yes deletes, and either button
                    // dismisses.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        new DatabaseHandler(ViewDocuments.this).deleteDocuments(0);
                        showDocuments();
                    }
                    dialog.dismiss();
                }
            };
            new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.documents_delete_all))
                    .setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
            return true;
        } else if (id == android.R.id.home) {
            // The toolbar's up arrow acts as Back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
