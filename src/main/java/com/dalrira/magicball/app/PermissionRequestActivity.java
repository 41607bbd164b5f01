/*
 * Requests one runtime permission, named in the launching Intent, and closes once that is settled.
 * start() launches the activity with the permission extra. onCreate styles the bars, reads
 * mPermission and hands it to PermissionUtils.requestPermission. Unless that call returns true,
 * the activity stays open until onRequestPermissionsResult, which finishes it whether or not the
 * permission was granted.
 */
package com.dalrira.magicball.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.dalrira.magicball.device.PermissionUtils;
import com.dalrira.magicball.device.StatusBarUtils;

public class PermissionRequestActivity extends Activity {
    public static final String EXTRA_PERMISSION = "permission";

    private static final String TAG = "PermissionRequest";

    private static final int REQUEST_CODE_PERMISSION = 1;

    /**
     * Set from the Intent extra in onCreate; read again only for the log line when a grant
     * arrives.
     */
    private String mPermission;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //设置状态栏前景色
        StatusBarUtils.setDarkStatusBarIcon(this, true);

        mPermission = getIntent().getStringExtra(EXTRA_PERMISSION);
        // A missing or empty extra leaves nothing to request, so the activity closes at once.
        if (TextUtils.isEmpty(mPermission)) {
            finish();
        } else {
            Log.d(TAG, "request permission : " + mPermission);
            // A true result means no system result will be awaited, so the activity closes here
            // rather than in onRequestPermissionsResult.
            if (PermissionUtils.requestPermission(this, mPermission, REQUEST_CODE_PERMISSION)) {
                finish();
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers that hold no Activity context, such as services, start
     * this screen.
     */
    public static void start(Context context, String permission) {
        context.startActivity(new Intent(context, PermissionRequestActivity.class)
                .putExtra(EXTRA_PERMISSION, permission).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                // Only the first entry is checked because exactly one permission is requested; an
                // empty array counts as not granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "permission granted : " + mPermission);
                }
                // Grant or denial, the activity closes here; the only difference is the log line.
                finish();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
