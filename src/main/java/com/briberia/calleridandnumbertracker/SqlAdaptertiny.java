/*
 * Looks up carrier and location details for a mobile number in an SQLite database. Each call to
 * openToReadNumber asks the helper to create and open the database, runs one query, and closes the
 * database before returning, so no connection is kept between calls.
 */
package com.briberia.calleridandnumbertracker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.sql.SQLException;

public class SqlAdaptertiny {
    public static String DB_PATH = "/data/data/com.briberia.calleridandnumbertracker/databases/";
    public static String DB_NAME = "mobileNumberfinderdatabase";
    DataBaseHelpertiny dataBaseHelperDb;
    SQLiteDatabase sqLiteDatabase;
    Context context;
    String path = DB_PATH + DB_NAME;


    public SqlAdaptertiny(Context context) {

        this.context = context;
        dataBaseHelperDb = new DataBaseHelpertiny(context);
    }


    /**
     * Returns operator, state, lat and lang from the first matching row joined by slashes, for
     * example A/B/12.3/45.6, or NOT EXIST when no row matches.
     */
    public String openToReadNumber(String value) {
        try {

            dataBaseHelperDb.createDataBase();
            sqLiteDatabase = dataBaseHelperDb.openDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The value is used as the LIKE pattern with no wildcards added, so the caller decides
        // between an exact match and a prefix match, for example by passing 98765%.
        Cursor cursor = sqLiteDatabase.query("mobileNumberfinder", null, "mobilenumber LIKE ?",
                new String[]{value}, null, null, null);
        String result;
        if (cursor.getCount() < 1) {
            cursor.close();
            result = "NOT EXIST";
        } else {
            cursor.moveToFirst();

            result =
                    cursor.getString(cursor.getColumnIndex("operatorname")) + "/" +
                            cursor.getString(cursor.getColumnIndex("statename")) + "/" +

                            cursor.getString(cursor.getColumnIndex("lat")) + "/" +
                            cursor.getString(cursor.getColumnIndex("lang"));


            cursor.close();

        }
        sqLiteDatabase.close();

        return result;

    }


}
