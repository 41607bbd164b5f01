/*
 * The default Handler constructor binds this handler to the looper of the thread that builds
 * MagicBallWindow. The fade message animates the ball to the stored alpha percentage times
 * ALPHA_FADE_SCALE. The panel-check message posts a RefreshTilesEvent and sends itself again every
 * PANEL_CHECK_DELAY_MS while the panel stays visible, so hiding the panel ends the loop.
 */
package com.dalrira.magicball.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalrira.magicball.app.SettingsActivity;
import com.dalrira.magicball.event.RefreshTilesEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs the delayed ball fade and the repeating panel check.
 */
class MagicBallHandler extends Handler {

    final MagicBallWindow owner;

    MagicBallHandler(MagicBallWindow owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MagicBallWindow.MSG_FADE_ALPHA: // fade the ball
                if (owner.ballView != null) {
                    int alpha = owner.prefs.getInt(SettingsActivity.KEY_FLOAT_ICON_ALPHA, 100);
                    // For example, a stored 100 becomes 60, which gives an alpha of 0.6.
                    alpha = (int) (alpha * MagicBallWindow.ALPHA_FADE_SCALE);
                    owner.ballView.animate().alpha(alpha / 100.0F);
                }
                break;
            case MagicBallWindow.MSG_PANEL_CHECK: // repeat while the panel is shown
                EventBus.getDefault().post(new RefreshTilesEvent());
                if (owner.expandPanel != null && owner.expandPanel.getVisibility() == View.VISIBLE) {
                    sendEmptyMessageDelayed(MagicBallWindow.MSG_PANEL_CHECK, MagicBallWindow.PANEL_CHECK_DELAY_MS);
                }
                break;
        }
    }
}
