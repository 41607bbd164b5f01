package com.dalrira.magicball.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.dalrira.magicball.app.MagicBallService;
import com.dalrira.magicball.app.SettingsActivity;
import com.dalrira.magicball.event.AppSwitcherChangedEvent;
import com.dalrira.magicball.event.DelayVisibleEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * content://com.dalrira.magicball: call methods for the Quick Settings tile and the hidden screen.
 * getAppSwitcher answers the stored switch in "value"; setAppSwitcher and toggleAppSwitcher store
 * it, start or stop MagicBallService to match and post AppSwitcherChangedEvent so an open settings screen
 * follows; setDelayVisible posts a DelayVisibleEvent that hides the ball for "value" ms.
 */
public class MagicBallProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        boolean active = sp.getBoolean(SettingsActivity.KEY_APP_SWITCHER, false);
        switch (method) {
            case "getAppSwitcher":
                Bundle result = new Bundle();
                result.putBoolean("value", active);
                return result;
            case "toggleAppSwitcher":
                setAppSwitcher(sp, !active);
                break;
            case "setAppSwitcher":
                setAppSwitcher(sp, extras != null && extras.getBoolean("value"));
                break;
            case "setDelayVisible":
                EventBus.getDefault().post(new DelayVisibleEvent(extras != null ? extras.getLong("value") : 0));
                break;
        }
        return null;
    }

    private void setAppSwitcher(SharedPreferences sp, boolean active) {
        sp.edit().putBoolean(SettingsActivity.KEY_APP_SWITCHER, active).commit();
        Context context = getContext();
        Intent intent = new Intent(context, MagicBallService.class);
        if (active) {
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
        EventBus.getDefault().post(new AppSwitcherChangedEvent());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
