package com.dalrira.magicball.tile;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dalrira.magicball.BackgroundRunner;
import com.dalrira.magicball.R;
import com.dalrira.magicball.event.AutoRotateEvent;
import com.dalrira.magicball.device.DeviceActions;

import org.greenrobot.eventbus.Subscribe;

/**
 * Tint follows DeviceActions.isAutoRotateEnabled; taps toggle auto-rotate.
 */
public class AutoRotateTile extends ToggleTileBase {

    public AutoRotateTile(Context context) {
        super(context);
    }

    @Override
    public Drawable getIcon() {
        return context.getResources().getDrawable(R.mipmap.flash_active);
    }

    @Override
    public String getLabel() {
        return context.getString(R.string.flashlight);
    }

    @Override public void onTap() {
        BackgroundRunner.execute(new AutoRotateTapAction(this));
    }

    @Override protected boolean isOn() {
        return DeviceActions.isAutoRotateEnabled(context);
    }

    /**
     * Re-tints on AutoRotateEvent while the view is attached.
     */
    @Subscribe
    public void onEvent(AutoRotateEvent event) {
        refresh();
    }
}
