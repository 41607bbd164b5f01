/*
 * Posted by MoreTile.onTap, carrying the tapped tile as its payload.
 */
package com.dalrira.magicball.event;

import com.dalrira.magicball.tile.MoreTile;

public class MoreTileEvent {
    public final MoreTile tile;

    public MoreTileEvent(MoreTile tile) {
        this.tile = tile;
    }
}
