/*
 * Tests SuperDunyaHaritasi, opened from the hub's plain world map card and its street map card.
 * The PlacesGeocoder shadow replaces Geocoder, so place lookups answer only from the static PLACES
 * map, which setUp resets to hold just Paris. openFromHub builds the hub, clicks the card, builds
 * the map screen from the queued Intent and stores the GoogleMap from getMapAsync in a field. The
 * tests then drive the search bar, cancel button, menu and map taps. They check markers, camera,
 * map type, view visibility, toasts and the Street View Intent.
 */
package com.oz.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** World map, plain and satellite (job 7). */
@RunWith(AppTestRunner.class)
@Config(shadows = WorldMapTest.PlacesGeocoder.class)
public class WorldMapTest {

    /**
     * Robolectric's own Geocoder shadow answers no place names, and only on an instance a test
     * holds; this one answers the names in PLACES, for every Geocoder.
     */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        /**
         * Static, so every Geocoder and every test share it. setUp clears it before each test to
         * keep tests from leaking places into one another.
         */
        static final Map<String, Address> PLACES = new HashMap<>();

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as available, so code that checks Geocoder.isPresent goes on to
            // look names up.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> found = new ArrayList<>();
            if (PLACES.containsKey(name)) found.add(PLACES.get(name));
            return found;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both fields are set by openFromHub; map stays null until the getMapAsync callback has run.
     */
    private SuperDunyaHaritasi screen;
    private GoogleMap map;

    @Before
    public void setUp() {
        // Paris coordinates; the search test expects exactly these for the marker and camera.
        Address paris = new Address(Locale.US);
        paris.setLatitude(48.8566);
        paris.setLongitude(2.3522);
        PlacesGeocoder.PLACES.clear();
        PlacesGeocoder.PLACES.put("Paris", paris);
    }

    /** Opens the map from the games hub's card, as a user does, and waits for the map. */
    private void openFromHub(int card) {
        // Idling after each step lets the hub finish start-up, then the map screen, then the map
        // callback, before the next step relies on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(card).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        screen = Robolectric.buildActivity(SuperDunyaHaritasi.class, next).setup().get();
        idle();
        SupportMapFragment fragment = (SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.supermap);
        // The callback assigns the field. The idle that follows lets it run if it is delivered
        // through the main looper.
        fragment.getMapAsync(m -> map = m);
        idle();
    }

    /**
     * Types into the search bar and presses the search button, as a user does.
     */
    private void search(String text) {
        ((AutoCompleteTextView) screen.findViewById(R.id.et_search_bar)).setText(text);
        screen.findViewById(R.id.btn_search).performClick();
    }

    private AutoCompleteTextView bar() {
        return screen.findViewById(R.id.et_search_bar);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The geocode runs on the activity's own thread: waits, bounded, for its answer. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 polls of 10 ms, so about 3 seconds, before the final assert fails the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void searchPutsMarkerAndCancelRemovesIt() throws Exception {
        openFromHub(R.id.st_worldmapcard);
        assertEquals(app.getString(R.string.harita), ((Toolbar) screen.findViewById(R.id.superharita_tool)).getSubtitle());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_search).getVisibility());
        // The map style must be a JSON array, so its text starts with "[".
        assertTrue(map.getMapStyle().getJson().trim().startsWith("["));

        search("Paris");
        // The marker appears only once the background geocode has answered.
        waitFor(() -> map.getMarkers().size() == 1);
        Marker marker = map.getMarkers().get(0);
        assertEquals(new LatLng(48.8566, 2.3522), marker.getPosition());
        assertEquals("Paris", marker.getTitle());
        assertEquals(new LatLng(48.8566, 2.3522), map.getCameraTarget());
        // The camera centres on the found place at zoom 10.
        assertEquals(10f, map.getCameraZoom(), 0f);
        assertTrue(bar().isEnabled());

        View cancel = screen.findViewById(R.id.btn_search_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        assertTrue(map.getMarkers().isEmpty());
        // Cancel clears every marker and hides its own button as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, cancel.getVisibility());

        // The menu item slides the search bar up out of sight
        shadowOf(screen).clickMenuItem(R.id.action_field);
        // 500 ms of looper time lets the slide animation reach its end value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        float size = screen.getResources().getDimensionPixelOffset(R.dimen.search_bar_size);
        // The bar ends at minus three times search_bar_size: a size of 56 px gives -168 px, within
        // half a pixel.
        assertEquals(-3 * size, screen.findViewById(R.id.search_field).getTranslationY(), 0.5f);
    }

    @Test
    public void satelliteMapTapSetsStreetViewMarkerAndOpensStreetView() {
        // Registers a Maps component for the google.streetview scheme, so the Street View Intent
        // can resolve.
        ComponentName streetView = new ComponentName("com.google.android.apps.maps", "StreetView");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(streetView);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("google.streetview");
        pm.addIntentFilterForActivity(streetView, filter);

        openFromHub(R.id.st_streetmapcard);
        // The street map card opens a hybrid map instead of the plain one.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());

        map.performMapClick(new LatLng(41.0, 29.0));
        View hint = screen.findViewById(R.id.lyt_streetviewinfo);
        View streetGo = screen.findViewById(R.id.superstreetgo);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The hint shows for a while, then gives way to the street view button
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals(View.VISIBLE, streetGo.getVisibility());
        // In satellite mode a second tap moves the same marker
        map.performMapClick(new LatLng(40.0, 28.0));
        // Still one marker, now at the second tap's position.
        assertEquals(1, map.getMarkers().size());

        streetGo.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The cbll value comes from the last tap, 40.0 and 28.0, not the first.
        assertEquals("google.streetview:cbll=40.0,28.0", intent.getDataString());
        assertEquals("com.google.android.apps.maps", intent.getPackage());
    }

    @Test
    public void shortQueryIsIgnored() {
        openFromHub(R.id.st_worldmapcard);
        // A two-letter query is rejected at once: text kept, bar still enabled, no marker.
        search("Pa");
        assertEquals("Pa", bar().getText().toString());
        assertTrue(bar().isEnabled());
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void noResultClearsBar() throws Exception {
        openFromHub(R.id.st_worldmapcard);
        search("Atlantis");
        // An unmatched name clears the bar right after the click, before the lookup's answer is
        // awaited.
        assertEquals("", bar().getText().toString());
        // Then waits for the bar to be enabled; it must still be empty, with no marker and the
        // cancel button hidden.
        waitFor(() -> bar().isEnabled());
        assertEquals("", bar().getText().toString());
        assertTrue(map.getMarkers().isEmpty());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_search_cancel).getVisibility());
    }

    @Test
    public void tapWithoutNetworkShowsToast() {
        openFromHub(R.id.st_worldmapcard);
        // Offline, a map tap adds no marker and shows the no-connection toast.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        map.performMapClick(new LatLng(41.0, 29.0));
        assertTrue(map.getMarkers().isEmpty());
        assertEquals(app.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
    }
}
