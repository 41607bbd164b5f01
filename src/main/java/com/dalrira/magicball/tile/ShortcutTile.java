/*
 * Tile backed by an AppEntry: icon and label are read from the entry on every call, never cached
 * here. A tap queues ShortcutTapAction on BackgroundRunner to start the entry's intent.
 */
package com.dalrira.magicball.tile;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dalrira.magicball.BackgroundRunner;
import com.dalrira.magicball.provider.AppEntry;

public class ShortcutTile extends BallTile {
    AppEntry entry;

    public ShortcutTile(Context context, AppEntry entry) {
        super(context);
        this.entry = entry;
    }

    public AppEntry getEntry() {
        return entry;
    }

    @Override
    public Drawable getIcon() {
        return entry.getIcon();
    }

    @Override
    public String getLabel() {
        return entry.getTitle();
    }

    @Override
    public void onTap() {
        BackgroundRunner.execute(new ShortcutTapAction(this));
    }
}
