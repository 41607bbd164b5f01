package com.dalrira.magicball.tile;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.support.annotation.NonNull;
import android.util.Log;

/**
 * Once the session is configured, sends a single torch request so the flash stays on while the
 * device remains open.
 */
class CameraSessionCallback extends CameraCaptureSession.StateCallback {
    final FlashlightTile flashlight;

    CameraSessionCallback(FlashlightTile flashlight) {
        this.flashlight = flashlight;
    }

    @Override
    public void onConfigured(@NonNull CameraCaptureSession session) {
        try {
            // A preview template is the base, with flash mode set to torch and the dummy surface
            // as the only target.
            CaptureRequest.Builder requestBuilder = flashlight.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            requestBuilder.addTarget(flashlight.surface);
            // A single capture is sent rather than a repeating request.
            session.capture(requestBuilder.build(), null, null);
        } catch (CameraAccessException e) {
            Log.d("FlashlightTile", "onConfigured : ", e);
        }
    }

    @Override
    public void onConfigureFailed(@NonNull CameraCaptureSession session) {
        Log.d("FlashlightTile", "onConfigureFailed session : " + session);
    }
}
