/*
 * Opens every screen from its launcher button in a single test, so any screen that fails to start
 * fails it. For the ISD and STD screens it also checks a two-page ViewPager and that both result
 * views can be found from the activity, which shows that both pages were built.
 */
package com.briberia.calleridandnumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class MenuActivitytinyTest extends AppTest {
    @Test
    public void launcherOpensEveryScreen() {
        open(R.id.menu_track, MainActivitytiny.class);
        ActivityController<CallLogClasstiny> callLog = open(R.id.menu_call_log, CallLogClasstiny.class);
        shadowOf(callLog.get()).getManagedCursors().get(0).close();
        open(R.id.menu_contacts, Contactstiny.class);
        for (int[] pages : new int[][]{{R.id.menu_isd, R.id.tv_isd_result_code, R.id.tv_isd_result_name},
                {R.id.menu_std, R.id.textViewResultNum, R.id.textViewResult}}) {
            // The first entry of each pair chooses the class, so the ISD and STD screens share one
            // set of checks.
            Class<? extends AppCompatActivity> screen = pages[0] == R.id.menu_isd ? ISDCodetiny.class : STDCodestiny.class;
            AppCompatActivity activity = open(pages[0], screen).get();
            ViewPager pager = activity.findViewById(R.id.container);
            assertEquals(2, pager.getAdapter().getCount());
            // findViewById on the activity also searches fragments that are already attached, so
            // finding each page's result view shows that the page exists.
            assertNotNull(activity.findViewById(pages[1]));
            assertNotNull(activity.findViewById(pages[2]));
        }
    }
}
