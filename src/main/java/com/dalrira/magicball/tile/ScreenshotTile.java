/*
 * Screenshot tile: a tap posts ScreenshotRequestEvent at once, then schedules ScreenshotAction on
 * BackgroundRunner after 315 ms to start the capture service. Unlike CleanUpTile, it keeps no
 * pending flag, so each tap schedules its own capture.
 */
package com.dalrira.magicball.tile;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dalrira.magicball.BackgroundRunner;
import com.dalrira.magicball.R;
import com.dalrira.magicball.event.ScreenshotRequestEvent;

import org.greenrobot.eventbus.EventBus;

public class ScreenshotTile extends BallTile {

    public ScreenshotTile(Context context) {
        super(context);
    }

    @Override
    public Drawable getIcon() {
        return context.getResources().getDrawable(R.mipmap.screenshot_active);
    }

    @Override
    public String getLabel() {
        return context.getString(R.string.screenshot);
    }

    @Override public void onTap() {
        // Posted before the delay, so subscribers see the request before the service starts.
        EventBus.getDefault().post(new ScreenshotRequestEvent());
        BackgroundRunner.executeDelayed(new ScreenshotAction(this), 315);
    }
}
