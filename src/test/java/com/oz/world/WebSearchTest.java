/*
 * Tests for AroundMeActivity, SearchWebActivity and SuperWebView. Each screen is reached through
 * MainActivity's menu, then built from the captured Intent so its extras arrive as they would in
 * use. SearchWebActivity loads countries off the main thread, so openWebSearch polls its private
 * isCountryDataLoaded flag through reflection. Country pickers are dialogs and are found through
 * the latest dialog shown. installApp registers fake handler activities so that view Intents for a
 * scheme can resolve. Without a handler, the Around Me taps start nothing.
 */
package com.oz.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oz.world.data.db.CountryDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Around me, web search and SuperWebView (jobs 12-14). */
@RunWith(AppTestRunner.class)
public class WebSearchTest {

    /**
     * Shared application context, used for system services, strings, the package manager and the
     * country database.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens a screen from MainActivity's menu, as a user does. */
    private <T extends Activity> T open(int menuItem, Class<T> screen) {
        // A new MainActivity is built on every call; the test asserts the menu click queued the
        // expected screen before building it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(menuItem);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Polls at most 2000 times with a real 10 ms sleep each, so roughly 20 seconds. Sleeping gives
     * background threads time to finish, and idling runs the callbacks they post to the main
     * thread. The final assert fails the test on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Idles first so the RecyclerView binds and lays out pending changes.
     * findViewHolderForAdapterPosition returns null for a position with no laid-out holder, which
     * would throw here.
     */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int textId) {
        return ((TextView) row(list, position).findViewById(textId)).getText().toString();
    }

    /**
     * Idles first so adapter updates posted to the main thread count.
     */
    private static int count(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getAdapter().getItemCount();
    }

