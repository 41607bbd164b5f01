package com.dalrira.magicball.tile;

import android.hardware.camera2.CameraManager;
import android.support.annotation.NonNull;

/**
 * Mirrors torch changes from any app into the tile on API 23 and up.
 */
class TorchModeCallback extends CameraManager.TorchCallback {
    final FlashlightTile flashlight;

    TorchModeCallback(FlashlightTile flashlight) {
        this.flashlight = flashlight;
    }

    @Override
    public void onTorchModeUnavailable(
            @NonNull String cameraId) {
        super.onTorchModeUnavailable(cameraId);
    }

    @Override
    public void onTorchModeChanged(@NonNull String cameraId,
                                   boolean enabled) {
        super.onTorchModeChanged(cameraId, enabled);
        if (!enabled) {
        	// Drops the legacy Camera reference, so the next legacy toggle opens the camera again.
        	flashlight.camera = null;
        }
        flashlight.torchOn = enabled;
        flashlight.refresh();
    }
}
