package com.dalrira.magicball.tile;

import android.hardware.camera2.CameraDevice;
import android.support.annotation.NonNull;
import android.util.Log;

/**
 * Stores the opened device on the tile and then starts the capture session that lights the torch.
 */
class CameraDeviceCallback extends CameraDevice.StateCallback {
    final FlashlightTile flashlight;

    CameraDeviceCallback(FlashlightTile flashlight) {
        this.flashlight = flashlight;
    }

    @Override
    public void onOpened(@NonNull CameraDevice camera) {
        flashlight.cameraDevice = camera;
        flashlight.createCaptureSession();
        // Set before the session is configured, so the tile shows on while the torch request is
        // still pending.
        flashlight.torchOn = true;
    }

    @Override
    public void onError(@NonNull CameraDevice camera, int error) {
        Log.d("FlashlightTile", "openCamera2Flash onError, camera : " + camera + ", error : " + error);
    }

    @Override
    public void onDisconnected(@NonNull CameraDevice camera) {
        Log.d("FlashlightTile", "openCamera2Flash onDisconnected, camera : " + camera);
    }
}
