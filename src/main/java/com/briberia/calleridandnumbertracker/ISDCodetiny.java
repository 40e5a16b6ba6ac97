/*
 * Shows a two-page swipe screen for looking up dialling codes in a read-only SQLite database at a
 * fixed path. One page takes a code and reports its country; the other takes part of a country
 * name and reports its code. The activity sets up the toolbar and gives a pager adapter to the
 * ViewPager, and the adapter creates one fragment per page. Each fragment opens its own read-only
 * handle in onCreateView, queries the isdcodes table when its button is tapped, writes the result
 * into a TextView and closes the handle in onDestroyView. The options menu opens store pages, and
 * the back key shows a full-screen ad before leaving.
 */
package com.briberia.calleridandnumbertracker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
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

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;

public class ISDCodetiny extends AppCompatActivity {
	/**
	 * Built when the field is initialised, with this activity as its context; onBackPressed is the
	 * only method here that uses it.
	 */
	StartAppAd startAppAd = new StartAppAd(this);

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Returning true for the two handled items ends dispatch; any other item falls through to
		// the superclass.
		switch (item.getItemId()) {

		case R.id.rateapp:
			launchMarket();
			return true;
		case R.id.moreapp:
			launchChangapps();
			return true;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	public void launchMarket() {
		// The market scheme opens this app's own store listing, keyed by the running package name.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// The intent is started from the application context, and starting an activity from a
		// non-activity context requires FLAG_ACTIVITY_NEW_TASK.
		myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			getApplicationContext().startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
		}
	}
	private void launchChangapps() {
		// Same pattern as launchMarket, but an https search page, which a browser can also open
		// when no store app is present.
		Uri uri = Uri.parse("https://play.google.com/store/search?q=briberia");
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			getApplicationContext().startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * The {@link android.support.v4.view.PagerAdapter} that will provide
	 * fragments for each of the sections. We use a
	 * {@link FragmentPagerAdapter} derivative, which will keep every
	 * loaded fragment in memory.
	 */
	private SectionsPagerAdapter mSectionsPagerAdapter;

	/**
	 * The {@link ViewPager} that will host the section contents.
	 */
	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_isdcode);
		// Set up the action bar.
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Shows the Up arrow; onOptionsItemSelected passes its tap to the superclass.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Create the adapter that will return a fragment for each of the
		// sections of the activity.
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

