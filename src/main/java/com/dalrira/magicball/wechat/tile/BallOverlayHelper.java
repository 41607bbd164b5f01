/*
 * Converts overlay tiles to and from string keys made of FLATTEN_PREFIX plus a tile key, and maps
 * a package name to its overlay key. WeChatEncryptionTile is the only known tile; flatten and
 * unflatten throw IllegalArgumentException for anything else.
 */
package com.dalrira.magicball.wechat.tile;

import android.content.Context;

public class BallOverlayHelper {

    private static final String TILE_KEY = "wechat_encryption_tile";
    public static final String FLATTEN_PREFIX = "ball_overlay_";

    public static String flatten(BallOverlay tile) {
        if (tile instanceof WeChatEncryptionTile) {
            return FLATTEN_PREFIX + TILE_KEY;
        }
        throw new IllegalArgumentException("Bad tile " + tile);
    }

    public static BallOverlay unflatten(Context context, String flattened) {
        if (flattened.startsWith(FLATTEN_PREFIX)) {
            // replace removes every occurrence of the prefix, not only the leading one;
            // "ball_overlay_wechat_encryption_tile" becomes "wechat_encryption_tile".
            flattened = flattened.replace(FLATTEN_PREFIX, "");
            if (TILE_KEY.equals(flattened)) {
                return new WeChatEncryptionTile(context);
            }
        }
        throw new IllegalArgumentException("Bad flattened " + flattened);
    }

    public static String tileForPackage(String pkg) {
        // Only one hard-coded package has an overlay; every other package, null included, returns
        // null.
        if ("com.tencent.mm".equals(pkg)){
            return FLATTEN_PREFIX + TILE_KEY;
        }
        return null;
    }
}
