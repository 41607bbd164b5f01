/*
 * Cleanup tile that debounces taps: a tap sets pending and schedules CleanUpAction after 315 ms,
 * and taps are ignored until the action clears the flag. For example, two taps 100 ms apart
 * produce a single cleanup.
 */
package com.dalrira.magicball.tile;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dalrira.magicball.BackgroundRunner;
import com.dalrira.magicball.R;

public class CleanUpTile extends BallTile {
    /**
     * True from tap until CleanUpAction finishes; stays true if cleanup throws.
     */
    boolean pending;

    public CleanUpTile(Context context) {
        super(context);
    }

    @Override public Drawable getIcon() {
        return context.getResources().getDrawable(R.mipmap.cleanup_active);
    }

    @Override public String getLabel() {
        return context.getString(R.string.clean_up);
    }

    @Override public void onTap() {
        if (!pending) {
            pending = true;
            BackgroundRunner.executeDelayed(new CleanUpAction(this), 315L);
        }
    }
}
