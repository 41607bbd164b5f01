package com.dalrira.magicball;

import android.content.Context;
import android.util.Log;

import com.dalrira.magicball.device.FileUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes each uncaught exception as a log file into the log directory, then hands it on to the
 * handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;
    private String logDirectory;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String logDirectory) {
        this.logDirectory = logDirectory;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        new File(logDirectory).mkdirs();
        // Names sort by time, so ShowCrashLogTask's last listed file is usually the newest.
        FileUtils.writeFile(logDirectory + "crash_" + System.currentTimeMillis() + ".log",
                "thread : " + thread.getName() + "\n" + trace);
        Log.e("CrashHandler", "uncaught exception", throwable);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
