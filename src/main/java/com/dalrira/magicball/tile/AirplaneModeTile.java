/*
 * Airplane mode toggle tile: a tap queues AirplaneModeTapAction on BackgroundRunner, and the tint
 * follows DeviceActions.isAirplaneModeOn, re-read on attach, on RefreshTilesEvent and on
 * AirplaneModeEvent. The tap does not tint by itself; the new state shows only when one of those
 * refreshes arrives, which needs the view attached so ToggleTileBase has registered the tile.
 */
package com.dalrira.magicball.tile;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dalrira.magicball.BackgroundRunner;
import com.dalrira.magicball.R;
import com.dalrira.magicball.event.AirplaneModeEvent;
import com.dalrira.magicball.device.DeviceActions;

import org.greenrobot.eventbus.Subscribe;

public class AirplaneModeTile extends ToggleTileBase {

    public AirplaneModeTile(Context context) {
        super(context);
    }

    @Override
    public Drawable getIcon() {
        return context.getResources().getDrawable(R.mipmap.airplane_active);
    }

    @Override
    public String getLabel() {
        return context.getString(R.string.airplane);
    }

    @Override public void onTap() {
        BackgroundRunner.execute(new AirplaneModeTapAction(this));
    }

    @Override protected boolean isOn() {
        return DeviceActions.isAirplaneModeOn(context);
    }

    @Subscribe
    public void onEvent(AirplaneModeEvent event) {
        refresh();
    }
}
