/*
 * Shows the preferences from R.xml.preferences and applies each change to MagicBallService.
 * Turning the app switcher on starts and binds the service; turning it off stops and unbinds it.
 * The lock-screen and full-screen options either restart the service or send the user to the
 * permission screen, setting awaitingPermissionReturn so that onResume restarts it on return.
 * Alpha and size go directly to the service through the MagicBallBinder that
 * SettingsServiceConnection stores. A AppSwitcherChangedEvent makes the running state match the stored
 * switch value again.
 */
package com.dalrira.magicball.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.dalrira.magicball.R;
import com.dalrira.magicball.SeekBarPreference;
import com.dalrira.magicball.device.PermissionUtils;
import com.dalrira.magicball.event.AppSwitcherChangedEvent;
import com.dalrira.magicball.view.MagicBallWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingsFragment extends PreferenceFragment implements
        Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    private final ServiceConnection serviceConnection = new SettingsServiceConnection(this);

    /**
     * Set when the user is sent to the permission screen; onResume reads it once and always clears
     * it.
     */
    private boolean awaitingPermissionReturn;

    /**
     * Non-null only from onServiceConnected until onServiceDisconnected or an unbind; alpha and size changes
     * made while it is null are not sent.
     */
    MagicBallBinder service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        bindPreferenceListeners();

        // Registered here and unregistered in onDestroy, so AppSwitcherChangedEvent reaches the fragment for
        // its whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            View list = view.findViewById(android.R.id.list);
            if (list != null && list instanceof ListView) {
                ((ListView) list).setDivider(getResources().getDrawable(R.drawable.divider_settings));
                list.setBackgroundColor(Color.WHITE);

                View parent = (View) list.getParent();
                parent.setPadding(0, 0, 0, 0);
            }
        }
    }

    private void bindPreferenceListeners() {
        // If preferences.xml lacks one of these keys, findPreference returns null and the listener
        // call that follows fails.
        CheckBoxPreference switcherPref = (CheckBoxPreference) findPreference(SettingsActivity.KEY_APP_SWITCHER);
        switcherPref.setOnPreferenceChangeListener(this);

        CheckBoxPreference showOnLockScreenPref = (CheckBoxPreference) findPreference(SettingsActivity.KEY_SHOW_ON_LOCK_SCREEN);
        showOnLockScreenPref.setOnPreferenceChangeListener(this);

        CheckBoxPreference showOnFullScreenPref = (CheckBoxPreference) findPreference(SettingsActivity.KEY_SHOW_ON_FULL_SCREEN);
        showOnFullScreenPref.setOnPreferenceChangeListener(this);

        SeekBarPreference alphaPref = (SeekBarPreference) findPreference(SettingsActivity.KEY_FLOAT_ICON_ALPHA);
        alphaPref.setOnPreferenceChangeListener(this);

        SeekBarPreference sizePref = (SeekBarPreference) findPreference(SettingsActivity.KEY_FLOAT_ICON_SIZE);
        sizePref.setOnPreferenceChangeListener(this);

        syncSwitcherState();
    }

    /**
     * Starts or stops the service to match the stored KEY_APP_SWITCHER value, then sets the
     * checkbox to that value. This keeps the screen and the service in agreement even when the
     * value was changed outside this fragment.
     */
    final void syncSwitcherState() {
        Context context = getActivity();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        final boolean active = sp.getBoolean(SettingsActivity.KEY_APP_SWITCHER, false);
        if (active) {
            startSwitcherService();
        } else {
            stopSwitcherService();
        }
        CheckBoxPreference pref = (CheckBoxPreference) findPreference(SettingsActivity.KEY_APP_SWITCHER);
        if (pref != null) pref.setChecked(active);
    }

    protected void startSwitcherService() {
        Context context = getActivity();
        final Intent serviceIntent = new Intent(context, MagicBallService.class);
        // Starting the service before binding keeps it running after this fragment unbinds; a
        // service only bound with BIND_AUTO_CREATE ends when its last client leaves.
        context.startService(serviceIntent);
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    protected void stopSwitcherService() {
        Context context = getActivity();
        context.stopService(new Intent(context, MagicBallService.class));
        // Unbinds only once a binder has arrived, because unbinding a connection that is not bound
        // throws; an unbind brings no onServiceDisconnected, so the binder is dropped here.
        if (service != null) {
            context.unbindService(serviceConnection);
            service = null;
        }
    }

    private void restartSwitcherService() {
        stopSwitcherService();
        startSwitcherService();
    }

    /**
     * Tests whether a TYPE_SYSTEM_OVERLAY window may be added by attaching a 1x1 empty view and
     * removing it at once; any exception from the window manager counts as not allowed.
     */
    private boolean canAddOverlayWindow(Context context) {
        WindowManager.LayoutParams params = MagicBallWindow.createLayoutParams(1, 1, Gravity.START | Gravity.TOP);
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        View v = new View(context);
        try {
            windowManager.addView(v, params);
            windowManager.removeView(v);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final Activity activity = getActivity();
        // The three cases are exclusive. Without overlay permission, the lock-screen option is
        // forced off. With permission but a failing overlay test, the full-screen option is forced
        // on. Otherwise, a pending return from the permission screen restarts the service. In the
        // first two cases both the stored value and the checkbox are set, so the screen shows what
        // was stored.
        if (!PermissionUtils.hasOverlayPermission(activity)) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
            sp.edit().putBoolean(SettingsActivity.KEY_SHOW_ON_LOCK_SCREEN, false).apply();
            CheckBoxPreference pref = (CheckBoxPreference) findPreference(SettingsActivity.KEY_SHOW_ON_LOCK_SCREEN);
            pref.setChecked(false);
        } else if (!canAddOverlayWindow(activity)) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
            sp.edit().putBoolean(SettingsActivity.KEY_SHOW_ON_FULL_SCREEN, true).apply();
            CheckBoxPreference pref = (CheckBoxPreference) findPreference(SettingsActivity.KEY_SHOW_ON_FULL_SCREEN);
            pref.setChecked(true);
        } else if (awaitingPermissionReturn) {
            restartSwitcherService();
        }
        // Cleared in every case, so a later resume does not restart the service a second time.
        awaitingPermissionReturn = false;
    }

    @Override
    public void onDestroy() {
        try {
            // Guarded because this connection may no longer be bound, for instance after
            // stopSwitcherService, and unbinding it then throws.
            getActivity().unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(AppSwitcherChangedEvent ev) {
        final Activity activity = getActivity();
        if (activity != null) {
            // Posted to the decor view so syncSwitcherState runs on the main thread, whichever
            // thread EventBus delivered the event on.
            activity.getWindow().getDecorView().post(new RefreshSwitcherRunnable(this));
        }
    }

    @Override
    public boolean onPreferenceChange(Preference pref, Object newValue) {
        final Activity activity = getActivity();
        switch (pref.getKey()) {
            case SettingsActivity.KEY_APP_SWITCHER:
                // This listener runs before the new value is stored, so the service is driven from
                // newValue rather than read from the preferences.
                final boolean enabled = (Boolean) newValue;
                if (enabled) {
                    startSwitcherService();
                } else {
                    stopSwitcherService();
                }
                break;
            case SettingsActivity.KEY_SHOW_ON_LOCK_SCREEN:
                // Without overlay permission the restart is left to onResume, which runs when the
                // user comes back from the permission screen.
                if (PermissionUtils.hasOverlayPermission(activity)) {
                    restartSwitcherService();
                } else {
                    PermissionUtils.openPermissionSettings(activity);
                    awaitingPermissionReturn = true;
                }
                break;
            case SettingsActivity.KEY_SHOW_ON_FULL_SCREEN:
                // Only switching the option off is checked. The overlay test must pass before a
                // restart; otherwise the permission screen opens. Switching it on only stores the
                // value.
                if (!(Boolean) newValue) {
                    if (canAddOverlayWindow(activity)) {
                        restartSwitcherService();
                    } else {
                        PermissionUtils.openPermissionSettings(activity);
                        awaitingPermissionReturn = true;
                    }
                }
                break;
            case SettingsActivity.KEY_FLOAT_ICON_ALPHA:
                if (service != null) {
                    service.setIconAlpha((Integer) newValue);
                }
                break;
            case SettingsActivity.KEY_FLOAT_ICON_SIZE:
                if (service != null) {
                    service.setIconSize((Integer) newValue);
                }
                break;
        }
        // Returning true stores every change, including one that sent the user to the permission
        // screen; onResume may overwrite that value later.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return true;
    }
}
