/*
 * Pairs country names with calling codes by array index; two names share code 1.
 */
package com.briberia.calleridandnumbertracker;

public class CountryDatatiny {
    public static final String[] countryNames = {"INDIA", "USA", "CANADA"};
    public static final String[] countryAreaCodes = {"91", "1", "1",};
}
