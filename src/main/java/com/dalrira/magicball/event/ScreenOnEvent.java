/*
 * Payload-free event; BaseTile and BaseToggleTile subclasses re-tint on it.
 */
package com.dalrira.magicball.event;

public class ScreenOnEvent {
}
