package com.ixnonor.crafts.tracking_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import learn.dance.move.step.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainActivityOpensTheDashboardWithTodayAndNoWater() {
        Dashboard dashboard = new Dashboard();
        assertNotNull(dashboard.activity.findViewById(R.id.nav_view_keto));
        assertNotNull(dashboard.fragment);
        assertEquals(R.id.trackingFragment, dashboard.destination());
        Date now = new Date();
        assertEquals(new SimpleDateFormat("EEEE", Locale.getDefault()).format(now) + ", "
                + DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(now), dashboard.text(R.id.todaysDate));
        assertEquals("0 glass", dashboard.text(R.id.currentWaterText));
    }
}
