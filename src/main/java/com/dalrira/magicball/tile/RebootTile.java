/*
 * Blockable tile whose tap queues RebootTapAction on BackgroundRunner. While
 * DensityUtil.isLockEnabled reports true, taps are dropped and the tile is grey. Icon and label
 * come from the lock resources.
 */
package com.dalrira.magicball.tile;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dalrira.magicball.BackgroundRunner;
import com.dalrira.magicball.R;
import com.dalrira.magicball.device.DensityUtil;

public class RebootTile extends BaseTile {

    public RebootTile(Context context) {
        super(context);
    }

    @Override
    protected boolean isBlocked() {
        return DensityUtil.isLockEnabled(context);
    }

    @Override protected void startAction() {
        BackgroundRunner.execute(new RebootTapAction(this));
    }

    @Override
    public Drawable getIcon() {
        return context.getResources().getDrawable(R.mipmap.lock_active);
    }

    @Override
    public String getLabel() {
        return context.getString(R.string.lock);
    }
}
