/*
 * Performs device-level actions for the app: navigation (back, home, menu, recents, notification
 * panel), reboot, screen lock, toggles for rotation, Wi-Fi, mobile data, airplane mode, location
 * and virtual keys, and memory cleanup by force-stopping background packages. Many actions first
 * try a framework call, often through reflection on hidden system APIs. When that call throws or
 * reports failure, they fall back to a shell command, to an Intent action sent to
 * AppSwitchDetector, or to a settings screen. isAccessibilityServiceEnabled is shared by several
 * of these fallbacks. The recents path caches a reflected status bar binder and method in static
 * fields, filled lazily on first use.
 */
package com.dalrira.magicball.device;

import android.Manifest;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dalrira.magicball.AppSwitchDetector;
import com.dalrira.magicball.KeyInterceptState;
import com.dalrira.magicball.R;
import com.dalrira.magicball.app.AdminReceiver;
import com.dalrira.magicball.app.LaunchDeviceAdminAddActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * All members are static, and the only fields that change after class load are the two recents
 * fields, which initRecentAppsMethod fills.
 */
public class DeviceActions {

  private static final String TAG = "MagicBall.Common";

  private static final String SERVICE_MANAGER_CLASS = "android.os.ServiceManager";
  private static final String STATUS_BAR_SERVICE_CLASS = "com.android.internal.statusbar.IStatusBarService";

  /**
   * Both stay null until initRecentAppsMethod succeeds; showRecentApps relies on the
   * NullPointerException from invoking a null Method to trigger that initialization.
   */
  private static Method recentAppsMethod;
  private static Object statusBarService;

  /**
   * Flattened package/class form, matched case-insensitively against the secure enabled-services
   * list and unflattened when this service is added to that list.
   */
  private static final String ACCESSIBILITY_SERVICE_COMPONENT = "com.dalrira.magicball/com.dalrira.magicball.AppSwitchDetector";

  /**
   * System settings key whose mere presence decides whether back toggling uses this setting or the
   * accessibility path; a stored value of 0 is read as disabled.
   */
  private static final String VIRTUAL_KEY_SETTING = "isEnableVirtualKey";

  /**
   * Prefers the accessibility service; otherwise runs a shell key event, and only a nonzero
   * command result sends the user to accessibility settings so the service can be turned on.
   */
  public static void goBack(Context context) {
    if (isAccessibilityServiceEnabled(context)) {
      context.startService(new Intent(context, AppSwitchDetector.class).setAction("exec_back"));
    } else if (ShellUtils.execCommand("input keyevent 4", true).result != 0) {
      openAccessibilitySettings(context);
    }
  }

  /**
   * The shell command's result is ignored, so a failure is silent.
   */
  public static void pressMenu() {
    ShellUtils.execCommand("input keyevent 82", true);
  }

  /**
   * Gets the power binder through the hidden ServiceManager, wraps it with the IPowerManager stub
   * and invokes its three-argument reboot, with a reason of "by" followed by the app name. Any
   * exception from lookup or invocation falls through to the shell reboot command.
   */
  public static void reboot(Context context) {
    try {
      Object get = Class.forName(SERVICE_MANAGER_CLASS).getMethod("getService", String.class).invoke(null, "power");
      Object pm = Class.forName("android.os.IPowerManager$Stub").getMethod("asInterface", IBinder.class).invoke(null, get);
      pm.getClass().getMethod("reboot", boolean.class, String.class, boolean.class).invoke(pm, false, "by" + context.getString(R.string.app_name), true);
    } catch (Exception e) {
      // InvocationTargetException wraps whatever the invoked method threw, so its target is logged
      // instead of the wrapper.
      if(e instanceof InvocationTargetException) {
        Log.d(TAG, "execReboot : ", ((InvocationTargetException) e).getTargetException());
      } else {
        Log.d(TAG, "execReboot : ", e);
      }
      // fall through to shell
      ShellUtils.execCommand("reboot", true);
    }
  }

  /**
   * Up to and including JELLY_BEAN the method is plain expand, which ignores the settings flag;
   * later levels choose between the two panels, e.g. settings false on API 21 calls
   * expandNotificationsPanel.
   */
  public static boolean expandNotifications(Context context, boolean settings) {
    return invokeStatusBarMethod(context, Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN ? "expand" :
            settings ? "expandSettingsPanel" : "expandNotificationsPanel");
  }

