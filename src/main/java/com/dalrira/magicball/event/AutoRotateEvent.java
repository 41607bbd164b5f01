package com.dalrira.magicball.event;

/**
 * No payload; AutoRotateTile refreshes its tint when this is posted.
 */
public class AutoRotateEvent {
}
