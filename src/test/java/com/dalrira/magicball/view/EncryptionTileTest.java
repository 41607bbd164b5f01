package com.dalrira.magicball.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.dalrira.crypto.ipc.CryptService;
import com.dalrira.magicball.AppStart;
import com.dalrira.magicball.AppSwitchDetector;
import com.dalrira.magicball.R;
import com.dalrira.magicball.app.MagicBallService;
import com.dalrira.magicball.wechat.tile.WeChatEncryptionTile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class EncryptionTileTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tileShowsTheStandInStateAndATapTogglesIt() throws Exception {
        CryptService crypt = AppStart.installCryptService(app);
        crypt.setEncryptEnabled(true);
        ExpandView expand = startAndEnterWeChat();

        PanelView panel = find(expand, PanelView.class);
        assertEquals("ball_overlay_wechat_encryption_tile", panel.mSelectedTile.flattened);
        TileView tileView = panel.createTileView(panel.mSelectedTile);
        assertTrue(tileView.getTile() instanceof WeChatEncryptionTile);
        assertEquals(R.drawable.ball_wechat_close, shadowOf(expand.ballView.getBallOverlay().getDrawable()).getCreatedFromResId());

        tileView.performClick();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(crypt.isDecryptEnabled());
        assertEquals(R.drawable.ball_wechat_open, shadowOf(expand.ballView.getBallOverlay().getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutTheServiceTheTileIsNotShown() throws Exception {
        Field hub = com.dalrira.magicball.wechat.ContextHub.class.getDeclaredField("instance");
        hub.setAccessible(true);
        hub.set(null, null);
        ExpandView expand = startAndEnterWeChat();

        assertNull(find(expand, PanelView.class).mSelectedTile);
        assertNull(expand.ballView.getBallOverlay().getDrawable());
    }

    private ExpandView startAndEnterWeChat() {
        Robolectric.buildService(MagicBallService.class, new Intent(app, MagicBallService.class)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.tencent.mm");
        event.setClassName("com.tencent.mm.ui.LauncherUI");
        Robolectric.setupService(AppSwitchDetector.class).onAccessibilityEvent(event);
        ShadowLooper.idleMainLooper();
        WindowManager wm = (WindowManager) app.getSystemService(Application.WINDOW_SERVICE);
        ExpandView expand = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof ExpandView) expand = (ExpandView) view;
        }
        assertNotNull(expand);
        return expand;
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
