/*
 * Carries the foreground package and class; NotificationTile compares both on each switch.
 */
package com.dalrira.magicball.event;

public class AppSwitchEvent {
    public final String packageName;
    public final String className;

    public AppSwitchEvent(String packageName, String className) {
        this.packageName = packageName;
        this.className = className;
    }
}
