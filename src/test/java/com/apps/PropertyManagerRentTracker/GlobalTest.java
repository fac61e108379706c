/*
 * Checks Global's conversion between stored day-first dates and the display format saved under
 * "dateformat" in the settings preferences.
 */
package com.apps.PropertyManagerRentTracker;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void setFormat(String format) {
        // commit() writes before returning, so the next Global call reads the new format.
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("dateformat", format).commit();
    }

    // one case a branch: the default format, a chosen one there and back, text that does not parse
    @Test
    public void storedDatesShowInTheChosenFormatAndComeBackPadded() {
        // With no format saved, 25/12/2026 is shown month first; under DD-MM-YYYY, 7/3/2026 comes
        // out zero-padded.
        assertEquals("12/25/2026", Global.displayformatDate(context, "25/12/2026"));
        setFormat("DD-MM-YYYY");
        assertEquals("07-03-2026", Global.displayformatDate(context, "7/3/2026"));
        assertEquals("07/03/2026", Global.db_changeFormatDate(context, "07-03-2026"));
        assertEquals("", Global.db_changeFormatDate(context, ""));
    }
}
