package com.dalrira.magicball.event;

/**
 * Carries an on/off flag chosen by whoever posts this event.
 */
public class FlashlightEvent {
    public final boolean enabled;

    public FlashlightEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
