/*
 * Lists every phone number in the device contacts with its contact name, operator, state and an
 * operator logo, and offers menu items that open the app's store page or a store search. onCreate
 * reads each phone row and normalizes the number. It then looks up operator and state in a bundled
 * read-only database by the first four of the number's last ten digits, and fills parallel arrays
 * that go to CustomAdaptertiny. The database stays open for those lookups and is closed in
 * onDestroy.
 */
package com.briberia.calleridandnumbertracker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;

public class Contactstiny extends AppCompatActivity {
    ListView lv;
    /**
     * Parallel arrays indexed by contact phone row, each sized from the cursor count; a contact
     * with several numbers fills several entries.
     */
    String[] name, phone, carrier, statename;
    int[] logo;
    CustomAdaptertiny customAdpt;
    StartAppAd startAppAd = new StartAppAd(this);

    SQLiteDatabase myDataBase;
    /**
     * Bundled lookup database, opened read-only and queried against its mobileNumberfinder table.
     */
    public static String DB_PATH = "/data/data/com.briberia.calleridandnumbertracker/databases/";
    public static String DB_NAME = "mobileNumberfinderdatabase";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handled items report true; any other item's result comes from the superclass.
        boolean retStatus = true;
        switch (item.getItemId()) {

            case R.id.rateapp:
                launchMarket();
                break;
            case R.id.moreapp:
                launchChangapps();
                break;

            default:
                retStatus = super.onOptionsItemSelected(item);
                break;
        }
        return retStatus;

    }

    public void launchMarket() {
        // The market scheme opens the store app's listing for this package; with no app to handle
        // it, startActivity throws ActivityNotFoundException, which is shown as a toast.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Needed because the intent is started from the application context rather than from this
        // activity, and starting an activity from a non-activity context requires a new task.
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getApplicationContext().startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(Contactstiny.this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a store search results page over https, so a browser can handle it when no store app
     * is installed; failure shows the same toast as launchMarket.
     */
    private void launchChangapps() {

        Uri uri = Uri.parse("https://play.google.com/store/search?q=sampledev");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getApplicationContext().startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(Contactstiny.this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);

        if (MenuActivitytiny.ispremium) {
            Banner startAppBanner = findViewById(R.id.topads);
            startAppBanner.setVisibility(View.GONE);
        }
        lv = findViewById(R.id.listView);

        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);


        // Each row of this URI is one phone number, not one contact; the null projection,
        // selection and sort fetch all columns of every row in default order.
        Cursor cur = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        name = new String[cur.getCount()];
        phone = new String[cur.getCount()];
        carrier = new String[cur.getCount()];
        statename = new String[cur.getCount()];
        logo = new int[cur.getCount()];
        int i = 0;
        while (cur.moveToNext()) {
            String strDisplayName = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String strPhoneNumber = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            name[i] = strDisplayName;
            phone[i] = strPhoneNumber;
            // Dashes and spaces are removed so the length checks in reformatNumber count only the
            // remaining characters.
            phone[i] = phone[i].replaceAll("-", "").replaceAll(" ", "");
            String refomatedNumber = reformatNumber(phone[i]);
            // The lookup result is "operator/state". With no match, or a number under ten
            // characters, it is "null/null", so both fields show the text "null" and the logo
            // falls to not_available.
            String numberDetail = getNumberDetail(refomatedNumber);
            String details[] = numberDetail.split("/");
            carrier[i] = details[0];
            statename[i] = details[1];
            logo[i] = setOperatorLogo(carrier[i]);
            i++;
        }
        // This cursor comes from the content resolver rather than managedQuery, so it has to be
        // closed here.
        cur.close();

        customAdpt = new CustomAdaptertiny(Contactstiny.this, name, phone, carrier, statename, logo);
        lv.setAdapter(customAdpt);

    }

    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate, after which lookups cannot run.
        myDataBase.close();
        super.onDestroy();
    }

    /**
     * Queries by the first four characters of the ten-digit number, e.g. "9876543210" gives
     * "9876". The last matching row wins, and any exception, such as one from a null input, leaves
     * operator and state null.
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
     * Case-sensitive substring match on the carrier name, where the first matching test wins; TATA
     * maps to the docomo drawable and PING to videocon.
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
     * Returns the last ten characters, e.g. "+919876543210" gives "9876543210"; exactly ten is
     * returned unchanged and fewer returns null. Each loop pass assigns the same substring.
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
     * Loads an offerwall ad and passes the back press to StartAppAd before the normal finish.
     */
    @Override
    public void onBackPressed() {

        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        startAppAd.onBackPressed();
        super.onBackPressed();
    }


}
