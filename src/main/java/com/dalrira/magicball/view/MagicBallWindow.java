/*
 * Owns the floating ball overlay and its expanded panel. create() adds four windows: the ball, a
 * full-screen panel added hidden, and two invisible 1x1 detector windows whose visible display
 * frames show the status bar and the soft keyboard to the layout listeners. It also starts helper
 * services, registers for EventBus events and schedules the fade. destroy() undoes all of this and
 * nulls the views, which the listeners, the handler and many methods test before acting. Ball
 * state lives in ballParams, which the listener classes share.
 */
package com.dalrira.magicball.view;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.dalrira.magicball.BackgroundRunner;
import com.dalrira.magicball.DeviceMonitor;
import com.dalrira.magicball.ResourceConfig;
import com.dalrira.magicball.app.SettingsActivity;
import com.dalrira.magicball.wechat.ContextHub;
import com.dalrira.magicball.wechat.OverlayHelper;
import com.dalrira.magicball.event.AppSwitchEvent;
import com.dalrira.magicball.event.CollapsePanelEvent;
import com.dalrira.magicball.event.ThemeChangedEvent;
import com.dalrira.magicball.event.ExpandPanelEvent;
import com.dalrira.magicball.event.ForceNotFullScreenEvent;
import com.dalrira.magicball.event.LocaleChangedEvent;
import com.dalrira.magicball.event.ReloadTilesEvent;
import com.dalrira.magicball.event.ScreenOffEvent;
import com.dalrira.magicball.event.FontChangedEvent;
import com.dalrira.magicball.event.ScreenshotRequestEvent;
import com.dalrira.magicball.event.ShortcutAddedEvent;
import com.dalrira.magicball.event.PackageRemovedEvent;
import com.dalrira.magicball.event.DelayVisibleEvent;
import com.dalrira.magicball.event.ScreenshotDoneEvent;
import com.dalrira.magicball.device.DensityUtil;
import com.dalrira.magicball.device.DeviceActions;
import com.dalrira.magicball.device.PermissionUtils;
import com.dalrira.magicball.provider.TileSpec;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MagicBallWindow {

    private static final String TAG = "MagicBallWindow";

    /**
     * These actions are broadcast at the end of create() and of destroy().
     */
    private static final String ACTION_MAGICBALL_CREATE = "com.dalrira.magicball.app.action.MAGICBALL_CREATE";
    private static final String ACTION_MAGICBALL_DESTROY = "com.dalrira.magicball.app.action.MAGICBALL_DESTROY";

    public static final float BALL_SIZE_DP = 48f;
    static final int MSG_FADE_ALPHA = 0x00;
    static final int MSG_PANEL_CHECK = 0x01;
    private static final int ALPHA_FADE_DELAY_MS = 3000;
    /**
     * The faded alpha is the stored alpha percentage × 0.6, so 100 fades to 60 and 50 fades to 30.
     */
    static final float ALPHA_FADE_SCALE = 0.6f;
    static final int PANEL_CHECK_DELAY_MS = 1500;
    private static final int KEYBOARD_GAP_DP = 96;

    /**
     * This preference flag limits the writing of default tiles to the first construction.
     */
    private static final String KEY_TILES_INIT = "tiles_init";

    /**
     * The snapped ball position is written by animateToEdge() and read by create() on the next
     * start.
     */
    public static final String KEY_LAYOUT_X = "layout_x";
    public static final String KEY_LAYOUT_Y = "layout_y";

    public static final int MAX_PERCENT = 100;

    Context context;

    private DeviceMonitor floatingHelper;
    private OverlayHelper overlayHelper;

    SharedPreferences prefs;

    /**
     * The screen size in pixels is read in the constructor and refreshed in
     * onConfigurationChanged(). All edge snapping and clamping use it.
     */
    int screenHeight;
    int screenWidth;

    WindowManager windowManager;
    private LayoutParams expandParams;

    /**
     * The listener and runnable classes share this object; they change x and y and push them with
     * updateViewLayout. It is null until create() runs.
     */
    WindowManager.LayoutParams ballParams;

    ExpandView expandPanel;
    MagicBallTouchView ballView;

    /**
     * An invisible 1x1 window at the top left. The top of its visible display frame is the status
     * bar height, and a top of 0 is read as full screen.
     */
    View statusBarDetectView;
    private LayoutParams statusBarDetectParams;

    /**
     * A reused buffer, filled by animateToEdge() and by StatusBarRectUpdater.
     * StatusBarLayoutListener reads it right after animateToEdge() fills it.
     */
    Rect statusBarRect = new Rect();
    /**
     * An invisible 1x1 window whose visible frame bottom rises when the keyboard shows. Its GONE
     * state also marks the views that the package-installer branch of the AppSwitchEvent handler
     * has hidden.
     */
    View inputMethodDetectView;

    private boolean fullScreen;

    /**
     * Set by the ScreenshotRequestEvent handler when the ball or the panel was showing, so the
     * ScreenshotDoneEvent handler knows whether to show the ball again.
     */
    boolean wasVisibleBeforeScreenshot;

    Handler handler = new MagicBallHandler(this);

    private ViewTreeObserver.OnGlobalLayoutListener statusBarLayoutListener = new StatusBarLayoutListener(this);

    private ViewTreeObserver.OnGlobalLayoutListener inputMethodLayoutListener = new InputMethodLayoutListener(this);

    private AnimatorListenerAdapter expandAnimatorListener = new ExpandAnimatorListener(this);
    private AnimatorListenerAdapter collapseAnimatorListener = new CollapseAnimatorListener(this);

    /**
     * Only reads the screen metrics, writes the default tiles on first run and tries to enable the
     * accessibility service. No window exists until create() is called.
     */
    public MagicBallWindow(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);

        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        initTiles(this.context);
        enableAccessibility(this.context);
    }

    /**
     * Writes the comma-separated default tiles into a grid filled row by row: with 4 columns, item
     * 5 goes to row 1, column 1. The flag is set first, so this runs at most once per preference
     * store.
     */
    void initTiles(Context context) {
        if (!prefs.getBoolean(KEY_TILES_INIT, false)) {
            prefs.edit().putBoolean(KEY_TILES_INIT, true).apply();
            String defaults = ResourceConfig.getDefaultTiles(context);
            Log.d(TAG, "initTilesIfNeed defaults : " + defaults);
            String[] items = defaults.split(",");
            int size = items.length;
            int column = ResourceConfig.getColumnCount(context);
            for (int i = 0; i < size; i++) {
                new TileSpec(0, i / column, i % column, items[i]).save(context);
            }
        }
    }

    /**
     * Any exception is logged and dropped, so construction goes on without the service.
     */
    private static void enableAccessibility(Context context) {
        try {
            DeviceActions.ensureAccessibilityService(context);
        } catch (Exception e) {
            Log.d(TAG, "enabledAccessibilityService fail :", e);
        }
    }

    /**
     * Clamps a size setting to 0..100, then maps it linearly to a scale of 0.5..1.5, with 50
     * giving 1.0. For example, 80 gives (30 / 50) × 0.5 + 1 = 1.3.
     */
    private float iconScale(int size) {
        return (Math.min(MAX_PERCENT, Math.max(0, size)) - 50) / 50f * 0.5F + 1f;
    }

    /**
     * Builds everything only when no ball exists, so a second call only logs. The ball window is
     * added first because the detector listeners and animateToEdge() use ballParams. EventBus
     * registration comes after all views exist, since the handlers use them.
     */
    public void create() {
        if (ballView == null) {
            int x = prefs.getInt(KEY_LAYOUT_X, 0);
            // With no saved position, the ball starts at the left edge, two thirds of the way
            // down: a screen 1920 px tall gives y = 1280.
            int y = prefs.getInt(KEY_LAYOUT_Y, screenHeight * 2 / 3);

            int startSize = prefs.getInt(SettingsActivity.KEY_FLOAT_ICON_SIZE, 50);
            // The size is 48 dp × iconScale. At density 3 with a setting of 80, that is 144 × 1.3
            // = 187 px after truncation.
            int size = (int) (iconScale(startSize) * DensityUtil.dpToPx(BALL_SIZE_DP, context.getResources()));
            ballParams = createLayoutParams(size, size, Gravity.START | Gravity.TOP);
            ballParams.x = x;
            ballParams.y = y;

            boolean showOnLockScreen = prefs.getBoolean(SettingsActivity.KEY_SHOW_ON_LOCK_SCREEN, false);
            // Without overlay permission, the type from createLayoutParams stays. With it, the
            // lock-screen setting selects TYPE_SYSTEM_ERROR, which getUsableHeight() also checks.
            if (PermissionUtils.canDrawOverlays(context)) {
                ballParams.type = showOnLockScreen ? LayoutParams.TYPE_SYSTEM_ERROR :
                        LayoutParams.TYPE_SYSTEM_ALERT;
            }
            ballParams.flags |= LayoutParams.FLAG_LAYOUT_IN_SCREEN;

            ballView = new MagicBallTouchView(this, context);
            ballView.getBall().setImageResource(2130837621);
            windowManager.addView(ballView, ballParams);
            refreshAlpha();

            statusBarDetectParams = createLayoutParams(1, 1, Gravity.START | Gravity.TOP);
            // If adding the view with TYPE_SYSTEM_OVERLAY throws, it is added again as TYPE_TOAST;
            // the input detector below does the same with TYPE_PHONE.
            statusBarDetectParams.type = LayoutParams.TYPE_SYSTEM_OVERLAY;
            statusBarDetectParams.alpha = 0;
            statusBarDetectView = new View(context);
            try {
                windowManager.addView(statusBarDetectView, statusBarDetectParams);
            } catch (Exception e) {
                Log.d(TAG, "add StatusBarDetectView : ", e);
                statusBarDetectParams.type = LayoutParams.TYPE_TOAST;
                windowManager.addView(statusBarDetectView, statusBarDetectParams);
            }
            // Each layout pass of this window snaps the ball again and reports the full-screen
            // state through StatusBarLayoutListener.
            statusBarDetectView.getViewTreeObserver().addOnGlobalLayoutListener(statusBarLayoutListener);

            WindowManager.LayoutParams inputMethodParams = createLayoutParams(1, 1, Gravity.START |
                    Gravity.BOTTOM);
            inputMethodParams.type = LayoutParams.TYPE_PHONE;
            // Together with FLAG_NOT_FOCUSABLE from createLayoutParams, ALT_FOCUSABLE_IM lets the
            // keyboard affect this window, and ADJUST_RESIZE shrinks its visible frame, which
            // InputMethodLayoutListener measures.
            inputMethodParams.flags |= LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            inputMethodParams.softInputMode = LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            inputMethodParams.alpha = 0;
            inputMethodDetectView = new View(context);
            try {
                windowManager.addView(inputMethodDetectView, inputMethodParams);
            } catch (Exception e) {
                Log.d(TAG, "add InputMethodDetectView : ", e);
                inputMethodParams.type = LayoutParams.TYPE_TOAST;
                windowManager.addView(inputMethodDetectView, inputMethodParams);
            }
            inputMethodDetectView.getViewTreeObserver().addOnGlobalLayoutListener
                    (inputMethodLayoutListener);

            // The panel covers the screen and starts GONE. A click outside its content collapses
            // it, and ADJUST_NOTHING keeps the keyboard from resizing it.
            expandPanel = new ExpandView(context);
            expandPanel.setWindow(this);
            expandPanel.setOnOutsideClickListener(new CollapseOnOutsideClickListener(this));
            expandParams = createLayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, Gravity.CENTER);
            if (PermissionUtils.canDrawOverlays(context)) {
                expandParams.type = showOnLockScreen ? LayoutParams.TYPE_SYSTEM_ERROR :
                        LayoutParams.TYPE_SYSTEM_ALERT;
            }
            expandParams.flags |= LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            expandParams.softInputMode = LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
            windowManager.addView(expandPanel, expandParams);
            expandPanel.setVisibility(View.GONE);

            floatingHelper = new DeviceMonitor(context);
            floatingHelper.start();

            overlayHelper = new OverlayHelper(context);
            overlayHelper.register();

            ContextHub.getInstance(context).start();

            EventBus.getDefault().register(this);

            // The ball fades after 3 s unless something schedules the fade again.
            scheduleFade();

            context.sendBroadcast(new Intent(ACTION_MAGICBALL_CREATE));

            Log.d(TAG, "magicball create");
        } else {
            Log.d(TAG, "magicball create mMagicBallView == null");
        }
    }

    /**
     * The fade is cancelled even when nothing was created. The windows are removed before the
     * references are nulled. After that, listeners and posted runnables that check ballView do
     * nothing, and a second call only logs.
     */
    public void destroy() {
        cancelFade();

        if (ballView != null) {
            windowManager.removeView(ballView);
            windowManager.removeView(expandPanel);
            windowManager.removeView(statusBarDetectView);
            windowManager.removeView(inputMethodDetectView);
            ballView = null;
            expandPanel = null;
            statusBarDetectView = null;
            inputMethodDetectView = null;

            floatingHelper.stop();
            overlayHelper.unregister();

            ContextHub.getInstance(context).stop();

            EventBus.getDefault().unregister(this);

            context.sendBroadcast(new Intent(ACTION_MAGICBALL_DESTROY));

            Log.d(TAG, "magicball destroy");
        } else {
            Log.d(TAG, "magicball destroy mMagicBallView == null");
        }
    }

    /**
     * Rebuilds all windows, so the settings that create() reads, such as the saved position, the
     * size and the lock-screen type, take effect.
     */
    final void restart() {
        destroy();
        create();
    }

    /**
     * Applies the alpha now and restarts the fade timer. The stored preference is not changed
     * here.
     */
    public void setBallAlpha(int alpha) {
        applyAlpha(alpha, true);
    }

    private void applyAlpha(int alpha, boolean scheduleFade) {
        if (ballView != null) {
            // For example, 150 becomes 100 and an alpha of 1.0, while -5 becomes 0 and an alpha of
            // 0.0.
            alpha = Math.min(MAX_PERCENT, Math.max(0, alpha));
            float a = alpha / (float) MAX_PERCENT;
            ballView.setAlpha(a);
            if (scheduleFade) {
                scheduleFade();
            }
        }
    }

    /**
     * Resizes the ball from a 0..100 setting, restores the stored alpha and restarts the fade
     * timer. It then snaps without animation, because the new width changes the x of the right
     * edge.
     */
    public void setBallSize(int startSize) {
        if (ballView != null) {
            int size = (int) (iconScale(startSize) * DensityUtil.dpToPx(BALL_SIZE_DP,
                    context.getResources()));
            ballParams.width = size;
            ballParams.height = size;
            windowManager.updateViewLayout(ballView, ballParams);
            refreshAlpha();
            scheduleFade();
            animateToEdge(false);
        }
    }

    @Subscribe
    public void onEvent(CollapsePanelEvent event) {
        Log.d(TAG, "MagicBallKey onEvent CollapsePanelEvent");
        collapsePanel();
    }

    @Subscribe
    public void onEvent(ExpandPanelEvent event) {
        Log.d(TAG, "onEvent ExpandPanelEvent");
        expandPanel();
    }

    @Subscribe
    public void onEvent(AppSwitchEvent event) {
        if (ballView == null || expandPanel == null || statusBarDetectView == null) {
            return;
        }

        // On API 23 and above, the system package installer hides all four windows. Switching to
        // any other app shows them again, using the input detector's GONE state as the marker, and
        // the panel stays hidden.
        if (Build.VERSION.SDK_INT >= 23) {
            if ("com.android.packageinstaller".equals(event.packageName) ||
                    "com.google.android.packageinstaller".equals(event.packageName)) {
                ballView.setVisibility(View.GONE);
                statusBarDetectView.setVisibility(View.GONE);
                expandPanel.setVisibility(View.GONE);
                inputMethodDetectView.setVisibility(View.GONE);
            } else if (inputMethodDetectView.getVisibility() == View.GONE) {
                ballView.setVisibility(View.VISIBLE);
                statusBarDetectView.setVisibility(View.VISIBLE);
                inputMethodDetectView.setVisibility(View.VISIBLE);
            }
        }

        // Returns early while the installer branch keeps the views hidden.
        updateVisibility();

        if ("com.android.systemui".equals(event.packageName)) {
            collapsePanel();
        }
    }

    @Subscribe
    public void onEvent(ScreenshotRequestEvent event) {
        // Acts only when screenshots should not show the ball: it records whether the ball or the
        // panel was visible, and hides only the ball.
        if (!prefs.getBoolean(SettingsActivity.KEY_SCREENSHOT_VISIBLE, false)) {
            if (ballView != null && expandPanel != null) {
                wasVisibleBeforeScreenshot = ballView.getVisibility() == View.VISIBLE || expandPanel.getVisibility() == View.VISIBLE;
                ballView.setVisibility(View.GONE);
            } else {
                wasVisibleBeforeScreenshot = false;
            }
        }
    }

    @Subscribe
    public void onEvent(ScreenshotDoneEvent event) {
        if (wasVisibleBeforeScreenshot && ballView != null) {
            ballView.setVisibility(View.VISIBLE);
        }
        // The flag is cleared every time, so a later Done event with no Request leaves the ball
        // alone.
        wasVisibleBeforeScreenshot = false;
    }

    @Subscribe
    public void onEvent(ScreenOffEvent event) {
        collapsePanel();
    }

    /**
     * Locale, font and package-removal changes only ask the tile views to reload, through a
     * ReloadTilesEvent.
     */
    @Subscribe
    public void onEvent(LocaleChangedEvent event) {
        EventBus.getDefault().post(new ReloadTilesEvent());
    }

    @Subscribe
    public void onEvent(ThemeChangedEvent event) {
        // Rebuilds all windows 500 ms later, through a RestartRunnable on the handler.
        handler.postDelayed(new RestartRunnable(this), 500);
    }

    @Subscribe
    public void onEvent(FontChangedEvent event) {
        EventBus.getDefault().post(new ReloadTilesEvent());
    }

    @Subscribe
    public void onEvent(PackageRemovedEvent event) {
        EventBus.getDefault().post(new ReloadTilesEvent());
    }

    @Subscribe
    public void onEvent(ForceNotFullScreenEvent event) {
        // Changes the flag on the status-bar detector window only; ballParams and the panel are
        // left as they are.
        if (event.enabled) {
            statusBarDetectParams.flags |= LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
        } else {
            statusBarDetectParams.flags &= ~LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
        }
        windowManager.updateViewLayout(statusBarDetectView, statusBarDetectParams);
    }

    @Subscribe
    public void onEvent(DelayVisibleEvent event) {
        // Zero or negative delays are ignored, and the hide runs through the handler.
        if (event.timeMillis > 0) {
            handler.post(new HideViewsRunnable(this, event));
        }
    }

    @Subscribe
    public void onEvent(ShortcutAddedEvent event) {
        // A null tile clears the overlay image.
        Drawable drawable = event.tile != null ? event.tile.getIcon() : null;
        ballView.getBallOverlay().setImageDrawable(drawable);
    }

    void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        updateVisibility();
    }

    /**
     * Hides the ball and the panel when the screen is full screen in landscape with
     * show-on-full-screen off, or when the screen is locked with show-on-lock-screen off.
     * Otherwise the ball is shown only while the panel is GONE, so it never appears over an open
     * panel. Skipped before create(), after destroy() and while the installer branch hides the
     * views.
     */
    private void updateVisibility() {
        if (expandPanel == null || ballView == null || inputMethodDetectView == null ||
                inputMethodDetectView.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean hide = false;
        if (fullScreen && !prefs.getBoolean(SettingsActivity.KEY_SHOW_ON_FULL_SCREEN, true) &&
                context.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hide = true;
        }
        if (DensityUtil.isScreenLocked(context)) {
            if (!prefs.getBoolean(SettingsActivity.KEY_SHOW_ON_LOCK_SCREEN, false)) {
                hide = true;
            }
        }
        if (hide) {
            expandPanel.setVisibility(View.GONE);
            ballView.setVisibility(View.GONE);
        } else if (expandPanel.getVisibility() == View.GONE) {
            ballView.setVisibility(View.VISIBLE);
        }
    }

    public void expandPanel() {
        if (expandPanel != null && ballView != null) {
            // Clearing FLAG_NOT_FOCUSABLE lets the panel take focus while it is open;
            // collapsePanel() sets the flag back.
            expandParams.flags &= ~LayoutParams.FLAG_NOT_FOCUSABLE;
            expandParams.flags |= LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            windowManager.updateViewLayout(expandPanel, expandParams);
            expandPanel.setAlpha(1.0f);
            expandPanel.setVisibility(View.VISIBLE);
            expandPanel.expand(expandAnimatorListener);
            // Starts the panel-check loop at once. It repeats every 1.5 s until the panel is no
            // longer visible or collapsePanel() removes the message.
            handler.sendEmptyMessage(MSG_PANEL_CHECK);
        } else {
            Log.d(TAG, "expendPanel  mExpandView : " + expandPanel + ", mMagicBallView : " + ballView);
        }
    }

    public void collapsePanel() {
        if (expandPanel != null && ballView != null) {
            // An already collapsed panel is left as it is, so repeated collapse events have no
            // effect.
            if (!expandPanel.isCollapsed()) {
                expandParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
                expandParams.flags &= ~LayoutParams.FLAG_ALT_FOCUSABLE_IM;
                windowManager.updateViewLayout(expandPanel, expandParams);
                refreshAlpha();
                expandPanel.collapse(collapseAnimatorListener);
                handler.removeMessages(MSG_PANEL_CHECK);
            } else {
                Log.d(TAG, "collapsePanel  mExpandView isCollapsed");
            }
        } else {
            Log.d(TAG, "collapsePanel  mExpandView : " + expandPanel + ", mMagicBallView : " + ballView);
        }
    }

    /**
     * Applies the stored alpha percentage again (default 100) without scheduling a fade.
     */
    final void refreshAlpha() {
        int alpha = prefs.getInt(SettingsActivity.KEY_FLOAT_ICON_ALPHA, 100);
        applyAlpha(alpha, false);
    }

    final void scheduleFade() {
        // Removing any pending fade first keeps at most one in the queue, so each call restarts
        // the 3 s countdown.
        cancelFade();
        handler.sendEmptyMessageDelayed(MSG_FADE_ALPHA, ALPHA_FADE_DELAY_MS);
    }

    final void cancelFade() {
        handler.removeMessages(MSG_FADE_ALPHA);
    }

    /**
     * Keeps the ball's relative vertical position across a rotation. Old height 1920, ball 144 and
     * y 888 give a ratio of 888 / 1776 = 0.5, and a new height of 1080 gives y = 0.5 × 936 = 468.
     * It then snaps to the new edge, runs a background update and reads the status bar again 500
     * ms later. create() must have run first, since ballParams and statusBarDetectView are used
     * here without a null check.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        int height = ballParams.height;
        float offsetRatio = ballParams.y / ((float) screenHeight - height);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        ballParams.y = (int) (offsetRatio * (screenHeight - height));
        animateToEdge(true);

        BackgroundRunner.execute(new DelayedUpdateRunnable(this));

        statusBarDetectView.postDelayed(new StatusBarRectUpdater(this), 500);
    }

    /**
     * Compares the ball's left x, not its centre, with half the screen width.
     */
    public boolean isBallOnLeft() {
        return ballParams.x < screenWidth / 2;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * With TYPE_SYSTEM_ERROR (show on lock screen), the full screen height counts. Otherwise it
     * uses the input detector's visible frame bottom, capped at the screen height, so the area
     * under a shown keyboard is left out.
     */
    public int getUsableHeight() {
        if (ballParams.type == LayoutParams.TYPE_SYSTEM_ERROR) {
            return screenHeight;
        } else {
            final Rect rect = new Rect();
            inputMethodDetectView.getWindowVisibleDisplayFrame(rect);
            return Math.min(rect.bottom, screenHeight);
        }
    }

    public View getBallView() {
        return ballView;
    }

    public int getBallX() {
        return ballParams.x;
    }

    public int getBallY() {
        return ballParams.y;
    }

    public int getBallWidth() {
        return ballParams.width;
    }

    public int getBallHeight() {
        return ballParams.height;
    }

    public float getBallAlpha() {
        return ballView.getAlpha();
    }

    /**
     * Builds the base params for every window here: TYPE_TOAST from API 19, otherwise
     * TYPE_SYSTEM_ALERT, and callers may override the type. The window never takes focus, lets
     * touches outside its bounds reach the windows behind it and is told about those outside
     * touches.
     */
    public static LayoutParams createLayoutParams(int width, int height, int gravity) {
        int type = Build.VERSION.SDK_INT >= 19 ? LayoutParams.TYPE_TOAST :
                LayoutParams.TYPE_SYSTEM_ALERT;
        int flags = LayoutParams.FLAG_NOT_FOCUSABLE |
                LayoutParams.FLAG_NOT_TOUCH_MODAL |
                LayoutParams.FLAG_DITHER |
                LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        int format = PixelFormat.TRANSPARENT;
        LayoutParams result = new LayoutParams(width, height, type, flags, format);
        result.gravity = gravity;
        return result;
    }

    /**
     * Snaps the ball to the nearer side, judged by its centre, and clamps y between the bottom of
     * the status bar and the bottom of the screen. For example, width 1080, ball 144 and x 600
     * give a centre of 672 > 540, so x goes to 936; a y of 10 under a 72 px status bar becomes 72.
     */
    void animateToEdge(boolean animate) {
        if (ballView == null) {
            return;
        }
        int left = 0;
        if (ballParams.x + ballParams.width / 2 > screenWidth / 2) {
            left = screenWidth - ballParams.width;
        }

        statusBarDetectView.getWindowVisibleDisplayFrame(statusBarRect);
        ballParams.y = Math.min(Math.max(statusBarRect.top, ballParams.y), screenHeight -
                ballParams.height);

        if (animate) {
            int originX = ballParams.x;
            // Runs from 0 to 1000 over 265 ms on an ease curve. BallPositionAnimatorListener moves
            // x in between, and SnapAnimatorListener pins the final value.
            ValueAnimator animator = ValueAnimator.ofInt(0, 1000);
            animator.setInterpolator(PathInterpolatorCompat.create(.4f, 0, 0.2f, 1f));
            animator.setDuration(265);
            animator.addUpdateListener(new BallPositionAnimatorListener(this, originX, left));
            animator.addListener(new SnapAnimatorListener(this, left));
            animator.start();
        } else {
            ballParams.x = left;
            windowManager.updateViewLayout(ballView, ballParams);
        }

        // The target x is saved at once, before any animation finishes.
        prefs.edit().putInt(KEY_LAYOUT_X, left).putInt(KEY_LAYOUT_Y, ballParams.y).apply();
    }
}
