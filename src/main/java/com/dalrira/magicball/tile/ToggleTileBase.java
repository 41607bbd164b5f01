/*
 * Base for on/off tiles: refresh tints ACTIVE_COLOR when isOn is true and INACTIVE_STATE
 * otherwise. The tile is on the default EventBus only while its view is attached, so
 * RefreshTilesEvent and any subclass subscriptions reach attached tiles only.
 */
package com.dalrira.magicball.tile;

import android.content.Context;
import android.view.View;

import com.dalrira.magicball.ResourceConfig;
import com.dalrira.magicball.event.RefreshTilesEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class ToggleTileBase extends BallTile {

    /**
     * As an ARGB int, -1 is 0xFFFFFFFF, opaque white.
     */
    static final int INACTIVE_STATE = -1;
    static final int ACTIVE_COLOR =  ResourceConfig.PRIMARY_COLOR;

    public ToggleTileBase(Context context) {
        super(context);
    }

    protected void refresh() {
        tint(isOn() ? ACTIVE_COLOR : INACTIVE_STATE);
    }

    protected abstract boolean isOn();

    @Subscribe
    public void onEvent(RefreshTilesEvent event) {
        refresh();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        final EventBus bus = EventBus.getDefault();
        // Registers before the first tint, so the view reflects current state from the moment it
        // attaches.
        bus.register(this);
        refresh();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        final EventBus bus = EventBus.getDefault();
        bus.unregister(this);
    }
}
