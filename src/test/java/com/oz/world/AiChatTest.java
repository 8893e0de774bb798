/*
 * Drives the chat screen and the paywall under Robolectric, with the chat endpoint pointed at a
 * MockWebServer through the oz.chat.url system property. A test queues server replies, types into
 * the query field, taps send, and polls the RecyclerView rows until the expected text shows.
 * server.takeRequest then returns the request bodies in send order. The token balance is the OZ_J
 * int in the M_Monroe preferences, and the network state comes from the shadow
 * ConnectivityManager.
 */
package com.oz.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oz.world.ui.paywall.PaywallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** AI chat (YapayZeka, Ask AI tab) and the paywall, with the chat endpoint on a MockWebServer. */
@RunWith(AppTestRunner.class)
public class AiChatTest {
    /**
     * The Robolectric application, used for strings, colours, preferences and system services.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private MockWebServer server;

    @Before
    public void setUp() throws IOException {
        server = new MockWebServer();
        server.start();
        // This is set before any test opens the chat, so every request goes to this server;
        // tearDown clears it.
        System.setProperty("oz.chat.url", server.url("/v1/chat/completions").toString());
        // Wi-Fi is on at the start of each test; a test turns it off with setNetwork(false).
        setNetwork(true);
    }

    @After
    public void tearDown() throws IOException {
        System.clearProperty("oz.chat.url");
        server.shutdown();
    }

    @Test
    public void questionModeFromHub_answerShowsAndSpendsTheToken() throws Exception {
        // The first hub card opens the chat in question mode, which shows as its subtitle.
        Activity chat = openFromHub(R.id.yapayzekacard);
        assertEquals(app.getString(R.string.ai_page_subtitle_first), text(chat, R.id.yp_title2));
        ask(chat, "What is the capital of France?", "Paris is the capital.");

        assertTrue(rows(chat).contains("What is the capital of France?"));
        // The request carries the oz_desc string. Since the balance is read with a default of 1, a
        // result of 0 can only come from a stored value.
        String body = server.takeRequest().getBody().readUtf8();
        assertTrue(body.contains(app.getString(R.string.oz_desc)));
        assertEquals(0, prefs().getInt("OZ_J", 1));
    }

    @Test
    public void gameModeFromHub_answerShowsInTheGameColour() {
        // The second card opens game mode, whose answers use the ai_game_bubble colour.
        Activity chat = openFromHub(R.id.yapayzekacard2);
        assertEquals(app.getString(R.string.ai_page_subtitle_second), text(chat, R.id.yp_title2));
        ask(chat, "Let's play", "Guess: it has a maple leaf.");

        TextView bubble = bubble(chat, "Guess: it has a maple leaf.");
        assertEquals(app.getColor(R.color.ai_game_bubble), ((ColorDrawable) bubble.getBackground()).getColor());
    }

    @Test
    public void askAiTab_answerShows() {
        // The Ask AI tab shows the chat inside MainActivity, so the same rows helper works there;
        // idle lets the tab switch run before typing.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_ask_ai).performClick();
        idle();
        ask(main, "Capital of Japan?", "Tokyo.");

        assertTrue(rows(main).contains("Capital of Japan?"));
    }

    @Test
    public void askAiTab_afterAnHttpErrorALaterSendIsAnswered() {
        // A positive balance keeps these sends away from the out-of-tokens dialog tested below.
        setBalance(5);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_ask_ai).performClick();
        idle();
        // The 500 reply is used up by the first send, which shows ai_error; the reply queued by
        // ask answers the second send.
        server.enqueue(new MockResponse().setResponseCode(500));
        send(main, "Hello there", app.getString(R.string.ai_error));
        ask(main, "Second try", "Hello again.");
    }

    @Test
    public void paywall_buyAnswersNotPurchased_closeFinishes() {
        Activity paywall = Robolectric.buildActivity(PaywallActivity.class).setup().get();
        paywall.findViewById(R.id.dbuybtn).performClick();
        assertEquals(app.getString(R.string.premium_not_purchased), ShadowToast.getTextOfLatestToast());
        paywall.findViewById(R.id.dclose).performClick();
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void httpErrorAndRefusedConnection_showErrorAndALaterSendIsAnswered() throws IOException {
        setBalance(5);
        Activity chat = openChat();
        server.enqueue(new MockResponse().setResponseCode(500));
        send(chat, "Hello there", app.getString(R.string.ai_error));

        // A server that is started and then shut down leaves a URL on which nothing listens, so
        // the next send fails to connect.
        MockWebServer closed = new MockWebServer();
        closed.start();
        System.setProperty("oz.chat.url", closed.url("/v1/chat/completions").toString());
        closed.shutdown();
        // Nothing is awaited here because one ai_error row already shows; the wait below counts up
        // to two.
        send(chat, "Second try", null);
        waitFor(() -> count(rows(chat), app.getString(R.string.ai_error)) == 2);

        System.setProperty("oz.chat.url", server.url("/v1/chat/completions").toString());
        ask(chat, "Third try", "Hello again.");
        // Only the 500 reply and the third send reached this server; the refused send never
        // arrived.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void bodyWithoutChoicesOrUsageOrCompletionTokens_showsError() {
        setBalance(5);
        Activity chat = openChat();
        // Three faulty bodies in turn: usage without choices, choices without usage, and choices
        // with completion_tokens of 0.
        String message = "{\"message\":{\"role\":\"assistant\",\"content\":\"Hi\"}}";
        server.enqueue(new MockResponse().setBody("{\"usage\":{\"total_tokens\":9,\"completion_tokens\":1}}"));
        server.enqueue(new MockResponse().setBody("{\"choices\":[" + message + "]}"));
        server.enqueue(new MockResponse().setBody("{\"choices\":[" + message + "],"
                + "\"usage\":{\"total_tokens\":9,\"completion_tokens\":0}}"));

        for (int i = 1; i <= 3; i++) {
            // n copies i because a lambda can only capture an effectively final variable; the
            // error count must reach 1, then 2, then 3.
            int n = i;
            send(chat, "Question " + i, null);
            waitFor(() -> count(rows(chat), app.getString(R.string.ai_error)) == n);
        }
        // The content Hi from the second and third bodies never reaches the screen.
        assertFalse(rows(chat).contains("Hi"));
    }

    @Test
    public void oneLetterAndNoNetwork_giveToasts() {
        Activity chat = openChat();
        // A single letter is not sent; the hint toast shows instead.
        type(chat, "a");
        chat.findViewById(R.id.btnSend).performClick();
        assertEquals(app.getString(R.string.ai_edittext_hint), ShadowToast.getTextOfLatestToast());

        // With no active network, the query is cleared, a toast shows, and nothing reaches the
        // server.
        setNetwork(false);
        type(chat, "Hello");
        chat.findViewById(R.id.btnSend).performClick();
        assertEquals(app.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(chat, R.id.query));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void outOfTokens_videoDialogHasNoVideoAndRemoveAdsOpensPaywall() {
        // With a zero balance, the send opens the dialog and makes no request.
        setBalance(0);
        Activity chat = openChat();
        type(chat, "Hello there");
        chat.findViewById(R.id.btnSend).performClick();
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yp_vplaybtn).performClick();
        assertEquals(app.getString(R.string.play_video_not_found), ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.remove_ads_button).performClick();
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(PaywallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void secondQuestionCarriesTheFirstExchange_clearMemoryForgetsIt() throws Exception {
        setBalance(5);
        Activity chat = openChat();
        ask(chat, "Capital of Canada?", "Ottawa is the capital.");
        ask(chat, "And its population?", "About 40 million.");
        // The clear command is answered on the device with ai_memory_cleared; the final count of 3
        // shows it made no request.
        send(chat, app.getString(R.string.ai_clear_memory_command), app.getString(R.string.ai_memory_cleared));
        ask(chat, "Capital of Australia?", "Canberra.");

        // The first request is skipped. The second must carry the first exchange as history, and
        // the third, sent after clearing, none of it.
        server.takeRequest();
        String second = server.takeRequest().getBody().readUtf8();
        assertTrue(second.contains("Capital of Canada?") && second.contains("Ottawa is the capital."));
        String afterClear = server.takeRequest().getBody().readUtf8();
        assertFalse(afterClear.contains("Canada"));
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void exchangeOverTheTokenBudgetDropsTheOldest() throws Exception {
        setBalance(5);
        Activity chat = openChat();
        ask(chat, "Capital of Canada?", "Ottawa is the capital.");
        // 5000 completion tokens make the second exchange so large that the third request drops
        // the first exchange but keeps this one.
        server.enqueue(answer("About 40 million.", 5000));
        send(chat, "And its population?", "About 40 million.");
        ask(chat, "Capital of Australia?", "Canberra.");

        // Skips the first two requests so the third can be read.
        server.takeRequest();
        server.takeRequest();
        String third = server.takeRequest().getBody().readUtf8();
        assertFalse(third.contains("Capital of Canada?"));
        assertTrue(third.contains("And its population?") && third.contains("About 40 million."));
    }

    // --- helpers ---

    private Activity openFromHub(int cardId) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(cardId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(YapayZeka.class, intent).setup().get();
    }

    private Activity openChat() {
        return Robolectric.buildActivity(YapayZeka.class).setup().get();
    }

    /**
     * prompt_tokens is fixed at 20, so total_tokens is 20 plus completionTokens; 5000 gives 5020.
     */
    private static MockResponse answer(String content, int completionTokens) {
        return new MockResponse().setBody("{\"choices\":[{\"index\":0,\"message\":{\"role\":\"assistant\","
                + "\"content\":\"" + content + "\"}}],\"usage\":{\"prompt_tokens\":20,\"completion_tokens\":"
                + completionTokens + ",\"total_tokens\":" + (20 + completionTokens) + "}}");
    }

