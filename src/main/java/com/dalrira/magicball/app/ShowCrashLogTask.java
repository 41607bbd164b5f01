/*
 * Reads the last file listed in the log directory and shows its text in the info dialog, or shows
 * a "no crash" toast when there is nothing to show.
 */
package com.dalrira.magicball.app;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalrira.magicball.ResourceConfig;
import com.dalrira.magicball.device.FileUtils;

import java.io.File;

class ShowCrashLogTask implements Runnable {
    final HiddenActivity activity;
    ShowCrashLogTask(HiddenActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String crashLog;
        String logDir;
        File dir;
        String[] files;
        crashLog = null;
        logDir = ResourceConfig.getLogDirectory(activity.getApplicationContext());
        dir = new File(logDir);

        if (dir.exists() && dir.isDirectory()) {
            files = dir.list();
            if ((files != null) && (files.length > 0)) {
                // The path is built by plain concatenation, so the configured directory string
                // must end with a path separator.
                crashLog = FileUtils.readFile(logDir+files[files.length-1]);
            }
        }

        // isEmpty covers both null, when the directory is missing or has no files, and an empty
        // string returned by readFile.
        if (TextUtils.isEmpty(crashLog)) {
            Toast.makeText(activity.getApplicationContext(), "no crash", Toast.LENGTH_SHORT).show();
        } else {
            activity.showInfoDialog("crash log : ", crashLog);
        }
    }
}
