package com.dalrira.magicball.tile;

import android.Manifest;
import android.os.Build;

import com.dalrira.magicball.app.PermissionRequestActivity;
import com.dalrira.magicball.device.PermissionUtils;

/**
 * Checks the CAMERA permission before toggling and asks for it instead when it is missing; the tap
 * then has no other effect.
 */
class FlashlightToggleRunnable implements Runnable {
    final FlashlightTile flashlight;

    FlashlightToggleRunnable(FlashlightTile fl) {
        flashlight = fl;
    }

    @Override
    public void run() {
        if (PermissionUtils.hasPermission(flashlight.context, Manifest.permission.CAMERA)) {
            // 21 is Lollipop, the first level with Camera2.
            if (Build.VERSION.SDK_INT >= 21) {
            	flashlight.toggleCamera2();
            } else {
            	flashlight.toggleFlashlight();
            }
        } else {
            PermissionRequestActivity.start(flashlight.context, Manifest.permission.CAMERA);
        }
    }
}
