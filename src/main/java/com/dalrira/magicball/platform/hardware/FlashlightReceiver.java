/*
 * Receives the flashlight on-flag and close-flag broadcasts for its FlashlightController and
 * forwards them to the controller's listener. It does not take the state from the action: after
 * either action it rereads the flashlight property and calls onFlashlightOn or onFlashlightOff to
 * match.
 */
package com.dalrira.magicball.platform.hardware;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class FlashlightReceiver extends BroadcastReceiver {
    final FlashlightController controller;

    FlashlightReceiver(FlashlightController controller) {
        this.controller = controller;
    }

    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Log.i("FlashlightController", "onReceive : " + action);
        // The listener is checked before the action, so with no listener set every broadcast is
        // only logged.
        if (controller.stateListener == null) {
            Log.i("FlashlightController", "mFlashlightResultReceiver -----> no mFlashlightStateListener is set.");
            return;
        }

        if (action.equals(FlashlightController.ACTION_FLASHLIGHT_CLOSE_FLAG)
                || action.equals(FlashlightController.ACTION_FLASHLIGHT_ON_FLAG)) {
            if (controller.isFlashlightOn()) {
                controller.stateListener.onFlashlightOn();
            } else {
                controller.stateListener.onFlashlightOff();
            }
        }
    }

}
