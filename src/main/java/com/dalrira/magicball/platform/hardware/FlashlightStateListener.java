/*
 * Callbacks that FlashlightReceiver invokes with the state reread from the flashlight property
 * after an on-flag or close-flag broadcast.
 */
package com.dalrira.magicball.platform.hardware;

public interface FlashlightStateListener {
    void onFlashlightOff();
    void onFlashlightOn();
}
