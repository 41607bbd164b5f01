package com.dalrira.magicball.event;

/**
 * Posted true by NotificationTapAction, false by NotificationTile once dismissed clears.
 */
public class ForceNotFullScreenEvent {
    public final boolean enabled;

    public ForceNotFullScreenEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
