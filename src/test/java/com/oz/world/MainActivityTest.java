/*
 * Robolectric tests that drive MainActivity as a user would and check what it shows or which
 * activity Intent it queues. Each test builds a fresh activity through start(), then clicks menu
 * items, the bottom bar or hub cards. nextStarted() turns the queued Intent back into a class for
 * comparison. The last test turns the network off after start-up, so a card tap shows the
 * no-connection toast instead of opening a screen.
 */
package com.oz.world;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.oz.world.ui.askai.AskAiFragment;
import com.oz.world.ui.home.SearchforCountriesActivity;
import com.oz.world.ui.statistics.StatisticsFragment;
import com.oz.world.ui.worldagenda.WorldAgendaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    /**
     * setup() takes the activity through create, start and resume. Idling the main looper then
     * runs posted work, such as fragment transactions, so assertions see the finished state.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Each call consumes one queued Intent, so callers make exactly one call per click. If nothing
     * was started, the null Intent makes this throw.
     */
    private static Class<?> nextStarted(MainActivity activity) throws ClassNotFoundException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void startOpensHubCreatesDatabaseAndMenuOpensTheFourScreens() throws Exception {
        MainActivity activity = start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof StatisticsFragment);
        // The database file must exist after start-up alone, with no screen opened.
        assertTrue(activity.getDatabasePath("oz.db").exists());

        // items and screens are parallel arrays: index 1 pairs action_around_me with
        // AroundMeActivity.
        int[] items = {R.id.action_countries, R.id.action_around_me, R.id.action_search_web, R.id.action_world_agenda};
        Class<?>[] screens = {SearchforCountriesActivity.class, AroundMeActivity.class, SearchWebActivity.class, WorldAgendaActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(screens[i], nextStarted(activity));
        }
    }

    @Test
    public void bottomBarSwitchesToAskAi() {
        MainActivity activity = start();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_ask_ai);
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof AskAiFragment);
    }

    @Test
    public void eachHubCardOpensItsScreenWhenConnected() throws Exception {
        MainActivity activity = start();
        // Parallel to screens below. Two cards lead to YapayZeka and two to SuperDunyaHaritasi, so
        // the extras checked in the loop are what tell each pair apart.
        int[] cards = {R.id.yapayzekacard, R.id.yapayzekacard2, R.id.static_flagquiz_card, R.id.static_flagquiz_card2,
                R.id.static_mapquiz_card, R.id.st_worldmapcard, R.id.st_streetmapcard, R.id.st_flagmapcard};
        Class<?>[] screens = {YapayZeka.class, YapayZeka.class, FlagQuiz.class, FlagGame_2.class,
                Map_Quiz.class, SuperDunyaHaritasi.class, SuperDunyaHaritasi.class, FlagMap.class};
        for (int i = 0; i < cards.length; i++) {
            activity.findViewById(cards[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // A default of false means the extra must be present and true.
            if (cards[i] == R.id.yapayzekacard2) assertTrue(next.getBooleanExtra("ai_game", false));
            if (cards[i] == R.id.st_streetmapcard) assertTrue(next.getBooleanExtra("satellite_map", false));
            // A default of true makes this pass only when satellite_map is present and explicitly
            // false.
            if (cards[i] == R.id.st_worldmapcard) assertFalse(next.getBooleanExtra("satellite_map", true));
        }
    }

    @Test
    public void hubCardWithoutNetworkShowsToastAndStaysPut() {
        MainActivity activity = start();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connection is cut after start(), so start-up itself ran connected.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.st_flagmapcard).performClick();
        assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
