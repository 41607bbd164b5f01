/*
 * Mobile data toggle tile: grey and unresponsive without a ready SIM, otherwise tinted by whether
 * airplane mode is off and data is enabled. Taps queue MobileDataTapAction on BackgroundRunner.
 * ConnectivityEvent, ScreenOnEvent and RefreshTilesEvent re-tint it while attached.
 */
package com.dalrira.magicball.tile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;

import com.dalrira.magicball.BackgroundRunner;
import com.dalrira.magicball.R;
import com.dalrira.magicball.event.ConnectivityEvent;
import com.dalrira.magicball.device.DeviceActions;

import org.greenrobot.eventbus.Subscribe;

public class MobileDataTile extends BaseToggleTile {
    private final TelephonyManager telephonyManager;

    public MobileDataTile(Context context) {
        super(context);
        // Fetched once at construction; every refresh and tap asks it for the SIM state.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public Drawable getIcon() {
        return context.getResources().getDrawable(R.mipmap.data_active);
    }

    @Override
    public String getLabel() {
        return context.getString(R.string.siminfo);
    }

    /**
     * Blocked means no ready SIM: the tile is greyed and onTap does nothing.
     */
    @Override protected boolean isBlocked() {
        return !isSimReady();
    }

    @Override protected void startAction() {
        BackgroundRunner.execute(new MobileDataTapAction(this));
    }

    public boolean isSimReady() {
        // Any state other than READY, such as absent or PIN-locked, counts as not ready.
        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    @Override
    protected boolean isOn() {
        // Airplane mode forces off, e.g. data enabled with airplane on gives false and the
        // inactive tint.
        return !DeviceActions.isAirplaneModeOn(context) && DeviceActions.isMobileDataEnabled(context);
    }

    @Subscribe
    public void onEvent(ConnectivityEvent event) {
        refresh();
    }
}
