/*
 * Base for tiles whose only state is blocked or not. refresh picks the tint, onTap lets
 * startAction run only when unblocked, and the default EventBus registration follows the view's
 * window attachment, so ScreenOnEvent and RefreshTilesEvent reach only attached tiles.
 */
package com.dalrira.magicball.tile;

import android.content.Context;
import android.view.View;

import com.dalrira.magicball.ResourceConfig;
import com.dalrira.magicball.event.ScreenOnEvent;
import com.dalrira.magicball.event.RefreshTilesEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Tile tinted grey while isBlocked, white otherwise; taps run only when not blocked.
 */
public abstract class BaseTile extends BallTile {

    /**
     * As an ARGB int, -1 is 0xFFFFFFFF, opaque white, passed to tint unchanged.
     */
    static final int INACTIVE_STATE = -1;
    /**
     * Grey marks the blocked state here, not an on state.
     */
    static final int BLOCKED_COLOR = ResourceConfig.GRAY_COLOR;

    public BaseTile(Context context) {
        super(context);
    }

    protected void refresh() {
        tint(isBlocked() ? BLOCKED_COLOR : INACTIVE_STATE);
    }

    protected abstract boolean isBlocked();

    @Override
    public void onTap() {
        // A blocked tap is dropped with no feedback beyond the grey tint already shown.
        if (!isBlocked()) {
            startAction();
        }
    }

    protected abstract void startAction();

    @Override
    public void onViewAttachedToWindow(View v) {
        // Tints before registering, the reverse of ToggleTileBase; in both, the view shows current
        // state as soon as it attaches.
        refresh();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // The bus stops calling this tile once its view is gone; the next attach registers it
        // again.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ScreenOnEvent event) {
        refresh();
    }

    @Subscribe
    public void onEvent(RefreshTilesEvent event) {
        refresh();
    }
}
