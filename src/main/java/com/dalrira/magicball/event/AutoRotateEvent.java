package com.dalrira.magicball.event;

/**
 * No payload; FlashlightTile refreshes its tint when this is posted.
 */
public class AutoRotateEvent {
}
