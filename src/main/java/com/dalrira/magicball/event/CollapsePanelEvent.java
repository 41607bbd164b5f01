/*
 * Payload-free event; only its type tells subscribers what happened.
 */
package com.dalrira.magicball.event;

public class CollapsePanelEvent {
}
