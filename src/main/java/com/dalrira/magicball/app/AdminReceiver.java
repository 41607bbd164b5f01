package com.dalrira.magicball.app;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device administrator that lets the lock tile call lockNow (force-lock policy only).
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
