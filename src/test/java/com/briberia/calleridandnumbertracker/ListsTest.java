/*
 * Fills the fake call log and contacts, opens each list screen from the launcher and compares
 * every row as flat text built by row(). Each expected string gives the name, the cleaned number,
 * the operator, the state and the type, then the type's colour when a type is shown, then the
 * logo's resource name. Numbers whose prefix is in the shipped data get an operator and a state; a
 * short number such as 121 gets null for both and the not_available logo.
 */
package com.briberia.calleridandnumbertracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.provider.CallLog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** The call log and contacts lists show each number's operator, state and logo. */
public class ListsTest extends AppTest {
    /** Row i as the list shows it: its texts joined by '|', the call type's colour and the logo. */
    static String row(Activity screen, int list, int i) {
        ListView listView = screen.findViewById(list);
        // Asks for a new view with no recycled one, so the row reflects position i alone.
        View row = listView.getAdapter().getView(i, null, listView);
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.name, R.id.number, R.id.operator, R.id.state, R.id.type}) {
            shown.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        TextView type = row.findViewById(R.id.type);
        int logo = shadowOf(((ImageView) row.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId();
        // The colour is added only when the type text is not empty, which is why the contacts rows
        // and the blocked call show '||' before the logo.
        return shown + (type.getText().length() > 0 ? Integer.toHexString(type.getCurrentTextColor()) + "|" : "")
                + screen.getResources().getResourceEntryName(logo);
    }

    @Test
    public void callLogShowsCallerDetails() {
        // Stored with "+91", spaces and a dash, but expected as +919876543210, so the list removes
        // spaces and dashes and keeps the plus.
        calls.addRow(new Object[]{"Asha", "+91 98765-43210", CallLog.Calls.OUTGOING_TYPE});
        // The leading 0 stays in the shown number, and the operator is still found.
        calls.addRow(new Object[]{"Ravi", "09812345678", CallLog.Calls.INCOMING_TYPE});
        calls.addRow(new Object[]{"Meena", "9825012345", CallLog.Calls.MISSED_TYPE});
        calls.addRow(new Object[]{"Office", "9434012345", CallLog.Calls.REJECTED_TYPE});
        calls.addRow(new Object[]{"Service", "121", CallLog.Calls.INCOMING_TYPE});
        // A blocked call is expected with an empty type and no colour, unlike the four call types
        // above.
        calls.addRow(new Object[]{"Caller", "9030012345", CallLog.Calls.BLOCKED_TYPE});
        Activity screen = open(R.id.menu_call_log, CallLogClasstiny.class).get();
        int list = R.id.listViewCallLog;
        assertEquals(6, ((ListView) screen.findViewById(list)).getCount());
        assertEquals("Asha|+919876543210|Airtel|Punjab|OUTGOING|" + Integer.toHexString(Color.BLUE) + "|airtel",
                row(screen, list, 0));
        assertEquals("Ravi|09812345678|IDEA|Haryana|INCOMING|" + Integer.toHexString(Color.GREEN) + "|idea",
                row(screen, list, 1));
        assertEquals("Meena|9825012345|Vodafone|Gujarat|MISSED|" + Integer.toHexString(Color.RED) + "|voda",
                row(screen, list, 2));
        assertEquals("Office|9434012345|BSNL|West Bengal|REJECTED|" + Integer.toHexString(Color.MAGENTA) + "|bsnl",
                row(screen, list, 3));
        assertEquals("Service|121|null|null|INCOMING|" + Integer.toHexString(Color.GREEN) + "|not_available",
                row(screen, list, 4));
        assertEquals("Caller|9030012345|TATA DOCOMO|Andhra Pradesh||docomo", row(screen, list, 5));
        shadowOf(screen).getManagedCursors().get(0).close();
    }

    @Test
    public void contactsShowCallerDetails() {
        contacts.addRow(new Object[]{"Asha", "+91 98765 43210"});
        // A second row with the same name stays a separate entry; the count of 3 shows that rows
        // with the same name are not merged.
        contacts.addRow(new Object[]{"Asha", "9030-012345"});
        contacts.addRow(new Object[]{"Service", "121"});
        Activity screen = open(R.id.menu_contacts, Contactstiny.class).get();
        assertEquals(3, ((ListView) screen.findViewById(R.id.listView)).getCount());
        assertEquals("Asha|+919876543210|Airtel|Punjab||airtel", row(screen, R.id.listView, 0));
        assertEquals("Asha|9030012345|TATA DOCOMO|Andhra Pradesh||docomo", row(screen, R.id.listView, 1));
        assertEquals("Service|121|null|null||not_available", row(screen, R.id.listView, 2));
    }
}
