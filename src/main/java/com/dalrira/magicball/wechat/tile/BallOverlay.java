/*
 * Base for tiles drawn over another app. It adds a tinted icon that applies the shared dark gray
 * with SRC_ATOP, so the icon keeps its own alpha shape and takes the tint color.
 */
package com.dalrira.magicball.wechat.tile;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.dalrira.magicball.ResourceConfig;
import com.dalrira.magicball.tile.BallTile;

public abstract class BallOverlay extends BallTile {

    public BallOverlay(Context context) {
        super(context);
    }

    static final int tintColor = ResourceConfig.DARK_GRAY_COLOR;

    public Drawable getTintedDrawable() {
        Drawable drawable = getIcon();
        drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

}
