/*
 * Shows one stored expense read-only, chosen by the "building" and "expense" intent extras as
 * indexes into the static lists in ListBuildingsForExpenses and ListExpenses. onCreate fills each
 * field once and reveals an attachment row when it has a note or an image; tapped images open
 * enlarged through popUpBox. The options menu deletes the expense after confirmation or passes
 * both indexes to AddExpense for editing. Back and up navigation start ListExpenses with the
 * building index instead of returning through the back stack, and banner ads load only for users
 * without a subscription.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Locale;

public class ViewExpense extends AppCompatActivity {
	
	MaterialEditText etdesc, etbuild, etpayee, etamount, etdate, etcheck, etcategory, etrepeat, etnote;
	/**
	 * Indexes taken from the launching intent and passed back unchanged to ListExpenses and
	 * AddExpense, so those screens can find the same building and expense.
	 */
	int mBuildingPosition = 0;
	int mPosition=0;
	Expense expense;
	Building building;
	String datefor;
	String currency;
	TextView curr1;
	private MaterialEditText etnote1, etnote2, etnote3;
	private LinearLayout lnr1, lnr2, lnr3;
	private ImageView iv_One, iv_Two, iv_Three;
	SharedPreferences SP;
	private SessionManager mSessionManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_expense);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Expense");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mSessionManager = new SessionManager(this);
		if (!mSessionManager.getSubscription()) {
			setUpAd();
		}
		// Display settings come from the private "settings" preferences; the "country" entry
		// supplies the currency symbol shown beside the amount and defaults to "$".
		SP = getSharedPreferences("settings", MODE_PRIVATE);
		datefor = SP.getString("dateformat", "MM/DD/YYYY");
		currency =SP.getString("country","$");

		etdesc = (MaterialEditText) findViewById(R.id.etdesc);
		etbuild = (MaterialEditText) findViewById(R.id.etbuilding);
		etpayee = (MaterialEditText) findViewById(R.id.etpayee);
		etamount = (MaterialEditText) findViewById(R.id.etamount);
		etdate = (MaterialEditText) findViewById(R.id.etdate);
		etcheck = (MaterialEditText) findViewById(R.id.etcheck);
		etcategory = (MaterialEditText) findViewById(R.id.etcategory);
		etrepeat = (MaterialEditText) findViewById(R.id.etrepeat);
		etnote = (MaterialEditText) findViewById(R.id.etnote);
		curr1 = (TextView) findViewById(R.id.curr1);
		curr1.setText(currency);
		lnr1 = findViewById(R.id.lnr1);
		lnr2 = findViewById(R.id.lnr2);
		lnr3 = findViewById(R.id.lnr3);
		etnote1 = (MaterialEditText) findViewById(R.id.etnote1);
		etnote2 = (MaterialEditText) findViewById(R.id.etnote2);
		etnote3 = (MaterialEditText) findViewById(R.id.etnote3);
		iv_One = (ImageView) findViewById(R.id.iv_One);
		iv_Two = (ImageView) findViewById(R.id.iv_Two);
		iv_Three = (ImageView) findViewById(R.id.iv_Three);
		
		
		// Bundle.getInt returns 0 for a missing key, so an absent extra selects the first entry;
		// either index must be in range for the current contents of the static lists, or get
		// throws.
		mBuildingPosition = getIntent().getExtras().getInt("building");
		mPosition = getIntent().getExtras().getInt("expense");
		building = ListBuildingsForExpenses.buildlist.get(mBuildingPosition);
		expense = ListExpenses.expenseList.get(mPosition);
		
		etdesc.setText(expense.getDescription());
		etbuild.setText(expense.getBuilding());
		etpayee.setText(expense.getPayee());
		etamount.setText(String.format(Locale.US,expense.getAmount().toString()));
		// The stored date string is converted to the display format before it is shown.
		etdate.setText(changeDF(expense.getDate()));
		// Check number and main note are optional; on null the field is left empty instead of
		// being set.
		if (expense.getCheckNo() != null) {
			etcheck.setText(expense.getCheckNo());
		}
		etcategory.setText(expense.getCategory());
		etrepeat.setText(expense.getRepeat());
		if (expense.getNote() != null) {
			etnote.setText(expense.getNote());
		}

			// A row becomes visible if its note is non-empty or if its matching image below is
			// present, so a row can show an image with a blank note or a note with no image.
			if (expense.getNote1() != null && !expense.getNote1().isEmpty()) {
				lnr1.setVisibility(View.VISIBLE);
				etnote1.setText(expense.getNote1());
			}
			if (expense.getNote2() != null && !expense.getNote2().isEmpty()) {
				lnr2.setVisibility(View.VISIBLE);
				etnote2.setText(expense.getNote2());
			}
			if (expense.getNote3() != null && !expense.getNote3().isEmpty()) {
				lnr3.setVisibility(View.VISIBLE);
				etnote3.setText(expense.getNote3());
			}

		if (expense.getImage1() != null) {
			lnr1.setVisibility(View.VISIBLE);
			// The whole byte array is decoded for the inline thumbnail; the listener reads the
			// bytes from the expense again at tap time and passes them to popUpBox.
			iv_One.setImageBitmap(BitmapFactory.decodeByteArray(expense.getImage1(), 0, expense.getImage1().length));
			iv_One.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popUpBox(expense.getImage1());
				}
			});

		}

		if (expense.getImage2() != null) {
			lnr2.setVisibility(View.VISIBLE);
			iv_Two.setImageBitmap(BitmapFactory.decodeByteArray(expense.getImage2(), 0, expense.getImage2().length));
			iv_Two.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popUpBox(expense.getImage2());
				}
			});
		}
		if (expense.getImage3() != null) {

			lnr3.setVisibility(View.VISIBLE);
			iv_Three.setImageBitmap(BitmapFactory.decodeByteArray(expense.getImage3(), 0, expense.getImage3().length));
			iv_Three.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popUpBox(expense.getImage3());
				}
			});
		}

		// All fields are read-only on this screen
		etdesc.setKeyListener(null);
		etbuild.setKeyListener(null);
		etpayee.setKeyListener(null);
		etamount.setKeyListener(null);
		etdate.setKeyListener(null);
		etcheck.setKeyListener(null);
		etcategory.setKeyListener(null);
		etrepeat.setKeyListener(null);
		etnote.setKeyListener(null);
		etnote1.setKeyListener(null);
		etnote2.setKeyListener(null);
		etnote3.setKeyListener(null);

	}

	/**
	 * The banner stays visible while the request is pending and is set to GONE if loading fails,
	 * so the layout keeps no empty space for it.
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
		// The window feature must be requested before setContentView adds content, or Android
		// throws.
		builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = this.getLayoutInflater();
		final View view = inflater.inflate(R.layout.image_layout,null);
		ImageView image = (ImageView) view.findViewById(R.id.image_view);
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Example: a 1080-pixel-wide screen gives newWidth 720; an 800x600 image has scale 1.333,
		// so newHeight is round(720 / 1.333) = 540.
		float scale = (float) bitmap.getWidth() / (float) bitmap.getHeight();
		int newWidth = (int) (displayMetrics.widthPixels / 1.5);
		int newHeight = Math.round(newWidth / scale);
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
		image.setImageBitmap(scaledBitmap);

		builder.setContentView(view);
		builder.show();

	}
	
	/**
	 * Delegates to Global.displayformatDate, with this activity as the context.
	 */
	public String changeDF(String dt){
		return Global.displayformatDate(this, dt);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_view_expense, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Delete and edit consume the event and return true; the home button calls onBackPressed,
		// which finishes this screen, and then still falls through to the superclass.
		int id = item.getItemId();
		if (id == R.id.action_delete) {
			// One listener serves both dialog buttons and tells them apart by the which code; only
			// the positive button touches the database.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which){
					case DialogInterface.BUTTON_POSITIVE:
						dialog.dismiss();
						DatabaseHandler db = new DatabaseHandler(ViewExpense.this);
						// Deletion uses the expense's database id, not its list index;
						// ListExpenses is then started with the building index and this screen is
						// finished so it is not returned to.
						db.deleteExpense(expense.getId());
						Intent in1 = new Intent(ViewExpense.this,ListExpenses.class);
						in1.putExtra("building", mBuildingPosition);
						startActivity(in1);
						finish();
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						dialog.dismiss();
						break;
					}
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(ViewExpense.this);
			builder.setMessage(getResources().getString(R.string.deleteExpense)+"?").setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
			.setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
			return true;
		}
		if (id == R.id.action_edit) {
			// Both indexes and this screen's name go to AddExpense; this screen finishes, so Back
			// from the editor does not come here.
			Intent in = new Intent(ViewExpense.this,AddExpense.class);
			in.putExtra("building", mBuildingPosition);
			in.putExtra("expense", mPosition);
			in.putExtra("callingclass", "ViewExpense");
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
		Intent intent = new Intent(ViewExpense.this, ListExpenses.class);
		intent.putExtra("building",mBuildingPosition);
	    startActivity(intent);
	    finish();
	}
}
