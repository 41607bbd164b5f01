package com.dalrira.magicball.app;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Reads the app switcher flag from the provider and toasts it; a null reply shows nothing.
 */
class GetAppSwitcherStateTask implements Runnable {

    final HiddenActivity activity;

    GetAppSwitcherStateTask(HiddenActivity paramHiddenActivity) {
        activity = paramHiddenActivity;
    }

    @Override
    public void run() {
        Bundle localBundle = activity.getContentResolver().call(Uri.parse("content://com.dalrira.magicball"), "getAppSwitcher", null, null);

        if (localBundle != null) {
            Toast.makeText(activity.getApplicationContext(), "getAppSwitcher : " + localBundle.getBoolean("value"), Toast.LENGTH_SHORT).show();
        }
    }
}
