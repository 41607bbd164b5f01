/*
 * Flips the app switcher flag from this side: it reads the current value with "getAppSwitcher",
 * then writes the negation with "setAppSwitcher". For example, a reply of true sends false.
 */
package com.dalrira.magicball.app;

import android.net.Uri;
import android.os.Bundle;

class ToggleAppSwitcherTask implements Runnable {
    final HiddenActivity activity;

    ToggleAppSwitcherTask(HiddenActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Bundle reply = activity.getContentResolver().call(Uri.parse("content://com.dalrira.magicball"), "getAppSwitcher", null, null);
        // Nothing is written when the read returns a null reply.
        if (reply != null) {
            Bundle values = new Bundle();
            values.putBoolean("value", !reply.getBoolean("value"));
            activity.getContentResolver().call(Uri.parse("content://com.dalrira.magicball"), "setAppSwitcher", null, values);
        }
    }
}
