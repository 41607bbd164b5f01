package com.dalrira.magicball.device;

import android.app.KeyguardManager;
import android.content.Context;

public class KeyguardUtils {

    public static boolean isKeyguardLocked(Context context) {
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }
}
