/*
 * On every layout of the status-bar detector, snaps the ball again, which also refreshes
 * statusBarRect. It then posts a FullScreenEvent that is true when the visible frame's top is 0.
 */
package com.dalrira.magicball.view;

import android.view.ViewTreeObserver;

import com.dalrira.magicball.event.FullScreenEvent;

import org.greenrobot.eventbus.EventBus;

class StatusBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MagicBallWindow owner;

    StatusBarLayoutListener(MagicBallWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.animateToEdge(true);
        EventBus.getDefault().post(new FullScreenEvent(owner.statusBarRect.top == 0));
    }
}
