package com.dalrira.magicball.tile;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.dalrira.magicball.device.PermissionUtils;

import java.lang.reflect.Method;

/**
 * Tile that simulates a hardware key press by injecting down and up events, or calls
 * onFallbackClick when the app cannot inject events.
 */
public abstract class KeyTile extends BallTile{
	private static final String TAG = "KeyTile";
    private int keyCode;
    boolean injectMode;
    long downTime;
	public KeyTile(Context context, int keyCode) {
		super(context);
        this.keyCode = keyCode;
        // Fixed when the tile is built; a permission granted later is not picked up.
        injectMode = PermissionUtils.canInjectEvents(this.context);
        Log.d(TAG, "mKeyCode : " + this.keyCode + ", mInjectMode : " + injectMode);
	}
	
    final void sendKey(int action, int flags) {
        long when = SystemClock.uptimeMillis();
        sendEvent(action, flags, when);
    }

    final void sendEvent(int action, int flags, long when) {
    	Log.d(TAG, "MagicBallKey sendEvent action : " + action + ", flags : " + flags + ", when : " + when);

        // The long-press flag implies repeat count 1, matching a held key.
        int repeatCount = (flags & KeyEvent.FLAG_LONG_PRESS) != 0 ? 1 : 0;
        final int metaState = 0;
        final int deviceId = KeyCharacterMap.VIRTUAL_KEYBOARD;
        final int scanCode = 0;
        // Down and up share downTime, so both events belong to one press.
        KeyEvent event = new KeyEvent(downTime, when, action, keyCode, repeatCount,
                                      metaState, deviceId, scanCode,
                                      flags | KeyEvent.FLAG_FROM_SYSTEM,
                                      InputDevice.SOURCE_KEYBOARD);
        
        // InputManager.getInstance and injectInputEvent are hidden APIs, reached via reflection
        try {
            Method getInstance = InputManager.class.getDeclaredMethod("getInstance");
            InputManager im = (InputManager) getInstance.invoke(null);
            Method injectInputEvent = im.getClass().getDeclaredMethod("injectInputEvent", InputEvent.class, int.class);
            // Mode 0 is passed as the sync mode; the result is only logged.
            boolean value = (Boolean) injectInputEvent.invoke(im, event, 0);
            Log.d(TAG, "MagicBallKey sendEvent result : " + value);
        } catch (Exception e) {
            Log.d(TAG, "getMobileDataEnabled : ", e);
        }
    }
    
    @Override
    public void onTap() {
    	// A 150 ms delay before the key is sent.
    	getView().postDelayed(new KeyTileClickRunnable(this), 150);
    }
    
    /**
     * Called instead of injection when injectMode is false.
     */
    protected abstract void onFallbackClick();
}
