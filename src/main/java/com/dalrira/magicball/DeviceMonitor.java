/*
 * Bundles a broadcast receiver and a settings observer that share this object's context, and
 * starts or stops them together. start must run before stop, since unregistering a receiver that
 * was never registered throws IllegalArgumentException.
 */
package com.dalrira.magicball;

import android.content.Context;

public class DeviceMonitor {
    private static final String LOG_TAG = "DeviceMonitor";
    /**
     * Read directly by both helpers; it is set in the constructor, after the field initializers
     * have created them.
     */
    Context context;

    private DeviceBroadcastReceiver receiver = new DeviceBroadcastReceiver(this);
    private DeviceContentObserver observer = new DeviceContentObserver(this);

    public DeviceMonitor(Context context) {
        this.context = context;
    }

    public void start() {
        receiver.register();
        observer.register();
    }

    public void stop() {
        receiver.unregister();
        observer.unregister();
    }
}
