/*
 * Robolectric tests drive the reminder settings screen and check what each preference row stores
 * and which alarm it leaves scheduled. setUp clears ReminderHelper's singleton, builds
 * ReminderActivity and takes its ReminderTaskFragment. Rows 0, 1 and 2 are the on/off switch, the
 * weekday list and the time picker. Every click is followed by idle(), because the helper changes
 * alarms only after a short delay, and the scheduled alarm is then read from the shadow
 * AlarmManager.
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
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.PropertyManagerRentTracker.ReminderAndNotification.ReminderActivity;
import com.apps.PropertyManagerRentTracker.ReminderAndNotification.ReminderHelper;
import com.apps.PropertyManagerRentTracker.ReminderAndNotification.ReminderTaskFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ReminderSettingsTest {
    private Application app;
    /**
     * Shadow of the app's AlarmManager; getNextScheduledAlarm returns null when nothing is set.
     */
    private ShadowAlarmManager alarms;
    private SharedPreferences prefs;
    private ReminderTaskFragment fragment;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the helper keeps the first context of the process: start each test with this app's
        Field instance = ReminderHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // A null static field makes the next getInstance build a helper on this test's
        // application.
        instance.set(null, null);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        // Lets the fragment finish attaching, so its list and preferences exist before any click.
        idle();
        fragment = (ReminderTaskFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.reminder_settings);
    }

    // the helper schedules and cancels 20 ms after a change
    private void idle() {
        // 100 ms covers the helper's 20 ms delay with room, running any alarm change it posted to
        // the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private View row(int position) {
        // Rows are taken from the preference RecyclerView's view holders, so a position must be
        // laid out to be clicked.
        RecyclerView list = fragment.getListView();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Calendar nextAlarm() {
        Calendar c = Calendar.getInstance();
        // Turns the next alarm's trigger time into a Calendar, so tests can compare weekday, hour
        // and minute.
        c.setTimeInMillis(alarms.getNextScheduledAlarm().triggerAtTime);
        return c;
    }

    // the alarm a fired reminder set shares the screen's request code, so turning off cancels it
    @Test
    public void turningRemindersOffCancelsTheAlarmAndOnSchedulesIt() {
        // Fires the receiver first so that an alarm exists for the switch to remove.
        new AlertReceiver().onReceive(app, new Intent(app, AlertReceiver.class));
        assertNotNull(alarms.getNextScheduledAlarm());

        row(0).performClick();
        idle();
        // The default of true means a missing key would fail, so the switch must have written
        // false.
        assertFalse(prefs.getBoolean("reminderActivation", true));
        assertNull(alarms.getNextScheduledAlarm());
        // Turning reminders off also disables the days and time rows.
        assertFalse(fragment.getDaysPreference().isEnabled());
        assertFalse(fragment.getTimePreference().isEnabled());

        row(0).performClick();
        idle();
        assertTrue(prefs.getBoolean("reminderActivation", false));
        assertTrue(fragment.getDaysPreference().isEnabled());
        assertTrue(nextAlarm().getTimeInMillis() > System.currentTimeMillis());
    }

    @Test
    public void changingTheDaysReschedulesOnTheOneDayLeft() {
        Calendar day = Calendar.getInstance();
        // A weekday three days ahead is kept, formatted with Locale.US to match the English names
        // in week_days.
        day.add(Calendar.DAY_OF_YEAR, 3);
        String kept = new SimpleDateFormat("EEEE", Locale.US).format(day.getTime());

        row(1).performClick();
        idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        String[] days = app.getResources().getStringArray(R.array.week_days);
        // All days start ticked, so clicking every day except kept leaves kept as the only one
        // selected.
        for (int i = 0; i < days.length; i++) {
            if (!days[i].equals(kept)) {
                // getView supplies a row view so that the multi-choice list toggles that item.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(Collections.singleton(kept), prefs.getStringSet("reminderDays", null));
        // The alarm moves to the kept weekday, three days from today.
        assertEquals(day.get(Calendar.DAY_OF_WEEK), nextAlarm().get(Calendar.DAY_OF_WEEK));

        // with no day left the reminder was set at time 0 and went off at once
        row(1).performClick();
        idle();
        dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        list = dialog.getListView();
        int k = Arrays.asList(days).indexOf(kept);
        // Unticking the last day leaves the set empty.
        list.performItemClick(list.getAdapter().getView(k, null, list), k, k);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void pickingATimeStoresShowsAndReschedulesIt() {
        row(2).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets 14:05 on the picker, as a user would before pressing OK.
        dialog.updateTime(14, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The time is stored as hours and minutes with the minute zero-padded, and the row shows
        // the same text.
        assertEquals("14:05", prefs.getString("reminderTime", null));
        assertEquals("14:05", ((TextView) row(2).findViewById(R.id.timePickerDescription)).getText().toString());
        Calendar next = nextAlarm();
        assertEquals(14, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, next.get(Calendar.MINUTE));
    }
}
