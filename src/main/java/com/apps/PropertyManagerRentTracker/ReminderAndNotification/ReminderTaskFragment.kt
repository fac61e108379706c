/*
 * Shows the reminder settings screen and keeps the alarm in step with it. The on/off checkbox
 * enables or disables the days and time entries and schedules or cancels the alarm, and changing
 * days or time reschedules it. The preference keys are the ones ReminderHelper reads, so values
 * saved here drive getNextTriggerTimestamp. Each listener returns true so that its new value gets
 * stored.
 */
package com.apps.PropertyManagerRentTracker.ReminderAndNotification

import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.preference.CheckBoxPreference
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.apps.PropertyManagerRentTracker.R

class ReminderTaskFragment : PreferenceFragmentCompat() {
    val TAG = "RemindertFragment"
    var activateReminderPreference: CheckBoxPreference? = null
    var daysPreference: MultiSelectListPreference? = null
    var timePreference: TimePickerPreference? = null
    var reminderHelper: ReminderHelper? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey)
        // This is the class's own no-argument method, not the Fragment callback. It runs once the
        // preferences are inflated, so findPreference can resolve the keys.
        onViewCreated()
    }

    fun onViewCreated() {
        activateReminderPreference = findPreference("reminderActivation")
        daysPreference = findPreference("reminderDays")
        timePreference = findPreference("reminderTime")

        // Below API 23 reminderHelper stays null, so every reminderHelper?. call below does
        // nothing and no alarm is scheduled or cancelled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            reminderHelper = ReminderHelper.getInstance(requireContext())
        }

        Log.d(TAG, reminderHelper?.reminderStatus.toString())
        Log.d(TAG, reminderHelper?.timePreference.toString())
        Log.d(TAG, reminderHelper?.getDaysPreference().toString())

        // Sets the first enabled state from the stored checkbox value; the listener below keeps it
        // in step after that.
        if (activateReminderPreference?.isChecked == true) {
            daysPreference?.isEnabled = true
            timePreference?.isEnabled = true
        } else {
            daysPreference?.isEnabled = false
            timePreference?.isEnabled = false
        }

        Log.d(TAG, "onCreatePreferences: ${reminderHelper?.reminderStatus}")

        activateReminderPreference?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference, newValue ->
                val newValueBoolean = newValue.toString().toBoolean()
                // newValue is the checkbox's new Boolean; going through its string gives true only
                // for "true".
                if (newValueBoolean == true) {
                    daysPreference?.isEnabled = true
                    timePreference?.isEnabled = true
                    // The new value is stored only after this listener returns true, which comes
                    // before setAlarm's delayed scheduling runs.
                    reminderHelper?.setAlarm()

                } else {
                    daysPreference?.isEnabled = false
                    timePreference?.isEnabled = false

                    reminderHelper?.cancelAlarm()
                }
                return@OnPreferenceChangeListener true
            }

        timePreference?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference, newValue ->
                Log.d("TAGx", "onViewCreated onPreferenceChangeListener: $newValue")
                // With no arguments, scheduling uses the hour and minute that ReminderHelper
                // already holds.
                reminderHelper?.setAlarm()
                return@OnPreferenceChangeListener true
            }

        // The new day set is stored once this returns true, so getNextTriggerTimestamp, running
        // after setAlarm's delay, reads the updated days.
        daysPreference?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference, newValue ->
                reminderHelper?.setAlarm()
                return@OnPreferenceChangeListener true
            }
    }
}
