/*
 * Handles two broadcasts. After boot it starts MagicBallService if the "app_switcher" preference
 * is on. For the clean-up action it shows a toast about the memory freed, with separate messages
 * for zero, level one and any other level.
 */
package com.dalrira.magicball.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.dalrira.magicball.R;

import java.util.Locale;

public class MagicBallReceiver extends BroadcastReceiver {

    private static final String TAG = "MagicBallReceiver";
    public static final String ACTION_CLEAN_UP_MEMORY = "com.dalrira.magicball.app.action.CleanUpMemory";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "action : " + action + ", extras : " + (bundle != null ? bundle.toString() : null));
        switch (action) {
            case Intent.ACTION_BOOT_COMPLETED:
                boolean enable = PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .getBoolean(SettingsActivity.KEY_APP_SWITCHER, false);
                if (enable) {
                    context.startService(new Intent(context, MagicBallService.class));
                }
                break;
            case ACTION_CLEAN_UP_MEMORY:
                // A missing extra reads as 0 and shows the zero-memory message.
                long engrossMem = intent.getLongExtra("engrossMem", 0);
                if (engrossMem == 0) {
                    Toast.makeText(context, context.getString(R.string.orb_clean_up_memory_zero), Toast.LENGTH_SHORT).show();
                } else {
                    // engrossMem is treated as bytes and shown as megabytes with two decimals;
                    // Locale.US fixes the separator as a dot. For example, 5242880 gives "5.00".
                    String mbMemory = String.format(Locale.US, "%.2f", engrossMem / 1024f / 1024f);
                    // A missing cleanLevel defaults to 1; any other value picks the level-two
                    // message.
                    int cleanLevel = intent.getIntExtra("cleanLevel", 1);
                    if (cleanLevel == 1) {
                        Toast.makeText(context, context.getString(R.string.orb_clean_up_memory_level1, mbMemory), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, context.getString(R.string.orb_clean_up_memory_level2, mbMemory), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
