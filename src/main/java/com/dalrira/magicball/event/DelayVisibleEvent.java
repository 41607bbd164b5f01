/*
 * Event carrying a single millisecond value, fixed at construction.
 */
package com.dalrira.magicball.event;

public class DelayVisibleEvent {
    public final long timeMillis;

    public DelayVisibleEvent(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
