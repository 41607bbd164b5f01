/*
 * Delayed task from WeChatEncryptionTile that runs overlay selection again for the foreground app,
 * so a fresh tile built from the new service state is posted.
 */
package com.dalrira.magicball.wechat.tile;

import com.dalrira.magicball.wechat.OverlayHelper;

class TileRefreshRunnable implements Runnable {

    final WeChatEncryptionTile tile;

    TileRefreshRunnable(WeChatEncryptionTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        OverlayHelper.showForCurrentApp(tile.context);
    }
}
