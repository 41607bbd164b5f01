/*
 * Opens the system prompt for activating AdminReceiver as a device administrator, passing a fixed
 * explanation string. It then finishes at once so no screen of its own remains.
 */
package com.dalrira.magicball.app;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

public class LaunchDeviceAdminAddActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                .addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                new ComponentName(this, AdminReceiver.class));
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                "------ 锁屏功能需要激活此权限 ------");
        startActivity(intent);
        finish();
    }
}
