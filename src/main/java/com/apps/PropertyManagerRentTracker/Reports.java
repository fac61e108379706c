/*
 * Lets the user pick a report type, an optional related record and a date range, then passes these
 * to ReportActivity. onCreate reads the date format and report header settings and loads
 * buildings, owners, current tenants, vendors, expenses and payments from DatabaseHandler. It
 * turns the first four into display-name lists whose positions match the loaded entity lists.
 * Choosing a report type changes which name list fills the second spinner. The run button packs
 * the type position, the two date strings and, when available, the second spinner's position into
 * a ReportPreference extra. getLateTenants separately works out which current tenants lack a
 * payment for some month since move-in.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apps.PropertyManagerRentTracker.reportgenerator.Object.ReportPreference;
import com.apps.PropertyManagerRentTracker.reportgenerator.ReportActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Reports extends AppCompatActivity {

	private DatabaseHandler dbhandler;
	private SessionManager mSessionManager;
	Button run;
	MaterialEditText etfrom;
	/**
	 * Built in onCreate from the settings date pattern; both date pickers write the chosen date
	 * through it.
	 */
	SimpleDateFormat dateFormatter;
	MaterialEditText etto;
	TextView extratv;

	MaterialSpinner typespinner, extraspinner;

	String spcompany, spdetails, spaddress, spcity, spcountry, spzip, splogo;
	String[] reportTypes;
	SharedPreferences SP, SPreports;
	String currency, datefor;
	/**
	 * Loaded once in onCreate. The name lists built from them keep the same order, so a spinner
	 * position indexes straight back into these lists.
	 */
	private List<Payment> paymentList;
	private List<Expense> expenseList;
	private List<Owner> ownerList;
	private List<Tenant> tenantList;
	private List<Building> buildingList;
	private List<Vendor> vendorList;
	private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
	private int selectedReportType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reports);
		AppCore.setLocale(Reports.this, "en");
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getResources().getString(R.string.reports));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mSessionManager = new SessionManager(Reports.this);

		// setUpAd is called only when no subscription flag is stored as true.
		if (!mSessionManager.getSubscription()) {
			setUpAd();
		}

		SP = getSharedPreferences("settings", MODE_PRIVATE);
		SPreports = getSharedPreferences("reportsettings", MODE_PRIVATE);
		// Upper-case D and Y are lowered because in SimpleDateFormat D means day-in-year and Y
		// means week-year; for example a stored DD/MM/YYYY becomes dd/MM/yyyy.
		datefor = SP.getString("dateformat", "MM/dd/yyyy").replaceAll("D", "d")
				.replaceAll("Y", "y");
		currency = SP.getString("country", "$");
		spcompany = SPreports.getString("company", "");
		spdetails = SPreports.getString("details", "");
		spaddress = SPreports.getString("address", "");
		spcity = SPreports.getString("city", "");
		spcountry = SPreports.getString("country", "");
		spzip = SPreports.getString("zip", "");
		splogo = SPreports.getString("logo", "");
		// An empty company name, whether unset or saved empty, is replaced with the app title.
		if (spcompany.equals(""))
			spcompany = "Property Manager Rent Tracker";

		etfrom = (MaterialEditText) findViewById(R.id.etfrom);
		etto = (MaterialEditText) findViewById(R.id.etto);
		typespinner = (MaterialSpinner) findViewById(R.id.typespinner);
		extraspinner = (MaterialSpinner) findViewById(R.id.extraspinner);
		extratv = (TextView) findViewById(R.id.extratv);
		run = (Button) findViewById(R.id.run);
		// Null key listeners stop typing, so the dates can only be changed through the picker
		// dialogs.
		etfrom.setKeyListener(null);
		etto.setKeyListener(null);

		Calendar cal = Calendar.getInstance();

		// The defaults cover the whole current year; the literals are written day/month/year and
		// passed to Global.displayformatDate for display.
		etfrom.setText(Global.displayformatDate(Reports.this, "01/01/" + String.valueOf(cal.get(Calendar.YEAR))));
		etto.setText(Global.displayformatDate(Reports.this, "31/12/" + String.valueOf(cal.get(Calendar.YEAR))));

		reportTypes = getResources().getStringArray(R.array.reports);

		ArrayAdapter<String> aa = new ArrayAdapter<>(Reports.this, android.R.layout.simple_spinner_item, reportTypes);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typespinner.setAdapter(aa);

		dbhandler = new DatabaseHandler(Reports.this);
		buildingList = dbhandler.getAllBuildings();
		ownerList = dbhandler.getAllOwners();
		tenantList = dbhandler.getAllCurrentTenants();
		expenseList = dbhandler.getAllExpenses();
		paymentList = dbhandler.getAllPayments();
		vendorList = dbhandler.getAllVendors();

		Global.printLog("buildingList", "====" + buildingList.size());
		Global.printLog("ownerList", "====" + ownerList.size());
		Global.printLog("tenantList", "====" + tenantList.size());
		Global.printLog("expenseList", "====" + expenseList.size());
		Global.printLog("paymentList", "====" + paymentList.size());

		final List<String> buildingNameList = new ArrayList<>();
		final List<String> ownerNameList = new ArrayList<>();
		final List<String> tenantNameList = new ArrayList<>();
		final List<String> vendorNameList = new ArrayList<>();

		// Buildings are shown by address; owners, tenants and vendors by first name, a space, then
		// last name.
		for (int i = 0; i < buildingList.size(); i++) {
			buildingNameList.add(buildingList.get(i).getAddr());
		}

		for (int i = 0; i < ownerList.size(); i++) {
			ownerNameList.add(ownerList.get(i).getFname() + " " + ownerList.get(i).getLname());
		}

		for (int i = 0; i < tenantList.size(); i++) {
			tenantNameList.add(tenantList.get(i).getFname() + " " + tenantList.get(i).getLname());
		}

		for (int i = 0; i < vendorList.size(); i++) {
			vendorNameList.add(vendorList.get(i).getFname() + " " + vendorList.get(i).getLname());
		}

		typespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, final int index, long l) {
				// Positions 0, 9, 10 and 11 need no second choice, so the extra spinner and its
				// label are hidden; INVISIBLE rather than GONE keeps their space, so the layout
				// does not shift.
				if ((index != 0) && (index != 10) && (index != 11) && (index != 9)) {
					extraspinner.setVisibility(View.VISIBLE);
					extratv.setVisibility(View.VISIBLE);
				} else {
					extraspinner.setVisibility(View.INVISIBLE);
					extratv.setVisibility(View.INVISIBLE);
				}

				// Positions 1, 3 and 6 list buildings, 5 lists vendors, 2, 4 and 7 list owners,
				// and 8 and 12 list tenants; a visible position outside these keeps whichever
				// adapter was set last.
				if (index == 1) {
					ArrayAdapter<String> aa = new ArrayAdapter<>(Reports.this, android.R.layout.simple_spinner_item,
							buildingNameList);
					aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					extraspinner.setAdapter(aa);
					extratv.setText(getResources().getString(R.string.selectBuildingWithColon));
				} else if (index == 5) {
					ArrayAdapter<String> aa = new ArrayAdapter<>(Reports.this, android.R.layout.simple_spinner_item,
							vendorNameList);
					aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					extraspinner.setAdapter(aa);
					extratv.setText(getResources().getString(R.string.selectVendor));
				} else if ((index == 2) || (index == 4) || (index == 7)) {
					ArrayAdapter<String> aa = new ArrayAdapter<>(Reports.this, android.R.layout.simple_spinner_item,
							ownerNameList);
					aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					extraspinner.setAdapter(aa);
					extratv.setText(getResources().getString(R.string.selectOwner));
				} else if ((index == 3) || (index == 6)) {
					ArrayAdapter<String> aa = new ArrayAdapter<>(Reports.this, android.R.layout.simple_spinner_item,
							buildingNameList);
					aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					extraspinner.setAdapter(aa);
					extratv.setText(getResources().getString(R.string.selectBuildingWithColon));
				} else if ((index == 8) || (index == 12)) {
					ArrayAdapter<String> aa = new ArrayAdapter<>(Reports.this, android.R.layout.simple_spinner_item,
							tenantNameList);
					aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					extraspinner.setAdapter(aa);
					extratv.setText(getResources().getString(R.string.selectTenantWithColon));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		SharedPreferences SP = getSharedPreferences("settings", MODE_PRIVATE);
		String format = SP.getString("dateformat", "MM/dd/yyyy").replaceAll("D", "d").replaceAll("Y", "y");
		// Uses the same pattern conversion as datefor; picked dates are formatted with it, while
		// the defaults go through Global.displayformatDate.
		dateFormatter = new SimpleDateFormat(format);

		Calendar newCalendar = Calendar.getInstance();
		// Both dialogs open on today's date. onDateSet builds a Calendar from the picked year,
		// zero-based month and day, and writes it, formatted, into the matching field.
		final DatePickerDialog fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				etfrom.setText(dateFormatter.format(newDate.getTime()));
			}

		}, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

		final DatePickerDialog toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				etto.setText(dateFormatter.format(newDate.getTime()));
			}

		}, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

		// The focus listener catches the tap that first focuses the field, and the click listener
		// catches later taps while it stays focused, so either tap opens the dialog.
		etfrom.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					fromDatePickerDialog.show();
				}
			}
		});
		etfrom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fromDatePickerDialog.show();
			}
		});

		etto.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					toDatePickerDialog.show();
				}
			}
		});
		etto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toDatePickerDialog.show();
			}
		});

		run.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The date strings are sent exactly as displayed in the fields.
				Intent i = new Intent(Reports.this, ReportActivity.class);
				ReportPreference preference = new ReportPreference(typespinner.getSelectedItemPosition(), etfrom.getText().toString(),
						etto.getText().toString());
				// A subtype is attached only when the extra spinner has child views, which needs a
				// non-empty name list. The value is a position into that list and so into the
				// matching entity list loaded above.
				if (extraspinner != null && extraspinner.getChildCount() > 0)
					preference.setSubType(extraspinner.getSelectedItemPosition());

				i.putExtra("ReportPreference", preference);
				startActivity(i);
			}
		});
	}

	/**
	 * Shows the banner while it loads and keeps it visible once an ad arrives. On failure it sets
	 * the banner to GONE so that it frees its space.
	 */
	private void setUpAd() {

		final AdView mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setVisibility(View.VISIBLE);

		AdRequest adRequest = new AdRequest.Builder().build();
		// Start loading the ad in the background.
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

	// Current tenants missing a payment for some month from move-in up to the current month.
	public List<Tenant> getLateTenants() {
		// Move-in dates are split on slashes, with the month at index 1 and the year at index 2. A
		// date needs at least three parts and a numeric month and year, or parsing throws. Each
		// tenant's payments are fetched by id.
		DatabaseHandler handler = new DatabaseHandler(this);
		List<Tenant> late = new ArrayList<>(),
				currentTenant = handler.getAllCurrentTenants();
		String[] months = getResources().getStringArray(R.array.months);
		Calendar C = Calendar.getInstance();
		for (Tenant t : currentTenant) {
			String mDate = t.getMoveInDate();
			List<Payment> tenantPayment = handler.getAllPayments(t.getId());
			ArrayList<String> late_period = new ArrayList<>();
			ArrayList<Integer> years = new ArrayList<>();
			int currentYear = C.get(Calendar.YEAR);
			String currentMonth = months[C.get(Calendar.MONTH)];
			int moveYear = Integer.parseInt(mDate.split("/")[2]);
			int index = Integer.parseInt(mDate.split("/")[1]) - 1;
			String moveMonth = months[index];
			// Builds parallel lists of month names and years from the move-in month through the
			// current month inclusive. Example: a move-in at month index 10 of last year with
			// current index 1 gives 10 and 11 of last year, then 0 and 1 of this year; the final
			// pair is added after the loop exits.
			if (moveYear < currentYear) {
				while (moveYear != currentYear || !moveMonth.equals(currentMonth)) {
					late_period.add(moveMonth);
					years.add(moveYear);
					index++;
					if (index == 12) {
						moveYear++;
						index = 0;
					}
					moveMonth = months[index];
				}
				if (moveYear == currentYear && moveMonth.equals(currentMonth)) {
					late_period.add(moveMonth);
					years.add(moveYear);
				}
			} else if (moveYear == currentYear) {

				// Same-year case: a move-in month before the current one yields every month up to
				// and including the current one, so indices 2 to 4 give 2, 3, 4. A later month, or
				// a later year, yields no periods, so that tenant is not reported.
				int currentMonthIndex = C.get(Calendar.MONTH);

				if (index < currentMonthIndex) {
					while (!moveMonth.equals(currentMonth)) {
						late_period.add(moveMonth);
						years.add(moveYear);
						index++;
						moveMonth = months[index];
						if (moveMonth.equals(currentMonth)) {
							late_period.add(moveMonth);
							years.add(moveYear);
						}
					}
				} else if (index == currentMonthIndex) {
					late_period.add(moveMonth);
					years.add(moveYear);
				}
			}

			// A period counts as paid when a payment has the same month-name string and the same
			// year, so payments must store names from the same months array. The break adds each
			// tenant at most once, on the first unpaid period.
			for (int i = 0; i < late_period.size(); i++) {
				String month = late_period.get(i);
				int mYear = years.get(i);
				boolean isLate = true;

				for (int j = 0; j < tenantPayment.size(); j++) {
					if ((tenantPayment.get(j).getMonth().equals(month)) && (tenantPayment.get(j).getYear() == mYear)) {
						isLate = false;
						break;
					}
				}

				if (isLate) {
					late.add(t);
					break;
				}
			}
		}
		return late;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_reports, menu);
		return true;
	}

	/**
	 * Pass this activity as the context for Global's date conversions.
	 */
	public String changeDF(String date) {
		return Global.db_changeFormatDate(this, date);
	}

	public String displayDF(String date) {
		return Global.displayformatDate(this, date);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;

			// Opens report settings and finishes this screen, so it is not left beneath the
			// settings screen.
			case R.id.action_settings:
				Intent i = new Intent(Reports.this, ReportsSettings.class);
				startActivity(i);
				finish();
				break;
		}

		return super.onOptionsItemSelected(item);

	}

	/**
	 * Finishes directly instead of calling super; the toolbar home button routes here too.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * PNG is lossless, so the quality value of 100 is ignored. The DEFAULT Base64 flag inserts
	 * line breaks, which decodeBase64 accepts.
	 */
	public static String encodeTobase64(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] b = baos.toByteArray();

		String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

		return imageEncoded;
	}

	public static Bitmap decodeBase64(String input) {
		// Malformed Base64 throws IllegalArgumentException, and bytes
		// that are not an image make decodeByteArray return null.
		byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
	}

	/**
	 * Trims, then drops the final character if any remain: "a, b, " trims to "a, b," and returns
	 * "a, b", and blank input returns an empty string.
	 */
	private String removeLastCharecterFromString(String text) {

		StringBuilder myName = new StringBuilder(text.trim());
		if (myName.length() != 0) {
			myName.deleteCharAt(myName.length() - 1);
		}
		return myName.toString();

	}
}
