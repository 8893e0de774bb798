package com.oz.world.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oz.world.data.db.entity.CountryEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * oz.db: tb_country holds every country of assets/countries.csv (code, title, continent), and
 * tb_user_country the option the user chose for a country, one row per country code.
 */
public class CountryDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "oz.db";
    /**
     * onUpgrade does nothing, so raising this number keeps the existing tables and rows as they
     * are.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String COUNTRIES_FILE = "countries.csv";

    private static CountryDatabase instance;

    /**
     * The singleton holds the application context, which opens the assets when the tables are
     * first made.
     */
    private final Context context;

    private CountryDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * One helper per application: a new application (as each Robolectric test makes) gets its own.
     */
    public static synchronized CountryDatabase getInstance(Context context) {
        // An activity and its application give the same application context, so only a new
        // application makes a new helper.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CountryDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables are created and filled inside the single transaction that onCreate runs in.
        db.execSQL("CREATE TABLE tb_country (code TEXT PRIMARY KEY, title TEXT NOT NULL, continent TEXT NOT NULL)");
        db.execSQL("CREATE TABLE tb_user_country (code TEXT PRIMARY KEY, selected_option TEXT NOT NULL)");

        // The first line of the file is its header: code,title,continent
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(COUNTRIES_FILE), StandardCharsets.UTF_8))) {
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                // Fields are split on every comma, so no field in the file may contain one. A line
                // with fewer than three fields is skipped, and fields past the third are ignored.
                String[] fields = line.split(",");
                if (fields.length < 3) continue;
                ContentValues values = new ContentValues();
                values.put("code", fields[0].trim());
                values.put("title", fields[1].trim());
                values.put("continent", fields[2].trim());
                // insert returns -1 rather than throwing on a duplicate code, so a repeated code
                // keeps its first line.
                db.insert("tb_country", null, values);
            }
        } catch (IOException e) {
            // Thrown out of onCreate, the creation is rolled back and tried again on the next open.
            throw new IllegalStateException("Cannot read " + COUNTRIES_FILE, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every country sorted by code, each with its chosen option or null.
     */
    public List<CountryEntity> getAllCountries() {
        List<CountryEntity> countries = new ArrayList<>();
        // Columns are read by index, so the order in this SELECT must match the getString calls
        // below. The LEFT JOIN keeps countries with no choice, whose selected_option is null.
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT c.title, c.code, c.continent, u.selected_option FROM tb_country c"
                        + " LEFT JOIN tb_user_country u ON u.code = c.code ORDER BY c.code", null)) {
            while (c.moveToNext()) {
                CountryEntity country = new CountryEntity();
                country.title = c.getString(0);
                country.code = c.getString(1);
                country.continentName = c.getString(2);
                country.setSelectedOption(c.getString(3));
                countries.add(country);
            }
        }
        return countries;
    }

    /**
     * Keeps the option chosen for the country, replacing an earlier one.
     */
    public void insertUserCountry(String code, String selectedOption) {
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("selected_option", selectedOption);
        // CONFLICT_REPLACE on the code primary key keeps at most one row per country.
        getWritableDatabase().insertWithOnConflict("tb_user_country", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteUserCountry(String code) {
        // Deleting a code that has no choice changes nothing.
        getWritableDatabase().delete("tb_user_country", "code = ?", new String[]{code});
    }
}
