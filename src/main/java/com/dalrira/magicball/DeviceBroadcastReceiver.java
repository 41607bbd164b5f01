/*
 * Turns system and vendor broadcasts into EventBus events so subscribers need no receivers of
 * their own. register installs one instance of this receiver under two filters, using the owning
 * DeviceMonitor's context. onReceive maps each action to a single event type; several
 * network-related actions are folded into one ConnectivityEvent. The package-removal filter is
 * kept separate because that broadcast carries a package: data URI, and a filter without a data
 * scheme would not match it. unregister drops both registrations at once, since they belong to the
 * same receiver object.
 */
package com.dalrira.magicball;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.dalrira.magicball.event.CollapsePanelEvent;
import com.dalrira.magicball.event.LocationModeEvent;
import com.dalrira.magicball.event.ThemeChangedEvent;
import com.dalrira.magicball.event.LocaleChangedEvent;
import com.dalrira.magicball.event.PanelVisibilityEvent;
import com.dalrira.magicball.event.ScreenOnEvent;
import com.dalrira.magicball.event.ScreenOffEvent;
import com.dalrira.magicball.event.FontChangedEvent;
import com.dalrira.magicball.event.AirplaneModeEvent;
import com.dalrira.magicball.event.ConnectivityEvent;
import com.dalrira.magicball.event.PackageRemovedEvent;

import org.greenrobot.eventbus.EventBus;

class DeviceBroadcastReceiver extends BroadcastReceiver{

    private static final String THEME_CHANGED_ACTION =
            "android.intent.action.THEME_CHANGED";
    private static final String FONT_UPDATE_ACTION = "com.yulong.coolshow.update.font";
    private static final String SIM_STATE_ACTION = "android.intent.action.SIM_STATE_CHANGED";
    private static final String PANEL_STATUS_ACTION = "INTENT_FOR_PANEL_VIEW_STATUS";

    /**
     * Supplies the context used to register and unregister; it must be set before register is
     * called.
     */
    final DeviceMonitor owner;

    DeviceBroadcastReceiver(DeviceMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("DeviceMonitor", "DeviceBroadcastReceiver action: " + action);
        // Only actions added in register reach this switch; an action with no case posts nothing.
        switch (action) {
            case ConnectivityManager.CONNECTIVITY_ACTION:
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
            case SIM_STATE_ACTION:
                EventBus.getDefault().post(new ConnectivityEvent());
                break;
            case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                EventBus.getDefault().post(new CollapsePanelEvent());
                break;
            case Intent.ACTION_PACKAGE_REMOVED: {
                // getDataString returns the whole data URI, so the event carries the
                // scheme-prefixed text (package: followed by the name) rather than a bare package
                // name.
                String packageName = intent.getDataString();
                if (packageName != null) {
                    EventBus.getDefault().post(new PackageRemovedEvent(packageName));
                }
                break;
            }

            //Location
            case LocationManager.MODE_CHANGED_ACTION:
                EventBus.getDefault().post(new LocationModeEvent());
                break;

            //Airplane mode
            case Intent.ACTION_AIRPLANE_MODE_CHANGED:
                EventBus.getDefault().post(new AirplaneModeEvent());
                break;
            case Intent.ACTION_SCREEN_OFF:
                EventBus.getDefault().post(new ScreenOffEvent());
                break;
            case Intent.ACTION_SCREEN_ON:
                EventBus.getDefault().post(new ScreenOnEvent());
                break;
            case Intent.ACTION_LOCALE_CHANGED:
                EventBus.getDefault().post(new LocaleChangedEvent());
                break;

            case THEME_CHANGED_ACTION:
                EventBus.getDefault().post(new ThemeChangedEvent());
                break;
            case FONT_UPDATE_ACTION:
                EventBus.getDefault().post(new FontChangedEvent());
                break;
            case PANEL_STATUS_ACTION:
                // An event is posted only when the extra is present, so the false default of
                // getBooleanExtra is never what gets sent.
                if (intent.hasExtra("STATUS_COLLAPSED")) {
                    EventBus.getDefault().post(new PanelVisibilityEvent(intent.getBooleanExtra("STATUS_COLLAPSED",false)));
                }
                break;
        }
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//status changed
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);//network
        filter.addAction(SIM_STATE_ACTION);

        // MODE_CHANGED_ACTION exists only from API 19 on; older devices get location changes from
        // DeviceContentObserver instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            filter.addAction(LocationManager.MODE_CHANGED_ACTION);
        }
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(THEME_CHANGED_ACTION);

        filter.addAction(FONT_UPDATE_ACTION);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(PANEL_STATUS_ACTION);

        owner.context.registerReceiver(this, filter);

        // Needs its own filter because a filter with a data scheme only matches intents that carry
        // data, which the actions above do not.
        IntentFilter pFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        pFilter.addDataScheme("package");
        owner.context.registerReceiver(this, pFilter);
    }

    public void unregister() {
        // One call removes this receiver from both filters registered in register.
        owner.context.unregisterReceiver(this);
    }
}
