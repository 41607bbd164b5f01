/*
 * Sends the "toggleAppSwitcher" call to the app's content provider with no arguments, leaving the
 * flip to the provider and ignoring its reply.
 */
package com.dalrira.magicball.app;

import android.net.Uri;

class ToggleAppSwitcherCallTask implements Runnable {

    final HiddenActivity activity;

    ToggleAppSwitcherCallTask(HiddenActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.getContentResolver().call(Uri.parse("content://com.dalrira.magicball"), "toggleAppSwitcher", null, null);
    }
}
