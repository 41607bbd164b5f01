package com.dalrira.magicball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.view.WindowManager;

import com.dalrira.magicball.app.LauncherActivity;
import com.dalrira.magicball.app.MagicBallService;
import com.dalrira.magicball.app.SettingsActivity;
import com.dalrira.magicball.app.SettingsFragment;
import com.dalrira.magicball.wechat.ContextHub;
import com.dalrira.crypto.ipc.CryptService;
import com.dalrira.crypto.ipc.CryptServiceStub;
import com.dalrira.wx.encryption.WXCryptService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

/**
 * The app's start in its host: a launcher tap, the settings screen, the ball switch turned on and
 * the service's ball window. Prints what opened and saves PNGs to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        shadowOf(app).grantPermissions(android.Manifest.permission.SYSTEM_ALERT_WINDOW);

        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("launcher finished: " + launcher.isFinishing() + ", opened: " + next.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        System.out.println("activity: " + settings.getClass().getName());
        save(settings.getWindow().getDecorView(), "settings.png");

        SettingsFragment fragment = (SettingsFragment) settings.getFragmentManager().findFragmentById(R.id.main_layout);
        CheckBoxPreference ballSwitch = (CheckBoxPreference) fragment.findPreference("app_switcher");
        // A tap on the switch, as the preference screen does it.
        if (ballSwitch.getOnPreferenceChangeListener().onPreferenceChange(ballSwitch, true)) {
            ballSwitch.setChecked(true);
        }
        // The separate crypt app, as a stand-in (stubs/), with encryption on.
        CryptService crypt = installCryptService(app);
        crypt.setEncryptEnabled(true);
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        System.out.println("service started: " + serviceIntent.getComponent().getClassName());

        ServiceController<MagicBallService> service = Robolectric.buildService(MagicBallService.class, serviceIntent).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        WindowManager wm = (WindowManager) app.getSystemService(Application.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
        for (View view : views) {
            System.out.println("window: " + view.getClass().getName() + " visible=" + (view.getVisibility() == View.VISIBLE));
            if (view.getClass().getSimpleName().equals("MagicBallTouchView")) {
                save(view, "ball.png");
                // The user opens the encrypted chat app (accessibility reports it), then taps the ball.
                android.view.accessibility.AccessibilityEvent event = android.view.accessibility.AccessibilityEvent.obtain(android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                event.setPackageName("com.tencent.mm");
                event.setClassName("com.tencent.mm.ui.LauncherUI");
                Robolectric.setupService(AppSwitchDetector.class).onAccessibilityEvent(event);
                ShadowLooper.idleMainLooper();
                long now = android.os.SystemClock.uptimeMillis();
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            }
        }
        for (View view : views) {
            if (view instanceof com.dalrira.magicball.view.ExpandView) {
                System.out.println("panel expanded: " + (view.getVisibility() == View.VISIBLE) + ", crypt encrypt=" + crypt.isEncryptEnabled() + " show-poem=" + crypt.isDecryptEnabled());
                save(view, "panel.png");
            }
        }
        service.destroy();
    }

    /**
     * Registers the crypt stand-in (stubs/) in the host under the remote app's ComponentName, so
     * ContextHub's bindService reaches it; clears the hub a previous run in this JVM kept.
     */
    public static CryptService installCryptService(Application app) throws Exception {
        Field hub = ContextHub.class.getDeclaredField("instance");
        hub.setAccessible(true);
        hub.set(null, null);
        ComponentName name = new ComponentName(ContextHub.WECHAT_PACKAGE, WXCryptService.class.getName());
        IBinder binder = Robolectric.setupService(WXCryptService.class).onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, binder);
        return CryptServiceStub.asInterface(binder);
    }

    static void save(View view, String name) throws Exception {
        int w = view.getWidth() > 0 ? view.getWidth() : 1080;
        int h = view.getHeight() > 0 ? view.getHeight() : 1920;
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getPath());
    }
}
