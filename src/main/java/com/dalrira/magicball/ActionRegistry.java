/*
 * Maps each tile type to a stable string key and rebuilds a tile from such a key. keyOf and
 * fromKey mirror each other. Fixed keys cover the built-in action tiles. Two prefixes carry an app
 * component or a path key, and overlay tiles use BallOverlayHelper's own flattened form. Any key
 * that cannot be resolved, including null, comes back as a MoreTile, so fromKey never returns null
 * from its own branches.
 */
package com.dalrira.magicball;

import android.content.ComponentName;
import android.content.Context;

import com.dalrira.magicball.wechat.tile.BallOverlay;
import com.dalrira.magicball.wechat.tile.BallOverlayHelper;
import com.dalrira.magicball.provider.AppEntry;
import com.dalrira.magicball.provider.PathKey;
import com.dalrira.magicball.tile.LockScreenTile;
import com.dalrira.magicball.tile.BackTile;
import com.dalrira.magicball.tile.AppShortcutTile;
import com.dalrira.magicball.tile.BallTile;
import com.dalrira.magicball.tile.AirplaneModeTile;
import com.dalrira.magicball.tile.CleanUpTile;
import com.dalrira.magicball.tile.NotificationTile;
import com.dalrira.magicball.tile.AutoRotateTile;
import com.dalrira.magicball.tile.FlashlightTile;
import com.dalrira.magicball.tile.HomeKeyTile;
import com.dalrira.magicball.tile.RebootTile;
import com.dalrira.magicball.tile.MoreTile;
import com.dalrira.magicball.tile.WifiTile;
import com.dalrira.magicball.tile.LocationTile;
import com.dalrira.magicball.tile.RecentsTile;
import com.dalrira.magicball.tile.ScreenshotTile;
import com.dalrira.magicball.tile.SettingsTile;
import com.dalrira.magicball.tile.ShortcutTile;
import com.dalrira.magicball.tile.MobileDataTile;
import com.dalrira.magicball.tile.KeyDisableTile;

public class ActionRegistry {
    /**
     * Written by keyOf for tiles it does not recognise; fromKey matches no branch for "null" and
     * so falls through to a MoreTile.
     */
    public static final String NULL_KEY = "null";
    public static final String BACK_KEY = "back";
    public static final String HOME_KEY = "home";
    public static final String RECENT_KEY = "recent";
    public static final String NOTIFICATION_KEY = "notification";
    public static final String AUTO_ROTATE_KEY = "auto_rotate";
    public static final String WIFI_KEY = "wifi";
    public static final String MOBILE_DATA_KEY = "mobile_data";
    public static final String REBOOT_KEY = "reboot";
    public static final String LOCK_SCREEN_KEY = "lock_screen";
    public static final String AIRPLANE_MODE_KEY = "airplane_mode";
    public static final String LOCATION_KEY = "location";
    public static final String FLASHLIGHT_KEY = "flashlight";
    public static final String SPEEDUP_KEY = "speedup";
    public static final String SCREEN_SHOT_KEY = "screen_shot";
    public static final String KEY_DISABLE_KEY = "key_disable";
    public static final String SETTINGS_KEY = "settings";

    /**
     * Lists only the fixed action keys; NULL_KEY and the prefixed app and overlay keys are not
     * included.
     */
    public static final String[] ALL_KEYS = {
            BACK_KEY,
            HOME_KEY,
            RECENT_KEY,
            NOTIFICATION_KEY,
            AUTO_ROTATE_KEY,
            WIFI_KEY,
            MOBILE_DATA_KEY,
            REBOOT_KEY,
            LOCK_SCREEN_KEY,
            AIRPLANE_MODE_KEY,
            LOCATION_KEY,
            FLASHLIGHT_KEY,
            SPEEDUP_KEY,
            SCREEN_SHOT_KEY,
            KEY_DISABLE_KEY,
            SETTINGS_KEY,
    };

    /**
     * Neither prefix starts with the other ("overlay_app_info_" does not begin with "app_info_"),
     * so the two startsWith checks in fromKey cannot capture each other's keys.
     */
    private static final String APP_INFO_PREFIX = "app_info_";
    private static final String OVERLAY_APP_INFO_PREFIX = "overlay_app_info_";

