/*
 * Launcher entry that forwards to SettingsActivity and finishes; MainApplication may disable this
 * component so the entry disappears.
 */
package com.dalrira.magicball.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SettingsActivity.class));
        finish();
    }
}
