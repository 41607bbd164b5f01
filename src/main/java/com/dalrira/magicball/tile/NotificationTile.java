/*
 * Tile that opens the notification shade through NotificationTapAction, blocked during an active
 * call or while the dialer's in-call screen is in front. fullScreen decides whether a tap first
 * posts ForceNotFullScreenEvent(true), and dismissed pairs that with a later false. AppSwitchEvent
 * updates both the dialer flag and the dismissal, FullScreenEvent sets fullScreen, and
 * PanelVisibilityEvent can end the dismissal. All of these events arrive only while BaseTile has
 * the tile registered.
 */
package com.dalrira.magicball.tile;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dalrira.magicball.AppSwitchDetector;
import com.dalrira.magicball.R;
import com.dalrira.magicball.platform.hardware.DeviceType;
import com.dalrira.magicball.event.AppSwitchEvent;
import com.dalrira.magicball.event.FullScreenEvent;
import com.dalrira.magicball.event.ForceNotFullScreenEvent;
import com.dalrira.magicball.event.PanelVisibilityEvent;
import com.dalrira.magicball.device.DensityUtil;
import com.dalrira.magicball.view.TileView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NotificationTile extends BaseTile {
    /**
     * Set from FullScreenEvent; decides whether a tap posts ForceNotFullScreenEvent(true).
     */
    boolean fullScreen;
    /**
     * Set by NotificationTapAction; cleared, with ForceNotFullScreenEvent(false), on the next qualifying event.
     */
    boolean dismissed;
    /**
     * Seeded from the app already in front when the tile is built, so the blocked state is right
     * before any AppSwitchEvent.
     */
    private boolean foregroundDialer = isDialerInCall(AppSwitchDetector.getCurrentPackage(),
            AppSwitchDetector.getCurrentClass());

    public NotificationTile(Context context) {
        super(context);
    }

    @Override
    protected boolean isBlocked() {
        return foregroundDialer || DensityUtil.isCallActive(context);
    }

    @Override
    public Drawable getIcon() {
        return context.getResources().getDrawable(R.mipmap.call_active);
    }

    @Override
    public String getLabel() {
        return context.getString(R.string.call);
    }

    @Override
    public void startAction() {
        TileView view = getView();
        // Posted on the view, so the action runs on the UI thread 315 ms later.
        view.postDelayed(new NotificationTapAction(this), 315);
    }

    // True when the dialer's in-call screen is in the foreground on a supported device.
    private boolean isDialerInCall(String packageName, String className) {
        return DeviceType.isPure360UI() && "com.android.dialer".equals(packageName) &&
                "com.android.incallui.InCallActivity".equals(className);
    }

    @Subscribe
    public void onEvent(AppSwitchEvent event) {
        // A switch to systemui, such as the shade the tap opened, keeps the dismissal; any other
        // package ends it.
        if (dismissed && !"com.android.systemui".equals(event.packageName)) {
            EventBus.getDefault().post(new ForceNotFullScreenEvent(false));
            dismissed = false;
        }
        boolean dialerInCall = isDialerInCall(event.packageName, event.className);
        // Re-tints only on a change, e.g. going from the in-call screen to a launcher turns true
        // into false and refreshes once.
        if (foregroundDialer != dialerInCall) {
            foregroundDialer = dialerInCall;
            refresh();
        }
    }

    @Subscribe
    public void onEvent(FullScreenEvent event) {
        // Only stored: it affects the next tap, not the tint.
        fullScreen = event.fullScreen;
    }

    @Subscribe
    public void onEvent(PanelVisibilityEvent event) {
        if (dismissed && event.visible) {
            EventBus.getDefault().post(new ForceNotFullScreenEvent(false));
            dismissed = false;
        }
    }
}
