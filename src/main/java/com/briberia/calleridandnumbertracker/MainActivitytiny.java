/*
 * Looks up a phone number's operator, state and coordinates in a read-only SQLite database and
 * marks the result on a Google map. A country spinner sets selected and the displayed dialling
 * code. Once fine-location permission is granted, the Track button turns the typed number into a
 * prefix and queries mobileNumberfinder; if an operator is found, it calls initMap. initMap waits
 * for the map and reverse-geocodes the stored coordinates off the main thread. It then replaces
 * any earlier marker with one whose info window lists the number, operator, country and state. The
 * database handle stays open from onCreate to onDestroy.
 */
package com.briberia.calleridandnumbertracker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MainActivitytiny extends AppCompatActivity implements
		AdapterView.OnItemSelectedListener {
	EditText number;
	TextView tvCountryCode;
	Spinner country;
	public static String DB_PATH = "/data/data/com.briberia.calleridandnumbertracker/databases/";
	public static String DB_NAME = "mobileNumberfinderdatabase";
	SQLiteDatabase myDataBase;
	GoogleMap googleMap;
	Marker marker;
	/**
	 * Reset at the start of each lookup and filled from the matching row; initMap's callbacks read
	 * them later, when the map and geocoder answer.
	 */
	String carrier, countryName, stateName;
	Button track;
	/**
	 * Kept as text because the columns are read with getString; initMap parses them with
	 * Double.parseDouble.
	 */
	String lat = "28.597253", longi = "77.226426";
	/**
	 * Spinner position set by onItemSelected; the Track handler treats 0 differently from every
	 * other position.
	 */
	int selected = 0;
	boolean validNumber = true;
	StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if(MenuActivitytiny.ispremium) {
			Banner banner = findViewById(R.id.topads);
			banner.setVisibility(View.GONE);
		}
		number = findViewById(R.id.etnumber);
		tvCountryCode = findViewById(R.id.txtCountryCode);
		// Held open for the activity's whole life and closed in onDestroy.
		myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
				SQLiteDatabase.OPEN_READONLY);
		country=findViewById(R.id.countryname);
		// onItemSelected reads countryAreaCodes with the same position, so the names array and the
		// codes array must stay in the same order.
		ArrayAdapter countryadapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,CountryDatatiny.countryNames);
		country.setAdapter(countryadapter);
		country.setOnItemSelectedListener(this);

		track = findViewById(R.id.track);
		final MarshMallowPermissiontiny permission = new MarshMallowPermissiontiny(MainActivitytiny.this);

		track.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				// Without permission the handler only requests it; the lookup does not run on this
				// tap.
				if(permission.checkPermissionFineLocation()) {

					InputMethodManager inputManager = (InputMethodManager)
							getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					try {
						String getNum;
						// Cleared so that a lookup matching no row leaves carrier empty, which
						// triggers the Invalid Number toast below instead of reusing an earlier
						// result.
						countryName = "";
						carrier = "";
						stateName = "";
						String numberquery = null;
						getNum = number.getText().toString();
						// Input under 3 digits is rejected, and exactly 3 is used whole but only
						// with a country chosen. Longer input uses its first 3 digits with a
						// country chosen; at position 0 it uses the first 4 and sets India. For
						// example, 9876543210 at position 0 queries 9876, and at position 2
						// queries 987.
						if (getNum.length() < 3) {
							Toast.makeText(MainActivitytiny.this,
									"Invalid Number", Toast.LENGTH_SHORT).show();
							validNumber = false;
						} else if (getNum.length() == 3) {
							if (selected < 1) {
								Toast.makeText(MainActivitytiny.this,
										"Invalid Number", Toast.LENGTH_SHORT)
										.show();
								validNumber = false;
							} else {
								numberquery = getNum;
								countryName = "";
								validNumber = true;
							}
						} else {
							if (selected > 0)
								numberquery = getNum.substring(0, 3);
							else {
								numberquery = getNum.substring(0, 4);
								countryName = "India";
							}
							validNumber = true;
						}
						// No wildcard is added, so LIKE matches a mobilenumber equal to the
						// prefix, ignoring ASCII case; a null prefix from rejected input is sent
						// as an empty string.
						Cursor c = myDataBase
								.rawQuery(
										"select * from mobileNumberfinder where mobilenumber LIKE ?;",
										new String[]{numberquery == null ? "" : numberquery});
						c.moveToFirst();
						int count = c.getColumnCount();
						if (count >= 0) {
							// Each matching row overwrites the four fields, so the last row
							// returned wins; with no rows, carrier stays empty.
							if (c.moveToFirst()) {
								do {
									carrier = c.getString(c
											.getColumnIndex("operatorname"));
									stateName = c.getString(c
											.getColumnIndex("statename"));
									lat = c.getString(c.getColumnIndex("lat"));
									longi = c.getString(c.getColumnIndex("lang"));
								} while (c.moveToNext());
							}
							c.close();
						}
						// Rejected input has already shown its toast, so only accepted numbers
						// reach the carrier check.
						if (validNumber) {
							if ("".equals(carrier)) {
								Toast.makeText(MainActivitytiny.this,
										"Invalid Number", Toast.LENGTH_SHORT)
										.show();
							} else {

								// Camera zoom that initMap passes to animateCamera.
								int zoomvalue = 14;

									initMap(lat, longi, zoomvalue);



							}
						}
					} catch (Exception e) {

					}
				}
					else
					{
						permission.requestPermissionForFineLocation();
					}
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Closed before super, releasing the handle opened in onCreate.
		myDataBase.close();
		super.onDestroy();
	}

	/**
	 * Picks a logo drawable by testing substrings in a fixed order, so the first listed match wins
	 * and a name with none of them gets not_available. The tests are case-sensitive: a name
	 * containing Airtel matches, but AIRTEL does not.
	 */
	private int setOperatorLogo(String operator) {
		int opLogo;
		if (operator.contains("Airtel"))
			opLogo = R.drawable.airtel;
		else if (operator.contains("BSNL"))
			opLogo = R.drawable.bsnl;
		else if (operator.contains("AIRCEL"))
			opLogo = R.drawable.aircel;
		else if (operator.contains("PING"))
			opLogo = R.drawable.videocon;
		else if (operator.contains("IDEA"))
			opLogo = R.drawable.idea;
		else if (operator.contains("Loop"))
			opLogo = R.drawable.loop;
		else if (operator.contains("MTNL"))
			opLogo = R.drawable.mtnl;
		else if (operator.contains("S Tel"))
			opLogo = R.drawable.stel;
		else if (operator.contains("Reliance"))
			opLogo = R.drawable.relience;
		else if (operator.contains("Virgin"))
			opLogo = R.drawable.virgin;
		else if (operator.contains("TATA"))
			opLogo = R.drawable.docomo;
		else if (operator.contains("Uninor"))
			opLogo = R.drawable.uninor;
		else if (operator.contains("Vodafone"))
			opLogo = R.drawable.voda;
		else if (operator.contains("MTS"))
			opLogo = R.drawable.mts;
		else
			opLogo = R.drawable.not_available;

		return opLogo;
	}

	@Override
	public void onBackPressed() {
		// Same ad-then-back order as the lookup pages' activity; super stays last.
		startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
		startAppAd.showAd();

		super.onBackPressed();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
							   int position, long id) {
		// Shows the code with a plus sign, so a code of 44 displays as +44, and records the
		// position for the Track handler.
		tvCountryCode.setText("+" + CountryDatatiny.countryAreaCodes[position]);
		selected = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * getMapAsync calls back later, and the marker is placed once the geocoder has answered. That
	 * step reads carrier, stateName and the number field as they are at that moment.
	 */
	private void initMap(final String latitude, final String longitude,
						 final int zoomLevel) {
		((MapFragment) getFragmentManager().findFragmentById(R.id.map))
				.getMapAsync(new OnMapReadyCallback() {

					public void onMapReady(final GoogleMap googleMap) {
						// The geocoder may wait on the network, so it asks off the main thread and the
						// marker is placed when it answers.
						new AsyncTask<Void, Void, String>() {
							@Override
							protected String doInBackground(Void... params) {
								// Runs on a background thread; a null result is concatenated into
								// the snippet as the text null.
								return getCountryName(MainActivitytiny.this, Double.parseDouble(latitude), Double.parseDouble(longitude));
							}

							@Override
							protected void onPostExecute(String getCountry) {
								// Runs on the main thread, as map calls require; the map is kept
								// in the field and cleared so that only the newest marker remains.
								MainActivitytiny.this.googleMap = googleMap;
								googleMap.clear();
								BitmapFactory.decodeResource(MainActivitytiny.this
										.getResources(), setOperatorLogo(carrier));

								LatLng mapPoint = new LatLng(Double
										.parseDouble(latitude), Double
										.parseDouble(longitude));

								// Returning null from getInfoWindow keeps the default window frame
								// and takes its body from getInfoContents, whose TextViews show
								// the snippet's newlines as separate lines.
								googleMap
										.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

											@Override
											public View getInfoWindow(Marker arg0) {
												return null;
											}

											@Override
											public View getInfoContents(Marker marker) {

												LinearLayout info = new LinearLayout(MainActivitytiny.this);
												info.setOrientation(LinearLayout.VERTICAL);

												TextView title = new TextView(MainActivitytiny.this);
												title.setTextColor(Color.BLACK);
												title.setGravity(Gravity.CENTER);
												title.setTypeface(null,Typeface.BOLD);
												title.setText(marker.getTitle());

												TextView snippet = new TextView(MainActivitytiny.this);
												snippet.setTextColor(Color.BLACK);
												snippet.setText(marker.getSnippet());

												info.addView(title);
												info.addView(snippet);
												return info;
											}
										});

								// The snippet reads number.getText(), carrier and stateName now
								// rather than when Track was tapped, so edits made while the
								// geocoder runs appear here.
								marker = googleMap
										.addMarker(new MarkerOptions()
												.position(mapPoint)
												.title("Mobile Location")
												.snippet(
														"Phone Number: "
																+ number.getText()
																+ "\nProvider:  "
																+ carrier
																+ "\nCountry: "
																+ getCountry
																+ "\nState:  "
																+ stateName));
								googleMap.getUiSettings().setZoomGesturesEnabled(true);
								googleMap
										.animateCamera(CameraUpdateFactory
												.newLatLngZoom(mapPoint, zoomLevel));
							}
						}.execute();
					}
				});
	}


	/**
	 * Asks for at most one address; returns null when the geocoder throws IOException, finds no
	 * address, or the address has no country name.
	 */
	private String getCountryName(Context context, double latitude, double longitude) {
		String countryName = null;
		Geocoder gcd = new Geocoder(context, Locale.getDefault());
		List<Address> addresses = null;
		try {
			addresses = gcd.getFromLocation(latitude, longitude, 1);
			if (addresses != null && !addresses.isEmpty()) {
				Address address = addresses.get(0);
				countryName = address.getCountryName();
			}
		} catch (IOException e) {
		}

		return countryName;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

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
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// Uses the application context, hence the NEW_TASK flag added above.
			getApplicationContext().startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
		}
	}
	private void launchChangapps() {
		Uri uri = Uri.parse("https://play.google.com/store/search?q=briberia");
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// Shows a toast if no app can open the search page.
			getApplicationContext().startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onPostResume() {
		// Cleared each time the activity resumes; the next Track tap resets them to empty before
		// querying.
		carrier = null;
		stateName = null;
		super.onPostResume();
	}
}
