/*
 * Per-tile listener kept in ContextHub while the tile's view is attached. Encrypt and decrypt
 * changes both ignore the new value and only schedule a delayed overlay refresh on the tile.
 */
package com.dalrira.magicball.wechat.tile;

import android.util.Log;

import com.dalrira.crypto.ipc.CryptListenerStub;

class TileCryptListener extends CryptListenerStub {
    final WeChatEncryptionTile tile;

    TileCryptListener(WeChatEncryptionTile wx_encryption_tile) {
        tile = wx_encryption_tile;
    }

    @Override
    public void onEncryptChanged(boolean z) {
        Log.d("WeChatEncryptionTile", "onCryptChanged, enable : " + z);
        tile.withRefreshDelay();
    }

    @Override
    public void onDecryptChanged(boolean z) {
        Log.d("WeChatEncryptionTile", "onShowPoemChanged, showPoem : " + z);
        tile.withRefreshDelay();
    }
}
