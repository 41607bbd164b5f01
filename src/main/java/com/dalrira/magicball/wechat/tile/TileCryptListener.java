/*
 * Per-tile listener kept in ContextHub while the tile's view is attached. Encrypt and decrypt
 * changes both ignore the new value and only schedule a delayed overlay refresh on the tile.
 */
package com.dalrira.magicball.wechat.tile;

import android.util.Log;

import com.dalrira.crypto.ipc.CryptListenerStub;

class TileCryptListener extends CryptListenerStub {
    final WeChatEncryptionTile tile;

    TileCryptListener(WeChatEncryptionTile tile) {
        this.tile = tile;
    }

    @Override
    public void onEncryptChanged(boolean enabled) {
        Log.d("WeChatEncryptionTile", "onCryptChanged, enable : " + enabled);
        tile.scheduleRefresh();
    }

    @Override
    public void onDecryptChanged(boolean showPoem) {
        Log.d("WeChatEncryptionTile", "onShowPoemChanged, showPoem : " + showPoem);
        tile.scheduleRefresh();
    }
}
