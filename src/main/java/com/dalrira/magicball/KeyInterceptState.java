/*
 * Holds one process-wide flag, flipped by toggle, that AppSwitchDetector reads before blocking
 * navigation keys.
 */
package com.dalrira.magicball;

public class KeyInterceptState {
    private static boolean enabled;
    public static void toggle() {
        enabled = !enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
