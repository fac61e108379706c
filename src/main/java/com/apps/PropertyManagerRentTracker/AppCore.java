/*
 * Sets up the application process: on creation it forces the English locale and, on the first
 * launch only, writes the reminder preference defaults and books the first reminder through
 * ReminderHelper. The class also contains its own scheduler, instatntiateNextTrigger, reached
 * through setDefaultAlarm. Unlike the one in AlertReceiver, it may book today when today's
 * reminder time is still ahead. Its alarms use request code 1 and the AlertReceiver target, the
 * same PendingIntent the receiver uses, so they replace one another.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.AlarmManagerCompat;
import androidx.multidex.MultiDexApplication;

import com.apps.PropertyManagerRentTracker.ReminderAndNotification.ReminderHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AppCore extends Application {

    /**
     * Filled in onCreate; setDefaultAlarm reads it, so that method needs onCreate to have run
     * first.
     */
    private static Context context;

    private static final String TAG = "AppCore";

    /**
     * Replaces the locale in the shared configuration and pushes it into c's resources, so later
     * resource lookups use that language.
     */
    public static void setLocale(Context c, String language) {
        Resources resources = c.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = new Locale(language);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }


    @Override
    public void onCreate() {
        super.onCreate();
        MultiDexApplication appli = new MultiDexApplication();
        AppCore.context = getApplicationContext();
        // The locale is fixed to English whatever the device language is.
        setLocale(getApplicationContext(), "en");
        setDefaultAlarmOnFirstRun();
    }

    private void setDefaultAlarmOnFirstRun() {
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        if (sessionManager.getFirstRun()) {
            // The flag is cleared before the setup below, so, as far as getFirstRun goes, a failed
            // setup is not retried on a later launch.
            sessionManager.setFirstRun(false);
            try {
               // With readAgain false, defaults from the XML are written only for keys that have
               // no value yet; any exception is printed and setup goes on.
               PreferenceManager.setDefaultValues(this,R.xml.reminder_preferences,false);
            }
            catch (Exception e){
              e.printStackTrace();
            }
            ReminderHelper reminderHelper=ReminderHelper.Companion
                                                    .getInstance(getApplicationContext());
            // Books the first alarm at whatever time ReminderHelper computes.
            reminderHelper.triggerAlarm(reminderHelper.getNextTriggerTimestamp());
        }

    }

    private void setDefaultAlarm() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppCore.context);
        // A missing "FIRSTRUN" key counts as true.
        if (preferences.getBoolean("FIRSTRUN", true)) {
            instatntiateNextTrigger(AppCore.context);
            Log.d(TAG, "First Run");
        }
        Log.d(TAG, "Multi Run");
    }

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
        // For "10:00" the hour is 10 and the minute 0; a time without a colon makes the [1] index
        // throw.
        reminderCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split(":")[0]));
        reminderCalendar.set(Calendar.MINUTE, Integer.parseInt(time.split(":")[1]));
        reminderCalendar.set(Calendar.SECOND, 0);
        reminderCalendar.set(Calendar.MILLISECOND, 0);

        // The set is copied into a list so the inner loop can index it.
        ArrayList<String> daysinWeek = new ArrayList<>();
        for (String day : daysinWeekSet) {
            daysinWeek.add(day);
        }

        // Walks forward one day per pass from now and keeps the current time of day, which the
        // same-day test below compares against.
        Calendar calendar = Calendar.getInstance();
        reminderCalendar.set(Calendar.SECOND, 0);
        reminderCalendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);

        for (int i = 0; i <= 7; i++) {
            String today = sdf.format(calendar.getTime());
            for (int j = 0; j < daysinWeek.size(); j++) {
                if (daysinWeek.get(j).equals(today)) {
                    // Pass 0 is today. Today is booked only while the reminder time is still later
                    // than now: on Monday at 09:00 with Monday selected and "10:00", today at
                    // 10:00 is booked. At 11:00 the scan moves on and, with only Monday selected,
                    // reaches next Monday at pass 7.
                    if (i > 0) {

                        // YEAR is copied along with DAY_OF_YEAR so a match in the next year keeps
                        // its correct year.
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

            // If no selected name matches any of the eight days, the method returns without
            // booking an alarm.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            Log.d(TAG, i + "  " + today);
        }

    }

    /**
     * Compares only the weekday field, so any date on the same weekday counts as today.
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
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 1, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Unlike the setExact call in AlertReceiver, this alarm is also delivered while the device
        // is in idle mode.
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarm, AlarmManager.RTC_WAKEUP,
                triggerTime, alarmPendingIntent);

    }
}
