/*
 * Tile that acts only through the bus: a tap posts MoreTileEvent carrying this tile, and its
 * subscribers decide what follows. The tile keeps no state and registers for no events itself.
 */
package com.dalrira.magicball.tile;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dalrira.magicball.R;
import com.dalrira.magicball.event.MoreTileEvent;

import org.greenrobot.eventbus.EventBus;

public class MoreTile extends BallTile {

    public MoreTile(Context context) {
        super(context);
    }

    @Override
    public Drawable getIcon() {
        return context.getResources().getDrawable(R.mipmap.calculator_active);
    }

    @Override
    public String getLabel() {
        return context.getString(R.string.calculator);
    }

    @Override
    public void onTap() {
        EventBus.getDefault().post(new MoreTileEvent(this));
    }
}
