/*
 * Runnable that opens ActionSelectActivity for one cell object. It passes the object's string form
 * as an extra and adds FLAG_ACTIVITY_NEW_TASK so the start also works from a non-activity context.
 * It then marks the panel as having a pending reveal.
 */
package com.dalrira.magicball.view;

import android.content.Context;
import android.content.Intent;

import com.dalrira.magicball.app.ActionSelectActivity;
import com.dalrira.magicball.device.DeviceActions;

class ActionSelectLauncher implements Runnable {

    final Object cellObj;

    ActionSelectLauncher(PanelView panel, Object obj) {
        this.panel = panel;
        this.cellObj = obj;
    }

    @Override
    public void run() {
        Context context = panel.getContext();
        // cellObj must be non-null because toString() is called on it; only its string form
        // reaches the activity.
        Intent intent = new Intent(context, ActionSelectActivity.class)
                .putExtra(ActionSelectActivity.EXTRA_CELL_OBJ_KEY, cellObj.toString())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DeviceActions.startActivitySafely(context, intent);
        // The flag is set whether or not the start succeeds, since this code never checks the
        // outcome of startActivitySafely.
        panel.mPendingReveal = true;
    }

    final PanelView panel;

}
