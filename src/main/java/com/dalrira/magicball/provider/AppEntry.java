package com.dalrira.magicball.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * An installed app or launcher activity, with its title and icon; entries sort by title.
 */
public class AppEntry implements Comparable<AppEntry> {
    private final Context context;
    private final ComponentName componentName;
    private final String title;
    private final Object info;

    private AppEntry(Context context, ComponentName componentName, CharSequence title, Object info) {
        this.context = context;
        this.componentName = componentName;
        this.title = title == null ? componentName.getPackageName() : title.toString();
        this.info = info;
    }

    public static AppEntry forActivity(Context context, ActivityInfo ai) {
        if (ai == null) {
            return null;
        }
        return new AppEntry(context, new ComponentName(ai.packageName, ai.name),
                ai.loadLabel(context.getPackageManager()), ai);
    }

    /** Names the app's launcher activity when it has one, else the package alone. */
    public static AppEntry forApplication(Context context, ApplicationInfo ai) {
        PackageManager pm = context.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(ai.packageName);
        ComponentName name = launch != null && launch.getComponent() != null ? launch.getComponent()
                : new ComponentName(ai.packageName, "");
        return new AppEntry(context, name, ai.loadLabel(pm), ai);
    }

    /** Null when the activity is no longer installed. */
    public static AppEntry forComponent(Context context, ComponentName name) {
        if (name == null) {
            return null;
        }
        try {
            return forActivity(context, context.getPackageManager().getActivityInfo(name, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public ComponentName getComponentName() {
        return componentName;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        PackageManager pm = context.getPackageManager();
        return info instanceof ActivityInfo ? ((ActivityInfo) info).loadIcon(pm)
                : ((ApplicationInfo) info).loadIcon(pm);
    }

    public Intent getIntent() {
        if (componentName.getClassName().isEmpty()) {
            return context.getPackageManager().getLaunchIntentForPackage(componentName.getPackageName());
        }
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(componentName);
    }

    @Override
    public int compareTo(AppEntry other) {
        return title.compareToIgnoreCase(other.title);
    }
}
