package com.dalrira.magicball.event;

/**
 * Posted true by DialerTapAction, false by DialerTile once dismissed clears.
 */
public class ForegroundEvent {
    public final boolean enabled;

    public ForegroundEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
