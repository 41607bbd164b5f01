/*
 * Screen for choosing the action bound to a ball slot. The slot arrives as a JSON string extra and
 * is parsed into a TileSpec; without a valid spec the activity finishes at once. After closing the
 * notification shade it shows an AppPickerFragment. When a tile is picked, onTileSelected stores
 * the tile's key in the spec, saves it, posts a ShortcutEntryEvent and returns RESULT_OK.
 */
package com.dalrira.magicball.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.dalrira.magicball.ActionRegistry;
import com.dalrira.magicball.R;
import com.dalrira.magicball.device.DensityUtil;
import com.dalrira.magicball.device.DeviceActions;
import com.dalrira.magicball.device.StatusBarUtils;
import com.dalrira.magicball.event.ShortcutEntryEvent;
import com.dalrira.magicball.provider.TileSpec;
import com.dalrira.magicball.tile.BallTile;

import org.greenrobot.eventbus.EventBus;

public class ActionSelectActivity extends AppCompatActivity {

    private static final String TAG = "ActionSelectActivity";
    private static final String FRAGMENT_TAG = "app_fragment";
    public static final String EXTRA_CELL_OBJ_KEY = "cell_obj_key";
    private TileSpec tileObj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_action);

        DensityUtil.setStatusBarTranslucent(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.orb_action_back_selector);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        StatusBarUtils.setDarkStatusBarIcon(this, true);


        // Parsing comes before any panel or fragment work, so an invalid launch never builds the
        // picker.
        tileObj = parseTileObj(getIntent());
        if (tileObj == null) {
            finish();
            Log.d(TAG, "mTileObj == null");
            return;
        }

        // If collapsePanels reports false, the standard close-system-dialogs broadcast is sent
        // instead.
        boolean closed = DeviceActions.collapsePanels(this);
        if (!closed) {
            sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            Log.d(TAG, "close system dialog");
        }

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, new AppPickerFragment())
                .commit();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Up first pops the back stack when a fragment is registered under FRAGMENT_TAG;
                // otherwise the activity closes. Every menu item is reported as handled.
                Fragment visibleFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
                if (visibleFragment != null) {
                    fragmentManager.popBackStack();
                    break;
                }
                finish();
                break;
        }
        return true;
    }

    private TileSpec parseTileObj(Intent intent) {
        String jsonStr = intent.getStringExtra(EXTRA_CELL_OBJ_KEY);
        TileSpec obj = null;
        try {
            // Only IllegalArgumentException is caught, and it turns into a null result; other
            // exceptions from the constructor propagate.
            obj = new TileSpec(jsonStr);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent keeps getIntent in step with the spec now in use. A bad new intent closes the
        // screen even if the earlier spec was valid.
        setIntent(intent);
        tileObj = parseTileObj(intent);
        if (tileObj == null)
            finish();
    }

    protected void onTileSelected(BallTile tile) {
        // Relies on tileObj having been set by onCreate or onNewIntent. save runs before the event
        // is posted and before the activity finishes.
        tileObj.flattened = ActionRegistry.keyOf(tile);
        tileObj.save(this);
        EventBus.getDefault().post(new ShortcutEntryEvent(tileObj));
        setResult(RESULT_OK);
        finish();
    }
}
