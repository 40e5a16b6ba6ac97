/*
 * Builds the SQLite database once from an SQL asset and hands out read-only handles to it.
 * createDataBase must run before openDataBase, which otherwise has no file to open. The launcher
 * builds it on start, and the tests delete the file before each test so that it is built again.
 */
package com.briberia.calleridandnumbertracker;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Scanner;

/**
 * Makes the phone-number database at DB_PATH + DB_NAME from the SQL file shipped in the assets,
 * and opens it read-only.
 */
public class DataBaseHelpertiny {
    public static String DB_PATH = "/data/data/com.briberia.calleridandnumbertracker/databases/";
    public static String DB_NAME = "mobileNumberfinderdatabase";
    /** Asset holding the statements that create and fill the tables, each ending a line with ';'. */
    static final String DATA_ASSET = "mobileNumberfinderdatabase.sql";
    Context context;

    public DataBaseHelpertiny(Context context) {
        this.context = context;
    }

    /**
     * Makes the database from the asset when the file is not there yet; an existing file is kept.
     */
    public void createDataBase() throws IOException {
        File file = new File(DB_PATH + DB_NAME);
        // An existing file is kept as it is, so a changed asset reaches only new installs or a
        // device where the file was deleted.
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        String sql;
        try (InputStream in = context.getAssets().open(DATA_ASSET)) {
            // The \A delimiter matches only the start of the input, so next() returns the whole
            // asset as one string; an empty asset makes next() throw NoSuchElementException.
            sql = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Runs in one transaction: if a statement throws, endTransaction rolls back every earlier
        // statement, and the handle is still closed.
        db.beginTransaction();
        try {
            // Splits on ';' followed by optional whitespace and a newline, so a ';' in the middle
            // of a line stays inside its statement; for example "A;\nB;\n" gives "A" and "B",
            // because split drops the trailing empty piece.
            for (String statement : sql.split(";\\s*\n")) {
                db.execSQL(statement);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public SQLiteDatabase openDataBase() throws SQLException {
        return SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
    }
}
