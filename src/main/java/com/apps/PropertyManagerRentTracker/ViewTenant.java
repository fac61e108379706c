/*
 * Shows one tenant's saved details as a read-only form, built from the Tenant parcel passed in the
 * launching intent under the key "tenant". onCreate binds every view, fills it from that tenant,
 * blocks typing, and makes the phone, email and address fields open the dialer, a mail chooser or
 * a map when tapped. Stored photo and image bytes are decoded into thumbnails that open a larger
 * popup through popUpBox. The options menu deletes the tenant through DatabaseHandler or hands it
 * to AddTenant for editing. Leaving the screen by delete, back or home always starts ListTenants
 * and finishes this activity.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Locale;

public class ViewTenant extends AppCompatActivity {

    /**
     * Form fields bound in onCreate; all of them are filled from the tenant and then made
     * non-editable, so they act only as labels or tap targets.
     */
    MaterialEditText etfname, etlname, etbuilding, etaddr, etcity, etstate, etzip,
            ethphone, etwphone, etmobile, etemail, etrent, etpaymenttype, etdep, etdepdate, etmovedate,
            etleasedate, etleaseperiod, etrentdueday, etnote;
    private MaterialEditText et_emergency_contact, et_emergency_contact2,
            et_emergency_contact_number, et_emergency_contact_number2;
    private MaterialEditText etnote1, etnote2, etnote3, etnote4, etnote5;
    ImageView photo;
    /**
     * Both values are read from the "settings" preferences in onCreate; currency is shown in curr1
     * and curr2.
     */
    String datefor, currency;
    TextView curr1, curr2;
    SharedPreferences SP;
    CheckBox cbmoveout;

    /**
     * Set once from the intent extras; the click listeners and the delete and edit menu actions
     * all read this same instance.
     */
    Tenant tenant;

    private SessionManager mSessionManager;

    /**
     * Each row pairs one extra note with one image of the same index, and a row is made visible if
     * either its note or its image is present.
     */
    private LinearLayout lnr1, lnr2, lnr3, lnr4, lnr5;

    private ImageView iv_One, iv_Two, iv_Three, iv_Four, iv_Five;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_tenant);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Bundle bundle = getIntent().getExtras();
        // The caller must put a Tenant parcel under "tenant"; its first and last names also become
        // the toolbar title.
        tenant = bundle.getParcelable("tenant");
        toolbar.setTitle(tenant.getFname() + " " + tenant.getLname());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSessionManager = new SessionManager(this);
        // Ads are set up only when the session reports no subscription, so subscribers never load
        // the ad view.
        if (!mSessionManager.getSubscription()) {// Ad will show on free version only
            setUpAd();
        }

        // Defaults apply when the keys were never saved: "MM/DD/YYYY" for the date format and "$"
        // for the currency symbol.
        SP = getSharedPreferences("settings", Context.MODE_PRIVATE);
        datefor = SP.getString("dateformat", "MM/DD/YYYY");
        currency = SP.getString("country", "$");

        etfname = (MaterialEditText) findViewById(R.id.etfname);
        etlname = (MaterialEditText) findViewById(R.id.etlname);
        etbuilding = (MaterialEditText) findViewById(R.id.etbuilding);
        etaddr = (MaterialEditText) findViewById(R.id.etaddr);
        etcity = (MaterialEditText) findViewById(R.id.etcity);
        etstate = (MaterialEditText) findViewById(R.id.etstate);
        etzip = (MaterialEditText) findViewById(R.id.etzip);
        ethphone = (MaterialEditText) findViewById(R.id.ethphone);
        etwphone = (MaterialEditText) findViewById(R.id.etwphone);
        etmobile = (MaterialEditText) findViewById(R.id.etmobile);
        etemail = (MaterialEditText) findViewById(R.id.etemail);
        etrent = (MaterialEditText) findViewById(R.id.etrent);
        etpaymenttype = (MaterialEditText) findViewById(R.id.etpaymenttype);
        etdep = (MaterialEditText) findViewById(R.id.etdep);
        etdepdate = (MaterialEditText) findViewById(R.id.etdepdate);
        etmovedate = (MaterialEditText) findViewById(R.id.etmovedate);
        etleasedate = (MaterialEditText) findViewById(R.id.etleasedate);
        etleaseperiod = (MaterialEditText) findViewById(R.id.etleaseperiod);
        etrentdueday = (MaterialEditText) findViewById(R.id.rentdueday);
        etnote = (MaterialEditText) findViewById(R.id.etnote);

        et_emergency_contact = findViewById(R.id.et_emergency_contact);
        et_emergency_contact_number = findViewById(R.id.et_emergency_contact_number);
        et_emergency_contact2 = findViewById(R.id.et_emergency_contact2);
        et_emergency_contact_number2 = findViewById(R.id.et_emergency_contact_number2);

        lnr1 = findViewById(R.id.lnr1);
        lnr2 = findViewById(R.id.lnr2);
        lnr3 = findViewById(R.id.lnr3);
        lnr4 = findViewById(R.id.lnr4);
        lnr5 = findViewById(R.id.lnr5);

        etnote1 = (MaterialEditText) findViewById(R.id.etnote1);
        etnote2 = (MaterialEditText) findViewById(R.id.etnote2);
        etnote3 = (MaterialEditText) findViewById(R.id.etnote3);
        etnote4 = (MaterialEditText) findViewById(R.id.etnote4);
        etnote5 = (MaterialEditText) findViewById(R.id.etnote5);

        iv_One = findViewById(R.id.iv_One);
        iv_Two = findViewById(R.id.iv_Two);
        iv_Three = findViewById(R.id.iv_Three);
        iv_Four = findViewById(R.id.iv_Four);
        iv_Five = findViewById(R.id.iv_Five);

        cbmoveout = (CheckBox) findViewById(R.id.moveout);

        photo = (ImageView) findViewById(R.id.photo);

        curr1 = (TextView) findViewById(R.id.curr1);
        curr2 = (TextView) findViewById(R.id.curr2);

        // Both currency labels show the same symbol taken from the "country" setting.
        curr1.setText(currency);
        curr2.setText(currency);

        // First name, building, rent, deposit, dates, lease period and rent day are set without a
        // null check; the other text fields are set only when the stored value is non-null.
        etfname.setText(tenant.getFname());
        if (tenant.getLname() != null)
            etlname.setText(tenant.getLname());
        etbuilding.setText(tenant.getBuilding());
        if (tenant.getAddr() != null)
            etaddr.setText(tenant.getAddr());
        if (tenant.getCity() != null)
            etcity.setText(tenant.getCity());
        if (tenant.getState() != null)
            etstate.setText(tenant.getState());
        if (tenant.getZipcode() != null)
            etzip.setText(tenant.getZipcode());
        if (tenant.getHphone() != null)
            ethphone.setText(tenant.getHphone());
        if (tenant.getWphone() != null)
            etwphone.setText(tenant.getWphone());
        if (tenant.getMobile() != null)
            etmobile.setText(tenant.getMobile());
        if (tenant.getEmail() != null)
            etemail.setText(tenant.getEmail());
        etrent.setText(String.valueOf(tenant.getRent()));
        // The stored payment type is 1-based, so type 1 reads element 0 of Global.PAYMENT_TYPE and
        // type 3 reads element 2.
        etpaymenttype.setText(Global.PAYMENT_TYPE[tenant.getPaymentType() - 1]);
        etdep.setText(String.valueOf(tenant.getDeposit()));
        // Stored dates go through Global.displayformatDate with this activity as context before
        // being shown.
        etdepdate.setText(Global.displayformatDate(this, tenant.getDepositDate()));
        etmovedate.setText(Global.displayformatDate(this, tenant.getMoveInDate()));
        etleasedate.setText(Global.displayformatDate(this, tenant.getLeaseDate()));
        etleaseperiod.setText(tenant.getLeasePeriod());
        if (tenant.getNote() != null)
            etnote.setText(tenant.getNote());
        etrentdueday.setText(String.valueOf(tenant.getRentDay()));

        // The click listener is attached only when photo bytes exist, so tapping an empty photo
        // placeholder does nothing.
        if (tenant.getPhoto() != null) {
            photo.setImageBitmap(BitmapFactory.decodeByteArray(tenant.getPhoto(), 0, tenant.getPhoto().length));
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpBox(tenant.getPhoto());
                }
            });
        }

        et_emergency_contact.setText(tenant.getEmergencyContact());
        et_emergency_contact_number.setText(tenant.getEmergencyContactNumber());
        et_emergency_contact2.setText(tenant.getEmergencyContact2());
        et_emergency_contact_number2.setText(tenant.getEmergencyContactNumber2());

        // Each note needs both a non-null and a non-empty value before its row is shown, so a
        // blank note alone leaves the row as the layout defines it.
        if (tenant.getNote1() != null && !tenant.getNote1().isEmpty()) {
            lnr1.setVisibility(View.VISIBLE);
            etnote1.setText(tenant.getNote1());
        }
        if (tenant.getNote2() != null && !tenant.getNote2().isEmpty()) {
            lnr2.setVisibility(View.VISIBLE);
            etnote2.setText(tenant.getNote2());
        }
        if (tenant.getNote3() != null && !tenant.getNote3().isEmpty()) {
            lnr3.setVisibility(View.VISIBLE);
            etnote3.setText(tenant.getNote3());
        }
        if (tenant.getNote4() != null && !tenant.getNote4().isEmpty()) {
            lnr4.setVisibility(View.VISIBLE);
            etnote4.setText(tenant.getNote4());
        }
        if (tenant.getNote5() != null && !tenant.getNote5().isEmpty()) {
            lnr5.setVisibility(View.VISIBLE);
            etnote5.setText(tenant.getNote5());
        }

        // An image makes its row visible even when the matching note is empty, so a row can show a
        // picture with no note.
        if (tenant.getImage1() != null) {
            lnr1.setVisibility(View.VISIBLE);
            iv_One.setImageBitmap(BitmapFactory.decodeByteArray(tenant.getImage1(), 0, tenant.getImage1().length));
            iv_One.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpBox(tenant.getImage1());
                }
            });
        }
        if (tenant.getImage2() != null) {
            lnr2.setVisibility(View.VISIBLE);
            iv_Two.setImageBitmap(BitmapFactory.decodeByteArray(tenant.getImage2(), 0, tenant.getImage2().length));
            iv_Two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpBox(tenant.getImage2());
                }
            });
        }
        if (tenant.getImage3() != null) {
            lnr3.setVisibility(View.VISIBLE);
            iv_Three.setImageBitmap(BitmapFactory.decodeByteArray(tenant.getImage3(), 0, tenant.getImage3().length));
            iv_Three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpBox(tenant.getImage3());
                }
            });
        }
        if (tenant.getImage4() != null) {
            lnr4.setVisibility(View.VISIBLE);
            iv_Four.setImageBitmap(BitmapFactory.decodeByteArray(tenant.getImage4(), 0, tenant.getImage4().length));
            iv_Four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpBox(tenant.getImage4());
                }
            });
        }
        if (tenant.getImage5() != null) {
            lnr5.setVisibility(View.VISIBLE);
            iv_Five.setImageBitmap(BitmapFactory.decodeByteArray(tenant.getImage5(), 0, tenant.getImage5().length));
            iv_Five.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpBox(tenant.getImage5());
                }
            });
        }

        //To make edit text not editable;
        etfname.setKeyListener(null);
        etlname.setKeyListener(null);
        etbuilding.setKeyListener(null);
        etaddr.setKeyListener(null);
        etcity.setKeyListener(null);
        etstate.setKeyListener(null);
        etzip.setKeyListener(null);
        ethphone.setKeyListener(null);
        etwphone.setKeyListener(null);
        etmobile.setKeyListener(null);
        etemail.setKeyListener(null);
        etrent.setKeyListener(null);
        etpaymenttype.setKeyListener(null);
        etdep.setKeyListener(null);
        etdepdate.setKeyListener(null);
        etmovedate.setKeyListener(null);
        etleasedate.setKeyListener(null);
        etleaseperiod.setKeyListener(null);
        etrentdueday.setKeyListener(null);
        etnote.setKeyListener(null);

        // The extra notes and emergency contacts get the same read-only treatment; clearing the
        // key listener still lets the views receive clicks, which the dial, email and map
        // listeners below depend on.
        etnote1.setKeyListener(null);
        etnote2.setKeyListener(null);
        etnote3.setKeyListener(null);
        etnote4.setKeyListener(null);
        etnote5.setKeyListener(null);

        et_emergency_contact.setKeyListener(null);
        et_emergency_contact_number.setKeyListener(null);
        et_emergency_contact2.setKeyListener(null);
        et_emergency_contact_number2.setKeyListener(null);

        // Only the value 1 counts as moved out; any other value leaves the box unchecked, and
        // disabling it keeps the viewer from toggling it.
        if (tenant.getMovedOut() == 1) {
            cbmoveout.setChecked(true);
        }
        cbmoveout.setEnabled(false);

        //to dial the phone number clicking on EditText
        final String hphone = ethphone.getText().toString();
        // The number is read once from the field text here, so the listener uses this captured
        // value; an empty number gets no helper text and its tap returns early.
        if (!hphone.equals(""))
            ethphone.setHelperText("Click to dial");
        ethphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hphone.equals(""))
                    return;
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + hphone));
                startActivity(intent);
            }
        });

        //To dial work number clicking on EditText
        final String wphone = etwphone.getText().toString();
        // Work number follows the same pattern as the home number: captured once, helper text only
        // when non-empty, and an empty value makes the tap a no-op.
        if (!wphone.equals(""))
            etwphone.setHelperText("Click to dial");
        etwphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wphone.equals(""))
                    return;
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + wphone));
                startActivity(intent);
            }
        });

        //To dial cell number clicking on EditText
        final String mobile = etmobile.getText().toString();
        // Mobile number uses the same capture, helper-text and early-return rules as the other
        // phone fields.
        if (!mobile.equals(""))
            etmobile.setHelperText("Click to dial");
        etmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mobile.equals(""))
                    return;
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mobile));
                startActivity(intent);
            }
        });

        //To email clicking on EditText
        final String email = etemail.getText().toString();
        // The email address is captured the same way; an empty address shows no helper text and
        // the tap does nothing.
        if (!email.equals(""))
            etemail.setHelperText("Click to send email");
        etemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (email.equals(""))
                    return;

                // A plain-text ACTION_SEND carrying the address in EXTRA_EMAIL is wrapped in a
                // chooser so the user picks the mail app each time.
                Intent email1 = new Intent(Intent.ACTION_SEND);
                email1.setType("text/plain");
                email1.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                startActivity(Intent.createChooser(email1, "Send mail..."));

            }
        });

        //To locate in map clicking on EditText
        String addr = etaddr.getText().toString();
        // City and state are appended with commas only when non-empty; for example street "12 Main
        // St", city "Springfield" and an empty state give "12 Main St,Springfield", while an empty
        // street with city "Springfield" gives ",Springfield".
        if (!etcity.getText().toString().equals(""))
            addr = addr + "," + etcity.getText().toString();
        if (!etstate.getText().toString().equals(""))
            addr = addr + "," + etstate.getText().toString();
        if (!addr.equals(""))
            etaddr.setHelperText("Click to locate");

        if (!addr.equals(""))
            etaddr.setHelperText("Click to locate");
        // The built address is copied into a final local so the anonymous listener can capture it.
        final String finalAddr = addr;
        etaddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalAddr.equals(""))
                    return;
                // The geo URI with 0,0 coordinates and a q parameter asks a map app to search for
                // the address; Uri.encode escapes spaces and commas, and Locale.ENGLISH keeps the
                // formatting independent of the device locale.
                String uri = String.format(Locale.ENGLISH, "geo:0,0?q=%s", Uri.encode(finalAddr));
                Intent mapIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(mapIntent);
            }
        });
    }

    /**
     * Makes the ad view visible before requesting an ad, keeps it visible once loaded and hides it
     * with GONE on failure so a failed ad takes no layout space.
     */
    private void setUpAd() {
        final AdView mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the given image bytes in an untitled dialog, scaled to two thirds of the screen width
     * with the original aspect ratio kept; the no-title feature is requested before content is
     * set, as Window requires.
     */
    private void popUpBox(byte[] img) {
        Dialog settingsDialog = new Dialog(this);
        settingsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.image_layout, null);
        ImageView iv = view.findViewById(R.id.image_view);
        Bitmap bmp = BitmapFactory.decodeByteArray(img, 0, img.length);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Cast to float before dividing so the ratio keeps its fraction; integer division would
        // turn 800x600 into 1 instead of 1.333.
        float aspectRatio = bmp.getWidth() /
                (float) bmp.getHeight();
        // Worked example: on a 1080-pixel-wide screen the width is 720, and an 800x600 bitmap with
        // ratio 1.333 gets height Math.round(720 / 1.333) = 540.
        int width = (int) (displaymetrics.widthPixels / 1.5);
        int height = Math.round(width / aspectRatio);

        // The last argument false turns off bitmap filtering, so scaling is done without
        // smoothing.
        iv.setImageBitmap(Bitmap.createScaledBitmap(
                bmp, width, height, false));

        settingsDialog.setContentView(view);

        settingsDialog.show();
    }

    /**
     * Converts a date string by delegating to Global.db_changeFormatDate with this activity as the
     * context.
     */
    public String changeDF(String date) {
        return Global.db_changeFormatDate(this, date);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_view_tenant, menu);
        // Returning true makes the inflated view-tenant menu appear in the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Delete asks for confirmation first; one listener serves both buttons and switches on
        // which button was pressed.
        if (id == R.id.action_delete) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            dialog.dismiss();
                            // The tenant is deleted by id, then a fresh ListTenants is started and
                            // this screen finished so the deleted tenant's view is not left on the
                            // back stack.
                            new DatabaseHandler(ViewTenant.this).deleteTenant(tenant.getId());
                            Intent i = new Intent(ViewTenant.this, ListTenants.class);
                            startActivity(i);
                            finish();
                            break;

                        // Cancelling only closes the dialog and leaves the tenant and this screen
                        // unchanged.
                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Delete Tenant : " + tenant.getFname() + " " + tenant.getLname() + "?").setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
            return true;
        } else if (id == R.id.action_edit) {
            // Edit passes the same tenant plus a "callingclass" marker naming this activity, and
            // finishes here so the edit screen replaces this one rather than returning to a copy
            // that may be out of date.
            Intent in = new Intent(this, AddTenant.class);
            in.putExtra("tenant", tenant);
            in.putExtra("callingclass", "ViewTenant");
            startActivity(in);
            finish();
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back does not simply pop the stack: it always starts a new ListTenants and finishes this
     * activity, matching what happens after a delete.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ListTenants.class));
        finish();
    }
}