    /**
     * Checks run in order and the first instanceof that matches wins, so a tile that is a subclass
     * of two listed types gets the key of whichever is tested first.
     */
    public static String keyOf(BallTile tile) {
        if (tile instanceof ShortcutTile) {
            ComponentName name = ((ShortcutTile) tile).getEntry().getComponentName();
            // For example, a component with package a and class a.B flattens to "a/a.B", giving
            // the key "app_info_a/a.B".
            return APP_INFO_PREFIX + name.flattenToString();
        } else if (tile instanceof AppShortcutTile) {
            PathKey key = ((AppShortcutTile) tile).getShortcut();
            return OVERLAY_APP_INFO_PREFIX + key.toKey();
        } else if (tile instanceof BallOverlay) {
            return BallOverlayHelper.flatten((BallOverlay) tile);
        } else if (tile instanceof BackTile) {
            return BACK_KEY;
        } else if(tile instanceof HomeKeyTile) {
            return HOME_KEY;
        } else if(tile instanceof RecentsTile) {
            return RECENT_KEY;
        } else if(tile instanceof NotificationTile) {
            return NOTIFICATION_KEY;
        } else if(tile instanceof AutoRotateTile) {
            return AUTO_ROTATE_KEY;
        } else if(tile instanceof WifiTile) {
            return WIFI_KEY;
        } else if(tile instanceof MobileDataTile) {
            return MOBILE_DATA_KEY;
        } else if(tile instanceof RebootTile) {
            return REBOOT_KEY;
        } else if(tile instanceof LockScreenTile) {
            return LOCK_SCREEN_KEY;
        } else if(tile instanceof AirplaneModeTile) {
            return AIRPLANE_MODE_KEY;
        } else if(tile instanceof LocationTile) {
            return LOCATION_KEY;
        } else if(tile instanceof FlashlightTile) {
            return FLASHLIGHT_KEY;
        } else if(tile instanceof CleanUpTile) {
            return SPEEDUP_KEY;
        } else if(tile instanceof ScreenshotTile) {
            return SCREEN_SHOT_KEY;
        } else if(tile instanceof KeyDisableTile) {
            return KEY_DISABLE_KEY;
        } else if(tile instanceof SettingsTile) {
            return SETTINGS_KEY;
        }
        // An unrecognised tile or a null tile (instanceof is false for null) ends here.
        return NULL_KEY;
    }

    /**
     * Prefixed keys are tested before the fixed keys, and a null key is handled first so the
     * startsWith calls never see null.
     */
    public static BallTile fromKey(Context context, String key) {
        if (key == null) {
            return new MoreTile(context);
        } else if (key.startsWith(APP_INFO_PREFIX)) {
            // replace removes every occurrence of the prefix text, not only the leading one,
            // before the rest is parsed back into a ComponentName.
            ComponentName com = ComponentName.unflattenFromString(key.replace(APP_INFO_PREFIX, ""));
            AppEntry entry = AppEntry.forComponent(context, com);
            // If the component no longer resolves to an AppEntry, the slot degrades to a MoreTile
            // instead of failing.
            return entry == null ? new MoreTile(context) : new ShortcutTile(context, entry);
        } else if (key.startsWith(OVERLAY_APP_INFO_PREFIX)) {
            PathKey pathKey = PathKey.parse(key.replace(OVERLAY_APP_INFO_PREFIX, ""));
            // A path key that PathKey.parse rejects as null also falls back to a MoreTile.
            return pathKey == null ? new MoreTile(context) : new AppShortcutTile(context, pathKey);
        } else if (key.startsWith(BallOverlayHelper.FLATTEN_PREFIX)) {
            // The whole key, prefix included, is passed to unflatten, and whatever it returns is
            // returned unchanged.
            return BallOverlayHelper.unflatten(context, key);
        } else if (BACK_KEY.equals(key)) {
            return new BackTile(context);
        } else if(HOME_KEY.equals(key)) {
            return new HomeKeyTile(context);
        } else if(RECENT_KEY.equals(key)) {
            return new RecentsTile(context);
        } else if(NOTIFICATION_KEY.equals(key)) {
            return new NotificationTile(context);
        } else if(AUTO_ROTATE_KEY.equals(key)) {
            return new AutoRotateTile(context);
        } else if(WIFI_KEY.equals(key)) {
            return new WifiTile(context);
        } else if(MOBILE_DATA_KEY.equals(key)) {
            return new MobileDataTile(context);
        } else if(REBOOT_KEY.equals(key)) {
            return new RebootTile(context);
        } else if(LOCK_SCREEN_KEY.equals(key)) {
            return new LockScreenTile(context);
        } else if(AIRPLANE_MODE_KEY.equals(key)) {
            return new AirplaneModeTile(context);
        } else if(LOCATION_KEY.equals(key)) {
            return new LocationTile(context);
        } else if(FLASHLIGHT_KEY.equals(key)) {
            return new FlashlightTile(context);
        } else if(SPEEDUP_KEY.equals(key)) {
            return new CleanUpTile(context);
        } else if(SCREEN_SHOT_KEY.equals(key)) {
            return new ScreenshotTile(context);
        } else if(KEY_DISABLE_KEY.equals(key)) {
            return new KeyDisableTile(context);
        } else if(SETTINGS_KEY.equals(key)) {
            return new SettingsTile(context);
        }

        // Reached for NULL_KEY and for any other string that matches no prefix or fixed key.
        return new MoreTile(context);
    }
}
