package com.dalrira.magicball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalrira.magicball.provider.PathKey;
import com.dalrira.magicball.provider.TileSpec;
import com.dalrira.magicball.tile.BallTile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void crashIsWrittenToTheLogDirectory() {
        // MainApplication installed the handler at start; a crash lands as a log file.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File[] logs = new File(ResourceConfig.getLogDirectory(app)).listFiles();
        assertEquals(1, logs.length);
        assertTrue(com.dalrira.magicball.device.FileUtils.readFile(logs[0].getPath()).contains("boom"));
    }

    @Test
    public void everyTileKeyRoundTripsThroughTheRegistry() {
        for (String key : ActionRegistry.ALL_KEYS) {
            BallTile tile = ActionRegistry.fromKey(app, key);
            assertEquals(key, ActionRegistry.keyOf(tile));
        }
        assertEquals(ActionRegistry.NULL_KEY, ActionRegistry.keyOf(ActionRegistry.fromKey(app, "unknown")));
    }

    @Test
    public void slotIsSavedAndSurvivesJson() {
        TileSpec spec = new TileSpec(0, 1, 2, "wifi");
        spec.save(app);
        assertEquals("wifi", TileSpec.obtain(app, 0, 1, 2).flattened);
        TileSpec copy = new TileSpec(spec.toString());
        assertEquals(spec.toString(), copy.toString());
        spec.clearFlattened(app);
        assertNull(TileSpec.obtain(app, 0, 1, 2).flattened);
    }

    @Test(expected = IllegalArgumentException.class)
    public void badSlotJsonIsRejected() {
        new TileSpec("{not json");
    }

    @Test
    public void shortcutKeyParsesBackEqualAndRejectsJunk() {
        PathKey key = new PathKey("com.example", 42, "Calc|pro");
        assertEquals(key, PathKey.parse(key.toKey()));
        assertNull(PathKey.parse("com.example|x|title"));
        assertNull(PathKey.parse("nothing"));
        assertFalse(key.equals(new PathKey("com.example", 43, "Calc|pro")));
    }
}
