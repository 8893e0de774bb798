package com.oz.world.ai_chat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation sent with each question: the system prompt, the exchanges kept so far and the
 * new question, as the "messages" of a chat-completions request.
 */
public class Session {
    private final int maxTokens;
    private final String systemPrompt;
    // Each exchange is {question, answer}, oldest first
    private final List<String[]> exchanges = new ArrayList<>();
    private String pendingQuestion;

    public Session(int maxTokens, String systemPrompt) {
        this.maxTokens = maxTokens;
        this.systemPrompt = systemPrompt;
    }

    /**
     * This is synchronized with save and clear, so a request never sees the exchanges half
     * changed.
     */
    public synchronized JSONArray buildSessionQuery(String question) throws JSONException {
        // saveSession pairs its answer with this question. A later build replaces it, so each
        // answer must be saved before the next question is built.
        pendingQuestion = question;
        JSONArray messages = new JSONArray();
        // The order is fixed: system first, then each question before its answer, then the new
        // question last.
        messages.put(message("system", systemPrompt));
        for (String[] exchange : exchanges) {
            messages.put(message("user", exchange[0]));
            messages.put(message("assistant", exchange[1]));
        }
        messages.put(message("user", question));
        return messages;
    }

    /**
     * Keeps the question last built with its answer. When the request used more than maxTokens,
     * the oldest exchange is dropped.
     */
    public synchronized void saveSession(int totalTokens, String answer) {
        // At most one exchange is dropped per answer; e.g. three kept exchanges and an answer over
        // maxTokens leave two old ones plus the new one.
        if (totalTokens > maxTokens && !exchanges.isEmpty()) {
            exchanges.remove(0);
        }
        exchanges.add(new String[]{pendingQuestion, answer});
    }

    public synchronized void clearSession() {
        exchanges.clear();
        pendingQuestion = null;
    }

    private static JSONObject message(String role, String content) throws JSONException {
        return new JSONObject().put("role", role).put("content", content);
    }
}
