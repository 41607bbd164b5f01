/*
 * Asks the app's content provider, through its "getAppSwitcher" call method, for the app switcher
 * flag, then shows the boolean stored under the reply's "value" key in a toast.
 */
package com.dalrira.magicball.app;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

class GetAppSwitcherStateTask implements Runnable {

    final HiddenActivity activity;

    GetAppSwitcherStateTask(HiddenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bundle reply = activity.getContentResolver().call(Uri.parse("content://com.dalrira.magicball"), "getAppSwitcher", null, null);

        // When the provider returns a null reply, no toast is shown.
        if (reply != null) {
            Toast.makeText(activity.getApplicationContext(), "getAppSwitcher : " + reply.getBoolean("value"), Toast.LENGTH_SHORT).show();
        }
    }
}
