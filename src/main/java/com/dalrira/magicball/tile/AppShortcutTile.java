/*
 * Tile for an app shortcut described by a PathKey. Icon and label come from the key first and fall
 * back to an AppEntry built from the installed application's info, which loadEntry caches after
 * the first successful lookup. Tapping queues AppLaunchAction on BackgroundRunner to start the
 * package.
 */
package com.dalrira.magicball.tile;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.dalrira.magicball.BackgroundRunner;
import com.dalrira.magicball.provider.AppEntry;
import com.dalrira.magicball.provider.PathKey;

public class AppShortcutTile extends BallTile {
    PathKey shortcut;
    /**
     * Filled lazily by loadEntry; stays null while the package cannot be found, so every later
     * fallback repeats the lookup.
     */
    private AppEntry cachedEntry;

    public AppShortcutTile(Context context, PathKey shortcut) {
        super(context);
        this.shortcut = shortcut;
    }

    public PathKey getShortcut() {
        return shortcut;
    }

    @Override
    public Drawable getIcon() {
        Drawable d = null;
        try {
            // A bad resource id throws NotFoundException and switches to the AppEntry icon; if the
            // package is also missing, the result is null.
            d = context.getResources().getDrawable(this.shortcut.iconRes);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            AppEntry entry = loadEntry();
            if (entry != null) {
                d = entry.getIcon();
            }
        }
        return d;
    }

    @Override
    public String getLabel() {
        String title = this.shortcut.title;
        // The literal string "null" counts as no title, e.g. title "null" yields the installed
        // app's own title.
        if (TextUtils.isEmpty(title) || "null".equals(title)) {
            AppEntry entry = loadEntry();
            if (entry != null) {
                title = entry.getTitle();
            }
        }
        return title;
    }

    /**
     * Returns the cached entry or builds it from getApplicationInfo; an uninstalled package gives
     * null and leaves the cache empty.
     */
    private AppEntry loadEntry() {
        AppEntry entry = null;
        if (cachedEntry == null) {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = null;
            try {
                ai = pm.getApplicationInfo(shortcut.packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (ai == null) {
                return entry;
            }
            cachedEntry = AppEntry.forApplication(context, ai);
        }
        entry = cachedEntry;
        return entry;
    }

    @Override
    public void onTap() {
        BackgroundRunner.execute(new AppLaunchAction(this));
    }
}
