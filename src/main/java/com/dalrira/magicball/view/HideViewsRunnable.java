/*
 * Hides the ball and the expanded panel at once, then posts a ShowViewRunnable on the owner's
 * handler after the event's timeMillis delay.
 */
package com.dalrira.magicball.view;

import android.view.View;

import com.dalrira.magicball.event.DelayVisibleEvent;

class HideViewsRunnable implements Runnable {
    final MagicBallWindow owner;
    final DelayVisibleEvent event;

    HideViewsRunnable(MagicBallWindow owner, DelayVisibleEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        owner.ballView.setVisibility(View.GONE);
        owner.expandPanel.setVisibility(View.GONE);
        owner.handler.postDelayed(new ShowViewRunnable(this), event.timeMillis);
    }
}
