/*
 * KeyTile constructed with KEYCODE_APP_SWITCH, the recent-apps key. Its fallback queues
 * RecentsTapAction on BackgroundRunner instead of acting directly. Icon and label come from the
 * recent resources.
 */
package com.dalrira.magicball.tile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.dalrira.magicball.BackgroundRunner;
import com.dalrira.magicball.R;

public class RecentsTile extends KeyTile {

    public RecentsTile(Context context) {
        super(context, KeyEvent.KEYCODE_APP_SWITCH);
    }

    @Override
    public Drawable getIcon() {
        return context.getResources().getDrawable(R.mipmap.recent_active);
    }

    @Override
    public String getLabel() {
        return context.getString(R.string.recent);
    }

    @Override
    protected void onFallbackClick() {
        BackgroundRunner.execute(new RecentsTapAction(this));
    }
}
