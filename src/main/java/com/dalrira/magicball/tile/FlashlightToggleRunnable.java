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

    FlashlightToggleRunnable(FlashlightTile flashlight) {
        this.flashlight = flashlight;
    }

    @Override
    public void run() {
        if (PermissionUtils.hasPermission(flashlight.context, Manifest.permission.CAMERA)) {
            // Lollipop is the first level with Camera2.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            	flashlight.toggleCamera2();
            } else {
            	flashlight.toggleFlashlight();
            }
        } else {
            PermissionRequestActivity.start(flashlight.context, Manifest.permission.CAMERA);
        }
    }
}
