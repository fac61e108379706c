/*
 * Stores a time of day as an "HH:mm" string and keeps it in memory as the hour and minute fields.
 * Those fields are restored from the persisted value or the XML default when the preference
 * starts, and they drive the locale-formatted summary. TimePreferenceFragmentCompat edits the
 * fields and saves through persistStringValue. The companion functions convert between the string
 * and the two numbers.
 */
package com.apps.PropertyManagerRentTracker.ReminderAndNotification

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.preference.DialogPreference
import java.text.SimpleDateFormat
import java.util.Calendar

class TimePreference(context: Context, attrs: AttributeSet?) :
    DialogPreference(context, attrs) {

    @JvmField
    var hour: Int = 10
    @JvmField
    var minute: Int = 0

    /**
     * Reads the XML default as a string, such as "10:00".
     */
    override fun onGetDefaultValue(a: TypedArray, index: Int): Any? {
        return a.getString(index)
    }

    override fun onSetInitialValue(restoreValue: Boolean, defaultValue: Any?) {
        // When not restoring, a null default becomes the text "null". That parses to hour 0 and
        // minute 0.
        val time: String = if (restoreValue) getPersistedString(defaultValue?.toString())
        else defaultValue.toString()

        hour = parseHour(time)
        minute = parseMinute(time)
        summary = getSummary()
    }

    fun persistStringValue(value: String) {
        persistString(value)
    }

    override fun getSummary(): CharSequence {
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }.let {
            SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(it.time)
        }
    }

    companion object {
        /**
         * "7:45" gives 7. Any text that is not a number before the first colon gives 0, rather
         * than failing.
         */
        fun parseHour(value: String) = try {
            value.split(":")[0].toInt()
        } catch (e: Exception) {
            0
        }

        fun parseMinute(value: String) = try {
            // With no colon, index 1 is out of range and the result is 0.
            value.split(":")[1].toInt()
        } catch (e: Exception) {
            0
        }

        @JvmStatic
        fun timeToString(h: Int, m: Int): String {
            val hrs = String.format("%02d", h)
            val min = String.format("%02d", m)
            return "$hrs:$min"
        }
    }
}
