package com.dalrira.magicball.view;

import org.greenrobot.eventbus.EventBus;

import com.dalrira.magicball.event.ExpandPanelEvent;

/**
 * Posts a ExpandPanelEvent on the default EventBus; the panel reference is kept but not read in run().
 */
class PostEventRunnable implements Runnable {

    PostEventRunnable(PanelView panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new ExpandPanelEvent());
    }

    final PanelView panel;

}
