/*
 * Tile whose tap queues SettingsAction on BackgroundRunner to open system Settings. It has no
 * state, tint logic or event subscriptions of its own.
 */
package com.dalrira.magicball.tile;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dalrira.magicball.BackgroundRunner;
import com.dalrira.magicball.R;

public class SettingsTile extends BallTile {

    public SettingsTile(Context context) {
        super(context);
    }

    @Override
    public Drawable getIcon() {
        return context.getResources().getDrawable(R.mipmap.setting_active);
    }

    @Override
    public String getLabel() {
        return context.getString(R.string.setting);
    }

    @Override public void onTap() {
        BackgroundRunner.execute(new SettingsAction(this));
    }
}
