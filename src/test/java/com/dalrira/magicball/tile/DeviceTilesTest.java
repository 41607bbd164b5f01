package com.dalrira.magicball.tile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.display.VirtualDisplay;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.IInterface;
import android.util.DisplayMetrics;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import com.dalrira.magicball.ActionRegistry;
import com.dalrira.magicball.BackgroundRunner;
import com.dalrira.magicball.ResourceConfig;
import com.dalrira.magicball.app.AdminReceiver;
import com.dalrira.magicball.app.LaunchDeviceAdminAddActivity;
import com.dalrira.magicball.app.MagicBallService;
import com.dalrira.magicball.app.MediaProjectionRequestActivity;
import com.dalrira.magicball.screenshot.TakeScreenshotService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowDevicePolicyManager;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTilesTest.DevicePolicyOfADevice.class, DeviceTilesTest.CameraOfADevice.class,
        DeviceTilesTest.ProjectionOfADevice.class, DeviceTilesTest.FrameOfADevice.class})
public class DeviceTilesTest {
    /**
     * As on a device, the hidden setActiveAdmin refuses an app without MANAGE_DEVICE_ADMINS; the
     * host's own policy service accepts it silently.
     */
    @Implements(DevicePolicyManager.class)
    public static class DevicePolicyOfADevice extends ShadowDevicePolicyManager {
        @Implementation
        protected void setActiveAdmin(ComponentName admin, boolean refreshing) {
            throw new SecurityException("MANAGE_DEVICE_ADMINS");
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** As on a device, a null handler delivers the session callbacks on the calling thread's looper. */
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
    public static class CameraOfADevice extends ShadowCameraDeviceImpl {
        @Implementation
        @Override
        protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback, Handler handler)
                throws CameraAccessException {
            super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
        }
    }

    /** As on a device, the mirrored display puts a frame of the screen in the surface it is given. */
    @Implements(MediaProjection.class)
    public static class ProjectionOfADevice {
        @RealObject
        MediaProjection real;

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                                                      Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            VirtualDisplay display = reflector(Real.class, real).createVirtualDisplay(name, width, height, dpi, flags, surface, callback, handler);
            surface.unlockCanvasAndPost(surface.lockCanvas(null));
            return display;
        }

