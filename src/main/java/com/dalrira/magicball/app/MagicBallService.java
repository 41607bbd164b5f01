/*
 * Sticky service that owns the floating ball window. It creates the MagicBallWindow on create,
 * forwards configuration changes to it, and on destroy tears it down and stops
 * TakeScreenshotService. Binding returns a MagicBallBinder around this service. Foreground state
 * is used only for non-system installs below Android N.
 */
package com.dalrira.magicball.app;

import android.app.IntentService;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;

import com.dalrira.magicball.device.DensityUtil;
import com.dalrira.magicball.screenshot.TakeScreenshotService;
import com.dalrira.magicball.view.MagicBallWindow;

public class MagicBallService extends Service {

    public static final int NOTIFICATION_ID = 88080;
    MagicBallWindow overlay;

    @Override
    public void onCreate() {
        super.onCreate();

        overlay = new MagicBallWindow(this);
        overlay.create();

        updateForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // not used.
        return START_STICKY;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        overlay.onConfigurationChanged(newConfig);
    }

    /**
     * Helper started alongside the main service; it calls startForeground with the same
     * notification id, then ends, as an IntentService does after its intent.
     */
    public static class Inner extends IntentService {

        public Inner() {
            super("Inner");
        }

        @Override
        protected void onHandleIntent(Intent intent) {
            startForeground(NOTIFICATION_ID, new Notification());
        }
    }

    private void updateForeground(boolean isForeground) {
        if (!DensityUtil.isSystemApp(this) && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (isForeground) {
                startForeground(NOTIFICATION_ID, new Notification());
                // From JELLY_BEAN_MR2 up, the Inner helper is also started with the same
                // notification id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    startService(new Intent(this, Inner.class));
                }
            } else {
                stopForeground(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The window is torn down first, then foreground state is dropped and the screenshot
        // service is stopped.
        overlay.destroy();
        updateForeground(false);
        stopService(new Intent(this, TakeScreenshotService.class));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MagicBallBinder(this);
    }
}
