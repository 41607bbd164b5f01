/*
 * Event carrying a BallOverlay reference in its tile field, set once.
 */
package com.dalrira.magicball.event;

import com.dalrira.magicball.wechat.tile.BallOverlay;

public class ShortcutAddedEvent {
    public final BallOverlay tile;

    public ShortcutAddedEvent(BallOverlay tile) {
        this.tile = tile;
    }
}
