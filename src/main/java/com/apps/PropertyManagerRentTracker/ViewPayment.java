/*
 * Shows one rent payment read-only, taken from the launching intent together with its tenant.
 * onCreate fills the fields, formats dates through Global, and builds the receipt text that the
 * send button shares. Tapping the photo opens an enlarged copy in a dialog. The delete, edit and
 * back actions each start another activity with the tenant and finish this one.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ViewPayment extends AppCompatActivity{
	MaterialEditText etamount, etdate, etmonth, etyear, etnote;
	SharedPreferences SP;
	/**
	 * emailText is built once in onCreate and read when the send button is clicked.
	 */
	String datefor, currency, emailText = "";
	Payment payment;
	Tenant tenant;
	Button send;
	TextView curr1;
	ImageView photo;
	private static final String TAG = "ViewPayment";
	private SessionManager mSessionManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_payment);
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle("Payment");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mSessionManager = new SessionManager(this);
		// Ads are loaded only when the session reports no subscription.
		if (!mSessionManager.getSubscription()) {
			setUpAd();
		}
		SP = getSharedPreferences("settings", Context.MODE_PRIVATE);
		// These defaults apply when the settings have never been saved.
		datefor = SP.getString("dateformat", "MM/DD/YYYY");
		currency = SP.getString("country", "$");

		etamount = findViewById(R.id.etamount);
		etdate = findViewById(R.id.etdate);
		etmonth = findViewById(R.id.etmonth);
		etyear = findViewById(R.id.etyear);
		etnote = findViewById(R.id.etnote);
		curr1 = findViewById(R.id.curr1);
		send = findViewById(R.id.send);
		photo = findViewById(R.id.photo);

		curr1.setText(currency);

		// Fields are display-only
		etamount.setKeyListener(null);
		etdate.setKeyListener(null);
		etmonth.setKeyListener(null);
		etyear.setKeyListener(null);
		etnote.setKeyListener(null);
		// Both extras must be present, because payment and tenant are dereferenced right away
		// below.
		tenant = getIntent().getExtras().getParcelable("tenant");
		payment = getIntent().getExtras().getParcelable("payment");
		Global.printLog("ViewPayment====", payment.getAmountStr());
		etamount.setText(payment.getAmountStr());
		etdate.setText(changeDF(payment.getDate()));
		// Type 7 hides the month field. Type 0 leaves it with its default label and no text. Any
		// other type labels it from PAYMENT_TYPE at index type minus one, so type 1 reads index 0.
		// Only type 1 treats the month as a date and reformats it; other types show the stored
		// string as is.
		if (tenant.getPaymentType() == 7) {
			etmonth.setVisibility(View.GONE);
		} else if (tenant.getPaymentType() != 0) {
			etmonth.setFloatingLabelText("Payment For "+
					Global.PAYMENT_TYPE[tenant.getPaymentType() - 1]);
			etmonth.setText(tenant.getPaymentType() == 1 ? changeDF(payment.getMonth()) : payment.getMonth());
		}
		etyear.setText(String.valueOf(payment.getYear()));

		if (payment.getNote() != null)
			etnote.setText(payment.getNote());

		// Without a photo the image view is removed from layout and no click listener is attached.
		if (payment.getPhoto() == null) {
			photo.setVisibility(View.GONE);
		} else {
			Bitmap bitmap = BitmapFactory.decodeByteArray(payment.getPhoto(), 0, payment.getPhoto().length);
			photo.setImageBitmap(bitmap);

			photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popUpBox();
				}
			});
		}

		// With currency "$" and amount "50" this gives "Receipt for $50 payment on " followed by
		// the display-formatted date and a period.
		emailText = "Receipt for "+currency+payment.getAmountStr()+" payment on "+changeDF(payment.getDate())+".";
		Global.printLog(TAG, "====" + emailText);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A plain-text share through a chooser, with no recipient set, so the user picks
				// the app.
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Payment Reciept");
				emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			}
		});
	}

	private void setUpAd() {
		final AdView mAdView = findViewById(R.id.adView);
		mAdView.setVisibility(View.VISIBLE);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// On failure the ad view is set to GONE so it takes no space.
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


	private void popUpBox() {
		Dialog builder = new Dialog(this);
		builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.image_layout, null);
		ImageView imageView = view.findViewById(R.id.image_view);

		// The bytes are decoded again, so the enlarged image is separate from the thumbnail
		// bitmap.
		Bitmap bitmap = BitmapFactory.decodeByteArray(payment.getPhoto(), 0, payment.getPhoto().length);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// Scale the photo to two thirds of the screen width, keeping its aspect ratio
		float aspectRatio = (float)bitmap.getWidth() / (float)bitmap.getHeight();
		// For a screen 1080 px wide, width is 720. A 400x300 photo has aspect 1.333, giving a
		// height of 540.
		int width = (int) (displayMetrics.widthPixels / 1.5);
		int height = Math.round(width / aspectRatio);

		// Passing false for filter scales without bilinear filtering.
		bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
		imageView.setImageBitmap(bitmap);

		builder.setContentView(view);
		builder.show();
	}

	/**
	 * Converts a stored date string into the display form through Global, using this activity as
	 * context.
	 */
	public String changeDF(String olddate) {
		return Global.displayformatDate(this, olddate);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_view_payment, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_delete) {

			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
						// Yes deletes the payment by its id, then reopens the tenant's payment
						// list and finishes this screen.
						case DialogInterface.BUTTON_POSITIVE:
							dialog.dismiss();
							DatabaseHandler db = new DatabaseHandler(ViewPayment.this);
							db.deletePayment(payment.getId());
							Intent go = new Intent(ViewPayment.this, ListPayments.class);
							go.putExtra("tenant", tenant);
							startActivity(go);
							finish();
							break;
						case DialogInterface.BUTTON_NEGATIVE:
							dialog.dismiss();
							break;
					}
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(ViewPayment.this);
			builder.setMessage(getResources().getString(R.string.deletePayment)+"?")
					.setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
					.setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();

			return true;

		} else if (id == R.id.action_edit) {
			Intent editPayment = new Intent(ViewPayment.this, AddPayment.class);
			editPayment.putExtra("tenant", tenant);
			editPayment.putExtra("payment", payment);
			// Tells AddPayment that ViewPayment started it. This screen finishes right after.
			editPayment.putExtra("callingclass", "ViewPayment");
			startActivity(editPayment);
			finish();
			return true;
		} else if (id == android.R.id.home) {
			// The up arrow reuses the back behaviour, which opens the list and finishes. The call
			// then still falls through to super.
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back does not return through the back stack. It starts a new ListPayments for the same
		// tenant and finishes this activity.
		Intent listpayments = new Intent(ViewPayment.this, ListPayments.class);
		listpayments.putExtra("tenant", tenant);
		startActivity(listpayments);
		finish();
	}
}
