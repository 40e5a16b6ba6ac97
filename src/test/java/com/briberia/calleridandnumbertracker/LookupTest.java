/*
 * Drives the ISD and STD pages through their fields and buttons and compares the result text, and
 * calls SqlAdaptertiny directly for the caller look-up. A miss shows fixed fallback text, and that
 * text differs between the code search ("Not Recognized!") and the name search ("Can not
 * Recognized!").
 */
package com.briberia.calleridandnumbertracker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** ISD and STD look-ups on their pages, and the number look-up for callers, on the shipped data. */
public class LookupTest extends AppTest {
    /** Types into a page's field, taps its button and reads the result as shown. */
    static String find(Activity screen, int field, int button, int result, String typed) {
        ((TextView) screen.findViewById(field)).setText(typed);
        screen.findViewById(button).performClick();
        // The result is read straight after the click, with no looper idle, so each page must set
        // its result within the click itself.
        return ((TextView) screen.findViewById(result)).getText().toString();
    }

    @Test
    public void isdCodeFindsCountry() {
        Activity isd = open(R.id.menu_isd, ISDCodetiny.class).get();
        assertEquals("ISD CODE: 91\nCountry Name: INDIA",
                find(isd, R.id.isd_codes, R.id.btn_isd_code, R.id.tv_isd_result_code, "91"));
        assertEquals("ISD CODE: 44\nCountry Name: UNITED KINGDOM",
                find(isd, R.id.isd_codes, R.id.btn_isd_code, R.id.tv_isd_result_code, "44"));
        assertEquals("ISD CODE: Not Available\nCountry Name: Not Recognized!",
                find(isd, R.id.isd_codes, R.id.btn_isd_code, R.id.tv_isd_result_code, "999"));
    }

    @Test
    public void countryNameFindsIsdCode() {
        Activity isd = open(R.id.menu_isd, ISDCodetiny.class).get();
        // The search text "nep" finds NEPAL, so the name search matches part of a name whatever
        // its case.
        assertEquals("ISD CODE: 977\nCountry Name: NEPAL",
                find(isd, R.id.isd_name, R.id.btn_isd_name, R.id.tv_isd_result_name, "nep"));
        // An unknown name shows "Not Available" as the code, not an empty field.
        assertEquals("ISD CODE: Not Available\nCountry Name: Can not Recognized!",
                find(isd, R.id.isd_name, R.id.btn_isd_name, R.id.tv_isd_result_name, "Atlantis"));
    }

    @Test
    public void stdCodeFindsCityWithOrWithoutLeadingZero() {
        Activity std = open(R.id.menu_std, STDCodestiny.class).get();
        // Both "011" and "22" find a city, so a leading zero is dropped before the match; an empty
        // field gives the fallback rather than an error.
        assertEquals("STD CODE: 11\nCity Name: DELHI",
                find(std, R.id.std_codes, R.id.button_find_city, R.id.textViewResultNum, "011"));
        assertEquals("STD CODE: 22\nCity Name: MUMBAI",
                find(std, R.id.std_codes, R.id.button_find_city, R.id.textViewResultNum, "22"));
        assertEquals("STD CODE: Not Available\nCity Name: Can not Recognized!",
                find(std, R.id.std_codes, R.id.button_find_city, R.id.textViewResultNum, ""));
    }

    @Test
    public void cityNameFindsStdCode() {
        Activity std = open(R.id.menu_std, STDCodestiny.class).get();
        // The city name is also matched from a partial, lower-case entry: "jaip" finds JAIPUR.
        assertEquals("STD CODE: 141\nCity Name: JAIPUR",
                find(std, R.id.city_name, R.id.buttonCitySearch, R.id.textViewResult, "jaip"));
    }

    @Test
    public void numberLookUpForCallers() {
        SqlAdaptertiny adapter = new SqlAdaptertiny(RuntimeEnvironment.getApplication());
        // The answer is operator, state, latitude and longitude joined by '/'; TrackTest places
        // its marker for 9876543210 at these same coordinates.
        assertEquals("Airtel/Punjab/30.7333/76.7794", adapter.openToReadNumber("9876"));
        // A prefix that is not in the data and an empty string both give the literal NOT EXIST,
        // not null.
        assertEquals("NOT EXIST", adapter.openToReadNumber("1234"));
        assertEquals("NOT EXIST", adapter.openToReadNumber(""));
    }
}
