/*
 * Event carrying one boolean, enabled, fixed at construction.
 */
package com.dalrira.magicball.event;

public class EditModeEvent {
    public final boolean enabled;

    public EditModeEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
