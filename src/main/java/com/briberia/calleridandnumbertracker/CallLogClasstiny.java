/*
 * Shows the device call log as a list of rows with cached name, number, call type, operator, state
 * and operator logo. onCreate walks the call log cursor once and normalizes each number with
 * reformatNumber. It then looks up operator and state with getNumberDetail and picks a logo with
 * setOperatorLogo, storing the results in parallel arrays indexed by row. Those arrays go to
 * CustomAdapterCallLog_free, and the read-only lookup database opened in onCreate stays open for
 * the lookups until onDestroy closes it.
 */
package com.briberia.calleridandnumbertracker;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;

public class CallLogClasstiny extends AppCompatActivity {
    /**
     * Parallel arrays: index i of every array describes the same call log row, and all are sized
     * to the cursor's row count before the loop fills them.
     */
    String[] name, phone, carrier, statename, callType;
    int[] logo;
    ListView lvCallLog;
    CustomAdapterCallLog_free customAdpt;
    StartAppAd startAppAd = new StartAppAd(this);
    SQLiteDatabase myDataBase;
    /**
     * Location of the bundled lookup database, which is opened read-only and queried against its
     * mobileNumberfinder table.
     */
    public static String DB_PATH = "/data/data/com.briberia.calleridandnumbertracker/databases/";
    public static String DB_NAME = "mobileNumberfinderdatabase";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_log);

        if (MenuActivitytiny.ispremium) {
            Banner startAppBanner = findViewById(R.id.topads);
            startAppBanner.setVisibility(View.GONE);
        }
        lvCallLog = findViewById(R.id.listViewCallLog);
        myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
        // managedQuery leaves the cursor's lifetime to the activity, so it is not closed here; the
        // null projection and sort order fetch all columns in the provider's default order.
        Cursor managedCursor = managedQuery(CallLog.Calls.CONTENT_URI, null, null, null, null);
        name = new String[managedCursor.getCount()];
        phone = new String[managedCursor.getCount()];
        carrier = new String[managedCursor.getCount()];
        statename = new String[managedCursor.getCount()];
        callType = new String[managedCursor.getCount()];
        logo = new int[managedCursor.getCount()];
        int i = 0;

        while (managedCursor.moveToNext()) {

            String callName = managedCursor.getString(managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME));

            String phNumber = managedCursor.getString(managedCursor.getColumnIndex(CallLog.Calls.NUMBER));

            String callTyped = managedCursor.getString(managedCursor.getColumnIndex(CallLog.Calls.TYPE));
            name[i] = callName;
            phone[i] = phNumber;
            // Dashes and spaces are removed so the length checks in reformatNumber count only the
            // remaining characters, e.g. "+91 98765 43210" becomes "+919876543210".
            phone[i] = phone[i].replaceAll("-", "").replaceAll(" ", "");
            int callTypeCode = Integer.parseInt(callTyped);
            // The adapter colours rows by these exact labels, so renaming one here changes its
            // colour there; other type codes, such as a blocked call, get an empty label.
            switch (callTypeCode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    callType[i] = "OUTGOING";
                    break;
                case CallLog.Calls.INCOMING_TYPE:
                    callType[i] = "INCOMING";
                    break;
                case CallLog.Calls.MISSED_TYPE:
                    callType[i] = "MISSED";
                    break;
                case CallLog.Calls.REJECTED_TYPE:
                    callType[i] = "REJECTED";
                    break;
                default:
                    callType[i] = "";
                    break;
            }
            // Trace: "+919876543210" becomes "9876543210" and prefix "9876" is looked up, so a
            // result such as "Airtel/Delhi" splits into carrier "Airtel" and state "Delhi". With
            // no match, or a number under ten characters, the lookup yields "null/null", so both
            // fields hold the text "null".
            String refomatedNumber = reformatNumber(phone[i]);
            String numberDetail = getNumberDetail(refomatedNumber);
            String details[] = numberDetail.split("/");
            carrier[i] = details[0];
            statename[i] = details[1];
            logo[i] = setOperatorLogo(carrier[i]);
            i++;
        }

        customAdpt = new CustomAdapterCallLog_free(CallLogClasstiny.this, name, phone, carrier, statename, callType, logo);
        lvCallLog.setAdapter(customAdpt);
    }

    @Override
    protected void onDestroy() {
        // Closes the lookup database opened in onCreate; getNumberDetail cannot run after this.
        myDataBase.close();
        super.onDestroy();
    }

    /**
     * Looks up operator and state by the first four characters of a ten-digit number. When several
     * rows match, the loop keeps the last one, and any exception, including one from a null or
     * too-short input, leaves both values null, which the concatenation turns into "null".
     */
    private String getNumberDetail(String _numberToDectect) {

        String opratorName = null;
        String stateName = null;
        try {
            String getNum = _numberToDectect.subSequence(0, 4).toString();

            Cursor cur = myDataBase.rawQuery("select * from mobileNumberfinder where mobilenumber = ?;", new String[]{getNum});
            cur.moveToFirst();

            if (cur.getColumnCount() >= 0) {

                if (cur.moveToFirst()) {
                    do {
                        opratorName = cur.getString(cur.getColumnIndex("operatorname"));
                        stateName = cur.getString(cur.getColumnIndex("statename"));
                    } while (cur.moveToNext());
                }
                cur.close();
            }
        } catch (Exception ex) {

        }
        return opratorName + "/" + stateName;
    }

    /**
     * Picks a drawable by case-sensitive substring match on the carrier text. The first test that
     * matches wins, so order matters, and anything unmatched, including the text "null", gets
     * not_available.
     */
    private int setOperatorLogo(String carrier) {
        int logoId;
        if (carrier.contains("Airtel")) {
            logoId = R.drawable.airtel;
        } else if (carrier.contains("BSNL")) {
            logoId = R.drawable.bsnl;
        } else if (carrier.contains("AIRCEL")) {
            logoId = R.drawable.aircel;
        } else if (carrier.contains("PING")) {
            logoId = R.drawable.videocon;
        } else if (carrier.contains("IDEA")) {
            logoId = R.drawable.idea;
        } else if (carrier.contains("Loop")) {
            logoId = R.drawable.loop;
        } else if (carrier.contains("MTNL")) {
            logoId = R.drawable.mtnl;
        } else if (carrier.contains("S Tel")) {
            logoId = R.drawable.stel;
        } else if (carrier.contains("Reliance")) {
            logoId = R.drawable.relience;
        } else if (carrier.contains("Virgin")) {
            logoId = R.drawable.virgin;
        } else if (carrier.contains("TATA")) {
            logoId = R.drawable.docomo;
        } else if (carrier.contains("Uninor")) {
            logoId = R.drawable.uninor;
        } else if (carrier.contains("Vodafone")) {
            logoId = R.drawable.voda;
        } else if (carrier.contains("MTS")) {
            logoId = R.drawable.mts;
        } else {
            logoId = R.drawable.not_available;
        }
        return logoId;
    }

    /**
     * Keeps the last ten characters: "+919876543210" (13 long) gives "9876543210", exactly ten is
     * returned unchanged, and fewer than ten returns null. Every pass of the loop assigns the same
     * substring.
     */
    private String reformatNumber(String phone) {

        String finalnumber = null;

        if (phone.length() == 10) {
            finalnumber = phone;
        } else if (phone.length() > 10) {

            int i = phone.length();
            while (i >= phone.length() - 10) {
                finalnumber = phone.substring(phone.length() - 10);
                i--;
            }
        }
        return finalnumber;
    }


    /**
     * Loads an offerwall ad and lets StartAppAd handle the back press before the activity finishes
     * as usual.
     */
    @Override
    public void onBackPressed() {

        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        startAppAd.onBackPressed();
        super.onBackPressed();
    }


}
