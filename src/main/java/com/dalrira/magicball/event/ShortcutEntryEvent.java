/*
 * Event carrying a TileSpec in its entry field, set at construction.
 */
package com.dalrira.magicball.event;

import com.dalrira.magicball.provider.TileSpec;

public class ShortcutEntryEvent {
    public final TileSpec entry;

    public ShortcutEntryEvent(TileSpec entry) {
        this.entry = entry;
    }
}
