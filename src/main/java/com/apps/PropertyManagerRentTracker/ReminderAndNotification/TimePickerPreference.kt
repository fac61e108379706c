/*
 * Keeps a daily reminder time as an "HH:mm" string under the "reminderTime" key in the default
 * shared preferences, and shows it in a custom preference row. onBindViewHolder loads the saved
 * string into currentHour and currentMinute and the row text, then makes the row clickable. A
 * click opens a TimePickerDialog seeded with those values. The chosen time is handed to
 * ReminderHelper.setAlarm, written back to the fields and the row text, and saved.
 * onBindViewHolder must run before any click, because it initialises the lateinit binding and
 * sharedPrefs.
 */
package com.apps.PropertyManagerRentTracker.ReminderAndNotification

import android.app.TimePickerDialog
import android.content.Context
import android.content.SharedPreferences
import android.util.AttributeSet
import android.util.Log
import android.widget.TimePicker
import androidx.preference.DialogPreference
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceViewHolder
import com.apps.PropertyManagerRentTracker.databinding.TimePickerRowBinding
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Holds the reminder time in two nullable fields; null means no time has been loaded or picked
 * yet.
 */
class TimePickerPreference(context: Context, attrs: AttributeSet?):DialogPreference(context, attrs) {
    private val REMINDER_TIME_PREFERENCE_KEY = "reminderTime"
    private lateinit var binding: TimePickerRowBinding
    private var currentHour : Int? = null
    private var currentMinute : Int? = null
    private lateinit var sharedPrefs : SharedPreferences
    /**
     * The pattern uses a 24-hour, zero-padded form, so every saved value looks like "07:05" or
     * "18:30".
     */
    val formatter = SimpleDateFormat("HH:mm")
    var reminderHelper : ReminderHelper? = null


    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        binding = TimePickerRowBinding.bind(holder.itemView)

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        reminderHelper = ReminderHelper.getInstance(context)

        try {
            val preferenceResult = sharedPrefs.getString(REMINDER_TIME_PREFERENCE_KEY, null)
            Log.d("TAGx", "onBindViewHolder: timepreferance $preferenceResult")
            // For "07:30" this gives hour 7 and minute 30. A value without a colon throws on
            // get(1), which the catch below absorbs, so the row text is not set.
            currentHour = preferenceResult?.split(":")?.get(0)?.toInt()
            currentMinute = preferenceResult?.split(":")?.get(1)?.toInt()

            binding.apply {
                // With nothing stored, the row shows "18:00", but both fields stay null.
                timePickerDescription.setText(preferenceResult ?: "18:00")
            }
        }
        catch (e : Exception) {
            e.printStackTrace()
        }

        val selectedTime = Calendar.getInstance().time.time

        binding.apply {
            root.setOnClickListener {
                onClickButton()
            }
        }
    }

    fun onClickButton() {
        // The preference must be hosted by ReminderActivity, otherwise this cast throws
        // ClassCastException.
        val activity = context as ReminderActivity
        setTimer(activity, currentHour, currentMinute, true) { date ->
            val time = formatter.format(date)
            // formatter pads to two digits, so setAlarm receives strings such as "09" and "05",
            // while the fields store 9 and 5.
            val hour = time.split(":").firstOrNull()
            val minute = time.split(":").lastOrNull()
            Log.d("TAGx", "onCreatePreferences:  observed $hour - $minute")

            reminderHelper?.setAlarm(hour, minute)
            currentHour = hour?.toInt()
            currentMinute = minute?.toInt()
            binding.timePickerDescription.setText(time)

            // Store preference
            val editor = sharedPrefs.edit()
            // Saved in the same "HH:mm" form that onBindViewHolder parses on the next bind.
            editor.putString(REMINDER_TIME_PREFERENCE_KEY, time)
            editor.apply()
        }
    }


    /**
     * Opens a time picker starting at defaultHour and defaultMinute. A null default falls back to
     * that part of the current clock time. onComplete receives a Date for today, taken at the
     * moment setTimer was called, with only the hour and minute replaced.
     */
    fun setTimer(
        context: Context,
        defaultHour: Int? = null,
        defaultMinute: Int? = null,
        is24HourView: Boolean = false,
        onComplete: (Date) -> Unit
    ) {
        val date = Calendar.getInstance()
        val time = date.time
        time.time = System.currentTimeMillis()
        defaultHour?.let { date.set(Calendar.HOUR_OF_DAY, it) }
        defaultMinute?.let { date.set(Calendar.MINUTE, it) }
        val compareHour = date.get(Calendar.HOUR_OF_DAY)
        val compareMinute = date.get(Calendar.MINUTE)
        val result = Calendar.getInstance()
        val dialog = TimePickerDialog(
            context,
            { _: TimePicker, hourOfDay: Int, minute: Int ->
                result.set(Calendar.HOUR_OF_DAY, hourOfDay)
                result.set(Calendar.MINUTE, minute)
                onComplete(result.time)
            },
            compareHour,
            compareMinute,
            is24HourView,
        )
        dialog.show()
    }

    /**
     * Formats the current fields in the locale's short time style, using 9:00 when either is null,
     * for example "9:00 AM" in a US locale.
     */
    override fun getSummary(): CharSequence? {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, currentHour ?: 9)
        calendar.set(Calendar.MINUTE, currentMinute ?: 0)

        val sdf: DateFormat = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT)
        val dateString = sdf.format(calendar.time)

        Log.d("TAGx", "getSummary: is on sdf $dateString")

        return sdf.format(calendar.time) // the formatted time is shown as the preference summary
    }
}
