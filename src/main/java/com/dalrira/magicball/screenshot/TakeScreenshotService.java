package com.dalrira.magicball.screenshot;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.dalrira.magicball.BackgroundRunner;
import com.dalrira.magicball.R;
import com.dalrira.magicball.app.MediaProjectionRequestActivity;
import com.dalrira.magicball.event.ScreenshotDoneEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a screenshot as a PNG and notifies the user. The first start without a grant goes to
 * MediaProjectionRequestActivity, which starts this service again with the granted result; the
 * projection is kept for later shots until the service stops.
 */
public class TakeScreenshotService extends Service {
    private static final String TAG = "TakeScreenshotService";
    private static final String CHANNEL_ID = "screenshot";

    static MediaProjection projection;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("resultData")) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            projection = manager.getMediaProjection(intent.getIntExtra("resultCode", 0),
                    (Intent) intent.getParcelableExtra("resultData"));
            if (projection != null) {
                // Capture needs a callback first; a stop by the system drops the grant.
                projection.registerCallback(new MediaProjection.Callback() {
                    @Override
                    public void onStop() {
                        projection = null;
                    }
                }, null);
            }
        }
        if (projection == null) {
            startActivity(new Intent(this, MediaProjectionRequestActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            BackgroundRunner.execute(new Runnable() {
                @Override
                public void run() {
                    takeScreenshot();
                }
            });
        }
        return START_NOT_STICKY;
    }

    void takeScreenshot() {
        Bitmap bitmap = new GlobalScreenshot(this).getScreenshot();
        File file = null;
        if (bitmap != null) {
            File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Screenshots");
            dir.mkdirs();
            file = new File(dir, "Screenshot_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Log.d(TAG, "takeScreenshot : ", e);
                file = null;
            }
            bitmap.recycle();
        }
        notifySaved(file);
        // The ball hidden for the shot comes back.
        EventBus.getDefault().post(new ScreenshotDoneEvent());
    }

    private void notifySaved(File file) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.screenshot_saved), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.screenshot_saved))
                .setContentText(file != null ? file.getAbsolutePath() : null);
        manager.notify(1, builder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (projection != null) {
            projection.stop();
            projection = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
