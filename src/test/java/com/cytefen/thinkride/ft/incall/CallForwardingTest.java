/*
 * Exercises PhoneListenService with a fake contacts provider and a connected head unit. The shadow
 * telephony manager changes the call state, and the test waits on the bike inbox for the message
 * each state must produce. A number the provider knows gets its contact name in msg 3; any other
 * number gets the fixed unknown-number text.
 */
package com.cytefen.thinkride.ft.incall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BikeInbox;
import unnamed.HeadUnit;

/**
 * Job 21: a ringing call goes to the bike as msg 3 with the contact's name (or the unknown-number
 * text), and the end of the call as msg 9.
 */
@RunWith(RobolectricTestRunner.class)
public class CallForwardingTest {

    /** The phone's contacts: one person. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes whatever columns the caller asks for; the one value in the row
            // assumes a single requested column, the name.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only a URI whose last path segment is this one number gets a row; any other lookup
            // returns an empty cursor.
            if (uri.getLastPathSegment().equals("13800138000")) {
                cursor.addRow(new Object[]{"Alice"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // There is nothing to set up; returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // This and the write methods below change nothing and report no type, URI or rows.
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

    /** The bike connected, the contacts in place and the call listener running. */
    private static BikeInbox listening() {
        // Registered under the contacts authority, so queries the app sends to
        // com.android.contacts reach this provider.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        BikeInbox bike = new BikeInbox(HeadUnit.connected());
        // Only create() is run, before any call state changes, so the service is already listening
        // when the phone starts ringing.
        Robolectric.buildService(PhoneListenService.class).create();
        return bike;
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Test
    public void ringingCallOfContactThenHangUp() throws Exception {
        BikeInbox bike = listening();

        shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800138000");
        // Comparing the whole JSON text also fixes the key order: msg_id, then name, then number.
        assertEquals("{\"msg_id\":3,\"name\":\"Alice\",\"number\":\"13800138000\"}", bike.await(3).toString());
        // Back to idle with no number, which must produce msg 9.
        shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        bike.await(9);
    }

    @Test
    public void unknownNumberIsNamedAsSuch() throws Exception {
        BikeInbox bike = listening();

        shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");

        assertEquals("陌生号码", bike.await(3).getString("name"));
    }
}
