/*
 * Shows the reminder notification when its alarm fires and then books the next one, so reminders
 * run as a chain of one-shot alarms. onReceive posts the notification, then
 * instatntiateNextTrigger reads the selected weekdays and the "HH:mm" time from default
 * SharedPreferences and passes the chosen moment to triggerAlarm. triggerAlarm always targets this
 * same receiver with request code 1, so each new booking replaces the one before.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AlertReceiver extends BroadcastReceiver {

    public static final String TAG = "AlertReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper notificationHelper = new NotificationHelper(context);
        NotificationCompat.Builder builder = notificationHelper.getChannelNotification();
        // Posting with the fixed id 1 replaces a reminder notification that is still showing
        // instead of stacking a second one.
        notificationHelper.getManager().notify(1, builder.build());
        // The alarm is one-shot, so without this call the chain stops after this notification.
        instatntiateNextTrigger(context);
    }

    /**
     * Scans forward from tomorrow through the same weekday next week and schedules the first
     * selected weekday.
     */
    public void instatntiateNextTrigger(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        Set<String> defaultSet = new HashSet<>();
        defaultSet.add("Monday");
        defaultSet.add("Tuesday");
        defaultSet.add("Wednesday");
        defaultSet.add("Thursday");
        defaultSet.add("Friday");
        defaultSet.add("Saturday");
        defaultSet.add("Sunday");

        // Stored day names must equal SimpleDateFormat "EEEE" output in English, such as
        // "Monday". A name in any other form never matches.
        Set<String> daysinWeekSet = preferences.getStringSet("reminderDays", defaultSet);
        String time = preferences.getString("reminderTime", "10:00");

        Log.d(TAG, daysinWeekSet + "   " + time);

        // Starts as the current instant; only the time fields are set here, and the date is copied
        // in once a matching day is found.
        Calendar reminderCalendar = Calendar.getInstance();
        // For "18:30" the hour is 18 and the minute 30; a value without a colon makes the [1]
        // index throw.
        reminderCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split(":")[0]));
        reminderCalendar.set(Calendar.MINUTE, Integer.parseInt(time.split(":")[1]));
        reminderCalendar.set(Calendar.SECOND, 0);
        reminderCalendar.set(Calendar.MILLISECOND, 0);

        // The set is copied into a list so the inner loop can index it.
        ArrayList<String> daysinWeek = new ArrayList<>();
        for (String day : daysinWeekSet) {
            daysinWeek.add(day);
        }

        // Walks forward one day per pass; only its English weekday name is compared.
        Calendar calendar = Calendar.getInstance();
        reminderCalendar.set(Calendar.SECOND, 0);
        reminderCalendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);

        for (int i = 0; i <= 7; i++) {
            String today = sdf.format(calendar.getTime());
            for (int j = 0; j < daysinWeek.size(); j++) {
                // the alarm that just fired belongs to today, so schedule the next selected day
                if (daysinWeek.get(j).equals(today) && i > 0) {
                    // Both YEAR and DAY_OF_YEAR are copied so a match across New Year lands in the
                    // right year, e.g. three days after December 30 gives day 2 of the next year.
                    reminderCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                    reminderCalendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR));

                    triggerAlarm(context, reminderCalendar.getTimeInMillis());
                    return;
                }
            }

            // Example: on Wednesday with {Monday, Friday} selected, pass 1 is Thursday with no
            // match and pass 2 is Friday, which is booked; if nothing is selected, no alarm is
            // set.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

    }

    /**
     * Compares only the weekday field, so a date exactly a week away also counts as today.
     */
    private boolean isToday(Calendar calendar) {
        Calendar calendarNow = Calendar.getInstance();
        int today = calendarNow.get(Calendar.DAY_OF_WEEK);
        int dayToCompare = calendar.get(Calendar.DAY_OF_WEEK);
        return today == dayToCompare;
    }

    private void triggerAlarm(Context context, long triggerTime) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlertReceiver.class);
        // A PendingIntent with the same request code and target matches any earlier one, and
        // AlarmManager cancels an alarm already set for it.
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 1, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // RTC_WAKEUP reads triggerTime as wall-clock milliseconds and wakes the device to deliver
        // the broadcast.
        alarm.setExact(AlarmManager.RTC_WAKEUP, triggerTime, alarmPendingIntent);

    }

}
