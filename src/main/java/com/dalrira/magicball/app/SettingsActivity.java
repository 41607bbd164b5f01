/*
 * Hosts the settings screen and defines the preference keys and defaults used by SettingsFragment
 * and QuickSettingService. onCreate sets up the toolbar and loads SettingsFragment into
 * main_layout. Toolbar taps reach registerTitleTap through SettingsToolbarClickListener. Three
 * taps within 300 ms open a passcode dialog; PasswordDialogListener handles its OK button and
 * ShowKeyboardRunnable raises the keyboard.
 */
package com.dalrira.magicball.app;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrira.magicball.R;
import com.dalrira.magicball.device.DensityUtil;
import com.dalrira.magicball.device.StatusBarUtils;

public class SettingsActivity extends AppCompatActivity {
    public static final String KEY_APP_SWITCHER = "app_switcher";

    /**
     * 锁屏状态下显示快捷方式面板
     */
    public static final String KEY_SHOW_ON_LOCK_SCREEN = "show_on_lock_screen";
    public static final boolean DEFAULT_SHOW_ON_LOCK_SCREEN = false;

    /**
     * 全屏状态下显示快捷方式图标
     */
    public static final String KEY_SHOW_ON_FULL_SCREEN = "show_on_full_screen";
    public static final boolean DEFAULT_SHOW_ON_FULL_SCREEN = false;

    /**
     * 截屏时是否包含魔球
     */
    public static final String KEY_SCREENSHOT_VISIBLE = "screenshot_visible";
    public static final boolean DEFAULT_SCREENSHOT_VISIBLE = true;

    public static final String KEY_FLOAT_ICON_ALPHA = "float_icon_alpha";

    public static final String KEY_FLOAT_ICON_SIZE = "float_icon_size";

    /**
     * Uptimes of the last three toolbar taps, oldest first. They start at zero, so the first two
     * taps cannot match unless the device has been up for under 300 ms.
     */
    long[] tapTimestamps = new long[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // 设置状态栏透明
        DensityUtil.setStatusBarTranslucent(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_setting);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText(getTitle());

        getFragmentManager().beginTransaction().replace(R.id.main_layout, new SettingsFragment())
                .commit();

        //设置状态栏前景色为黑色
        StatusBarUtils.setDarkStatusBarIcon(this, true);

        toolbar.setOnClickListener(new SettingsToolbarClickListener(this));
    }

    final void registerTitleTap() {
        // Shifts every entry one slot left, dropping the oldest tap, so the newest tap can go into
        // the last slot.
        System.arraycopy(tapTimestamps, 1, tapTimestamps, 0, tapTimestamps.length - 1);
        tapTimestamps[tapTimestamps.length - 1] = SystemClock.uptimeMillis();
        // Opens the dialog when the oldest of the three taps is at most 300 ms old. Example: taps
        // at 1000, 1100 and 1250 ms give the check 1000 >= 950, so the dialog opens. The array is
        // not cleared afterwards, so another quick tap can open a second dialog.
        if (tapTimestamps[0] >= SystemClock.uptimeMillis() - 300) {
            final EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_PHONE);
            final int padding = DensityUtil.dpToPx(15, getResources());
            input.setPadding(padding, padding, padding, padding);
            // Not cancelable, so Back or an outside touch does not dismiss it; only the OK button
            // closes it.
            final AlertDialog dialog = new AlertDialog.Builder(this).setView(input).setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new PasswordDialogListener(this, input)).show();
            final Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DensityUtil.dpToPx(280, getResources());
            window.setAttributes(params);
            // The keyboard request waits half a second so that it runs after the dialog has put
            // the input on screen, not before.
            input.postDelayed(new ShowKeyboardRunnable(this, input), 500);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
