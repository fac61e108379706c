/*
 * Edits a time of day in a TimePicker dialog and stores it as an hour:minute string. The initial
 * value comes from the stored string or the XML default, falling back to 00:00. It is parsed into
 * lastHour and lastMinute, which seed the picker each time the dialog opens. Confirming the dialog
 * saves the new value when the change listener accepts it. The summary shows the time in the
 * device's short time format.
 */
package com.apps.PropertyManagerRentTracker;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimePreference extends DialogPreference {
	private int lastHour = 10;
	private int lastMinute = 0;
	private TimePicker picker = null;

	/**
	 * Parse an hour:minute string: "9:05" gives 9 and 5. A string without a colon, or with
	 * non-numeric parts, throws.
	 */
	public static int getHour(String time) {
		String[] pieces = time.split(":");
		return (Integer.parseInt(pieces[0]));
	}

	public static int getMinute(String time) {
		String[] pieces = time.split(":");
		return (Integer.parseInt(pieces[1]));
	}

	public TimePreference(Context ctxt, AttributeSet attrs) {
		super(ctxt, attrs);

		setPositiveButtonText(ctxt.getString(R.string.set));
		setNegativeButtonText(ctxt.getResources().getString(R.string.cancel));
	}

	@Override
	protected View onCreateDialogView() {
		picker = new TimePicker(getContext());
		return (picker);
	}

	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
		picker.setCurrentHour(lastHour);
		picker.setCurrentMinute(lastMinute);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		if (positiveResult) {
			lastHour = picker.getCurrentHour();
			lastMinute = picker.getCurrentMinute();

			// The summary is refreshed from the picked values before the listener is asked, so it
			// changes even if the listener rejects the value.
			setSummary(getSummary());
			String mi = String.valueOf(lastMinute);
			// Only the minute is padded, so 9 hours and 5 minutes is stored as "9:05"; getHour and
			// getMinute read either width.
			mi = (mi.length() == 1) ? "0" + mi : mi;
			String time = String.valueOf(lastHour) + ":" + mi;

			if (callChangeListener(time)) {
				persistString(time);
			}
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return (a.getString(index));
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		String time = null;

		if (restoreValue) {
			if (defaultValue == null) {
				time = getPersistedString("00:00");
			} else {
				time = getPersistedString(defaultValue.toString());
			}
		} else {
			time = defaultValue == null ? "00:00" : defaultValue.toString();
			if (shouldPersist()) {
				persistString(time);
			}
		}

		lastHour = getHour(time);
		lastMinute = getMinute(time);

		setSummary(getSummary());
	}

	@Override
	public CharSequence getSummary() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, lastHour);
		cal.set(Calendar.MINUTE, lastMinute);

		return (SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(cal.getTime()));
	}
}
