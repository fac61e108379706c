/*
 * Robolectric tests cover the reminder scheduling that runs outside the settings screen: AppCore's
 * first-launch defaults, AlertReceiver firing, BootCompleteReceiver after a reboot and AppCore's
 * instatntiateNextTrigger. Each test resets ReminderHelper's singleton and writes reminderDays,
 * reminderTime or reminderActivation to the default shared preferences. It then reads the next
 * alarm from the shadow AlarmManager. remindOn and daysAheadAt0930 build a single reminder day at
 * 09:30 and the exact timestamp it should give, so schedules are compared to the millisecond.
 */
package com.apps.PropertyManagerRentTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.apps.PropertyManagerRentTracker.ReminderAndNotification.ReminderHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private Application app;
    private ShadowAlarmManager alarms;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the helper keeps the first context of the process: start each test with this app's
        Field instance = ReminderHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Shadow of the app's AlarmManager; the assertions read its next scheduled alarm.
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void firstLaunchSeedsDefaultsAndSchedulesOnce() throws Exception {
        // the app process already started once in this test: the defaults are there
        assertTrue(prefs.getBoolean("reminderActivation", false));
        // The defaults hold all seven weekdays and a time of 10:00.
        assertEquals(7, prefs.getStringSet("reminderDays", null).size());
        assertEquals("10:00", prefs.getString("reminderTime", null));
        // That launch has already cleared the first-run flag.
        assertFalse(new SessionManager(app).getFirstRun());

        // A changed time and a stopped alarm let the next onCreate show whether a later launch
        // reseeds or reschedules.
        prefs.edit().putString("reminderTime", "11:00").commit();
        ReminderHelper.Companion.getInstance(app).stopAlarm();
        ((AppCore) app).onCreate();
        // A later launch keeps the user's time and sets no alarm.
        assertEquals("11:00", prefs.getString("reminderTime", null));
        assertNull(alarms.getNextScheduledAlarm());

        // Setting the first-run flag again makes onCreate seed the defaults and schedule again.
        new SessionManager(app).setFirstRun(true);
        ((AppCore) app).onCreate();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        // Android 14 no longer grants SCHEDULE_EXACT_ALARM at install: the exact alarms need this
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // The manifest must request USE_EXACT_ALARM among its permissions.
        assertTrue(Arrays.asList(asked).contains("android.permission.USE_EXACT_ALARM"));
    }

    /** Today moved by the given days, at 09:30. */
    private static long daysAheadAt0930(int days) {
        // Seconds and milliseconds are zeroed, so the value equals an alarm set for exactly 09:30.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 30);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The stored day names are English (R.array.week_days) whatever the device's language. */
    private void remindOn(long day) {
        // Formats with Locale.ENGLISH, so the name stays English even under the Turkish default
        // locale.
        String name = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new java.util.Date(day));
        prefs.edit().putStringSet("reminderDays", new HashSet<>(Collections.singleton(name)))
                .putString("reminderTime", "09:30").commit();
        // Stops any earlier alarm, so the next assertion sees only what the call under test sets.
        ReminderHelper.Companion.getInstance(app).stopAlarm();
    }

    @Test
    public void firedReminderNotifiesAndSchedulesSameWeekdayNextWeek() {
        // Today's weekday is the only reminder day.
        remindOn(System.currentTimeMillis());

        new AlertReceiver().onReceive(app, new Intent(app, AlertReceiver.class));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // After firing, the next alarm is today plus seven days at 09:30, whether or not 09:30
        // today has passed.
        assertEquals(daysAheadAt0930(7), alarms.getNextScheduledAlarm().triggerAtTime);

        // started on that only weekday after its time: no later day was scanned, nothing was set
        prefs.edit().putString("reminderTime", "0:00").commit();
        // For example, on a Wednesday the alarm is expected at midnight next Wednesday, since
        // today's 0:00 has passed and no other day is listed.
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(daysAheadAt0930(7));
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(midnight.getTimeInMillis(), alarms.getNextScheduledAlarm().triggerAtTime);
        ReminderHelper.Companion.getInstance(app).stopAlarm();
        ((AppCore) app).instatntiateNextTrigger(app);
        assertEquals(midnight.getTimeInMillis(), alarms.getNextScheduledAlarm().triggerAtTime);
    }

    // In Turkish the scans met no English day name, and "Friday" upper-cased to "FRİDAY"
    @Test
    public void reminderDaysMatchInAnotherLanguage() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr"));
        try {
            firedReminderNotifiesAndSchedulesSameWeekdayNextWeek();
            bootAndAppCoreScheduleTheNextReminderDayInItsYear();
            prefs.edit().putStringSet("reminderDays", Collections.singleton("Friday")).commit();
            Calendar next = Calendar.getInstance();
            // Reads the helper's computed next timestamp directly, with "Friday" as the only day.
            next.setTimeInMillis(ReminderHelper.Companion.getInstance(app).getNextTriggerTimestamp());
            assertEquals(Calendar.FRIDAY, next.get(Calendar.DAY_OF_WEEK));
        } finally {
            // Restores the default so later tests in the same JVM keep their locale.
            Locale.setDefault(locale);
        }
    }

    // A reminder day found after New Year is in the new year: boot and AppCore kept this year's,
    // so the alarm went off at once. pom.xml's year-end execution runs this on 30 December.
    @Test
    public void bootAndAppCoreScheduleTheNextReminderDayInItsYear() {
        // Three days ahead, which from 30 December lands in the next year.
        long expected = daysAheadAt0930(3);
        remindOn(expected);
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(expected, alarms.getNextScheduledAlarm().triggerAtTime);
        // Stops the boot receiver's alarm, so instatntiateNextTrigger is checked on its own.
        ReminderHelper.Companion.getInstance(app).stopAlarm();
        ((AppCore) app).instatntiateNextTrigger(app);
        assertEquals(expected, alarms.getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void rebootSchedulesOnlyWhenRemindersAreOn() {
        // Clears any alarm left from app start, so the null check covers only the boot receiver.
        ReminderHelper.Companion.getInstance(app).stopAlarm();
        prefs.edit().putBoolean("reminderActivation", false).commit();
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(alarms.getNextScheduledAlarm());

        prefs.edit().putBoolean("reminderActivation", true).commit();
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // With reminders on, the boot receiver sets an alarm.
        assertNotNull(alarms.getNextScheduledAlarm());
    }
}
