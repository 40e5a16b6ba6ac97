/*
 * Wraps the call-log adapter for the contacts list, so both lists build their rows the same way
 * and differ only in the call types passed in.
 */
package com.briberia.calleridandnumbertracker;

import android.content.Context;

import java.util.Arrays;

/**
 * The contacts list's adapter: the call log's rows, with no call type.
 */
public class CustomAdaptertiny extends CustomAdapterCallLog_free {

    public CustomAdaptertiny(Context context, String[] customeName, String[] customephone,
                             String[] customecarrier, String[] customestate, int[] prgmImages) {
        super(context, customeName, customephone, customecarrier, customestate,
                noCallTypes(customephone.length), prgmImages);
    }

    /**
     * Sized from the phone array, so there is one entry per row; every entry is empty, so
     * ListsTest expects a blank type and no colour for contacts.
     */
    private static String[] noCallTypes(int count) {
        String[] types = new String[count];
        Arrays.fill(types, "");
        return types;
    }
}
