package com.dalrira.magicball.event;

/**
 * Carries a time in milliseconds chosen by whoever posts it.
 */
public class TimestampEvent {
    public final long timeMillis;

    public TimestampEvent(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
