/*
 * Adds a blocked state on top of ToggleTileBase: in refresh, blocked takes priority over on or
 * off. Registration and RefreshTilesEvent handling are inherited, and this class adds
 * ScreenOnEvent.
 */
package com.dalrira.magicball.tile;

import android.content.Context;

import com.dalrira.magicball.ResourceConfig;
import com.dalrira.magicball.event.ScreenOnEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * Toggle tile that can be blocked: while isBlocked, grey tint and taps ignored.
 */
public abstract class BaseToggleTile extends ToggleTileBase {
    static final int BLOCKED_COLOR = ResourceConfig.GRAY_COLOR;

    public BaseToggleTile(Context context) {
        super(context);
    }

    @Override
    protected void refresh() {
        if (isBlocked()) {
            tint(BLOCKED_COLOR);
        } else {
            // Unblocked falls back to isOn, e.g. unblocked and on yields ACTIVE_COLOR.
            super.refresh();
        }
    }

    protected abstract boolean isBlocked();

    @Override
    public void onTap() {
        if (!isBlocked()) {
            startAction();
        }
    }

    protected abstract void startAction();

    @Subscribe
    public void onEvent(ScreenOnEvent event) {
        refresh();
    }
}