  public static boolean collapsePanels(Context context) {
    return invokeStatusBarMethod(context, Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN ? "collapse" : "collapsePanels");
  }

  /**
   * Looks the named no-argument method up on StatusBarManager and invokes it on the statusbar
   * system service. Any failure returns false instead of throwing, and callers use that result to
   * pick a fallback.
   */
  private static boolean invokeStatusBarMethod(Context context, String method) {
    try {
      Object service = context.getSystemService("statusbar");
      Class.forName("android.app.StatusBarManager").getMethod(method).invoke(service);
      return true;
    } catch (Exception e) {
      Log.d(TAG, "invokePanels : ", e);
    }
    return false;
  }

  /**
   * Chain of fallbacks: status bar expansion, then the service action, then accessibility settings
   * when the service is off.
   */
  public static void openNotifications(Context context) {
    if (!DeviceActions.expandNotifications(context, false)) {
      if (DeviceActions.isAccessibilityServiceEnabled(context)) {
        context.startService(new Intent(context, AppSwitchDetector.class).setAction("exec_open_notifications"));
      } else {
        DeviceActions.openAccessibilitySettings(context);
      }
    }
  }

  /**
   * First reads the secure list, trusted only when ACCESSIBILITY_ENABLED is 1. If that setting is
   * missing, is not 1 or lacks the component, it asks AccessibilityManager for enabled
   * generic-feedback services and compares their labels with the app name.
   */
  public static boolean isAccessibilityServiceEnabled(Context context) {
    try {
      int enabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
      TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
      if (enabled == 1) {
        String settingValue = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (settingValue != null) {
          colonSplitter.setString(settingValue);
          while (colonSplitter.hasNext()) {
            String componentName = colonSplitter.next();
            // The stored value is colon-separated, so
            // "a/b.C:com.dalrira.magicball/com.dalrira.magicball.AppSwitchDetector" gives two
            // entries and the second returns true.
            if (componentName.equalsIgnoreCase(ACCESSIBILITY_SERVICE_COMPONENT)) {
              return true;
            }
          }
        }
      }
    } catch (Settings.SettingNotFoundException e) {
      Log.d(TAG, "isAccessibilityServiceEnabled : ", e);
    }

    String serviceName = context.getString(R.string.app_name);
    AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    PackageManager pm = context.getPackageManager();
    for (AccessibilityServiceInfo info : manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC)) {
      // This label match accepts any enabled generic-feedback service whose label equals the app
      // name, not just this component.
      if (serviceName.equals(info.getResolveInfo().loadLabel(pm).toString())) {
        return true;
      }
    }
    return false;
  }

  private static final char SEPARATOR = ':';

  /**
   * Parses the secure list into ComponentName objects and drops entries that unflattenFromString
   * cannot parse. A null setting returns the shared immutable empty set, so callers must replace
   * it before adding.
   */
  private static Set getEnabledAccessibilityComponents(Context context) {
    String settingValue = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
    Set names;
    if (settingValue == null) {
      names = Collections.emptySet();
    } else {
      names = new HashSet();
      TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(SEPARATOR);
      colonSplitter.setString(settingValue);
      while (colonSplitter.hasNext()) {
        ComponentName component = ComponentName.unflattenFromString(colonSplitter.next());
        if (component != null) {
          names.add(component);
        }
      }
    }
    return names;
  }

  public static void enableAccessibilityService(Context context) {
    Set enabledComponents = getEnabledAccessibilityComponents(context);
    // Identity check against the shared empty set that Collections.emptySet returns; that set
    // rejects add, so a fresh HashSet replaces it.
    if (enabledComponents == Collections.EMPTY_SET) {
      enabledComponents = new HashSet();
    }
    // Being a set, the list keeps a single copy of this component even if it was already enabled.
    enabledComponents.add(ComponentName.unflattenFromString(ACCESSIBILITY_SERVICE_COMPONENT));
    StringBuilder builder = new StringBuilder();
    for (Object obj : enabledComponents) {
      ComponentName componentName = (ComponentName) obj;
      builder.append(componentName.flattenToString());
      builder.append(SEPARATOR);
    }
    // Drops the trailing separator; the length guard matters only if nothing was appended.
    int length = builder.length();
    if (length > 0) {
      builder.deleteCharAt(length - 1);
    }
    // The service list is written before ACCESSIBILITY_ENABLED is set to 1;
    // ensureAccessibilityService checks WRITE_SECURE_SETTINGS before calling this.
    Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, builder.toString());
    Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
  }

  /**
   * Does nothing unless the permission is held and the service is not yet on.
   */
  public static void ensureAccessibilityService(Context context) {
    if (PermissionUtils.hasPermission(context, Manifest.permission.WRITE_SECURE_SETTINGS) && !isAccessibilityServiceEnabled(context)) {
      enableAccessibilityService(context);
    }
  }

  /**
   * The toast is shown even when no settings activity could be started.
   */
  public static void openAccessibilitySettings(Context context) {
    try {
      context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    } catch (ActivityNotFoundException ex) {
      Log.d(TAG, "requestOpenAccessibility : ", ex);
    }
    Toast.makeText(context, R.string.toast_qiku_accessibility, Toast.LENGTH_SHORT).show();
  }

  /**
   * NEW_TASK lets this start from a non-Activity context, and NO_USER_ACTION keeps the current
   * activity from receiving a user-leave hint.
   */
  public static void goHome(Context context) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_HOME);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
    context.startActivity(intent);
  }

  /**
   * Fetches the statusbar binder through ServiceManager, takes the first public member class of
   * IStatusBarService as the stub, and caches the asInterface proxy and its toggleRecentApps
   * method. On failure it only logs, and fields not yet assigned stay as they were.
   */
  private static void initRecentAppsMethod() {
    try {
      Class<?> serviceManager = Class.forName(SERVICE_MANAGER_CLASS);
      Object get = serviceManager.getMethod("getService", String.class).invoke(serviceManager, "statusbar");
      Class<?> stub = Class.forName(STATUS_BAR_SERVICE_CLASS).getClasses()[0];
      statusBarService = stub.getMethod("asInterface", IBinder.class).invoke(null, get);
      recentAppsMethod = stub.getMethod("toggleRecentApps");
    } catch (Exception e) {
      Log.d(TAG, "initAppSwitchFields : ", e);
    }
  }

  /**
   * The first call throws NullPointerException on the null method, which triggers init and one
   * retry. If the retry or any other reflection step fails, the service action is used when the
   * service is enabled; otherwise nothing happens.
   */
  public static void showRecentApps(Context context) {
    try {
      try {
        recentAppsMethod.invoke(statusBarService);
      } catch (NullPointerException e) {
        initRecentAppsMethod();
        recentAppsMethod.invoke(statusBarService);
      }
    } catch (Exception e) {
      Log.d(TAG, "execRecents : ", e);
      if (DeviceActions.isAccessibilityServiceEnabled(context)) {
        context.startService(new Intent(context, AppSwitchDetector.class).setAction("exec_recents"));
      }
    }
  }

  public static boolean isAutoRotateEnabled(Context context) {
    // A missing setting defaults to 0 and counts as off.
    return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
  }

  /**
   * Writes the inverse of the current flag. If the write throws, the API level is at least KitKat
   * and PermissionUtils.checkSdkLevel reports false for M, it opens this app's write-settings
   * screen.
   */
  public static void toggleAutoRotate(Context context) {
    try {
      if (isAutoRotateEnabled(context)) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
      } else {
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
      }
    } catch (Exception e) {
      Log.d(TAG, "toggleAutoRotate : ", e);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !PermissionUtils.checkSdkLevel(context, Build.VERSION_CODES.M)) {
        try {
          context.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.fromParts("package",
                    context.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ex) {
          Log.d(TAG, "toggleAutoRotate : ", ex);
        }
      }
    }
  }

  public static boolean isWifiEnabled(Context context) {
    WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    return manager.isWifiEnabled();
  }

  public static void toggleWifi(Context context) {
    WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    // Reads and writes the same manager; the boolean returned by setWifiEnabled is ignored.
    manager.setWifiEnabled(!manager.isWifiEnabled());
  }

  /**
   * From Lollipop it calls hidden TelephonyManager.setDataEnabled, and earlier hidden
   * ConnectivityManager.setMobileDataEnabled, both looked up on the runtime class. Any lookup or
   * invoke failure is only logged.
   */
  private static void setMobileDataEnabled(Context context, boolean enabled) {
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      try {
        Method setDataEnabled = tm.getClass().getDeclaredMethod("setDataEnabled", boolean.class);
        if (null != setDataEnabled) {
          setDataEnabled.invoke(tm, enabled);
        }
      } catch (Exception e) {
        Log.d(TAG, "setMobileDataEnabled : ", e);
      }
    } else {
      ConnectivityManager cm = (ConnectivityManager) context
              .getSystemService(Context.CONNECTIVITY_SERVICE);
      try {
        Method setMobileDataEnabledMethod = cm.getClass().getDeclaredMethod(
                "setMobileDataEnabled", boolean.class);
        if (null != setMobileDataEnabledMethod) {
          setMobileDataEnabledMethod.invoke(cm, enabled);
        }
      } catch (Exception e) {
        Log.d(TAG, "setMobileDataEnabled : ", e);
      }
    }
  }

  /**
   * Reads through hidden getMobileDataEnabled on every API level; any reflection failure reports
   * false, so toggleMobileData then tries to enable data.
   */
  public static boolean isMobileDataEnabled(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    try {
      Method getMobileDataEnabledMethod = cm.getClass().getDeclaredMethod(
              "getMobileDataEnabled");
      if (null != getMobileDataEnabledMethod) {
        return (Boolean) getMobileDataEnabledMethod.invoke(cm);
      }
    } catch (Exception e) {
      Log.d(TAG, "getMobileDataEnabled : ", e);
    }
    return false;
  }

  public static void toggleMobileData(Context context) {

    // Read-then-write: the state always comes from ConnectivityManager, while setMobileDataEnabled
    // picks its write path by API level.
    setMobileDataEnabled(context, !isMobileDataEnabled(context));
  }

  /**
   * With the admin receiver inactive, it first tries to activate it silently through hidden
   * setActiveAdmin, and calls lockNow only if that returns. On failure it launches the
   * device-admin request activity when PermissionUtils allows, otherwise calls
   * handleNoDeviceAdmin, and the screen stays unlocked this time.
   */
  public static void lockScreen(Context context) {
    boolean granted = true;
    final DevicePolicyManager dpm = (DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    final ComponentName deviceAdmin = new ComponentName(context, AdminReceiver.class);

    if (!dpm.isAdminActive(deviceAdmin)) {
      try {
        Method setActive = dpm.getClass().getDeclaredMethod("setActiveAdmin", ComponentName.class, boolean.class);
        setActive.invoke(dpm, deviceAdmin, false);
      } catch (Exception e) {
        if(e instanceof InvocationTargetException) {
          Log.d(TAG, "lockScreen : ", ((InvocationTargetException)e).getTargetException());
        } else {
          Log.d(TAG, "lockScreen : ", e);
        }
        granted = false;
        if(PermissionUtils.canLaunchDeviceAdminAdd(context)) {
          context.startActivity(new Intent(context, LaunchDeviceAdminAddActivity.class)
                  .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
          PermissionUtils.handleNoDeviceAdmin(context);
        }
      }
      if (granted) {
        dpm.lockNow();
      }
    } else {
      dpm.lockNow();
    }
  }

  public static boolean isAirplaneModeOn(Context context) {
    // A missing setting counts as off.
    return Settings.System.getInt(context.getContentResolver(),
            Settings.System.AIRPLANE_MODE_ON, 0) == 1;
  }

  /**
   * Lets reflection exceptions reach the caller so toggleAirplaneMode can tell success from
   * failure and choose the shell path.
   */
  private static void setAirplaneMode(Context context, boolean enable) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    ConnectivityManager cm = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    Method method = cm.getClass().getDeclaredMethod("setAirplaneMode", Boolean.TYPE);
    method.invoke(cm, enable);
  }

  /**
   * Tries the hidden ConnectivityManager call for the opposite state. If it throws, two shell
   * commands write the global airplane_mode_on value and broadcast AIRPLANE_MODE with a matching
   * state extra. The shell result is not checked.
   */
  public static void toggleAirplaneMode(Context context) {
    // pass becomes true only after setAirplaneMode returns, so any exception leaves it false and
    // selects the shell branch.
    boolean pass = false;
    if (isAirplaneModeOn(context)) {
      try {
        setAirplaneMode(context, false); 
        pass = true;
      } catch (Exception e) {
        Log.d(TAG, "toggleAirplaneMode : ", e);
      } 
      if (!pass) {
        ShellUtils.execCommand(new String[]{
          "settings put global airplane_mode_on 0",
          "am broadcast -a android.intent.action.AIRPLANE_MODE --ez state false"
        }, true);
      }
    } else {
      try {
        setAirplaneMode(context, true); 
        pass = true;
      } catch (Exception e) {
        Log.d(TAG, "toggleAirplaneMode : ", e);
      }
      if (!pass) {
        ShellUtils.execCommand(new String[]{
          "settings put global airplane_mode_on 1",
          "am broadcast -a android.intent.action.AIRPLANE_MODE --ez state true"
        }, true);
      }
    }  
  }

  /**
   * Does nothing when the mode is unchanged. Otherwise it broadcasts MODE_CHANGING with old and
   * new modes, only to receivers holding WRITE_SECURE_SETTINGS, and then writes LOCATION_MODE.
   * Exceptions from the write reach the caller, which toggleGps catches.
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public static void setLocationMode(Context context, int mode) {
    int old = Settings.Secure.getInt(context.getContentResolver(),
        Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
    if (mode != old) {
      final ContentResolver resolver = context.getContentResolver();
      Intent intent = new Intent("com.android.settings.location.MODE_CHANGING");
      intent.putExtra("CURRENT_MODE", old);
      intent.putExtra("NEW_MODE", mode);
      context.sendBroadcast(intent, Manifest.permission.WRITE_SECURE_SETTINGS);
      Settings.Secure.putInt(resolver, Settings.Secure.LOCATION_MODE, mode);
    }
  }

  /**
   * From KitKat any mode other than OFF counts as enabled; earlier only a providers string
   * containing the GPS provider name does, so network-only location reads as off.
   */
  public static boolean isLocationEnabled(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      return Settings.Secure.getInt(context.getContentResolver(),
          Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF)
        != Settings.Secure.LOCATION_MODE_OFF;
    } else {
      String allowedProviders = Settings.Secure.getString(context.getContentResolver(),
          Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
      return allowedProviders != null && allowedProviders.contains(LocationManager.GPS_PROVIDER);
    }
  }

  public static void toggleGps(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      try {
        // Turning on selects high accuracy, not the previous mode.
        setLocationMode(context, isLocationEnabled(context) ? Settings.Secure.LOCATION_MODE_OFF
                : Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
      } catch (Exception e) {
        Log.d(TAG, "toggleGps : ", e);
      }
    } else {
      setLocationProvider(context.getContentResolver(), LocationManager.GPS_PROVIDER, !isLocationEnabled(context));
    }
  }

  /**
   * The char plus String concatenation writes one token, e.g. "+gps" to add or "-gps" to remove
   * that provider, instead of the whole allowed list.
   */
  private static void setLocationProvider(ContentResolver resolver, String provider, boolean enable) {
    Settings.Secure.putString(resolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED,
      (enable ? '+' : '-') + provider);
  }

  /**
   * Holding either of the two named permissions is enough.
   */
  private static boolean hasOneKeyCleanPermission(Context context) {
    return PermissionUtils.hasPermission(context, "qiku.permission.READ_WRITE_QKSECURE") ||
            PermissionUtils.hasPermission(context, "yulong.permission.ACCESS_YLPARAMS");
  }

  /**
   * Uses one cleanup path: with that permission, two launcher broadcasts; else, with
   * FORCE_STOP_PACKAGES, clearMemory; otherwise it only logs.
   */
  public static void oneKeyCleanUp(Context context) {
    if (hasOneKeyCleanPermission(context)) {
      Log.d(TAG, "do OneKeyCleanUp");
      sendCleanUpBroadcast(context, "com.yulong.android.launcher3.action.OneKeyCleanUp");
      sendCleanUpBroadcast(context, "com.dalrira.android.launcher3.action.OneKeyCleanUp");
    } else if (PermissionUtils.hasPermission(context, "android.permission.FORCE_STOP_PACKAGES")) {
      Log.d(TAG, "do clearMemory");
      clearMemory(context);
    } else {
      Log.d(TAG, "no permission to clean memory");
    }
  }

  /**
   * Each broadcast carries this app's CleanUpMemory action string in the back_action extra.
   */
  private static void sendCleanUpBroadcast(Context context, String action) {
    Intent intent = new Intent(action);
    intent.putExtra("back_action", "com.dalrira.magicball.app.action.CleanUpMemory");
    context.sendBroadcast(intent);
  }

  /**
   * Free memory is sampled before and after stopping packages. Packages in processes less
   * important than visible are force-stopped unless they belong to the top task, this app, a home
   * activity, an input method, or start with the fixed prefix.
   */
  public static void clearMemory(Context context) {
    final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    String topPackage = null;
    // Asks for at most two recent tasks and uses the first as the foreground package, skipping it
    // when its id is -1 or it has no base intent.
    final List<ActivityManager.RecentTaskInfo> tasks = am.getRecentTasks(2, 0);
    ActivityManager.RecentTaskInfo task = tasks.get(0);
    if (task != null && task.id != -1 && task.baseIntent != null) {
      topPackage = task.baseIntent.getComponent().getPackageName();
    }

    final List<String> whiteList = new ArrayList<String>();
    final long before = getAvailableMemoryMb(context);
    final List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
    // With fewer than two running processes nothing is stopped, yet the toast is still shown.
    if (runningApps != null && runningApps.size() >= 2) {
      final PackageManager pm = context.getPackageManager();
      final List<String> launcherPackages = new ArrayList<String>();
      final Intent qureyIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
      final List<ResolveInfo> homeActivities = pm.queryIntentActivities(qureyIntent, PackageManager.MATCH_DEFAULT_ONLY);
      for (ResolveInfo info: homeActivities) {
        launcherPackages.add(info.activityInfo.packageName);
      }

      final List<String> inputMethodPackages = new ArrayList<String>();
      final InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
      for (InputMethodInfo info: imm.getInputMethodList()) {
        inputMethodPackages.add(info.getPackageName());
      }

      for (ActivityManager.RunningAppProcessInfo process: runningApps) {
        // Larger importance values mean less important, so only processes ranked below visible,
        // such as background or cached ones, are handled.
        if (process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
          //只处理用户看不见的进程
          for (String pkg : process.pkgList) {
            // whiteList records every package already seen, not protected ones, so a package
            // shared by several processes is checked and stopped at most once.
            if (pkg != null && !whiteList.contains(pkg)) {
              whiteList.add(pkg);

              if (TextUtils.equals(topPackage, pkg) ||                // 前台包
                      context.getPackageName().equals(pkg) ||             // 本应用
                      launcherPackages.contains(pkg) ||                   // 桌面进程
                      inputMethodPackages.contains(pkg) ||                // 输入法进程
                      pkg.startsWith("com.tencent")) {                    // QQ 微信不杀
                Log.d(TAG, "clearMemory skip :  " + pkg);
                continue;
              }

              if (forceStopPackage(context, pkg)) {
                Log.d(TAG, "clearMemory kill :  " + pkg);
              }
            }
          }
        }
      }
    }
    final long available = getAvailableMemoryMb(context);
    // Zero or less shows the plain cleaned toast; otherwise the MB gain is formatted in, e.g. 300
    // before and 420 after gives 120.
    final long released = available - before;
    if (released <= 0) {
      Toast.makeText(context, context.getString(R.string.toast_qiku_memory_cleaned), Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(context, context.getString(R.string.toast_qiku_memory_released, released), Toast.LENGTH_SHORT).show();
    }

  }

  private static long getAvailableMemoryMb(Context context) {
    final ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
    final ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
    am.getMemoryInfo(info);
    // Integer division truncates: availMem of 1,600,000,000 bytes gives 1525 MB.
    return info.availMem / 1024 / 1024;
  }

  /**
   * Tries hidden ActivityManager.forceStopPackage first; if that throws, runs am force-stop in a
   * shell and counts a zero result as success.
   */
  private static boolean forceStopPackage(Context context, String packageName) {
    boolean pass = false;
    final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    try {
      Method forceStopPackage = am.getClass().getDeclaredMethod("forceStopPackage", String.class);
      forceStopPackage.invoke(am, packageName);
      pass = true;
    } catch (Exception e) {
      if(e instanceof InvocationTargetException) {
        Log.d(TAG, "forceStopPackage : ", ((InvocationTargetException)e).getTargetException());
      } else {
        Log.d(TAG, "forceStopPackage : ", e);
      }
    }

    if (!pass) {
      pass = ShellUtils.execCommand("am force-stop " + packageName, true).result == 0;
    }

    return pass;
  }

  /**
   * Collapses the status bar, or closes system dialogs if that reflection fails. It sends a
   * keyguard-dismiss broadcast when locked, then starts the activity. addFlags changes the
   * caller's intent, and a missing activity is only logged.
   */
  public static void startActivitySafely(Context context, Intent intent) {
    if (!DeviceActions.collapsePanels(context)) {
      context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
    if (KeyguardUtils.isKeyguardLocked(context)) {
      context.sendBroadcast(new Intent("com.android.systemui.screenshot.DISMISSINGKEYGUARD"));
    }
    try {
      context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    } catch (ActivityNotFoundException ex) {
      Log.d(TAG, "startActivitySafely : ", ex);
    }
  }

  /**
   * Presence check only: getInt without a default throws SettingNotFoundException for an absent
   * key, so any stored value returns true.
   */
  public static boolean hasVirtualKeySetting(Context context) {
    try {
      Settings.System.getInt(context.getContentResolver(), VIRTUAL_KEY_SETTING);
      return true;
    } catch (Settings.SettingNotFoundException ex) {
      Log.d(TAG, "hasQikuKeyDisableFeature : ", ex);
    }
    return false;
  }

  public static boolean isVirtualKeyDisabled(Context context) {
    try {
      int state = Settings.System.getInt(context.getContentResolver(), VIRTUAL_KEY_SETTING);
      return state == 0;
    } catch (Settings.SettingNotFoundException ex) {
      Log.d(TAG, "isQikuKeyDisable : ", ex);
      // An absent setting counts as not disabled.
      return false;
    }
  }

  /**
   * Writes 2 when the stored value is 0 and 0 for any other value; nothing is written when the key
   * is missing.
   */
  public static void toggleVirtualKey(Context context) {
    try {
      int state = Settings.System.getInt(context.getContentResolver(), VIRTUAL_KEY_SETTING);
      Settings.System.putInt(context.getContentResolver(), VIRTUAL_KEY_SETTING,
          state == 0 ? 2 : 0);
    } catch (Settings.SettingNotFoundException ex) {
      Log.d(TAG, "toggleQikuKeyDisable : ", ex);
    }
  }

  public static boolean isNavigationKeyHidden(Context context) {
    // True when the virtual-key setting exists or no navigation bar is reported.
    return DeviceActions.hasVirtualKeySetting(context) ||
            !DeviceActions.hasNavigationBar(context);
  }

  public static boolean isBackActionDisabled(Context context) {
    // && binds tighter than ||, so this reads: virtual key disabled, or the service on together
    // with key interception enabled.
    return DeviceActions.isVirtualKeyDisabled(context) ||
            DeviceActions.isAccessibilityServiceEnabled(context) &&
                    KeyInterceptState.isEnabled();
  }

  /**
   * Picks the mechanism by the setting's presence, as isBackActionDisabled does. Without the
   * setting it enables the service when permitted, then flips KeyInterceptState.
   */
  public static void toggleBackAction(Context context) {
    if (DeviceActions.hasVirtualKeySetting(context)) {
      DeviceActions.toggleVirtualKey(context);
    } else {
      DeviceActions.ensureAccessibilityService(context);
      KeyInterceptState.toggle();
    }
  }

  /**
   * Queries the window manager service through hidden WindowManagerGlobal. The result stays false
   * when both that query and the resource lookup fail.
   */
  private static boolean hasNavigationBar(Context context) {
    boolean hasNav = false;
    try {
      Object windowManager = Class.forName("android.view.WindowManagerGlobal").getMethod("getWindowManagerService").invoke(null);
      hasNav = (Boolean)windowManager.getClass().getMethod("hasNavigationBar").invoke(windowManager);
    } catch (Exception e) {
      Log.d(TAG, "hasNavigationBar : ", e);
      // Fallback reads the framework's config_showNavigationBar value where the resource exists.
      int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
      if (id != 0) {
        hasNav = context.getResources().getBoolean(id);
      }
    }
    return hasNav;
  }

}
