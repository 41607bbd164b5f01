package com.dalrira.magicball;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs tile actions and view work on one shared worker thread, off the UI thread.
 */
public class BackgroundRunner {
    private static final HandlerThread THREAD = new HandlerThread("BackgroundRunner");
    private static Handler handler;

    private static synchronized Handler handler() {
        if (handler == null) {
            THREAD.start();
            handler = new Handler(THREAD.getLooper());
        }
        return handler;
    }

    public static void execute(Runnable runnable) {
        handler().post(runnable);
    }

    public static void executeDelayed(Runnable runnable, long delayMillis) {
        handler().postDelayed(runnable, delayMillis);
    }
}
