/*
 * Runs as an accessibility service with three roles. It records the package and class of every
 * accessibility event in static fields and announces app changes on the default EventBus. It
 * performs global navigation actions (back, home, recents, notifications) when started with one of
 * its action strings. It swallows hardware navigation keys while KeyInterceptState is enabled. The
 * static getters let other code read the last seen foreground package and class without binding to
 * the service.
 */
package com.dalrira.magicball;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

import com.dalrira.magicball.event.AppSwitchEvent;
import com.dalrira.magicball.view.ExpandView;

import org.greenrobot.eventbus.EventBus;

public class AppSwitchDetector extends AccessibilityService
{
    private static final String LOG_TAG = "AppSwitchDetector";
    /**
     * Overwritten on every accessibility event and read through the static getters. They are null
     * before the first event and whenever an event carries no package or class name.
     */
    private static String currentPackage;
    private static String currentClass;
    /**
     * Intent actions understood by onStartCommand; any other action is ignored, and the intent
     * still goes to the superclass.
     */
    public static final String HOME_ACTION = "exec_home";
    public static final String BACK_ACTION = "exec_back";
    public static final String RECENTS_ACTION = "exec_recents";
    public static final String OPEN_NOTIFICATIONS_ACTION = "exec_open_notifications";

    public static String getCurrentPackage()
    {
        return currentPackage;
    }

    public static String getCurrentClass()
    {
        return currentClass;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent skips dispatch and goes straight to the superclass call.
        if (intent != null) {
            String action = intent.getAction();
            if (BACK_ACTION.equals(action)) {
                performBack();
            } else if (HOME_ACTION.equals(action)) {
                performHome();
            } else if (RECENTS_ACTION.equals(action)) {
                performRecents();
            } else if (OPEN_NOTIFICATIONS_ACTION.equals(action)) {
                performNotifications();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void performBack(){
        performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
    }

    private void performHome(){
        performGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME);
    }

    private void performNotifications(){
        performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
    }

    private void performRecents(){
        performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event)
    {
        CharSequence packageName = event.getPackageName();
        CharSequence className = event.getClassName();
        currentPackage = packageName != null ? packageName.toString() : null;
        currentClass = className != null ? className.toString() : null;
        // An event is skipped only when both the package is this app and the class is ExpandView.
        // For example, this app's package with any other class, or another app's package with the
        // ExpandView class name, is still posted.
        if (!TextUtils.equals(currentPackage, getPackageName()) || !ExpandView.class.getName().equals(currentClass)) {
            EventBus.getDefault().post(new AppSwitchEvent(currentPackage, currentClass));
        }
    }

    @Override
    public void onInterrupt()
    {
        Log.d(LOG_TAG, "onInterrupt");
    }

    @Override
    protected boolean onKeyEvent(KeyEvent event) {
        // Returning true consumes the key so it never reaches the system. Only app switch, home,
        // back and menu are blocked, and only while the shared flag is on.
        if (KeyInterceptState.isEnabled()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_APP_SWITCH:
                case KeyEvent.KEYCODE_HOME:
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_MENU:
                    return true;
            }
        }
        // Every other key, and every key while interception is off, passes through untouched.
        return false;
    }
}