        @ForType(MediaProjection.class)
        interface Real {
            @Direct
            VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                                                Surface surface, VirtualDisplay.Callback callback, Handler handler);
        }
    }

    /** A frame as a device's graphics buffer holds it: RGBA pixels of one colour, each row padded past the width. */
    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class FrameOfADevice extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject
        Object image;

        @Implementation
        protected Object nativeCreatePlanes(int numPlanes, int hardwareBufferFormat, long usage) throws Exception {
            int rowStride = (getWidth() + 16) * 4;
            ByteBuffer pixels = ByteBuffer.allocateDirect(rowStride * getHeight());
            for (int row = 0; row < pixels.capacity(); row += rowStride) {
                for (int i = row; i < row + getWidth() * 4; i += 4) {
                    pixels.put(i, (byte) 0x33).put(i + 1, (byte) 0x66).put(i + 2, (byte) 0xCC).put(i + 3, (byte) 0xFF);
                }
            }
            Class<?> type = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            Constructor<?> plane = type.getDeclaredConstructors()[0];
            plane.setAccessible(true);
            Object planes = Array.newInstance(type, 1);
            Array.set(planes, 0, plane.newInstance(image, rowStride, 4, pixels));
            return planes;
        }
    }

    /** The host quits worker loopers after each test; the runner gets a live one, as in a new process. */
    @Before
    public void freshWorker() throws Exception {
        HandlerThread thread = new HandlerThread("BackgroundRunner");
        thread.start();
        Field handler = BackgroundRunner.class.getDeclaredField("handler");
        handler.setAccessible(true);
        handler.set(null, new Handler(thread.getLooper()));
    }

    /** Runs the tile's work on the shared worker thread, then what it posted to the main thread. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void lockTileLocksWithTheAdminActiveAndElseOpensTheActivationPrompt() throws Exception {
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        ComponentName admin = new ComponentName(app, AdminReceiver.class);
        // The system's activation screen.
        ComponentName prompt = new ComponentName("com.android.settings", "com.android.settings.DeviceAdminAdd");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(prompt);
        IntentFilter filter = new IntentFilter(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(prompt, filter);

        ActionRegistry.fromKey(app, ActionRegistry.LOCK_SCREEN_KEY).onTap();
        settle();
        assertFalse(keyguard.isKeyguardLocked());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchDeviceAdminAddActivity.class.getName(), next.getComponent().getClassName());
        LaunchDeviceAdminAddActivity launcher = Robolectric.buildActivity(LaunchDeviceAdminAddActivity.class, next).setup().get();
        Intent ask = shadowOf(launcher).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertTrue(launcher.isFinishing());

        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
        ActionRegistry.fromKey(app, ActionRegistry.LOCK_SCREEN_KEY).onTap();
        settle();
        assertTrue(keyguard.isKeyguardLocked());
    }

    private static boolean tintedOn(BallTile tile) {
        return new PorterDuffColorFilter(ResourceConfig.PRIMARY_COLOR, PorterDuff.Mode.SRC_ATOP)
                .equals(tile.getView().getIconView().getColorFilter());
    }

    @Test
    public void wifiTileShowsTheStateAndATapTogglesIt() throws Exception {
        Robolectric.buildService(MagicBallService.class, new Intent(app, MagicBallService.class)).create().startCommand(0, 1);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        BallTile tile = ActionRegistry.fromKey(app, ActionRegistry.WIFI_KEY);
        tile.onViewAttachedToWindow(tile.getView());
        assertFalse(tintedOn(tile));

        tile.onTap();
        settle();
        assertTrue(wifi.isWifiEnabled());
        // The system reports the change; the device monitor passes it to the tile.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        settle();
        assertTrue(tintedOn(tile));
    }

    @Test
    public void flashlightTileFollowsTheTorchAndATapLightsIt() throws Exception {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(back);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, emptyStreamMap());
        shadowOf(cameras).addCamera("0", back);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        FlashlightTile tile = (FlashlightTile) ActionRegistry.fromKey(app, ActionRegistry.FLASHLIGHT_KEY);
        tile.onViewAttachedToWindow(tile.getView());
        // Another app lights the torch: the torch callback re-tints the tile.
        cameras.setTorchMode("0", true);
        ShadowLooper.idleMainLooper();
        assertTrue(tintedOn(tile));
        cameras.setTorchMode("0", false);
        ShadowLooper.idleMainLooper();
        assertFalse(tintedOn(tile));

        // A tap opens the back camera and sends the torch request.
        tile.onTap();
        settle();
        assertTrue(tile.isOn());
        assertTrue(tile.cameraDevice != null);
        tile.onTap();
        settle();
        assertFalse(tile.isOn());
    }

    @Test
    public void flashlightTileOnAVendorFlashlightShowsTheReportedState() throws Exception {
        ShadowSystemProperties.override("sys.qiku.flashlight", "0");
        FlashlightTile tile = (FlashlightTile) ActionRegistry.fromKey(app, ActionRegistry.FLASHLIGHT_KEY);
        tile.onViewAttachedToWindow(tile.getView());
        tile.onTap();
        assertEquals("com.android.intent.action.Open_FlashLight", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // The vendor service lights the flashlight and reports the result.
        ShadowSystemProperties.override("sys.qiku.flashlight", "1");
        app.sendBroadcast(new Intent("com.android.intent.action.FlashLight_On_Flag"));
        ShadowLooper.idleMainLooper();
        assertTrue(tile.isOn());
        assertTrue(tintedOn(tile));
    }

    @Test
    public void screenshotTileAsksForCaptureConsentAndWithTheGrantSavesTheScreen() throws Exception {
        ActionRegistry.fromKey(app, ActionRegistry.SCREEN_SHOT_KEY).onTap();
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        settle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(TakeScreenshotService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(TakeScreenshotService.class, start).create().startCommand(0, 1);
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaProjectionRequestActivity.class.getName(), ask.getComponent().getClassName());
        Activity request = Robolectric.buildActivity(MediaProjectionRequestActivity.class, ask).setup().get();
        Intent consent = shadowOf(request).getNextStartedActivityForResult().intent;
        shadowOf(request).receiveResult(consent, Activity.RESULT_OK, grantOfTheConsentScreen());
        assertTrue(request.isFinishing());
        Robolectric.buildService(TakeScreenshotService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        settle();
        File[] shots = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Screenshots").listFiles();
        assertEquals(1, shots.length);
        Bitmap saved = BitmapFactory.decodeFile(shots[0].getPath());
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels, saved.getWidth());
        assertEquals(screen.heightPixels, saved.getHeight());
        // Every row of the screen starts and ends in its colour, never in the padding.
        for (int y = 0; y < saved.getHeight(); y++) {
            assertEquals(saved.getPixel(0, 0), saved.getPixel(0, y));
            assertEquals(saved.getPixel(0, 0), saved.getPixel(saved.getWidth() - 1, y));
        }
        assertEquals(255, Color.alpha(saved.getPixel(0, 0)));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(shots[0].getAbsolutePath(),
                shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    /** What the system's consent screen returns on "Start now": the projection token of the grant. */
    private static Intent grantOfTheConsentScreen() {
        Binder token = new Binder();
        IInterface projection = (IInterface) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    if (method.getName().equals("asBinder")) return token;
                    if (method.getReturnType() == boolean.class) return method.getName().startsWith("canProject");
                    if (method.getReturnType() == int.class) return 0;
                    return null;
                });
        token.attachInterface(projection, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        return new Intent().putExtras(extras);
    }

    /** A stream map with no streams: the camera has one, which is what the tile looks for. */
    private static android.hardware.camera2.params.StreamConfigurationMap emptyStreamMap() throws Exception {
        java.lang.reflect.Constructor<?> shortest = null;
        for (java.lang.reflect.Constructor<?> c : android.hardware.camera2.params.StreamConfigurationMap.class.getDeclaredConstructors()) {
            if (shortest == null || c.getParameterCount() < shortest.getParameterCount()) shortest = c;
        }
        Class<?>[] types = shortest.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i].isArray()) args[i] = java.lang.reflect.Array.newInstance(types[i].getComponentType(), 0);
            else if (types[i] == boolean.class) args[i] = false;
        }
        shortest.setAccessible(true);
        return (android.hardware.camera2.params.StreamConfigurationMap) shortest.newInstance(args);
    }
}
