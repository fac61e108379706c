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
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void firstLaunchSeedsDefaultsAndSchedulesOnce() {
        // the app process already started once in this test: the defaults are there
        assertTrue(prefs.getBoolean("reminderActivation", false));
        assertEquals(7, prefs.getStringSet("reminderDays", null).size());
        assertEquals("10:00", prefs.getString("reminderTime", null));
        assertFalse(new SessionManager(app).getFirstRun());

        prefs.edit().putString("reminderTime", "11:00").commit();
        ReminderHelper.Companion.getInstance(app).stopAlarm();
        ((AppCore) app).onCreate();
        assertEquals("11:00", prefs.getString("reminderTime", null));
        assertNull(alarms.getNextScheduledAlarm());

        new SessionManager(app).setFirstRun(true);
        ((AppCore) app).onCreate();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
    }

    @Test
    public void firedReminderNotifiesAndSchedulesSameWeekdayNextWeek() {
        String today = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new java.util.Date());
        prefs.edit().putStringSet("reminderDays", new HashSet<>(Collections.singleton(today)))
                .putString("reminderTime", "09:30").commit();
        ReminderHelper.Companion.getInstance(app).stopAlarm();

        new AlertReceiver().onReceive(app, new Intent(app, AlertReceiver.class));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DAY_OF_YEAR, 7);
        expected.set(Calendar.HOUR_OF_DAY, 9);
        expected.set(Calendar.MINUTE, 30);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        assertEquals(expected.getTimeInMillis(), alarms.getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void turningRemindersOffCancelsTheChainAReceiverSet() {
        new AlertReceiver().onReceive(app, new Intent(app, AlertReceiver.class));
        assertNotNull(alarms.getNextScheduledAlarm());
        ReminderHelper.Companion.getInstance(app).stopAlarm();
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void rebootSchedulesOnlyWhenRemindersAreOn() {
        ReminderHelper.Companion.getInstance(app).stopAlarm();
        prefs.edit().putBoolean("reminderActivation", false).commit();
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(alarms.getNextScheduledAlarm());

        prefs.edit().putBoolean("reminderActivation", true).commit();
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(alarms.getNextScheduledAlarm());
    }
}
