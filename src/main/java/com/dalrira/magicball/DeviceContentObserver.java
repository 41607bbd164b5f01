/*
 * Watches a few settings URIs and posts an EventBus event when one changes. Location changes map
 * to LocationModeEvent, rotation and rotation lock to AutoRotateEvent, and airplane mode to
 * AirplaneModeEvent. register clears any earlier registration of this observer and then
 * re-registers, so calling it twice does not deliver duplicate callbacks. The rotation URIs are
 * registered through a per-user path that falls back to the plain API. unregister removes every
 * registration made by register.
 */
package com.dalrira.magicball;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.dalrira.magicball.event.LocationModeEvent;
import com.dalrira.magicball.event.AirplaneModeEvent;
import com.dalrira.magicball.event.AutoRotateEvent;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

class DeviceContentObserver extends ContentObserver {

    final DeviceMonitor owner;
    private final Uri locationUri = Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
    private final Uri rotationUri = Settings.Secure.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
    private final Uri rotationLockUri =
            Settings.Secure.getUriFor("hide_rotation_lock_toggle_for_accessibility");
    private final Uri airplaneUri = Settings.Secure.getUriFor(Settings.Global.AIRPLANE_MODE_ON);

    public DeviceContentObserver(DeviceMonitor owner) {
        // new Handler() binds to the calling thread's Looper and throws if that thread has none,
        // so the owning DeviceMonitor must be created on a Looper thread; onChange callbacks are
        // delivered on that thread.
        super(new Handler());
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The single-argument callback forwards a null uri, which equals none of the watched URIs,
        // so it posts no event.
        onChange(selfChange,null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        Log.d("DeviceMonitor", "DeviceObserver onChange selfChange : " + selfChange + ", uri : " + uri);
        //for location mode
        if (locationUri.equals(uri)) {
            EventBus.getDefault().post(new LocationModeEvent());
        } else if (rotationUri.equals(uri) || rotationLockUri.equals(uri)) {
            EventBus.getDefault().post(new AutoRotateEvent());
        } else if (airplaneUri.equals(uri)) {
            EventBus.getDefault().post(new AirplaneModeEvent());
        }
    }

    // Uses the per-user registerContentObserver overload via reflection, falling back to the public one
    private void registerObserver(ContentResolver contentResolver,Uri uri,boolean notifyForDescendents,ContentObserver observer,int userHandle){
        try{
            Method registerContentObserverMethod = contentResolver.getClass().getMethod("registerContentObserver", Uri.class,boolean.class
                    , ContentObserver.class,int.class);
            // If the overload is missing, getMethod throws rather than returning null, so the
            // fallback in the catch block is what actually runs.
            if (registerContentObserverMethod != null) {
                registerContentObserverMethod.invoke(contentResolver,uri,notifyForDescendents,observer,userHandle);
            }
        }catch (Exception e){
            Log.d("DeviceMonitor","registerContentObserver : ",e);
            contentResolver.registerContentObserver(uri,notifyForDescendents,observer);
        }
    }

    public void register(){
        ContentResolver resolver = owner.context.getContentResolver();
        // Unregistering first keeps repeated register calls from stacking registrations on the
        // same URIs.
        resolver.unregisterContentObserver(this);
        //for location mode
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            resolver.registerContentObserver(locationUri, false, this);
        }
        // user handle -1: all users
        registerObserver(resolver,rotationUri,false,this, -1);
        registerObserver(resolver,rotationLockUri,false,this,-1);
        // Airplane mode always uses the plain per-app registration, not the per-user path.
        resolver.registerContentObserver(airplaneUri,false, this);
    }

    public void unregister(){
        owner.context.getContentResolver().unregisterContentObserver(this);
    }
}