		// Set up the ViewPager with the sections adapter.
		mViewPager = findViewById(R.id.container);
		// From here the pager drives the adapter, calling getCount, getPageTitle and, for pages it
		// has not yet built, getItem.
		mViewPager.setAdapter(mSectionsPagerAdapter);

	}
	@Override
	public void onBackPressed() {
		// The offerwall is requested and shown before the default back handling runs, so super
		// must stay last.
		startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
		startAppAd.showAd();

		super.onBackPressed();
	}


	/**
	 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
	 * one of the sections/tabs/pages.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// First page looks up by ISD code, second page by country name.
			Fragment fragment;
			// Position 0 gets the code lookup and any other position the name lookup; because
			// getCount returns 2, only position 1 reaches the else branch.
			if(position == 0){
				fragment = PlaceholderFragment.newInstance(position + 1);
			}else {
				fragment = PlaceholderFragmentName.newInstance(position+1);
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// Show 2 total pages.
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Stays null for any position beyond the two pages.
			String pageTitle = null;
			switch (position) {
			case 0:
				pageTitle = "Find By ISD Code";
				break;
			case 1:
				pageTitle = "Find By Country Name";
				break;

			default:
				break;
			}
			return pageTitle;
		}
	}

	/**
	 * Fragment that looks up a country by its ISD code.
	 */
	public static class PlaceholderFragment extends Fragment {
		EditText etisdCode;
		Button btnISDCode;
		TextView tvISDCode;
		/**
		 * Opened in onCreateView and closed in onDestroyView, so it is valid only while this
		 * fragment's view exists; each new view opens a fresh handle.
		 */
		SQLiteDatabase myDataBase;
		/**
		 * Absolute path; the read-only open below expects the file to exist here already, because
		 * a read-only open cannot create it.
		 */
		public static String DB_PATH = "/data/data/com.briberia.calleridandnumbertracker/databases/";
		public static String DB_NAME = "mobileNumberfinderdatabase";
		/**
		 * The fragment argument representing the section number for a
		 * fragment.
		 */
		private static final String ARG_SECTION_NUMBER = "section_number";

		public PlaceholderFragment() {
		}

		/**
		 * Returns a new instance of this fragment for the given section
		 * number.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber) {
			// Arguments go in a Bundle rather than a constructor parameter because the framework
			// recreates fragments through the empty constructor and restores their arguments.
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			View rootView = inflater.inflate(
					R.layout.fragment_isdcode, container, false);
			etisdCode = rootView.findViewById(R.id.isd_codes);
			btnISDCode= rootView.findViewById(R.id.btn_isd_code);
			tvISDCode = rootView.findViewById(R.id.tv_isd_result_code);
			// When the static premium flag is set, the banner is hidden with GONE, so it also
			// gives up its layout space.
			if(MenuActivitytiny.ispremium) {
				Banner banner = rootView.findViewById(R.id.topads);
				banner.setVisibility(View.GONE);
			}
			// This sits outside the click handler's try, so a failure to open propagates out of
			// onCreateView.
			myDataBase = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
			btnISDCode.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v){
				try{
					// These defaults stay on screen when no row matches, for example for a code
					// that is absent from the table.
					String isdCode = "Not Available";
					String countryName = "Not Recognized!";
					String getNum = etisdCode.getText().toString();

					// The typed text is bound as a parameter and compared with =, so it must equal
					// a stored isdcode value exactly; binding also keeps quotes in the input from
					// changing the SQL.
					Cursor c = myDataBase.rawQuery("select * from isdcodes where isdcode = ?;", new String[]{getNum});
					c.moveToFirst();
					int count = c.getColumnCount();
					if(count >= 0){
						// moveToFirst is false for an empty result, which skips the loop and keeps
						// the defaults; when several rows match, each overwrites the previous one,
						// so the last row returned is shown.
						if (c.moveToFirst()) {
							do {
								isdCode = c.getString(c.getColumnIndex("isdcode"));
								countryName = c.getString(c.getColumnIndex("country"));
							} while (c.moveToNext());
						}
						c.close();
					}

					InputMethodManager inputManager = (InputMethodManager)
							getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

					// getView returns the root built in onCreateView, and its window token lets
					// the keyboard be dismissed before the result appears.
					inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
					tvISDCode.setText("");
						tvISDCode.setText("ISD CODE: "+isdCode+"\nCountry Name: "+countryName);

				}catch(Exception e){

				}
			}
		});
		return rootView;
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// Pairs with the open in onCreateView; the pager can keep this fragment while its view
			// is destroyed, and the next onCreateView opens the database again.
			myDataBase.close();
		}
	}

	/**
	 * Same database as the code page, but it matches on part of the country name.
	 */
	public static class PlaceholderFragmentName extends Fragment {
		AutoCompleteTextView etisdName;
		Button btnISDName;
		TextView tvISDName;
		SQLiteDatabase myDataBase;
		public static String DB_PATH = "/data/data/com.briberia.calleridandnumbertracker/databases/";
		public static String DB_NAME = "mobileNumberfinderdatabase";
		/**
		 * The fragment argument representing the section number for a
		 * fragment.
		 */
		private static final String ARG_SECTION_NUMBER = "section_number";

		public PlaceholderFragmentName() {
		}

		/**
		 * Returns a new instance of this fragment for the given section
		 * number.
		 */
		public static PlaceholderFragmentName newInstance(int sectionNumber) {
			PlaceholderFragmentName fragment = new PlaceholderFragmentName();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			View rootView = inflater.inflate(
					R.layout.fragment_isd_name, container, false);
			if(MenuActivitytiny.ispremium) {
				Banner banner = rootView.findViewById(R.id.topads);
				banner.setVisibility(View.GONE);
			}
			etisdName = rootView.findViewById(R.id.isd_name);
			btnISDName= rootView.findViewById(R.id.btn_isd_name);
			tvISDName = rootView.findViewById(R.id.tv_isd_result_name);

			// Same lifetime as in the code page: opened per view and closed in onDestroyView.
			myDataBase = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READONLY);


			btnISDName.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v){
					try{
						String isdCode = "Not Available";
						// Defaults kept when the LIKE finds nothing.
						String countryName = "Can not Recognized!";
						String typedName = etisdName.getText().toString();
						// The input is wrapped in % wildcards, so any country containing it
						// matches, and SQLite's LIKE ignores ASCII case by default; an empty input
						// becomes %%, which matches every row.
						Cursor c = myDataBase.rawQuery("select * from isdcodes where country LIKE ?;", new String[]{"%" + typedName + "%"});
						c.moveToFirst();
						int count = c.getColumnCount();
						if(count >= 0){
							// When a short fragment matches many names, each row overwrites the
							// previous one and only the last row returned is displayed.
							if (c.moveToFirst()) {
								do {
									isdCode = c.getString(c.getColumnIndex("isdcode"));
									countryName = c.getString(c.getColumnIndex("country"));
								} while (c.moveToNext());
							}
							c.close();
						}


						InputMethodManager inputManager = (InputMethodManager)
								getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

						inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
						tvISDName.setText("");
							tvISDName.setText("ISD CODE: " + isdCode + "\nCountry Name: " + countryName);

					}catch(Exception e){

					}

				}
			});

			return rootView;
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			myDataBase.close();
		}
	}

}
