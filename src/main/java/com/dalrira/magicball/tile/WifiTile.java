/*
 * Wi-Fi toggle tile: taps queue WifiTapAction on BackgroundRunner, and the tint follows
 * DeviceActions.isWifiEnabled, re-read on attach, on RefreshTilesEvent and on ConnectivityEvent. A
 * tap does not tint by itself; the new state shows when one of those refreshes arrives.
 */
package com.dalrira.magicball.tile;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dalrira.magicball.BackgroundRunner;
import com.dalrira.magicball.R;
import com.dalrira.magicball.event.ConnectivityEvent;
import com.dalrira.magicball.device.DeviceActions;

import org.greenrobot.eventbus.Subscribe;

public class WifiTile extends ToggleTileBase {

    public WifiTile(Context context) {
        super(context);
    }

    @Override
    public Drawable getIcon() {
        return context.getResources().getDrawable(R.mipmap.wifi_active);
    }

    @Override
    public String getLabel() {
        return context.getString(R.string.wifi);
    }

    @Override public void onTap() {
        BackgroundRunner.execute(new WifiTapAction(this));
    }

    @Override protected boolean isOn() {
        return DeviceActions.isWifiEnabled(context);
    }

    /**
     * Re-tints on ConnectivityEvent while registered, i.e. while attached.
     */
    @Subscribe
    public void onEvent(ConnectivityEvent event) {
        refresh();
    }
}
