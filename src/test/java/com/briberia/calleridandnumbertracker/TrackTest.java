/*
 * Tests the Track number screen end to end. With location granted, track() picks a country and a
 * number and taps Track. It then runs the main looper, the held background executor and the main
 * looper again, so the look-up, the geocoder call and the map updates all finish. The map writes
 * its marker and camera as text, so the results are compared as strings. The fake geocoder answers
 * India for every point and records the thread that called it.
 */
package com.briberia.calleridandnumbertracker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Track a mobile number: the map shows the number's operator and state at its prefix's coordinates. */
@Config(shadows = TrackTest.HostGeocoder.class)
public class TrackTest extends AppTest {
    /** The host's geocoder: it places every point in India, and notes the thread that asked. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Static, so it outlives a test; it holds the thread of the latest call and stays null
         * until getFromLocation runs.
         */
        static Thread askedOn;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            askedOn = Thread.currentThread();
            Address address = new Address(Locale.getDefault());
            address.setCountryName("India");
            // Answers every coordinate with the same one-address list and ignores maxResults.
            return Collections.singletonList(address);
        }
    }

    MainActivitytiny screen;
    /** The app's background work waits here until a test runs it. */
    final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void holdBackgroundWork() {
        // Must run before the screen opens, so background tasks queue in background instead of
        // running at once.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    MainActivitytiny openGranted() {
        // Granted before the screen opens, so the screen finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return screen = open(R.id.menu_track, MainActivitytiny.class).get();
    }

    /** Picks a country, types the number, taps Track and lets the map and geocoder answer; returns the map's text. */
    String track(int country, String number) {
        ((Spinner) screen.findViewById(R.id.countryname)).setSelection(country);
        // Idles so that the spinner's selection callback runs and updates the country code before
        // the number is typed.
        idle();
        ((EditText) screen.findViewById(R.id.etnumber)).setText(number);
        screen.findViewById(R.id.track).performClick();
        idle();
        // Order matters: the idle above runs work posted by the click, runAll then runs the queued
        // background work (the geocoder), and the next idle delivers the results to the map on the
        // main thread.
        background.runAll();
        idle();
        // Child 0 is the map's text view; after a tap, the info window is child 1.
        return ((TextView) map().getChildAt(0)).getText().toString();
    }

    ViewGroup map() {
        return (ViewGroup) screen.getFragmentManager().findFragmentById(R.id.map).getView();
    }

    String countryCode() {
        return ((TextView) screen.findViewById(R.id.txtCountryCode)).getText().toString();
    }

    @Test
    public void trackShowsOperatorAndStateAtThePrefix() {
        openGranted();
        // 9876543210 lands on the same coordinates that LookupTest reads for the prefix 9876.
        assertEquals("Marker at lat/lng: (30.7333,76.7794)\nCamera at lat/lng: (30.7333,76.7794), zoom 14.0",
                track(0, "9876543210"));
        assertEquals("+91", countryCode());
        map().performClick();
        ViewGroup info = (ViewGroup) map().getChildAt(1);
        assertEquals("Mobile Location", ((TextView) info.getChildAt(0)).getText().toString());
        // Provider and State are followed by two spaces, and the expected text must keep them.
        assertEquals("Phone Number: 9876543210\nProvider:  Airtel\nCountry: India\nState:  Punjab",
                ((TextView) info.getChildAt(1)).getText().toString());
        // The geocoder ran off the main thread, which shows the look-up went through the
        // background executor.
        assertNotSame(Looper.getMainLooper().getThread(), HostGeocoder.askedOn);

        assertEquals("Marker at lat/lng: (23.0225,72.5714)\nCamera at lat/lng: (23.0225,72.5714), zoom 14.0",
                track(0, "9825012345"));
        assertEquals("Marker at lat/lng: (40.7128,-74.006)\nCamera at lat/lng: (40.7128,-74.006), zoom 14.0",
                track(1, "2125550100"));
        // Country index 1 shows +1; index 2 below also shows +1, and the three digits 416 alone
        // are enough to place a marker.
        assertEquals("+1", countryCode());
        assertEquals("Marker at lat/lng: (43.6532,-79.3832)\nCamera at lat/lng: (43.6532,-79.3832), zoom 14.0",
                track(2, "416"));
        assertEquals("+1", countryCode());
    }

    @Test
    public void invalidNumbersShowAToastAndNoMarker() {
        openGranted();
        // Each pair is a country index and a number: too short, an unknown prefix, a ten-digit
        // number of fives, and a code with no match under index 1; each gives the toast and leaves
        // the map empty.
        for (String[] attempt : new String[][]{{"0", "12"}, {"0", "987"}, {"0", "5555555555"}, {"1", "999"}}) {
            ShadowToast.reset();
            assertEquals("", track(Integer.parseInt(attempt[0]), attempt[1]));
            assertEquals("Invalid Number", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void trackWithoutPermissionAsksForIt() {
        // Unlike openGranted, this test does not grant the permission.
        screen = open(R.id.menu_track, MainActivitytiny.class).get();
        assertEquals("", track(0, "9876543210"));
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        // There is no toast either, so without the permission the tap only requests it and does
        // not check the number.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
