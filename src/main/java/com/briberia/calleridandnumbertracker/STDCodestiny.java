/*
 * Hosts a two-page swipe screen for STD code lookups: one page finds the city for a typed code,
 * and the other finds a code from part of a city name. The activity sets up the toolbar and the
 * options menu, then gives the pager an adapter that builds one fragment per page. Each fragment
 * opens the same read-only SQLite database when its view is created, queries the stdcodes table
 * when its button is clicked, and closes the database when its view is destroyed. The database
 * handle therefore lives only as long as the fragment's view.
 */
package com.briberia.calleridandnumbertracker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class STDCodestiny extends AppCompatActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stdcodes);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns non-null here only because setSupportActionBar ran on the
        // line above; the up arrow is then shown.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The pager takes its page fragments from this adapter's getItem, so the adapter must
        // exist before it is attached below.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());


        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for the two menu entries handled here. Any other item, including the up arrow,
     * goes to the superclass, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean resultReturn = false;
        switch (item.getItemId()) {


            case R.id.rateapp:
                launchMarket();
                resultReturn = true;
                break;
            case R.id.moreapp:
                launchChangapps();
                resultReturn = true;
                break;


            default:
                resultReturn = super.onOptionsItemSelected(item);
                break;
        }
        return resultReturn;
    }


    /**
     * Opens this app's store listing through the market scheme, built from the runtime package
     * name. If no installed activity handles that scheme, a short toast is shown instead of a
     * crash.
     */
    public void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is needed because the intent is started from the application context, not from
        // an activity.
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getApplicationContext().startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses an https store search page, so a browser can open it when no store app is installed. It
     * shows the same failure toast as launchMarket.
     */
    private void launchChangapps() {
        Uri uri = Uri.parse("https://play.google.com/store/search?q=briberia");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getApplicationContext().startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Maps pager positions to pages: position 0 is the code-to-city page and position 1 is the
     * name-to-code page. getCount, getItem and getPageTitle must agree on these two positions.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragmentReturn;
            // The section number is the position plus one, so page 0 gets 1 and page 1 gets 2. Any
            // position other than 0 yields the name page.
            if (position == 0) {
                fragmentReturn = PlaceholderFragment.newInstance(position + 1);
            } else {
                fragmentReturn = PlaceholderFragmentName.newInstance(position + 1);
            }

            return fragmentReturn;
        }

        @Override
        public int getCount() {

            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0 and 1 falls through the switch and gets a null title.
            String pagetitle = null;
            switch (position) {
                case 0:
                    pagetitle = "Find by STD Code";
                    break;
                case 1:
                    pagetitle = "Find by Name";
                    break;
            }
            return pagetitle;
        }
    }


    /**
     * Name-to-code page: searches city names that contain the typed text and shows one matching
     * code.
     */
    public static class PlaceholderFragmentName extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";
        String DB_PATH = "/data/data/com.briberia.calleridandnumbertracker/databases/";
        String DB_NAME = "mobileNumberfinderdatabase";
         /**
          * Opened in onCreateView and closed in onDestroyView; the click listener relies on it
          * staying open between those two calls.
          */
         SQLiteDatabase myDataBase;
        AutoCompleteTextView cityName;
        Button searchName;
        TextView resultName;

        /**
         * The framework needs an empty public constructor to recreate the fragment, so arguments
         * are passed through newInstance instead.
         */
        public PlaceholderFragmentName() {
        }


        public static PlaceholderFragmentName newInstance(int sectionNumber) {
            PlaceholderFragmentName fragmentName = new PlaceholderFragmentName();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragmentName.setArguments(args);
            return fragmentName;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_stdnames, container, false);
            // Starts a seven-second timer that ticks each second, but only when the static premium
            // flag on MenuActivitytiny is false; both callbacks are empty.
            if (!(MenuActivitytiny.ispremium)) {
                new CountDownTimer(7000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {


                    }

                    @Override
                    public void onFinish() {


                    }
                }.start();
            }
            cityName =rootView.findViewById(R.id.city_name);
            searchName = rootView.findViewById(R.id.buttonCitySearch);
            resultName = rootView.findViewById(R.id.textViewResult);
             // Opens the database by absolute path without the create flag, so openDatabase throws
             // if the file is not already there.
             myDataBase=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null,SQLiteDatabase.OPEN_READONLY);

            searchName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String receivedCode = "Not Available";
                        String recievedCity = "Can not Recognized!";
                        String typedName = cityName.getText().toString().toUpperCase();



                        // Wraps the text in % so it matches anywhere in the city column; for
                        // example, PUN becomes %PUN% and matches any city containing PUN. Binding
                        // the text as an argument stops quotes in the input from breaking the SQL.
                        // Empty input becomes %% and matches every row.
                        Cursor resultCursor = myDataBase.rawQuery("select * from stdcodes where city LIKE ?;",
                                new String[]{"%" + typedName + "%"});
                        resultCursor.moveToFirst();

                        if(resultCursor.getColumnCount()>=0){

                            // Each row overwrites both values, so when several cities match only
                            // the last row returned is shown. With no match, the default texts
                            // stay.
                            if (resultCursor.moveToFirst()) {
                                do {
                                    receivedCode=resultCursor.getString(resultCursor.getColumnIndex("stdcode"));
                                    recievedCity = resultCursor.getString(resultCursor.getColumnIndex("city"));
                                } while (resultCursor.moveToNext());
                            }
                            //we close the cursor
                            resultCursor.close();
                        }
                        // Hides the soft keyboard after a search. Any exception here or earlier
                        // lands in the empty catch below, and the previous result text stays.
                        InputMethodManager inputManager = (InputMethodManager)
                                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputManager.hideSoftInputFromWindow(getView().getWindowToken(),
                                0);

                        resultName.setText("");
                        // The result is shown on two lines, for example STD CODE: 020 and then
                        // City Name: PUNE.
                        resultName.setText("STD CODE: " + receivedCode + '\n' + "City Name: " + recievedCity);
                    }catch (Exception e){

                    }
                }
            });

            return rootView;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Pairs with the open in onCreateView. The pager may destroy and recreate this view,
            // and each recreation opens the database again.
            myDataBase.close();
        }
    }


    /**
     * Code-to-city page: finds the city stored for an exact STD code.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";
        public static String DB_PATH = "/data/data/com.briberia.calleridandnumbertracker/databases/";
        public static String DB_NAME = "mobileNumberfinderdatabase";
         SQLiteDatabase myDataBase;
        Button getResultNum;
        TextView resultNum;
        EditText etgetNum;


        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_stdcodes, container, false);
            etgetNum = rootView.findViewById(R.id.std_codes);
            getResultNum = rootView.findViewById(R.id.button_find_city);
            resultNum = rootView.findViewById(R.id.textViewResultNum);
            // The database must already exist at this path, as in the name page, because read-only
            // mode cannot create it.
            myDataBase=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null,SQLiteDatabase.OPEN_READONLY);

            getResultNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception in this block leaves the result text as it was. The code is
                    // bound as an argument, so empty or non-numeric input matches no row.
                    try {
                        String receivedCode = "Not Available";
                        String recievedCity = "Can not Recognized!";
                        String getNum = etgetNum.getText().toString();



                        // Uses exact equality, so the typed text must equal the stored stdcode and
                        // partial codes match nothing.
                        Cursor resultCursor = myDataBase.rawQuery("select * from stdcodes where stdcode = ?;", new String[]{getNum});
                        resultCursor.moveToFirst();

                        if(resultCursor.getColumnCount()>=0){

                            // If several rows share the code, the last one read is shown; if none
                            // match, the defaults remain.
                            if (resultCursor.moveToFirst()) {
                                do {
                                    receivedCode=resultCursor.getString(resultCursor.getColumnIndex("stdcode"));
                                    recievedCity = resultCursor.getString(resultCursor.getColumnIndex("city"));
                                } while (resultCursor.moveToNext());
                            }
                            //we close the cursor
                            resultCursor.close();
                        }
                        InputMethodManager inputManager = (InputMethodManager)
                                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                        // Hides the keyboard so the result text below is not covered after the
                        // search.
                        inputManager.hideSoftInputFromWindow(getView().getWindowToken(),
                                0);

                        resultNum.setText("");
                        resultNum.setText("STD CODE: " + receivedCode + '\n' + "City Name: " + recievedCity);
                    }catch (Exception e){

                    }
                }
            });
            return rootView;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Closes the handle opened in onCreateView, so a recreated view opens it again.
            myDataBase.close();
        }
    }
}
