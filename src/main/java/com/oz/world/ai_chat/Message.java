package com.oz.world.ai_chat;

/**
 * One row of the AI chat: its text, who sent it, and which colour the bot's bubble takes.
 */
public class Message {
    /**
     * The chat compares sentBy with SENT_BY_ME only; any other value is drawn as a bot message.
     */
    public static final String SENT_BY_ME = "me";
    public static final String SENT_BY_BOT = "bot";

    private final String message;
    private final String sentBy;
    // true: the game colour, false: the question colour
    private final boolean gameColor;

    public Message(String message, String sentBy, boolean gameColor) {
        this.message = message;
        this.sentBy = sentBy;
        this.gameColor = gameColor;
    }

    public String getMessage() {
        return message;
    }

    public String getSentBy() {
        return sentBy;
    }

    public boolean isGameColor() {
        return gameColor;
    }
}
