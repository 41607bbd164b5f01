/*
 * Flashlight toggle tile with two routes. When FlashlightController reports support, each attach
 * creates a controller and listens to its state, and taps toggle through it unless the camera is
 * busy. Otherwise a tap queues FlashlightToggleRunnable on BackgroundRunner. toggleFlashlight
 * drives the legacy Camera torch, and toggleCamera2 drives Camera2, where openCamera2 hands off to
 * CameraDeviceCallback and createCaptureSession to sessionCallback. torchOn feeds isOn and thus
 * the inherited tint.
 */
package com.dalrira.magicball.tile;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.Toast;

import com.dalrira.magicball.BackgroundRunner;
import com.dalrira.magicball.R;
import com.dalrira.magicball.device.PermissionUtils;
import com.dalrira.magicball.platform.hardware.FlashlightController;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class FlashlightTile extends ToggleTileBase {
	/**
	 * Read by isOn; written here and by the listener and callback classes, so it mirrors the
	 * last reported or requested torch state.
	 */
	boolean torchOn;
	private static final String TAG = "FlashlightTile";
	/**
	 * Non-null only after an attach with controller support; it is not cleared on detach, and
	 * onTap picks its route by it.
	 */
	private FlashlightController controller;
	/**
	 * Set only on API 23+ when no controller is used; detach unregisters it only if set.
	 */
	private CameraManager.TorchCallback torchCallback;
	
	// Camera2 API state
    private CameraManager cameraManager = null;
    /**
     * Chosen by initCamera2; stays null when every camera is front-facing or lacks a stream map.
     */
    private String cameraId = null;
    private boolean flashAvailable = false;
    /**
     * Non-null makes toggleCamera2 close the device instead of opening one.
     */
    CameraDevice cameraDevice;
    Surface surface;
    private SurfaceTexture surfaceTexture;
    /**
     * One callback instance shared by every capture session this tile creates.
     */
    private final CameraCaptureSession.StateCallback sessionCallback = new CameraSessionCallback(this);
    
    // Legacy Camera API, used below API 21
    Camera camera;
	
	public FlashlightTile(Context context) {
		super(context);
	}

	@Override
	public Drawable getIcon() {
		return context.getResources().getDrawable(R.drawable.abc_ic_flashlight_open);
	}

	@Override
	public String getLabel() {
		return context.getString(R.string.ball_menu_item_flashlight);
	}
	
	@Override
    public void onTap() {
		// Controller route: the toggle runs on the calling thread and torchOn takes the returned
		// state, tinted right away.
		if (controller != null) {
			if (controller.isCameraOn()) {
                Toast.makeText(context, context.getResources().getString(R.string.pref_cropper_camera_occupied), Toast.LENGTH_LONG).show();
			} else {
				torchOn = controller.toggleFlashlight(context);
				refresh();
			}
		} else {
	        // No controller yet, or no support: the work is queued and torchOn changes later.
	        BackgroundRunner.execute(new FlashlightToggleRunnable(this));
		}
    }
	
	@Override
	protected boolean isOn() {
		return torchOn;
	}
	
	/**
	 * Legacy toggle keyed on whether camera is held. It either opens the camera, sets
	 * FLASH_MODE_TORCH and starts the preview, or stops, releases and drops the handle. Exceptions
	 * are only logged, so torchOn keeps its old value.
	 */
	public void toggleFlashlight() {
		try {
			if (camera == null) {
				camera = Camera.open();
				Camera.Parameters params = camera.getParameters();  
				params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);    
				camera.setParameters(params);
				camera.startPreview();
				torchOn = true;
			} else {
				camera.stopPreview();
				camera.release();
				// Clearing the handle is what makes the next call open again.
				camera = null;	
				torchOn = false;
			}
		} catch(Exception e) {
			Log.d(TAG, "toggleFlashlight : ", e);
		}
	}
    
    /**
     * Scans the cameras on first use only, then closes the open device or starts opening one.
     * Opening is asynchronous, so this method sets nothing on that branch. Closing releases
     * surfaceTexture and surface, so createCaptureSession must have run for the open device.
     */
    final void toggleCamera2() {
    	if (cameraManager == null) {
    		initCamera2();
    	}
    	if (cameraDevice != null) {
    		cameraDevice.close();
			cameraDevice = null;
			surfaceTexture.release();
			surface.release();
			torchOn = false;
		} else {
			openCamera2();
		}
    }
    
    // Picks a non-front camera with a stream configuration, preferring one with a flash unit
    private void initCamera2() {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            // Example: ids [front, back without flash, back with flash]. Front is skipped,
            // cameraId becomes the flashless back camera and then the one with flash, whose true
            // flag ends the loop; with no flash anywhere, the last qualifying id stays.
            for (String id : cameraIds) {
                CameraCharacteristics c = cameraManager.getCameraCharacteristics(id);
                Integer orientation = c.get(CameraCharacteristics.LENS_FACING);
                // A null LENS_FACING is not treated as front, so such a camera can be chosen.
                if (orientation != null && orientation == CameraCharacteristics.LENS_FACING_FRONT) {
                    continue;
                }

                StreamConfigurationMap configs = c.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

                if (configs != null) {
                    cameraId = id;
                } else {
                    continue;
                }
                Boolean available = c.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (available != null) {
                    flashAvailable = available;
                }
                if (flashAvailable) {
                    break;
                }
            }
        } catch (CameraAccessException e) {
        	// After an access failure cameraManager is still set, so toggleCamera2 never rescans.
        	Log.d(TAG, "initCamera2 : ", e);
        }
    }
    
    private void openCamera2() {
    	// Without CAMERA permission nothing happens: no request, no log, no state change.
    	if (PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)) {
            Log.d(TAG, "openCamera2Flash mCameraId : " + cameraId);
            try {
                // A null handler delivers callbacks on the calling thread's Looper; a thread
                // without one makes openCamera throw, and that is only logged.
                cameraManager.openCamera(cameraId, new CameraDeviceCallback(this), null);
            } catch (Exception e) {
            	Log.d(TAG, "openCamera2Flash : ", e);
            }
    	}
    }
    
    /**
     * Gives cameraDevice a single 1280x720 offscreen SurfaceTexture target and asks for a session
     * on it; sessionCallback continues once the session is configured. cameraDevice must be
     * non-null here.
     */
    final void createCaptureSession() {
        surfaceTexture = new SurfaceTexture(0, false);
        surfaceTexture.setDefaultBufferSize(1280, 720);

        surface = new Surface(surfaceTexture);

        ArrayList<Surface> surfaces = new ArrayList<Surface>(1);
        surfaces.add(surface);

        try {
            cameraDevice.createCaptureSession(surfaces, sessionCallback, null);
        } catch (CameraAccessException e) {
            Log.d(TAG, "createCaptureSession : ", e);
        }
    }
    
    @Override
	public void onViewAttachedToWindow(View v) {
		super.onViewAttachedToWindow(v);
		// Each attach builds a fresh controller, registers its receiver and seeds torchOn from it.
		if (FlashlightController.isFlashlightSupported()) {
			controller = new FlashlightController(context);
			controller.setStateListener(new FlashlightStateReceiver(this));
			controller.registerReceiver();
			torchOn = controller.isFlashlightOn();
		} else {
			// Without controller support, API 23+ follows system torch changes through
			// TorchModeCallback on a Handler for the current Looper.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
				torchCallback = new TorchModeCallback(this);
				manager.registerTorchCallback(torchCallback, new Handler());
			}
		}
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		super.onViewDetachedFromWindow(v);
		if (controller != null) {
			controller.clearStateListener();
			controller.unregisterReceiver();
		}
		// The torch callback exists only on API 23+, so both checks guard unregistering.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && torchCallback != null) {
			CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
			manager.unregisterTorchCallback(torchCallback);
		}
	}
}
