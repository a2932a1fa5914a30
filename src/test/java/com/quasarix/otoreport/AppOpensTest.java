package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        assertTrue(main.findViewById(R.id.text1) instanceof TextView);
        assertTrue(main.findViewById(R.id.pager) instanceof androidx.viewpager.widget.ViewPager);
        assertEquals("menu_akun", main.getResources().getResourceEntryName(0x7f0f0040));
        assertEquals("Coba lagi", main.getString(0x7f1202d0));

        JadwalTrxActivity schedule = Robolectric.buildActivity(JadwalTrxActivity.class).setup().get();
        assertTrue(schedule.findViewById(R.id.LV_schedule) instanceof android.widget.ListView);
        assertEquals("Tampilkan lagi", schedule.getString(R.string.show_more));
    }
}
