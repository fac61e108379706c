/*
 * Shows one building read-only and offers map lookup, edit and delete. onCreate takes an int
 * position from the "building" extra, reads that Building from the static
 * ListBuildings.buildingslist, and fills the text fields, the main photo and up to five extra
 * image rows, each shown only when its image bytes exist. Every field gets a null key listener so
 * it cannot be typed into, and tapping any image opens popUpBox with that image's bytes. The edit
 * item passes the same position on to AddBuilding. Delete removes the building by id after a
 * confirmation dialog, and both delete and back open ListBuildings and finish this screen.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Locale;

public class ViewBuilding extends AppCompatActivity {

    Building building;
    Uri mPhotoUri;
    ImageView photo;
    MaterialEditText etaddr, etown, etunits,etcity, etstate, etzip, etnote;
    private MaterialEditText etnote1, etnote2, etnote3,etnote4, etnote5;
    byte[] img = null;
    private ImageView iv_One, iv_Two, iv_Three, iv_Four, iv_Five;
    private LinearLayout lnr1, lnr2, lnr3, lnr4, lnr5;
    private SessionManager mSessionManager;
    /**
     * Index into ListBuildings.buildingslist, not a database id; it is passed unchanged to
     * AddBuilding when editing.
     */
    int mPosition = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_building);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The starting intent must carry extras; if the "building" key is absent, getInt returns 0
        // and the first building in the list is shown.
        mPosition = getIntent().getExtras().getInt("building");
        building = ListBuildings.buildingslist.get(mPosition);
        toolbar.setTitle(building.getAddr());

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mSessionManager = new SessionManager(this);

        if(!mSessionManager.getSubscription()) {
            setUpAd();
        }

        photo = (ImageView) findViewById(R.id.photo);
        etaddr = (MaterialEditText) findViewById(R.id.etaddr);
        etown = (MaterialEditText) findViewById(R.id.etown);
        etunits = (MaterialEditText) findViewById(R.id.etunits);
        etcity = (MaterialEditText) findViewById(R.id.etcity);
        etstate = (MaterialEditText) findViewById(R.id.etstate);
        etzip = (MaterialEditText) findViewById(R.id.etzip);
        etnote = (MaterialEditText) findViewById(R.id.etnote);
        lnr1 = (LinearLayout) findViewById(R.id.lnr1);
        lnr2 = (LinearLayout) findViewById(R.id.lnr2);
        lnr3 = (LinearLayout) findViewById(R.id.lnr3);
        lnr4 = (LinearLayout) findViewById(R.id.lnr4);
        lnr5 = (LinearLayout) findViewById(R.id.lnr5);
        etnote1 = (MaterialEditText) findViewById(R.id.etnote1);
        etnote2 = (MaterialEditText) findViewById(R.id.etnote2);
        etnote3 = (MaterialEditText) findViewById(R.id.etnote3);
        etnote4 = (MaterialEditText) findViewById(R.id.etnote4);
        etnote5 = (MaterialEditText) findViewById(R.id.etnote5);
        iv_One = (ImageView) findViewById(R.id.iv_One);
        iv_Two = (ImageView) findViewById(R.id.iv_Two);
        iv_Three = (ImageView) findViewById(R.id.iv_Three);
        iv_Four = (ImageView) findViewById(R.id.iv_Four);
        iv_Five = (ImageView) findViewById(R.id.iv_Five);
        DatabaseHandler db = new DatabaseHandler(this);

        etaddr.setText(building.getAddr());
        // The building stores only an owner id, so the owner's name is looked up in the database
        // for display.
        etown.setText(db.getOwnerNameById(building.getOwnId()));
        if(building.getUnits()!=null)
            etunits.setText(building.getUnits().toString());
        if(building.getCity()!=null)
            etcity.setText(building.getCity());
        if(building.getState()!=null)
            etstate.setText(building.getState());
        if(building.getZipcode() !=null)
            etzip.setText(building.getZipcode());
        if(building.getNote() !=null)
            etnote.setText(building.getNote());
        // The main photo is decoded at its stored size; only tapping it opens the screen-scaled
        // copy in popUpBox.
        if(building.getPhoto() !=null){
            photo.setImageBitmap(BitmapFactory.decodeByteArray(building.getPhoto(), 0, building.getPhoto().length));
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   popUpBox(building.getPhoto());
                }
            });
        }
        if(building.getNote1() !=null)
            etnote1.setText(building.getNote1());
        if(building.getNote2() !=null)
            etnote2.setText(building.getNote2());
        if(building.getNote3() !=null)
            etnote3.setText(building.getNote3());
        if(building.getNote4() !=null)
            etnote4.setText(building.getNote4());
        if(building.getNote5() !=null)
            etnote5.setText(building.getNote5());
        // Each extra image row is made visible only when its image bytes exist, and its click
        // listener opens that same image in popUpBox.
        if(building.getImage1() !=null) {
            lnr1.setVisibility(View.VISIBLE);
            iv_One.setImageBitmap(BitmapFactory.decodeByteArray(building.getImage1(), 0, building.getImage1().length));
            iv_One.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpBox(building.getImage1());
                }
            });
        }
        if(building.getImage2() !=null) {
            lnr2.setVisibility(View.VISIBLE);
            iv_Two.setImageBitmap(BitmapFactory.decodeByteArray(building.getImage2(), 0, building.getImage2().length));
            iv_Two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpBox(building.getImage2());
                }
            });
        }
        if(building.getImage3() !=null) {
            lnr3.setVisibility(View.VISIBLE);
            iv_Three.setImageBitmap(BitmapFactory.decodeByteArray(building.getImage3(), 0, building.getImage3().length));
            iv_Three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpBox(building.getImage3());
                }
            });
        }
        if(building.getImage4() !=null) {
            lnr4.setVisibility(View.VISIBLE);
            iv_Four.setImageBitmap(BitmapFactory.decodeByteArray(building.getImage4(), 0, building.getImage4().length));
            iv_Four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpBox(building.getImage4());
                }
            });
        }
        if(building.getImage5() !=null) {
            lnr5.setVisibility(View.VISIBLE);
            iv_Five.setImageBitmap(BitmapFactory.decodeByteArray(building.getImage5(), 0, building.getImage5().length));
            iv_Five.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpBox(building.getImage5());
                }
            });
        }
        // With no key listener, the MaterialEditText fields accept no typing but still receive
        // clicks, which etaddr needs for its map lookup.
        etaddr.setKeyListener(null);
        etown.setKeyListener(null);
        etunits.setKeyListener(null);
        etcity.setKeyListener(null);
        etstate.setKeyListener(null);
        etzip.setKeyListener(null);
        etnote.setKeyListener(null);
        etnote1.setKeyListener(null);
        etnote2.setKeyListener(null);
        etnote3.setKeyListener(null);
        etnote4.setKeyListener(null);
        etnote5.setKeyListener(null);

        // The map query joins the non-empty parts with commas. Example: address "12 Main St", city
        // "Springfield" and an empty state give "12 Main St,Springfield".
        String address = etaddr.getText().toString();
        if(!etcity.getText().toString().equals(""))
            address = address + "," + etcity.getText().toString();
        if(!etstate.getText().toString().equals(""))
            address = address + "," + etstate.getText().toString();

        // A final copy is required because the click listener below captures it.
        final String finalAddr = address;

        // The "Click to locate" hint appears only when there is something to search for.
        if(!address.equals("")){
            etaddr.setHelperText("Click to locate");
        }
        etaddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(finalAddr.equals(""))
                    return;

                // Uri.encode percent-encodes spaces and commas, so "12 Main St,Springfield"
                // becomes q=12%20Main%20St%2CSpringfield. The fixed Locale.ENGLISH keeps the
                // format independent of the device locale.
                String uri = String.format(Locale.ENGLISH, "geo:0,0?q=%s", Uri.encode(finalAddr));
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(uri));
                startActivity(intent);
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
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                mAdView.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Shows the image in a dialog with no title, scaled to two thirds of the screen width with its
     * aspect ratio kept.
     */
    private void popUpBox(byte[] image) {
        final Dialog dialog = new Dialog(ViewBuilding.this);
        // The no-title feature is requested before setContentView, because Android rejects window
        // feature requests after content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.image_layout, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        Bitmap bm = BitmapFactory.decodeByteArray(image, 0, image.length);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ViewBuilding.this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Example: a 1080-pixel-wide screen gives 1080/1.5 = 720.
        int screenWidth= (int)(displaymetrics.widthPixels/1.5);
        float w = bm.getWidth();
        float h = bm.getHeight();
        float ratio = w / h;
        // The height keeps the image's proportions. Example: an 800×600 bitmap has ratio 1.333, so
        // the 720 width gives a height of round(720/1.333) = 540.
        int invertedratio = Math.round(screenWidth / ratio);
        // Passing false as the filter flag scales with nearest-neighbour sampling instead of
        // bilinear filtering.
        Bitmap scaled = Bitmap.createScaledBitmap(bm, screenWidth, invertedratio, false);
        imageView.setImageBitmap(scaled);
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_view_building, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.action_edit){
            // edit the current building
            Intent newInent = new Intent(ViewBuilding.this,AddBuilding.class);
            // AddBuilding gets the list position, not the Building object, and this screen closes
            // so the edit screen replaces it.
            newInent.putExtra("building", mPosition);
            newInent.putExtra("callingclass","ViewBuilding");
            startActivity(newInent);
            finish();

            return true;
        } else if(id == R.id.action_delete) {
            // delete the current building
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            dialog.dismiss();
                            DatabaseHandler db = new DatabaseHandler(ViewBuilding.this);
                            // The row is deleted by the building's database id. ListBuildings is
                            // then opened fresh so the list no longer shows the deleted building.
                            db.deleteBuilding(building.getId());
                            Intent newIntent = new Intent(ViewBuilding.this,ListBuildings.class);
                            startActivity(newIntent);
                            finish();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            // Cancelling only closes the dialog and stays on this screen.
                            dialog.dismiss();
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The confirmation message is the deleteBuilding string followed directly by the
            // address and a question mark.
            builder.setMessage(getResources().getString(R.string.deleteBuilding) + building.getAddr() + "?").setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
            return true;
        }

        // The toolbar's up arrow goes through the onBackPressed override below, so it also opens
        // ListBuildings.
        if(id == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back starts a new ListBuildings and finishes this activity instead of returning to
        // whatever screen was below it on the back stack.
        Intent i = new Intent(this,ListBuildings.class);
        startActivity(i);
        finish();
    }
}
