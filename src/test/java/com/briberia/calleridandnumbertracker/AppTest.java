/*
 * Base class for the Robolectric tests. Before each test it clears ispremium and registers a fake
 * provider for the call-log authority and another for the contacts authority; each one answers
 * every query with a MatrixCursor that the test fills. open() drives the launcher, takes the
 * intent that the tap fired, builds that screen from it and then drains the main looper, so work
 * posted during setup has already run.
 */
package com.briberia.calleridandnumbertracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** Starts each test as a new install (no database yet) and opens screens as a user does: from the launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The phone's call log and contacts, which the host holds; a test adds rows. */
    MatrixCursor calls, contacts;

    @Before
    public void newInstall() {
        // delete() returns false when there is no file, and that result is ignored; the launcher's
        // createDataBase then builds the file again from the asset.
        new File(DataBaseHelpertiny.DB_PATH + DataBaseHelpertiny.DB_NAME).delete();
        MenuActivitytiny.ispremium = false;
        // The chained assignment sets the new provider's rows and keeps the same cursor in calls,
        // so rows that a test adds later appear in the screen's query.
        calls = Robolectric.setupContentProvider(HostProvider.class, CallLog.AUTHORITY).rows =
                new MatrixCursor(new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.TYPE});
        contacts = Robolectric.setupContentProvider(HostProvider.class, "com.android.contacts").rows =
                new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
    }

    @After
    public void tearDown() {
        // ispremium is static and outlives the test, so it is cleared here as well, in case a test
        // set it and then stopped on a failed assertion.
        MenuActivitytiny.ispremium = false;
        calls.close();
        contacts.close();
    }

    /** Starts the launcher, taps the button and starts the screen that it asked for. */
    static <T extends Activity> ActivityController<T> open(int button, Class<T> screen) {
        MenuActivitytiny menu = Robolectric.setupActivity(MenuActivitytiny.class);
        menu.findViewById(button).performClick();
        // Building the screen from the intent the tap fired, rather than from a blank one, starts
        // the screen just as the launcher asked.
        Intent started = shadowOf(menu).getNextStartedActivity();
        ActivityController<T> controller = Robolectric.buildActivity(screen, started).setup();
        // Runs work the screen posted during setup, such as the map-ready callback that
        // MapFragment posts.
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's content provider: answers every query with its rows. */
    public static class HostProvider extends ContentProvider {
        MatrixCursor rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returns the same cursor on every call, whatever the uri, projection, selection or
            // sort order, so a cursor that one screen closes stays closed for any later query.
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
