/*
 * Shows a TimePicker dialog for a TimePreference. When the dialog is bound, the picker starts at
 * the preference's hour and minute. On a positive close, those fields are copied back from the
 * picker and the summary is refreshed. The time is then saved as an "HH:mm" string if the change
 * listener accepts it. getInstance passes the preference key in the arguments, which
 * PreferenceDialogFragmentCompat uses to find its preference.
 */
package com.apps.PropertyManagerRentTracker.ReminderAndNotification

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TimePicker
import androidx.preference.PreferenceDialogFragmentCompat

class TimePreferenceFragmentCompat: PreferenceDialogFragmentCompat() {

    private var timePicker: TimePicker? = null

    override fun onCreateDialogView(context: Context): View {
        // The view kept here is what onBindDialogView and onDialogClosed read, so both depend on
        // this having run first.
        timePicker = TimePicker(getContext())
        return timePicker!!
    }

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)
        // The dialog must belong to a TimePreference, otherwise this cast throws.
        val preference = getPreference() as TimePreference
        timePicker!!.setCurrentHour(preference.hour)
        timePicker!!.setCurrentMinute(preference.minute)
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        // A cancelled or negative close leaves the preference untouched.
        if (positiveResult) {

            // Get instance of TimePreference
            val preference = getPreference() as TimePreference

            // set hour and minute
            preference.hour = timePicker!!.currentHour
            preference.minute = timePicker!!.currentMinute

            // update summary
            getPreference().setSummary(getPreference().summary)

            // get String value from our custom time format
            val timeString: String =
                TimePreference.timeToString(preference.hour, preference.minute)

            // Save value
            if (preference.callChangeListener(timeString)) {
                // If the listener returns false, hour and minute keep their new in-memory values,
                // but nothing is persisted.
                preference.persistStringValue(timeString)
            }
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(key: String?): TimePreferenceFragmentCompat {
            val fragment = TimePreferenceFragmentCompat()
            val b = Bundle(1)
            // "key" is the argument name PreferenceDialogFragmentCompat reads to look up its
            // preference.
            b.putString("key", key)
            fragment.arguments = b
            return fragment
        }
    }
}
