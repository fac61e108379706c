/*
 * Shows one contractor's saved profile read-only, picked by an index into ListVendors.vendorslist
 * that the launching intent passes in. onCreate copies the record into fields and check boxes and
 * decodes the stored image bytes into thumbnails. It then makes the website, phone, email and
 * address fields tappable, handing off to a browser, the dialer, a mail chooser or a map app.
 * Tapping a stored image opens popUpBox, which shows an enlarged copy in a dialog. The menu can
 * delete the record after confirmation or open AddVendor with the same index.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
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

public class ViewVendor extends AppCompatActivity { // for viewing the contractor profile
	
	/**
	 * Index read from the "vendor" extra; it is passed back unchanged to AddVendor when editing,
	 * so both screens address the same list entry.
	 */
	int mPosition = 0;
	/**
	 * Read once in onCreate and captured by every listener and menu action below, including the
	 * delete, which uses its id.
	 */
	Vendor vendor;
	byte[] img = null;
    CheckBox cbinsured, cbmisc;
	MaterialEditText etfname,etlname,etaddr,etcity,etstate,etzip,ethphone,etwphone,etmobile,etemail,etwebsite,etnote;
    private MaterialEditText etnote1,etnote2,etnote3;
    private LinearLayout lnr1,lnr2,lnr3;
    private ImageView iv_One,iv_Two,iv_Three;
    ImageView photo;
	DatabaseHandler dbhandler;
    Uri mPhotoUri;
    private SessionManager mSessionManager;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_vendor);
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		// Requires extras holding the int "vendor" that is a valid index into the static
		// ListVendors.vendorslist; missing extras or an out-of-range index throws here before any
		// view is set up.
		mPosition = getIntent().getExtras().getInt("vendor");
		vendor = ListVendors.vendorslist.get(mPosition);
		toolbar.setTitle(vendor.getFname()+" "+vendor.getLname());
		setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSessionManager = new SessionManager(this);
        // The banner is only requested for users without a subscription; otherwise the adView
        // keeps whatever visibility the layout gives it.
        if(!mSessionManager.getSubscription()){
        setUpAd();
    }

		photo = (ImageView) findViewById(R.id.photo);
		etfname = (MaterialEditText) findViewById(R.id.etfname);
		etlname = (MaterialEditText) findViewById(R.id.etlname);
		etwebsite = (MaterialEditText) findViewById(R.id.etwebsite);
		etaddr = (MaterialEditText) findViewById(R.id.etaddr);
		etcity = (MaterialEditText) findViewById(R.id.etcity);
		etstate = (MaterialEditText) findViewById(R.id.etstate);
		etzip = (MaterialEditText) findViewById(R.id.etzip);
		ethphone = (MaterialEditText) findViewById(R.id.ethphone);
		etwphone = (MaterialEditText) findViewById(R.id.etwphone);
		etmobile = (MaterialEditText) findViewById(R.id.etmobile);
		etemail = (MaterialEditText) findViewById(R.id.etemail);
		etnote = (MaterialEditText) findViewById(R.id.etnote);
		cbmisc = (CheckBox) findViewById(R.id.cbmisc);
		cbinsured = (CheckBox) findViewById(R.id.cbinsured);
        lnr1 = (LinearLayout) findViewById(R.id.lnr1);
        lnr2 = (LinearLayout) findViewById(R.id.lnr2);
        lnr3 = (LinearLayout) findViewById(R.id.lnr3);
        etnote1 = (MaterialEditText) findViewById(R.id.etnote1);
        etnote2 = (MaterialEditText) findViewById(R.id.etnote2);
        etnote3 = (MaterialEditText) findViewById(R.id.etnote3);
        iv_One = (ImageView) findViewById(R.id.iv_One);
        iv_Two = (ImageView) findViewById(R.id.iv_Two);
        iv_Three = (ImageView) findViewById(R.id.iv_Three);

		etfname.setText(vendor.getFname());
		// Optional fields are copied only when non-null, so a missing value leaves the field with
		// its layout default text.
		if(vendor.getLname()!=null)
		etlname.setText(vendor.getLname());
		if(vendor.getAddr()!=null)
		etaddr.setText(vendor.getAddr());
		if(vendor.getWebsite()!=null)
		etwebsite.setText(vendor.getWebsite());
		if(vendor.getCity()!=null)
		etcity.setText(vendor.getCity());
		if(vendor.getState()!=null)
		etstate.setText(vendor.getState());
		if(vendor.getZipcode()!=null)
		etzip.setText(vendor.getZipcode());
		if(vendor.getHphone()!=null)
		ethphone.setText(vendor.getHphone());
		if(vendor.getWphone()!=null)
		etwphone.setText(vendor.getWphone());
		if(vendor.getMobile()!=null)
		etmobile.setText(vendor.getMobile());
		if(vendor.getEmail()!=null)
		etemail.setText(vendor.getEmail());
		if(vendor.getNote()!=null)
		etnote.setText(vendor.getNote());

		// The tap handler is attached only when photo bytes exist, so a vendor without a photo has
		// no popup action.
		if (vendor.getPhoto() != null) {
			Bitmap bmp = BitmapFactory.decodeByteArray(vendor.getPhoto(), 0, vendor.getPhoto().length);
			photo.setImageBitmap(bmp);
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpBox(vendor.getPhoto());
                }
            });
		}

        // Each extra row lnrN becomes visible if its note is non-empty or its image exists; the
        // note checks and image checks below can both show the same row.
        if(vendor.getNote1() != null && !vendor.getNote1().isEmpty())
        {
            lnr1.setVisibility(View.VISIBLE);
            etnote1.setText(vendor.getNote1());
        }
        if(vendor.getNote2()!= null && !vendor.getNote2().isEmpty())
        {
            lnr2.setVisibility(View.VISIBLE);
            etnote2.setText(vendor.getNote2());
        }
        if(vendor.getNote3() != null && !vendor.getNote3().isEmpty())
        {
            lnr3.setVisibility(View.VISIBLE);
            etnote3.setText(vendor.getNote3());
        }
        // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, which leaves the
        // thumbnail empty while the row is still shown.
        if(vendor.getImage1()!= null)
        {
            lnr1.setVisibility(View.VISIBLE);
            iv_One.setImageBitmap(BitmapFactory.decodeByteArray(vendor.getImage1(), 0, vendor.getImage1().length));
            iv_One.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpBox(vendor.getImage1());
                }
            });
        }
        if(vendor.getImage2()!= null)
        {
            lnr2.setVisibility(View.VISIBLE);
            iv_Two.setImageBitmap(BitmapFactory.decodeByteArray(vendor.getImage2(), 0, vendor.getImage2().length));
            iv_Two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpBox(vendor.getImage2());
                }
            });
        }
        if(vendor.getImage3()!= null)
        {
            lnr3.setVisibility(View.VISIBLE);
            iv_Three.setImageBitmap(BitmapFactory.decodeByteArray(vendor.getImage3(), 0, vendor.getImage3().length));
            iv_Three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpBox(vendor.getImage3());
                }
            });
        }


		// Flags are stored as ints and only the value 1 ticks a box; both boxes are then disabled
		// so they only display the stored state.
		if (vendor.getMisc() == 1)
			cbmisc.setChecked(true);
		cbmisc.setEnabled(false);
		

		if (vendor.getInsured() == 1)
			cbinsured.setChecked(true);
		cbinsured.setEnabled(false);
		

	

		// Removing the key listeners blocks typing but leaves the fields clickable, which the tap
		// handlers below depend on.
		etfname.setKeyListener(null);
		etlname.setKeyListener(null);
		etwebsite.setKeyListener(null);
		etaddr.setKeyListener(null);
		etcity.setKeyListener(null);
		etstate.setKeyListener(null);
		etzip.setKeyListener(null);
		ethphone.setKeyListener(null);
		etwphone.setKeyListener(null);
		etmobile.setKeyListener(null);
		etemail.setKeyListener(null);
		etnote.setKeyListener(null);
        etnote1.setKeyListener(null);
        etnote2.setKeyListener(null);
        etnote3.setKeyListener(null);

		// The text is read back from the field after it was filled, so it holds the vendor value
		// or the layout default; the helper hint appears only when it is non-empty.
		final String website =etwebsite.getText().toString();
		if(!website.equals(""))
		etwebsite.setHelperText("Click to visit");
		String url = null;
		if (website.startsWith("http://") || website.startsWith("https://"))
			url = website;
		else
			url = "http://" + website;
		final String finalUrl = url;
		etwebsite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent viewIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(finalUrl));
				
				startActivity(viewIntent);
			}
		});

		// Each number is captured once at setup; the handler returns early on an empty string, so
		// a blank field does nothing when tapped. ACTION_DIAL opens the dialer prefilled with the
		// "tel:" number without placing the call.
		final String hphone = ethphone.getText().toString();
		if(!hphone.equals(""))
		ethphone.setHelperText("Click to dial");
		ethphone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(hphone.equals(""))
					return;
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + hphone));				
				startActivity(intent);				
			}
		});
		
		final String wphone =etwphone.getText().toString();
		if(!wphone.equals(""))
		etwphone.setHelperText("Click to dial");
		etwphone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(wphone.equals(""))
					return;
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + wphone));				
				startActivity(intent);				
			}
		});
		final String mobile =etmobile.getText().toString();
		if(!mobile.equals(""))
		etmobile.setHelperText("Click to dial");
		etmobile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mobile.equals(""))
					return;
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + mobile));				
				startActivity(intent);				
			}
		});
		
		// ACTION_SEND with type text/plain and the address in the EXTRA_EMAIL array; createChooser
		// lets the user pick which mail app handles it.
		final String email =etemail.getText().toString();
		if(!email.equals(""))
		etemail.setHelperText("Click to send email");
		etemail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(email.equals(""))
					return;
					final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
					emailIntent.setType("text/plain");

					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
							new String[] { email });				

					startActivity(Intent.createChooser(emailIntent,
							"Send mail..."));
			}
		});
		// Joins street, city and state with commas, skipping an empty city or state; e.g. "12 Oak
		// St", "Springfield", "" gives "12 Oak St,Springfield". The zip is not included.
		String adrs = etaddr.getText().toString();
		if(!etcity.getText().toString().equals(""))
			adrs += ","+etcity.getText().toString();
		if(!etstate.getText().toString().equals(""))
			adrs += ","+etstate.getText().toString();
		if(!adrs.equals(""))
		etaddr.setHelperText("Click to locate");
		final String finalAddr = adrs;
		etaddr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(finalAddr.equals(""))
					return;
				 // The geo URI with 0,0 and a q= query asks map apps to search for the address;
				 // Uri.encode escapes the spaces and commas, and Locale.ENGLISH keeps the
				 // formatting independent of the device locale.
				 String geoUri = String.format(Locale.ENGLISH,"geo:0,0?q=%s", Uri.encode(finalAddr));
				 Intent mapIntent = new Intent(android.content.Intent.ACTION_VIEW,
                          Uri.parse(geoUri));
				startActivity(mapIntent);
			}
		});

	}

    /**
     * Shows the banner before the request is sent, shows it again once an ad loads, and hides it
     * with GONE on failure so no empty space is left behind.
     */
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
     * Decodes the given bytes, scales them to fit the screen and shows them in a title-less dialog
     * built from image_layout.
     */
    private void popUpBox(byte[] img)
    {
        Dialog builder = new Dialog(this); //Dialog builder using Dialog(this)
        builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE); //Calling this before setting the content view
        //Set xml resource for entire popup
        LayoutInflater inflater = ViewVendor.this.getLayoutInflater(); //LayoutInflater
        View view = inflater.inflate(R.layout.image_layout, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        Bitmap bmp = BitmapFactory.decodeByteArray(img, 0, img.length);
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        // scale to two thirds of the screen width, keeping the aspect ratio
        float ratio = (float) bmp.getWidth() / bmp.getHeight();
        // Worked example: on a 1080 px wide display newWidth is 720; a 400x300 image has ratio
        // 1.333, so its height becomes round(720 / 1.333) = 540.
        int newWidth = (int) (display.widthPixels / 1.5);

        // The false filter flag selects nearest-neighbour scaling, so enlarged images look blocky
        // rather than smoothed.
        Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, newWidth, Math.round(newWidth / ratio), false);

	imageView.setImageBitmap(resizedbitmap);
        builder.setContentView(view);
        //Calling dialog show for popup
        builder.show();
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_view_vendor, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// Deleting goes through a Yes/No dialog that shares one listener; which button was pressed
		// is read from the which argument.
		if (id == R.id.action_delete) {

			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						dialog.dismiss();
						// On Yes, the row is removed by the vendor's id, then ListVendors is
						// started and this screen finished, so the user does not stay on a deleted
						// record.
						DatabaseHandler dbhandler = new DatabaseHandler(
								ViewVendor.this);
						dbhandler.deleteVendor(vendor.getId());
						Intent intent = new Intent(ViewVendor.this,
								ListVendors.class);
						startActivity(intent);
						ViewVendor.this.finish();
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						// No button clicked
						dialog.dismiss();
						break;
					}
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The prompt is the deleteContractor string followed by first name, a space, last name
			// and "?".
			builder.setMessage(
					getResources().getString(R.string.deleteContractor)
							+ vendor.getFname() + " " + vendor.getLname()
							+ "?")
					.setPositiveButton(getResources().getString(R.string.yes),
							dialogClickListener)
					.setNegativeButton(getResources().getString(R.string.no),
							dialogClickListener).show();

			return true;
		} else if (id == R.id.action_edit) {
			// Hands AddVendor the same list index plus the "ViewVendor" caller tag, then finishes
			// this screen so the edit screen replaces it.
			Intent intent = new Intent(ViewVendor.this, AddVendor.class);
			intent.putExtra("vendor", mPosition);
			intent.putExtra("callingclass", "ViewVendor");
			startActivity(intent);
			ViewVendor.this.finish();
			return true;
		} else if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(
				ViewVendor.this,
				ListVendors.class);
		startActivity(intent);
		finish();
	}
	}
