/*
 * Decides which overlay tile, if any, goes with the foreground app and posts it on the default
 * EventBus. App-switch events (received after register) and the static showForCurrentApp both go
 * through postForPackage, which rebuilds the tile for that package and drops it if it reports
 * itself invisible.
 */
package com.dalrira.magicball.wechat;

import android.content.Context;

import com.dalrira.magicball.AppSwitchDetector;
import com.dalrira.magicball.event.AppSwitchEvent;
import com.dalrira.magicball.event.ShortcutAddedEvent;
import com.dalrira.magicball.wechat.tile.BallOverlay;
import com.dalrira.magicball.wechat.tile.BallOverlayHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OverlayHelper {
    private Context context;

    public OverlayHelper(Context context) {
        this.context = context;
    }

    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AppSwitchEvent appSwitchEvent) {
        postForPackage(context, appSwitchEvent.packageName);
    }

    public static void showForCurrentApp(Context context) {
        postForPackage(context, AppSwitchDetector.getCurrentPackage());
    }

    /**
     * A ShortcutAddedEvent is always posted, and its null tile means no overlay. For example, a
     * package with no mapping gets null from tileForPackage, yet the event still lets listeners
     * clear any earlier tile.
     */
    private static void postForPackage(Context context, String pkgName) {
        String flattened = BallOverlayHelper.tileForPackage(pkgName);
        BallOverlay tile = null;
        if (flattened != null) {
            tile = BallOverlayHelper.unflatten(context, flattened);
            if (tile != null && !tile.isVisible()) {
                tile = null;
            }
        }
        EventBus.getDefault().post(new ShortcutAddedEvent(tile));
    }
}
