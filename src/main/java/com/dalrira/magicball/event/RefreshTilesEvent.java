/*
 * Payload-free event; ToggleTileBase and BaseTile subclasses re-tint on it.
 */
package com.dalrira.magicball.event;

public class RefreshTilesEvent {
}