    /**
     * The filter needs CATEGORY_DEFAULT and the scheme so that an ACTION_VIEW Intent with that
     * data scheme resolves to the fake component.
     */
    private void installApp(ComponentName component, String scheme) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(component, filter);
    }

    /** Opens SearchWebActivity and waits until its oz.db country load is done. */
    private SearchWebActivity openWebSearch() throws Exception {
        SearchWebActivity screen = open(R.id.action_search_web, SearchWebActivity.class);
        // Looked up by name, so renaming the field makes this throw NoSuchFieldException.
        Field loaded = SearchWebActivity.class.getDeclaredField("isCountryDataLoaded");
        loaded.setAccessible(true);
        waitFor(() -> {
            try {
                // The checked reflection exception is rethrown as an AssertionError, because
                // BooleanSupplier cannot throw it.
                return loaded.getBoolean(screen);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return screen;
    }

    /** The country picker shown last, once its list is filled. */
    private static Dialog picker() throws InterruptedException {
        // Assumes the most recently shown dialog is the picker.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.item_recycler_view);
        // The picker's adapter is set only once its country list is ready, so a non-null adapter
        // marks it filled.
        waitFor(() -> list.getAdapter() != null);
        return dialog;
    }

    @Test
    public void aroundMeListsPlacesAndOpensMapsSearch() throws Exception {
        // Installed before the screen opens, so a geo Intent for the maps package resolves.
        installApp(new ComponentName("com.google.android.apps.maps", "Maps"), "geo");
        AroundMeActivity screen = open(R.id.action_around_me, AroundMeActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Popular mode is shown first; its row count matches the place_title array, and row 0
        // reads "Restaurant".
        String[] popular = screen.getResources().getStringArray(R.array.place_title);
        assertEquals(popular.length, count(list));
        assertEquals("Restaurant", rowText(list, 0, R.id.around_name));

        screen.findViewById(R.id.btnAllPlaces).performClick();
        assertEquals(screen.getResources().getStringArray(R.array.all_place_title).length, count(list));
        screen.findViewById(R.id.btnPopularPlaces).performClick();
        assertEquals(popular.length, count(list));

        row(list, 0).performClick();
        Intent maps = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The row's name becomes the geo query: "Restaurant" gives geo:0,0?q=Restaurant.
        assertEquals("geo:0,0?q=Restaurant", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
    }

    @Test
    public void webSearchSimpleModeOpensTopic() throws Exception {
        SearchWebActivity screen = openWebSearch();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(screen.getResources().getStringArray(R.array.subject_title).length, count(list));

        row(list, 0).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(SuperWebView.class.getName(), web.getComponent().getClassName());
        // In simple mode the topic name is sent alone, with islem 6.
        assertEquals("Weather", web.getStringExtra("ulke_adi"));
        assertEquals(6, web.getIntExtra("islem", 0));
    }

    @Test
    public void webSearchAllModePicksCountryThenSearchesTopic() throws Exception {
        SearchWebActivity screen = openWebSearch();
        screen.findViewById(R.id.radioAll).performClick();
        Dialog dialog = picker();
        RecyclerView countries = dialog.findViewById(R.id.item_recycler_view);
        // Before filtering, the picker lists every country the database returns.
        assertEquals(CountryDatabase.getInstance(app).getAllCountries().size(), count(countries));

        ((SearchView) dialog.findViewById(R.id.item_search_view)).setQuery("norw", false);
        // Advances the looper clock 300 ms instead of only idling, so callbacks posted with a
        // delay up to that long also run before the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, count(countries));
        assertEquals("Norway", rowText(countries, 0, R.id.search_item_name));
        row(countries, 0).performClick();
        assertFalse(dialog.isShowing());
        // Picking a country closes the dialog and shows the country as the toolbar subtitle.
        assertEquals("Norway", ((Toolbar) screen.findViewById(R.id.toolbar190)).getSubtitle());

        RecyclerView topics = screen.findViewById(R.id.recyclerView);
        assertEquals("Capital", rowText(topics, 0, R.id.around_name));
        row(topics, 0).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(SuperWebView.class.getName(), web.getComponent().getClassName());
        // Country and topic are joined with a space: "Norway" and "Capital" give "Norway Capital".
        assertEquals("Norway Capital", web.getStringExtra("ulke_adi"));
    }

    @Test
    public void superWebViewLoadsSearchOrPage() {
        Intent search = new Intent(app, SuperWebView.class)
                .putExtra("islem", 6).putExtra("ulke_adi", "Norway Capital");
        SuperWebView searchScreen = Robolectric.buildActivity(SuperWebView.class, search).setup().get();
        WebView page = searchScreen.findViewById(R.id.web_view);
        // With islem 6 the text becomes a search query, percent-encoded, so the space turns into
        // %20.
        assertEquals("https://www.google.com/search?q=Norway%20Capital", shadowOf(page).getLastLoadedUrl());

        Intent open = new Intent(app, SuperWebView.class)
                .putExtra("islem", 7).putExtra("ulke_adi", "https://en.wikipedia.org/wiki/Norway");
        // With islem 7 the ulke_adi text is loaded as the URL itself.
        SuperWebView pageScreen = Robolectric.buildActivity(SuperWebView.class, open).setup().get();
        page = pageScreen.findViewById(R.id.web_view);
        assertEquals("https://en.wikipedia.org/wiki/Norway", shadowOf(page).getLastLoadedUrl());

        Toolbar toolbar = pageScreen.findViewById(R.id.toolbar_web);
        // Clicks every ImageButton in the toolbar, which covers the navigation button, and the
        // activity must then be finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(pageScreen.isFinishing());
    }

    @Test
    public void noNetworkShowsToastInsteadOfSearch() throws Exception {
        SearchWebActivity screen = openWebSearch();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The network is cut only after the country load, so only the tap runs offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        row(screen.findViewById(R.id.recyclerView), 0).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(app.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allModeTopicWithoutCountryAsksForOneThenOpensIt() throws Exception {
        SearchWebActivity screen = openWebSearch();
        screen.findViewById(R.id.radioAll).performClick();
        Dialog first = picker();
        // Cancelling leaves all mode on with no country chosen.
        first.cancel();

        RecyclerView topics = screen.findViewById(R.id.recyclerView);
        // In all mode, a topic tapped with no country chosen starts nothing yet. Instead it shows
        // a new picker, checked below as a different dialog object.
        row(topics, 2).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        Dialog second = picker();
        assertNotSame(first, second);
        assertTrue(second.isShowing());

        RecyclerView countries = second.findViewById(R.id.item_recycler_view);
        String country = rowText(countries, 0, R.id.search_item_name);
        row(countries, 0).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        // After the pick, the pending topic opens at once: row 2 in all mode is "History".
        assertEquals(country + " History", web.getStringExtra("ulke_adi"));
    }

    @Test
    public void mapsAppMissingFallsBackToBrowser() throws Exception {
        AroundMeActivity screen = open(R.id.action_around_me, AroundMeActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        // Neither a maps app nor a browser: the tap does nothing.
        row(list, 1).performClick();
        // This test installs no handler before this tap, so the Intent resolves nowhere and
        // nothing is queued.
        assertNull(shadowOf(screen).getNextStartedActivity());

        installApp(new ComponentName("com.android.browser", "Browser"), "https");
        row(list, 1).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        // With only an https handler, the tap falls back to a web maps search for row 1's name,
        // "Cafe".
        assertEquals("https://www.google.com/maps/search/Cafe", web.getDataString());
    }
}
