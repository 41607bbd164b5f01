/*
 * KeyTile constructed with KEYCODE_BACK. Its fallback queues BackTapAction on BackgroundRunner
 * rather than acting on the calling thread. Icon and label come from the home resources.
 */
package com.dalrira.magicball.tile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.dalrira.magicball.BackgroundRunner;
import com.dalrira.magicball.R;

public class BackTile extends KeyTile {

    public BackTile(Context context) {
        super(context, KeyEvent.KEYCODE_BACK);
    }

    @Override
    public Drawable getIcon() {
        return context.getResources().getDrawable(R.mipmap.home_active);
    }

    @Override
    public String getLabel() {
        return context.getString(R.string.home);
    }

    @Override
    protected void onFallbackClick() {
        BackgroundRunner.execute(new BackTapAction(this));
    }
}
