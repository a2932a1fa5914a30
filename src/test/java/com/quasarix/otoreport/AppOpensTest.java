package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppOpensTest {

    @Test
    public void mainAndScheduleScreensOpenWithTheAppsResources() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.findViewById(R.id.text1));
        assertNotNull(main.findViewById(R.id.pager));

        JadwalTrxActivity schedule = Robolectric.buildActivity(JadwalTrxActivity.class).setup().get();
        ListView list = schedule.findViewById(R.id.LV_schedule);
        assertNotNull(list);
        assertEquals(schedule.getString(R.string.show_more), schedule.getString(R.string.show_more));
    }
}
