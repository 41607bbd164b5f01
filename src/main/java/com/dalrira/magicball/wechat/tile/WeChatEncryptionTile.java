/*
 * Overlay tile that shows and toggles the remote decrypt switch through the ContextHub singleton.
 * It is visible only while encryption is enabled, picks an open or closed icon from the decrypt
 * state, and flips that state on tap. While its view is attached it keeps a TileCryptListener
 * registered, and each remote change schedules a TileRefreshRunnable that re-posts the overlay for
 * the current app.
 */
package com.dalrira.magicball.wechat.tile;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.dalrira.crypto.ipc.CryptListener;
import com.dalrira.magicball.R;
import com.dalrira.magicball.ResourceConfig;
import com.dalrira.magicball.wechat.ContextHub;

public class WeChatEncryptionTile extends BallOverlay
{
    private static final String TAG = "WeChatEncryptionTile";
    private CryptListener cryptListener;
    private Handler handler;
    private PackageManager packageManager;

    public WeChatEncryptionTile(Context context) {
        super(context);
        // A no-argument Handler binds to the looper of the constructing thread, and the delayed
        // refreshes run there.
        handler = new Handler();
        cryptListener = new TileCryptListener(this);
    }

    final void scheduleRefresh() {
        // Each change schedules its own refresh, so two quick changes post two refreshes.
        handler.postDelayed(new TileRefreshRunnable(this), 265L);
    }

    @Override
    public boolean isVisible() {
        return ContextHub.getInstance(context).isWork();
    }

    @Override
    public Drawable getTintedDrawable() {
        Drawable drawable = getIcon();
        // Blue when decryption is on and the shared dark gray otherwise; getIcon also switches on
        // the same state, which is read from the service again.
        drawable.setColorFilter(ContextHub.getInstance(context).isShowPoem() ? ResourceConfig.BLUE_COLOR : tintColor, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    @Override
    public Drawable getIcon()
    {
        return context.getResources().getDrawable(ContextHub.getInstance(context).isShowPoem() ? R.drawable.ball_wechat_open : R.drawable.ball_wechat_close);
    }

    @Override
    public String getLabel()
    {
        if ( packageManager == null )
            packageManager = context.getPackageManager();
        try {
            // Uses the crypt package's own application label; if the package is absent or the
            // lookup fails, a fixed fallback string is returned.
            return packageManager.getApplicationInfo(ContextHub.WECHAT_PACKAGE, 0).loadLabel(packageManager).toString();
        } catch (Exception ex) {
            Log.d(TAG, "getLabel", ex);
            return "微信加密";
        }
    }

    @Override
    public void onTap()
    {
        ContextHub.getInstance(context).toggleShowPoem();
    }

    @Override
    public void onViewAttachedToWindow(View view)
    {
        ContextHub.getInstance(context).addListener(cryptListener);
        // Attaching adds the listener, so updates flow only while the view is on screen; the tint
        // is chosen from the current decrypt state.
        tint(ContextHub.getInstance(context).isShowPoem() ? ResourceConfig.PRIMARY_COLOR : -1);
    }

    @Override
    public void onViewDetachedFromWindow(View view)
    {
        // Removing the listener on detach stops the hub's list from holding tiles whose views are
        // gone.
        ContextHub.getInstance(context).removeListener(cryptListener);
    }
}
