package com.dalrira.magicball.event;

/**
 * NotificationTile stores fullScreen to decide whether a tap posts ForceNotFullScreenEvent.
 */
public class FullScreenEvent {
    public final boolean fullScreen;

    public FullScreenEvent(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
