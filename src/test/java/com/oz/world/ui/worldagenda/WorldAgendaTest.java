/*
 * Each test queues MockWebServer responses, points the screen at the server and opens it from
 * MainActivity's menu. It then polls the main looper until rows show with the shimmer gone, or
 * until the error layout appears. The server answers fetches in queue order, so tests that load
 * twice queue two responses. Row checks cover the story text, the link counts and the article a
 * tap opens; error checks compare the shown message with a string resource.
 */
package com.oz.world.ui.worldagenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oz.world.AppTestRunner;
import com.oz.world.MainActivity;
import com.oz.world.R;
import com.oz.world.SuperWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** World agenda (job 15): the feed through the oz.feed.url setting, served by MockWebServer. */
@RunWith(AppTestRunner.class)
public class WorldAgendaTest {

    /**
     * Both %s take the same title, once as the title and once as the slug of the desktop page URL.
     */
    private static final String LINK = "{\"title\":\"%s\",\"content_urls\":{\"desktop\":{\"page\":\"https://en.wikipedia.org/wiki/%s\"}}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * Set by open; list, rowText, waitForRows and assertError all read it, so open must run first.
     */
    private WorldAgendaActivity screen;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Request paths are built under this base, as todaysStoriesShowAndTapOpensArticle asserts;
        // tearDown clears it so later tests don't see it.
        System.setProperty("oz.feed.url", server.url("/feed/v1/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("oz.feed.url");
        server.shutdown();
    }

    /**
     * The comma goes before each link but the first, so story("x", "A", "B") yields the links [A,
     * B]. html is inserted unescaped, so it must hold no double quote or backslash.
     */
    private static String story(String html, String... titles) {
        StringBuilder links = new StringBuilder();
        for (String t : titles) links.append(links.length() > 0 ? "," : "").append(String.format(LINK, t, t));
        return "{\"story\":\"" + html + "\",\"links\":[" + links + "]}";
    }

    private void feed(String... stories) {
        // One 200 response per call; with no stories the body is {"news":[]}, which
        // emptyFeedShowsItsMessage uses.
        server.enqueue(new MockResponse().setBody("{\"news\":[" + String.join(",", stories) + "]}"));
    }

    /** Opens the screen from MainActivity's menu, as a user does. */
    private void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_world_agenda);
        Intent next = shadowOf(main).getNextStartedActivity();
        screen = Robolectric.buildActivity(WorldAgendaActivity.class, next).setup().get();
    }

    private RecyclerView list() {
        return screen.findViewById(R.id.recycler_current_events);
    }

    private String rowText(int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list().findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The feed is fetched on an RxJava thread: waits, bounded, for its answer on the main one. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s in all; idle() runs main-looper tasks already due
        // without moving the clock.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void waitForRows(int n) throws InterruptedException {
        // Both must hold, since the count alone could match while the loading shimmer still shows.
        waitFor(() -> list().getAdapter().getItemCount() == n
                && screen.findViewById(R.id.shimmer_agenda_loading).getVisibility() == View.GONE);
    }

    private void assertError(int message) throws InterruptedException {
        waitFor(() -> screen.findViewById(R.id.layout_agenda_error).getVisibility() == View.VISIBLE);
        // message is a string resource id, compared with the shown error text once the layout is
        // visible.
        assertEquals(app.getString(message), ((TextView) screen.findViewById(R.id.text_agenda_error)).getText().toString());
    }

    @Test
    public void todaysStoriesShowAndTapOpensArticle() throws Exception {
        feed(story("<b>Bulgaria</b> joins Schengen", "Schengen_Area", "Bulgaria"), story("Eclipse seen", "Solar_eclipse"));
        open();
        waitForRows(2);
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
        // The path ends in today's date as yyyy/MM/dd with US digits; takeRequest gives the first
        // request received.
        assertEquals("/feed/v1/wikipedia/en/featured/" + today, server.takeRequest().getPath());
        // The story's bold tags are stripped, leaving plain text.
        assertEquals("Bulgaria joins Schengen", rowText(0, R.id.text_news_story));
        // Two links give the plural wording and one the singular.
        assertEquals("2 related articles", rowText(0, R.id.text_related_count));
        assertEquals("1 related article", rowText(1, R.id.text_related_count));

        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        // Advancing 500 ms lets delayed click handling run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(SuperWebView.class.getName(), web.getComponent().getClassName());
        assertEquals(7, web.getIntExtra("islem", 0));
        // ulke_adi holds the first link's page URL, since Schengen_Area is story 0's first title.
        assertEquals("https://en.wikipedia.org/wiki/Schengen_Area", web.getStringExtra("ulke_adi"));
    }

    @Test
    public void storyWithoutTextIsDropped() throws Exception {
        feed(story("", "Empty"), story("Kept", "Kept"));
        open();
        // The story with empty text is dropped, leaving one row.
        waitForRows(1);
        assertEquals("Kept", rowText(0, R.id.text_news_story));
    }

    @Test
    public void emptyFeedShowsItsMessage() throws Exception {
        feed();
        open();
        assertError(R.string.error_no_current_events_available);
    }

    @Test
    public void notFoundShowsItsMessage() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        open();
        assertError(R.string.error_news_feed_not_available);
    }

    @Test
    public void serverErrorShowsItsMessage() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        open();
        assertError(R.string.error_server_error);
    }

    @Test
    public void malformedBodyShowsItsMessage() throws Exception {
        // One body is not JSON and one stops mid-array; each round queues one and opens a fresh
        // screen, which takes that response.
        for (String body : new String[] {"<html>down</html>", "{\"news\": ["}) {
            server.enqueue(new MockResponse().setBody(body));
            open();
            assertError(R.string.error_processing_news_data);
        }
    }

    @Test
    public void retryAfterErrorLoadsAgain() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        // The first load gets the 500; the retry click sends a second request, which gets this
        // story.
        feed(story("Back again", "Back"));
        open();
        assertError(R.string.error_server_error);
        screen.findViewById(R.id.btn_retry_agenda).performClick();
        waitForRows(1);
        assertEquals(View.GONE, screen.findViewById(R.id.layout_agenda_error).getVisibility());
    }

    @Test
    public void pullToRefreshReloads() throws Exception {
        feed(story("First", "First"));
        // The first load takes the one-story response and the pull takes the two-story one; two
        // requests in all show the pull fetched once.
        feed(story("Second", "Second"), story("Third", "Third"));
        open();
        waitForRows(1);
        pull();
        waitForRows(2);
        assertEquals("Second", rowText(0, R.id.text_news_story));
        assertEquals(2, server.getRequestCount());
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipe_refresh_agenda)).isRefreshing());
    }

    /**
     * A pull ends in the spinner's animation calling the refresh listener; Robolectric does not run
     * that animation's end, so the listener the screen set is called as the pull would.
     */
    private void pull() throws Exception {
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh_agenda);
        // Depends on SwipeRefreshLayout's private field mListener; without it getDeclaredField
        // throws NoSuchFieldException, and a screen that set no listener gives null and a
        // NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
