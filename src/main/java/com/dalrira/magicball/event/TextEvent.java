package com.dalrira.magicball.event;

/**
 * Carries a single string payload chosen by whoever posts it.
 */
public class TextEvent {
    public final String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
