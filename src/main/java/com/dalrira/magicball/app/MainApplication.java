/*
 * Process start-up work. It installs the crash handler with the app's log directory, makes sure
 * the "app_switcher" preference exists with a default of false, and starts MagicBallService when
 * that preference is on. On one particular system UI build, and only when installed as a system
 * app, it disables LauncherActivity so the app has no launcher entry.
 */
package com.dalrira.magicball.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.dalrira.magicball.CrashHandler;
import com.dalrira.magicball.ResourceConfig;
import com.dalrira.magicball.device.DensityUtil;
import com.dalrira.magicball.platform.hardware.DeviceType;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        CrashHandler.getInstance().init(getApplicationContext(), ResourceConfig.getLogDirectory(this));

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The default is written once, so later contains checks and reads elsewhere find an
        // explicit false.
        if (!sharedPreferences.contains(SettingsActivity.KEY_APP_SWITCHER)) {
            sharedPreferences.edit().putBoolean(SettingsActivity.KEY_APP_SWITCHER, false).apply();
        }
        boolean appSwitcherEnabled = sharedPreferences.getBoolean(SettingsActivity.KEY_APP_SWITCHER, false);
        if (appSwitcherEnabled) {
            startService(new Intent(this, MagicBallService.class));
        }

        if (DeviceType.isPure360UI() && DensityUtil.isSystemApp(this)) {
            PackageManager pm = getPackageManager();
            ComponentName launcher = new ComponentName(this, LauncherActivity.class);
            // DONT_KILL_APP keeps this process running while the component state changes.
            pm.setComponentEnabledSetting(launcher, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

}
