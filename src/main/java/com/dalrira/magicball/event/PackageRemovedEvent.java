/*
 * Event carrying one text string, fixed at construction.
 */
package com.dalrira.magicball.event;

public class PackageRemovedEvent {
    public final String text;

    public PackageRemovedEvent(String text) {
        this.text = text;
    }
}
