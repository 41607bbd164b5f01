package com.dalrira.magicball.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.service.quicksettings.Tile;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.dalrira.magicball.R;
import com.dalrira.magicball.event.AppSwitcherChangedEvent;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

/** The ball switch as the hidden screen and the Quick Settings tile reach it, through MagicBallProvider. */
@RunWith(RobolectricTestRunner.class)
public class SwitcherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void hiddenTasksSetReadAndToggleTheSwitcher() {
        ListView list = Robolectric.buildActivity(HiddenActivity.class).setup().get().findViewById(R.id.listView);
        list.performItemClick(null, 2, 2);
        assertTrue(prefs.getBoolean(SettingsActivity.KEY_APP_SWITCHER, false));
        assertEquals(MagicBallService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        list.performItemClick(null, 1, 1);
        assertEquals("getAppSwitcher : true", ShadowToast.getTextOfLatestToast());

        list.performItemClick(null, 0, 0);
        assertFalse(prefs.getBoolean(SettingsActivity.KEY_APP_SWITCHER, true));
        assertEquals(MagicBallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void settingsSwitchBindsTheBallAndOffUnbindsItOnce() {
        MagicBallService running = Robolectric.buildService(MagicBallService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MagicBallService.class), running.onBind(null));
        // As on a device, an unbind brings no onServiceDisconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        prefs.edit().putBoolean(SettingsActivity.KEY_APP_SWITCHER, true).commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        SettingsFragment settings = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.main_layout);
        assertNotNull(settings.service);

        ListView list = activity.findViewById(android.R.id.list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertFalse(prefs.getBoolean(SettingsActivity.KEY_APP_SWITCHER, true));
        assertEquals(1, settingsUnbinds());
        // A screen-on event syncs the screen with the switch, which stays off.
        EventBus.getDefault().post(new AppSwitcherChangedEvent());
        ShadowLooper.idleMainLooper();
        assertEquals(1, settingsUnbinds());
    }

    private long settingsUnbinds() {
        return shadowOf(app).getUnboundServiceConnections().stream().filter(c -> c instanceof SettingsServiceConnection).count();
    }

    @Test
    public void quickSettingsTileTurnsTheBallOn() {
        QuickSettingService tile = Robolectric.setupService(QuickSettingService.class);
        tile.onClick();
        assertTrue(prefs.getBoolean(SettingsActivity.KEY_APP_SWITCHER, false));
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        assertEquals(MagicBallService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void delayVisibleHidesTheBallForASecond() {
        Robolectric.buildService(MagicBallService.class, new Intent(app, MagicBallService.class)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        View ball = null;
        WindowManager wm = (WindowManager) app.getSystemService(Application.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view.getClass().getSimpleName().equals("MagicBallTouchView")) ball = view;
        }
        ListView list = Robolectric.buildActivity(HiddenActivity.class).setup().get().findViewById(R.id.listView);
        list.performItemClick(null, 3, 3);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, ball.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, ball.getVisibility());
    }
}
