package com.apps.PropertyManagerRentTracker;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Rebuilds the reminder after a restart, because AlarmManager alarms do not survive a reboot.
 */
public class BootCompleteReceiver extends BroadcastReceiver {

    public static final String TAG = "BootCompleteReceiver";

    /**
     * Set at the start of each onReceive and used only within that call.
     */
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        setDefaultAlarm();
    }

    private void setDefaultAlarm() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // A missing "reminderActivation" key counts as enabled.
        if (preferences.getBoolean("reminderActivation", true)) {
            instatntiateNextTrigger(mContext);
            Log.d(TAG, "Activated");
        }
        Log.d(TAG, "Not Activated");
    }

    /**
     * Uses the same rules as AppCore.instatntiateNextTrigger. A selected day matches only if its
     * name equals the English "EEEE" output.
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

        Set<String> daysinWeekSet = preferences.getStringSet("reminderDays", defaultSet);
        String time = preferences.getString("reminderTime", "10:00");

        Log.d(TAG, daysinWeekSet + "   " + time);

        Calendar reminderCalendar = Calendar.getInstance();
        reminderCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split(":")[0]));
        reminderCalendar.set(Calendar.MINUTE, Integer.parseInt(time.split(":")[1]));
        reminderCalendar.set(Calendar.SECOND, 0);
        reminderCalendar.set(Calendar.MILLISECOND, 0);

        ArrayList<String> daysinWeek = new ArrayList<>();
        for (String day : daysinWeekSet) {
            daysinWeek.add(day);
        }

        Calendar calendar = Calendar.getInstance();
        reminderCalendar.set(Calendar.SECOND, 0);
        reminderCalendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);

        for (int i = 0; i <= 7; i++) {
            String today = sdf.format(calendar.getTime());
            for (int j = 0; j < daysinWeek.size(); j++) {
                if (daysinWeek.get(j).equals(today)) {
                    // The first pass is today; the eighth is today's weekday next week, for when
                    // today's time has passed.
                    if (i > 0) {

                        reminderCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                        reminderCalendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR));

                        triggerAlarm(context, reminderCalendar.getTimeInMillis());
                        return;

                        //above lines will help to dont trigger alarm on day installed or enabled
                        //it will trigger on next day
                    } else if (reminderCalendar.getTimeInMillis() > calendar.getTimeInMillis()) {
                        triggerAlarm(context, reminderCalendar.getTimeInMillis());
                        return;
                        //above line will be helpful if next trigger day is same day as installed day
                        //but time will be same or greater or equal to installation time
                    }
                }
            }

            // After eight passes every weekday has been checked. If nothing matched, no alarm is
            // set.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            Log.d(TAG, i + "  " + today);
        }

    }

    private boolean isToday(Calendar calendar) {
        Calendar calendarNow = Calendar.getInstance();
        int today = calendarNow.get(Calendar.DAY_OF_WEEK);
        int dayToCompare = calendar.get(Calendar.DAY_OF_WEEK);
        return today == dayToCompare;
    }

    /**
     * Shares request code 1 and the AlertReceiver target with the other schedulers, so it replaces
     * any pending reminder.
     */
    private void triggerAlarm(Context context, long triggerTime) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlertReceiver.class);
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 1, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarm.setExact(AlarmManager.RTC_WAKEUP, triggerTime, alarmPendingIntent);

    }

}
