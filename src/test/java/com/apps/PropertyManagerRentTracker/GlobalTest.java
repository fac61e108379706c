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
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("dateformat", format).commit();
    }

    @Test
    public void storedDatesShowInEachFormatAndComeBackPadded() {
        String[][] cases = {
                {"MM/DD/YYYY", "03/07/2026"}, {"DD/MM/YYYY", "07/03/2026"},
                {"YYYY/MM/DD", "2026/03/07"}, {"MM-DD-YYYY", "03-07-2026"},
                {"DD-MM-YYYY", "07-03-2026"}, {"YYYY-MM-DD", "2026-03-07"}};
        for (String[] c : cases) {
            setFormat(c[0]);
            assertEquals(c[0], c[1], Global.displayformatDate(context, "07/03/2026"));
            assertEquals(c[0], c[1], Global.displayformatDate(context, "7/3/2026"));
            assertEquals(c[0], "07/03/2026", Global.db_changeFormatDate(context, c[1]));
        }
    }

    @Test
    public void defaultFormatIsMonthFirstAndUnpaddedInputIsPadded() {
        assertEquals("12/25/2026", Global.displayformatDate(context, "25/12/2026"));
        assertEquals("05/01/2026", Global.db_changeFormatDate(context, "1/5/2026"));
        assertEquals("", Global.db_changeFormatDate(context, ""));
    }
}
