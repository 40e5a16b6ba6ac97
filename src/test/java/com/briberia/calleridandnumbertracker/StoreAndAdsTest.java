/*
 * Checks the Rate app and More apps menu items on four screens, then banner visibility and the ad
 * requests made on back press. tap() clicks a menu item and takes the VIEW intent the application
 * received, which must carry FLAG_ACTIVITY_NEW_TASK. banners() reopens the screens each time it is
 * called, so a changed ispremium takes effect. back() collects what was logged under the
 * StartAppAd tag.
 */
package com.briberia.calleridandnumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Rate app and More apps in the option menus, and the ads that a user who has not paid sees. */
public class StoreAndAdsTest extends AppTest {
    static final String MARKET = "market://details?id=com.briberia.calleridandnumbertracker";
    static final String SEARCH = "https://play.google.com/store/search?q=";

    /** Taps a menu item and returns the link that the host was asked to open. */
    static String tap(Activity screen, int item) {
        shadowOf(screen).clickMenuItem(item);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent.getDataString();
    }

    @Test
    public void menusOpenTheStore() {
        Activity[] screens = {open(R.id.menu_track, MainActivitytiny.class).get(),
                open(R.id.menu_contacts, Contactstiny.class).get(),
                open(R.id.menu_isd, ISDCodetiny.class).get(), open(R.id.menu_std, STDCodestiny.class).get()};
        // Search terms listed in the order of the screens above: the Contacts screen searches a
        // different developer name from the other three.
        String[] searches = {"briberia", "sampledev", "briberia", "briberia"};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(MARKET, tap(screens[i], R.id.rateapp));
            assertEquals(SEARCH + searches[i], tap(screens[i], R.id.moreapp));
        }
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent; nothing resolves the market link here, so the screen takes its
        // failure path and shows a toast.
        host.checkActivities(true);
        shadowOf(screens[0]).clickMenuItem(R.id.rateapp);
        // The toast text starts with a space, and the comparison is exact.
        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
    }

    /** The ad banners of Track number, Call log, Contacts and both ISD pages. */
    List<View> banners() {
        List<View> banners = new ArrayList<View>();
        banners.add(open(R.id.menu_track, MainActivitytiny.class).get().findViewById(R.id.topads));
        Activity callLog = open(R.id.menu_call_log, CallLogClasstiny.class).get();
        shadowOf(callLog).getManagedCursors().get(0).close();
        banners.add(callLog.findViewById(R.id.topads));
        banners.add(open(R.id.menu_contacts, Contactstiny.class).get().findViewById(R.id.topads));
        // The ISD screen has one banner in each fragment page, so this loop adds two banners.
        for (Fragment page : open(R.id.menu_isd, ISDCodetiny.class).get().getSupportFragmentManager().getFragments()) {
            banners.add(page.getView().findViewById(R.id.topads));
        }
        return banners;
    }

    /** Presses back and returns what the ad stand-in was asked for. */
    static List<String> back(AppCompatActivity screen) {
        ShadowLog.reset();
        // The screen must finish whatever ads it asks for; isFinishing checks that.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        List<String> asked = new ArrayList<String>();
        // Only the StartAppAd tag is read, and the ShadowLog.reset above drops entries left by
        // earlier screens.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartAppAd")) {
            asked.add(item.msg);
        }
        return asked;
    }

    @Test
    public void unpaidUsersSeeAds() {
        List<View> banners = banners();
        // The five banners are those of Track, Call log, Contacts and the two ISD pages; the STD
        // screen is not checked.
        assertEquals(5, banners.size());
        for (View banner : banners) {
            assertEquals(View.VISIBLE, banner.getVisibility());
        }
        // The screens are opened again after the flag changes, because each new screen sets its
        // banners' visibility from the flag.
        MenuActivitytiny.ispremium = true;
        for (View banner : banners()) {
            assertEquals(View.GONE, banner.getVisibility());
        }
        MenuActivitytiny.ispremium = false;

        // Track and ISD load an offerwall and show it on back; Call log and Contacts load one and
        // pass on the back press; STD asks for nothing.
        assertEquals(List.of("loadAd OFFERWALL for MainActivitytiny", "showAd for MainActivitytiny"),
                back(open(R.id.menu_track, MainActivitytiny.class).get()));
        assertEquals(List.of("loadAd OFFERWALL for ISDCodetiny", "showAd for ISDCodetiny"),
                back(open(R.id.menu_isd, ISDCodetiny.class).get()));
        CallLogClasstiny callLog = open(R.id.menu_call_log, CallLogClasstiny.class).get();
        shadowOf(callLog).getManagedCursors().get(0).close();
        assertEquals(List.of("loadAd OFFERWALL for CallLogClasstiny", "onBackPressed for CallLogClasstiny"),
                back(callLog));
        assertEquals(List.of("loadAd OFFERWALL for Contactstiny", "onBackPressed for Contactstiny"),
                back(open(R.id.menu_contacts, Contactstiny.class).get()));
        // STD logs nothing on back, so this list is empty even for a user who has not paid.
        assertEquals(List.of(), back(open(R.id.menu_std, STDCodestiny.class).get()));
    }
}
