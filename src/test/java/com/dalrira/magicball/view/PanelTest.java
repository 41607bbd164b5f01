package com.dalrira.magicball.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.dalrira.magicball.app.MagicBallService;
import com.dalrira.magicball.provider.TileSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void defaultTilesAreSavedAndAReorderSurvivesARestart() {
        Robolectric.buildService(MagicBallService.class, new Intent(app, MagicBallService.class)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("flashlight", TileSpec.obtain(app, 0, 0, 0).flattened);

        PanelView panel = new PanelView(app, 0, 3, 3);
        panel.setEditMode(true);
        assertTrue(panel.mEditMode);
        panel.onItemMove(0, 1);

        // A new panel, as after a restart, reads the saved order back.
        new PanelView(app, 0, 3, 3);
        assertEquals("screen_shot", TileSpec.obtain(app, 0, 0, 0).flattened);
        assertEquals("flashlight", TileSpec.obtain(app, 0, 0, 1).flattened);
    }
}
