/*
 * Shows one owner read-only, chosen by the "owner" intent extra as an index into the static
 * ListOwners.ownerslist, reusing the activity_add_owner layout with key input removed from every
 * field. Attachment rows and the profile photo appear only when they have content, and tapped
 * images open enlarged through popUpBox. The phone, email and address fields become actions: a tap
 * dials the number, opens a mail chooser, or opens a map search for the combined address. Each
 * action captures the field text once in onCreate and does nothing when that text is empty. The
 * menu deletes the owner after confirmation or opens AddOwner, and back navigation starts
 * ListOwners.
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

public class ViewOwner extends AppCompatActivity {
	
	MaterialEditText etfname, etlname, etaddr, etcity, etstate, etzip, ethphone, etwphone, etmobile, etemail, etnote;
	Owner owner;
	byte[] img=null;
	Uri mPhotoUri;
	DatabaseHandler dbhandler;
	/**
	 * Index into ListOwners.ownerslist, passed unchanged to AddOwner when editing.
	 */
	int mPosition = 0;
	ImageView photo;
	private MaterialEditText etnote1, etnote2, etnote3;
	private LinearLayout lnr1, lnr2, lnr3;
	private ImageView iv_One, iv_Two, iv_Three;
	private SessionManager mSessionManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_owner);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		
		// getInt returns 0 for a missing extra, so the first owner is shown; the index must be in
		// range for ownerslist as it stands now.
		mPosition = getIntent().getExtras().getInt("owner");
		owner = ListOwners.ownerslist.get(mPosition);
		
		// The toolbar title is first and last name joined by a single space.
		toolbar.setTitle(owner.getFname()+" "+owner.getLname());
		
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mSessionManager = new SessionManager(this);
		if (!mSessionManager.getSubscription()) {
			setUpAd();
		}
		
		photo = (ImageView) findViewById(R.id.photo);
		etfname = (MaterialEditText) findViewById(R.id.etfname);
		etlname = (MaterialEditText) findViewById(R.id.etlname);
		etaddr = (MaterialEditText) findViewById(R.id.etaddr);
		etcity = (MaterialEditText) findViewById(R.id.etcity);
		etstate = (MaterialEditText) findViewById(R.id.etstate);
		etzip = (MaterialEditText) findViewById(R.id.etzip);
		ethphone = (MaterialEditText) findViewById(R.id.ethphone);
		etwphone = (MaterialEditText) findViewById(R.id.etwphone);
		etmobile = (MaterialEditText) findViewById(R.id.etmobile);
		etemail = (MaterialEditText) findViewById(R.id.etemail);
		etnote = (MaterialEditText) findViewById(R.id.etnote);
		lnr1 = findViewById(R.id.lnr1);
		lnr2 = findViewById(R.id.lnr2);
		lnr3 = findViewById(R.id.lnr3);
		etnote1 = (MaterialEditText) findViewById(R.id.etnote1);
		etnote2 = (MaterialEditText) findViewById(R.id.etnote2);
		etnote3 = (MaterialEditText) findViewById(R.id.etnote3);
		iv_One = (ImageView) findViewById(R.id.iv_One);
		iv_Two = (ImageView) findViewById(R.id.iv_Two);
		iv_Three = (ImageView) findViewById(R.id.iv_Three);
		
		// First name is set without a check; every other text field is set only when its value is
		// non-null, so an absent value leaves the field blank.
		etfname.setText(owner.getFname());
		
		if(owner.getLname() !=null)
			etlname.setText(owner.getLname());
		
		if(owner.getAddr() !=null)
			etaddr.setText(owner.getAddr());
		
		if(owner.getCity() !=null)
			etcity.setText(owner.getCity());
		
		if(owner.getState() !=null)
			etstate.setText(owner.getState());
		
		if(owner.getZipcode() !=null)
			etzip.setText(owner.getZipcode());
		
		if(owner.getHphone() !=null)
			ethphone.setText(owner.getHphone());
			
		if(owner.getWphone() !=null)
			etwphone.setText(owner.getWphone());
		
		if(owner.getMobile() !=null)
			etmobile.setText(owner.getMobile());
		
		if(owner.getEmail() !=null)
			etemail.setText(owner.getEmail());
		
		if(owner.getNote() !=null)
			etnote.setText(owner.getNote());

		// A row is shown if its note is non-empty or its matching image below is present; the
		// image checks may make the same row visible a second time, which has no further effect.
		if (owner.getNote1() != null && !owner.getNote1().isEmpty()) {
			lnr1.setVisibility(View.VISIBLE);
			etnote1.setText(owner.getNote1());
		}
		if (owner.getNote2() != null && !owner.getNote2().isEmpty()) {
			lnr2.setVisibility(View.VISIBLE);
			etnote2.setText(owner.getNote2());
		}
		if (owner.getNote3() != null && !owner.getNote3().isEmpty()) {
			lnr3.setVisibility(View.VISIBLE);
			etnote3.setText(owner.getNote3());
		}
		
		// The profile photo sits in its own view outside the three rows and, like them, gets a
		// tap-to-enlarge listener only when present.
		if (owner.getPhoto() != null){
			photo.setImageBitmap(BitmapFactory.decodeByteArray(owner.getPhoto(), 0, owner.getPhoto().length));
			photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popUpBox(owner.getPhoto());
				}
			});
		}

		if (owner.getImage1() != null) {
			lnr1.setVisibility(View.VISIBLE);
			iv_One.setImageBitmap(BitmapFactory.decodeByteArray(owner.getImage1(), 0, owner.getImage1().length));
			iv_One.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popUpBox(owner.getImage1());
				}
			});

		}

		if (owner.getImage2() != null) {
			lnr2.setVisibility(View.VISIBLE);
			iv_Two.setImageBitmap(BitmapFactory.decodeByteArray(owner.getImage2(), 0, owner.getImage2().length));
			iv_Two.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popUpBox(owner.getImage2());
				}
			});
		}
		if (owner.getImage3() != null) {

			lnr3.setVisibility(View.VISIBLE);
			iv_Three.setImageBitmap(BitmapFactory.decodeByteArray(owner.getImage3(), 0, owner.getImage3().length));
			iv_Three.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popUpBox(owner.getImage3());
				}
			});
		}
		
		// All fields are read-only on this screen
		etfname.setKeyListener(null);
		etlname.setKeyListener(null);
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
		
		// The number is read back from the field after it was filled, so it equals the stored home
		// phone or an empty string. The hint appears only for a non-empty number, and the click
		// handler repeats the empty check because the listener is attached either way.
		final String hphone = ethphone.getText().toString();
		if(!hphone.equals("")){
			ethphone.setHelperText("Click to dial");
		}
		ethphone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(hphone.equals(""))
					return;
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call.
				Intent in = new Intent(Intent.ACTION_DIAL);
				in.setData(Uri.parse("tel:"+hphone));
				startActivity(in);
			}
		});
		
		// Same pattern as the home phone, for the work number.
		final String wphone = etwphone.getText().toString();
		if(!wphone.equals("")){
			etwphone.setHelperText("Click to dial");
		}
		etwphone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(wphone.equals(""))
					return;
				Intent in = new Intent(Intent.ACTION_DIAL);
				in.setData(Uri.parse("tel:"+wphone));
				startActivity(in);
			}
		});
		
		// Same pattern again, for the mobile number.
		final String mobile = etmobile.getText().toString();
		if(!mobile.equals("")){
			etmobile.setHelperText("Click to dial");
		}
		etmobile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mobile.equals(""))
					return;
				Intent in = new Intent(Intent.ACTION_DIAL);
				in.setData(Uri.parse("tel:"+mobile));
				startActivity(in);
			}
		});
		
		final String email = etemail.getText().toString();
		if(!email.equals("")){
			etemail.setHelperText("Click to send email");
		}
		etemail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(email.equals(""))
					return;
				// EXTRA_EMAIL takes an array, here with one element, to pre-fill the recipient;
				// createChooser lets the user pick the mail app on each tap.
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("plain/text");
				String to[] = {email};
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			}
		});
		
		// City and state are each appended after a comma only when non-empty. Example: address "12
		// Main St", city "Springfield" and an empty state give "12 Main St,Springfield"; an empty
		// address with a city gives a string that starts with a comma.
		String t = etaddr.getText().toString();
		if(!etcity.getText().toString().equals("")){
			t = t +","+etcity.getText().toString();
		}
		if(!etstate.getText().toString().equals("")){
			t = t+","+etstate.getText().toString();
		}
		final String faddr = t;
		if(!faddr.equals("")){
			etaddr.setHelperText("Click to locate");
		}
		etaddr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(faddr.equals(""))
					return;
				// Uri.encode escapes spaces and commas. A geo:0,0 URI with a q parameter asks a
				// maps app to search for the text instead of showing fixed coordinates.
				final String tag_for_map = String.format(Locale.ENGLISH, "geo:0,0?q=%s", Uri.encode(faddr));
                final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(tag_for_map));
                startActivity(intent);
			}
		});
	}

	/**
	 * The banner stays visible while the request is pending and is set to GONE if loading fails,
	 * so no empty space is left for it.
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
	 * Shows the image in a dialog with no title, two thirds of the screen width wide, with its
	 * aspect ratio kept.
	 */
	private void popUpBox(final byte[] bytes) {
		Dialog builder = new Dialog(this);
		// The feature must be requested before setContentView adds content, or Android throws.
		builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = this.getLayoutInflater();
		final View view = inflater.inflate(R.layout.image_layout,null);
		ImageView image = (ImageView) view.findViewById(R.id.image_view);
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Example: a 1080-pixel-wide screen gives newWidth 720; a 600x800 portrait photo has scale
		// 0.75, so newHeight is round(720 / 0.75) = 960.
		float scale = (float) bitmap.getWidth() / (float) bitmap.getHeight();
		int newWidth = (int) (displayMetrics.widthPixels / 1.5);
		int newHeight = Math.round(newWidth / scale);
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
		image.setImageBitmap(scaledBitmap);

		builder.setContentView(view);
		builder.show();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_view_owner, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Delete and edit return true; the home button calls onBackPressed, which finishes this
		// screen, and then still falls through to the superclass.
		int id = item.getItemId();
		if (id == R.id.action_delete) {
			// One listener handles both buttons and tells them apart by the which code; only the
			// positive one deletes.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which){
					case DialogInterface.BUTTON_POSITIVE:
						dialog.dismiss();
						DatabaseHandler dbhandler = new DatabaseHandler(ViewOwner.this);
						// Deletion uses the owner's database id, not the list index; ListOwners is
						// then started and this screen finished so it is not returned to.
						dbhandler.deleteOwner(owner.getId());
						Intent in = new Intent(ViewOwner.this,ListOwners.class);
						startActivity(in);
						finish();
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						dialog.dismiss();
						break;
					}
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(ViewOwner.this);
			// The confirmation names the owner by first and last name, read from the same record
			// that will be deleted.
			builder.setMessage("Delete Owner : "+owner.getFname()+" "+owner.getLname()+"?").setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
			.setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
			return true;
		}
		if (id == R.id.action_edit) {
			// The index and this screen's name go to AddOwner; finishing here means Back from the
			// editor does not return to this screen.
			Intent in = new Intent(ViewOwner.this,AddOwner.class);
			in.putExtra("owner", mPosition);
			in.putExtra("callingclass", "ViewOwner");
			startActivity(in);
			finish();
			return true;
		}
		if(id == android.R.id.home)	{
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
	 @Override
	   public void onBackPressed() {
		Intent intent = new Intent(ViewOwner.this, ListOwners.class);
	    startActivity(intent);
	    finish();
	}
	
}
