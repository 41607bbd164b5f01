package com.dalrira.magicball.event;

/**
 * NotificationTile clears its dismissed state when visible arrives as true.
 */
public class PanelVisibilityEvent {
    public final boolean visible;

    public PanelVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
