/*
 * Drives the country search screen under Robolectric against the app's database file oz.db. Each
 * test opens SearchforCountriesActivity and waits until the list's adapter reaches an expected
 * count. It then types a query into the SearchView and reads three things: the rows, the option
 * sheet a row tap opens, and the selected_option stored in tb_user_country. Stored values are
 * polled through waitFor rather than read once, and savedOption reads them from the file itself.
 */
package com.oz.world.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.oz.world.AppTestRunner;
import com.oz.world.MainActivity;
import com.oz.world.R;
import com.oz.world.data.db.CountryDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Country search and oz.db (job 11). */
@RunWith(AppTestRunner.class)
public class CountrySearchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each of up to 300 rounds sleeps 10 ms of real time, then advances the main looper's clock by
     * 20 ms so posted and delayed tasks run. A wait is thus capped near 3 s (300 × 10 ms), and a
     * condition still false then fails assertTrue.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private static RecyclerView list(SearchforCountriesActivity screen) {
        return screen.findViewById(R.id.recyclerViewCountries);
    }

    /**
     * Runs the screen through setup and returns only once the list holds exactly countries rows,
     * so callers can read rows at once.
     */
    private ActivityController<SearchforCountriesActivity> open(Intent intent, int countries) throws InterruptedException {
        ActivityController<SearchforCountriesActivity> controller =
                Robolectric.buildActivity(SearchforCountriesActivity.class, intent).setup();
        waitFor(() -> list(controller.get()).getAdapter().getItemCount() == countries);
        return controller;
    }

    /**
     * Sets the text without submitting, then waits for the filtered count, such as 1 row for
     * "fra".
     */
    private static void type(SearchforCountriesActivity screen, String query, int countries) throws InterruptedException {
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery(query, false);
        waitFor(() -> list(screen).getAdapter().getItemCount() == countries);
    }

    /**
     * Idling first lets pending layout bind the row; a position not laid out gives a null holder
     * and a NullPointerException here.
     */
    private static View row(SearchforCountriesActivity screen, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click lets the sheet's fragment transaction commit before the fragment
     * manager is searched; no sheet fails the test.
     */
    private static SelectOptionBottomDialog tap(SearchforCountriesActivity screen, View row) {
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectOptionBottomDialog) return (SelectOptionBottomDialog) f;
        }
        throw new AssertionError("no option sheet");
    }

    /**
     * Matches a child of optionsContainer by its exact text; each child is assumed to be a
     * TextView.
     */
    private static TextView option(SelectOptionBottomDialog dialog, String text) {
        ViewGroup options = dialog.requireView().findViewById(R.id.optionsContainer);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView option = (TextView) options.getChildAt(i);
            if (option.getText().toString().equals(text)) return option;
        }
        throw new AssertionError("no option " + text);
    }

    /** The option oz.db keeps for a country, read straight from the file. */
    private String savedOption(String code) {
        // A separate read-only connection sees what is stored in the file; cursor and database are
        // both closed, and a code with no row gives null.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("oz.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT selected_option FROM tb_user_country WHERE code = ?", new String[]{code})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void listFilterChooseAndKeep() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_countries);
        // The intent MainActivity started from its menu builds the screen, so the menu wiring is
        // covered; 249 is the unfiltered row count these tests expect.
        ActivityController<SearchforCountriesActivity> controller = open(shadowOf(main).getNextStartedActivity(), 249);
        SearchforCountriesActivity screen = controller.get();
        assertEquals(View.GONE, screen.findViewById(R.id.loadingLayout).getVisibility());
        View first = row(screen, 0);
        assertEquals("Andorra", text(first, R.id.tvCountryName));
        assertEquals("Europe", text(first, R.id.tvContinent));
        // Compares the resource id the flag drawable was created from: f_ad for Andorra.
        assertEquals(R.drawable.f_ad,
                shadowOf(((ImageView) first.findViewById(R.id.imgFlag)).getDrawable()).getCreatedFromResId());

        type(screen, "fra", 1);
        View france = row(screen, 0);
        assertEquals("France", text(france, R.id.tvCountryName));
        SelectOptionBottomDialog dialog = tap(screen, france);
        assertEquals("France", ((TextView) dialog.requireView().findViewById(R.id.tvOptionTitle)).getText().toString());
        option(dialog, "Visited").performClick();
        waitFor(() -> "Visited".equals(savedOption("FR")));
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.imgSelectionStatus).getVisibility());
        controller.pause().stop().destroy();

        // Opened after the first screen was destroyed; France still being marked shows the option
        // came back from oz.db, not from the old screen's memory.
        SearchforCountriesActivity again = open(null, 249).get();
        type(again, "fra", 1);
        assertEquals(View.VISIBLE, row(again, 0).findViewById(R.id.imgSelectionStatus).getVisibility());
    }

    @Test
    public void clearingTheOptionDeletesIt() throws Exception {
        // Seeds FR as Visited through CountryDatabase before the screen opens, so the screen must
        // load it from the database.
        CountryDatabase.getInstance(app).getWritableDatabase().execSQL(
                "INSERT INTO tb_user_country (code, selected_option) VALUES (?, ?)", new Object[]{"FR", "Visited"});
        SearchforCountriesActivity screen = open(null, 249).get();
        type(screen, "fra", 1);
        SelectOptionBottomDialog dialog = tap(screen, row(screen, 0));
        // The current option is marked in its colour.
        assertEquals(ContextCompat.getColor(app, R.color.countries_option_visited),
                ((ColorDrawable) option(dialog, "Visited").getBackground()).getColor());

        dialog.requireView().findViewById(R.id.btnClearOption).performClick();
        // savedOption gives null only when no FR row remains, so clearing must delete the row.
        waitFor(() -> savedOption("FR") == null);
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.imgSelectionStatus).getVisibility());
    }

    @Test
    public void filtersByCode() throws Exception {
        SearchforCountriesActivity screen = open(null, 249).get();
        // "jp" is not in "Japan", so the single match must come from the country code.
        type(screen, "jp", 1);
        assertEquals("Japan", text(row(screen, 0), R.id.tvCountryName));
    }

    @Test
    public void noCountriesShowsTheEmptyState() throws Exception {
        CountryDatabase.getInstance(app).getWritableDatabase().execSQL("DELETE FROM tb_country");
        // Built directly because open would wait for 249 rows; with tb_country emptied, the test
        // waits for the empty-state layout instead.
        SearchforCountriesActivity screen = Robolectric.buildActivity(SearchforCountriesActivity.class).setup().get();
        waitFor(() -> screen.findViewById(R.id.emptyStateLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(screen).getVisibility());
    }
}