    /** Sends the question and waits until the server's reply shows. */
    private void ask(Activity screen, String question, String reply) {
        // Completion tokens are the reply's word count: "Paris is the capital." gives 4.
        server.enqueue(answer(reply, reply.split(" ").length));
        send(screen, question, reply);
    }

    /** Sends the message and, when expected is given, waits until that row shows. */
    private void send(Activity screen, String message, String expected) {
        type(screen, message);
        screen.findViewById(R.id.btnSend).performClick();
        // With a null expected, this returns right after the tap, for callers that wait on their
        // own condition.
        if (expected != null) waitFor(() -> rows(screen).contains(expected));
    }

    private void type(Activity screen, String message) {
        ((EditText) screen.findViewById(R.id.query)).setText(message);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the chat rows on screen, in order. */
    private static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Measuring and laying out at 1000 by 5000 px makes the list create child rows for its
        // current data without a real window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row has a left and a right text view, and only the visible one is read; bubble
            // treats the left one as the bot's.
            for (int id : new int[]{R.id.left_chat_tv, R.id.right_chat_tv}) {
                TextView tv = list.getChildAt(i).findViewById(id);
                if (tv.getVisibility() == View.VISIBLE) texts.add(tv.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Reads the children left by an earlier layout, such as the one inside rows during send's
     * wait. It fails the test when no left text matches.
     */
    private static TextView bubble(Activity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.left_chat_tv);
            if (tv.getText().toString().equals(text)) return tv;
        }
        throw new AssertionError("no bot row " + text);
    }

    private static int count(List<String> rows, String text) {
        int n = 0;
        for (String row : rows) if (row.equals(text)) n++;
        return n;
    }

    /**
     * Advances the main looper by 700 ms of fake time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** Runs the main looper (10 ms a step, under the 3 s typing indicator) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // Up to 250 rounds of 10 ms looper time plus 20 ms of real sleep, about 5 s of real time
        // before failing. The sleep lets work outside the main looper move on.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("M_Monroe", Context.MODE_PRIVATE);
    }

    private void setBalance(int tokens) {
        prefs().edit().putInt("OZ_J", tokens).commit();
    }

    private void setNetwork(boolean on) {
        // On gives the active network Wi-Fi capabilities; off clears the active network info,
        // which the app shows as no_connection.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        if (on) {
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }
}
