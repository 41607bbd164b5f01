package com.dalrira.magicball.app;

import android.net.Uri;
import android.os.Bundle;

/**
 * Reads the current app switcher flag, then writes back its inverse, for example true becomes
 * false.
 */
class ToggleAppSwitcherTask implements Runnable {
    final HiddenActivity activity;

    ToggleAppSwitcherTask(HiddenActivity paramHiddenActivity) {
        activity = paramHiddenActivity;
    }

    public void run() {
        Bundle localBundle1 = activity.getContentResolver().call(Uri.parse("content://com.dalrira.magicball"), "getAppSwitcher", null, null);
        // With no reply from the provider nothing is written.
        if (localBundle1 != null) {
            Bundle localBundle2 = new Bundle();
            // A missing "value" key reads as false, so the flag is then set to true.
            localBundle2.putBoolean("value", localBundle1.getBoolean("value")^true);
            activity.getContentResolver().call(Uri.parse("content://com.dalrira.magicball"), "setAppSwitcher", null, localBundle2);
        }
    }
}
