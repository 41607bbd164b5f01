/*
 * Controls the flashlight through system properties and broadcasts. State is read from properties,
 * toggling sends an open or close broadcast, and a registered FlashlightReceiver reports on and
 * off changes to a single FlashlightStateListener. Callers register the receiver before expecting
 * callbacks and unregister it with the same context. The listener can be set or cleared on its
 * own, and events that arrive with no listener are dropped.
 */
package com.dalrira.magicball.platform.hardware;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemProperties;
import android.util.Log;

public class FlashlightController {
    private static final String PROP_FLASHLIGHT = "sys.qiku.flashlight";
    private static final String PROP_CAMERA_STATUS = "sys.qiku.camera.status";

    private static final String ACTION_CLOSE_FLASHLIGHT = "com.android.intent.action.Close_FlashLight";
    private static final String ACTION_OPEN_FLASHLIGHT = "com.android.intent.action.Open_FlashLight";
    /**
     * These two actions are package-private so FlashlightReceiver can match incoming broadcasts
     * against them.
     */
    static final String ACTION_FLASHLIGHT_ON_FLAG = "com.android.intent.action.FlashLight_On_Flag";
    static final String ACTION_FLASHLIGHT_CLOSE_FLAG = "com.android.intent.action.FlashLight_Close_Flag";

    private Context context;
    private final String TAG = "FlashlightController";
    /**
     * 当打开、关闭闪光灯的时候会广播返回一个消息
     */
    private BroadcastReceiver receiver = new FlashlightReceiver(this);
    FlashlightStateListener stateListener;

    public FlashlightController(Context context) {
        this.context = context;
    }

    public void setStateListener(FlashlightStateListener listener) {
        Log.i(TAG, "registerFlashlightStateListener");
        // Any current listener is replaced, so only one listener is kept at a time.
        if (stateListener == null || stateListener != listener) {
            stateListener = listener;
        }
    }

    public void clearStateListener() {
        Log.i(TAG, "unregisterFlashlightStateListener");
        stateListener = null;
    }

    public void registerReceiver() {
        Log.i(TAG, "registerReceiver");
        IntentFilter intent = new IntentFilter();
        intent.addAction(ACTION_FLASHLIGHT_ON_FLAG);
        intent.addAction(ACTION_FLASHLIGHT_CLOSE_FLAG);
        context.registerReceiver(receiver, intent);
    }

    /**
     * Must follow registerReceiver on the same context; Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    public void unregisterReceiver() {
        Log.i(TAG, "unregisterReceiver");
        context.unregisterReceiver(receiver);
    }

    public boolean isCameraOn() {
        Log.d("20160519","isCameraOn()---SystemProperties.getInt(CAMERA_STATUS_PROP_KEY, 0)"
                + " = "+SystemProperties.getInt(PROP_CAMERA_STATUS, 0));
        // Only a camera status of exactly 1 counts as on; a missing property reads as 0.
        return 1 == (SystemProperties.getInt(PROP_CAMERA_STATUS, 0));
    }

    public boolean isFlashlightOn() {
        // A missing property defaults to "0", so the light counts as on only when the property
        // holds some other value.
        String status = SystemProperties.get(PROP_FLASHLIGHT, "0");
        return !status.equals("0");
    }

    /**
     * The direction is decided from the property read before sending. The return value is the
     * expected new state, not a confirmed one: a property of "0" sends the open action and returns
     * true. The broadcast uses the context passed in, not the stored one.
     */
    public boolean toggleFlashlight(Context context) {
        boolean isOn = isFlashlightOn();
        String action;
        if (isOn) {
            Log.i(TAG, "sendBroadcastForFlashLight =========OFF=======");
            action = ACTION_CLOSE_FLASHLIGHT;
        } else {
            Log.i(TAG, "sendBroadcastForFlashLight =========ON=======");
            action = ACTION_OPEN_FLASHLIGHT;
        }
        context.sendBroadcast(new Intent(action));
        return !isOn;
    }

    public static boolean isFlashlightSupported() {
        // Supported when either property exists: the flashlight property differs from its
        // "NoFeature" default, or the camera status differs from its Integer.MIN_VALUE default,
        // both of which are returned only for an absent key.
        if (!"NoFeature".equals(SystemProperties.get(PROP_FLASHLIGHT, "NoFeature"))
                || Integer.MIN_VALUE != SystemProperties.getInt(PROP_CAMERA_STATUS, Integer.MIN_VALUE)) {
            return true;
        }
        return false;
    }

}
