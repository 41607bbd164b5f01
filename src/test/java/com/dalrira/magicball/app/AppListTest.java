package com.dalrira.magicball.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalrira.magicball.R;
import com.dalrira.magicball.provider.TileSpec;
import com.dalrira.magicball.tile.BallTile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    private static void install(ShadowPackageManager spm, String pkg, String label) {
        ComponentName name = new ComponentName(pkg, pkg + ".Main");
        spm.addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(name, filter);
        try {
            spm.getInternalMutablePackageInfo(pkg).applicationInfo.nonLocalizedLabel = label;
            spm.getInternalMutablePackageInfo(pkg).activities[0].nonLocalizedLabel = label;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void footerOpensLauncherAppsSortedByPinyin() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ShadowPackageManager spm = shadowOf(pm);
        install(spm, "com.example.zoo", "Zoo");
        install(spm, "com.example.bank", "银行");
        install(spm, "com.example.ali", "Apple");
        for (int i = 10; i < 40; i++) {
            install(spm, "com.example.moon" + i, "Moon " + i);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionSelectActivity.class)
                .putExtra(ActionSelectActivity.EXTRA_CELL_OBJ_KEY, new TileSpec(0, 2, 2, "null").toString());
        ActionSelectActivity activity = Robolectric.buildActivity(ActionSelectActivity.class, intent).setup().get();
        new OpenAppListClickListener((AppPickerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content)).onClick(null);
        activity.getSupportFragmentManager().executePendingTransactions();
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ListView list = activity.findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            String label = ((BallTile) adapter.getItem(i)).getLabel();
            if (label.equals("Zoo") || label.equals("银行") || label.equals("Apple")) {
                labels.append(label).append(',');
            }
        }
        assertEquals("Apple,银行,Zoo,", labels.toString());

        // A pick of M on the letter index scrolls the list to the first M app.
        View index = activity.findViewById(R.id.letter_index_view);
        index.layout(0, 0, 30, 270);
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 125, 0));
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
        int first = list.getFirstVisiblePosition();
        assertEquals('M', ((BallTile) adapter.getItem(first)).getLabel().charAt(0));
        assertEquals("Apple", ((BallTile) adapter.getItem(first - 1)).getLabel());
    }
}
