/*
 * Sends the "setDelayVisible" call to the app's content provider with a "value" of 1000, stored as
 * a long, and ignores the reply.
 */
package com.dalrira.magicball.app;

import android.net.Uri;
import android.os.Bundle;

class SetDelayVisibleTask implements Runnable {

    final HiddenActivity activity;

    SetDelayVisibleTask(HiddenActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Bundle values = new Bundle();
        values.putLong("value", 1000L);
        activity.getContentResolver().call(Uri.parse("content://com.dalrira.magicball"), "setDelayVisible", null, values);
    }
}
