/*
 * Forwards every toolbar click to SettingsActivity.registerTitleTap, which counts rapid taps to
 * decide whether to open the passcode dialog.
 */
package com.dalrira.magicball.app;

import android.view.View;

class SettingsToolbarClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsToolbarClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.registerTitleTap();
    }
}
