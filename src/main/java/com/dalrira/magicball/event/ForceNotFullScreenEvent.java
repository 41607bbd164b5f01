package com.dalrira.magicball.event;

/**
 * Posted true by DialerTapAction, false by DialerTile once dismissed clears.
 */
public class ForceNotFullScreenEvent {
    public final boolean enabled;

    public ForceNotFullScreenEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
