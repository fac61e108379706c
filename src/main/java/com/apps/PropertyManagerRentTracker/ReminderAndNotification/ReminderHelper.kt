/*
 * Schedules one exact wake-up alarm that broadcasts to AlertReceiver at the next selected weekday
 * and time, reading the reminder switch, time and days from the default shared preferences.
 * setAlarm and cancelAlarm post work to the calling thread's handler, which then runs triggerAlarm
 * or stopAlarm. triggerAlarm takes its timestamp from getNextTriggerTimestamp, which turns each
 * selected day name into a weekday constant. Scheduling, cancelling and checking all build the
 * same broadcast intent with one request code, so they all act on one pending alarm, and callers
 * share one instance through getInstance.
 */
package com.apps.PropertyManagerRentTracker.ReminderAndNotification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.util.Log
import androidx.core.app.AlarmManagerCompat
import androidx.preference.PreferenceManager
import com.apps.PropertyManagerRentTracker.AlertReceiver
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.HashSet
import java.util.Locale

/**
 * Built only through getInstance, so every caller shares the hour and minute fields below.
 */
class ReminderHelper private constructor(private val mContext: Context) {
    private val REMINDER_ACTIVATION_PREFERENCE_KEY = "reminderActivation"
    private val REMINDER_TIME_PREFERENCE_KEY = "reminderTime"
    private val REMINDER_DAYS_PREFERENCE_KEY = "reminderDays"
    /**
     * Used by triggerAlarm, stopAlarm and checkAlarm; a PendingIntent matches an earlier one only
     * when the request code is the same and the intent is equal.
     */
    private val REMINDER_REQUEST_CODE = 1
    private val mSharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext)

    /**
     * Read once, when the instance is built. The stored default "10:00" gives 10 here and 0 for
     * minute, and a missing value gives 10:30. A value that fails to parse gives 9 for the hour
     * and 0 for the minute. Later edits to the stored time reach these fields only through
     * setAlarm's arguments.
     */
    var hour: Int = try {
        timePreference?.split(":")?.get(0)?.toInt() ?: 10
    } catch (e: Exception) {
        9
    }
    var minute: Int = try {

        timePreference?.split(":")?.get(1)?.toInt() ?: 30
    } catch (e: Exception) {
        0
    }

    val reminderStatus: Boolean
        get() = mSharedPreferences.getBoolean(REMINDER_ACTIVATION_PREFERENCE_KEY, false)

    val timePreference: String?
        get() = mSharedPreferences.getString(REMINDER_TIME_PREFERENCE_KEY, "10:00")

    /**
     * When nothing is stored, the default is all seven day names, spelled so that
     * getConstantFromDayString recognises them.
     */
    fun getDaysPreference(): Set<String>? {
        val defaultValue = HashSet<String>()
        defaultValue.add("Monday")
        defaultValue.add("Tuesday")
        defaultValue.add("Wednesday")
        defaultValue.add("Thursday")
        defaultValue.add("Friday")
        defaultValue.add("Saturday")
        defaultValue.add("Sunday")
        return mSharedPreferences.getStringSet(REMINDER_DAYS_PREFERENCE_KEY, defaultValue)
    }

    /**
     * The !! relies on the non-null default passed to getStringSet, so a missing key still yields
     * a set.
     */
    fun getDays(): ArrayList<String> {
        val days = ArrayList<String>()
        for (day in getDaysPreference()!!) {
            days.add(day)
        }
        return days
    }

    /**
     * Arguments are parsed with toInt, so a non-numeric string throws NumberFormatException here,
     * before anything is scheduled; with no arguments the held hour and minute are used.
     */
    fun setAlarm(mHour: String? = null, mMinute: String? = null) {
        if (mHour != null) {
            hour = mHour.toInt()
        }
        if (mMinute != null) {
            minute = mMinute.toInt()
        }
        Log.d("TAGx", "setAlarm: time $hour min $minute")

        // schedule after a short delay
        Handler().postDelayed({
            // Handler() binds to the calling thread's looper, so scheduling runs on that thread
            // about 20 ms later, after the caller has returned.
            triggerAlarm(getNextTriggerTimestamp())
        }, 20L)
    }

    fun triggerAlarm(timestamp: Long) {

        Log.d("TAGx", "triggerAlarm: $timestamp")
        // 0 means no day is selected: no reminder at all, so the pending one goes too
        if (timestamp == 0L) return stopAlarm()

        val alarmManager = mContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // FLAG_CANCEL_CURRENT below drops any earlier PendingIntent for this intent and request
        // code, so a new schedule replaces the previous alarm instead of adding one.
        val intent = Intent(mContext.applicationContext, AlertReceiver::class.java)

        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device; the alarm fires at that
        // exact time even while the device idles, where the platform allows it.
        AlarmManagerCompat.setExactAndAllowWhileIdle(
            alarmManager,
            AlarmManager.RTC_WAKEUP,
            timestamp,
            PendingIntent.getBroadcast(
                mContext.applicationContext,
                REMINDER_REQUEST_CODE,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        )

        // Only logs whether a matching PendingIntent now exists.
        checkAlarm()
    }

    /**
     * Uses the same 20 ms delay as setAlarm, so the stop runs on the caller's looper after the
     * current callback returns.
     */
    fun cancelAlarm() {

        // cancel after a short delay
        Handler().postDelayed({
            stopAlarm()
        }, 20L)
    }

    /**
     * Rebuilds the intent and request code used by triggerAlarm so the PendingIntent matches the
     * scheduled one. Cancelling it in AlarmManager removes the alarm, and cancelling the
     * PendingIntent itself lets checkAlarm report it gone.
     */
    fun stopAlarm() {

        val alarmManager = mContext.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(mContext.applicationContext, AlertReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(mContext.applicationContext, REMINDER_REQUEST_CODE, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        alarmManager.cancel(pendingIntent)
        pendingIntent.cancel()
    }

    /**
     * Sets today's date to the chosen hour and minute, then moves it to each selected weekday
     * within the current calendar week. Whether a week starts on Sunday or Monday follows the
     * default locale. Past candidates move a week ahead, and the earliest is returned, or 0 when
     * no day is selected. Example: on Wednesday at 14:00, with time 10:00 and Monday and Thursday
     * selected, Monday 10:00 moves to next Monday and Thursday 10:00 is returned.
     */
    fun getNextTriggerTimestamp(): Long {
        val triggerTime: ArrayList<Long> = ArrayList<Long>()
        val selectedDays = getDays()
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val currentTimestamp = calendar.timeInMillis
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        for (day in selectedDays) {
            // Setting DAY_OF_WEEK keeps the week and the time of day, so every candidate has the
            // same hour and minute.
            calendar.set(Calendar.DAY_OF_WEEK, getConstantFromDayString(day))
            triggerTime.add(calendar.timeInMillis)
        }

        //if the triggrtimestamp of any day has already passed, move that timestamp one calendar week on
        for (i in 0 until triggerTime.size) {
            // A candidate equal to the current millisecond counts as not yet passed.
            if (triggerTime.get(i) < currentTimestamp) {
                // A calendar week keeps the hour across a daylight saving change.
                calendar.timeInMillis = triggerTime.get(i)
                calendar.add(Calendar.WEEK_OF_YEAR, 1)
                triggerTime.set(i, calendar.timeInMillis)
            }
        }

        //sort the arraylist in ascending order, get the first and closest timestamp
        Collections.sort(triggerTime)
        val triggertimestamp = if (triggerTime.size > 0) {
            triggerTime[0]
        } else {
            0L
        }

        Log.d("TAGx", "triggertimestamp : $triggertimestamp")
        Log.d("TAGx", "calendar  : ${calendar.time}")

        return triggertimestamp
    }

    /**
     * Matching ignores case; 1 to 7 are Calendar's SUNDAY to SATURDAY constants.
     */
    fun getConstantFromDayString(day: String): Int {
        return when (day.uppercase(Locale.ROOT)) {
            "SUNDAY" -> 1
            "MONDAY" -> 2
            "TUESDAY" -> 3
            "WEDNESDAY" -> 4
            "THURSDAY" -> 5
            "FRIDAY" -> 6
            "SATURDAY" -> 7
            else -> 0
        }
    }

    /**
     * With FLAG_NO_CREATE, getBroadcast returns null instead of creating a PendingIntent. So this
     * reports whether a matching one exists, which is not the case after stopAlarm has run.
     */
    fun checkAlarm() {
        val intent = Intent(mContext.applicationContext, AlertReceiver::class.java)
        val isWorking =
            PendingIntent.getBroadcast(mContext.applicationContext, REMINDER_REQUEST_CODE, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE) !=
                    null
        Log.d("TAGx", "alarm is " + (if (isWorking) "" else "not") + " working...")
    }

    companion object {
        private const val TAG = "ReminderHelper"

        private var mInstance: ReminderHelper? = null

        /**
         * Double-checked creation takes the class lock only while no instance exists; the first
         * caller's context stays with the instance for its lifetime.
         */
        fun getInstance(context: Context): ReminderHelper? {
            if (mInstance == null) {
                synchronized(ReminderHelper::class.java) {
                    if (mInstance == null) {
                        mInstance = ReminderHelper(context)
                    }
                }
            }
            return mInstance
        }
    }
}
